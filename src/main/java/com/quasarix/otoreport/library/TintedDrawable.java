package com.quasarix.otoreport.library;

import android.graphics.drawable.Drawable;

import androidx.appcompat.graphics.drawable.DrawableWrapperCompat;

/** Pembungkus Drawable untuk ikon mata (tint diatur pemanggil lewat DrawableCompat). */
public class TintedDrawable extends DrawableWrapperCompat {

    public TintedDrawable(Drawable drawable) {
        super(drawable);
    }
}
