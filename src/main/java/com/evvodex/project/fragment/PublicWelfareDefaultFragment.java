/*
 * Shows the public welfare home screen: a list of hot activities under a header that holds a
 * banner and four entry tabs. The base list fragment calls sendRequestData, then parseList or
 * readList, which keep the parsed bean in publicWelfareHotActInfoBean. getResponseList and
 * executeOnLoadFinish both read that shared bean, the first for the list rows and the second for
 * the banner items. The header's views are bound from its own inflated layout in addHeaderView,
 * not from the fragment's main view. The options menu leads to the user's own welfare records,
 * behind a login check.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.activity.LoginActivity;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.PublicWelfareDefaultAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BannerItem;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.PublicWelfareHotActInfoBean;
import com.evvodex.project.bean.TabItem;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.OnDialogLoginListener;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.PublicWelfareDefaultContract;
import com.evvodex.project.presenter.PublicWelfareDefaultPresenter;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.TabItemLayout;
import com.evvodex.project.view.bannerview.BannerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PublicWelfareDefaultFragment extends BaseRecycleViewFragment<PublicWelfareDefaultPresenter,
        PublicWelfareDefaultContract.View> implements PublicWelfareDefaultContract.View {

    @BindView(R.id.banner_view)
    BannerView           mBannerView;
    @BindView(R.id.tab_item_layout)
    TabItemLayout        mTabItemLayout;

    /**
     * Last loaded response, written by readList or parseList and read after loading by
     * getResponseList and executeOnLoadFinish.
     */
    private PublicWelfareHotActInfoBean publicWelfareHotActInfoBean;

    @Override
    public BaseBean readList(Serializable resultBean) {
        // Casts the stored object and keeps it, so later reads use it just as they would a freshly
        // parsed bean.
        publicWelfareHotActInfoBean = (PublicWelfareHotActInfoBean) resultBean;
        return publicWelfareHotActInfoBean;
    }

    @Override
    public BaseBean parseList(String result) throws Exception {
        publicWelfareHotActInfoBean = PublicWelfareHotActInfoBean.parse(result, PublicWelfareHotActInfoBean.class);
        return publicWelfareHotActInfoBean;
    }

    @Override
    public List<?> getResponseList() {
        // A missing bean or content yields null rather than an empty list.
        if (publicWelfareHotActInfoBean != null && publicWelfareHotActInfoBean.getContent() != null) {
            return publicWelfareHotActInfoBean.getContent().getList();
        } else {
            return null;
        }
    }

    public static void lauch(Context from) {
        ViewUtil.showSimpleBack(from, SimpleBackPage.PUBLIC_WELFARE_DEFAULT);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new PublicWelfareDefaultAdapter(getContext());
    }

    @Override
    protected PublicWelfareDefaultPresenter onCreatePresenter() {
        return new PublicWelfareDefaultPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this call onCreateOptionsMenu would not be invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    protected void sendRequestData() {
        mPresenter.requestData();
    }

    @Override
    protected void addHeaderView() {
        super.addHeaderView();
        View view = LayoutInflater.from(
                getContext()).inflate(R.layout.fragment_public_welfare_default_header, null, false);
        // The fragment is bound to the header view, so mBannerView and mTabItemLayout point into
        // the header; initHeaderView must follow the bind because it uses both fields.
        ButterKnife.bind(this, view);
        initHeaderView();
        mAdapter.addHeaderView(view);
    }

    private void initHeaderView() {
        // The four tabs appear in the order added, and each opens its own page on click.
        List<TabItem> tabList = new ArrayList<>();
        TabItem tabItem = new TabItem(
                "爱心银行", R.drawable.ic_love_bank, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PublicWelfareFragment.lauch(getActivity());
            }
        });
        tabItem.setDescrition("闲置物品捐赠和领取中心");
        TabItem tabItem2 = new TabItem(
                "心愿池", R.drawable.ic_wish_pool, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WishListFragment.lauch(getContext());
            }
        });
        tabItem2.setDescrition("1对1实现渺小心愿");
        TabItem tabItem3 = new TabItem(
                "专项基金", R.drawable.ic_special_fund, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpecialFundListFragment.lauch(getContext());
            }
        });
        tabItem3.setDescrition("帮农民工改善生活");
        TabItem tabItem4 = new TabItem(
                "公益活动", R.drawable.ic_public_benefit_activity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PublicWalfareActListFragment.lauch(getContext());
            }
        });
        tabItem4.setDescrition("积分就能帮助TA");
        tabList.add(tabItem);
        tabList.add(tabItem2);
        tabList.add(tabItem3);
        tabList.add(tabItem4);
        mTabItemLayout.setTabItemData(tabList);

        mBannerView.setBannerItemClickListener(new BannerView.OnBannerItemClickListener() {
            @Override
            public void onBannerItemClick(View view) {
                // Each banner view carries its BannerItem as its tag; views without a tag do
                // nothing on click.
                if (view.getTag() != null) {
                    BannerItem bannerItem = (BannerItem) view.getTag();
                    if (bannerItem != null) {
                        WebViewFragment.launch(getContext(), bannerItem.getTitle(), bannerItem.getUrl());
                    }
                }
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_welfare, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_my_welfare: {
                // Logged-in users go straight to the records page at tab index 0; others get a
                // login dialog whose close action does nothing.
                if (LoginAccountManager.getInstance().isLogin()) {
                    PublicWelfareRecordTabFragment.lauch(getContext(), 0);
                } else {
                    DialogUtils.showLoginDialog(getActivity(), new OnDialogLoginListener() {
                        @Override
                        public void login() {
                            LoginActivity.launch(getActivity(), true, false);
                        }

                        @Override
                        public void close() {

                        }
                    });
                    return true;
                }
            }
            break;

            default: {

            }
        }
        // True is returned for every item, so no menu selection is passed on as unhandled.
        return true;
    }

    @Override
    public void bindBannerView(List<BannerItem> bannerList) {
        // Skips an empty list and the case where the header has not been bound yet, so start is
        // only called with data present.
        if (bannerList != null && !bannerList.isEmpty() && mBannerView != null) {
            mBannerView.setDataList(bannerList);
            mBannerView.start();
        }
    }

    @Override
    public boolean isCanShowNoContentPage() {
        // Answers false to the base list's query about showing its no-content page.
        return false;
    }

    @Override
    public void executeOnLoadFinish() {
        super.executeOnLoadFinish();
        // The banner is filled from the same response as the list, once loading finishes.
        if (publicWelfareHotActInfoBean != null && publicWelfareHotActInfoBean.getContent() != null) {
            bindBannerView(publicWelfareHotActInfoBean.getContent().getBenefitInacts());
        }
    }
}
