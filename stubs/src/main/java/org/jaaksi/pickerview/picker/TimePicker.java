package org.jaaksi.pickerview.picker;

import android.content.Context;

import java.util.Date;

/**
 * Stand-in for jaaksi PickerView's TimePicker: year / month / day columns (type bits TYPE_YEAR 1, TYPE_MONTH 2,
 * TYPE_DAY 4, e.g. 7 for a full date) within setRangDate, starting at setSelectedDate; confirm reports the date.
 */
public class TimePicker extends BaseTimePicker {

    public interface OnTimeSelectListener {
        void onTimeSelect(TimePicker picker, Date date);
    }

    private final OnTimeSelectListener listener;

    private TimePicker(Context context, int type, OnTimeSelectListener listener) {
        super(context, type);
        this.listener = listener;
    }

    @Override
    protected void onConfirm() {
        if (listener != null) {
            listener.onTimeSelect(this, getSelectedDate());
        }
    }

    public static class Builder {
        private final Context context;
        private final int type;
        private final OnTimeSelectListener listener;
        private long rangeStart = 0;
        private long rangeEnd = 4102415999000L;
        private long selectedDate = System.currentTimeMillis();
        private Interceptor interceptor;

        public Builder(Context context, int type, OnTimeSelectListener listener) {
            this.context = context;
            this.type = type;
            this.listener = listener;
        }

        public Builder setRangDate(long startDate, long endDate) {
            rangeStart = startDate;
            rangeEnd = endDate;
            return this;
        }

        public Builder setSelectedDate(long date) {
            selectedDate = date;
            return this;
        }

        public Builder setInterceptor(Interceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        /**
         * Only the year, month and day bits make columns in this stub, unlike the library's
         * TimePicker, which can also show hour and minute columns.
         */
        public TimePicker create() {
            TimePicker picker = new TimePicker(context, type, listener);
            picker.setInterceptor(interceptor);
            picker.setRange(rangeStart, rangeEnd);
            picker.setSelected(selectedDate);
            picker.initColumns();
            return picker;
        }
    }
}
