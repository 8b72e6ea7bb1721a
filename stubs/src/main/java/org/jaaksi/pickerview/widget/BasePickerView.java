package org.jaaksi.pickerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.jaaksi.pickerview.adapter.WheelAdapter;
import org.jaaksi.pickerview.util.Util;

/**
 * Stand-in for jaaksi PickerView's BasePickerView: a vertical wheel of an adapter's items, visibleItemCount rows
 * high; the centre row is the selected item. Dragging moves the wheel (row by row), and a changed selection is
 * reported to the OnSelectedListener when the finger lifts or setSelectedPosition changes it. With circulation
 * the list wraps around.
 */
public abstract class BasePickerView<T> extends View {
    public static int sDefaultVisibleItemCount = 5;
    /** Row height in dp. */
    public static int sDefaultItemSize = 50;
    public static boolean sDefaultIsCirculation = false;

    public interface Formatter {
        CharSequence format(BasePickerView pickerView, int position, CharSequence charSequence);
    }

    public interface OnSelectedListener {
        void onSelected(BasePickerView pickerView, int position);
    }

    private WheelAdapter<T> adapter;
    private int selectedPosition;
    private int visibleItemCount = sDefaultVisibleItemCount;
    private final int itemSize;
    private boolean isCirculation = sDefaultIsCirculation;
    private Formatter formatter;
    private OnSelectedListener onSelectedListener;
    private final DefaultCenterDecoration centerDecoration;
    private final Rect centerRect = new Rect();
    private float dragOffset;
    private float lastY;
    private int positionAtTouch;

    public BasePickerView(Context context) {
        this(context, null);
    }

    public BasePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemSize = Util.dip2px(context, sDefaultItemSize);
        centerDecoration = new DefaultCenterDecoration(context);
    }

    public void setAdapter(WheelAdapter<T> adapter) {
        this.adapter = adapter;
        selectedPosition = Math.max(0, Math.min(selectedPosition, getItemCount() - 1));
        invalidate();
    }

    public WheelAdapter<T> getAdapter() {
        return adapter;
    }

    public int getItemCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** Selects an item (kept within the items) and tells the listener when the selection changed. */
    public void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = Math.max(0, Math.min(position, getItemCount() - 1));
        invalidate();
        if (old != selectedPosition && onSelectedListener != null) {
            onSelectedListener.onSelected(this, selectedPosition);
        }
    }

    public T getSelectedItem() {
        return getItemCount() == 0 ? null : adapter.getItem(selectedPosition);
    }

    public void setFormatter(Formatter formatter) {
        this.formatter = formatter;
        invalidate();
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        onSelectedListener = listener;
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = Math.max(1, count);
        requestLayout();
    }

    public void setIsCirculation(boolean isCirculation) {
        this.isCirculation = isCirculation;
        invalidate();
    }

    /** The item's text: an OptionDataSet's text or the item's string, through the formatter when there is one. */
    protected CharSequence getItemText(int position) {
        T item = adapter.getItem(position);
        CharSequence text = item instanceof org.jaaksi.pickerview.dataset.OptionDataSet
                ? ((org.jaaksi.pickerview.dataset.OptionDataSet) item).getCharSequence() : String.valueOf(item);
        return formatter != null ? formatter.format(this, position, text) : text;
    }

    /** Draws one row; relative is its distance from the centre in rows (0 for the selected row). */
    protected abstract void drawItem(Canvas canvas, int position, float relative, Rect rowRect);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(itemSize * visibleItemCount, heightMeasureSpec);
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemCount();
        float centerTop = (getHeight() - itemSize) / 2f;
        centerRect.set(0, (int) centerTop, getWidth(), (int) centerTop + itemSize);
        if (count > 0) {
            int half = visibleItemCount / 2 + 1;
            Rect row = new Rect();
            for (int i = -half; i <= half; i++) {
                int position = selectedPosition + i;
                if (isCirculation) {
                    position = ((position % count) + count) % count;
                } else if (position < 0 || position >= count) {
                    continue;
                }
                float top = centerTop + i * itemSize + dragOffset;
                row.set(0, (int) top, getWidth(), (int) top + itemSize);
                drawItem(canvas, position, (top - centerTop) / itemSize, row);
            }
        }
        centerDecoration.drawDecoration(canvas, centerRect);
    }

    /**
     * In this stub the wheel steps row by row while the finger drags and snaps back to a whole row
     * when it lifts, with no fling or settling animation, unlike the library's wheel, which keeps
     * scrolling after a fling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                positionAtTouch = selectedPosition;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                while (dragOffset > itemSize / 2f && (isCirculation || selectedPosition > 0)) {
                    selectedPosition = step(-1);
                    dragOffset -= itemSize;
                }
                while (dragOffset < -itemSize / 2f && (isCirculation || selectedPosition < getItemCount() - 1)) {
                    selectedPosition = step(1);
                    dragOffset += itemSize;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
                if (selectedPosition != positionAtTouch && onSelectedListener != null) {
                    onSelectedListener.onSelected(this, selectedPosition);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int step(int delta) {
        int count = getItemCount();
        return ((selectedPosition + delta) % count + count) % count;
    }
}
