/*
 * Drives the user's own check-in screen. onViewCreated registers with EventBus and wires the help,
 * statistics and check-in buttons. It also sets the calendar to the device's today with switching
 * off and asks the presenter for the user and the current check-in detail. The server date later
 * resets the calendar with switching on, capped at that day. Each detail reply rebuilds the
 * clock-in list and, when successful, the work-in or work-out panel; after a tap on the big
 * button, that reply also goes to the base class's check-in. Location replies recolour the button
 * once data has loaded, and a successful check-in saves points and reloads the detail.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.bean.AttendanceCheckDateTimeInfo;
import com.evvodex.project.bean.CheckInDetailBean;
import com.evvodex.project.bean.CheckInResult;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.AttendanceCheckInContract;
import com.evvodex.project.presenter.AttendanceCheckInPresenter;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.AttendanceCheckInfoView;
import com.evvodex.project.view.SwitchCalendarView;
import com.evvodex.project.view.UserIconView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 考勤打卡: the user's own check-in screen. It shows the day's clock-ins and the work-in or work-out
 * button; a tap runs the check-in of AttendanceCheckInBaseFragment (permissions, fence, face). The
 * screen of checking in for a worker is AttendanceHelpCheckInFragment.
 */
public class AttendanceCheckInFragment extends AttendanceCheckInBaseFragment<AttendanceCheckInPresenter, AttendanceCheckInContract.View> {
    @BindView(R.id.tv_show_debug)
    TextView mTvShowDebug;
    @BindView(R.id.iv_user)
    UserIconView mIvUser;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_project_name)
    TextView mTvProjectName;
    @BindView(R.id.tv_class_name)
    TextView mTvClassName;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.v_line)
    View mVLine;
    @BindView(R.id.iv_work_in_small)
    ImageView mIvWorkInSmall;
    @BindView(R.id.iv_work_in_big)
    ImageView mIvWorkInBig;
    @BindView(R.id.tv_enter_work_in_location)
    TextView mTvEnterWorkInLocation;
    @BindView(R.id.rl_check_in_panel)
    RelativeLayout mRlCheckInPanel;
    @BindView(R.id.rl_work_in_container)
    RelativeLayout mRlWorkInContainer;
    @BindView(R.id.view_vertical_line)
    View mViewVerticalLine;
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;
    @BindView(R.id.switch_calendar)
    SwitchCalendarView mSwitchCalendarView;
    @BindView(R.id.rl_attendance_count)
    RelativeLayout mRlAttendanceCount;
    @BindView(R.id.rl_checkin_help)
    RelativeLayout mRlCheckinHelp;

    /**
     * True when the next check-in is a work-in, taken from the detail's isOnlyCanWorkIn.
     */
    private boolean mIsWorkInCheck;
    /**
     * Tag from the user detail; isNeedLocation is false only for "2".
     */
    private String mKaoqinTag;
    /**
     * Stays false until a successful detail arrives, so earlier location replies leave the button
     * alone.
     */
    private boolean mIsLoadDataFinish;
    /**
     * Set by a tap on the check-in button, so that only the detail loaded for that check-in goes on
     * to the base class's check-in; the detail loaded for showing the day does not.
     */
    private boolean mIsCheckInRequested;

    /**
     * Opens this screen in the simple-back host.
     */
    public static void luanch(Context context) {
        ViewUtil.showSimpleBack(context, SimpleBackPage.ATTENDANCE_CHECK_IN);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_attendance_check_in;
    }

    @Override
    protected AttendanceCheckInPresenter onCreatePresenter() {
        return new AttendanceCheckInPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // EventBus throws when the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mPresenter.init(true);
        // Helping workers to check in is for foremen and managers.
        mRlCheckinHelp.setVisibility(KtpApp.isWorkMan() ? View.GONE : View.VISIBLE);
        mRlCheckinHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttendanceHelpCheckInFragment.luanch(getActivity(), false, "", "");
            }
        });
        mRlAttendanceCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttendanceStatisticsMyFragment.launch(getActivity(), UserInfoManager.getInstance().getUserId());
            }
        });
        mIvWorkInBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag goes up before startCheckIn so that the next detail reply is handed to
                // the base class.
                mIsCheckInRequested = true;
                startCheckIn();
            }
        });
        // Starts from the device's clock with switching off; initServerDate replaces this with the
        // server's date.
        initSwitchCalendarView(Calendar.getInstance(), false);
        // Hidden again by the detail reply.
        showLoading();
        mPresenter.getUserDetail(UserInfoManager.getInstance().getUserId());
        // Asks with an empty date; days picked on the calendar send a yyyy-M-d date instead.
        mPresenter.getCkeckInDetail(UserInfoManager.getInstance().getUserId(), "", KtpApp.getProjectId());
    }

    private void initSwitchCalendarView(Calendar calendar, boolean canSwitch) {
        // Each call replaces the listener and makes the given day the latest one that can be
        // reached.
        mSwitchCalendarView.setCanSwitch(canSwitch);
        mSwitchCalendarView.init(calendar);
        mSwitchCalendarView.setMaxCalendar(calendar);
        mSwitchCalendarView.setOnCalenderChangeListener(new SwitchCalendarView.OnCalenderChangeListener() {
            @Override
            public void onCalenderChanged(boolean isIncrease, Calendar calendar) {
                showLoading();
                // Browsing to a day clears the flag, so that reply only updates the display.
                mIsCheckInRequested = false;
                mPresenter.getCkeckInDetail(UserInfoManager.getInstance().getUserId(),
                        DateUtil.getFormatDateTime(calendar.getTime(), "yyyy-M-d"), KtpApp.getProjectId());
            }
        });
    }

    @Override
    public void initServerDate(String serverDate) {
        Calendar calendar = Calendar.getInstance();
        // Parsed with the same pattern the calendar sends, and used as the cap for switching.
        calendar.setTime(DateUtil.getFormatDate(serverDate, "yyyy-M-d"));
        initSwitchCalendarView(calendar, true);
    }

    @Override
    public void getUserDetailCallback(User user) {
        if (user != null) {
            mTvUserName.setText(user.getUserName());
            mTvProjectName.setText(user.getProName());
            mTvClassName.setText(user.getDepartment());
            mIvUser.loadWithSexFace(user.getSex(), user.getUserFace());
            // Kept for the location checks; it changes only when a non-null user arrives.
            mKaoqinTag = user.getKaoqiTag();
        }
        // Fields are filled before the base class handles the user.
        super.getUserDetailCallback(user);
    }

    @Override
    public void getCkeckInDetailCallback(boolean isSuccess, CheckInDetailBean bean) {
        // The flag is consumed by a single reply, which goes on to the base check-in.
        if (mIsCheckInRequested) {
            mIsCheckInRequested = false;
            super.getCkeckInDetailCallback(isSuccess, bean);
        } else {
            hideLoading();
            // The failure toast belongs to the display path only.
            if (bean == null || bean.getContent() == null) {
                ToastUtil.showMessage("加载数据失败，请稍后再试");
            }
        }
        if (bean == null || bean.getContent() == null) {
            return;
        }
        CheckInDetailBean.ContentBean content = bean.getContent();
        // The list is rebuilt even when the reply is not a success.
        initTimeItemListView(content);
        // A day other than the server's today only shows its clock-ins.
        if (isSuccess) {
            mIsWorkInCheck = content.isOnlyCanWorkIn();
            mIsLoadDataFinish = true;
            refreshView();
        } else {
            mRlCheckInPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void locationCallback(boolean enterSuccess, String address, double latitude, double longitude) {
        super.locationCallback(enterSuccess, address, latitude, longitude);
        if (mIsLoadDataFinish) {
            // The button counts as in range when the location is inside, or when no location is
            // needed, as for tag "2".
            boolean isEnter = enterSuccess || !isNeedLocation(mKaoqinTag);
            setTvEnterLocation(isEnter);
            if (mIsWorkInCheck) {
                // Full-colour icon in range and grey otherwise; the same holds for work-out below.
                mIvWorkInBig.setImageResource(isEnter ? R.drawable.ic_work_in : R.drawable.ic_work_in_gray);
            } else {
                mIvWorkInBig.setImageResource(isEnter ? R.drawable.ic_work_out : R.drawable.ic_work_out_gray);
            }
        }
    }

    @Override
    public void checkInCallback(boolean isSuccess, String message, CheckInResult result) {
        super.checkInCallback(isSuccess, message, result);
        if (isSuccess) {
            // Points are saved and today's detail reloaded; the flag is already false, so the
            // reload only refreshes the screen.
            mPresenter.saveIntegralFraction();
            mPresenter.getCkeckInDetail(UserInfoManager.getInstance().getUserId(), "", KtpApp.getProjectId());
        }
    }

    private boolean isNeedLocation(String kaoqinTag) {
        // Null or any value other than "2" needs a location.
        return !"2".equals(kaoqinTag);
    }

    private void refreshView() {
        if (mIsWorkInCheck) {
            mTvTitle.setText(R.string.attendance_work_in_check);
            // Starts grey; locationCallback colours it once the user is in range.
            mIvWorkInBig.setImageResource(R.drawable.ic_work_in_gray);
        } else {
            mTvTitle.setText(R.string.attendance_work_out_check);
            mIvWorkInBig.setImageResource(R.drawable.ic_work_out_gray);
        }
        mRlCheckInPanel.setVisibility(View.VISIBLE);
    }

    private void setTvEnterLocation(boolean isEnterLocation) {
        if (isEnterLocation) {
            mTvEnterWorkInLocation.setText(R.string.attendance_enter_location);
        } else {
            String text = getString(R.string.attendance_out_of_location);
            SpannableString spannableString = new SpannableString(text);
            // Colours the last six characters of the string blue.
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_085C7A)),
                    text.length() - 6, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvEnterWorkInLocation.setText(spannableString);
        }
        // The hint is hidden when no location is needed, whichever text it got.
        mTvEnterWorkInLocation.setVisibility(isNeedLocation(mKaoqinTag) ? View.VISIBLE : View.GONE);
    }

    private void initTimeItemListView(CheckInDetailBean.ContentBean content) {
        mLlContainer.removeAllViews();
        mLlContainer.setVisibility(View.GONE);
        List<AttendanceCheckDateTimeInfo> list = new ArrayList<>();
        List<CheckInDetailBean.ContentBean.ClockInsBean> clockIns = content.getClockIns();
        if (clockIns != null) {
            for (CheckInDetailBean.ContentBean.ClockInsBean clockInsBean : clockIns) {
                list.add(new AttendanceCheckDateTimeInfo(clockInsBean));
            }
        }
        // Sorts oldest first by time in yyyy-MM-dd HH:mm:ss; at equal times "false" sorts before
        // "true", so a work-out comes before a work-in.
        Collections.sort(list, new Comparator<AttendanceCheckDateTimeInfo>() {
            @Override
            public int compare(AttendanceCheckDateTimeInfo o1, AttendanceCheckDateTimeInfo o2) {
                Date date1 = DateUtil.getFormatDate(o1.getTime(), "yyyy-MM-dd HH:mm:ss");
                Date date2 = DateUtil.getFormatDate(o2.getTime(), "yyyy-MM-dd HH:mm:ss");
                int result = date1.compareTo(date2);
                if (result == 0) {
                    result = String.valueOf(o1.isWorkIn()).compareTo(String.valueOf(o2.isWorkIn()));
                }
                return result;
            }
        });
        mViewVerticalLine.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        // Newest on top: each item goes in at the top, and the first one added hides its line.
        for (AttendanceCheckDateTimeInfo item : list) {
            AttendanceCheckInfoView view = new AttendanceCheckInfoView(getActivity());
            view.initData(item.isWorkIn(), mPresenter.getProjectRadius(), mPresenter.getProjectLatLngs(),
                    item.getTime(), item.getLatitude(), item.getLongitude(), "", "");
            // Example: with an earlier work-in A and a later work-out B, A goes in first without
            // its line, then B is inserted above it, giving B over A.
            if (mLlContainer.getChildCount() == 0) {
                view.hideVerticalLineView();
            }
            mLlContainer.addView(view, 0);
            mLlContainer.setVisibility(View.VISIBLE);
        }
    }
}
