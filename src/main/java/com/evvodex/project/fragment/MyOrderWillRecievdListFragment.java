/*
 * Order-list tab that requests the state string of OrderState.STATE_UNKNOWN, the same state as
 * MyOrderReturnListFragment.
 */
package com.evvodex.project.fragment;

import com.evvodex.project.bean.OrderState;

/**
 * 我的订单 待收货
 */
public class MyOrderWillRecievdListFragment extends MyOrderListBaseFragment {

    @Override
    public String[] getOrderState() {
        return new String[]{OrderState.STATE_UNKNOWN.getState()};
    }

}
