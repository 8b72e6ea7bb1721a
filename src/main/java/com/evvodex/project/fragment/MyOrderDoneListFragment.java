/*
 * Order-list tab that requests the state string of OrderState.STATE_HAS_PAY; all other behaviour
 * is inherited.
 */
package com.evvodex.project.fragment;

import com.evvodex.project.bean.OrderState;

/**
 * 我的订单 已完成
 */
public class MyOrderDoneListFragment extends MyOrderListBaseFragment {
    @Override
    public String[] getOrderState() {
        return new String[]{OrderState.STATE_HAS_PAY.getState()};
    }
}
