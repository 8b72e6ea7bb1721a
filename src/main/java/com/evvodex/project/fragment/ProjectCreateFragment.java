/*
 * Collects project fields in a column of setting rows and submits them through
 * ProjectCreatePresenter. It serves a new project or, when the launch flag is true, the project
 * whose id KtpApp.getProjectId() returns. Text, address and area rows open another page for a
 * result, and onActivityResult copies the returned extra into that row's summary. Dates and state
 * are picked in place and also kept in mStartDate, mEndDate and mProjectStatus. The menu's submit
 * item runs commit, which reads the row summaries back; on success each presenter callback posts
 * an EventBus event and finishes the activity.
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

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.activity.LocationActivity;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.ProjectInfoNew;
import com.evvodex.project.bean.Region;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.ProjectCreateContract;
import com.evvodex.project.presenter.ProjectCreatePresenter;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.CustomTopBar;
import com.evvodex.project.view.SettingItemView;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.jaaksi.pickerview.picker.TimePicker;

/**
 * The full project information form (name, dates, area, address, state, introduction). It creates
 * a project, or edits the current one when launched for editing, whose data it loads first. The
 * rows are those of the incubator project application.
 */
public class ProjectCreateFragment extends BaseFragment<ProjectCreatePresenter, ProjectCreateContract.View> implements ProjectCreateContract.View {
    /**
     * Request codes that onActivityResult uses to tell the returning pages apart; each belongs to
     * one row, and they must stay distinct.
     */
    private static final int REQUEST_CODE_PRONAME = 0x100;
    private static final int REQUEST_CODE_ADDRESS = 0x101;
    private static final int REQUEST_CODE_INTRODUCE = 0x102;
    private static final int REQUEST_CODE_AREA = 0x103;
    /**
     * The tapped position in the action sheet decides the stored state: index 0 becomes "1", so
     * picking "进行中" stores "2".
     */
    private static final String[] PROJECT_STATUS = {"未开始", "进行中", "暂时停工", "已竣工"};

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
     * Set once from the arguments in onViewCreated; commit passes its negation as the first
     * presenter argument and uses it to choose between the current project id and an empty one.
     */
    private boolean mIsEdit;
    /**
     * Kept as Date rather than text because the picker and the start-before-end check need
     * millisecond times; both stay null until picked or loaded, and commit refuses to submit while
     * either is null.
     */
    private Date mStartDate, mEndDate;
    /**
     * "1" to "4", the 1-based position in PROJECT_STATUS.
     */
    private String mProjectStatus;

    /**
     * Opens this fragment in the simple-back container under the key that onViewCreated reads, so
     * a missing or false flag means create mode.
     */
    public static void launch(Context context, boolean isEdit) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", isEdit);
        ViewUtil.showSimpleBack(context, SimpleBackPage.PROJECT_CREATE, bundle);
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
        ButterKnife.bind(this, view);
        // Without this call onCreateOptionsMenu is never invoked, and the submit item would not
        // appear.
        setHasOptionsMenu(true);
        // The fragment is the listener for every row, so each tap reaches onClick below, which
        // switches on the row id.
        mSivProjectName.setOnClickListener(this);
        mSivStartDate.setOnClickListener(this);
        mSivEndDate.setOnClickListener(this);
        mSivProjectArea.setOnClickListener(this);
        mSivProjectAddress.setOnClickListener(this);
        mSivProjectStatus.setOnClickListener(this);
        mSivProjectIntroduce.setOnClickListener(this);

        Bundle bundle = getArguments();
        // Null arguments count as create mode, the same as a false flag.
        mIsEdit = bundle != null && bundle.getBoolean("com.evvodex.project.INTENT_BOOLEAN", false);
        if (mIsEdit) {
            // In edit mode the rows are filled later from getProjectInfoCallback, which sets their
            // texts unconditionally, so a value entered before that answer arrives is replaced.
            mPresenter.getProjectInfo(KtpApp.getProjectId());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_submit, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the submit item is handled here; any other item goes to the base class.
        if (item.getItemId() == R.id.menu_submit) {
            commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.siv_project_name:
                // Opens the text input page with the row's title, the number 100, the current text
                // and the hint; the introduction row below passes 150 instead, and each answer
                // comes back under its own request code.
                PersonalIntroductionInputFragment.lauch(getActivity(), mSivProjectName.getName(), 100, mSivProjectName.getSummaryText(), mSivProjectName.getHintText(), REQUEST_CODE_PRONAME);
                break;
            case R.id.siv_start_date:
                showDatePicker(true);
                break;
            case R.id.siv_end_date:
                showDatePicker(false);
                break;
            case R.id.siv_project_area:
                // No bundle is passed; the chosen province, city and district come back as
                // serializable extras that onActivityResult reads.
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
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled page or a result without an Intent leaves every row unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_PRONAME:
                mSivProjectName.setSummaryText(data.getStringExtra("com.evvodex.project.INTENT_TEXT"));
                break;
            case REQUEST_CODE_INTRODUCE:
                mSivProjectIntroduce.setSummaryText(data.getStringExtra("com.evvodex.project.INTENT_TEXT"));
                break;
            case REQUEST_CODE_ADDRESS:
                mSivProjectAddress.setSummaryText(data.getStringExtra("com.evvodex.project.INTENT_POSITION"));
                break;
            case REQUEST_CODE_AREA:
                // The area text is replaced only when all three levels came back, joined by single
                // spaces into something like "province city district"; a partial pick keeps the
                // old text.
                Region region = (Region) data.getSerializableExtra("province");
                Region.City city = (Region.City) data.getSerializableExtra("city");
                Region.City.District district = (Region.City.District) data.getSerializableExtra("area");
                if (region != null && city != null && district != null) {
                    mSivProjectArea.setSummaryText(region.getName() + " " + city.getName() + " " + district.getName());
                }
                break;
            default:
                break;
        }
    }

    private void showDatePicker(final boolean isStart) {
        // The picker opens on the date already chosen for this row, or on the current time when
        // none is set yet.
        Date selected = isStart ? mStartDate : mEndDate;
        TimePicker picker = new TimePicker.Builder(getContext(), 7, new TimePicker.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(TimePicker picker, Date date) {
                // The new date is checked against the other row's stored date; setting a start on
                // the 10th while the end is the 5th shows a toast and leaves both rows unchanged.
                // Equal dates pass, because only a start strictly later than the end is rejected.
                Date start = isStart ? date : mStartDate;
                Date end = isStart ? mEndDate : date;
                if (start != null && end != null && start.getTime() > end.getTime()) {
                    ToastUtil.showMessage("结束时间必须大于开始时间");
                    return;
                }
                // The row shows the date in Chinese year-month-day form, while commit sends
                // yyyy-MM-dd, so the text shown is never parsed back.
                String dateStr = DateUtil.getFormatDateTime(date, "yyyy年MM月dd日");
                if (isStart) {
                    mStartDate = date;
                    mSivStartDate.setSummaryText(dateStr);
                } else {
                    mEndDate = date;
                    mSivEndDate.setSummaryText(dateStr);
                }
            }
        }).setRangDate(-378720000000L, 3124108800000L)
                .setSelectedDate(selected != null ? selected.getTime() : System.currentTimeMillis())
                .create();
        // The custom top bar is built on the picker's own root layout and attached before show,
        // which gives the confirm button its text.
        CustomTopBar topBar = new CustomTopBar(picker.getRootLayout());
        topBar.setConfirmText("确定");
        picker.setTopBar(topBar);
        picker.show();
    }

    private void showProjectStatus() {
        ActionSheet.createBuilder(getContext(), getActivity().getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(PROJECT_STATUS)
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // Stored as the 1-based position, so index 2 gives "3", and the row shows
                        // the label at that index.
                        mProjectStatus = String.valueOf(index + 1);
                        mSivProjectStatus.setSummaryText(PROJECT_STATUS[index]);
                    }

                    @Override
                    public void onCancelButtonClick(ActionSheet actionSheet) {
                    }
                }).show();
    }

    private void commit() {
        // Only the name and the two dates are required, checked in that order; area, address,
        // introduction and state are sent as they are, and the state is null if none was ever
        // picked.
        String projectName = mSivProjectName.getSummaryText();
        if (TextUtils.isEmpty(projectName)) {
            ToastUtil.showMessage(R.string.project_create_hint);
            return;
        }
        if (mStartDate == null || mEndDate == null) {
            ToastUtil.showMessage("请选择开工和竣工日期");
            return;
        }
        String userId = UserInfoManager.getInstance().getUserId();
        // A new project sends an empty id, and an edit sends the id the form was loaded with.
        String projectId = mIsEdit ? KtpApp.getProjectId() : "";
        // Same argument order as the incubator application: the presenter hands them on to
        // OrgBaseModel.addOrUpdateProjectInfo as id, name, creator, principal, city, introduction,
        // begin, end, address, funding, fences, hatch state, area and project state.
        mPresenter.addProjectInfo(!mIsEdit,
                projectId,
                projectName,
                userId,
                userId,
                DateUtil.getFormatDateTime(mStartDate, "yyyy-MM-dd"),
                DateUtil.getFormatDateTime(mEndDate, "yyyy-MM-dd"),
                mSivProjectAddress.getSummaryText(),
                "",
                false,
                mSivProjectIntroduce.getSummaryText(),
                null,
                null,
                "",
                mSivProjectArea.getSummaryText(),
                mProjectStatus);
    }

    @Override
    public void getProjectInfoCallback(boolean isSuccess, ProjectInfoNew.ContentBean projectInfo, String msg) {
        // A failed load or missing content only shows the message; the form keeps whatever it
        // already held.
        if (!isSuccess || projectInfo == null) {
            ToastUtil.showMessage(msg);
            return;
        }
        mSivProjectName.setSummaryText(projectInfo.getPName());
        if (!TextUtils.isEmpty(projectInfo.getPBegintime())) {
            // Dates arrive as yyyy-MM-dd text and are parsed back into the fields so the picker
            // and commit can use them; an empty value leaves that date unset.
            mStartDate = DateUtil.getFormatDate(projectInfo.getPBegintime(), "yyyy-MM-dd");
            mSivStartDate.setSummaryText(DateUtil.getFormatDateTime(mStartDate, "yyyy年MM月dd日"));
        }
        if (!TextUtils.isEmpty(projectInfo.getPEndtime())) {
            mEndDate = DateUtil.getFormatDate(projectInfo.getPEndtime(), "yyyy-MM-dd");
            mSivEndDate.setSummaryText(DateUtil.getFormatDateTime(mEndDate, "yyyy年MM月dd日"));
        }
        mSivProjectArea.setSummaryText(projectInfo.getpArea());
        mSivProjectAddress.setSummaryText(projectInfo.getAddress());
        mSivProjectIntroduce.setSummaryText(projectInfo.getPContent());
        // Only values 1 to 4 are applied; "4" shows the last label, while a value outside that
        // range leaves both the state row and the field untouched.
        int status = StringUtil.parseToInt(projectInfo.getPState());
        if (status >= 1 && status <= PROJECT_STATUS.length) {
            mProjectStatus = String.valueOf(status);
            mSivProjectStatus.setSummaryText(PROJECT_STATUS[status - 1]);
        }
    }

    @Override
    public void addProjectCallBack(boolean isSuccess, ProjectInfoNew.ContentBean contentBean, String msg) {
        // A creation counts as successful only when content comes back; its id is posted in a
        // refresh event before the page closes.
        if (isSuccess && contentBean != null) {
            EventBus.getDefault().post(new ChatEventBean.OnRefreshProrjectListEvent(contentBean.getId()));
            getActivity().finish();
        } else {
            ToastUtil.showMessage(msg);
        }
    }

    @Override
    public void editProjectCallBack(boolean isSuccess, String msg) {
        if (isSuccess) {
            // The update event carries the current project id, the same id commit sent with the
            // edit.
            EventBus.getDefault().post(new ChatEventBean.OnUpdateProrjectInfoEvent(KtpApp.getProjectId()));
            getActivity().finish();
        } else {
            ToastUtil.showMessage(msg);
        }
    }
}
