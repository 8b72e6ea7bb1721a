/*
 * A single-group filter popup for a manager list. The constructor builds the type labels from the
 * FilterTabBean entries of type 1. Confirm joins the ids of the selected labels into one type-1
 * bean, and reset sends a reset bean. The selection is lined up with the last confirmed list each
 * time the popup is shown as a drop-down.
 */
package com.evvodex.project.view.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evvodex.project.R;
import com.evvodex.project.bean.Label;
import com.evvodex.project.view.LabelsView;

import java.util.ArrayList;
import java.util.List;

public class ManagerListFilterWindow extends FilterPopWindow {
    private LinearLayout mGroupView;
    private LabelsView mTypeLabelView;

    public ManagerListFilterWindow(Context context, List list, int width, int height, OnFilterSelectedListener listener) {
        super(context, list, width, height, listener);
        // setLabels is called on mTypeLabelView here, so that view must already be assigned when
        // super(...) returns.
        fixFilterTabList(list);
    }

    @Override
    public void initView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_filter_manager_list, null);
        mGroupView = (LinearLayout) mRootView.findViewById(R.id.ll_group);
        mTypeLabelView = (LabelsView) mRootView.findViewById(R.id.label_type);
        mRootView.findViewById(R.id.btn_reset).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_confirm).setOnClickListener(this);
        // A root-view click falls to the default branch, which closes the popup.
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
        switch (v.getId()) {
            case R.id.btn_confirm:
                List<FilterTabBean> list = new ArrayList<>();
                // The latest change is confirmed before the selection is read.
                mTypeLabelView.confirmLastDataIsChanged();
                List<Label> works = mTypeLabelView.getSelectedLabelList();
                if (works != null && !works.isEmpty()) {
                    StringBuilder labelBuilder = new StringBuilder();
                    // Ids are joined with commas. For example, ids "2", "5" and "9" give "2,5,9".
                    for (int i = 0; i < works.size(); i++) {
                        if (i > 0) {
                            labelBuilder.append(",");
                        }
                        labelBuilder.append(works.get(i).getId());
                    }
                    FilterTabBean tabBean = new FilterTabBean();
                    tabBean.setType(1);
                    tabBean.setTabId(labelBuilder.toString());
                    list.add(tabBean);
                }
                // Unlike reset, confirming with nothing selected closes the popup without calling
                // the listener.
                if (!list.isEmpty()) {
                    mOnFilterSelectedListener.onFilterSelected(list);
                }
                dissmissPopupWindow();
                break;
            case R.id.btn_reset:
                mTypeLabelView.clearAllSelect();
                List<FilterTabBean> allList = new ArrayList<>();
                FilterTabBean tabBean = new FilterTabBean();
                tabBean.setType(FilterConfig.RETURN_TYPE_RESET);
                allList.add(tabBean);
                // Reset always notifies, with one bean carrying only the reset type.
                mOnFilterSelectedListener.onFilterSelected(allList);
                dissmissPopupWindow();
                break;
            default:
                dissmissPopupWindow();
                break;
        }
    }

    /**
     * Overrides showAsDropDown rather than showPopupWindow, so the selection is lined up only when
     * the popup is shown this way.
     */
    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        mTypeLabelView.fixPositionWithLastList();
    }

    private void fixFilterTabList(List<FilterTabBean> filters) {
        ArrayList<Label> works = new ArrayList<>();
        if (filters != null && !filters.isEmpty()) {
            for (FilterTabBean filter : filters) {
                int type = filter.getType();
                Label label = new Label();
                label.setId(filter.getTabId());
                label.setName(filter.getTabName());
                // Only type-1 beans become labels, and each keeps its bean id and name.
                if (type == 1) {
                    works.add(label);
                }
            }
        }
        mTypeLabelView.setLabels(works);
    }
}
