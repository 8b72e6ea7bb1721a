package com.evvodex.project.logic.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a picture from an address into an ImageView, decoded as a plain bitmap with no
 * placeholder.
 */
public class ImageLoader {

    private static ImageLoader sInstance;

    public static synchronized ImageLoader getInstance() {
        if (sInstance == null) {
            sInstance = new ImageLoader();
        }
        return sInstance;
    }

    private ImageLoader() {
    }

    public void bindBitmap(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).asBitmap().load(url).into(imageView);
    }
}
