/*
 * An image view whose height follows its measured width through a fixed width-to-height ratio, and
 * which darkens its drawable while pressed. The ratio comes from styleable attribute 0 or from
 * setRatio, and a ratio of 0 leaves measuring to the normal image view rules.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evvodex.project.R;

public class RatioImageView extends AppCompatImageView {

    private float mRatio = 0;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);

        mRatio = array.getFloat(0, 0);
        array.recycle();

    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRatio(float ratio) {
        // The new ratio is used at the next measure pass and does not trigger one by itself.
        mRatio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mWidth = MeasureSpec.getSize(widthMeasureSpec);

        int mHeight = heightMeasureSpec;

        if (mRatio != 0) {
            // For example, width 900 with ratio 1.5 forces an exact height of 600, whatever height
            // the parent offered.
            mHeight = MeasureSpec.makeMeasureSpec((int) (mWidth / mRatio), MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, mHeight);

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                Drawable drawable = getDrawable();
                if (drawable != null) {
                    // mutate keeps the gray multiply filter from tinting other views that share
                    // this drawable's state. The filter is removed again on up or cancel.
                    drawable.mutate().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                Drawable drawable = getDrawable();
                if (drawable != null) {
                    drawable.mutate().clearColorFilter();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
            default:
                break;
        }
        // Click and press handling stays with the superclass.
        return super.onTouchEvent(event);
    }

}
