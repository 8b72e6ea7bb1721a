/*
 * Shows one user's monthly work-record summary: a rating label and score on a coloured header,
 * plus quality, safe and action record counts, with a year-month picker and links to the matching
 * record lists. Callers start it through lauch, which puts the user id, and optionally a year and
 * month, into the arguments. onViewCreated reads them, falls back to the previous month when
 * either is missing, and asks the presenter for data. The presenter answers through callbackOrder,
 * which fills the views or falls back to setNoContent. Picking a month in pickDate updates mYear
 * and mMonth and repeats the request, and the same fields are passed on when a record row is
 * tapped.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.MyWorkRecordBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.MyWorkRecordContract;
import com.evvodex.project.presenter.MyWorkRecordPresenter;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.ViewUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.picker.TimePicker;
import org.jaaksi.pickerview.widget.DefaultCenterDecoration;
import org.jaaksi.pickerview.widget.PickerView;

/**
 * Description：个人工作记录 <br/>
 */
public class MyWorkRecordFragment extends BaseFragment<MyWorkRecordPresenter, MyWorkRecordContract.View> implements MyWorkRecordContract.View {

    /**
     * Rating labels indexed by jobRate minus one; each position matches the drawable at the same
     * index in mBgArr.
     */
    private String[] mLvStr = new String[]{"优秀", "良好", "合格", "不合格"};

    /**
     * Opens the page for the given user id with no year or month, so onViewCreated falls back to
     * the previous calendar month. The key literal must stay identical to the one read in
     * onViewCreated.
     */
    public static void lauch(Context context, String uid) {
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_ID", uid);
        ViewUtil.showSimpleBack(context, SimpleBackPage.MY_WORK_RECORD, bundle);
    }

    /**
     * Same as the other lauch but also stores year and month; if either is empty, onViewCreated
     * replaces both with the previous month.
     */
    public static void lauch(Context context, String uid, String year, String month) {
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_ID", uid);
        bundle.putString(INTENT_YEAR, year);
        bundle.putString(INTENT_MONTH, month);
        ViewUtil.showSimpleBack(context, SimpleBackPage.MY_WORK_RECORD, bundle);
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    private static final String INTENT_YEAR = "intent_year";
    private static final String INTENT_MONTH = "intent_month";

    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.tv_quality_num)
    TextView mTvQualityNum;
    @BindView(R.id.ll_quality)
    LinearLayout mLlQuality;
    @BindView(R.id.tv_action_num)
    TextView mTvActionNum;
    @BindView(R.id.ll_safe)
    LinearLayout mLlSafe;
    @BindView(R.id.tv_safe_num)
    TextView mTvSafeNum;
    @BindView(R.id.ll_action)
    LinearLayout mLlAction;
    @BindView(R.id.tv_month)
    TextView mTvMonth;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    /**
     * May be null or empty: presenter requests pass it unchanged, while record-row taps substitute
     * the logged-in user's id.
     */
    private String mUid;
    /**
     * Used only by the picker's select callback to split the chosen Date; onViewCreated works with
     * its own local Calendar.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Built on the first pickDate call and then reused, so its selected date and upper limit come
     * from that first call.
     */
    private TimePicker mTimePicker;
    /**
     * Year and month being shown, as strings; the month is 1-based with no leading zero, e.g. "3"
     * for March.
     */
    private String mYear;
    private String mMonth;
    /**
     * Year and month current when the view was created, used as the picker's upper limit.
     */
    private String mCurYear;
    private String mCurMonth;
    /**
     * Header backgrounds parallel to mLvStr; assigned in onViewCreated, which callbackOrder and
     * setNoContent rely on having run.
     */
    private Integer[] mBgArr;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The title bar is hidden before the base setup runs; the null check covers a host
        // activity that returns none.
        if (getBaseActivity().getTitleBar() != null) {
            getBaseActivity().getTitleBar().setVisibility(View.GONE);
        }
        super.onViewCreated(view, savedInstanceState);
        initUnAuthorizedView(view);
        initNetWorkErrView(view);
        // Binding must come before the listeners and text below touch the bound views.
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUid = bundle.getString("com.evvodex.project.INTENT_ID");
            mYear = bundle.getString(INTENT_YEAR);
            mMonth = bundle.getString(INTENT_MONTH);
        }

        mBgArr = new Integer[]{R.drawable.bg_record_green_shape, R.drawable.bg_record_yellow_shape, R.drawable.bg_record_blue_shape, R.drawable.bg_record_gary_shape};
        // The fragment itself handles these clicks, dispatching by view id in onClick.
        mTvMonth.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mLlAction.setOnClickListener(this);
        mLlQuality.setOnClickListener(this);
        mLlSafe.setOnClickListener(this);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so month already names the previous month in 1-based terms,
        // while mCurMonth adds one to get the current month.
        int month = calendar.get(Calendar.MONTH);
        mCurYear = String.valueOf(year);
        mCurMonth = String.valueOf(month + 1);
        // default to the previous month
        if (TextUtils.isEmpty(mYear) || TextUtils.isEmpty(mMonth)) {
            // In January month is 0, which becomes 12 of the previous year; in March month is 2,
            // giving February of the same year.
            if (month == 0) {
                month = 12;
                year--;
            }
            mYear = String.valueOf(year);
            mMonth = String.valueOf(month);
        }
        mTvMonth.setText(mYear + "年" + mMonth + "月");
        // Runs last, so mBgArr and the month label are already set when results reach
        // callbackOrder.
        mPresenter.getListByCondition(mUid, mYear, mMonth, false);
    }

    @Override
    protected MyWorkRecordPresenter onCreatePresenter() {
        return new MyWorkRecordPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_work_record;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                getActivity().finish();
                break;
            case R.id.tv_month://日期选择
                pickDate();
                break;
            case R.id.ll_quality://质量记录
                // Type "1" opens the quality list, and "2" and "3" below open the safe and action
                // lists. Each falls back to the logged-in user's id when mUid is empty and passes
                // on the year and month currently shown.
                SafeEventFragment.lauch(getActivity(), "1", TextUtils.isEmpty(mUid) ? UserInfoManager.getInstance().getUserId() : mUid, mYear, mMonth,false);
                break;
            case R.id.ll_safe://安全记录
                SafeEventFragment.lauch(getActivity(), "2", TextUtils.isEmpty(mUid) ? UserInfoManager.getInstance().getUserId() : mUid, mYear, mMonth,false);
                break;
            case R.id.ll_action://行为记录
                SafeEventFragment.lauch(getActivity(), "3", TextUtils.isEmpty(mUid) ? UserInfoManager.getInstance().getUserId() : mUid, mYear, mMonth,false);
                break;
            default:
                break;
        }
    }

    /**
     * 选择年月
     */
    private void pickDate() {
        // Only the first call builds the picker, reading mYear, mMonth, mCurYear and mCurMonth at
        // that moment; later calls just show it again.
        if (mTimePicker == null) {
            // Assigns a static field of DefaultCenterDecoration before the picker is built.
            DefaultCenterDecoration.sDefaultLineColor = getResources().getColor(R.color.gary_d9d9d8);
            // Both values are built as year + 年 + month + 月 and parsed with the matching pattern,
            // giving the initially selected month and the latest selectable month.
            long selectData = DateUtil.dataToLong(mYear + "年" + mMonth + "月", "yyyy年MM月");
            long endDate = DateUtil.dataToLong(mCurYear + "年" + mCurMonth + "月", "yyyy年MM月");
            // 3: year and month columns
            mTimePicker = new TimePicker.Builder(getContext(), 3,
                    new TimePicker.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(TimePicker picker, Date date) {
                            // The month is converted back to 1-based before being stored, and data
                            // for the new month is then requested.
                            calendar.setTime(date);
                            mYear = String.valueOf(calendar.get(Calendar.YEAR));
                            mMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
                            mPresenter.getListByCondition(mUid, mYear, mMonth, false);
                            // The label is reformatted from the picked Date; an empty result
                            // leaves the previous label in place.
                            String helpLimitTime = DateUtil.getFormatDateTime(date, "yyyy年MM月");
                            if (!TextUtils.isEmpty(helpLimitTime)) {
                                mTvMonth.setText(helpLimitTime);
                            }

                        }
                    })
                    .setRangDate(-378720000000L, endDate)
                    .setSelectedDate(selectData)
                    .setInterceptor(new BasePicker.Interceptor() {
                        @Override
                        public void intercept(PickerView pickerView) {
                            // Every column gets the same colours and five visible rows; only the
                            // wrap-around setting depends on the column's Integer tag.
                            pickerView.setColor(Color.BLACK, Color.GRAY);
                            pickerView.setVisibleItemCount(5);
                            int type = (Integer) pickerView.getTag();
                            // year and month columns do not wrap around
                            if (type == 1 || type == 2) {
                                pickerView.setIsCirculation(false);
                            }
                        }
                    }).create();
            mTimePicker.getTopBar().getTitleView().setText("请选择日期");
            mTimePicker.getTopBar().getBtnCancel().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTimePicker != null) {
                        mTimePicker.onCancel();
                    }
                }
            });
        }
        // Shows the picker on every call, whether it was just built or reused.
        mTimePicker.show();
    }


    @Override
    public void callbackOrder(MyWorkRecordBean.Content content) {
        // A null content, a null or empty list, or a null first item all end in setNoContent
        // rather than leaving earlier values on screen.
        if (content != null) {
            List<MyWorkRecordBean.Data> data = content.getData();
            if (data != null && data.size() > 0) {
                // Only the first item is shown; any further items are ignored.
                MyWorkRecordBean.Data sbean = data.get(0);
                if (sbean != null) {
                    String rateScore = sbean.getRateScore();
                    // A null or empty score is shown as "0", as are the three counts below.
                    rateScore = TextUtils.isEmpty(rateScore) ? "0" : rateScore;
                    mTvScore.setText(rateScore);

                    // jobRate 1 to 4 maps to index 0 to 3; for example, jobRate 2 gives index 1,
                    // the second label and the yellow background. Values outside 1 to 4 leave the
                    // label and background unchanged.
                    int rateIndex = sbean.getJobRate() - 1;
                    if (mLvStr != null && rateIndex >= 0 && rateIndex < mLvStr.length) {
                        mTvState.setText(mLvStr[rateIndex]);
                        mLlTop.setBackgroundResource(mBgArr[rateIndex]);
                    }

                    String totalQualityLogNum = sbean.getTotalQualityLogNum();
                    totalQualityLogNum = TextUtils.isEmpty(totalQualityLogNum) ? "0" : totalQualityLogNum;
                    String totalActionLogNum = sbean.getTotalActionLogNum();
                    totalActionLogNum = TextUtils.isEmpty(totalActionLogNum) ? "0" : totalActionLogNum;
                    String totalSafeLogNum = sbean.getTotalSafeLogNum();
                    totalSafeLogNum = TextUtils.isEmpty(totalSafeLogNum) ? "0" : totalSafeLogNum;

                    mTvQualityNum.setText(totalQualityLogNum);
                    mTvActionNum.setText(totalActionLogNum);
                    mTvSafeNum.setText(totalSafeLogNum);
                } else {
                    setNoContent();
                }
            } else {
                setNoContent();
            }
        } else {
            setNoContent();
        }
    }

    /**
     * Resets the page to a no-record state, using the last drawable in mBgArr and zero for the
     * score and all three counts.
     */
    private void setNoContent() {
        mLlTop.setBackgroundResource(mBgArr[3]);
        mTvState.setText("无记录");
        mTvScore.setText("0");
        mTvQualityNum.setText("0");
        mTvActionNum.setText("0");
        mTvSafeNum.setText("0");
    }
}
