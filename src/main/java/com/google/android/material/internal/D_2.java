package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

public abstract class D_2 {

    private abstract static class a_2 {

        static Rect a(WindowManager windowManager) {
            Display defaultDisplay = windowManager.getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getRealSize(point);
            Rect rect = new Rect();
            rect.right = point.x;
            rect.bottom = point.y;
            return rect;
        }
    }

    public static Rect a(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        return Build.VERSION.SDK_INT >= 30 ? b_2.a(windowManager) : a_2.a(windowManager);
    }

    private abstract static class b_2 {

        static Rect a(WindowManager windowManager) {
            Rect bounds;
            bounds = windowManager.getCurrentWindowMetrics().getBounds();
            return bounds;
        }
    }
}
