/*
 * Draws each item's text centred in its row, in the centre colour and size when the absolute
 * relative offset is below 0.5 and in the outer ones otherwise; empty text draws nothing.
 */
package org.jaaksi.pickerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Stand-in for jaaksi PickerView's PickerView: a BasePickerView that draws each item's text, the selected one in
 * the centre colour and size, the others in the outer colour and size (sizes in sp).
 */
public class PickerView<T> extends BasePickerView<T> {
    public static int sCenterColor = Color.BLACK;
    public static int sOutColor = Color.GRAY;
    public static int sCenterTextSize = 22;
    public static int sOutTextSize = 18;

    private int centerColor = sCenterColor;
    private int outColor = sOutColor;
    private final float centerTextSize;
    private final float outTextSize;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerTextSize = sp(context, sCenterTextSize);
        outTextSize = sp(context, sOutTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    private static float sp(Context context, int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, context.getResources().getDisplayMetrics());
    }

    public void setColor(int centerColor, int outColor) {
        this.centerColor = centerColor;
        this.outColor = outColor;
        invalidate();
    }

    @Override
    protected void drawItem(Canvas canvas, int position, float relative, Rect rowRect) {
        CharSequence text = getItemText(position);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        boolean center = Math.abs(relative) < 0.5f;
        paint.setColor(center ? centerColor : outColor);
        paint.setTextSize(center ? centerTextSize : outTextSize);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = rowRect.exactCenterY() - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(text.toString(), rowRect.exactCenterX(), baseline, paint);
    }
}
