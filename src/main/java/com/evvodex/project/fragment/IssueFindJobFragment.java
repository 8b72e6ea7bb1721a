/*
 * Collects a job-seeking post in one of two modes, chosen by the BUNDLE_KEY_CATALOG argument:
 * catalog 1 is the mIsForman mode and any other value is the individual mode. Tapping a row opens
 * a picker screen or a date sheet. The chosen values come back through onActivityResult and the
 * IssueFindJobTabListenter callbacks, and are kept both in fields and in the row summaries.
 * issue() checks those values in a fixed order and hands them to the presenter. The presenter's
 * success callback, issueSuccess(), posts an event and closes the activity.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.DonateEventBean;
import com.evvodex.project.bean.RecruitScreenBean;
import com.evvodex.project.common.IssueFindJobTabListenter;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.IssueRecruitWorkerContract;
import com.evvodex.project.presenter.IssueRecruitWorkerPresenter;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.ChooseDateView;
import com.evvodex.project.view.SettingItemView;
import com.evvodex.project.view.popupwindow.FilterTabBean;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布找活
 */
public class IssueFindJobFragment extends BaseFragment<IssueRecruitWorkerPresenter, IssueRecruitWorkerContract.View> implements
        IssueFindJobTabListenter, IssueRecruitWorkerContract.View {

    @BindView(R.id.sv_select_work_type)
    SettingItemView mSvSelectWorkType;//请选择工种

    @BindView(R.id.siv_time_to_work)
    SettingItemView mSvTimeToWork;//到岗时间

    @BindView(R.id.siv_city)
    SettingItemView mSvCity;//选择城市

    @BindView(R.id.siv_team_size)
    SettingItemView mSvTeamSize;//班组选规模

    @BindView(R.id.tv_recruitment_info)
    TextView mTvRecruitmentInfo;

    @BindView(R.id.et_recruitment_info)
    AppCompatEditText mEtRecruitmentInfo;//招聘信息

    @BindView(R.id.tv_ok)
    TextView mTvOk;

    @BindView(R.id.ll_work_age)
    LinearLayout mLlWorkAge;//工龄

    @BindView(R.id.et_work_age)
    AppCompatEditText mEtWorkAge;//工龄

    @BindView(R.id.v_line_work)
    View mLine;//工龄

    /**
     * Created on first use by goDataSelect and then reused, so the date sheet reopens on the last
     * confirmed date.
     */
    private Calendar calendar;
    /**
     * Set from the work-type result that onActivityResult below handles.
     */
    private RecruitScreenBean.Screen mWorkTypeItem;
    /**
     * Holds the last confirmed arrival date as yyyy-MM-dd text; it stays empty until the user
     * confirms a date.
     */
    private String mCurrentTime;

    /**
     * Position of the last chosen work type, passed back to the picker the next time it opens; it
     * starts at -1 and is replaced by the position each result carries.
     */
    private int lastSelectPos = -1;

    /**
     * True only when the catalog argument equals 1; it stays false when the fragment has no
     * arguments.
     */
    private boolean mIsForman;
    /**
     * Filled by getCity, getWorkType and getWorkAge; in the mIsForman mode mWorkAge holds the
     * chosen team size, otherwise issue() overwrites it from the work-age input.
     */
    private String mArea,jobGzId,jobGzName,mWorkAge;

    /**
     * These codes must keep the same values as the constants in IssueFindJobTabFragment, which
     * matches results by them and forwards them to the current tab.
     */
    private final int REQUEST_SELECT_AREA = 103;
    private final int REQUEST_SELECT_WORK_TYPE = 104;
    private final int REQUEST_SELECT_EXP = 105;
    private final int REQUEST_CODE_MAP = 106;

    @Override
    protected IssueRecruitWorkerPresenter onCreatePresenter() {
        return new IssueRecruitWorkerPresenter(this);
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initUnAuthorizedView(view);
        initNetWorkErrView(view);

        // The bound fields are null until this call runs, so every view access below must come
        // after it.
        ButterKnife.bind(this, view);

        // Keeps the soft keyboard from opening when the screen first appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        Bundle bundle = getArguments();
        if (bundle != null){
            int catalog = bundle.getInt("BUNDLE_KEY_CATALOG");
            mIsForman = (catalog == 1);
        }

        // The mIsForman mode hides the work-age row and its divider, relabels the introduction
        // field and shows the team-size row; the individual mode keeps the layout as inflated.
        if (mIsForman){
            mLine.setVisibility(View.GONE);
            mEtRecruitmentInfo.setHint("请输入班组的详细介绍");
            mTvRecruitmentInfo.setText("班组介绍");
            mSvTeamSize.setVisibility(View.VISIBLE);
            mLlWorkAge.setVisibility(View.GONE);
        }

        mSvCity.setOnClickListener(this);
        mSvSelectWorkType.setOnClickListener(this);
        mSvTeamSize.setOnClickListener(this);
        mSvTimeToWork.setOnClickListener(this);
        mTvOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                issue();
                break;
            case R.id.sv_select_work_type:
                // Opens the picker in mode 0 with lastSelectPos preselected; its result comes back
                // under REQUEST_SELECT_WORK_TYPE.
                IssueRecruitSelectFragment.lauch(getActivity(), REQUEST_SELECT_WORK_TYPE, 0, lastSelectPos);
                break;
            case R.id.siv_time_to_work:
                goDataSelect();
                break;
            case R.id.siv_city://选择城市
                ViewUtil.showSimpleBackForResult(getActivity(), SimpleBackPage.SELECT_AREA, null, REQUEST_SELECT_AREA);
                break;
            case R.id.siv_team_size:
                // Both branches use REQUEST_SELECT_EXP, so the result goes through getWorkAge
                // either way; outside the mIsForman mode the picker opens only when
                // KtpApp.isWorkMan() is true, and otherwise the tap does nothing.
                if (mIsForman){
                    IssueRecruitSelectFragment.lauch(getActivity(), REQUEST_SELECT_EXP, 2, -1);
                }else {
                    if (KtpApp.isWorkMan()){
                        IssueRecruitSelectFragment.lauch(getActivity(), REQUEST_SELECT_EXP, 1, -1);
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the work-type result is handled here; IssueFindJobTabFragment delivers the area and
        // team-size results through the listener callbacks.
        switch (requestCode) {
            case REQUEST_SELECT_WORK_TYPE:
                if (resultCode == Activity.RESULT_OK) {
                    // A RESULT_OK without data is ignored, which leaves the previous selection in
                    // place.
                    if (data == null) return;
                    mWorkTypeItem = (RecruitScreenBean.Screen)data.getSerializableExtra("com.evvodex.project.INTENT_MODEL");
                    // A missing position extra yields -1.
                    lastSelectPos = data.getIntExtra("com.evvodex.project.INTENT_POSITION", -1);
                    if (mWorkTypeItem != null) {
                        mSvSelectWorkType.setSummaryText(StringUtil.getNotNullString(mWorkTypeItem.getKeyName()));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a date picker in an action sheet, bounded below by the current moment and above by a
     * fixed end date; on confirm it stores the date and shows it in the arrival-time row.
     */
    private void goDataSelect() {
        final ChooseDateView mChooseDateView = new ChooseDateView(getActivity());

        Calendar c = Calendar.getInstance();
        c.setTime(DateUtil.getFormatDate("2099-06-30", "yyyy-MM-dd"));
        mChooseDateView.setMaxCanSelectCalender(c);
        mChooseDateView.setMinCanSelectCalender(Calendar.getInstance());

        // Loading mCurrentTime into the shared calendar makes the picker start at the last
        // confirmed date instead of today.
        if (calendar == null) calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(mCurrentTime))
            calendar.setTime(DateUtil.getFormatDate(mCurrentTime, "yyyy-MM-dd"));
        mChooseDateView.setCalendar(calendar);
        mChooseDateView.showButtons();
        mChooseDateView.setBackgroundColor(Color.WHITE);

        // The sheet's own cancel button is hidden because the picker supplies its own buttons
        // through showButtons.
        final ActionSheet actionSheet = ActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
                .addView(mChooseDateView)
                .setCancelableOnTouchOutside(true)
                .setCancelButtonShow(false)
                .show();

        mChooseDateView.setOnCancleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheet.dismiss();
            }
        });

        mChooseDateView.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheet.dismiss();
                mCurrentTime = DateUtil.getFormatDateTime(mChooseDateView.getSelectedDate(), "yyyy-MM-dd");
                DateUtil.setAttendanceCal(calendar, mCurrentTime);
                // issue() later reads this summary text back as the start date, so the date must
                // be written here in the same yyyy-MM-dd form.
                mSvTimeToWork.setSummaryText(StringUtil.getNotNullString(mCurrentTime));
            }
        });
    }

    /**
     * Runs its checks in this order: introduction, start date, city, then work age or team size.
     * The first empty value shows its toast and stops the method; for example, an empty
     * introduction in the mIsForman mode shows the team-introduction message and nothing is sent.
     */
    private void issue(){
        String info = mEtRecruitmentInfo.getText().toString().trim();
        if (TextUtils.isEmpty(info)){
            ToastUtil.showMessage(mIsForman ? "班组介绍不能为空" : "个人介绍不能为空");
            return;
        }

        // The start date is read back from the row summary, so it is non-empty only after a date
        // has been confirmed in goDataSelect.
        String startData = mSvTimeToWork.getSummaryText().trim();
        if (TextUtils.isEmpty(startData)){
            ToastUtil.showMessage("到岗时间不能为空");
            return;
        }

        if (TextUtils.isEmpty(mArea)){
            ToastUtil.showMessage("所在城市不能为空");
            return;
        }

        // In the mIsForman mode mWorkAge keeps the team size from getWorkAge; in the individual
        // mode the typed work age replaces it, so a picker value is never sent for an individual
        // post.
        if (!mIsForman) mWorkAge = mEtWorkAge.getText().toString().trim();

        if (TextUtils.isEmpty(mWorkAge)){
            ToastUtil.showMessage(mIsForman ? "班组规模不能为空" : "工龄不能为空");
            return;
        }

        // jobGzId and jobGzName are passed as getWorkType left them.
        mPresenter.saveOrUpdateFindJob(mIsForman,jobGzId,jobGzName,info,startData,mArea,mWorkAge);
    }

    @Override
    public void issueSuccess() {
        ToastUtil.showMessage("发布成功");
        Log.i("issueSuccess", "mIsForman:" + mIsForman);
        // Posts 2 for the mIsForman mode and 3 otherwise, then finishes the hosting activity,
        // which also removes this fragment.
        EventBus.getDefault().post(new DonateEventBean(true, mIsForman ? 2 : 3));
        getActivity().finish();
    }

    @Override
    public void callbackRangeList(List<FilterTabBean> resultBeanList) {

    }

    @Override
    public void requestWorkTypeCallback(List<?> resultDataList) {

    }

    @Override
    public void getWorkType(String workType, String workTypeNumber, int pos) {
        // The fields are overwritten even when the name is empty, but the row summary changes only
        // for a non-empty name, so the text shown can differ from the values stored.
        this.jobGzName = workType;
        this.jobGzId = workTypeNumber;
        lastSelectPos = pos;

        if (!TextUtils.isEmpty(this.jobGzName)){
            mSvSelectWorkType.setSummaryText(this.jobGzName);
        }
    }

    @Override
    public void getCity(String city) {
        this.mArea = city;

        // Same guard as in getWorkType: an empty city still replaces mArea, while the old summary
        // text stays visible.
        if (!TextUtils.isEmpty(this.mArea)){
            mSvCity.setSummaryText(this.mArea);
        }
    }

    @Override
    public void getWorkAge(String workAge) {
        // In the mIsForman mode this value is the team size and issue() keeps it; in the
        // individual mode issue() replaces it with the typed work age.
        this.mWorkAge = workAge;

        if (!TextUtils.isEmpty(this.mWorkAge)){
            mSvTeamSize.setSummaryText(this.mWorkAge);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_issue_find_job;
    }
}
