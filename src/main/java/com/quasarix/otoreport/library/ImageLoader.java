package com.quasarix.otoreport.library;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/** Memuat gambar dari URL ke ImageView lewat Glide, dengan ukuran tertentu bila diberikan. */
public class ImageLoader {

    public static void loadImage(ImageView imageView, String url, int width, int height) {
        if (url == null || url.isEmpty()) return;
        RequestBuilder<Drawable> request = Glide.with(imageView.getContext()).load(url);
        if (width > 0 && height > 0) request = request.override(width, height);
        request.into(imageView);
    }
}
