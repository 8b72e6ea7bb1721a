/*
 * Shows one foreman's workers and their attendance for a single day, built entirely from data
 * passed in the launch arguments. launch() packs the date, the foreman's name and the worker list
 * into a Bundle and opens this page through the simple-back container. onViewCreated() reads the
 * same three keys and lets the presenter turn them into list rows. It then hands those rows
 * straight to the base list fragment, so loadData() has nothing to fetch.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.evvodex.project.adapter.AttendanceWorkerTodayAdapter;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.User;
import com.evvodex.project.bean.WorkAttendanceBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.AttendanceWorkerTodayContract;
import com.evvodex.project.presenter.AttendanceWorkerTodayPresenter;
import com.evvodex.project.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>功能说明           // 考勤统计（农民工）当日考勤</p>
 *
 */
public class AttendanceWorkerTodayFragment extends BaseRecycleViewFragment<AttendanceWorkerTodayPresenter, AttendanceWorkerTodayContract.View>
        implements AttendanceWorkerTodayContract.View {

    /**
     * The keys written here must match the ones read in onViewCreated; the list key is spelled the
     * same in both places.
     */
    public static void launch(Context context, String date, WorkAttendanceBean.ForeMan foreManBean) {

        Bundle data = new Bundle();
        data.putString("com.evvodex.project.INTENT_TEXT", date);
        data.putString("com.evvodex.project.INTENT_TITLE", foreManBean.getPoName());
        // getGrList() must actually return an ArrayList, or this cast throws ClassCastException;
        // the ArrayList is what makes the list storable as a Serializable in the Bundle.
        data.putSerializable("com.evvodex.projecto.INTENT_LIST", (ArrayList) foreManBean.getGrList());
        ViewUtil.showSimpleBack(context, SimpleBackPage.ATTENDANCE_WORKER_TODAY, data);
    }

    @Override
    protected AttendanceWorkerTodayPresenter onCreatePresenter() {
        return new AttendanceWorkerTodayPresenter(this);
    }

    /**
     * Intentionally empty, because the rows come only from the arguments and no request is made.
     */
    @Override
    protected void loadData() {
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new AttendanceWorkerTodayAdapter(getContext(), mRecycleView);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSwipeRefresh.setState(false);

        // This assumes the page was opened through launch(); with no arguments, data is null and
        // the next line throws.
        Bundle data = getArguments();
        String date = data.getString("com.evvodex.project.INTENT_TEXT");
        String poName = data.getString("com.evvodex.project.INTENT_TITLE");
        List<User> dataList = (List<User>) data.getSerializable("com.evvodex.projecto.INTENT_LIST");

        // The presenter builds the display rows from the date, foreman name and workers, and
        // passing them to executeOnLoadDataSuccess fills the adapter as if a load had finished.
        List list = mPresenter.dealDataList(date, poName, dataList);
        executeOnLoadDataSuccess(list);
    }
}
