/*
 * Shows a paged list of public welfare activities and opens the detail page for a tapped item. The
 * base list fragment calls sendRequestData for a page, and the presenter fetches it. parseList or
 * readList keeps the decoded bean in a field, and getResponseList hands the bean's content rows to
 * the adapter built by getListAdapter. An EventBus subscription, registered in onViewCreated and
 * dropped in onDestroy, reloads the list when a detail page reports a successful join or donation.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.PublicWalfareActListAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.PublicWelfareActInfo;
import com.evvodex.project.bean.PublicWelfareActInfoBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.PublicWelfareActListContract;
import com.evvodex.project.presenter.PublicWelfareActListPresenter;
import com.evvodex.project.util.ViewUtil;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*************************************
 * 类的介绍：公益活动列表
 *************************************/
public class PublicWalfareActListFragment extends BaseRecycleViewFragment<PublicWelfareActListPresenter, PublicWelfareActListContract.View> implements PublicWelfareActListContract.View {

    /**
     * Last bean decoded by readList or parseList. getResponseList reads its content, so one of
     * those must run before rows are requested.
     */
    private PublicWelfareActInfoBean publicWelfareActInfoBean;

    @Override
    public BaseBean readList(Serializable serializable) {
        // The cast is unchecked, so any other Serializable type throws ClassCastException.
        publicWelfareActInfoBean = (PublicWelfareActInfoBean) serializable;
        return publicWelfareActInfoBean;
    }

    @Override
    public BaseBean parseList(String s) throws Exception {
        publicWelfareActInfoBean = PublicWelfareActInfoBean.parse(s, PublicWelfareActInfoBean.class);
        return publicWelfareActInfoBean;
    }

    @Override
    public List<?> getResponseList() {
        // Returns null both before any bean is decoded and when the bean has no content list.
        if (publicWelfareActInfoBean != null && publicWelfareActInfoBean.getContent() != null) {
            return publicWelfareActInfoBean.getContent();
        }
        return null;
    }

    public static void lauch(Context context) {
        ViewUtil.showSimpleBack(context, SimpleBackPage.PUBLIC_WELFARE_ACT_LIST);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new PublicWalfareActListAdapter(getContext());
    }

    @Override
    protected PublicWelfareActListPresenter onCreatePresenter() {
        return new PublicWelfareActListPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void sendRequestData() {
        // Asks for the page number and page size held in the base's paging state mPage.
        mPresenter.requestData(mPage.getP(), mPage.getLimit());
    }

    @Override
    public void onRecycleViewItemClick(ViewGroup parent, View view, int position) {
        super.onRecycleViewItemClick(parent, view, position);
        // The adapter item is cast to PublicWelfareActInfo and passed whole to the detail page,
        // which opens for a result with request code 1001.
        PublicWelfareActInfo activity = (PublicWelfareActInfo) mAdapter.getItem(position);
        if (activity != null) {
            PublicWelfareActDetailFragment.lauch(getActivity(), activity);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code both detail lauch methods pass. An OK result closes the host
        // activity too.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Sticky, so an event posted with postSticky before this fragment registers is still delivered
     * on registration, on the main thread. Events without the donate-success flag, such as share
     * results, are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PublicWelfareActInfo activity) {
        if (activity != null){
            if (activity.isDonateSuccess()){
                refresh();
            }
        }
    }

}
