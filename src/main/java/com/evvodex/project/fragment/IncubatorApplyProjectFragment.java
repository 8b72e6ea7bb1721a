/*
 * Collects a new project's name, start and end dates, area, address, status and introduction, then
 * submits it through ProjectCreatePresenter. Each row of the form is a SettingItemView whose
 * clicks come to onClick. Name, introduction, area and address are filled by screens opened for a
 * result, which onActivityResult matches by request code. Dates come from two date pickers that
 * are built once and check each other. Status comes from an action sheet. The submit menu item
 * runs commitAction, which checks the fields in order, formats the dates and calls the presenter.
 * A successful addProjectCallBack posts an event and closes the host activity.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.activity.LocationActivity;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.PostEvent;
import com.evvodex.project.bean.ProjectInfoNew;
import com.evvodex.project.bean.Region;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.ProjectCreateContract;
import com.evvodex.project.presenter.ProjectCreatePresenter;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.CustomTopBar;
import com.evvodex.project.view.SettingItemView;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.picker.TimePicker;
import org.jaaksi.pickerview.widget.PickerView;

/**
 * Both the presenter's view callbacks and the row click handling are implemented here.
 */
public class IncubatorApplyProjectFragment extends BaseFragment<ProjectCreatePresenter, ProjectCreateContract.View> implements ProjectCreateContract.View {
    @BindView(R.id.siv_project_name)
    SettingItemView mSivProjectName;
    @BindView(R.id.siv_start_date)
    SettingItemView mSivStartDate;
    @BindView(R.id.siv_end_date)
    SettingItemView mSivEndDate;
    @BindView(R.id.siv_project_area)
    SettingItemView mSivProjectArea;
    @BindView(R.id.siv_project_address)
    SettingItemView mSivProjectAddress;
    @BindView(R.id.siv_project_status)
    SettingItemView mSivProjectStatus;
    @BindView(R.id.siv_project_introduce)
    SettingItemView mSivProjectIntroduce;

    /**
     * The pickers are built on their first use and kept, so later taps reopen the same picker with
     * its last selection.
     */
    private TimePicker mStartDatePicker, mEndDatePicker;
    /**
     * These dates are set only by accepted picker selections. Each picker checks against the other
     * date, and commitAction requires both to be non-null.
     */
    private Date mStartDate, mEndDate;

    /**
     * The request codes tell onActivityResult which row a returned result belongs to.
     */
    private static final int REQUEST_CODE_PRONAME = 0x100;
    private static final int REQUEST_CODE_ADDRESS = 0x101;
    private static final int REQUEST_CODE_INTRODUCE = 0x102;
    private static final int REQUEST_CODE_AREA = 0x103;
    /**
     * This is null until a status is picked, and then holds "1" to "4", the picked option's index
     * plus one.
     */
    private String mProjectStatus;

    /**
     * Opens this fragment through the simple-back host page INCUBATOR_APPLY_PROJECT.
     */
    public static void launch(Context context) {
        ViewUtil.showSimpleBack(context, SimpleBackPage.INCUBATOR_APPLY_PROJECT);
    }

    @Override
    protected ProjectCreatePresenter onCreatePresenter() {
        return new ProjectCreatePresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_incubator_apply_project;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before the listener calls below, because the row fields are null
        // until ButterKnife fills them.
        ButterKnife.bind(this, view);
        // Without this call the fragment's onCreateOptionsMenu is not invoked, and the submit item
        // never appears.
        setHasOptionsMenu(true);


        // Every row sends its clicks to this fragment's onClick, which tells them apart by view
        // id.
        mSivProjectName.setOnClickListener(this);
        mSivStartDate.setOnClickListener(this);
        mSivEndDate.setOnClickListener(this);
        mSivProjectArea.setOnClickListener(this);
        mSivProjectAddress.setOnClickListener(this);
        mSivProjectStatus.setOnClickListener(this);
        mSivProjectIntroduce.setOnClickListener(this);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_submit, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Only the submit item triggers validation and submission. The method still returns
            // the superclass result for every item.
            case R.id.menu_submit:
                commitAction();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.siv_project_name:
                // The row's name, its current summary and its hint are passed to the input screen,
                // so it opens with the existing text. The edited text returns under
                // REQUEST_CODE_PRONAME.
                PersonalIntroductionInputFragment.lauch(getActivity(), mSivProjectName.getName(), 100, mSivProjectName.getSummaryText(), mSivProjectName.getHintText(), REQUEST_CODE_PRONAME);
                break;
            case R.id.siv_start_date:
                // Passing null starts a new picker at the current time. The argument matters only
                // on the call that builds the picker.
                showStartDatePicker(null);
                break;
            case R.id.siv_end_date:
                showEndDatePicker(null);
                break;
            case R.id.siv_project_area:
                // The area picker returns the province, city and district as serializable extras
                // under REQUEST_CODE_AREA.
                ViewUtil.showSimpleBackForResult(getActivity(), SimpleBackPage.SELECT_AREA, null, REQUEST_CODE_AREA);
                break;
            case R.id.siv_project_address:
                LocationActivity.launch(getActivity(), REQUEST_CODE_ADDRESS);
                break;
            case R.id.siv_project_status:
                showProjectStatus();
                break;
            case R.id.siv_project_introduce:
                PersonalIntroductionInputFragment.lauch(getActivity(), mSivProjectIntroduce.getName(), 150, mSivProjectIntroduce.getSummaryText(), mSivProjectIntroduce.getHintText(), REQUEST_CODE_INTRODUCE);
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only cancelled or failed results go to the superclass. OK results are handled here
        // entirely.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            // If the text extra is absent, result stays empty, so a name or introduction result
            // without text sets an empty summary.
            String result = "";
            if (data != null && data.hasExtra("com.evvodex.project.INTENT_TEXT")) {
                result = data.getStringExtra("com.evvodex.project.INTENT_TEXT");
            }
            switch (requestCode) {
                case REQUEST_CODE_ADDRESS:
                    // The address comes back under its own position extra rather than the shared
                    // text extra.
                    String position = data.getStringExtra("com.evvodex.project.INTENT_POSITION");
                    mSivProjectAddress.setSummaryText(position);
                    break;
                case REQUEST_CODE_PRONAME:
                    mSivProjectName.setSummaryText(result);
                    break;
                case REQUEST_CODE_INTRODUCE:
                    mSivProjectIntroduce.setSummaryText(result);
                    break;
                case REQUEST_CODE_AREA:
                    if (data != null) {

                        Region region = (Region) data.getSerializableExtra("province");
                        Region.City city = (Region.City) data.getSerializableExtra("city");
                        Region.City.District district = (Region.City.District) data.getSerializableExtra("area");

                        // The summary is updated only when all three levels are present, for
                        // example region "A", city "B" and district "C" give "A B C". Otherwise
                        // the previous text stays.
                        if (region != null && city != null && district != null) {
                            mSivProjectArea.setSummaryText(region.getName() + " " + city.getName() + " " + district.getName());
                        }


                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * The selectedDate argument is read only when the picker is first built. Later calls skip the
     * builder and just show the cached picker.
     */
    private void showStartDatePicker(String selectedDate) {
        if (mStartDatePicker == null) {
            long select = System.currentTimeMillis();
            if (!TextUtils.isEmpty(selectedDate)) {
                // This is the same pattern used for the summary text, so a previously shown
                // summary can be parsed back into milliseconds.
                select = DateUtil.dataToLong(selectedDate, "yyyy年MM月dd日");
            }
            mStartDatePicker = new TimePicker.Builder(getContext(), 7, new TimePicker.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(TimePicker picker, Date date) {
                    // A start date equal to the end date is accepted. A later start date is
                    // rejected with a toast, and both mStartDate and the summary stay unchanged.
                    if (mEndDate == null || date.getTime() <= mEndDate.getTime()) {
                        mStartDate = date;
                        String dateStr = DateUtil.getFormatDateTime(date, "yyyy年MM月dd日");
                        LogUtil.d("selected start time is " + dateStr);
                        mSivStartDate.setSummaryText(dateStr);
                    } else {
                        ToastUtil.showMessage("结束时间必须大于开始时间");
                    }
                }
            }).setRangDate(-378720000000L, 3124108800000L)
                    .setSelectedDate(select)
                    .setInterceptor(new BasePicker.Interceptor() {
                        @Override
                        public void intercept(PickerView pickerView) {
                            // The interceptor runs for each picker column. It shows five items,
                            // and columns tagged 1 or 2 wrap around when scrolled.
                            pickerView.setVisibleItemCount(5);
                            int flag = (int) pickerView.getTag();
                            if (flag == 1 || flag == 2) {
                                pickerView.setIsCirculation(true);
                            }
                        }
                    }).create();
            // A custom top bar with its own confirm text replaces the picker's default header.
            CustomTopBar topBar = new CustomTopBar(mStartDatePicker.getRootLayout());
            topBar.setConfirmText("确定");
            mStartDatePicker.setTopBar(topBar);
        }
        mStartDatePicker.show();
    }

    private void showEndDatePicker(String selectedDate) {
        if (mEndDatePicker == null) {
            long select = System.currentTimeMillis();
            if (!TextUtils.isEmpty(selectedDate)) {
                select = DateUtil.dataToLong(selectedDate, "yyyy年MM月dd日");
            }
            mEndDatePicker = new TimePicker.Builder(getContext(), 7, new TimePicker.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(TimePicker picker, Date date) {
                    // This mirrors the start picker. An end date equal to the start date passes,
                    // and an earlier one is rejected without changing mEndDate.
                    if (mStartDate == null || mStartDate.getTime() <= date.getTime()) {
                        mEndDate = date;
                        String dateStr = DateUtil.getFormatDateTime(date, "yyyy年MM月dd日");
                        LogUtil.d("selected end date is " + dateStr);
                        mSivEndDate.setSummaryText(dateStr);
                    } else {
                        ToastUtil.showMessage("结束时间必须大于开始时间");
                    }
                }
            }).setRangDate(-378720000000L, 3124108800000L)
                    .setSelectedDate(select)
                    .setInterceptor(new BasePicker.Interceptor() {
                        @Override
                        public void intercept(PickerView pickerView) {
                            pickerView.setVisibleItemCount(5);
                            int flag = (int) pickerView.getTag();
                            if (flag == 1 || flag == 2) {
                                pickerView.setIsCirculation(true);
                            }
                        }
                    }).create();
            CustomTopBar topBar = new CustomTopBar(mEndDatePicker.getRootLayout());
            topBar.setConfirmText("确定");
            mEndDatePicker.setTopBar(topBar);
        }
        mEndDatePicker.show();

    }

    private void showProjectStatus() {
        // The array order fixes the codes sent to the presenter: the first option becomes "1" and
        // the last becomes "4".
        final String[] otherButtonTitles = {"未开始", "进行中", "暂时停工", "已竣工"};
        ActionSheet.createBuilder(getContext(), getActivity().getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(otherButtonTitles)
                .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // For example, tapping the third option, index 2, stores "3" and shows
                // otherButtonTitles[2] as the summary.
                mProjectStatus = String.valueOf(index+1);
                mSivProjectStatus.setSummaryText(otherButtonTitles[index]);
            }

            @Override
            public void onCancelButtonClick(ActionSheet actionSheet) {
            }
        })
                .show();

    }

    /**
     * 提交触发的操作
     */
    private void commitAction() {
        // The fields are checked top to bottom. The first missing one shows its row's hint as a
        // toast and stops submission, so only one problem is reported per tap.
        String projectName = mSivProjectName.getSummaryText();
        if (TextUtils.isEmpty(projectName)) {
            ToastUtil.showMessage(mSivProjectName.getHintText());
            return;
        }
        if (mStartDate == null) {
            ToastUtil.showMessage(mSivStartDate.getHintText());
            return;
        }
        if (mEndDate == null) {
            ToastUtil.showMessage(mSivEndDate.getHintText());
            return;
        }
        String projectArea = mSivProjectArea.getSummaryText();
        if (TextUtils.isEmpty(projectArea)) {
            ToastUtil.showMessage(mSivProjectArea.getHintText());
            return;
        }
        String projectAddress = mSivProjectAddress.getSummaryText();
        if (TextUtils.isEmpty(projectAddress)) {
            ToastUtil.showMessage(mSivProjectAddress.getHintText());
            return;
        }
        // Status is checked through mProjectStatus, not the row text, because the presenter needs
        // the numeric code and not the label.
        if (TextUtils.isEmpty(mProjectStatus)) {
            ToastUtil.showMessage(mSivProjectStatus.getHintText());
            return;
        }
        String projectDescription = mSivProjectIntroduce.getSummaryText();
        if (TextUtils.isEmpty(projectDescription)) {
            ToastUtil.showMessage(mSivProjectIntroduce.getHintText());
            return;
        }
        // The current user's id is passed as two separate arguments to addProjectInfo.
        String id = UserInfoManager.getInstance().getUserId();

        // 开始日期
        String startDate = DateUtil.getFormatDateTime(mStartDate, "yyyy-MM-dd");
        // 结束日期
        String endDate = DateUtil.getFormatDateTime(mEndDate, "yyyy-MM-dd");

        // Only the user-entered values vary between calls. The remaining literal arguments are
        // fixed for this screen, and the outcome arrives in addProjectCallBack.
        mPresenter.addProjectInfo(true,
                "",
                projectName,
                id,
                id,
                startDate,
                endDate,
                projectAddress,
                "",
                false,
                projectDescription,
                null,
                null,
                "0",
                projectArea,
                mProjectStatus);
    }

    /**
     * This screen only creates projects, so the fetch callback has nothing to do.
     */
    @Override
    public void getProjectInfoCallback(boolean success, ProjectInfoNew.ContentBean projectInfo, String msg) {

    }

    @Override
    public void addProjectCallBack(boolean success, ProjectInfoNew.ContentBean projectInfo, String msg) {
        // A failed submission is ignored here, msg is unused, and the form stays open. On success
        // the event is posted before the activity is finished.
        if (success) {
            EventBus.getDefault().post(new PostEvent("post_event_apply_project_success"));
            getActivity().finish();
        }
    }

    /**
     * Editing is not offered on this screen, so this callback is left empty.
     */
    @Override
    public void editProjectCallBack(boolean success, String msg) {

    }


}
