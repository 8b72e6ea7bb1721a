/*
 * Declares the location search page as a list screen tied to ChatLocationSearchPresenter and
 * ChatLocationSearchContract.View. It is opened for a result, and search results arrive through
 * searchResult.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.ChatLocationSearchContract;
import com.evvodex.project.presenter.ChatLocationSearchPresenter;
import com.evvodex.project.util.ViewUtil;

import java.util.List;

/**
 * 搜索地址位置
 */

public class ChatLocationSearchFragment extends BaseRecycleViewFragment<ChatLocationSearchPresenter, ChatLocationSearchContract.View>
        implements ChatLocationSearchContract.View {
    /**
     * Sends an empty Bundle, so the page gets no arguments. requestCode goes with the activity to
     * ViewUtil.showSimpleBackForResult.
     */
    public static void launch(Activity activity, int requestCode) {
        Bundle bundle = new Bundle();
        ViewUtil.showSimpleBackForResult(activity, SimpleBackPage.CHAT_LOCATION_SEARCH, bundle, requestCode);
    }

    @Override
    protected ChatLocationSearchPresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return null;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void searchResult(List data) {

    }
}
