/*
 * Shows a horizontal row of star images whose look reflects a float rating: filled stars up to the
 * whole part, a half star for any fraction, and empty stars after that. The constructor reads the
 * styled attributes, converts size and padding from dp to px, adds one ImageView per star, each
 * with its own click listener, and then calls setStar with the initial value. A click works out a
 * new rating from the star's index and the current starStep and passes it to setStar. setStar
 * stores the value, notifies the listener and redraws every star. The drawable setters only take
 * effect on the next setStar call.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvodex.project.R;
import com.evvodex.project.util.DensityUtils;

import java.math.BigDecimal;

/**
 * 星星评论view
 */
public class CustomRatingBarView extends LinearLayout {
    /**
     * Gets the capped rating on every setStar call made after it is set; it is still null during
     * the constructor's first setStar, so that first value is not reported.
     */
    private OnRatingChangeListener onRatingChangeListener;


    public void setStarHalfDrawable(Drawable starHalfDrawable) {
        this.starHalfDrawable = starHalfDrawable;
    }

    public void setStarFillDrawable(Drawable starFillDrawable) {
        this.starFillDrawable = starFillDrawable;
    }


    public void setStarEmptyDrawable(Drawable starEmptyDrawable) {
        this.starEmptyDrawable = starEmptyDrawable;
    }


    /**
     * Only records the flag that the star click listeners check; super is not called, so this does
     * not change the view's own clickable state.
     */
    @Override
    public void setClickable(boolean clickable) {
        mClickable = clickable;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    /**
     * 可以操作星星步调
     * Half 支持支持半颗星
     * Full 不支持半颗星
     */
    public enum StepSize {
        /**
         * The step value matches the integer stored in the attribute; fromStep throws
         * IllegalArgumentException for any number other than 0 or 1, so a bad attribute value
         * makes construction fail.
         */
        Half(0), Full(1);

        StepSize(int ss) {
            this.step = ss;
        }

        int step;

        public static StepSize fromStep(int step) {
            for (StepSize suit : StepSize.values()) {
                if (suit.step == step) return suit;
            }
            throw new IllegalArgumentException();
        }
    }

    /**
     * starStep always holds the current rating as last passed to setStar; starImageSize and
     * starPadding are in px once the constructor has run.
     */
    private float starImageSize, starPadding, starStep;
    private StepSize stepSize;
    private int starCount;
    private Drawable starEmptyDrawable, starFillDrawable, starHalfDrawable;
    private boolean mClickable;

    /**
     * 设置StarImageSize
     */
    public void setStarImageSize(float starImageSize) {
        this.starImageSize = starImageSize;
    }

    /**
     * 设置StepSize
     */
    public void setStepSize(StepSize stepSize) {
        this.stepSize = stepSize;
    }

    public CustomRatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Attributes are read by index into the styleable array; the defaults (padding 10, count
        // 5, clickable true) are in dp or plain units before conversion.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomRatingBarView);
        starImageSize = a.getDimension(0, 0);
        starPadding = a.getDimension(1, 10);
        starStep = a.getFloat(7, 0);
        stepSize = StepSize.fromStep(a.getInt(8, StepSize.Full.step));
        starCount = a.getInteger(2, 5);
        starEmptyDrawable = a.getDrawable(3);
        starFillDrawable = a.getDrawable(4);
        starHalfDrawable = a.getDrawable(5);
        mClickable = a.getBoolean(6, true);
        a.recycle();
        //在px 像素 中存储 ，因为像素密度不一样 显示大小也不一样，换成 dp 兼容手机
        if (starImageSize > 0) {
            starImageSize = DensityUtils.dipTopx(context, starImageSize);
        }
        if (starPadding > 0) {
            starPadding = DensityUtils.dipTopx(context, starPadding);
        }
        //根据设置的控件个数循环添加控件
        for (int i = 0; i < starCount; i++) {
            final ImageView imageView = getStarImageView(i);
            imageView.setImageDrawable(starEmptyDrawable);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mClickable) {
                        // integer becomes the index of the last non-empty star; for a whole rating
                        // it is decremented. For example, starStep 3.0 gives 2 and starStep 2.5
                        // gives 2, and a rating of 0 gives -1, so clicking the first star sets 1.
                        int integer = (int) starStep;
                        BigDecimal dfl = new BigDecimal(Float.toString(starStep));
                        BigDecimal but = new BigDecimal(Integer.toString(integer));
                        //小数部分为零 - 1
                        if (dfl.subtract(but).floatValue() == 0) integer--;
                        //当前点击的和默认的比较
                        if (indexOfChild(view) > integer) {
                            setStar(indexOfChild(view) + 1);
                        } else if (indexOfChild(view) == integer) {
                            //不是完整模式
                            if (stepSize != StepSize.Full) {
                                //判断该控件的当前背景和半颗星的背景是否一致
                                if (imageView.getDrawable().getCurrent().getConstantState().equals(starHalfDrawable.getConstantState())) {
                                    setStar(indexOfChild(view) + 1);
                                } else {
                                    setStar(indexOfChild(view) + 0.5f);
                                }
                            }
                        } else {
                            setStar(indexOfChild(view) + 1f);
                        }
                    }
                }
            });
            addView(imageView);
        }
        // Draws the initial rating from the attribute at index 7, which defaults to 0, so all
        // stars start empty.
        setStar(starStep);
    }

    private ImageView getStarImageView(int i) {
        ImageView imageView = new ImageView(getContext());
        int w = LayoutParams.WRAP_CONTENT;
        int h = LayoutParams.WRAP_CONTENT;
        if (starImageSize > 0) {
            w = Math.round(starImageSize);
            h = Math.round(starImageSize);
        }
        LayoutParams layoutParams = new LayoutParams(w, h);
        // The last star gets no right margin, so the padding only appears between stars.
        if (i == starCount - 1) {
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            layoutParams.setMargins(0, 0, Math.round(starPadding), 0);
        }
        //设置样式
        imageView.setLayoutParams(layoutParams);
        //设置机型适应
        imageView.setAdjustViewBounds(true);
        //设置缩放类型
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageDrawable(starEmptyDrawable);
        //设置最小的宽
        imageView.setMinimumWidth(10);
        return imageView;
    }

    /**
     * 设置当前分数
     */
    public void setStar(float rating) {
        // Capped at starCount and the number of star views so the loops below stay within the
        // child views. There is no lower bound, and a negative rating shows all stars empty.
        rating = Math.min(Math.min(starCount, getChildCount()), rating);
        starStep = rating;
        if (onRatingChangeListener != null) {
            onRatingChangeListener.onRatingChange(rating);
        }
        // The fractional part is taken through BigDecimal of the float's decimal string, so 3.3
        // gives exactly 0.3 instead of a binary rounding remainder.
        int integer = (int) rating;
        //取余
        BigDecimal dfl = new BigDecimal(Float.toString(rating));
        BigDecimal but = new BigDecimal(Integer.toString(integer));
        //获取小数部分
        float decimal = dfl.subtract(but).floatValue();
        //设置填充样式
        for (int i = 0; i < integer; i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(starFillDrawable);
        }
        //设置空白样式
        for (int j = integer; j < Math.min(starCount, getChildCount()); j++) {
            ((ImageView) getChildAt(j)).setImageDrawable(starEmptyDrawable);
        }
        // Any positive fraction shows a half star, so 3.2 and 3.8 both draw 3 full stars and one
        // half star. A capped whole value such as 5 has a fraction of 0, so getChildAt(5) is never
        // reached.
        if (decimal > 0) {
            ((ImageView) getChildAt(integer)).setImageDrawable(starHalfDrawable);
        }
    }


    /**
     * 获得当前分数
     */
    public float getStarStep() {
        return starStep;
    }

    /**
     * 设置星星个数
     */
    public void setStarCount(int starCount) {
        // Only changes the cap used by setStar, which also limits itself to getChildCount, so a
        // larger count does not show more stars.
        this.starCount = starCount;
    }
}
