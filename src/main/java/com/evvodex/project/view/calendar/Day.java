/*
 * Represents one cell of a calendar grid and paints it onto a Canvas that its caller supplies. The
 * cell's pixel position comes from its column and row indices multiplied by its width and height.
 * The drawDays and drawWeekDays entry points first set backgroundR to the smaller side of the
 * cell. They then take one of two paths. The normal path draws coloured text and, in drawDays, a
 * work-state dot. The select-date path draws a circle background and then the text. The caller's
 * Paint is reused and changed by each step, so colour, style and text size carry over from one
 * step to the next.
 */
package com.evvodex.project.view.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.evvodex.project.R;
import com.evvodex.project.util.DateUtil;

public class Day {
    /**
     * Pixel size of a single cell; every drawing coordinate is a location index multiplied by
     * these.
     */
    private int width, height;
    /**
     * Column and row indices in the grid, not pixels.
     */
    private int locationX, locationY;

    private String text;
    private int textClor;
    private float textSize;
    /**
     * Codes 1 to 4 pick the circle look in drawSelectDateBg; code 4 also turns the text white and,
     * in attendance mode, puts the today drawable behind the text.
     */
    private int backgroundStyle;
    /**
     * Overwritten with min(width, height) at the start of every drawDays or drawWeekDays call, so
     * a value passed to setBackgroundR does not survive a draw.
     */
    private int backgroundR;

    /**
     * Codes 1 and 2 choose both the text colour and the dot colour; 0 and 100 suppress the dot;
     * the 1001 to 1004 codes only affect text colour, and drawText may rewrite this field to 1004
     * or 1002.
     */
    private int workState;
    /**
     * Radius in pixels of the work-state dot.
     */
    private int workStateR = 5;
    private int txWidth;//textView width
    private boolean isOnlyShowDate = false;
    private boolean isCanSelect = true;
    private boolean isToday;
    private boolean isAttendanceSelect;
    private long mSelectTime;

    /**
     * Parsed date of this cell, compared with the selection bounds in drawText; any of the three
     * being 0 or less disables range highlighting.
     */
    private long mCurYearMonthDay;
    private long mSelectStartTime;
    private long mSelectEndTime;

    /**
     * Zero means unset; setHeight then treats the scale as 1 and stores that 1 here.
     */
    private int mHeightScale = 0;

    public Day(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Day() {

    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Divides the incoming height by the scale with integer division, e.g. 125 with scale 2 gives
     * 62; setHeightScale must be called first, because changing the scale later does not recompute
     * the stored height.
     */
    public void setHeight(int height) {
        if (mHeightScale == 0)
            mHeightScale = 1;
        this.height = height / mHeightScale;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextClor() {
        return textClor;
    }

    public void setTextClor(int textClor) {
        this.textClor = textClor;
    }

    public int getBackgroundStyle() {
        return backgroundStyle;
    }

    public void setBackgroundStyle(int backgroundStyle) {
        this.backgroundStyle = backgroundStyle;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getBackgroundR() {
        return backgroundR;
    }

    public void setBackgroundR(int backgroundR) {
        this.backgroundR = backgroundR;
    }

    public int getWorkState() {
        return workState;
    }

    public void setWorkState(int workState) {
        this.workState = workState;
    }

    public int getWorkStateR() {
        return workStateR;
    }

    public void setWorkStateR(int workStateR) {
        this.workStateR = workStateR;
    }

    public int getLocationX() {
        return locationX;
    }

    public void setLocationX(int locationX) {
        this.locationX = locationX;
    }

    public int getLocationY() {
        return locationY;
    }

    public void setLocationY(int locationY) {
        this.locationY = locationY;
    }

    public void setCurYearMonthDay(String curYearMonthDay) {
        // The parsed value is compared against mSelectStartTime and mSelectEndTime, so those
        // bounds must be in the same time base that DateUtil.dataToLong returns.
        this.mCurYearMonthDay = DateUtil.dataToLong(curYearMonthDay, "yyyy-MM-dd");
    }

    public void setSelectStartTime(long selectStartTime) {
        this.mSelectStartTime = selectStartTime;
    }

    public void setSelectEndTime(long selectEndTime) {
        this.mSelectEndTime = selectEndTime;
    }

    public int getHeightScale() {
        return mHeightScale;
    }

    public void setHeightScale(int heightScale) {
        this.mHeightScale = heightScale;
    }

    public void setAttendanceSelect(boolean attendanceSelect) {
        isAttendanceSelect = attendanceSelect;
    }

    public boolean isCanSelect() {
        return isCanSelect;
    }

    public void setCanSelect(boolean canSelect) {
        isCanSelect = canSelect;
    }

    /**
     * The text is drawn before the dot, and drawWorkState runs after drawText, so it sees any
     * workState rewrite that drawText has just made.
     */
    public void drawDays(Canvas c, Context context, Paint paint) {
        // For example, a 100 by 80 cell gives backgroundR 80.
        backgroundR = width > height ? height : width;
        if (!isOnlyShowDate) {
            if (isAttendanceSelect) {
                drawAttendanceText(context, c, paint);
            } else {
                drawText(context, c, paint);
            }
            drawWorkState(context, c, paint);
        } else {
            drawSelectDateBg(c, paint);
            drawTextForSelectDate(context, c, paint);
        }
    }

    /**
     * Same as drawDays, but with no attendance branch and no work-state dot.
     */
    public void drawWeekDays(Canvas c, Context context, Paint paint) {
        backgroundR = width > height ? height : width;
        if (!isOnlyShowDate) {
            drawText(context, c, paint);
        } else {
            drawSelectDateBg(c, paint);
            drawTextForSelectDate(context, c, paint);
        }
    }

    /**
     * Falls back to 0.4 of backgroundR when no text size is set, e.g. 80 gives 32.
     */
    private void drawTextForSelectDate(Context context, Canvas c, Paint paint) {
        float textSize1;
        if (textSize <= 0) {
            textSize1 = backgroundR * 0.4f;
        } else {
            textSize1 = textSize;
        }
        paint.setTextSize(textSize1);
        paint.setStyle(Paint.Style.FILL);
        if (isCanSelect()) {
            paint.setColor(ContextCompat.getColor(context, R.color.normal_text));
        } else {
            paint.setColor(ContextCompat.getColor(context, R.color.normal_text_tips));
        }
        // White text so that it stays readable on the orange circle that style 4 draws.
        if (backgroundStyle == 4) {
            paint.setColor(ContextCompat.getColor(context, R.color.white));
        }
        Rect rect = new Rect();
        // text must be non-null here, since its length is read.
        paint.getTextBounds(text, 0, text.length(), rect);
        int tWidth = rect.width();

        int rectLeft = width * locationX;
        // Centres the text horizontally using integer division, e.g. width 100, text width 30 and
        // locationX 2 give 200 + 35 = 235.
        float x = rectLeft + (width - tWidth) / 2;
        // Baseline at (height + size/2)/2, i.e. a quarter of the text size below the cell middle,
        // e.g. 80 and 32 give 48.
        float y = locationY * height + (height + textSize1 / 2) / 2;
        c.drawText(text, x, y, paint);
    }

    private void drawSelectDateBg(Canvas c, Paint paint) {
        // Style 0 draws nothing; a code outside 1 to 4 draws the circle with whatever colour and
        // style the paint already holds.
        if (backgroundStyle != 0) {
            switch (backgroundStyle) {
                case 1:
                    paint.setColor(0xffECF1F4);
                    paint.setStyle(Paint.Style.FILL);
                    break;
                case 2:
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(0xff457BF4);
                    break;
                case 3:
                    paint.setColor(0xff457BF4);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(3);
                    break;
                case 4:
                    paint.setColor(0xffFF6E00);
                    paint.setStyle(Paint.Style.FILL);
                    break;
            }
            int backgroundX = locationX * width + (width / 2);
            int backgroundY = locationY * height + (height / 2);
            // Radius is 9/20 of backgroundR in integer arithmetic, e.g. 80 gives 36, leaving a
            // small margin inside the cell.
            c.drawCircle(backgroundX, backgroundY, backgroundR * 9 / 20, paint);
        }
    }

    private void drawWorkState(Context context, Canvas canvas, Paint paint) {
        float x = locationX * width + (width / 2);
        // The dot sits at 44/60 of the cell height, below the text baseline, e.g. height 80 gives
        // 58.
        float y = locationY * height + (height * 44 / 60);
        paint.setStyle(Paint.Style.FILL);
        // Codes other than 1 and 2 that reach the dot keep the colour left on the paint by the
        // text step.
        if (workState != 0 && workState != 100) {
            switch (workState) {
                case 1:
                    paint.setColor(ContextCompat.getColor(context, R.color.blue_4B99F0));
                    break;
                case 2:
                    paint.setColor(ContextCompat.getColor(context, R.color.yellow_warn));
                    break;
            }

            // The dot turns white when it sits on the orange style-4 circle in attendance mode, or
            // on the today drawable in normal mode.
            if (isAttendanceSelect) {
                if (backgroundStyle == 4) {
                    paint.setColor(0xffFFFFFF);
                    canvas.drawCircle(x, y, workStateR, paint);
                } else
                    canvas.drawCircle(x, y, workStateR, paint);
            } else {
                if (isToday) {
                    paint.setColor(0xffFFFFFF);
                    canvas.drawCircle(x, y, workStateR, paint);
                } else
                    canvas.drawCircle(x, y, workStateR, paint);
            }
        }
    }

    private void drawText(Context context, Canvas c, Paint paint) {
        float textSize1;
        if (textSize <= 0) {
            textSize1 = backgroundR * 0.4f;
        } else {
            textSize1 = textSize;
        }
        if (isToday) {
            // Today's label is 4 pixels larger than the other days.
            textSize1 += 4;
        }
        paint.setTextSize(textSize1);
        paint.setStyle(Paint.Style.FILL);
        // days inside the selected range are highlighted; others drop back to the plain state
        if (mCurYearMonthDay > 0 && mSelectStartTime > 0 && mSelectEndTime > 0) {
            // The range check is inclusive at both ends; the rewrite is stored in the field, so a
            // day that leaves the range goes back to 1002, not to its earlier code.
            if (mCurYearMonthDay >= mSelectStartTime && mCurYearMonthDay <= mSelectEndTime) {
                workState = 1004;
            } else {
                if (workState == 1004) {
                    workState = 1002;
                }
            }
        } else {
            if (workState == 1004) {
                workState = 1002;
            }
        }
        // Any code without a case, including 0, falls to normal_text_tips.
        switch (workState) {
            case 1:
                paint.setColor(ContextCompat.getColor(context, R.color.normal_text));
                break;
            case 100:
                paint.setColor(ContextCompat.getColor(context, R.color.date_view_title_color));
                break;
            case 1001:
                paint.setColor(ContextCompat.getColor(context, R.color.gray_666666));
                break;
            case 1002:
                paint.setColor(ContextCompat.getColor(context, R.color.black_333333));
                break;
            case 2:
                paint.setColor(ContextCompat.getColor(context, R.color.yellow_ff6e00));
                break;
            case 1003:
                paint.setColor(ContextCompat.getColor(context, R.color.gray_b8b8b8));
                break;
            case 1004:
                paint.setColor(ContextCompat.getColor(context, R.color.blue_2C78CE));
                break;
            default:
                paint.setColor(ContextCompat.getColor(context, R.color.normal_text_tips));
        }

        Rect rect = new Rect();
        if (isToday) {
            // Today shows the single character 今 instead of its date text, so the width used for
            // centring is measured on that character.
            paint.getTextBounds("今", 0, 1, rect);
        } else {
            paint.getTextBounds(text, 0, text.length(), rect);
        }
        txWidth = rect.width();
        float x = locationX * width + (width - txWidth) / 2;
        float y = locationY * height + (height + textSize1 / 2) / 2;

        if (isToday) {
            c.save();
            int rectLeft = width * locationX;
            int rectTop = height * locationY;
            Resources res = context.getResources();
            // The drawable keeps its intrinsic size and is top-aligned to the cell; only the
            // horizontal offset is computed.
            Drawable mDrawable = res.getDrawable(R.drawable.bg_date_today);
            int textWidth = mDrawable.getIntrinsicWidth();
            int textHeight = mDrawable.getIntrinsicHeight();
            int offsetX;
            // Centres the drawable, rounding half away from zero, e.g. a 120-wide drawable in a
            // 100-wide cell gives -10 and a 61-wide one gives 20.
            if (textWidth > width) {
                offsetX = (int) -((textWidth - width) / 2.0 + 0.5);
            } else {
                offsetX = (int) ((width - textWidth) / 2.0 + 0.5);
            }
            Rect mRect = new Rect(offsetX + rectLeft, rectTop,
                    offsetX + textWidth + rectLeft, textHeight + rectTop);
            mDrawable.setBounds(mRect);
            mDrawable.draw(c);
            c.restore();
            // White text is drawn after the drawable so that it lies on top of it.
            paint.setColor(0xffFFFFFF);
            c.drawText("今", x, y, paint);
        } else
            c.drawText(text, x, y, paint);
    }

    /**
     * Works like drawText without the range rewrite; the drawable depends on backgroundStyle 4
     * instead of isToday, while today still gets the larger 今 label.
     */
    private void drawAttendanceText(Context context, Canvas c, Paint paint) {
        float textSize1;
        if (textSize <= 0) {
            textSize1 = backgroundR * 0.4f;
        } else {
            textSize1 = textSize;
        }
        if (isToday) {
            textSize1 += 4;
        }
        paint.setTextSize(textSize1);
        paint.setStyle(Paint.Style.FILL);
        switch (workState) {
            case 1:
                paint.setColor(ContextCompat.getColor(context, R.color.normal_text));
                break;
            case 100:
                paint.setColor(ContextCompat.getColor(context, R.color.date_view_title_color));
                break;
            case 1001:
                paint.setColor(ContextCompat.getColor(context, R.color.gray_666666));
                break;
            case 1002:
                paint.setColor(ContextCompat.getColor(context, R.color.black_333333));
                break;
            case 2:
                paint.setColor(ContextCompat.getColor(context, R.color.yellow_ff6e00));
                break;
            case 1003:
                paint.setColor(ContextCompat.getColor(context, R.color.gray_b8b8b8));
                break;
            case 1004:
                paint.setColor(ContextCompat.getColor(context, R.color.blue_2C78CE));
                break;
            default:
                paint.setColor(ContextCompat.getColor(context, R.color.normal_text_tips));
        }

        Rect rect = new Rect();
        if (isToday) {
            paint.getTextBounds("今", 0, 1, rect);
        } else {
            paint.getTextBounds(text, 0, text.length(), rect);
        }
        txWidth = rect.width();
        float x = locationX * width + (width - txWidth) / 2;
        float y = locationY * height + (height + textSize1 / 2) / 2;

        // Without style 4, the label keeps the colour chosen by workState, even for today.
        if (backgroundStyle == 4) {
            c.save();
            int rectLeft = width * locationX;
            int rectTop = height * locationY;
            Resources res = context.getResources();
            Drawable mDrawable = res.getDrawable(R.drawable.bg_date_today);
            int textWidth = mDrawable.getIntrinsicWidth();
            int textHeight = mDrawable.getIntrinsicHeight();
            int offsetX;
            if (textWidth > width) {
                offsetX = (int) -((textWidth - width) / 2.0 + 0.5);
            } else {
                offsetX = (int) ((width - textWidth) / 2.0 + 0.5);
            }
            Rect mRect = new Rect(offsetX + rectLeft, rectTop,
                    offsetX + textWidth + rectLeft, textHeight + rectTop);
            mDrawable.setBounds(mRect);
            mDrawable.draw(c);
            c.restore();
            paint.setColor(0xffFFFFFF);
        }
        if (isToday)
            c.drawText("今", x, y, paint);
        else
            c.drawText(text, x, y, paint);
    }

    /**
     * Same circle as drawSelectDateBg but without case 4, so style 4 draws with the paint's
     * current colour and style.
     */
    private void drawBackground(Canvas c, Paint paint) {
        if (backgroundStyle != 0) {
            switch (backgroundStyle) {
                case 1:
                    paint.setColor(0xffECF1F4);
                    paint.setStyle(Paint.Style.FILL);
                    break;
                case 2:
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(0xff457BF4);
                    break;
                case 3:
                    paint.setColor(0xff457BF4);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(3);
                    break;
            }
            int backgroundX = locationX * width + (width / 2);
            int backgroundY = locationY * height + (height / 2);
            c.drawCircle(backgroundX, backgroundY, backgroundR * 9 / 20, paint);
        }
    }

    /**
     * True switches both draw entry points to the select-date path.
     */
    public void setOnlyShowDate(boolean showAllDay) {
        isOnlyShowDate = showAllDay;
    }

    /**
     * Set only by drawText and drawAttendanceText, so it holds the width from the last normal-path
     * draw, or 0 before any such draw.
     */
    public int getTxWidth() {
        return txWidth;
    }

    public void setToday(boolean today) {
        isToday = today;
    }

    public boolean isToday() {
        return isToday;
    }

    /**
     * Stored for callers; no drawing method reads it.
     */
    public long getSelectTime() {
        return mSelectTime;
    }

    public void setSelectTime(long selectTime) {
        this.mSelectTime = selectTime;
    }
}
