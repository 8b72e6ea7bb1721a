/*
 * Turns a flat worker list into the rows of a grouped "today's attendance" screen. Row order is: a
 * parent header with the date and project name, then an attended-count group header and its child
 * row, then a not-attended-count group header and its child row. The list-request machinery comes
 * from ListRequestPresenter.
 */
package com.evvodex.project.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.evvodex.project.adapter.ExpandableBaseRecyclerAdapter;
import com.evvodex.project.bean.AttendanceWorkerTodayBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.contract.AttendanceWorkerTodayContract;

import java.util.ArrayList;
import java.util.List;

public class AttendanceWorkerTodayPresenter extends ListRequestPresenter<AttendanceWorkerTodayContract.View> implements AttendanceWorkerTodayContract.Presenter {

    public AttendanceWorkerTodayPresenter(AttendanceWorkerTodayContract.View view) {
        super(view);
    }

    /**
     * Always returns exactly five rows in this fixed order, whatever the input. Each child row
     * holds all of its group's users in one list, not one row per user.
     */
    @NonNull
    public ArrayList<AttendanceWorkerTodayBean> dealDataList(String date, String projectName, List<User> workerList) {
        ArrayList<AttendanceWorkerTodayBean> worker = new ArrayList<>();
        AttendanceWorkerTodayBean header = new AttendanceWorkerTodayBean(ExpandableBaseRecyclerAdapter.TYPE_PARENT_HEADER);
        header.setDate(date);
        header.setGroupName(projectName);
        worker.add(header);

        AttendanceWorkerTodayBean worksCount = new AttendanceWorkerTodayBean(ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER);
        worksCount.setGroupName("出勤人数");
        worksCount.setDate(date);

        AttendanceWorkerTodayBean workDataList = new AttendanceWorkerTodayBean(ExpandableBaseRecyclerAdapter.TYPE_CHILD);
        workDataList.setDate(date);
        ArrayList<User> workDataItems = new ArrayList<>();
        workDataList.setWorkers(workDataItems);

        AttendanceWorkerTodayBean unworksCount = new AttendanceWorkerTodayBean(ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER);
        unworksCount.setDate(date);
        unworksCount.setGroupName("未出勤人数");

        AttendanceWorkerTodayBean unWorkDataList = new AttendanceWorkerTodayBean(ExpandableBaseRecyclerAdapter.TYPE_CHILD);
        unWorkDataList.setDate(date);
        ArrayList<User> unWorkDataItems = new ArrayList<>();
        unWorkDataList.setWorkers(unWorkDataItems);

        // workerList must not be null, or the for-each throws a NullPointerException.
        for (User user : workerList) {
            // A blank count, or "0" after trimming (including " 0 "), means not attended. Any
            // other value, such as "1" or "00", means attended.
            if (TextUtils.isEmpty(user.getAttendanceCount()) || "0".equals(user.getAttendanceCount().trim())) {
                unWorkDataItems.add(user);
            } else {
                workDataItems.add(user);
            }
        }

        // The counts come from the split sizes. For example, 3 attended out of 5 gives counts 3
        // and 2.
        worksCount.setCount(workDataItems.size());
        worker.add(worksCount);
        if (workDataItems.size() > 0) {
            worker.add(workDataList);
        } else {
            // An empty child row is still added, but flagged as empty, so row positions stay the
            // same in both branches.
            workDataList.setAttendanceEmptyView(true);
            worker.add(workDataList);
        }

        unworksCount.setCount(unWorkDataItems.size());
        worker.add(unworksCount);
        if (unWorkDataItems.size() > 0) {
            worker.add(unWorkDataList);
        } else {
            // A separate flag from the attended case lets the two empty states be told apart.
            unWorkDataList.setUnAttendanceEmptyView(true);
            worker.add(unWorkDataList);
        }

        return worker;
    }
}
