/*
 * Draws a ring chart: each PieData becomes a stroked arc whose sweep is its share of the summed
 * percents, with a thin radial line at every segment start and thicker white marks at the first
 * two. A tap is resolved by reading the drawn pixel under the finger and matching its colour to a
 * segment, which the next onDraw redraws once with a wider arc. onSizeChanged fixes the centre and
 * radius, setStrokeWidth sets the paint widths, and setData supplies the list and the total that
 * onDraw divides by.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.evvodex.project.util.ColorUtil;
import com.evvodex.project.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class PieView extends View {

    private float mRadius;// 半径
    private Paint mArcPaint;
    private Paint mOverPaint;
    private Paint mLinePaint;
    private Paint mNodePaint;
    private float mCenterX;// 圆心x坐标
    private float mCenterY;// 圆心Y坐标
    /**
     * Advanced in onDraw by every segment's sweep; the sweeps sum to 360, so each draw adds 360
     * and the chart keeps its orientation.
     */
    private float mStartAngle;// 起始角度
    private float mTotal;// 总共的百分比
    private List<PieData> mList;// 数据
    private Context mContext;
    /**
     * PointF used as a pair: x is a segment's start angle and y its sweep, indexed like mList for
     * the highlight.
     */
    private List<PointF> mOverPointList;// 绘制过的扇形
    /**
     * Each entry holds the two ends of a white mark, in segment order.
     */
    private List<PointF[]> mNodePointList;// 绘制过的线节点

    /**
     * Index of the tapped segment, or -1; onDraw resets it after drawing, so a highlight lasts
     * only until the next redraw.
     */
    private int mPosition = -1;// 选中位置
    private float mCurtX;
    private float mCurtY;
    private int mOverWidth;// 高亮区域的宽度

    public PieView(Context context) {
        this(context, null);
    }

    public PieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mList = new ArrayList<>();
        mOverPointList = new ArrayList<>();
        mNodePointList = new ArrayList<>();
        mArcPaint = new Paint();
        mArcPaint.setAntiAlias(true);
        mArcPaint.setDither(true);
        mArcPaint.setStyle(Paint.Style.STROKE);

        mOverPaint = new Paint();
        mOverPaint.setAntiAlias(true);
        mOverPaint.setDither(true);
        mOverPaint.setStyle(Paint.Style.STROKE);

        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setDither(true);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(DensityUtils.dipTopx(mContext, 1.0f));

        mNodePaint = new Paint();
        mNodePaint.setAntiAlias(true);
        mNodePaint.setDither(true);
        mNodePaint.setStyle(Paint.Style.STROKE);
        mNodePaint.setStrokeWidth(DensityUtils.dipTopx(mContext, 4.0f));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int measuredWidth = widthSize;
        int measuredHeight = heightSize;
        // Replaces AT_MOST sizes: such a side becomes the smaller of the screen's width and
        // height, further capped by the exact other side if there is one. On a 1080x1920 screen,
        // width AT_MOST with height exactly 300 gives 300x300, and both AT_MOST give 1080x1080;
        // other mode pairs keep the spec sizes.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.EXACTLY) {
            measuredWidth = Math.min(heightSize, Math.min(getScreenSize(mContext)[0], getScreenSize(mContext)[1]));
        } else if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.AT_MOST) {
            measuredHeight = Math.min(widthSize, Math.min(getScreenSize(mContext)[0], getScreenSize(mContext)[1]));
        } else if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            measuredWidth = measuredHeight = Math.min(getScreenSize(mContext)[0], getScreenSize(mContext)[1]);
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mCenterX = w / 2;
        mCenterY = h / 2;
        // The radius is 80% of the smaller half-dimension, e.g. 400x300 gives centre (200,150) and
        // radius 120, leaving room for the stroke and highlight beyond the radius.
        mRadius = Math.min(mCenterX, mCenterY) * 0.8f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both lists are rebuilt on every draw so their indices match the current mList.
        mOverPointList.clear();
        mNodePointList.clear();
        if (mList != null) {
            RectF rectf = new RectF(
                    mCenterX - mRadius,
                    mCenterY - mRadius,
                    mCenterX + mRadius,
                    mCenterY + mRadius);
            for (int i = 0; i < mList.size(); i++) {
                mArcPaint.setColor(mList.get(i).color);
                mLinePaint.setColor(mList.get(i).color);
                // Percents act as weights: 1, 1 and 2 give sweeps of 90, 90 and 180 degrees.
                float arcAngle = mList.get(i).percent / mTotal * 360;
                // useCenter is false and the paint strokes, so each segment is a band of the ring
                // centred on mRadius.
                canvas.drawArc(rectf, mStartAngle, arcAngle, false, mArcPaint);
                mOverPointList.add(new PointF(mStartAngle, arcAngle));
                mNodePointList.add(getNodePointFs(mStartAngle));
                PointF[] lineFs = getLinePointFs(mStartAngle);
                canvas.drawLine(lineFs[0].x, lineFs[0].y, lineFs[1].x, lineFs[1].y, mLinePaint);
                mStartAngle = mStartAngle + mList.get(i).percent / mTotal * 360;
            }
        }
        if (!mNodePointList.isEmpty()) {
            for (int i = 0; i < mNodePointList.size(); i++) {
                // Only the first two segment boundaries get a white mark, drawn over their
                // coloured lines.
                if (i < 2) {
                    mNodePaint.setColor(Color.WHITE);
                    PointF[] nodeFs = mNodePointList.get(i);
                    canvas.drawLine(nodeFs[0].x, nodeFs[0].y, nodeFs[1].x, nodeFs[1].y, mNodePaint);
                }
            }
        }
        if (mPosition >= 0) {


            // mOverWidth / 2 is integer division. With arc width 20px and mOverWidth 10px the
            // rectangle's radius is mRadius+5 and the stroke 30px, so the highlight spans
            // mRadius-10 to mRadius+20: from the ring's inner edge to 10px past its outer edge.
            float halfwidth = mOverWidth / 2;
            float arcSzie = mRadius;
            RectF rectFArc = new RectF(
                    mCenterX - arcSzie - halfwidth,
                    mCenterY - arcSzie - halfwidth,
                    mCenterX + arcSzie + halfwidth,
                    mCenterY + arcSzie + halfwidth
            );

            float mOverflowAngle = 2;
            // The start moves back 2 degrees and the sweep passed to drawArc grows by 2, so the
            // highlight begins 2 degrees early and ends where the segment ends; a segment at 90
            // sweeping 45 gives 88 sweeping 47.
            float startAngle = mOverPointList.get(mPosition).x - mOverflowAngle;

            float endAngle = mOverPointList.get(mPosition).y + mOverflowAngle;


            mOverPaint.setColor(mList.get(mPosition).color);
            canvas.drawArc(rectFArc,
                    startAngle,
                    endAngle,
                    false,
                    mOverPaint);
        }
        mPosition = -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true below consumes ACTION_DOWN, which is what lets this view receive the
        // matching ACTION_UP.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mCurtX = event.getX();
                mCurtY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                setDrawingCacheEnabled(true);
                Bitmap bitmap = getDrawingCache();
                if (bitmap != null) {
                    // The pixel is sampled at the ACTION_DOWN position, not where the finger was
                    // lifted.
                    int pixel = bitmap.getPixel((int) mCurtX, (int) mCurtY);
                    setDrawingCacheEnabled(false);
                    int red = Color.red(pixel);
                    int blue = Color.blue(pixel);
                    int green = Color.green(pixel);
                    // Alpha is dropped; a segment matches only when its color equals what
                    // ColorUtil.rgb2Int builds from red, green and blue. A tap matching no segment
                    // leaves position at -1, and the invalidate then clears any earlier highlight.
                    int rgb = ColorUtil.rgb2Int(new int[]{red, green, blue});
                    int position = -1;
                    for (int i = 0; i < mList.size(); i++) {
                        if (rgb == mList.get(i).getColor()) {
                            position = i;
                            break;
                        }
                    }
                    mPosition = position;
                    invalidate();// 单击之后重新绘制扇形
                }
                break;
        }
        return true;
    }

    /****
     * start: 制定的线结束的开始放
     * end：制定的线结束的结束放
     **/
    private PointF[] getLinePointFs(float angle) {
        // Both ends lie on the ray at angle, half the arc stroke inside and outside mRadius, so
        // the line spans exactly the ring's thickness.
        float endX = (float) (mCenterX + (mRadius + mArcPaint.getStrokeWidth() / 2) * Math.cos(Math.toRadians(angle)));
        float endY = (float) (mCenterY + (mRadius + mArcPaint.getStrokeWidth() / 2) * Math.sin(Math.toRadians(angle)));
        float startX = (float) (mCenterX + (mRadius - mArcPaint.getStrokeWidth() / 2) * Math.cos(Math.toRadians(angle)));
        float startY = (float) (mCenterY + (mRadius - mArcPaint.getStrokeWidth() / 2) * Math.sin(Math.toRadians(angle)));
        return new PointF[]{
                new PointF(startX, startY),
                new PointF(endX, endY)
        };
    }

    /****
     * start: 制定的线结束的开始放
     * end：制定的线结束的结束放
     **/
    private PointF[] getNodePointFs(float angle) {
        // Dividing by 1.7 instead of 2 makes the mark a little longer than the ring is thick: with
        // a 20px stroke it runs from mRadius-11.76 to mRadius+11.76, against ±10 for the coloured
        // line.
        float endX = (float) (mCenterX + (mRadius + mArcPaint.getStrokeWidth() / 1.7) * Math.cos(Math.toRadians(angle)));
        float endY = (float) (mCenterY + (mRadius + mArcPaint.getStrokeWidth() / 1.7) * Math.sin(Math.toRadians(angle)));
        float startX = (float) (mCenterX + (mRadius - mArcPaint.getStrokeWidth() / 1.7) * Math.cos(Math.toRadians(angle)));
        float startY = (float) (mCenterY + (mRadius - mArcPaint.getStrokeWidth() / 1.7) * Math.sin(Math.toRadians(angle)));
        return new PointF[]{
                new PointF(startX, startY),
                new PointF(endX, endY)
        };
    }

    /****
     * 起始的角度
     **/
    public void setStartAngle(float mStartAngle) {
        // Takes effect on the next draw; onDraw keeps advancing this value afterwards.
        this.mStartAngle = mStartAngle;
    }

    /**
     * 设置宽度
     **/
    public void setStrokeWidth(int dp) {
        // The highlight's extra width is half the dp value by integer division, e.g. 15 gives 7;
        // until this is called both paints keep Paint's default width of 0, drawn as a hairline.
        float arcWidth = DensityUtils.dipTopx(mContext, dp);
        mOverWidth = DensityUtils.dipTopx(mContext, dp / 2);
        mArcPaint.setStrokeWidth(arcWidth);
        mOverPaint.setStrokeWidth(arcWidth + mOverWidth);
    }

    /**
     * 设置数据
     **/
    public void setData(List<PieData> mList) {
        // A null list only resets mTotal, leaving the previous list in place and skipping the
        // redraw.
        mTotal = 0;// 先数据置为0
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                mTotal += mList.get(i).percent;
            }
            this.mList = mList;
            invalidate();
        }
    }

    public static class PieData {
        /**
         * Relative weight; onDraw divides it by the sum over the list, so values need not add up
         * to 100.
         */
        public float percent;// 百分比
        public String content;
        public int color;// 当前的颜色比

        public float getPercent() {
            return percent;
        }

        public void setPercent(float percent) {
            this.percent = percent;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }

    public static int[] getScreenSize(Context context) {
        // Returns the default display's width and height in pixels, in that order.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
