/*
 * Combines a year-month range picker, a group of type labels and a score range slider in one
 * popup. On confirm it gathers whichever of these are set into date, event-type and score beans.
 * The constructor turns only the incoming entries typed as event type into labels. Score bounds
 * arrive through the slider's callback and are kept in fields until confirm or reset. Each showing
 * also tells the three child views to refresh their state.
 */
package com.evvodex.project.view.popupwindow;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.bean.Label;
import com.evvodex.project.view.LabelsView;
import com.evvodex.project.view.RangeSelectView;
import com.evvodex.project.view.YearMonthSelectView;

import java.util.ArrayList;
import java.util.List;

public class CreditListFilterWindow extends FilterPopWindow {

    private YearMonthSelectView mDatePicker;
    private LabelsView mTypeLabelView;
    private RangeSelectView mRangeSelectView;
    private LinearLayout mGroupView;
    private int mPosition = -1;
    private int mTempPosition = -1;
    /**
     * A value of -1 means no score range has been chosen. Confirm sends a score bean only when
     * both bounds differ from -1.
     */
    private int mScoreLower = -1;
    private int mScoreUpper = -1;

    public CreditListFilterWindow(Context context, List<FilterTabBean> list, int filterType, int styleType, OnFilterSelectedListener listener) {
        super(context, list, filterType, styleType, listener);
        fixFilterTabList(list);
    }

    @Override
    public void initView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_filter_credit_list, null);
        LinearLayout ll_bottom = (LinearLayout) mRootView.findViewById(R.id.ll_bottom);
        mDatePicker = (YearMonthSelectView) mRootView.findViewById(R.id.datepicker);
        mRangeSelectView = (RangeSelectView) mRootView.findViewById(R.id.rs_view);
        mGroupView = (LinearLayout) mRootView.findViewById(R.id.ll_group);
        mTypeLabelView = (LabelsView) mRootView.findViewById(R.id.label_type);
        mRootView.findViewById(R.id.btn_reset).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_confirm).setOnClickListener(this);
        mRootView.setOnClickListener(this);
        setContentView(mRootView);

        // When isFindJob is false, the bottom section is hidden and the type labels allow only one
        // selection.
        if (!KtpApp.getInstance().isFindJob()) {
            ll_bottom.setVisibility(View.GONE);
            mTypeLabelView.setSelectType(LabelsView.SelectType.SINGLE);
        }

        mDatePicker.setData(KtpApp.getStartYearMonth(), KtpApp.getEndYearMonth());

        // The slider spans 1 to 100, and the callback truncates both ends to int. For example, low
        // 12.7 and up 88.2 are stored as 12 and 88 and are later sent as "12,88".
        mRangeSelectView.setRange(1.0f, 100.0f);
        mRangeSelectView.setOnRangeChangedListener(new RangeSelectView.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(float low, float up) {
                Log.i("onRangeChanged", "low:" + low + " up:" + up);
                mScoreLower = (int) low;
                mScoreUpper = (int) up;
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public View getRealContentView() {
        return mGroupView;
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        // This runs after the base class has sized and shown the window.
        mTypeLabelView.fixPositionWithLastList();
        mDatePicker.resetValue();
        mRangeSelectView.resetValue();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reset:
                // Reset clears every stored choice. It then sends one bean of type
                // RETURN_TYPE_RESET with no tab id, rather than one cleared bean per filter.
                mPosition = -1;
                mTempPosition = -1;
                mScoreLower = -1;
                mScoreUpper = -1;
                mDatePicker.resetViews();
                mTypeLabelView.clearAllSelect();
                List<FilterTabBean> data = new ArrayList<>();
                FilterTabBean bean = new FilterTabBean();
                bean.setType(FilterConfig.RETURN_TYPE_RESET);
                data.add(bean);
                mOnFilterSelectedListener.onFilterSelected(data);
                dissmissPopupWindow();
                break;
            case R.id.btn_confirm:
                // setOk is called on both pickers before their values are read.
                mDatePicker.setOk();
                mRangeSelectView.setOk();
                List<FilterTabBean> list = new ArrayList<>();
                int startYear = mDatePicker.getSelectStartYear();
                int startMonth = mDatePicker.getSelectStartMonth();
                int endYear = mDatePicker.getSelectEndYear();
                int endMonth = mDatePicker.getSelectEndMonth();
                // A zero in any of the four parts counts as no date selected. Otherwise the tab id
                // has the form "startYear,startMonth,endYear,endMonth".
                if (startYear != 0 && startMonth != 0 && endYear != 0 && endMonth != 0) {
                    FilterTabBean bean1 = new FilterTabBean();
                    bean1.setType(FilterConfig.RETURN_TYPE_DATE);
                    bean1.setTabId(startYear + "," + startMonth + "," + endYear + "," + endMonth);
                    list.add(bean1);
                }
                mTypeLabelView.confirmLastDataIsChanged();
                List<Label> selectLabels = mTypeLabelView.getSelectedLabelList();
                // The selected ids are joined with commas, as in the class filter, but the bean is
                // tagged as event type.
                if (selectLabels != null && !selectLabels.isEmpty()) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < selectLabels.size(); i++) {
                        if (i > 0) {
                            sb.append(",");
                        }
                        sb.append(selectLabels.get(i).getId());
                    }
                    FilterTabBean fb = new FilterTabBean();
                    fb.setType(FilterConfig.RETURN_TYPE_EVENT_TYPE);
                    fb.setTabId(sb.toString());
                    list.add(fb);
                }
                if (mScoreLower != -1 && mScoreUpper != -1) {
                    FilterTabBean fb = new FilterTabBean();
                    fb.setType(FilterConfig.RETURN_TYPE_SCORE);
                    fb.setTabId(mScoreLower + "," + mScoreUpper);
                    list.add(fb);
                }

                // 点选确定返回结果
                if (!list.isEmpty()) {
                    mOnFilterSelectedListener.onFilterSelected(list);
                }
                mPosition = mTempPosition;
                dissmissPopupWindow();
                break;
            default:
                dissmissPopupWindow();
                break;
        }
    }

    /**
     * A Label is built for every entry, but only entries of type RETURN_TYPE_EVENT_TYPE are kept.
     * A null or empty list leaves the label view with no labels. This method needs mTypeLabelView,
     * which the base constructor has already created through initView.
     */
    private void fixFilterTabList(List<FilterTabBean> list) {
        ArrayList<Label> labels = new ArrayList<>();
        if (list != null && !list.isEmpty()) {

            for (FilterTabBean bean : list) {
                int type = bean.getType();
                Label label = new Label();
                label.setId(bean.getTabId());
                label.setName(bean.getTabName());
                if (type == FilterConfig.RETURN_TYPE_EVENT_TYPE)
                    labels.add(label);
            }

        }
        mTypeLabelView.setLabels(labels);
    }
}
