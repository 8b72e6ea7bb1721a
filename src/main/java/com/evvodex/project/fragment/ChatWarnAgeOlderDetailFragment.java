/*
 * Shows a list of WarnAgeOlderInfo records for one date, taking both from fragment arguments
 * instead of loading them. launch packs the list and the date into a Bundle and opens the
 * SimpleBack page. addHeaderView inflates a header and binds mTvDate from it. onViewCreated then
 * fills the date in and passes the list to the base class as a finished load.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.ChatWarnAgeOlderDetailAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.WarnAgeOlderInfo;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.ChatAttendanceRecordNoRecordContract;
import com.evvodex.project.presenter.ChatAttendanceRecordNoRecordDetailPresent;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.ViewUtil;

import java.io.Serializable;
import java.util.List;

public class ChatWarnAgeOlderDetailFragment extends BaseRecycleViewFragment
    <ChatAttendanceRecordNoRecordDetailPresent, ChatAttendanceRecordNoRecordContract.View> implements
    ChatAttendanceRecordNoRecordContract.View{

    /**
     * The list is cast to Serializable, so the caller must pass a List class that is serializable,
     * such as ArrayList, or the cast throws ClassCastException. The key strings must match the
     * ones read in onViewCreated.
     */
    public static void launch(Context context,String date,List<WarnAgeOlderInfo> list){
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.evvodex.project.INTENT_MODEL",(Serializable)list);
        bundle.putString("com.evvodex.project.INTENT_TEXT",date);
        ViewUtil.showSimpleBack(context,SimpleBackPage.ATTENDANCE_WARN_AGE_OLDER_DETAIL,
            bundle);
    }

    @BindView(R.id.tv_date)
    TextView mTvDate;

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new ChatWarnAgeOlderDetailAdapter();
    }

    @Override
    protected ChatAttendanceRecordNoRecordDetailPresent onCreatePresenter() {
        return new ChatAttendanceRecordNoRecordDetailPresent(this);
    }

    /**
     * The header is inflated with no parent, and ButterKnife binds it against the header view
     * rather than the fragment root. onViewCreated relies on mTvDate being set here first.
     */
    @Override
    protected void addHeaderView() {
        super.addHeaderView();
        View view = LayoutInflater.from(getContext()).inflate(
            R.layout.header_warn_age_older_detail, null);
        ButterKnife.bind(this,view);
        mAdapter.addHeaderView(view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefresh.setState(false);
        Bundle bundle = getArguments();
        String date = bundle.getString("com.evvodex.project.INTENT_TEXT");
        // The date must be in yyyy-MM-dd form. The output drops leading zeros from month and day,
        // so month 03 prints as 3 before 月.
        mTvDate.setText(DateUtil.getFormatDateTime(DateUtil.getFormatDate(date,"yyyy-MM-dd"),
            "yyyy年M月d日"));
        // This is an unchecked raw cast of whatever was stored under the model key in launch.
        List list = (List) bundle.getSerializable("com.evvodex.project.INTENT_MODEL");
        // The list is handed over as a successful load, and only then is the load marked finished.
        // The order matters.
        executeOnLoadDataSuccess(list);
        executeOnLoadFinish();
    }
}
