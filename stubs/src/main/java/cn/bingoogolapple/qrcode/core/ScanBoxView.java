package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/** Stand-in for BGAQRCode's ScanBoxView: the square scan frame drawn in the middle of a QRCodeView. */
public class ScanBoxView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int rectWidth;

    public ScanBoxView(Context context) {
        super(context);
        rectWidth = (int) (200 * context.getResources().getDisplayMetrics().density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setRectWidth(int rectWidth) {
        this.rectWidth = rectWidth;
        invalidate();
    }

    /**
     * This stub draws only a plain white square outline, without the library's corner marks and
     * moving scan line.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float left = (getWidth() - rectWidth) / 2f;
        float top = (getHeight() - rectWidth) / 2f;
        canvas.drawRect(left, top, left + rectWidth, top + rectWidth, paint);
    }
}
