/*
 * Loads a user avatar into a round image view. The placeholder is chosen from a sex code, and
 * relative URLs are prefixed through KtpApi.getServerUrl. Glide loads the image unless
 * KtpApp.sCanImageDecoder is false and the URL ends in "jpg", in which case ImageLoader binds it.
 * loadWithGlide instead loads a bitmap and wraps it in a RoundedBitmapDrawable.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.logic.imageloader.ImageLoader;

/**
 * 用户头像工具类
 */
public class UserIconView extends RoundImageView {

    public UserIconView(Context context) {
        super(context);
    }

    public UserIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static final String MALE   = "1";
    public static final String FEMALE = "2";

    public void loadWithLocalFace(String path) {
        loadWithGlide(path);
    }

    /**
     * 加载用户头像
     */
    public void loadWithSexFace(String sex, String url) {
        // An empty sex gives the empty-sex icon and FEMALE gives the woman icon. Any other value,
        // MALE included, gives the big default icon.
        int faceId = R.drawable.ic_user_big_default;
        if (TextUtils.isEmpty(sex)) {
            faceId = R.drawable.ic_user_empty_sex;
        } else if (FEMALE.equals(sex)) {
            faceId = R.drawable.ic_user_woman;
        }

        // With no URL only the placeholder is shown.
        if (TextUtils.isEmpty(url)) {
            setImageResource(faceId);
        } else {
            // URLs not starting with "http" are treated as server-relative paths.
            if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                url = KtpApi.getServerUrl(url);
            }
            if (KtpApp.sCanImageDecoder || !url.endsWith("jpg")) {
                RequestOptions options = new RequestOptions()
                        .placeholder(faceId);// 默认
                Glide.with(getContext())
                        .load(url)
                        .apply(options)
                        .into(this);
            } else {
                initSexSpecialFace(sex, url);
            }

        }
    }

    public void load(String url) {
        // The empty sex code makes the placeholder the empty-sex icon.
        loadWithSexFace("", url);
    }

    public void loadWithGlide(String url) {
        // An empty path shows the default icon without a request; otherwise the bitmap is
        // centre-cropped and then wrapped in a RoundedBitmapDrawable.
        if (TextUtils.isEmpty(url)) {
            setImageResource(R.drawable.ic_user_big_default);
        } else {
            try {
                RequestOptions options = new RequestOptions();
                options.centerCrop()
                        .placeholder(R.drawable.ic_user_big_default);
                Glide.with(getContext())
                        .asBitmap()
                        .load(url)
                        .apply(options)
                        .into(new BitmapImageViewTarget(this) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable
                                        = RoundedBitmapDrawableFactory.create(getResources(), resource);
                                UserIconView.this.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Repeats the placeholder choice; because the caller passes a non-empty URL, this hands the
     * URL to ImageLoader.
     */
    private void initSexSpecialFace(String sex, String face) {
        int faceId = R.drawable.ic_user_big_default;
        if (TextUtils.isEmpty(sex)) {
            faceId = R.drawable.ic_user_empty_sex;
        } else if (FEMALE.equals(sex)) {
            faceId = R.drawable.ic_user_woman;
        }
        if (TextUtils.isEmpty(face)) {
            setImageResource(faceId);
        } else {
            ImageLoader.getInstance().bindBitmap(face, this);
        }
    }
}
