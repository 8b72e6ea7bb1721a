/*
 * Loads the signed-in user's goods categories and shows them as scrollable tabs, with a cart-count
 * badge in the header. onViewCreated binds the badge and the tab settings, and onActivityCreated
 * then sends the request. The shared mHandler parses the reply, writes the count and hands the
 * category list to the tab adapter. The order and cart buttons first check login and otherwise
 * open a login dialog. An Integer event of 1 on the default EventBus sends the same request again.
 */
package com.evvodex.project.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.evvodex.project.R;
import com.evvodex.project.activity.LoginActivity;
import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.adapter.tab.DiscoverShopTabAdapter;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.base.BaseTabLayoutFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.GoodsClassifyBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.OnDialogLoginListener;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.OkHttpUtil;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.http.response.RawResponseHandler;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DiscoverShopTabFragment extends BaseTabLayoutFragment {
    @Override
    protected BasePresenter onCreatePresenter() {
        // Returns no presenter, so this fragment makes its own network calls through mHandler.
        return null;
    }

    /**
     * Bound in onViewCreated, which runs before onActivityCreated sends the first request, so the
     * handler can write the count here.
     */
    TextView mTvCarGoodsNum;

    /**
     * Serves both the first load and the event-driven reload, so one parsing path fills the badge
     * and the tabs.
     */
    private RawResponseHandler mHandler = new RawResponseHandler() {
        @Override
        public void onSuccess(String url, int statusCode, String context) {
            // Runs before parsing, so the loading indicator shown in getShopClass is dismissed
            // whatever the result.
            hideLoading();
            BaseBean baseBean = BaseBean.parse(context);
            // Checks two levels: isOk covers the request itself and isBusniessOk the server's
            // business result. Each failure branch toasts and logs its own message.
            if (baseBean.isOk()) {
                if (baseBean.isBusniessOk()) {
                    GoodsClassifyBean bean = GoodsClassifyBean.parse(context, GoodsClassifyBean.class);
                    if (bean != null) {
                        GoodsClassifyBean.Content content = bean.getContent();
                        if (content != null) {
                            // An empty or null count shows as "0", so a reply with count "" reads
                            // "0" and one with "3" reads "3".
                            mTvCarGoodsNum.setText(TextUtils.isEmpty(content.getCount()) ? "0" : content.getCount());

                            List<GoodsClassifyBean.SortGoods> dataList = content.getList();
                            ((DiscoverShopTabAdapter) mTabAdapter).setData(dataList);
                        }
                    }
                } else {
                    ToastUtil.showMessage(baseBean.getBusniessMessage());
                    LogUtil.d("request busniess failure . " + baseBean.getBusniessMessage());
                }

            } else {
                ToastUtil.showMessage(baseBean.getMessage());
                LogUtil.d("request failure . " + baseBean.getMessage());
            }
        }

        @Override
        public void onFailure(String url, int statusCode, String context) {
            // Dismisses the loading indicator here too, so it is cleared on failure as well as on
            // success.
            hideLoading();
            ToastUtil.showMessage(context);
            LogUtil.d("request failure . " + context);
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_discover_shop_tab;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUnAuthorizedView(view);
        setHasOptionsMenu(true);

        view.findViewById(R.id.iv_order).setOnClickListener(this);
        view.findViewById(R.id.fl_shop_car).setOnClickListener(this);
        mTvCarGoodsNum = (TextView) view.findViewById(R.id.tv_car_goods_num);
        // Scrollable mode, because the number of tabs depends on how many categories the server
        // returns.
        getTabLayout().setTabMode(TabLayout.MODE_SCROLLABLE);
        // Keeps up to five pages on each side of the current tab alive, so nearby category pages
        // are not rebuilt on swipe.
        mViewPager.setOffscreenPageLimit(5);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The isRegistered guard is needed because EventBus rejects registering the same
        // subscriber twice.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        // Sends the first load once the view, and so the badge, already exists.
        getShopClass();
    }

    @Override
    public BaseViewPagerAdapter getPagerAdapter() {
        return new DiscoverShopTabAdapter(getChildFragmentManager());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_order:
                // When logged out, shows a login dialog whose login action opens LoginActivity and
                // whose close action does nothing. Otherwise it opens the order list.
                if (!LoginAccountManager.getInstance().isLogin()) {
                    DialogUtils.showLoginDialog(getActivity(), new OnDialogLoginListener() {
                        @Override
                        public void login() {
                            LoginActivity.launch(getActivity(), true);
                        }

                        @Override
                        public void close() {
                        }
                    });
                } else {
                    MyOrderTabListFragment.launch(getActivity());
                }
                break;
            case R.id.fl_shop_car:
                // Uses the same login gate as the order button, and a logged-in user gets the
                // shopping cart page.
                if (!LoginAccountManager.getInstance().isLogin()) {
                    DialogUtils.showLoginDialog(getActivity(), new OnDialogLoginListener() {
                        @Override
                        public void login() {
                            LoginActivity.launch(getActivity(), true);
                        }

                        @Override
                        public void close() {
                        }
                    });
                } else {
                    ViewUtil.showSimpleBack(getActivity(), SimpleBackPage.SHOPPING_CAR);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 发现-商城类目
     */

    private void getShopClass() {

        // Starts from the default parameters and adds the current user id, which the category
        // endpoint receives as u_id.
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());

        // Paired with the hideLoading calls in both mHandler callbacks.
        showLoading();
        OkHttpUtil.getInstance().get(getActivity(), KtpApi.getGoodsClassify(),
                params, mHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onActivityCreated.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Receives Integer events posted on the default bus.
     */
    @Subscribe
    public void onEvent(Integer integer) {
        Log.i("onEvent", "DiscoverShopTabFragment+" + integer);
        // Only the value 1 triggers a reload. It reuses mHandler but does not call showLoading
        // first.
        if (integer == 1) {
            RequestParams params = RequestParams.getDefaultParams();
            params.put("u_id", UserInfoManager.getInstance().getUserId());
            OkHttpUtil.getInstance().get(getActivity(), KtpApi.getGoodsClassify(),
                    params, mHandler);
        }
    }
}
