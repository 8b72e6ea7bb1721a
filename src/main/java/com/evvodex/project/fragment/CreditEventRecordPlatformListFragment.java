/*
 * Shows a searchable, filterable list of credit event records, opened through launch, which stores
 * a platform-data flag that onCreate reads back and getListAdapter hands to the adapter.
 * onActivityCreated makes the filter tab bar visible and fills it with seven event types. Picking
 * a type updates mType and typing updates mKeyWord, and both then call refresh; sendRequestData
 * sends both values to the presenter. The app-wide setFindJob flag is cleared in onActivityCreated
 * and set again in onDestroy, so those two calls stay paired over the fragment's lifetime.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.bean.QuestionType;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.popupwindow.FilterTabBean;

import java.util.ArrayList;
import java.util.List;

public class CreditEventRecordPlatformListFragment extends CreditEventRecordListFragment {
    /**
     * Stays false when the arguments lack the key, and it must be read before getListAdapter runs,
     * or the adapter is built with false.
     */
    private boolean isPlatformData;//是否是后台数据
    /**
     * Tab id of the chosen event type, which is passed as the last argument of requestList: null
     * until a filter is picked and empty after the selection is cleared.
     */
    private String mType;

    /**
     * The flag travels under the same key that onCreate checks, so the two strings must stay
     * identical.
     */
    public static void launch(Context context, boolean isPlatformData) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", isPlatformData);
        ViewUtil.showSimpleBack(context, SimpleBackPage.PLATFORM_CREDIT_EVENT_RECORD, bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("com.evvodex.project.INTENT_BOOLEAN")) {
            isPlatformData = bundle.getBoolean("com.evvodex.project.INTENT_BOOLEAN", false);
        }
    }

    @Override
    protected void addHeaderView() {
        // Inflated with a null parent, so no container layout params apply to its root, and the
        // adapter shows it above the records.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_filtertab_placeholder, null);
        mAdapter.addHeaderView(view);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_work_record;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cleared here and set back in onDestroy, so keep both calls in step if either moves.
        KtpApp.getInstance().setFindJob(false);
        mFilterTabView.setVisibility(View.VISIBLE);
        initTop();
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new CreditEventRecordPlatformListAdapter(getActivity(), false, isPlatformData);
    }

    @Override
    protected void sendRequestData() {
        // Keyword, end time, paging, score bounds and mType all come from shared fields; the
        // second and fourth arguments are fixed, and isMy() always returns false here.
        mPresenter.requestList(UserInfoManager.getInstance().getUserId(), "0", mKeyWord, "", mEndTime, mPage.getP(), mPage.getLimit(), isMy(), mScoreLower, mScoreUpper, mType);
    }

    @Override
    public boolean isMy() {
        return false;
    }

    @Override
    protected String getCacheKeyPrefix() {
        // User id and project id keep one user's or project's cached pages apart from another's;
        // for example, user 7 in project 3 gives platform_credit_event_record_list_7_3.
        return "platform_credit_event_record_list_" + UserInfoManager.getInstance().getUserId() + "_" + KtpApp.getProjectId();
    }

    // 事件类型筛选项
    private void initTop() {
        // Each tab uses type 10 and takes its id and label from one QuestionType constant, and
        // that id is what onFilterSelected later copies into mType.
        List<FilterTabBean> filterTabBeans = new ArrayList<>();

        FilterTabBean filterTabBean = new FilterTabBean();
        filterTabBean.setType(10);
        filterTabBean.setTabId(QuestionType.QuestionType_WeiDuGongDi.getKey());
        filterTabBean.setTabName(QuestionType.QuestionType_WeiDuGongDi.getValue());
        filterTabBeans.add(filterTabBean);


        filterTabBean = new FilterTabBean();
        filterTabBean.setType(10);
        filterTabBean.setTabId(QuestionType.QuestionType_ShanDongNaoShi.getKey());
        filterTabBean.setTabName(QuestionType.QuestionType_ShanDongNaoShi.getValue());
        filterTabBeans.add(filterTabBean);

        filterTabBean = new FilterTabBean();
        filterTabBean.setType(10);
        filterTabBean.setTabId(QuestionType.QuestionType_EYiShangFang.getKey());
        filterTabBean.setTabName(QuestionType.QuestionType_EYiShangFang.getValue());
        filterTabBeans.add(filterTabBean);

        filterTabBean = new FilterTabBean();
        filterTabBean.setType(10);
        filterTabBean.setTabId(QuestionType.QuestionType_EYiTingGong.getKey());
        filterTabBean.setTabName(QuestionType.QuestionType_EYiTingGong.getValue());
        filterTabBeans.add(filterTabBean);

        filterTabBean = new FilterTabBean();
        filterTabBean.setType(10);
        filterTabBean.setTabId(QuestionType.QuestionType_XingShiFanZui.getKey());
        filterTabBean.setTabName(QuestionType.QuestionType_XingShiFanZui.getValue());
        filterTabBeans.add(filterTabBean);

        filterTabBean = new FilterTabBean();
        filterTabBean.setType(10);
        filterTabBean.setTabId(QuestionType.QuestionType_ZhiAnWeiFa.getKey());
        filterTabBean.setTabName(QuestionType.QuestionType_ZhiAnWeiFa.getValue());
        filterTabBeans.add(filterTabBean);

        filterTabBean = new FilterTabBean();
        filterTabBean.setType(10);
        filterTabBean.setTabId(QuestionType.QuestionType_Other.getKey());
        filterTabBean.setTabName(QuestionType.QuestionType_Other.getValue());
        filterTabBeans.add(filterTabBean);


        mFilterTabView.setFilterItem(filterTabBeans, 9);
    }


    @Override
    public void afterSearchTextChanged(Editable s) {
        Log.i("afterSearchTextChanged", "" + s.toString());
        // Every edit starts a new request through refresh, so typing a five-letter word sends five
        // refreshes.
        mKeyWord = s.toString();
        refresh();
    }

    @Override
    public void onFilterSelected(List<FilterTabBean> selectedBeans) {
        // Reset first so that a cleared or null selection sends an empty type; with several tabs
        // selected the loop keeps only the last one's id, so tabs A then B give B.
        mType = "";
        if (selectedBeans != null && !selectedBeans.isEmpty()) {
            for (FilterTabBean selectedBean : selectedBeans) {
                mType = selectedBean.getTabId();
            }
        }
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KtpApp.getInstance().setFindJob(true);
        Log.i("onDestroy", "onDestroy");
    }
}
