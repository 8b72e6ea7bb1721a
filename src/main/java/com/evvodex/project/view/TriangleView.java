/*
 * Draws a filled, anti-aliased gray triangle with its apex at the top centre and its base along
 * the bottom edge. onMeasure sizes the view from the measure specs, with defaults of 20×15 dp, and
 * onDraw rebuilds the path from the measured width and height.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.evvodex.project.R;
import com.evvodex.project.util.DensityUtils;

public class TriangleView extends View {
    /**
     * These starting values are replaced by onMeasure before the first draw.
     */
    private int width = DensityUtils.dipTopx(getContext(), 20);
    private int height = DensityUtils.dipTopx(getContext(), 15);
    private Paint whitePaint;
    private Path path;

    public TriangleView(Context context) {
        this(context, null);
    }

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        whitePaint = new Paint();
        whitePaint.setAntiAlias(true);
        whitePaint.setColor(context.getResources().getColor(R.color.gray_eeeeee));
        whitePaint.setStyle(Paint.Style.FILL);
        path = new Path();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //set height and width to wrap_content
        width = measureLength(widthMeasureSpec, DensityUtils.dipTopx(getContext(), 20));
        height = measureLength(heightMeasureSpec, DensityUtils.dipTopx(getContext(), 15));
        setMeasuredDimension(width, height);
    }

    /**
     * AT_MOST caps the default by the space offered: a 20 dp default of 60 px with at most 40 px
     * gives 40. EXACTLY takes the given size, and UNSPECIFIED keeps the default.
     */
    private int measureLength(int measureSpec, int defaultLenght) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = defaultLenght;
        switch (specMode) {
            case MeasureSpec.AT_MOST:
                result = Math.min(specSize, defaultLenght);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
            default:
                result = 0;
                break;
        }
        return result;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTriangle(canvas);
    }

    private void drawTriangle(Canvas canvas) {
        // The path is reset each time, otherwise every draw would add another triangle to the same
        // path. Padding is ignored.
        path.reset();
        path.moveTo(width / 2.0F, 0);
        path.lineTo(0, height);
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, whitePaint);
    }
}
