package com.evvodex.project.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation for video thumbnails: scales the image so that its longer side is
 * screenWidth / ratio, keeping its proportions, and records whether the last image it saw was
 * taller than wide. A screen width of 0 leaves the size unchanged.
 */
public class GlideZoomTransform extends BitmapTransformation {

    private static final String ID = "com.evvodex.project.util.GlideZoomTransform";

    private final float mRatio;
    private final int mScreenWidth;
    private volatile boolean mIsVertical;

    public GlideZoomTransform(Context context, float ratio, int screenWidth) {
        mRatio = ratio;
        mScreenWidth = screenWidth;
    }

    /**
     * Whether the last transformed image was portrait; false before any image was loaded.
     */
    public boolean isVertical() {
        return mIsVertical;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        mIsVertical = height > width;
        if (mScreenWidth <= 0 || mRatio <= 0 || width <= 0 || height <= 0) {
            return toTransform;
        }
        float scale = mScreenWidth / mRatio / Math.max(width, height);
        int targetWidth = Math.max(1, Math.round(width * scale));
        int targetHeight = Math.max(1, Math.round(height * scale));
        return Bitmap.createScaledBitmap(toTransform, targetWidth, targetHeight, true);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideZoomTransform && ((GlideZoomTransform) o).mRatio == mRatio
                && ((GlideZoomTransform) o).mScreenWidth == mScreenWidth;
    }

    @Override
    public int hashCode() {
        return (ID + mRatio + "_" + mScreenWidth).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + mRatio + "_" + mScreenWidth).getBytes(Charset.forName("UTF-8")));
    }
}
