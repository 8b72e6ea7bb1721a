/*
 * Base for the order tabs: it fetches the orders for one state string, shows them as a single
 * unpaged list and handles order actions from the row buttons. Subclasses choose the state by
 * overriding getOrderState, and only the first element is ever sent. mIsRequest turns true after
 * the first success or failure callback, which switches requests from loadData to sendRequestData.
 * Deleting or cancelling an order posts "update" on the default EventBus, and every registered
 * instance, this one included, refreshes when it receives it.
 */
package com.evvodex.project.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.evvodex.project.activity.ChatActivity;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.MyOrderListBaseAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.GoodsBean;
import com.evvodex.project.bean.MyOrderInfo;
import com.evvodex.project.contract.MyOrderListContract;
import com.evvodex.project.presenter.MyOrderListPresenter;
import com.evvodex.project.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的订单 列表基类
 */
public class MyOrderListBaseFragment extends BaseRecycleViewFragment<MyOrderListPresenter, MyOrderListContract.View>
        implements MyOrderListContract.View {

    /**
     * Set by both getMyOrderListSuccess and getMyOrderListFail, so even a failed first load moves
     * later requests to sendRequestData.
     */
    private boolean mIsRequest = false;

    /**
     * The order-specific empty view is used here; the generic no-content page is turned off below.
     */
    @Override
    public boolean isCanShowNoContentOrderPage() {
        return true;
    }

    @Override
    public boolean isCanShowNoContentPage() {
        return false;
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    @Override
    protected MyOrderListPresenter onCreatePresenter() {
        return new MyOrderListPresenter(this);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new MyOrderListBaseAdapter(getContext());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Attaches the row listener after the base setup. The cast requires mAdapter to be the
        // MyOrderListBaseAdapter that getListAdapter creates.
        super.onViewCreated(view, savedInstanceState);
        ((MyOrderListBaseAdapter) mAdapter).setOrderClickListener(mOrderClickListener);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with unregister in onDestroy. Without this registration, "update" events never
        // reach onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Default state list, which subclasses override. A null or empty array makes both request
     * methods skip the request.
     */
    public String[] getOrderState() {
        return new String[]{"0"};
    }

    @Override
    protected void sendRequestData() {
        if (mIsRequest) {
            String[] orderState = getOrderState();
            if (orderState != null && orderState.length > 0)
                mPresenter.getMyOrderList(orderState[0]);
        }
    }

    @Override
    protected void loadData() {
        if (!mIsRequest) {
            String[] orderState = getOrderState();
            if (orderState != null && orderState.length > 0)
                mPresenter.getMyOrderList(orderState[0]);
        }
    }

    @Override
    public void executeOnLoadFinish() {
        super.executeOnLoadFinish();
    }

    @Override
    public void getMyOrderListSuccess(List<MyOrderInfo.Content> content) {
        // A null list and an empty list both show the order empty view.
        if (content != null && content.size() != 0) {
            showOrderNoContentView(false);
        } else {
            showOrderNoContentView(true);
        }
        // The whole list arrives in one call, so the adapter is set to STATE_NO_MORE and no
        // further page is requested. The cast requires content to be an ArrayList or null.
        mIsRequest = true;
        mSwipeRefresh.setRefreshing(false);
        mAdapter.setState(BaseRecycleAdapter.STATE_NO_MORE);
        mAdapter.setData((ArrayList<?>) content);
    }

    @Override
    public void deleteOrderSuccess() {
        ToastUtil.showMessage("删除成功");
        // Every registered order tab, this one included, refreshes in onEvent when it receives
        // this string.
        EventBus.getDefault().post("update");
    }

    @Override
    public void cancelOrderSuccess() {
        ToastUtil.showMessage("取消成功");
        EventBus.getDefault().post("update");
    }

    @Override
    public void getMyOrderListFail() {
        mSwipeRefresh.setRefreshing(false);
        // Stops the spinner and still marks the first request as done, so the next request goes
        // through sendRequestData.
        mIsRequest = true;
    }

    @Subscribe
    public void onEvent(String eventString) {
        // Any other string posted on the bus is ignored.
        if ("update".equals(eventString)) {
            refresh();
        }
    }

    /**
     * Row callbacks from the adapter, keyed by order id. Cancel and delete go to the presenter,
     * whose success callbacks show a toast and post "update".
     */
    private MyOrderListBaseAdapter.OrderClickListener mOrderClickListener = new MyOrderListBaseAdapter.OrderClickListener() {
        @Override
        public void onPay(String orderID, String orderNo, List<GoodsBean> goodsList, String orderImg, String orderName, String orderType, String orderCount, float orderAmount, String shopRed) {
            // The goods list is cast to ArrayList for ShopPayFragment, so the adapter must pass an
            // ArrayList.
            ShopPayFragment.lauch(getActivity(), (ArrayList<GoodsBean>) goodsList, orderImg, orderName, orderType, orderCount, orderAmount, shopRed);
        }

        @Override
        public void onCancelOrder(String orderID, String orderNo) {
            mPresenter.cancelOrder(orderID);
        }

        @Override
        public void onViewLogistics(String orderID, String orderNo) {
        }

        @Override
        public void onConfirmRecieved(String orderID, String orderNo) {

        }

        @Override
        public void onApplyReturn(String orderID, String orderNo) {

        }

        @Override
        public void onDeleteOrder(String orderID, String orderNo) {
            mPresenter.deleteOrder(orderID);
        }

        @Override
        public void onCustomerChat(String orderID, String orderNo) {
            // Opens the same fixed chat contact whichever order was clicked.
            ChatActivity.launch(getContext(), "openim官方客服", true); // 人工客服
        }
    };
}
