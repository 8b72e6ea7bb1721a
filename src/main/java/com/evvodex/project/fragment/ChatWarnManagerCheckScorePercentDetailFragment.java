/*
 * Shows a list of ManagerCheckScorePercentInfo records for one date and one project, all taken
 * from fragment arguments instead of being loaded. launch stores the list, the date and the
 * project name in a Bundle and opens the SimpleBack page. addHeaderView inflates the header and
 * binds both TextViews from it. onViewCreated reads the arguments back, fills in the header, and
 * passes the list to the base class as a completed load.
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
import com.evvodex.project.adapter.ChatWarnManagerCheckScorePercentDetailAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.ManagerCheckScorePercentInfo;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.ChatManagerCheckScorePercentDetailContract;
import com.evvodex.project.presenter.ChatManagerCheckScorePercentDetailPresent;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.ViewUtil;

import java.io.Serializable;
import java.util.List;

public class ChatWarnManagerCheckScorePercentDetailFragment extends BaseRecycleViewFragment
    <ChatManagerCheckScorePercentDetailPresent, ChatManagerCheckScorePercentDetailContract.View> implements
    ChatManagerCheckScorePercentDetailContract.View{

    /**
     * Unlike the date and model keys, this key has no package prefix. launch and onViewCreated
     * must use this same constant.
     */
    private static final String INTENT_PROJECT_NAME = "INTENT_PROJECT_NAME";

    public static void launch(Context context,String date,String projectName,
        List<ManagerCheckScorePercentInfo> list){
        Bundle bundle = new Bundle();
        // The list must be a serializable List class, such as ArrayList, or this cast throws
        // ClassCastException.
        bundle.putSerializable("com.evvodex.project.INTENT_MODEL",(Serializable)list);
        bundle.putString("com.evvodex.project.INTENT_TEXT",date);
        bundle.putString(INTENT_PROJECT_NAME,projectName);
        ViewUtil.showSimpleBack(context,SimpleBackPage.ATTENDANCE_WARN_MANAGER_CHECK_SCORE_PERCENT_DETAIL,
            bundle);
    }

    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_project_name)
    TextView mTvProjectName;

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new ChatWarnManagerCheckScorePercentDetailAdapter();
    }

    @Override
    protected ChatManagerCheckScorePercentDetailPresent onCreatePresenter() {
        return new ChatManagerCheckScorePercentDetailPresent(this);
    }

    @Override
    protected void addHeaderView() {
        super.addHeaderView();
        // The header is inflated without a parent, then the fields are bound from it. mTvDate and
        // mTvProjectName live in this header, not in the fragment's root layout.
        View view = LayoutInflater.from(getContext()).inflate(
            R.layout.header_warn_manager_check_score_percent_detail, null);
        ButterKnife.bind(this,view);
        mAdapter.addHeaderView(view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefresh.setState(false);
        Bundle bundle = getArguments();
        String projectName = bundle.getString(INTENT_PROJECT_NAME);
        String date = bundle.getString("com.evvodex.project.INTENT_TEXT");
        // This is an unchecked cast. The element type is not verified when the list is read back
        // from the Bundle.
        List<ManagerCheckScorePercentInfo> list = (List<ManagerCheckScorePercentInfo>)
            bundle.getSerializable("com.evvodex.project.INTENT_MODEL");
        // The date is parsed as yyyy-MM-dd and re-printed without leading zeros, so a day of 07
        // prints as 7日.
        mTvDate.setText(DateUtil.getFormatDateTime(DateUtil.getFormatDate(date,"yyyy-MM-dd"),
            "yyyy年M月d日"));
        // The project name is passed as the format argument of the string resource, so the
        // resource decides where it appears.
        mTvProjectName.setText(getString(R.string.warn_manager_check_score_percent_projectname,projectName));
        // The list is delivered as a successful load, and then the load is marked finished, in
        // that order.
        executeOnLoadDataSuccess(list);
        executeOnLoadFinish();

    }
}
