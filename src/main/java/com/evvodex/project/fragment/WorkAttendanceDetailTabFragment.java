/*
 * Tab container for attendance detail pages. launch stores a worker flag in the arguments and
 * onCreate reads it into mWorker. The flag is passed to the pager adapter that builds the pages,
 * and when it is true the tab strip is hidden.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.adapter.tab.WorkAttendanceDetailTabAdapter;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.base.BaseTabLayoutFragment;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.util.ViewUtil;

/**
 * des:  工作考勤详情
 */
public class WorkAttendanceDetailTabFragment extends BaseTabLayoutFragment {

    /**
     * Stays false when the argument is absent, which shows the tabs. The one-argument launch also
     * passes false.
     */
    private boolean mWorker;
    public static void launch(Context context){
        launch(context,false);
    }
    public static void launch(Context context,boolean worker) {
        Bundle args = new Bundle();
        args.putBoolean("com.evvodex.project.INTENT_BOOLEAN",worker);
        ViewUtil.showSimpleBack(context, SimpleBackPage.WORKATTENDANCE_TAB, args);
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        // This container uses no presenter.
        return null;
    }

    @Override
    public BaseViewPagerAdapter getPagerAdapter() {
        return new WorkAttendanceDetailTabAdapter(getChildFragmentManager(),mWorker);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBundle();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTabLayout.setVisibility(mWorker? View.GONE:View.VISIBLE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    private void initBundle(){
        Bundle bundle = getArguments();
        if(bundle!=null&&bundle.containsKey("com.evvodex.project.INTENT_BOOLEAN")){
            mWorker = bundle.getBoolean("com.evvodex.project.INTENT_BOOLEAN");
        }
    }
}
