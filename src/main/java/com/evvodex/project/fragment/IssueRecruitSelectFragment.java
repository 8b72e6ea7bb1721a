/*
 * Shows one list of recruitment screen options for a category chosen by an int type, lets the user
 * pick one row, and returns the picked item to the calling activity as a result. lauch packs the
 * type and a starting position into the arguments. onActivityCreated asks the presenter for the
 * options, reads those arguments, sets the title and adds a confirm button to the title bar.
 * requestWorkTypeCallback fills the adapter with the list matching the type, and item clicks move
 * the single selection. The confirm button returns curSelectItem with RESULT_OK and finishes the
 * activity.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvodex.project.R;
import com.evvodex.project.adapter.IssueRecruitSelectAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.RecruitScreenBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.IssueRecruitSelectContract;
import com.evvodex.project.presenter.IssueRecruitSelectPresenter;
import com.evvodex.project.util.ViewUtil;

import java.util.ArrayList;

/**
 * 发布招聘--选择界面（工种，经验，班组规模，日期）
 *
 */

public class IssueRecruitSelectFragment extends BaseRecycleViewFragment<IssueRecruitSelectPresenter,IssueRecruitSelectContract.View>
        implements IssueRecruitSelectContract.View {
    /**
     * Adapter position of the selected row, or -1 for none. It is seeded from the caller's
     * position, so the first click clears that row's flag.
     */
    private int lastSelectPos = -1;
    /**
     * Stays null until a row is clicked, so confirming without a click returns a null extra.
     */
    private RecruitScreenBean.Screen curSelectItem;

    /**
     * Types 0, 1 and 2 choose the list loaded in requestWorkTypeCallback, and type 3 loads none.
     * It is 0 when there are no arguments.
     */
    private int mCurType = 0;

    /**
     * The keys written here are the ones onActivityCreated reads back, and selectId is used there
     * as an adapter position.
     */
    public static void lauch(Activity activity,int requestcode, int type,int selectId) {
        Bundle bundle = new Bundle();
        bundle.putInt("com.evvodex.project.INTENT_TYPE",type);
        bundle.putInt("com.evvodex.project.INTENT_POSITION",selectId);
        ViewUtil.showSimpleBackForResult(activity, SimpleBackPage.ISSUE_RECRUIT_SELECT,bundle,requestcode);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter.getScreenList();
        Bundle arg = getArguments();
        if (arg != null) {
            mCurType = arg.getInt("com.evvodex.project.INTENT_TYPE");
            // A missing position falls back to -1, meaning no row is selected.
            lastSelectPos = arg.getInt("com.evvodex.project.INTENT_POSITION",-1);
        }

        // The title left showing is set by the if-chain below, which also covers type 3.
        switch (mCurType){
            case 0: //  工种
                getBaseActivity().setTitle("\u9009\u62e9\u5de5\u79cd");
                break;
            case 1: // 经验
                getBaseActivity().setTitle("\u9009\u62e9\u7ecf\u9a8c");
                break;
            case 2: // 班组规模
                getBaseActivity().setTitle("\u9009\u62e9\u73ed\u7ec4\u89c4\u6a21");
                break;
        }

        initMenuItems();
        if (mCurType == 0) {
            getBaseActivity().setTitle("\u5de5\u79cd");
        } else if (mCurType == 1) {
            getBaseActivity().setTitle("\u7ecf\u9a8c\u8981\u6c42");
        } else if (mCurType == 2) {
            getBaseActivity().setTitle("\u73ed\u7ec4\u89c4\u6a21 ");
        }  else if (mCurType == 3) {
            getBaseActivity().setTitle("\u65e5\u671f");
        }
    }

    @Override
    public void onRecycleViewItemClick(ViewGroup parent, View itemView, int position) {
        super.onRecycleViewItemClick(parent, itemView, position);
        // Clicking the row that is already selected does nothing. Example: with lastSelectPos 2,
        // tapping row 5 clears and redraws row 2, sets and redraws row 5, and stores 5.
        if (lastSelectPos != position) {
            //取消上次选中的。
            if (lastSelectPos != -1) {
                RecruitScreenBean.Screen lastselect_old = (RecruitScreenBean.Screen) mAdapter.getItem(lastSelectPos);
                if (lastselect_old != null) {
                    lastselect_old.setSelect(false);
                }
                mAdapter.notifyItemChanged(lastSelectPos);
            }

            curSelectItem = (RecruitScreenBean.Screen) mAdapter.getItem(position);
            if (curSelectItem != null) {
                curSelectItem.setSelect(true);
            }
            mAdapter.notifyItemChanged(position);
            lastSelectPos = position;
        }
    }

    @Override
    protected IssueRecruitSelectPresenter onCreatePresenter() {
        return new IssueRecruitSelectPresenter(this);
    }
    @Override
    protected IssueRecruitSelectAdapter getListAdapter() {
        return new IssueRecruitSelectAdapter();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void requestWorkTypeCallback(RecruitScreenBean.Content item) {
        // Type 3 or any other value leaves the adapter as it is. The casts need the getters to
        // return ArrayList instances at runtime.
        switch (mCurType){
            case 0: //  工种
                mAdapter.setData((ArrayList<?>) item.getGzList());
                break;
            case 1: // 经验
                mAdapter.setData((ArrayList<?>) item.getExperienceList());
                break;
            case 2:
                mAdapter.setData((ArrayList<?>) item.getTeamsizeList());
            case 3:
                break;
        }
    }

    /**
     * 确定
     */
    private void initMenuItems() {
        View view = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);
        TextView tvCommit = view.findViewById(R.id.tv_commit);
        tvCommit.setVisibility(View.VISIBLE);
        tvCommit.setText(getString(R.string.ok));
        getBaseActivity().getTitleBar().addRightView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回所选择的参数
                // 并关闭自身
                Intent intent = new Intent();
                intent.putExtra("com.evvodex.project.INTENT_MODEL",curSelectItem);
                getActivity().setResult(Activity.RESULT_OK,intent);
                getActivity().finish();
            }
        });
    }
}
