/*
 * Draws a camera scanning overlay: a dimmed mask around a centred square window, white corner
 * brackets on that window, and a green line that sweeps down through it. onSizeChanged computes
 * the window, builds the line's gradient and restarts the sweep animator. onDraw draws nothing
 * until that window exists, and getScanRect returns null before then. The animator writes each
 * frame's position into scanY and invalidates, so drawing is driven by that shared field. The
 * animator is cancelled and dropped when the view leaves its window.
 */
package com.quasarix.otoreport.qrisscanner;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class ScanOverlayView extends View {
    private Paint maskPaint, framePaint, linePaint;
    private RectF scanRect;
    /**
     * Stays 0 until the first animator update, so onDraw paints no sweep line before the animation
     * starts.
     */
    private float scanY = 0;
    private ValueAnimator scanAnimator;

    public ScanOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        // Background hitam semi transparan
        maskPaint = new Paint();
        maskPaint.setColor(Color.parseColor("#BB000000"));
        maskPaint.setStyle(Paint.Style.FILL);

        // Garis siku-siku sudut bingkai
        framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(6f);
        framePaint.setStrokeCap(Paint.Cap.ROUND);
        framePaint.setStrokeJoin(Paint.Join.ROUND);

        // Garis scanner (hijau)
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3f);
        linePaint.setColor(Color.parseColor("#FF4CAF50"));
    }

    private void onScanAnimationUpdate(ValueAnimator animation) {
        scanY = (float) animation.getAnimatedValue();
        invalidate();
    }

    private void startScanAnimation() {
        // Cancelling first keeps only one animator alive when the size changes again; otherwise
        // old animators would keep writing scanY.
        if (scanAnimator != null) scanAnimator.cancel();
        if (scanRect == null) return;

        // Sweeps from 4 px inside the top edge to 4 px inside the bottom, restarting at the top
        // every 2.2 s at constant speed until cancelled.
        scanAnimator = ValueAnimator.ofFloat(scanRect.top + 4, scanRect.bottom - 4);
        scanAnimator.setDuration(2200);
        scanAnimator.setRepeatMode(ValueAnimator.RESTART);
        scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scanAnimator.setInterpolator(new LinearInterpolator());
        scanAnimator.addUpdateListener(this::onScanAnimationUpdate);
        scanAnimator.start();
    }

    public RectF getScanRect() {
        return scanRect;
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the infinite animator so it no longer invalidates a detached view.
        if (scanAnimator != null) {
            scanAnimator.cancel();
            scanAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (scanRect == null) return;

        // Background pekat
        int w = getWidth(), h = getHeight();
        // The four rectangles cover the areas above, left of, right of and below scanRect, leaving
        // the window itself undimmed.
        canvas.drawRect(0, 0, w, scanRect.top, maskPaint);
        canvas.drawRect(0, scanRect.top, scanRect.left, scanRect.bottom, maskPaint);
        canvas.drawRect(scanRect.right, scanRect.top, w, scanRect.bottom, maskPaint);
        canvas.drawRect(0, scanRect.bottom, w, h, maskPaint);

        // Garis siku sudut
        float left = scanRect.left, top = scanRect.top, right = scanRect.right, bottom = scanRect.bottom;
        // Each bracket arm runs from 6 px off the corner point out to 60 px along the edge.
        float cornerLen = 60f;

        // Top Left
        canvas.drawLine(left, top + cornerLen, left, top + 6, framePaint);
        canvas.drawLine(left + 6, top, left + cornerLen, top, framePaint);
        // Top Right
        canvas.drawLine(right - cornerLen, top, right - 6, top, framePaint);
        canvas.drawLine(right, top + 6, right, top + cornerLen, framePaint);
        // Bottom Left
        canvas.drawLine(left, bottom - cornerLen, left, bottom - 6, framePaint);
        canvas.drawLine(left + 6, bottom, left + cornerLen, bottom, framePaint);
        // Bottom Right
        canvas.drawLine(right - cornerLen, bottom, right - 6, bottom, framePaint);
        canvas.drawLine(right, bottom - cornerLen, right, bottom - 6, framePaint);

        // Garis scanner aktif
        if (scanY > 0) {
            canvas.drawLine(scanRect.left + 12, scanY, scanRect.right - 12, scanY, linePaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The window is 72% of the shorter side, centred horizontally and raised by 5% of the
        // height; e.g. 1080x1920 gives size 777, left 151, and top 571.5 - 96 = 475 after
        // truncation.
        int size = (int) (Math.min(w, h) * 0.72f);
        int left = (w - size) / 2;
        int top = (int)(((h - size) / 2f) - (h * 0.05f));
        // The gradient set below fades the line to transparent at both window edges, with full
        // green from 20% to 80% of its width.
        scanRect = new RectF(left, top, left + size, top + size);

        // Efek glow horizontal gradient
        linePaint.setShader(new LinearGradient(
                scanRect.left, 0, scanRect.right, 0,
                new int[]{Color.TRANSPARENT, 0xFF4CAF50, 0xFF4CAF50, Color.TRANSPARENT},
                new float[]{0f, 0.2f, 0.8f, 1f},
                Shader.TileMode.CLAMP
        ));

        // Runs on every size change so the sweep range follows the new window; the first layout is
        // what starts the animation.
        startScanAnimation();
    }
}
