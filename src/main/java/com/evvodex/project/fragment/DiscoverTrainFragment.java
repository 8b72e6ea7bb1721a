/*
 * Hosts the training-video section as scrollable tabs, one per video type. The types come from the
 * presenter: requestData asks for them and getVideoTypeCallback hands the list to the tab adapter.
 * The request is sent when the view is created and again on a network refresh. An options-menu
 * item opens video search. On destroy, a stored preference flag is reset to false.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.adapter.DiscoverTrainTabAdapter;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.base.BaseTabLayoutFragment;
import com.evvodex.project.bean.EducationVideoType;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.DiscoverTrainContract;
import com.evvodex.project.presenter.DiscoverTrainPresenter;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.util.ViewUtil;

import java.util.List;

public class DiscoverTrainFragment extends BaseTabLayoutFragment implements DiscoverTrainContract.View {

    /**
     * Opens this page inside the shared simple-back container.
     */
    public static void launch(Context context) {
        ViewUtil.showSimpleBack(context, SimpleBackPage.DISCOVER_TRAIN);
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return new DiscoverTrainPresenter(this);
    }

    @Override
    public boolean isPageBuiding() {
        return false;
    }

    @Override
    public BaseViewPagerAdapter getPagerAdapter() {
        return new DiscoverTrainTabAdapter(getChildFragmentManager());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // Scrollable mode, because the number of video types comes from the server.
        getTabLayout().setTabMode(TabLayout.MODE_SCROLLABLE);
        // Called once the view exists, because getVideoTypeCallback writes into mTabAdapter.
        requestData();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the search action. setHasOptionsMenu in onViewCreated is what makes this callback
        // run.
        inflater.inflate(R.menu.menu_search_video, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_search:
                TrainVideoSearchFragment.launch(getContext());
                break;
            default:
                break;
        }
        // The super result is returned even after search has been opened.
        return super.onOptionsItemSelected(item);
    }

    private void requestData() {
        ((DiscoverTrainPresenter) mPresenter).getVideoTypeList();
    }

    @Override
    public void getVideoTypeCallback(List<EducationVideoType> dataList) {
        ((DiscoverTrainTabAdapter) mTabAdapter).setData(dataList);
    }

    @Override
    protected void onNetWorkRefresh(View view) {
        super.onNetWorkRefresh(view);
        // Sends the request again after the base class handles the network-refresh tap.
        requestData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d("退出教育列表页");
        // Writes false under this key whenever the page is destroyed, so the flag holds a true
        // value only while this page lives.
        SharedPrefenencesUtils.getInstance(KtpApp.getInstance().getApplicationContext())
                .saveData("com.evvodex.project.VIDEO_IS_ALREADY_SHOW_MOBILE_PLAY", false);
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }
}
