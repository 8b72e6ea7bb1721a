/*
 * Shows the detail page for incomplete attendance records: launch packs a date, a class name, a
 * team leader, a work type and the record list into a Bundle and opens the page through the
 * simple-back container. The fragment inflates a header that holds four text views and binds them.
 * In onViewCreated it fills them from the arguments and then hands the list straight to the base
 * list fragment. No presenter request is made here; every row comes from what launch supplied.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.ChatAttendanceRecordNotCompleteDetailAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.AttendanceRecordNotCompleteInfo;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.ChatAttendanceRecordNotCompleteDetailContract;
import com.evvodex.project.presenter.ChatAttendanceRecordNotCompleteDetailPresent;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.ViewUtil;

import java.io.Serializable;
import java.util.List;

public class ChatAttendanceRecordNotCompleteDetailFragment extends BaseRecycleViewFragment<ChatAttendanceRecordNotCompleteDetailPresent, ChatAttendanceRecordNotCompleteDetailContract.View> implements ChatAttendanceRecordNotCompleteDetailContract.View {
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_class_name)
    TextView mTvClassName;
    @BindView(R.id.tv_class_manager)
    TextView mTvClassManager;
    @BindView(R.id.tv_work_type)
    TextView mTvWorkType;

    /**
     * Bundle keys shared by launch and onViewCreated; changing one side alone leaves the matching
     * field blank, because every read falls back to an empty string.
     */
    private static final String INTENT_DATE = "INTENT_DATE";
    private static final String INTENT_WORK_TYPE = "INTENT_WORK_TYPE";
    private static final String INTENT_ORG_CLASS_NAME = "INTENT_ORG_CLASS_NAME";
    private static final String INTENT_ORG_CLASS_MANAGER = "INTENT_ORG_CLASS_MANAGER";

    public static void launch(Context context, String date,
                              String orgClass, String teamLeader,
                              String workType, List<AttendanceRecordNotCompleteInfo> list) {
        Bundle args = new Bundle();
        args.putString(INTENT_DATE, date);
        args.putString(INTENT_ORG_CLASS_MANAGER, teamLeader);
        args.putString(INTENT_ORG_CLASS_NAME, orgClass);
        args.putString(INTENT_WORK_TYPE, workType);
        // The cast throws ClassCastException unless the caller's list implementation is
        // Serializable, such as an ArrayList.
        args.putSerializable("com.evvodex.project.INTENT_MODEL", (Serializable) list);
        ViewUtil.showSimpleBack(context, SimpleBackPage.ATTENDANCE_RECORED_NOT_COMPLETE, args);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new ChatAttendanceRecordNotCompleteDetailAdapter();
    }


    @Override
    protected ChatAttendanceRecordNotCompleteDetailPresent onCreatePresenter() {
        return new ChatAttendanceRecordNotCompleteDetailPresent(this);
    }

    @Override
    protected void addHeaderView() {
        super.addHeaderView();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.header_attendance_record_not_complete_detail, null);
        // The text view fields live in this header layout, so binding targets the header view
        // rather than the fragment root.
        ButterKnife.bind(this, view);
        mAdapter.addHeaderView(view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefresh.setState(false);
        Bundle args = getArguments();
        String date = args.getString(INTENT_DATE, "");
        String clazz = args.getString(INTENT_ORG_CLASS_NAME, "");
        String teamLeader = args.getString(INTENT_ORG_CLASS_MANAGER, "");
        String workType = args.getString(INTENT_WORK_TYPE, "");
        List<AttendanceRecordNotCompleteInfo> list = (List<AttendanceRecordNotCompleteInfo>) args.getSerializable("com.evvodex.project.INTENT_MODEL");

        // A date that already contains the year and month characters is shown as it is. Anything
        // else is treated as yyyy-MM-dd, parsed and reformatted with the pattern yyyy年M月d日, which
        // drops leading zeros, so a month of 05 is shown as 5.
        if (!TextUtils.isEmpty(date) && date.contains("年") && date.contains("月")) {
            mTvDate.setText(date);
        }else {
            mTvDate.setText(DateUtil.getFormatDateTime(DateUtil.getFormatDate(date, "yyyy-MM-dd"), "yyyy年M月d日"));
        }
        Resources resources = getResources();
        // Each string resource takes the raw value as a format argument, so an absent value still
        // renders the resource text with an empty argument.
        mTvClassManager.setText(resources.getString(R.string.warn_detail_class_manager, teamLeader));
        mTvClassName.setText(resources.getString(R.string.warn_detail_class_name, clazz));
        mTvWorkType.setText(resources.getString(R.string.warn_detail_work_type, workType));
        // The supplied list goes through the base class's load-success path and the load is then
        // marked finished, instead of data being fetched.
        executeOnLoadDataSuccess(list);
        executeOnLoadFinish();
    }
}
