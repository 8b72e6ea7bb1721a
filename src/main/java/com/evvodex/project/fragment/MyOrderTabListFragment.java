/*
 * Hosts the order-list tabs in a TabLayout-driven ViewPager whose pages come from
 * MyOrderTabListAdapter, and it has no presenter of its own. It listens on the default EventBus
 * and closes its activity when an OrderPayStateBean with getFinish() true arrives; a null bean or
 * a false flag is ignored.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.evvodex.project.adapter.BaseViewPagerAdapter;
import com.evvodex.project.adapter.tab.MyOrderTabListAdapter;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.base.BaseTabLayoutFragment;
import com.evvodex.project.bean.OrderPayStateBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.util.ViewUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的订单
 */
public class MyOrderTabListFragment extends BaseTabLayoutFragment {

    /**
     * Opens this page in a SimpleBack container with no arguments.
     */
    public static void launch(Context context) {
        ViewUtil.showSimpleBack(context, SimpleBackPage.MY_ORDER_TAB_LIST);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getTabLayout().setTabMode(TabLayout.MODE_FIXED);
        // Keeps up to five pages on each side of the current one alive, so switching tabs does not
        // rebuild them.
        mViewPager.setOffscreenPageLimit(5);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent receives events only between
        // the two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public BaseViewPagerAdapter getPagerAdapter() {
        return new MyOrderTabListAdapter(getChildFragmentManager());
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Subscribe
    public void onEvent(OrderPayStateBean bean) {
        if (bean != null && bean.getFinish()) {
            getActivity().finish();
        }
    }
}
