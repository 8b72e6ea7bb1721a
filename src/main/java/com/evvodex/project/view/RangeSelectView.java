/*
 * A horizontal two-knob slider that picks a sub-range between smallValue and bigValue and draws
 * both chosen values above the knobs. The knob positions leftPosX and rightPosX are pixels on a
 * track running from circleWidth/2 to circleWidth/2 + lineLength. onTouchEvent moves the knobs,
 * updateRange maps them linearly to smallRange and bigRange and notifies the listener, and onDraw
 * paints the track, knobs and labels from them. onMeasure puts both knobs back at the ends
 * whenever the track length changes, so a selection made before the first measure or before a
 * resize is replaced. setOk saves the current selection, and resetValue returns to the saved one.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.evvodex.project.R;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.PackageUtil;
import com.evvodex.project.util.StringUtil;

/**
 * 拖动选择区间控件
 */

public class RangeSelectView extends View {
    private float displayScale;
    private float textSize;
    private int textColor;
    private int circleColor;
    /**
     * 线宽度
     */
    private float lineWidth = 5;
    /**
     * Knob diameter in pixels, read from integer attribute 5 with a default of 30. It also sets
     * the track's inset at both ends.
     */
    private int circleWidth;

    /**
     * 内部范围颜色
     */
    private int inRangeColor = 0xffff0000;
    /**
     * 外部范围颜色
     */
    private int outRangeColor = 0xff777777;

    /**
     * 单位
     */
    private String units = "";

    /**
     * 下边界值
     */
    private float smallValue;
    /**
     * 上边界值
     */
    private float bigValue;

    /**
     * 当前选中的下限值
     */
    private float smallRange;
    /**
     * 当前选中的上限值
     */
    private float bigRange;

    /**
     * 下边界圆坐标
     */
    private int leftPosX = 0;
    /**
     * 上边界圆坐标
     */
    private int rightPosX = 0;

    /**
     * 上下边界圆的画笔
     */
    private Paint circlePaint;
    /**
     * 底线的画笔
     */
    private Paint linePaint;
    /**
     * number的画笔
     */
    private Paint textPaint;

    /**
     * 底线的长度
     */
    private int lineLength;

    /**
     * 底线的y方向高度
     */
    private int lineHeight;

    /**
     * Say which knob a drag moves. They are set on down and cleared on up or cancel, and each one
     * blocks the other from being set.
     */
    private boolean isLowerMoving = false;
    private boolean isUpperMoving = false;

    /**
     * 画布视图高度
     */
    private int viewHeight;

    /**
     * 左圆出边
     */
    private int paddingLeft = 15;

    /**
     * 右圆出边
     */
    private int paddingRight = 10;

    /**
     * 顶出边
     */
    private int paddingTop = 50;

    /**
     * "底"出边
     */
    private int paddingBottom = 10;

    /**
     * 范围高度出边
     */
    private int textMarginBottom = 10;


    /**
     * 线条的开始点x坐标
     */
    private int lineStart = paddingLeft;

    /**
     * number的y坐标
     */
    private int textHeight;

    /**
     * 是否已绘制过
     */
    private boolean isOnMeasure = false;

    /**
     * 是否正在滑动
     */
    private boolean isOnTouch = false;

    /**
     * 改变时的回调接口
     */
    private OnRangeChangedListener onRangeChangedListener;

    /**
     * 最小值的备份，用于重置
     */
    private float mDefaultSmallValue;

    /**
     * 最大值的备份，用于重置
     */
    private float mDefaultBigValue;

    /**
     * Pixel positions that resetValue restores, kept alongside the saved values.
     */
    private int mDefaultLeftPosX;
    private int mDefaultRightPosX;

    public interface OnRangeChangedListener {
        void onRangeChanged(float smallRange, float bigRange);
    }

    public RangeSelectView(Context context) {
        this(context, null);
    }

    public RangeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by their index in the RangeSelectView styleable, 0 to 7. Unset
        // colors fall back to app colors.
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RangeSelectView, 0, 0);
        inRangeColor = typedArray.getColor(1, PackageUtil.getColor(R.color.yellow_ff6e00));
        outRangeColor = typedArray.getColor(2, PackageUtil.getColor(R.color.gray_eeeeee));
        textColor = typedArray.getColor(3, PackageUtil.getColor(R.color.yellow_ff6e00));
        // Falls back to 42 px when the attribute is unset, and is not scaled.
        textSize = typedArray.getDimension(4, 42);

        circleColor = typedArray.getColor(0, PackageUtil.getColor(R.color.yellow_ff6e00));
        lineWidth = typedArray.getDimension(6, 3);
        circleWidth = typedArray.getInteger(5, 30);
        // units is appended to the formatted values in onDraw, so it must not be null.
        units = StringUtil.getNotNullString(typedArray.getString(7));
        init();
    }

    /**
     * This constructor reads no attributes, so the colors, circleWidth and textSize keep their
     * field values: 0 for all but inRangeColor and outRangeColor.
     */
    public RangeSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // Screen width relative to 1080, never below 1. For example, 1440 gives about 1.33, while
        // 720 gives 0.67, which is raised to 1. Only measureHeight uses it.
        displayScale = Device.getScreenWidth() / 1080f;

        if (displayScale < 1) {
            displayScale = 1;
        }

        initPaint();

        // getHeight() is still 0 inside the constructor, and onDraw recomputes both values from
        // the real height.
        lineHeight = getHeight() - paddingBottom - circleWidth / 2;
        textHeight = lineHeight + circleWidth / 2 / 2 + 10;
    }

    private void initPaint() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(inRangeColor);

        circlePaint = new Paint();
        circlePaint.setColor(circleColor);

        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);//消除字锯齿
        textPaint.setStrokeWidth(lineWidth);
    }

    /**
     * 测量View的宽度
     */
    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // Wrap width is both edge paddings plus two knob diameters: 15 + 10 + 60 = 85 for a
            // width of 30.
            result = paddingLeft + paddingRight + circleWidth * 2;
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * 测量View的高度
     */
    private int measureHeight(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            // An exact height is replaced by twice the knob diameter times the scale, so 30 × 2 ×
            // 1.33 gives 80. Any other mode uses (30 + 50) × scale.
            result = (int) (circleWidth * 2 * displayScale);
        } else {
            result = (int) ((circleWidth + paddingTop) * displayScale);
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);

        // The track runs from circleWidth/2 to circleWidth/2 + lineLength. A width of 600 with a
        // circle width of 30 puts the knobs at 15 and 585. A measure pass that changes the track
        // length moves both knobs back to the ends and overwrites the reset positions.
        int newLineLength = width - circleWidth;
        viewHeight = height;
        if (newLineLength != lineLength) {
            lineLength = newLineLength;
            //范围初始化
            mDefaultLeftPosX = leftPosX = circleWidth / 2;
            mDefaultRightPosX = rightPosX = circleWidth / 2 + lineLength;
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        isOnMeasure = true;
        // The track sits half a knob above the bottom, so the knobs touch the bottom edge. The
        // label baseline is half a knob plus textMarginBottom above the track.
        lineHeight = getHeight() - circleWidth / 2;
        textHeight = lineHeight - circleWidth / 2 - textMarginBottom;
        //画线
        linePaint.setColor(inRangeColor);
        canvas.drawLine(leftPosX, lineHeight, rightPosX, lineHeight, linePaint);

        linePaint.setColor(outRangeColor);
        canvas.drawLine(circleWidth / 2, lineHeight, leftPosX, lineHeight, linePaint);
        canvas.drawLine(rightPosX, lineHeight, circleWidth / 2 + lineLength, lineHeight, linePaint);

        //画圆
        canvas.drawCircle(leftPosX, lineHeight, circleWidth / 2, circlePaint);
        canvas.drawCircle(rightPosX, lineHeight, circleWidth / 2, circlePaint);

        //画字
        String smallDrawText = String.format("%.0f", smallRange) + units;
        String bigDrawText = String.format("%.0f", bigRange) + units;
        float smallDrawTextWidth = textPaint.measureText(smallDrawText);
        float bigDrawTextWidth = textPaint.measureText(bigDrawText);
        float textStartX;
        float textEndX;
        int distLen = rightPosX - leftPosX;
        // The labels are too wide for the gap and the low value is at its lower bound. The low
        // label starts at x 0 and the high label follows it, or both sit at 0 when the values
        // round to the same number.
        if (distLen < smallDrawTextWidth + bigDrawTextWidth && Math.floor(smallRange) == smallValue) {
            textStartX = 0;
            if (Math.round(bigRange) == smallRange) {
                textEndX = 0;
            } else {
                textEndX = smallDrawTextWidth;
            }
        } else if (distLen < smallDrawTextWidth + bigDrawTextWidth && Math.ceil(bigRange) == bigValue) {
            textEndX = rightPosX - bigDrawTextWidth;
            if (Math.round(smallRange) == bigRange) {
                textStartX = textEndX;
            } else {
                textStartX = lineLength - bigDrawTextWidth - smallDrawTextWidth;
            }
        } else if (distLen < bigDrawTextWidth / 2 + smallDrawTextWidth / 4 * 3) {
            if (Math.round(smallRange) == Math.round(bigRange)) {
                textStartX = rightPosX - bigDrawTextWidth / 2;
                textEndX = textStartX;
            } else {
                textEndX = rightPosX;
                if (distLen <= circleWidth) {
                    textStartX = leftPosX - smallDrawTextWidth;

                    if (distLen < circleWidth / 5) {
                        textStartX = (float) (leftPosX - smallDrawTextWidth * 1.2);
                    }

                } else {
                    textStartX = leftPosX - smallDrawTextWidth / 3 * 2;
                }
            }
        } else {
            // In the normal case the low label starts a quarter of its width left of its knob, but
            // at 0 near the left edge. The high label is centred on its knob minus 3 px, or
            // right-aligned to it near the end of the track.
            if (leftPosX < smallDrawTextWidth / 2) {
                textStartX = 0;
            } else {
                textStartX = leftPosX - smallDrawTextWidth / 4;
            }
            if (rightPosX > lineLength - smallDrawTextWidth / 2) {
                textEndX = rightPosX - bigDrawTextWidth;
            } else {
                textEndX = rightPosX - textPaint.measureText(bigDrawText) / 2 - 3;
            }
        }
        canvas.drawText(smallDrawText, textStartX, textHeight, textPaint);
        canvas.drawText(bigDrawText, textEndX, textHeight, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The super call's result is ignored. Returning true below keeps this view receiving the
        // rest of each accepted gesture.
        super.onTouchEvent(event);
        float xPosition = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down below the measured height is refused, so none of that gesture's later
                // events reach this view.
                if (event.getY() > viewHeight) {
                    return false;
                }
                // The grab zone is two knob diameters on each side, 60 px for a width of 30. When
                // both knobs are in reach the left one wins, since it is checked first and then
                // blocks the right one.
                if (Math.abs(xPosition - leftPosX) <= circleWidth * 2 && !isUpperMoving) {
                    isLowerMoving = true;
                }
                if (Math.abs(xPosition - rightPosX) < circleWidth * 2 && !isLowerMoving) {
                    isUpperMoving = true;
                }
                // A tap on the track more than half a knob outside a knob jumps that knob to the
                // tap point.
                if ((xPosition >= lineStart && xPosition <= (leftPosX - circleWidth / 2))) {
                    leftPosX = (int) xPosition;
                    updateRange();
                    postInvalidate();
                }
                if ((xPosition <= lineLength && xPosition >= rightPosX + circleWidth / 2)) {
                    rightPosX = (int) xPosition;
                    updateRange();
                    postInvalidate();
                }
                //事件已处理，break跳出swich
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isLowerMoving = false;
                isUpperMoving = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // The left knob stays between the track start and the right knob, and the right
                // knob between the left knob and the track end, so the knobs can meet but not
                // cross. A move past a limit is ignored and does not clamp the knob.
                if (isLowerMoving && xPosition >= circleWidth / 2 && xPosition <= rightPosX) {
                    leftPosX = (int) xPosition;
                    updateRange();
                    postInvalidate();
                }
                if (isUpperMoving && xPosition >= leftPosX && xPosition <= lineLength + circleWidth / 2) {
                    rightPosX = (int) xPosition;
                    updateRange();
                    postInvalidate();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private float computRange(float value) {
        // Linear mapping from pixel to value. With values 0 to 1000, a width of 30 and lineLength
        // 570, x = 300 gives 1000 × (300 − 15) / 570 = 500.
        value = (bigValue - smallValue) * (value - circleWidth / 2) / lineLength + smallValue;
        return value;
    }


    private void updateRange() {
        smallRange = computRange(leftPosX);
        bigRange = computRange(rightPosX);
        // The listener runs on every knob change, so it is called many times during a drag.
        if (null != onRangeChangedListener) {
            onRangeChangedListener.onRangeChanged(smallRange, bigRange);
        }
    }

    public void setOnRangeChangedListener(OnRangeChangedListener onRangeChangedListener) {
        this.onRangeChangedListener = onRangeChangedListener;
    }

    /**
     * This sets the bounds and selects the whole range, with the knobs at the track's ends. It
     * does not redraw.
     */
    public void setRange(float small, float big) {
        // The bounds are also saved as the reset target, so resetValue returns to the full range
        // until setOk saves another.
        smallRange = smallValue = small;
        mDefaultSmallValue = small;
        bigRange = bigValue = big;
        mDefaultBigValue = big;
        mDefaultLeftPosX = leftPosX = circleWidth / 2;
        mDefaultRightPosX = rightPosX = circleWidth / 2 + lineLength;
    }

    public void setOk() {
        // Makes the current knobs and values the target that resetValue restores.
        mDefaultLeftPosX = leftPosX;
        mDefaultRightPosX = rightPosX;
        mDefaultBigValue = bigRange;
        mDefaultSmallValue = smallRange;
    }

    public void resetValue() {
        // Nothing here redraws or calls the listener. The old knobs stay on screen until the view
        // is next invalidated.
        rightPosX = mDefaultRightPosX;
        leftPosX = mDefaultLeftPosX;
        smallRange = mDefaultSmallValue;
        bigRange = mDefaultBigValue;
        Log.i("resetValue", "bigRange:" + bigRange
                + " smallRange:" + smallRange
                + " bigValue:" + bigValue
        );
    }
}
