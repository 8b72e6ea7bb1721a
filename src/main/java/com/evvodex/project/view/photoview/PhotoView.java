/*
 * An image view that hands touch, tap and long-press handling to a PhotoViewAttacher and, whenever
 * its picture is replaced, has the attacher fit the new picture to the view, unzoomed.
 */
package com.evvodex.project.view.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView whose picture can be zoomed and moved (see PhotoViewAttacher). Long presses go to
 * the listener set with setOnLongClickListener, taps to the OnViewTapListener.
 */
public class PhotoView extends AppCompatImageView {

    /**
     * Assigned only after super returns, so it is still null while the ImageView constructor runs.
     */
    private PhotoViewAttacher mAttacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttacher = new PhotoViewAttacher(this);
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        mAttacher.setOnViewTapListener(listener);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        // super is not called: the attacher consumes every touch, detects the long press with its
        // own tap detector and reports it to this listener.
        mAttacher.setOnLongClickListener(listener);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Also called from the ImageView constructor, before the attacher exists.
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Same order as setImageDrawable: the picture is replaced first, so update measures the
        // new drawable.
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }
}
