/*
 * Shows a paged, searchable list of workers coming into and going out of the current project. The
 * base class drives paging through mPage and calls sendRequestData, which asks the presenter for
 * one page filtered by mKeyword. The presenter replies through requestOutInListCallback, which
 * passes the result to the base class's success or error handler and then always to its finish
 * step. readList, parseList and getResponseList let the base class rebuild the shared mOutInBean
 * from a serialized copy or a JSON response and take its gr_list.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.adapter.AttendanceOutInAdapter;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.WorkerAttendanceOutInBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.AttendanceOutInContract;
import com.evvodex.project.presenter.AttendanceOutInPresenter;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.FilterTabView;
import com.evvodex.project.view.popupwindow.OnPopTabSetListener;

import java.io.Serializable;
import java.util.List;

/**
 * des: 项目进出人员
 */

public class AttendanceOutInFragment extends BaseRecycleViewFragment<AttendanceOutInPresenter, AttendanceOutInContract.View>
        implements AttendanceOutInContract.View, FilterTabView.OnSearchTextChangedListener, OnPopTabSetListener {
    @BindView(R.id.filter_tabview)
    FilterTabView mFilterTabView;
    /**
     * The last bean read or parsed; getResponseList draws its rows from this shared field.
     */
    private WorkerAttendanceOutInBean mOutInBean;
    /**
     * Null until the first search edit, and sent with every page request.
     */
    private String mKeyword;
    private List<WorkerAttendanceOutInBean.WorkerOutInInfo> mAttendanceOutInDataList;

    public static void launch(Context context) {
        ViewUtil.showSimpleBack(context, SimpleBackPage.ATTENDANCE_OUT_IN, null);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_work_attendance_out_in_list;
    }

    @Override
    protected AttendanceOutInPresenter onCreatePresenter() {
        return new AttendanceOutInPresenter(this);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new AttendanceOutInAdapter(getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets 15 rows per page here in onCreate, before the first request reads the limit.
        mPage.setLimit(15);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mFilterTabView.setTextHint("搜索工人");

        mFilterTabView.setOnPopTabSetListener(this);
        mFilterTabView.setOnSearchTextChangedListener(this);
    }

    @Override
    protected void addHeaderView() {
        // Inflated with no parent and added as the adapter's header, so it sits above the data
        // rows.
        View phHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_filtertab_placeholder, null, false);
        mAdapter.addHeaderView(phHeaderView);
    }

    @Override
    protected void sendRequestData() {
        // Each page request carries the project, the current user, the keyword and the page number
        // and size from mPage.
        mPresenter.requestDataList(KtpApp.getProjectId(), UserInfoManager.getInstance().getUserId(), mKeyword, mPage.getP(), mPage.getLimit());
    }

    @Override
    public boolean isNeedInterceptTouchEvent() {
        return true;
    }

    @Override
    public BaseBean readList(Serializable seri) {
        // The cast assumes the serialized object is a WorkerAttendanceOutInBean, and the result is
        // stored so getResponseList can use it.
        mOutInBean = (WorkerAttendanceOutInBean) seri;
        return mOutInBean;
    }

    @Override
    public BaseBean parseList(String response) throws Exception {
        mOutInBean = WorkerAttendanceOutInBean.parse(response, WorkerAttendanceOutInBean.class);
        return mOutInBean;
    }

    @Override
    public List<?> getResponseList() {
        // Returns null instead of throwing when nothing has been parsed or the content part is
        // missing.
        if (mOutInBean == null || mOutInBean.getContent() == null) {
            return null;
        }
        mAttendanceOutInDataList = mOutInBean.getContent().getGr_list();
        return mAttendanceOutInDataList;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void requestOutInListCallback(List<WorkerAttendanceOutInBean.WorkerOutInInfo> workerOutInInfoList) {
        // Only a null list counts as failure, so an empty list still goes through the success
        // path.
        if (workerOutInInfoList != null) {
            executeOnLoadDataSuccess(workerOutInInfoList);
        } else {
            executeOnLoadDataError("加载数据失败");
        }
        // Runs after both success and error so the loading state always ends.
        executeOnLoadFinish();
    }

    @Override
    public void onPopTabSet(int position, String text, Object value, String origin) {
    }

    @Override
    public void afterSearchTextChanged(Editable s) {
        // Every text change stores the new keyword and calls refresh, so each edit starts a new
        // request.
        mKeyword = s.toString();
        refresh();
    }

}
