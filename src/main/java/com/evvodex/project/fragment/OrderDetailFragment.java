/*
 * Shows one order's details. The order id and a starting status come in through the fragment
 * arguments. The presenter fetches the order, and callbackOrder fills in the goods list, prices,
 * contact fields and status row. The pay button passes fields cached by callbackOrder on to the
 * pay screen. Cancel and delete go through the presenter, and on success the fragment posts
 * "update" on the default EventBus and finishes the host activity. When the server reports pay
 * time left, one countdown timer rewrites the time label each second until the fragment is
 * destroyed.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.activity.ChatActivity;
import com.evvodex.project.adapter.OrderGoodsAdapter;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.GoodsBean;
import com.evvodex.project.bean.OrderDetailBean;
import com.evvodex.project.bean.OrderPayStateBean;
import com.evvodex.project.bean.OrderState;
import com.evvodex.project.common.FoucsLinearLayoutManager;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.OrderDetailContract;
import com.evvodex.project.presenter.OrderDetailPresenter;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 订单详情
 */
public class OrderDetailFragment extends
        BaseFragment<OrderDetailPresenter, OrderDetailContract.View> implements OrderDetailContract.View {
    @BindView(R.id.rv_goods)
    RecyclerView mRvGoods;

    @BindView(R.id.tv_freight)
    TextView mTvFreight;

    @BindView(R.id.tv_goods_total_price)
    TextView mTvGoodsTotalPrice;

    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.tv_phone)
    TextView mTvPhone;

    @BindView(R.id.tv_address)
    TextView mTvAddress;

    @BindView(R.id.tv_leave)
    TextView mTvLeaveMsg;

    @BindView(R.id.tv_transport_state)
    TextView mTvTransportState;

    @BindView(R.id.tv_order_number)
    TextView mTvOrderNumber;

    @BindView(R.id.tv_order_time)
    TextView mTvOrderTime;

    @BindView(R.id.tv_logistics_single_number)
    TextView mTvLogisticsSingleNumber;

    @BindView(R.id.tv_customer_service)
    TextView mTvCustomer;

    @BindView(R.id.btn_pay)
    Button mBtnPay;

    @BindView(R.id.btn_cancle_order)
    TextView mBtnCancleOrder;

    @BindView(R.id.btn_delete_order)
    TextView mBtnDeleteOrder;

    @BindView(R.id.iv_state)
    ImageView ivState;

    @BindView(R.id.tv_time_sub)
    TextView mTvTimeSub;

    @BindView(R.id.ll_order_state)
    LinearLayout mLlOrderState;

    /**
     * Created in onActivityCreated and given the goods list each time callbackOrder runs.
     */
    private OrderGoodsAdapter orderGoodsAdapter;

    /**
     * mOrderId is read from the arguments and used for fetch, cancel and delete. mState starts as
     * the launch type and is then replaced by the server status.
     */
    private String mOrderId, mState;

    /**
     * Set from the server response and passed to the pay screen; it stays null until the first
     * callbackOrder.
     */
    private String outTradeNo;
    /**
     * Server send price, used both for the freight label and for the pay screen.
     */
    private float freight;
    /**
     * Contact and remark values cached from the response so that the pay button can forward them.
     */
    private String mName, mPhone, mAddress, mLeaveMsg;

    /**
     * Whatever list the response holds, cast to ArrayList; null hides the goods list.
     */
    private ArrayList<GoodsBean> mGoodsList;

    /**
     * Used as millisInFuture by TimerCount, so it is read as milliseconds.
     */
    private int mLeftTime;

    /**
     * Created at most once; later callbacks with time left do not restart it. It is cancelled in
     * onDestroy.
     */
    private TimerCount mTimerCount;

    /**
     * Puts id and type under the same keys that onActivityCreated reads back, then opens the
     * ORDER_DETAIL page; type becomes the status shown before the server replies.
     */
    public static void lauch(Context context, String id, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_TYPE", type);
        bundle.putString("com.evvodex.project.INTENT_ID", id);
        ViewUtil.showSimpleBack(context, SimpleBackPage.ORDER_DETAIL, bundle);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_order_detail;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the @BindView fields, so every view use from onActivityCreated onward depends on
        // this running first.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Needed for onEvent to receive OrderPayStateBean posts; paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);

        // Shows the label with an empty amount until callbackOrder supplies a non-empty total; an
        // empty server total leaves it this way.
        mTvGoodsTotalPrice.setText(getString(R.string.goods_total_price, ""));

        // With no arguments, mOrderId stays null and that null is what getOrderDetail, cancel and
        // delete receive.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mOrderId = bundle.getString("com.evvodex.project.INTENT_ID");
            mState = bundle.getString("com.evvodex.project.INTENT_TYPE");
        }
        // First pass, using the launch state, so the status row is set before the network reply
        // arrives.
        showViewByState();
        // The fragment itself is the listener; onClick tells the clicks apart by view id.
        mBtnCancleOrder.setOnClickListener(this);
        mBtnDeleteOrder.setOnClickListener(this);
        mBtnPay.setOnClickListener(this);
        mTvCustomer.setOnClickListener(this);

        FoucsLinearLayoutManager linearLayoutManager = new FoucsLinearLayoutManager(getActivity());
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvGoods.setLayoutManager(linearLayoutManager);
        mRvGoods.setHasFixedSize(true);
        // Turns off nested scrolling so the goods list does not run its own nested scroll inside
        // the page.
        mRvGoods.setNestedScrollingEnabled(false);

        orderGoodsAdapter = new OrderGoodsAdapter(getActivity());
        mRvGoods.setAdapter(orderGoodsAdapter);

        // The reply arrives asynchronously in callbackOrder, which re-runs showViewByState with
        // the server status.
        mPresenter.getOrderDetail(mOrderId);
    }

    /**
     * Runs twice: first with the state passed at launch, then with the server status from
     * callbackOrder. A done or cancelled order hides the pay and cancel buttons; otherwise any
     * button not named in a branch keeps its visibility. A null or empty state changes nothing. An
     * unknown state hides the whole state row.
     */
    private void showViewByState() {
        if(!TextUtils.isEmpty(mState)){
            mLlOrderState.setVisibility(View.VISIBLE);
            // Awaiting payment is the only state that shows all three action buttons.
            if (OrderState.STATE_WILL_PAY.getState().equals(mState)) {
                mTvTransportState.setText("待付款");
                ivState.setImageResource(R.drawable.ic_order_wait_pay);
                mBtnPay.setVisibility(View.VISIBLE);
                mBtnCancleOrder.setVisibility(View.VISIBLE);
                mBtnDeleteOrder.setVisibility(View.VISIBLE);
            } else if (OrderState.STATE_DONE.getState().equals(mState)
                    || OrderState.STATE_CANCEL.getState().equals(mState)) {
                mTvTransportState.setText(OrderState.STATE_DONE.getState().equals(mState) ?
                        "订单已成功" : "订单已取消");
                ivState.setImageResource(OrderState.STATE_DONE.getState().equals(mState) ? R.drawable.ic_order_pay_success
                        : R.drawable.ic_order_cancel);
                mBtnPay.setVisibility(View.GONE);
                mBtnCancleOrder.setVisibility(View.GONE);
                mBtnDeleteOrder.setVisibility(View.VISIBLE);
            } else if (OrderState.STATE_HAS_PAY.getState().equals(mState)
                    || "7".equals(mState)) {
                mTvTransportState.setText("7".equals(mState) ? "已退款" : "下单成功");
                ivState.setImageResource(R.drawable.ic_order_pay_success);
            } else {
                mLlOrderState.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Forwards values cached by callbackOrder; if tapped before the response they are
            // null, and freight is 0.
            case R.id.btn_pay: {
                // 去支付
                ShopPayFragment.lauch(getActivity(),mGoodsList, mLeaveMsg, mName, mPhone, mAddress, freight, outTradeNo);
                break;
            }
            case R.id.btn_cancle_order: {//取消订单
                // The result comes back through cancelOrderSuccess.
                mPresenter.cancelOrder(mOrderId);
                break;
            }
            case R.id.btn_delete_order: {//删除订单
                // The result comes back through deleteOrderSuccess.
                mPresenter.deleteOrder(mOrderId);
                break;
            }
            case R.id.tv_customer_service: {//客服
                ChatActivity.launch(getContext(), "openim官方客服", true);
                break;
            }
        }
    }

    @Override
    protected OrderDetailPresenter onCreatePresenter() {
        return new OrderDetailPresenter(this);
    }

    /**
     * A null content is ignored, leaving every view as it was.
     */
    @Override
    public void callbackOrder(OrderDetailBean.Content content) {
        if (content != null) {
            mLeftTime = content.getLeftTime();
            // A timer starts only for a positive time left and only if none exists yet. For
            // example, 90000 counts down from 90000 ms in 1000 ms ticks.
            if(mLeftTime > 0){
                if (mTimerCount == null){
                    mTvTimeSub.setVisibility(View.VISIBLE);
                    mTimerCount = new TimerCount(mLeftTime, 1000);
                    mTimerCount.start();// 开始计时
                }
            }

            // Replaces the launch state with the server status before redrawing the status row and
            // buttons.
            mState = content.getStatus();
            showViewByState();

            outTradeNo = content.getOutTradeNo();
            mTvOrderNumber.setText(getString(R.string.order_number, content.getOutTradeNo()));
            mTvOrderTime.setText(getString(R.string.order_time, content.getCreateTime()));

            // The cast requires the runtime list to be an ArrayList; any other List type throws
            // ClassCastException here.
            mGoodsList = (ArrayList<GoodsBean>) content.getGoodList();
            if (mGoodsList != null) {
                mRvGoods.setVisibility(View.VISIBLE);
                orderGoodsAdapter.setData(mGoodsList);
            } else {
                mRvGoods.setVisibility(View.GONE);
            }

            freight = content.getSendPrice();
            // Zero or negative freight shows the free-shipping text. A freight of 8.5 shows the
            // freight label followed by ¥8.5, using float's string form.
            mTvFreight.setText(freight <= 0 ? "包邮" : "运费: \u00A5" + freight);

            if (!TextUtils.isEmpty(content.getTotalAmount())) {
                mTvGoodsTotalPrice.setText(getString(R.string.goods_total_price, content.getTotalAmount()));
            }

            mName = content.getCustomerName();
            mPhone = content.getCustomerMobile();
            mAddress = content.getCustomerAddress();
            mLeaveMsg = content.getRemark();
            mTvName.setText(StringUtil.getNotNullString(mName));
            mTvPhone.setText(StringUtil.getNotNullString(mPhone));
            mTvAddress.setText(StringUtil.getNotNullString(mAddress));
            mTvLeaveMsg.setText(StringUtil.getNotNullString(mLeaveMsg));
        }
    }

    /**
     * Posts the plain string "update" for any subscriber to that type, then closes the host
     * activity.
     */
    @Override
    public void deleteOrderSuccess() {
        EventBus.getDefault().post("update");
        getActivity().finish();
    }

    @Override
    public void cancelOrderSuccess() {
        EventBus.getDefault().post("update");
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        // Cancelled before the fragment goes away because onTick calls getString and writes
        // mTvTimeSub, which need the fragment and its views.
        if (mTimerCount != null) mTimerCount.cancel();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Finishes the host activity when a pay-state event reports finished; a null event or false
     * flag does nothing.
     */
    @Subscribe
    public void onEvent(OrderPayStateBean orderState) {
        if (orderState != null && orderState.getFinish()) {
            getActivity().finish();
        }
    }

    /**
     * Inner class so that ticks can use the fragment's getString, getActivity and mTvTimeSub.
     */
    private class TimerCount extends CountDownTimer {

        public TimerCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Remaining milliseconds are formatted by DateUtil.getFormatToMS and put into the
            // order_pay_left_time string.
            String leftTime = getString(R.string.order_pay_left_time, DateUtil.getFormatToMS(getActivity(), millisUntilFinished));
            mTvTimeSub.setText(StringUtil.getNotNullString(leftTime));
        }

        @Override
        public void onFinish() {

        }
    }
}
