/*
 * Lets the user ask for a card fix on a given day: the caller passes the date and a
 * clock-in/clock-out flag, the user picks a quarter-hour time and a reason, and the presenter
 * submits it. The time comes back from SelectTeamFragment through onActivityResult and is joined
 * to the date in mSivDate's summary. On success the full timestamp is returned to the caller as
 * the activity result and the activity closes.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.TeamBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.AttendanceBukaContract;
import com.evvodex.project.presenter.AttendanceBukaPresenter;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.SettingItemView;

import java.util.ArrayList;
import java.util.Calendar;

public class AttendanceBukaFragment extends BaseFragment<AttendanceBukaPresenter, AttendanceBukaContract.View> implements AttendanceBukaContract.View {
    /**
     * Request code for the time selector, matched in onActivityResult.
     */
    private static final int REQUEST_TIME = 17;

    /**
     * Stores the date as "yyyy-MM-dd" and the flag under the keys onViewCreated reads back.
     */
    public static void luanchForResult(Activity activity, boolean isWorkInApply, Calendar calendar, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_TEXT", DateUtil.getFormatDateTime(calendar.getTime(), "yyyy-MM-dd"));
        bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", isWorkInApply);
        ViewUtil.showSimpleBackForResult(activity, SimpleBackPage.ATTENDANCE_BUKA, bundle, requestCode);
    }

    @BindView(R.id.siv_date)
    SettingItemView mSivDate; // 日期

    @BindView(R.id.edit_reason)
    EditText mEditReason; // 理由


    private ArrayList<TeamBean> timeList;
    /**
     * Step between offered times: 60 / 15 gives 4 slots per hour, 96 in a day.
     */
    private final int MIN_SPLIT = 15; // 分割15 分钟
    private String mRequestDate; // 补卡日
    private boolean mIsWorkInApply; // 是否为上班

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_attendance_buka;
    }

    @Override
    protected AttendanceBukaPresenter onCreatePresenter() {
        return new AttendanceBukaPresenter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initTitlebarRightCommitView("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        mSivDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTime();
            }
        });

        Bundle bundle = getArguments();
        if (bundle != null) {
            mRequestDate = bundle.getString("com.evvodex.project.INTENT_TEXT");
            mIsWorkInApply = bundle.getBoolean("com.evvodex.project.INTENT_BOOLEAN");
        }

        // Built after the arguments are read; the list does not depend on them and is ready before
        // any tap on mSivDate.
        initTimeList();
    }

    /**
     * Fills timeList with zero-padded "HH:mm" names from "00:00" to "23:45", e.g. h = 8, m = 0
     * gives "08:00" and h = 13, m = 45 gives "13:45".
     */
    private void initTimeList() {
        timeList = new ArrayList<>();
        for (int h = 0; h < 24; h++) {
            String hourStr;

            if (h < 10) {
                hourStr = "0" + h + ":";
            } else {
                hourStr = h + ":";
            }

            for (int m = 0; m < 60; m += MIN_SPLIT) {
                String minuteStr;
                if (m < 10) {
                    minuteStr = "0" + m;
                } else {
                    minuteStr = "" + m;
                }

                TeamBean item = new TeamBean();
                item.setName(hourStr + minuteStr);
                timeList.add(item);
            }


        }
    }

    private void commit() {
        // The summary stays empty until a time is chosen, so the date-and-time value is required;
        // the reason may be empty.
        if (TextUtils.isEmpty(mSivDate.getSummaryText())) {
            ToastUtil.showMessage("请选择补卡时间");
            return;
        }
        Device.hideSoftKeyboard(getView());
        showLoading();
        // The summary is sent in "yyyy-MM-dd HH:mm" form, the same form onApplyCallback parses.
        mPresenter.onApply(mIsWorkInApply, mSivDate.getSummaryText(), mEditReason.getText().toString().trim());
    }

    private void selectTime() {
        // The chosen entries return as the activity result under REQUEST_TIME.
        SelectTeamFragment.luanchForResult(getActivity(), timeList, "选择补卡时间", true, REQUEST_TIME);
    }

    @Override
    public void onApplyCallback() {
        hideLoading();
        Intent data = new Intent();
        // The summary is read with the pattern "yyyy-MM-dd HH:mm" and rewritten as "yyyy-MM-dd
        // HH:mm:ss", the form the check-in card reads: 08:15 becomes 08:15:00.
        String time = DateUtil.getFormatDateTime(DateUtil.getFormatDate(mSivDate.getSummaryText(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm:ss");
        data.putExtra("com.evvodex.project.INTENT_TEXT", time);
        // The caller reads the timestamp from the same text key that launch used for the date.
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        // Hidden before super so getView still returns the view.
        Device.hideSoftKeyboard(getView());
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TIME && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<TeamBean> selectTimeList = (ArrayList<TeamBean>) data.getSerializableExtra("com.evvodex.projecto.INTENT_LIST");
                if (selectTimeList != null && selectTimeList.size() > 0) {
                    // Only the first selected entry is used, even if several come back.
                    TeamBean item = selectTimeList.get(0);
                    // The date from the arguments and the picked slot are joined with a space,
                    // e.g. "yyyy-MM-dd" plus "08:15" gives "yyyy-MM-dd 08:15".
                    mSivDate.setSummaryText(String.format("%s %s",mRequestDate,item.getName()));
                }
            }

        }
    }
}
