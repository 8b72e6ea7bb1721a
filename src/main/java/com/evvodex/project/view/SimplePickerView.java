/*
 * A picker with one or two integer columns, built on the pickerview library's BasePicker.
 * Builder.create fixes the call order: it sets the interceptor, range and formatter, then
 * initPicker creates the columns and reset gives each one a SimplePickerAdapter over the same
 * start/end range. Each item passes through format, which parses the item text as an int and lets
 * the Formatter add the unit. On confirm, the selected values go to OnTimeSelectListener, with 0
 * when there is no right column.
 */
package com.evvodex.project.view;

import android.content.Context;

import com.evvodex.project.adapter.SimplePickerAdapter;

import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.widget.BasePickerView;
import org.jaaksi.pickerview.widget.PickerView;

public class SimplePickerView extends BasePicker implements BasePickerView.Formatter, BasePickerView.OnSelectedListener {


    public interface Formatter {
        /**
         * @return 返回格式化后的显示内容
         */
        CharSequence format(SimplePickerView pickerView, String mUnit, int which, int value);
    }


    /**
     * Used by Builder when no formatter is given. It appends the unit to the number, e.g. value 5
     * with unit "kg" gives "5kg".
     */
    public static class DefaultFormatter implements Formatter {

        @Override
        public CharSequence format(SimplePickerView pickerView, String mUnit, int which, int value) {
            return (value + mUnit);
        }
    }

    /**
     * start is the left column's selection; middle is the right column's, or 0 when only one
     * column exists.
     */
    public interface OnTimeSelectListener {
        void onTimeSelect(SimplePickerView pickerView, int start, int middle);

    }

    private OnTimeSelectListener mOnTimeSelectListener;
    private Formatter mFormatter;
    private PickerView<Integer> mLeftPicker;
    private PickerView<Integer> mRightPicker;
    private String mUnit;//单位
    private int mNum;//幾個單位选择器
    private int mStartNum = 0;//起始值
    private int mEndNum;//结束值

    /**
     * Only stores its settings. The columns are created by initPicker and reset, which
     * Builder.create calls, so create is the path that yields working columns.
     */
    public SimplePickerView(Context context, int mNum, String mUnit, OnTimeSelectListener mOnTimeSelectListener) {
        super(context);
        this.mUnit = mUnit;
        this.mNum = mNum;
        this.mOnTimeSelectListener = mOnTimeSelectListener;
    }

    public void setFormatter(final Formatter formatter) {
        this.mFormatter = formatter;
    }


    /**
     * 为尚未设置适配器的pickerView设置范围
     */
    private void reset() {
        // Only indices 0 and 1 map to columns. A column that already has an adapter is skipped, so
        // running this again would not apply a changed range.
        for (int i = 0; i < mNum; i++) {
            if (i == 0) {
                if (mLeftPicker.getAdapter() == null)
                    mLeftPicker.setAdapter(new SimplePickerAdapter(mStartNum, mEndNum));
            } else if (i == 1) {
                if (mRightPicker.getAdapter() == null)
                    mRightPicker.setAdapter(new SimplePickerAdapter(mStartNum, mEndNum));
            }
        }
    }

    /**
     * 初始化pickerView
     */
    private void initPicker() {
        // The column count follows mNum: 1 creates only the left column; 2 or more creates both,
        // since higher indices are ignored. Each column reports back to this object as its
        // listener and formatter.
        for (int i = 0; i < mNum; i++) {
            if (i == 0) {
                mLeftPicker = createPickerView(i, 1);
                mLeftPicker.setOnSelectedListener(this);
                mLeftPicker.setFormatter(this);
            } else if (i == 1) {
                mRightPicker = createPickerView(i, 1);
                mRightPicker.setOnSelectedListener(this);
                mRightPicker.setFormatter(this);
            }
        }
    }

    @Override
    protected void onConfirm() {
        // Selections are read only here; onSelected below does nothing while the user scrolls.
        if (mOnTimeSelectListener != null) {
            mOnTimeSelectListener.onTimeSelect(this, mLeftPicker.getSelectedItem(),
                    mRightPicker == null ? 0 : mRightPicker.getSelectedItem());
        }
    }

    @Override
    public void onSelected(BasePickerView pickerView, int position) {
    }

    /**
     * 设置起始范围
     */
    public void setRangDate(int startNum, int endNum) {
        this.mStartNum = startNum;
        this.mEndNum = endNum;

    }

    @Override
    public CharSequence format(BasePickerView pickerView, int which, CharSequence text) {
        // The item text must be a plain integer string, or parseInt throws NumberFormatException.
        // Without a formatter, the text is shown unchanged.
        if (mFormatter != null) {
            int num = Integer.parseInt(text.toString());
            return mFormatter.format(this, mUnit, which, num);
        }
        return text;
    }

    public static class Builder {
        private Context mContext;
        private OnTimeSelectListener mOnTimeSelectListener;
        private Formatter mFormatter;
        private Interceptor mInterceptor;
        private String mUnit;
        private int mNum;
        private int mStartNum = 0;//起始值
        private int mEndNum;//结束值

        /**
         * @param context                构造参数
         * @param mNum                   几个截多少斷面選項
         * @param mUnit                  單位
         * @param onTimeSelectListener   回調
         */
        public Builder(Context context, int mNum, String mUnit, OnTimeSelectListener onTimeSelectListener) {
            this.mContext = context;
            this.mNum = mNum;
            this.mUnit = mUnit;
            this.mOnTimeSelectListener = onTimeSelectListener;
        }


        /**
         * 设置起始范围
         *
         * @param startNum 起始值
         * @param endNum   终止值
         * @return this
         */
        public Builder setRangDate(int startNum, int endNum) {
            this.mStartNum = startNum;
            this.mEndNum = endNum;
            return this;
        }


        /**
         * 设置自定义格式化的回调方法
         * 允许在{@link Formatter#format(SimplePickerView, String, int, int)}
         * 中处理自定义单位后缀和显示样式
         *
         * @return this
         */
        public Builder setFormatter(final Formatter formatter) {
            this.mFormatter = formatter;
            return this;
        }

        /**
         * 设置自定义拦截器
         *
         * @return this
         */
        public Builder setInterceptor(final Interceptor interceptor) {
            // Passed to BasePicker.setInterceptor in create; it stays null if never set.
            this.mInterceptor = interceptor;
            return this;
        }

        /**
         * 创建{@link SimplePickerView}
         *
         * @return 返回一个Picker
         */
        public SimplePickerView create() {
            // Order matters here: the range must be set before reset, which reads it, and
            // initPicker must run before reset, which uses the columns it creates.
            SimplePickerView pickerView = new SimplePickerView(mContext, mNum, mUnit, mOnTimeSelectListener);
            pickerView.setInterceptor(mInterceptor);
            pickerView.setRangDate(mStartNum, mEndNum);
            // Guarantees a non-null formatter, so format always delegates for pickers built here.
            if (null == mFormatter) {
                mFormatter = new DefaultFormatter();
            }
            pickerView.setFormatter(mFormatter);
            pickerView.initPicker();
            pickerView.reset();
            return pickerView;
        }
    }
}
