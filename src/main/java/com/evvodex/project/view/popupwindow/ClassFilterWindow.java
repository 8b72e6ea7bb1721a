/*
 * Shows the incoming filter entries as multi-select labels and reports the chosen ids to the
 * listener as one class-typed FilterTabBean. The base constructor runs initView before this
 * constructor's body, so the label view already exists when ClassTask starts. ClassTask builds the
 * Label list off the main thread and hands it to the label view in onPostExecute. Reset, confirm
 * and taps elsewhere on the root view all end in the animated dismiss of the base class.
 */
package com.evvodex.project.view.popupwindow;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evvodex.project.R;
import com.evvodex.project.bean.Label;
import com.evvodex.project.view.LabelsView;

import java.util.ArrayList;
import java.util.List;

public class ClassFilterWindow extends FilterPopWindow {

    private LinearLayout mGroupView;
    private LabelsView mLabelView;
    private Button mBtnReset;
    private Button mBtnConfirm;

    public ClassFilterWindow(Context context, List<FilterTabBean> list, int filterType, int styleType, OnFilterSelectedListener listener) {
        super(context, list, filterType, styleType, listener);
        // This runs after super() returns, so mLabelView has been set by initView. It must also
        // not gain a field initializer, since subclass initializers run after the base constructor
        // and would overwrite it.
        new ClassTask().execute(list);
    }

    @Override
    public void initView() {
        // The root view fills the window, so a tap outside the buttons reaches the default branch
        // of onClick and closes the popup.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_class_filter, null);
        mRootView.setOnClickListener(this);
        mGroupView = (LinearLayout) mRootView.findViewById(R.id.ll_group);
        mLabelView = (LabelsView) mRootView.findViewById(R.id.label_view);
        mBtnReset = (Button) mRootView.findViewById(R.id.btn_reset);
        mBtnConfirm = (Button) mRootView.findViewById(R.id.btn_confirm);
        mBtnReset.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        setContentView(mRootView);
        mLabelView.setSelectType(LabelsView.SelectType.MULTI);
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
            // Reset clears the selection and sends one class bean whose tab id is an empty string.
            // The listener therefore receives a cleared class filter rather than an empty list.
            case R.id.btn_reset:
                mLabelView.clearAllSelect();
                List<FilterTabBean> data = new ArrayList<>();
                FilterTabBean bean = new FilterTabBean();
                bean.setType(FilterConfig.RETURN_TYPE_CLASS);
                bean.setTabId("");
                data.add(bean);
                if (!data.isEmpty()) {
                    mOnFilterSelectedListener.onFilterSelected(data);
                }
                dissmissPopupWindow();
                break;
            case R.id.btn_confirm:
                mLabelView.confirmLastDataIsChanged();
                List<FilterTabBean> list = new ArrayList<>();
                List<Label> selectLabels = mLabelView.getSelectedLabelList();
                if (selectLabels != null && !selectLabels.isEmpty()) {
                    StringBuilder sb = new StringBuilder();
                    // The selected label ids are joined with commas, for example ids "3" and "7"
                    // give the tab id "3,7".
                    for (int i = 0; i < selectLabels.size(); i++) {
                        if (i > 0) {
                            sb.append(",");
                        }
                        sb.append(selectLabels.get(i).getId());
                    }
                    FilterTabBean fb = new FilterTabBean();
                    fb.setType(FilterConfig.RETURN_TYPE_CLASS);
                    fb.setTabId(sb.toString());
                    list.add(fb);
                }
                // The listener is called even when no label is selected; in that case it receives
                // an empty list.
                mOnFilterSelectedListener.onFilterSelected(list);
                dissmissPopupWindow();
                break;
            default:
                dissmissPopupWindow();
                break;
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
    }

    /**
     * Turns each FilterTabBean into a Label with the same id and name. A null or empty input gives
     * an empty list.
     */
    private class ClassTask extends AsyncTask<List, Void, List<Label>> {

        @Override
        protected List<Label> doInBackground(List... params) {
            List<FilterTabBean> data = params[0];
            List<Label> labels = new ArrayList<>();
            if (data != null && !data.isEmpty()) {
                for (FilterTabBean bean : data) {
                    Label lable = new Label();
                    lable.setId(bean.getTabId());
                    lable.setName(bean.getTabName());
                    labels.add(lable);
                }
            }
            return labels;
        }

        @Override
        protected void onPostExecute(List<Label> labels) {
            super.onPostExecute(labels);
            // The cast holds because doInBackground always returns an ArrayList.
            mLabelView.setLabels((ArrayList<Label>) labels);
        }
    }
}
