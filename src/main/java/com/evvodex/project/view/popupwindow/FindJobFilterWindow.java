/*
 * A filter popup for a job search screen with four label groups: city, work type, status and
 * experience. It turns the incoming FilterTabBean list into labels for each group and shows a
 * status group that depends on the app role. When the user confirms, it joins the selected label
 * ids of each group into one FilterTabBean per group. Reset clears every group and sends a single
 * reset bean to the listener. The numeric type codes 2, 1, 8 and 12 link each group in
 * fixFilterTabList to the same group in onClick, so the two places must be changed together.
 */
package com.evvodex.project.view.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.bean.Label;
import com.evvodex.project.view.LabelsView;

import java.util.ArrayList;
import java.util.List;

public class FindJobFilterWindow extends FilterPopWindow {
    private LinearLayout mGroupView;
    private int mPosition = -1;
    private int mTempPosition = -1;
    private TextView mTvExp;
    private LabelsView mCityLabelsView;
    private LabelsView mWorkTypeLabelView;
    private LabelsView mStatusLabelView;
    private LabelsView mExpLabelView;

    private Label mLabel;

    public FindJobFilterWindow(Context context, List list, int width, int height, OnFilterSelectedListener listener) {
        super(context, list, width, height, listener);
        // fixFilterTabList uses the label views right away, so they must already be assigned by
        // the time super(...) returns.
        fixFilterTabList(list);
    }

    @Override
    public void initView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_filter_find_job, null);
        mTvExp = (TextView) mRootView.findViewById(R.id.tv_exp);
        mGroupView = (LinearLayout) mRootView.findViewById(R.id.ll_group);
        mCityLabelsView = (LabelsView) mRootView.findViewById(R.id.label_city);
        mWorkTypeLabelView = (LabelsView) mRootView.findViewById(R.id.label_work_type);
        mStatusLabelView = (LabelsView) mRootView.findViewById(R.id.label_status);
        mExpLabelView = (LabelsView) mRootView.findViewById(R.id.label_exp);
        mRootView.findViewById(R.id.btn_reset).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_confirm).setOnClickListener(this);
        // A click on the root view goes to the default branch of onClick, so a tap outside the
        // buttons closes the popup.
        mRootView.setOnClickListener(this);
        TextView tvStatus = (TextView) mRootView.findViewById(R.id.tv_status);
        View vStatus = mRootView.findViewById(R.id.v_status);
        // Only the project role hides the status group outright. The foreman and work man roles
        // show it only when the stored find-job tab is the project recruit tab. In the work man
        // case with any other tab, visibility is left as the layout sets it.
        if (KtpApp.isProject()) {
            tvStatus.setVisibility(View.GONE);
            mStatusLabelView.setVisibility(View.GONE);
        } else if (KtpApp.isForeMan()) {
            String findJobTab = KtpApp.getInstance().getFindJobTab();
            if ("ForemanProjectRecruitFragment".equals(findJobTab)) {
                tvStatus.setVisibility(View.VISIBLE);
                mStatusLabelView.setVisibility(View.VISIBLE);
                vStatus.setVisibility(View.VISIBLE);
            } else {
                tvStatus.setVisibility(View.GONE);
                mStatusLabelView.setVisibility(View.GONE);
            }
        } else if (KtpApp.isWorkMan()) {
            String findJobTab = KtpApp.getInstance().getFindJobTab();
            if ("ForemanProjectRecruitFragment".equals(findJobTab)) {
                tvStatus.setVisibility(View.VISIBLE);
                mStatusLabelView.setVisibility(View.VISIBLE);
                vStatus.setVisibility(View.VISIBLE);
            }
        }

        setContentView(mRootView);
        // The same header view shows one of two fixed labels, chosen by whether the app is in
        // recruit-worker mode.
        if (KtpApp.getInstance().isRecruitWorker()) {
            mTvExp.setText("经验");
        } else {
            mTvExp.setText("规模");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public View getRealContentView() {
        // Returns the inner group rather than the whole root, so the base class can tell the panel
        // apart from the area around it.
        return mGroupView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                List<FilterTabBean> list = new ArrayList<>();
                // Each group is told to confirm its latest change before its selection is read.
                // This step is repeated for every group below.
                mCityLabelsView.confirmLastDataIsChanged();
                List<Label> citys = mCityLabelsView.getSelectedLabelList();
                if (citys != null && !citys.isEmpty()) {
                    StringBuilder labelBuilder = new StringBuilder();
                    // Ids are joined with commas and no trailing separator. For example, selected
                    // ids "3" and "7" give "3,7".
                    for (int i = 0; i < citys.size(); i++) {
                        if (i > 0) {
                            labelBuilder.append(",");
                        }
                        labelBuilder.append(citys.get(i).getId());
                    }
                    FilterTabBean tabBean = new FilterTabBean();
                    // Type 2 is the city group, the same code that fixFilterTabList routes into
                    // the city view.
                    tabBean.setType(2);
                    tabBean.setTabId(labelBuilder.toString());
                    list.add(tabBean);
                }

                mWorkTypeLabelView.confirmLastDataIsChanged();
                List<Label> works = mWorkTypeLabelView.getSelectedLabelList();
                if (works != null && !works.isEmpty()) {
                    StringBuilder labelBuilder = new StringBuilder();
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

                mStatusLabelView.confirmLastDataIsChanged();
                List<Label> status = mStatusLabelView.getSelectedLabelList();
                if (status != null && !status.isEmpty()) {
                    StringBuilder labelBuilder = new StringBuilder();
                    for (int i = 0; i < status.size(); i++) {
                        if (i > 0) {
                            labelBuilder.append(",");
                        }
                        labelBuilder.append(status.get(i).getId());
                    }
                    FilterTabBean tabBean = new FilterTabBean();
                    tabBean.setType(8);
                    tabBean.setTabId(labelBuilder.toString());
                    list.add(tabBean);
                }

                mExpLabelView.confirmLastDataIsChanged();
                List<Label> exps = mExpLabelView.getSelectedLabelList();
                if (exps != null && !exps.isEmpty()) {
                    StringBuilder labelBuilder = new StringBuilder();
                    for (int i = 0; i < exps.size(); i++) {
                        if (i > 0) {
                            labelBuilder.append(",");
                        }
                        labelBuilder.append(exps.get(i).getId());
                    }
                    FilterTabBean tabBean = new FilterTabBean();
                    tabBean.setType(12);
                    tabBean.setTabId(labelBuilder.toString());
                    list.add(tabBean);
                }
                // A group with no selection adds no bean, so the listener may receive an empty
                // list when nothing is chosen.
                mOnFilterSelectedListener.onFilterSelected(list);
                mPosition = mTempPosition;
                dissmissPopupWindow();
                break;
            case R.id.btn_reset:
                // Reset sends one bean whose only content is the reset type, rather than an empty
                // list.
                mPosition = -1;
                mTempPosition = -1;
                mCityLabelsView.clearAllSelect();
                mWorkTypeLabelView.clearAllSelect();
                mStatusLabelView.clearAllSelect();
                mExpLabelView.clearAllSelect();
                mLabel = null;

                List<FilterTabBean> allList = new ArrayList<>();
                FilterTabBean tabBean = new FilterTabBean();
                tabBean.setType(FilterConfig.RETURN_TYPE_RESET);
                allList.add(tabBean);
                mOnFilterSelectedListener.onFilterSelected(allList);
                dissmissPopupWindow();
                break;
            // Any other click only closes the popup and sends nothing.
            default:
                dissmissPopupWindow();
                break;
        }
    }

    @Override
    public void showPopupWindow(View parent) {
        super.showPopupWindow(parent);
        // Runs after super so the label views line up their selection with the last confirmed list
        // once the popup is shown.
        mCityLabelsView.fixPositionWithLastList();
        mStatusLabelView.fixPositionWithLastList();
        mWorkTypeLabelView.fixPositionWithLastList();
        mExpLabelView.fixPositionWithLastList();
    }

    private void fixFilterTabList(List<FilterTabBean> filters) {
        ArrayList<Label> citys = new ArrayList<>();
        ArrayList<Label> statuss = new ArrayList<>();
        ArrayList<Label> works = new ArrayList<>();
        ArrayList<Label> exps = new ArrayList<>();
        if (filters != null && !filters.isEmpty()) {
            for (FilterTabBean filter : filters) {
                // Each bean becomes a label with the bean's id and name. Beans whose type is not
                // one of the four codes are dropped.
                int type = filter.getType();
                Label label = new Label();
                label.setId(filter.getTabId());
                label.setName(filter.getTabName());
                if (type == 8) {
                    statuss.add(label);
                } else if (type == 1) {
                    works.add(label);
                } else if (type == 12) {
                    exps.add(label);
                } else if (type == 2) {
                    citys.add(label);
                }
            }
        }
        // Every group gets a list, which is empty when filters is null or has no matching type.
        mStatusLabelView.setLabels(statuss);
        mCityLabelsView.setLabels(citys);
        mWorkTypeLabelView.setLabels(works);
        mExpLabelView.setLabels(exps);
    }
}
