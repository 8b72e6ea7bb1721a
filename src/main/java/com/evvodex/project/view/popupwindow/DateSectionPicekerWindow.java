/*
 * Holds only a year-month range picker. Reset, confirm and a tap on the background each just start
 * the animated dismiss, and nothing is sent to the listener from here. Callers change the
 * selectable range through setYearAndMonth.
 */
package com.evvodex.project.view.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evvodex.project.R;
import com.evvodex.project.view.YearMonthSelectView;

import java.util.List;

public class DateSectionPicekerWindow extends FilterPopWindow {

    private YearMonthSelectView mDatePicker;
    private LinearLayout mGroupView;

    public DateSectionPicekerWindow(Context context, List<FilterTabBean> list, int filterType, int styleType, OnFilterSelectedListener listener) {
        super(context, list, filterType, styleType, listener);
    }

    @Override
    public void initView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_section_picker, null);
        mDatePicker = (YearMonthSelectView) mRootView.findViewById(R.id.datepicker);
        mGroupView = (LinearLayout) mRootView.findViewById(R.id.ll_group);
        mRootView.findViewById(R.id.btn_reset).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_confirm).setOnClickListener(this);
        mRootView.setOnClickListener(this);
        setContentView(mRootView);
    }

    @Override
    public void initData() {

    }

    @Override
    public View getRealContentView() {
        return mGroupView;
    }

    @Override
    public void onClick(View v) {
        // The picker's selection is not read or reported in this class.
        switch (v.getId()) {
            case R.id.btn_reset:
                dissmissPopupWindow();
                break;
            case R.id.btn_confirm:
                dissmissPopupWindow();
                break;
            default:
                dissmissPopupWindow();
                break;
        }
    }

    /**
     * @describe 更改时间选择器的区间
     * @params [start, end]
     */
    public void setYearAndMonth(String start, String end) {
        // This can be called any time after construction, because initView runs inside the base
        // constructor. The two strings are passed to the picker unchanged.
        mDatePicker.setData(start, end);
    }
}
