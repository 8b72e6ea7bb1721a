/*
 * Lets the user pick one year-month and hands it back to the caller as an activity result. launch
 * starts the screen for a result with the current choice, and onCreate copies that choice into
 * mSelectTime. onActivityCreated fills the adapter with the app's start-to-end range and marks
 * that choice. Item clicks move the single selection, and the title bar button returns mSelectTime
 * under the same text key with RESULT_OK. No presenter is made and loadData is empty, so the list
 * is built only from the app range.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.SelectDateListAdapter;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.DatePicker;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.util.ViewUtil;

import java.util.ArrayList;

public class SelectDateListFragment extends BaseRecycleViewFragment {

    /**
     * Starts as the value passed to launch and changes with each click; if launch gave none it
     * stays null, and null is returned on confirm.
     */
    private String mSelectTime;

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new SelectDateListAdapter();
    }

    public static void launch(Activity activity, String selectTime, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_TEXT", selectTime);
        ViewUtil.showSimpleBackForResult(activity, SimpleBackPage.SELECT_DATE_LIST, bundle, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read in onCreate so mSelectTime is set before onActivityCreated passes
        // it to the adapter.
        initBundle();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mSwipeRefresh.setState(false);
        initMenuItems();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //设置列表显示年月，并选择
        ((SelectDateListAdapter) mAdapter).setStartAndEndYearMonth(KtpApp.getStartYearMonth(), KtpApp.getEndYearMonth(),mSelectTime);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        // No presenter: this screen does no network work.
        return null;
    }

    @Override
    public boolean isShowNoNetworkPage() {
        return false;
    }

    private void initMenuItems() {
        // The whole inflated view gets the click listener, not only the text inside it, so taps
        // anywhere on it confirm.
        View commitView = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);
        getBaseActivity().getTitleBar().addRightView(commitView);
        TextView tv_Commit = (TextView) commitView.findViewById(R.id.tv_commit);
        tv_Commit.setVisibility(View.VISIBLE);
        tv_Commit.setText(R.string.ok);
        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("com.evvodex.project.INTENT_TEXT", mSelectTime);
                // The result goes on the hosting activity before finish, so the caller's
                // onActivityResult receives the chosen text.
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
    }

    private void initBundle() {
        Bundle bundle = getArguments();
        // The key check leaves mSelectTime null instead of overwriting it when the caller gave no
        // value.
        if (bundle != null && bundle.containsKey("com.evvodex.project.INTENT_TEXT")) {
            mSelectTime = bundle.getString("com.evvodex.project.INTENT_TEXT");
        }
    }

    @Override
    public void onRecycleViewItemClick(ViewGroup viewGroup, View view, int position) {
        super.onRecycleViewItemClick(viewGroup, view, position);
        // Every item is cleared first and then one is set, so exactly one stays selected; for
        // example, clicking position 2 while 0 was selected leaves only 2 marked, and mSelectTime
        // takes its title.
        ArrayList<DatePicker> list = (ArrayList<DatePicker>) mAdapter.getData();
        for (DatePicker datePicker : list) {
            datePicker.setSelected(false);
        }

        DatePicker datePicker = (DatePicker) mAdapter.getItem(position);
        datePicker.setSelected(true);
        mSelectTime = datePicker.getTitle();
        // A full refresh redraws both the row that was cleared and the row that was newly
        // selected.
        mAdapter.notifyDataSetChanged();
    }
}
