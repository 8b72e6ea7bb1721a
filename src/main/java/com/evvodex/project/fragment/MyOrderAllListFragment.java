/*
 * Order-list tab that requests the state string "0", the same as the base default.
 */
package com.evvodex.project.fragment;

/**
 * 我的订单 全部
 */
public class MyOrderAllListFragment extends MyOrderListBaseFragment {
    @Override
    public String[] getOrderState() {
        return new String[]{"0"};
    }
}
