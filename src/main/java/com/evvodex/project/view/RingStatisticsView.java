/*
 * Draws a ring chart. Each positive value in item becomes a colored sector sized by its share of
 * the total, and a white disc of four fifths of the radius covers the centre to leave a ring.
 * setItem sums the values and works out start and sweep angles, which onDraw reads by index, so
 * values and colors must line up by index. When the total is not positive, a plain gray disc is
 * drawn instead. onMeasure makes the view a square of twice the radius, whatever the parent
 * offers.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.text.DecimalFormat;
import java.util.List;

public class RingStatisticsView extends View {
    /**
     * 项目列表
     */
    private List<Float> item;

    /**
     * 颜色
     */
    private List<Integer> colors;

    /**
     * 总数（用于计算各部分占比）
     */
    private float total;
    /**
     * 各部分的占比
     */
    private float[] itemsRate;
    /**
     * 各部分开始的角度
     */
    private float[] itemsBeginAngle;
    /**
     * 各部分所占的角度
     */
    private float[] itemsAngle;


    /**
     * 半径
     */
    private float radius = 200;

    /**
     * 相邻扇形之间的间隔角度
     */
    private final int SPACE = 1;

    /**
     * 设置半径
     */
    public void setRadius(float radius) {
        // Takes effect at the next layout and draw, and does not trigger either.
        this.radius = radius;
    }

    /**
     * 显示文本保留两位小数
     */
    DecimalFormat fnum = new DecimalFormat("##0.00");

    /**
     * 设置数值
     */
    public void setItem(List<Float> item) {
        // The list reference is kept as given. Later changes to it reach onDraw but not the angles
        // until setItem runs again.
        this.item = item;
        // A null or empty list resets total to 0 and leaves the angle arrays from the previous call.
        if (null != item && item.size() > 0) {
            jsTotal();
            refreshItemsAngs();
        } else {
            total = 0;
        }
    }


    /**
     * Order matters: the angles and colors are set before invalidate asks for a redraw.
     */
    public void initSrc(List<Float> item, List<Integer> colors, OnItemClickListener l) {
        setItem(item);
        setColors(colors);
        notifyDraw();
        this.listener = l;
    }

    public void setColors(List<Integer> colors) {
        // A null or empty list is ignored and the previous colors stay. With no colors at all,
        // sectors use the Paint default, black.
        if (null != colors && colors.size() > 0) {
            this.colors = colors;
        }

    }

    public RingStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    private int measureWidth(int widthMeasureSpec) {
        int result =0;
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        if(specMode==MeasureSpec.EXACTLY){
            result =specSize;
        }else {
            // The wrap width is the ring's diameter, capped by an AT_MOST limit.
            result = (int) (2 *radius);
            if(specMode==MeasureSpec.AT_MOST){
                result =Math.min(result,specSize);
            }
        }
        Log.i("measureWidth","radius:"+radius+" result:"+result);
        return result;
    }

    private int measureHeight(int heightMeasureSpec) {
        int result =0;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        if(specMode==MeasureSpec.EXACTLY){
            // An exact height is replaced by the diameter instead of the given size.
            result =(int)  (2 *radius);
        }else {
            result =(int)  (2 *radius);
            if(specMode==MeasureSpec.AT_MOST){
                result =Math.min(result,specSize);
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float rectWidth = radius * 2;
        float r = radius;
        Paint paint = new Paint();
        paint.setAntiAlias(true);// 设置画笔的锯齿效果
        // 饼状图
        if (total > 0) {
            if (item != null && item.size() > 0) {
                // The oval starts at 0,0, so the ring sits at the top-left corner, ignoring
                // padding.
                RectF oval = new RectF(0, 0, rectWidth, rectWidth);
                // 绘制占比扇形
                for (int i = 0; i < item.size(); i++) {
                    float itemNum = item.get(i);
                    if (itemNum > 0) {
                        // 设置颜色
                        if (null != colors) {
                            // colors must have an entry at every index of a positive item.
                            paint.setColor(colors.get(i));
                        }
                        canvas.drawArc(oval, itemsBeginAngle[i], itemsAngle[i], true, paint);
                    }
                }
            }
        } else {
            // 总数为0
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#D2D2D2"));
            canvas.drawCircle(r, r, radius, paint);
        }

        // 画小圆
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#ffffff"));
        // With radius 200 the inner disc has radius 160, which leaves a ring 40 px wide.
        canvas.drawCircle(r, r, radius / 5 * 4, paint);
    }

    /**
     * 统计总数
     */
    private void jsTotal() {
        // Reset first so repeated setItem calls do not accumulate. Negative values lower the
        // total.
        total = 0;
        for (Float i : item) {
            total += i;
        }
    }

    /**
     * 计算每部分的角度
     */
    private void refreshItemsAngs() {
        if (item != null && item.size() > 0) {
            int length = item.size();
            // 占比
            itemsRate = new float[length];
            // 开始角度
            itemsBeginAngle = new float[length];
            // 占比角度
            itemsAngle = new float[length];

            // A single positive item gets a full 360° sweep with no gap, so the circle closes.
            int count = 0;// 有效条目数
            for (int index = 0; index < length; index++) {
                float itemSize = item.get(index);
                if (itemSize > 0) {
                    count++;
                }
                // Share of the total. For example, 1, 1 and 2 give 0.25, 0.25 and 0.5.
                itemsRate[index] = (float) (itemSize * 1.0 / total * 1.0);
            }

            float sum = 0;
            for (int i = 0, leng = itemsRate.length; i < leng; i++) {
                // 开始角度
                if (i > 0) {
                    // Each start is the previous start plus the previous sweep plus a 1° gap. For
                    // 1, 1, 2 the sweeps are 89, 89 and 179 and the starts are 0, 90 and 180. A
                    // skipped item has a sweep of 0 and adds no gap. Canvas angle 0 is at
                    // three o'clock, measured clockwise.
                    sum = sum + itemsAngle[i - 1] + (itemsRate[i - 1] > 0 ? 1 : 0);
                }
                float size = itemsRate[i];
                if (size > 0) {
                    itemsBeginAngle[i] = sum;
                    // 占比角度
                    if (count > 1) {
                        // 多个扇形时留出间隔
                        itemsAngle[i] = itemsRate[i] * 360 - SPACE;
                    } else {
                        itemsAngle[i] = itemsRate[i] * 360;
                    }
                }
            }
        }
    }

    /**
     * 重新加载
     */
    public void notifyDraw() {
        invalidate();
    }


    public interface OnItemClickListener {

        void click(int position);
    }

    /**
     * 条目点击监听
     */
    private OnItemClickListener listener;


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the size from super with twice the radius in both directions, so radius 200
        // gives 400 × 400.
        setMeasuredDimension((int) (2 * radius), (int) (2 * radius));
    }

}
