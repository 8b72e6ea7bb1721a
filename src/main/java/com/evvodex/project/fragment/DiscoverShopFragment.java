/*
 * Loads and lists shop goods for one id and opens a goods detail screen when an item is tapped.
 * newInstance stores the id in the arguments and onViewCreated copies it into mId. loadData then
 * defaults the id to "0" and asks the presenter for the goods list. The response is kept in
 * mShopGoodsBean by parseList or readList, and getResponseList gives its content to the base list.
 * sendRequestData repeats the request only after loadData has set mIsRequest.
 */
package com.evvodex.project.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.evvodex.project.R;
import com.evvodex.project.activity.GoodsDeatilActivity;
import com.evvodex.project.adapter.DiscoverShopAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.GoodsBean;
import com.evvodex.project.bean.ShopGoodsBean;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.DiscoverShopContract;
import com.evvodex.project.presenter.DiscoverShopPresenter;

import java.io.Serializable;
import java.util.List;

/**
 * description 商城页面
 */
public class DiscoverShopFragment extends BaseRecycleViewFragment<DiscoverShopPresenter, DiscoverShopContract.View> implements  DiscoverShopContract.View {

    private ShopGoodsBean mShopGoodsBean;
    /**
     * Null until onViewCreated reads the arguments; loadData replaces a null or empty value with
     * "0", while sendRequestData passes it unchanged.
     */
    private String mId;

    public static DiscoverShopFragment newInstance(String id) {
        DiscoverShopFragment fragment = new DiscoverShopFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_ID", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mId = arguments.getString("com.evvodex.project.INTENT_ID");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_discover_shop;
    }

    @Override
    protected DiscoverShopAdapter getListAdapter() {
        return new DiscoverShopAdapter(getActivity());
    }


    @Override
    protected DiscoverShopPresenter onCreatePresenter() {
        return new DiscoverShopPresenter(this);
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    @Override
    public void onRecycleViewItemClick(ViewGroup parent, View view, int position) {
        if (mAdapter != null) {
            // The item is cast to GoodsBean, so the adapter must hold only GoodsBean items, and a
            // null item opens nothing.
            GoodsBean goodsBean = (GoodsBean) mAdapter.getItem(position);
            if (goodsBean != null) {
                GoodsDeatilActivity.launch(getActivity(), goodsBean);
            }
        }
    }

    /**
     * Shared by loadData and sendRequestData: it stays false until loadData runs, so earlier calls
     * to sendRequestData only log.
     */
    private boolean mIsRequest = false;

    @Override
    protected void sendRequestData() {
        if (mIsRequest) {
            mPresenter.requestGoodsList(UserInfoManager.getInstance().getUserId(), mId);
        }
        Log.i("loadData", "DiscoverShopFragment  sendRequestData:" + mId);
    }

    @Override
    protected void loadData() {
        mIsRequest = true;
        if (TextUtils.isEmpty(mId)) {
            mId = "0";
        }
        mPresenter.requestGoodsList(UserInfoManager.getInstance().getUserId(), mId);
        Log.i("loadData", "DiscoverShopFragment  loadData:" + mId);
    }


    @Override
    public List<?> getResponseList() {
        // Returns null both before any response is stored and when the stored response has no
        // content.
        return mShopGoodsBean == null ? null : mShopGoodsBean.content;
    }

    @Override
    public BaseBean readList(Serializable serializable) {
        // Restores a stored response; the cast throws ClassCastException if anything other than a
        // ShopGoodsBean is passed.
        mShopGoodsBean = (ShopGoodsBean) serializable;
        return mShopGoodsBean;
    }


    @Override
    public BaseBean parseList(String responseStr) throws Exception {
        // Keeps the parsed bean so getResponseList can return its content, and any parse error
        // propagates to the caller.
        mShopGoodsBean = ShopGoodsBean.parse(responseStr, ShopGoodsBean.class);
        return mShopGoodsBean;
    }

    @Override
    public void getGoodsList() {

    }
}
