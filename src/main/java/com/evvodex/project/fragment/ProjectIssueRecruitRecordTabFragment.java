/*
 * Hosts the published-record pages as tabs. Each page comes from
 * ProjectIssueRecruitRecordTabAdapter, built on the child fragment manager so the pages belong to
 * this fragment. The tab layout uses fixed mode. Nothing in this class uses a presenter, so
 * onCreatePresenter returns null.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.adapter.tab.ProjectIssueRecruitRecordTabAdapter;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.base.BaseTabLayoutFragment;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.util.ViewUtil;

public class ProjectIssueRecruitRecordTabFragment extends BaseTabLayoutFragment {

    private boolean mIsHatch = false;

    public static void lauch(Context context) {
        ViewUtil.showSimpleBack(context, SimpleBackPage.PROJECT_ISSUE_RECRUIT_RECORD_TAB);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The menu flag is set after super.onViewCreated, once the base layout exists.
        setHasOptionsMenu(true);
        // fixed tab mode
        getTabLayout().setTabMode(1);
    }

    @Override
    public BaseViewPagerAdapter getPagerAdapter() {
        // The child fragment manager ties the tab pages' lifecycle to this fragment rather than to
        // the activity.
        return new ProjectIssueRecruitRecordTabAdapter(getChildFragmentManager());
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

}
