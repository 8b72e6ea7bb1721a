/*
 * Home-page notice list built on the shared paged recycler base. The base requests a page through
 * sendRequestData, hands the JSON to parseList, and reads the rows through getResponseList.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.NoticeHomeAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.NoticeContent;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.NoticeContract;
import com.evvodex.project.presenter.NoticePresenter;
import com.evvodex.project.util.ViewUtil;

import java.util.List;

/**
 * <h2>首页公告列表</h2>
 */
public class NoticeHomeListFragment extends BaseRecycleViewFragment<NoticePresenter, NoticeContract.View>
        implements NoticeContract.View {

    /**
     * Last parsed page; it stays null until the first response, in which case getResponseList
     * returns null.
     */
    private NoticeContent mModel;

    public static void launch(Context context) {
        ViewUtil.showSimpleBack(context, SimpleBackPage.NOTICE_HOME_LIST);
    }

    public NoticeHomeListFragment() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new NoticeHomeAdapter();
    }

    @Override
    protected NoticePresenter onCreatePresenter() {
        return new NoticePresenter(this);
    }

    @Override
    public BaseBean parseList(String json) throws Exception {
        mModel = NoticeContent.parse(json);
        return mModel;
    }

    @Override
    public List<?> getResponseList() {
        return mModel != null ? mModel.getContent() : null;
    }

    @Override
    protected void sendRequestData() {
        // Page number and page size come from the base class's paging state, so refresh and
        // load-more only change mPage.
        mPresenter.requestNoticeHomeList(mPage.getP(), mPage.getLimit());
    }
}
