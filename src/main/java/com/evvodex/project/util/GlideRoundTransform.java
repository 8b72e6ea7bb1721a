/*
 * Rounds the corners of each image with Glide's roundedCorners and can first centre-crop it to the
 * target size. The radius is converted from dp to pixels once, in the constructor. That pixel
 * radius and the crop flag make up equals, hashCode and the disk cache key, so each combination is
 * cached separately.
 */
package com.evvodex.project.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the corners of the image, optionally after cropping it to fill
 * the target (a transform() replaces a centerCrop() set before it, so it is done here).
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.evvodex.project.util.GlideRoundTransform";
    private static final int DEFAULT_RADIUS_DP = 4;

    private final int mRadius;
    private final boolean mCenterCrop;

    public GlideRoundTransform(Context context) {
        this(context, DEFAULT_RADIUS_DP);
    }

    /**
     * @param radiusDp corner radius in dp
     */
    public GlideRoundTransform(Context context, int radiusDp) {
        this(context, radiusDp, false);
    }

    public GlideRoundTransform(Context context, int radiusDp, boolean centerCrop) {
        // The radius is stored in pixels, e.g. 4 dp at density 3 becomes 12 px.
        mRadius = Math.round(context.getResources().getDisplayMetrics().density * radiusDp);
        mCenterCrop = centerCrop;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = mCenterCrop ? TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight) : toTransform;
        // roundedCorners rejects a radius that is not positive, so a 0 dp radius is raised to 1
        // px.
        return TransformationUtils.roundedCorners(pool, source, Math.max(mRadius, 1));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideRoundTransform)) {
            return false;
        }
        GlideRoundTransform other = (GlideRoundTransform) o;
        // Equality uses the pixel radius, so two dp values that round to the same pixel count on a
        // device are treated as equal.
        return other.mRadius == mRadius && other.mCenterCrop == mCenterCrop;
    }

    @Override
    public int hashCode() {
        return (ID + mRadius + mCenterCrop).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Uses the same string as hashCode, so the disk cache and memory cache keys stay
        // consistent.
        messageDigest.update((ID + mRadius + mCenterCrop).getBytes(Charset.forName("UTF-8")));
    }
}
