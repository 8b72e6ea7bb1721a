package org.jaaksi.pickerview.picker;

import android.content.Context;

import org.jaaksi.pickerview.adapter.WheelAdapter;
import org.jaaksi.pickerview.widget.BasePickerView;
import org.jaaksi.pickerview.widget.PickerView;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Part of the jaaksi PickerView stand-in: the date columns shared by TimePicker and MixedTimePicker. The type's
 * bits choose the columns (TYPE_YEAR 1, TYPE_MONTH 2, TYPE_DAY 4; the column tag is its bit). Columns offer only
 * dates within the range and follow each other (a new year or month refills the later columns); the picker
 * starts at the selected date, kept within the range. Missing month or day columns give January or the 1st.
 */
abstract class BaseTimePicker extends BasePicker implements BasePickerView.OnSelectedListener, BasePickerView.Formatter {
    public static final int TYPE_YEAR = 1;
    public static final int TYPE_MONTH = 2;
    public static final int TYPE_DAY = 4;

    private final int type;
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final Calendar selected = Calendar.getInstance();
    private PickerView<Integer> yearView;
    private PickerView<Integer> monthView;
    private PickerView<Integer> dayView;

    BaseTimePicker(Context context, int type) {
        super(context);
        this.type = type;
    }

    void setRange(long startMillis, long endMillis) {
        start.setTimeInMillis(Math.min(startMillis, endMillis));
        end.setTimeInMillis(Math.max(startMillis, endMillis));
    }

    void setSelected(long millis) {
        selected.setTimeInMillis(millis);
    }

    void initColumns() {
        if (selected.before(start)) {
            selected.setTimeInMillis(start.getTimeInMillis());
        } else if (selected.after(end)) {
            selected.setTimeInMillis(end.getTimeInMillis());
        }
        if ((type & TYPE_YEAR) != 0) {
            yearView = column(TYPE_YEAR);
        }
        if ((type & TYPE_MONTH) != 0) {
            monthView = column(TYPE_MONTH);
        }
        if ((type & TYPE_DAY) != 0) {
            dayView = column(TYPE_DAY);
        }
        fill();
    }

    private PickerView<Integer> column(int tag) {
        PickerView<Integer> view = createPickerView(tag, 1);
        view.setOnSelectedListener(this);
        view.setFormatter(this);
        return view;
    }

    /** Sets each column's values for the selected date, with the date kept inside the range. */
    private void fill() {
        int startYear = start.get(Calendar.YEAR);
        int endYear = end.get(Calendar.YEAR);
        int year = clamp(selected.get(Calendar.YEAR), startYear, endYear);
        int minMonth = year == startYear ? start.get(Calendar.MONTH) + 1 : 1;
        int maxMonth = year == endYear ? end.get(Calendar.MONTH) + 1 : 12;
        int month = clamp(selected.get(Calendar.MONTH) + 1, minMonth, maxMonth);
        int minDay = year == startYear && month == start.get(Calendar.MONTH) + 1 ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = year == endYear && month == end.get(Calendar.MONTH) + 1 ? end.get(Calendar.DAY_OF_MONTH)
                : daysIn(year, month);
        int day = clamp(selected.get(Calendar.DAY_OF_MONTH), minDay, maxDay);
        selected.clear();
        selected.set(year, month - 1, day);
        show(yearView, startYear, endYear, year);
        show(monthView, minMonth, maxMonth, month);
        show(dayView, minDay, maxDay, day);
    }

    private void show(PickerView<Integer> view, int min, int max, int value) {
        if (view != null) {
            Range range = new Range(min, max);
            view.setAdapter(range);
            view.setOnSelectedListener(null);
            view.setSelectedPosition(range.indexOf(value));
            view.setOnSelectedListener(this);
        }
    }

    private static int daysIn(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    @Override
    public void onSelected(BasePickerView pickerView, int position) {
        int year = yearView != null ? yearView.getSelectedItem() : selected.get(Calendar.YEAR);
        int month = monthView != null ? monthView.getSelectedItem() : selected.get(Calendar.MONTH) + 1;
        int day = dayView != null ? dayView.getSelectedItem() : selected.get(Calendar.DAY_OF_MONTH);
        selected.clear();
        selected.set(year, month - 1, Math.min(day, daysIn(year, month)));
        fill();
    }

    @Override
    public CharSequence format(BasePickerView pickerView, int position, CharSequence text) {
        Object tag = pickerView.getTag();
        if (tag.equals(TYPE_YEAR)) {
            return text + "年";
        }
        int value = Integer.parseInt(text.toString());
        return String.format(Locale.US, tag.equals(TYPE_MONTH) ? "%02d月" : "%02d日", value);
    }

    /** The chosen date at 00:00. */
    Date getSelectedDate() {
        Calendar result = Calendar.getInstance();
        result.clear();
        result.set(selected.get(Calendar.YEAR), monthView != null ? selected.get(Calendar.MONTH) : 0,
                dayView != null ? selected.get(Calendar.DAY_OF_MONTH) : 1);
        return result.getTime();
    }

    private static final class Range implements WheelAdapter<Integer> {
        private final int min;
        private final int max;

        Range(int min, int max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public int getItemCount() {
            return Math.max(0, max - min + 1);
        }

        @Override
        public Integer getItem(int index) {
            return min + index;
        }

        @Override
        public int indexOf(Integer item) {
            return item == null || item < min || item > max ? -1 : item - min;
        }
    }
}
