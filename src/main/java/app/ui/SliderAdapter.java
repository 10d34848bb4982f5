/*
 * Drives a RecyclerView carousel whose slides are maps holding an image name, an action type and a
 * link. onBindViewHolder maps any position back to a slide with a modulo and loads the image from
 * setting.baseUrl through Glide. The image goes into a custom target that sizes the view from the
 * image's aspect ratio, and a touch listener carrying that slide's type and link is attached.
 * onSliderTouch sets enabled and visible to FALSE on the ScreenViewModel on contact, schedules
 * them back on a main-thread handler, and runs the slide's action when the shared GestureDetector
 * reports a tap. In infinite mode the item count is multiplied by 1000.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.WebViewActivity;
import com.quasarix.otoreport.library.setting;

import java.util.HashMap;
import java.util.List;

/**
 * Adapter carousel/slider berbasis RecyclerView
 * - Bisa looping (jumlah item dikalikan 1000)
 * - Lebar gambar disesuaikan dengan rasio gambar, dibatasi maksimum
 * - Aksi tap berbeda per jenis (browser, webview, pesan)
 */
public class SliderAdapter extends RecyclerView.Adapter {

    private List slides;
    private final int itemWidthDp;
    private final Activity activity;
    private final int layoutRes;
    /**
     * Bound to the main looper, so the delayed enable and visible calls run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ScreenViewModel callback;
    private final boolean infinite;
    /**
     * One detector serves the whole adapter. Each new SliderViewHolder replaces it, so touches on
     * every slide go through the detector created last.
     */
    private GestureDetector gestureDetector;

    // Ukuran untuk menentukan lebar dinamis berdasarkan gambar
    private int fullWidthPx;
    /**
     * fullWidthPx is applied as the image height in applyImageWidth, and maxWidthPx caps the
     * computed width.
     */
    private int maxWidthPx;
    /**
     * A width shared by all slides, -1 until an image reports its size. Each loaded image
     * overwrites it, so views sized later use the most recent image's ratio.
     */
    private int imageWidth = -1;

    public SliderAdapter(Activity activityData,
            List slidesData,
            int layoutId,
            int itemWidthDpData,
            ScreenViewModel viewModel,
            boolean infiniteMode)
    {
        this.slides = slidesData;
        this.itemWidthDp = itemWidthDpData;
        this.activity = activityData;
        this.layoutRes = layoutId;
        this.callback = viewModel;
        this.infinite = infiniteMode;

        // Tinggi slider dalam piksel
        float widthDp = itemWidthDpData;
        // Converts dp to pixels with the device density. For example, 100 dp at density 2.0 gives
        // 200 px, and the 280 dp cap below gives 560 px at the same density.
        this.fullWidthPx = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                widthDp,
                activityData.getResources().getDisplayMetrics()
        ));

        // Lebar maksimum
        float maxDp = 280f;
        this.maxWidthPx = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                maxDp,
                activityData.getResources().getDisplayMetrics()
        ));
    }

    /**
     * ViewHolder slider.
     */
    public class SliderViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        /**
         * The current Glide request for this holder, kept so the next bind can clear it before
         * loading a new image.
         */
        CustomTarget target;

        public SliderViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.id_carousel_image);

            SliderAdapter.this.gestureDetector =
                    new GestureDetector(itemView.getContext(), new TapListener());
        }
    }

    private class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Tap ditangani di listener sentuh
            return true;
        }
    }

    private void resumeAutoScroll() {
        callback.setEnabled(Boolean.TRUE);
    }

    private void resumeAutoScrollAfterTap() {
        callback.setEnabled(Boolean.TRUE);
    }

    private void restoreVisible() {
        callback.setVisible(Boolean.TRUE);
    }

    private void restoreVisibleAfterCancel() {
        callback.setVisible(Boolean.TRUE);
    }

    /** Handler touch untuk slider */
    private boolean onSliderTouch(String jenis,
                                  String url,
                                  View view,
                                  MotionEvent event)
    {
        // TOUCH MOVE
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // MOVE and DOWN disable and hide at once, then post a re-enable 3000 ms later. Each
            // such event posts its own runnable, so several can be pending during a drag.
            callback.setVisible(Boolean.FALSE);
            callback.setEnabled(Boolean.FALSE);

            handler.postDelayed(this::resumeAutoScroll, 3000);

        // TOUCH DOWN
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            callback.setVisible(Boolean.FALSE);
            callback.setEnabled(Boolean.FALSE);

            handler.postDelayed(this::resumeAutoScrollAfterTap, 3000);

        // TOUCH UP
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // UP and CANCEL only schedule visibility back after 1000 ms; enabling is left to the
            // runnable posted by DOWN or MOVE.
            handler.postDelayed(this::restoreVisible, 1000);

        // TOUCH CANCEL
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            handler.postDelayed(this::restoreVisibleAfterCancel, 1000);
        }

        // Tap sederhana
        if (gestureDetector.onTouchEvent(event)) {

            // 1 = tanpa aksi, 2 = browser eksternal, 3 = WebView, 4 = pesan
            if ("1".equals(jenis)) {
                // tanpa aksi
            }

            else if ("2".equals(jenis)) {
                // Type "2" hands the link to the system through ACTION_VIEW, and "3" opens it in
                // WebViewActivity under the "target" extra. Type "4" passes it to the view model
                // as a message, while "1" or any other value does nothing but still consumes the
                // tap.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                activity.startActivity(i);
            }

            else if ("3".equals(jenis)) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("target", url);
                activity.startActivity(intent);
            }

            else if ("4".equals(jenis)) {
                callback.setMessage(url);
            }

            return true;
        }

        // A touch that is not a tap leaves the view model disabled. Both exits return true, so
        // every event is consumed and the image keeps receiving the rest of the gesture.
        callback.setEnabled(Boolean.FALSE);
        return true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(layoutRes, parent, false);

        return new SliderViewHolder(view);
    }

    /** Set tinggi dan (bila sudah diketahui) lebar gambar */
    private void applyImageWidth(ImageView iv) {
        ViewGroup.LayoutParams params = iv.getLayoutParams();
        params.height = this.fullWidthPx;
        // The width is set only after some image has reported a positive size; until then the
        // layout's own width stays.
        if (imageWidth > 0) {
            params.width = imageWidth;
        }
        iv.setLayoutParams(params);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Maps the enlarged position back to a slide; with 5 slides, position 4327 gives 4327 % 5
        // = 2. An empty list makes getItemCount return 0, so no bind happens and the modulo is
        // never reached.
        int realIndex = position % slides.size();
        HashMap slide = (HashMap) slides.get(realIndex);

        final String gambar = (String) slide.get("gambar");
        final String jenis  = (String) slide.get("jenis");
        final String link   = (String) slide.get("link");

        if (holder instanceof SliderViewHolder) {

            final SliderViewHolder sliderHolder = (SliderViewHolder) holder;

            String url = setting.baseUrl
                    + "images/slider/"
                    + gambar;

            // Clearing the holder's previous request first stops an image requested for an earlier
            // position from arriving after the holder was rebound.
            Glide.with(sliderHolder.image.getContext()).clear(sliderHolder.target);
            sliderHolder.target = Glide.with(sliderHolder.image.getContext())
                .load(url)
                .dontAnimate()
                .into(new CustomTarget() {

                    @Override
                    public void onResourceReady(Object resource, Transition transition)
                    {
                        resizeAndApply((Drawable) resource, transition);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) { sliderHolder.image.setImageDrawable(placeholder); }

                    /** Resize dan apply drawable */
                    public void resizeAndApply(
                            Drawable resource,
                            Transition transition)
                    {
                        int realW = resource.getIntrinsicWidth();
                        int realH = resource.getIntrinsicHeight();

                        // The width follows the image's aspect ratio at the fixed height. At a 200
                        // px height, a 400x200 image gives 400 px, while 1000x200 gives 1000 px,
                        // which is capped to maxWidthPx. Non-positive intrinsic sizes keep the
                        // previous imageWidth.
                        if (realW > 0 && realH > 0) {

                            float scale = (float) realW / realH;
                            SliderAdapter.this.imageWidth =
                                    Math.round(fullWidthPx * scale);

                            if (SliderAdapter.this.imageWidth > SliderAdapter.this.maxWidthPx) {
                                SliderAdapter.this.imageWidth = SliderAdapter.this.maxWidthPx;
                            }
                        }

                        try {
                            applyImageWidth(sliderHolder.image);
                            sliderHolder.image.setImageDrawable(resource);

                        } catch (IllegalStateException e) {
                            // Fallback: ulangi pada frame animasi berikutnya
                            sliderHolder.image.postOnAnimation(() -> {
                                applyImageWidth(sliderHolder.image);
                                sliderHolder.image.setImageDrawable(resource);
                            });
                        }
                    }
                });

            // Handler swipe/tap
            sliderHolder.image.setOnTouchListener(
                    (v, ev) -> onSliderTouch(jenis, link, v, ev)
            );
        }
    }

    @Override
    public int getItemCount() {
        if (infinite) {
            // With 4 slides the count becomes 4000, so positions run far past the slide count, and
            // onBindViewHolder's modulo keeps each index valid.
            return slides.size() * 1000;
        }
        return slides.size();
    }
}
