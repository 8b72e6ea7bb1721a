/*
 * Loads the current user's own attendance for a worker screen. getWorkAttendanceList asks the
 * model for the current calendar month's records, which return through
 * getWorkAttendanceListCallback. getMyAttendance fetches two totals in a background task, turns
 * their times into hours and hands day hours, month days and month hours to the view.
 */
package com.evvodex.project.presenter;

import android.os.AsyncTask;

import com.evvodex.project.bean.MyAttendanceHourBean;
import com.evvodex.project.bean.WorkAttendanceDetailBean;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.WorkManItemListContract;
import com.evvodex.project.model.WorkManItemModel;

import java.util.Calendar;
import java.util.List;

public class WorkManItemPresenter extends ProjectBaseItemPresenter implements WorkManItemListContract.Presenter {

    private WorkManItemModel mModel;
    private WorkManItemListContract.View mView;

    public WorkManItemPresenter(WorkManItemListContract.View view) {
        super(view);
        mView = view;
        mModel = new WorkManItemModel(this);
    }

    @Override
    public void getWorkAttendanceList() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar months count from zero, hence the + 1: March gives 2 and is sent as "3". The
        // organization id is sent empty.
        int month = c.get(Calendar.MONTH) + 1;
        mModel.requestWorkAttendance(UserInfoManager.getInstance().getUserId(), String.valueOf(year), String.valueOf(month), "");
    }

    @Override
    public void getWorkAttendanceListCallback(List<WorkAttendanceDetailBean.WorkAttendance> list) {
        mView.getWorkAttendanceListCallback(list);
    }

    @Override
    public void getMyAttendance() {
        new AsyncTask<Void, Void, Void>() {
            // These fields stay 0 when a response is null, not OK or has no content, so the view
            // then receives zeros.
            private float dayHours;
            private float monthDays;
            private float monthHours;

            @Override
            protected Void doInBackground(Void... params) {
                // Both requests run one after the other on the background thread, and each returns
                // its bean directly.
                MyAttendanceHourBean dayBean = mModel.requestMyAttendance("1");
                MyAttendanceHourBean monthBean = mModel.requestMyAttendance("2");
                if (dayBean != null) {
                    if (dayBean.isBusniessOk()) {
                        if (dayBean.getContent() != null) {
                            int totalTimes = dayBean.getContent().getTotalTimes();
                            // Dividing by 60f keeps the fraction, so 90 becomes 1.5, where integer
                            // division would give 1.
                            dayHours = totalTimes / 60f;
                        }
                    }
                }
                if (monthBean != null) {
                    if (monthBean.isBusniessOk()) {
                        if (monthBean.getContent() != null) {
                            this.monthDays = monthBean.getContent().getTotalDays();
                            int totalTimes = monthBean.getContent().getTotalTimes();
                            this.monthHours = totalTimes / 60f;
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Unlike the other tasks in these presenters, this one neither shows nor hides a
                // loading indicator.
                if (isViewAttach()) {
                    mView.getMyAttendanceCallback(dayHours, monthDays, monthHours);
                }
            }
        }.execute();
    }
}
