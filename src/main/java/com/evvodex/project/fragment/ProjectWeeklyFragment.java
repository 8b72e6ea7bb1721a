/*
 * Shows a weekly project summary for a chosen Sunday-to-Saturday range, starting with the previous
 * week. The range is held in mStartTimeL and mEndTimeL as milliseconds. sendRequestData formats
 * them as yyyy-MM-dd for the presenter, and the week picker in goDataSelect replaces them and
 * reloads. getResponseList turns the parsed model into three fixed rows (attendance, quality,
 * safety), and onRecycleViewItemClick opens a statistics screen for the tapped row's position with
 * the same range.
 */
package com.evvodex.project.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.ProjectWeeklyAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.contract.ProjectWeeklyContract;
import com.evvodex.project.model.ProjectWeeklyBean;
import com.evvodex.project.model.ProjectWeeklyModel;
import com.evvodex.project.presenter.ProjectWeeklyPresenter;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.view.ChooseWeekDateView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ProjectWeeklyFragment extends BaseRecycleViewFragment<ProjectWeeklyPresenter, ProjectWeeklyContract.View>
        implements ProjectWeeklyContract.View {

    /**
     * Calendar handed to the week picker; created on the first open and kept between opens.
     */
    private Calendar calendar;
    /**
     * Set once a week has been confirmed; after that the picker reopens at the confirmed week
     * instead of today.
     */
    private boolean isOk;
    private long mStartTimeL;
    private long mEndTimeL;
    private ProjectWeeklyModel mProjectWeeklyModel;

    @Override
    public void deleteSuccess(boolean success) {

    }

    @Override
    protected void sendRequestData() {
        // Both bounds are sent as day-only yyyy-MM-dd text.
        mPresenter.requestList(
              DateUtil.getFormatDate(mStartTimeL, "yyyy-MM-dd")
              , DateUtil.getFormatDate(mEndTimeL, "yyyy-MM-dd"));

    }

    @Override
    public BaseBean readList(Serializable o) {
        mProjectWeeklyModel = (ProjectWeeklyModel) o;
        return mProjectWeeklyModel;
    }

    @Override
    public BaseBean parseList(String response) throws Exception {
        mProjectWeeklyModel = ProjectWeeklyModel.parse(response, ProjectWeeklyModel.class);
        return mProjectWeeklyModel;
    }

    @Override
    public List<?> getResponseList() {
        if (mProjectWeeklyModel != null && mProjectWeeklyModel.getContent() != null) {
            // mList is reused across loads, so it is cleared before the three rows are added
            // again.
            if (mList.size() > 0) {
                mList.clear();
            }
            ProjectWeeklyModel.Content content = mProjectWeeklyModel.getContent();
            // Row 0 is built from the check-work totals; with no check-work data it is still
            // added, only with its fields unset.
            ProjectWeeklyBean bean1 = new ProjectWeeklyBean();
            ProjectWeeklyModel.CheckWork checkWork = content.getCheckwork();

            if (checkWork != null) {
                bean1.setTotal(checkWork.getTotalworkhours());
                bean1.setTeam(checkWork.getAttendance());
            }
            mList.add(bean1);
            // Rows 1 and 2 are the quality and safety beans as returned; their order must match
            // the positions handled in onRecycleViewItemClick.
            mList.add(content.getQuality());
            mList.add(content.getSafe());

        }
        // With no model or content, mList is returned unchanged and may still hold the previous
        // rows.
        return mList;
    }

    private List<ProjectWeeklyBean> mList = new ArrayList<>();
    @BindView(R.id.ll_time)
    RelativeLayout mLlTime;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    /**
     * Today's date as text, taken once when the fragment is created and used to reset the picker.
     */
    String currentTime = DateUtil.getFormatDateTime(Calendar.getInstance().getTime(), "yyyy-MM-dd");

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // This local calendar hides the field of the same name and only computes the default
        // range.
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        // Going back seven days first puts the range in the previous week. The week is taken to
        // start on Sunday whatever the locale.
        calendar.add(Calendar.DATE,-7);
        // On a Wednesday, going back seven days gives last week's Wednesday; setting SUNDAY moves
        // three days earlier, and SATURDAY then lands three days after that Wednesday.
        calendar.set(Calendar.DAY_OF_WEEK,Calendar.SUNDAY);
        String startTime = DateUtil.getFormatDateTime(calendar.getTime(),"yyyy年MM月dd日");
        calendar.set(Calendar.DAY_OF_WEEK,Calendar.SATURDAY);
        String endTime  = DateUtil.getFormatDateTime(calendar.getTime(),"yyyy年MM月dd日");
        // The millisecond bounds come from the same day strings shown in mTvTime, so the label and
        // the request cover the same days.
        mStartTimeL = DateUtil.dataToLong(startTime,"yyyy年MM月dd日");
        mEndTimeL  = DateUtil.dataToLong(endTime,"yyyy年MM月dd日");
        // The range fields are filled before the super call, so they already hold the default week
        // when the base class runs.
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mLlTime.setOnClickListener(this);
        mTvTime.setText(startTime+"-"+endTime);
        LogUtil.d("TAG","mStartTimeL:"+mStartTimeL+" mEndTimeL:"+mEndTimeL);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_project_weekly;
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new ProjectWeeklyAdapter();
    }

    @Override
    protected ProjectWeeklyPresenter onCreatePresenter() {
        return new ProjectWeeklyPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_time:
                goDataSelect();
                break;
        }
    }

    @Override
    public void onRecycleViewItemClick(ViewGroup parent, View view, int position) {
        super.onRecycleViewItemClick(parent, view, position);
        // Positions 0, 1 and 2 follow the row order built in getResponseList; 1 and 2 open the
        // same statistics screen with type "1" or "2", and any other position does nothing.
        switch (position) {

            case 0:
                AttendanceRecordStatisticsFragment.lauch(getActivity(),
                      DateUtil.getFormatDate(mStartTimeL, "yyyy-MM-dd"),
                      DateUtil.getFormatDate(mEndTimeL, "yyyy-MM-dd"));
                break;
            case 1:
                QualityCheckStatisticsFragment.lauch(getActivity()
                      ,"1"
                        ,DateUtil.getFormatDate(mStartTimeL, "yyyy-MM-dd")
                        ,DateUtil.getFormatDate(mEndTimeL, "yyyy-MM-dd") );
                break;
            case 2:
                QualityCheckStatisticsFragment.lauch(getActivity()
                        ,"2"
                        ,DateUtil.getFormatDate(mStartTimeL, "yyyy-MM-dd")
                        ,DateUtil.getFormatDate(mEndTimeL, "yyyy-MM-dd") );
                break;

        }


    }

    private void goDataSelect() {
        final ChooseWeekDateView view = new ChooseWeekDateView(getActivity());
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        // Until a selection has been confirmed, the picker starts again at the date the fragment
        // was created.
        if (!isOk) {
            calendar.setTime(DateUtil.getFormatDate(currentTime, "yyyy-MM-dd"));  //每次进入时都默认为当前时间
        }
        view.setSelectTime(mStartTimeL, mEndTimeL);
        view.setCalendar(calendar);
        view.showButtons();
        view.setBackgroundColor(Color.WHITE);
        final ActionSheet actionSheet = ActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager()).addView(view).setCancelableOnTouchOutside(true).setCancelButtonShow(false).show();
        actionSheet.setActionSheetListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
            }

            @Override
            public void onCancelButtonClick(ActionSheet actionSheet) {
            }
        });
        view.setOnCancleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheet.dismiss();
            }
        });
        view.setOnConfirmListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                actionSheet.dismiss();
                long selectEndTime = view.getSelectEndTime();
                long selectStartTime = view.getSelectStartTime();
                // A selection is taken only when both bounds are positive; otherwise the sheet
                // closes and the old range stays.
                if (selectStartTime > 0 && selectEndTime > 0) {
                    // If getCurDate is null, the calendar and isOk stay as they were, but the
                    // range and label still update.
                    if (view.getCurDate() != null) {
                        isOk = true;
                        calendar.setTime(view.getCurDate());
                    }
                    mStartTimeL = selectStartTime;
                    mEndTimeL = selectEndTime;
                    refresh();
                    mTvTime.setText(DateUtil.getFormatDate(mStartTimeL, "yyyy年MM月dd日") + "-" + DateUtil.getFormatDate(mEndTimeL, "yyyy年MM月dd日"));
                }
            }
        });
    }
}
