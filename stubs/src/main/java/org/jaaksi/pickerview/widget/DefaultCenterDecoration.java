/*
 * Draws two lines in one paint along the centre rectangle's top and bottom edges, at least one
 * pixel thick.
 */
package org.jaaksi.pickerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import org.jaaksi.pickerview.util.Util;

/** Stand-in for jaaksi PickerView's DefaultCenterDecoration: the two lines framing a PickerView's selected (centre) item. */
public class DefaultCenterDecoration {
    public static int sDefaultLineColor = Color.LTGRAY;
    /** Line width in dp. */
    public static float sDefaultLineWidth = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DefaultCenterDecoration(Context context) {
        paint.setColor(sDefaultLineColor);
        paint.setStrokeWidth(Math.max(1, Util.dip2px(context, sDefaultLineWidth)));
    }

    public void drawDecoration(Canvas canvas, Rect centerRect) {
        canvas.drawLine(centerRect.left, centerRect.top, centerRect.right, centerRect.top, paint);
        canvas.drawLine(centerRect.left, centerRect.bottom, centerRect.right, centerRect.bottom, paint);
    }
}
