/*
 * Order-list tab that requests the state string of OrderState.STATE_WILL_PAY; all other behaviour
 * is inherited.
 */
package com.evvodex.project.fragment;

import com.evvodex.project.bean.OrderState;

/**
 * 我的订单 待支付
 */
public class MyOrderWillPayListFragment extends MyOrderListBaseFragment {

    @Override
    public String[] getOrderState() {
        return new String[]{OrderState.STATE_WILL_PAY.getState()};
    }

}
