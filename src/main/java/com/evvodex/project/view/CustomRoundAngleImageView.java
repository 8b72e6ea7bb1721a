/*
 * Draws an image view clipped to a rectangle whose four corners each have their own radius, read
 * in px from styled attributes. init fills the radii, onLayout caches the view size, and onDraw
 * builds a path from straight lines and quadratic curves at each corner. onDraw clips the canvas
 * to that path before the image is drawn. If the view is too small for its radii, no clip is
 * applied.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.evvodex.project.R;

/**
 * 自定义圆角头像类
 */
public class CustomRoundAngleImageView extends AppCompatImageView {

    /**
     * Corner radii are in px; any corner that resolves to 0 takes the general radius.
     */
    private int leftTopRadius, rightTopRadius, leftBottomRadius, rightBottomRadius;
    float width, height;
    private int defaultRadius = 0;
    private int radius = 0;

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Below JELLY_BEAN_MR2, clipPath is not supported on hardware-accelerated canvases, so the
        // view switches to a software layer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CustomRoundAngleImageView);
        radius = a.getDimensionPixelOffset(0, defaultRadius);

        leftTopRadius = a.getDimensionPixelOffset(1, defaultRadius);
        rightTopRadius = a.getDimensionPixelOffset(2, defaultRadius);
        rightBottomRadius = a.getDimensionPixelOffset(3, defaultRadius);
        leftBottomRadius = a.getDimensionPixelOffset(4, defaultRadius);

        // For example, with radius 8 and only the top-left attribute set to 4, the top-left corner
        // stays 4 and the other three become 8; a corner cannot be forced to 0 while radius is
        // non-zero.
        if (defaultRadius == leftTopRadius) {
            leftTopRadius = radius;
        }
        if (defaultRadius == rightTopRadius) {
            rightTopRadius = radius;
        }
        if (defaultRadius == rightBottomRadius) {
            rightBottomRadius = radius;
        }
        if (defaultRadius == leftBottomRadius) {
            leftBottomRadius = radius;
        }
        a.recycle();
    }

    /**
     * Each constructor in the chain calls init, so this constructor runs it three times and the
     * two-argument one runs it twice; every run re-reads and overwrites the same fields.
     */
    public CustomRoundAngleImageView(Context context) {
        this(context, null);
        init(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached for onDraw; they stay 0 until the first layout.
        width = this.getWidth();
        height = this.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each side needs room for its larger corner on each end. For example, with all radii 8
        // both sums are 16, so a 100x16 view is not clipped because the height must be strictly
        // greater.
        final int widthSum = Math.max(leftTopRadius, leftBottomRadius) + Math.max(rightTopRadius, rightBottomRadius);
        final int heightSum = Math.max(leftTopRadius, rightTopRadius) + Math.max(leftBottomRadius, rightBottomRadius);
        //如果宽或高小于圆角 不做任何操作 交由父类绘制
        if (width >= widthSum && height > heightSum) {
            // Each quadTo uses the view's corner point as its control point, giving a curved
            // corner that joins the two straight edges next to it.
            Path path = new Path();
            //左上角
            path.moveTo(leftTopRadius, 0);
            //右上角
            path.lineTo(width - rightTopRadius, 0);
            //右上角-》右下角
            path.quadTo(width, 0, width, rightTopRadius);
            //右下角
            path.lineTo(width, height - rightBottomRadius);
            //右下角-》左下角
            path.quadTo(width, height, width - rightBottomRadius, height);
            //左下角
            path.lineTo(leftBottomRadius, height);
            //左下角-》左上角
            path.quadTo(0, height, 0, height - leftBottomRadius);
            //左上角
            path.lineTo(0, leftTopRadius);
            //控制点
            path.quadTo(0, 0, leftTopRadius, 0);
            //裁剪结果: 凡是调用 path 之外的地方，都不显示
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
