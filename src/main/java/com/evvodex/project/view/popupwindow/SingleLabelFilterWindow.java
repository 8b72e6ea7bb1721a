/*
 * Shows one row of selectable labels in a popup, with reset and confirm buttons. The constructor
 * converts the given FilterTabBean list into Label objects on an AsyncTask and hands them to the
 * LabelsView. Label changes only update a pending choice (mLabel, mTempPosition). Confirm reports
 * the chosen label and commits its position to mPosition, and showPopupWindow re-selects that
 * position when the popup opens again. Reset clears everything, reports a fixed tab with id "0"
 * named "全部类型", and closes the popup.
 */
package com.evvodex.project.view.popupwindow;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evvodex.project.R;
import com.evvodex.project.bean.Label;
import com.evvodex.project.view.LabelsView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单排标签筛选
 *
 */
public class SingleLabelFilterWindow extends FilterPopWindow {
    private LinearLayout mGroupView;
    private LabelsView mLabelsView;

    private Label mLabel;
    /**
     * mPosition is the committed label position restored on show, and -1 means none. mTempPosition
     * is the last position changed in the LabelsView and is copied into mPosition only on confirm.
     */
    private int mPosition = -1;
    private int mTempPosition = -1;

    public SingleLabelFilterWindow(Context context, List data, int selectPosition, int returnType, OnFilterSelectedListener listener) {
        super(context, data, selectPosition, returnType, listener);
        //1:初始化数据
        new DataTask().execute(data);
    }

    @Override
    public void initView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_filter_single_label, null);
        mGroupView = (LinearLayout) mRootView.findViewById(R.id.ll_group);
        mLabelsView = (LabelsView) mRootView.findViewById(R.id.label);

        mRootView.findViewById(R.id.btn_reset).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_confirm).setOnClickListener(this);

        mRootView.setOnClickListener(this);

        setContentView(mRootView);

        mLabelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View owner, Label label, boolean isSelect, int position) {
                // The position is recorded on both select and deselect. mLabel, however, becomes
                // null on deselect, so confirm then reports nothing.
                mTempPosition = position;
                if (isSelect) {
                    mLabel = label;
                } else {
                    mLabel = null;
                }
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reset:
                // Both positions go back to -1, so the next showPopupWindow re-selects no label.
                mPosition = -1;
                mTempPosition = -1;
                mLabelsView.clearAllSelect();
                mLabel = null;

                List<FilterTabBean> filterData = new ArrayList<>();

                FilterTabBean tabBean = new FilterTabBean();
                tabBean.setTabId("0");
                tabBean.setTabName("全部类型");

                filterData.add(tabBean);
                mOnFilterSelectedListener.onFilterSelected(filterData);

                dissmissPopupWindow();
                break;
            case R.id.btn_confirm:
                List<FilterTabBean> listData = new ArrayList<>();
                if (mLabel != null) {
                    FilterTabBean bean = new FilterTabBean();
                    bean.setTabId(mLabel.getId());
                    bean.setTabName(mLabel.getName());
                    listData.add(bean);
                }

                // With no label chosen, confirm calls no listener; the popup still closes and
                // mPosition still takes mTempPosition.
                if (!listData.isEmpty()) {
                    mOnFilterSelectedListener.onFilterSelected(listData);
                }
                mPosition = mTempPosition;
                dissmissPopupWindow();
                break;
            // Any other clicked view, such as the root view registered in initView, just dismisses
            // without reporting.
            default:
                dissmissPopupWindow();
                break;

        }
    }

    @Override
    public void showPopupWindow(View parent) {
        super.showPopupWindow(parent);
        // -1 means nothing has been confirmed yet, so the LabelsView is left unselected.
        if (mPosition != -1) {
            mLabelsView.setSelects(mPosition);
        }
    }

    //2、数据转换
    private class DataTask extends AsyncTask<List, Void, List<Label>> {
        @Override
        protected List<Label> doInBackground(List... params) {
            // The List parameter is raw, so its elements are treated as FilterTabBean without a
            // check.
            List<FilterTabBean> tabList = params[0];
            List<Label> labelList = new ArrayList<>();
            // A null or empty input yields an empty label list, so the LabelsView is given no
            // labels.
            if (tabList != null && !tabList.isEmpty()) {
                for (FilterTabBean tabBean : tabList) {
                    Label label = new Label();
                    label.setId(tabBean.getTabId());
                    label.setName(tabBean.getTabName());
                    labelList.add(label);
                }
            }
            return labelList;
        }

        @Override
        protected void onPostExecute(List<Label> labelList) {
            super.onPostExecute(labelList);
            // The cast holds because doInBackground always returns an ArrayList.
            mLabelsView.setLabels((ArrayList<Label>) labelList);
        }
    }
}
