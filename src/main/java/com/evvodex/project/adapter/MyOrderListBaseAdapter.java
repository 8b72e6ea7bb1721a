/*
 * Shows a user's orders, one MyOrderInfo.Content per row, with a status-dependent label and action
 * controls. getOtherItemViewType maps the status string to a numeric type, but onCreateItemView
 * and onCreateItemViewHolder ignore it and always build the same layout and
 * MyOrderWillPayViewHolder, so the type only separates recycled rows by status.
 * onBindItemViewHolder hands each item to bindData, which fills the texts, image and total and
 * attaches a click that opens OrderDetailFragment. For some statuses it also wires controls to the
 * OrderClickListener set through setOrderClickListener.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.GoodsBean;
import com.evvodex.project.bean.MyOrderInfo;
import com.evvodex.project.bean.OrderState;
import com.evvodex.project.fragment.OrderDetailFragment;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;

import java.util.List;

public class MyOrderListBaseAdapter extends BaseRecycleAdapter {

    //未知
    private final int TYPE_UNKNOWN = 0;
    //待付款
    private final int TYPE_WILL_PAY = 1;
    //已付款(下单成功)
    private final int TYPE_HAS_PAY = 2;
    //已完成
    private final int TYPE_DONE = 5;
    //已取消
    private final int TYPE_CANCEL = 6;
    //已退款
    private final int TYPE_REFUNDED = 7;

    /**
     * Read at click time by the row listeners, so a listener set after rows are bound still
     * receives their clicks; while it is null, taps on pay, cancel and delete do nothing.
     */
    private OrderClickListener mOrderClickListener;

    public MyOrderListBaseAdapter(Context context) {
    }

    public void setOrderClickListener(OrderClickListener orderClickListener) {
        mOrderClickListener = orderClickListener;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        // Compares the status with each OrderState in turn; a status matching none of them gives
        // TYPE_UNKNOWN, the same as the unknown state itself.
        MyOrderInfo.Content content = (MyOrderInfo.Content) getItem(position);
        String state = content.getStatus();
        if (OrderState.STATE_UNKNOWN.getState().equals(state)) {
            return TYPE_UNKNOWN;
        }
        if (OrderState.STATE_WILL_PAY.getState().equals(state)) {
            return TYPE_WILL_PAY;
        }
        if (OrderState.STATE_HAS_PAY.getState().equals(state)) {
            return TYPE_HAS_PAY;
        }
        if (OrderState.STATE_DONE.getState().equals(state)) {
            return TYPE_DONE;
        }
        if (OrderState.STATE_CANCEL.getState().equals(state)) {
            return TYPE_CANCEL;
        }
        if (OrderState.STATE_REFUNDED.getState().equals(state)) {
            return TYPE_REFUNDED;
        }
        return TYPE_UNKNOWN;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        // every order state shares the same item layout
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_my_order_will_pay, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new MyOrderWillPayViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(ViewHolder holder, int position) {
        MyOrderWillPayViewHolder willPayViewHolder = (MyOrderWillPayViewHolder) holder;
        MyOrderInfo.Content content = (MyOrderInfo.Content) getItem(position);
        // A null item is skipped, so bindData is only ever called with non-null content.
        if (content != null) {
            willPayViewHolder.bindData(content, content.getStatus());
        }
    }

    /**
     * Non-static so its click handlers can read the adapter's mOrderClickListener when tapped.
     */
    class MyOrderWillPayViewHolder extends ViewHolder {

        @BindView(R.id.tv_order_id)
        TextView mTvOrderId;
        @BindView(R.id.tv_state)
        TextView mTvState;
        @BindView(R.id.iv_product)
        ImageView mIvProduct;
        @BindView(R.id.tv_product_name)
        TextView mTvProductName;
        @BindView(R.id.tv_product_type)
        TextView mTvProductType;
        @BindView(R.id.tv_product_price)
        TextView mTvProductPrice;
        @BindView(R.id.tv_product_count)
        TextView mTvProductCount;
        @BindView(R.id.tv_total_money)
        TextView mTvTotalMoney;
        @BindView(R.id.btn_pay)
        Button mBtnPay;
        @BindView(R.id.btn_cancle_order)
        TextView mBtnCancleOrder;
        @BindView(R.id.btn_delete_order)
        TextView mBtnDeleteOrder;
        @BindView(R.id.tv_goods_num)
        TextView mTvGoodsNum;

        public MyOrderWillPayViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(final MyOrderInfo.Content content, final String states) {

            // The out-trade number is shown as the order id and passed to the detail screen and
            // the listener callbacks. onPay also receives it a second time as its last argument.
            final String orderId = content.getOutTradeNo();

            // Replaces any click handler left from an earlier binding of this recycled row; the
            // status captured here is the one passed to OrderDetailFragment.lauch.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderDetailFragment.lauch(itemView.getContext(), orderId, states);
                }
            });

            mTvOrderId.setText("订单号：" + orderId);
            String totalMoney = String.format("共计:%s元", content.getTotalAmount());

            final List<GoodsBean> goodsList = content.getGoodList();
            // A null goods list counts as zero goods for the R.string.order_goods_num format.
            mTvGoodsNum.setText(itemView.getContext().getString(R.string.order_goods_num, goodsList != null ? goodsList.size() : 0));

            // Product views are blanked first because the holder is reused. Without this, a row
            // whose goods list is empty or whose first good is null would keep showing the
            // previous order's product.
            mTvProductName.setText("");
            mTvProductType.setText("");
            mTvProductCount.setText("");
            mTvProductPrice.setText("");
            mIvProduct.setImageDrawable(null);
            if (goodsList != null && goodsList.size() > 0) {
                // Only the first good is shown. If the list is empty or that good is null, the
                // product views stay blank.
                GoodsBean goodsBean = goodsList.get(0);
                if (goodsBean != null) {
                    mTvProductName.setText(StringUtil.getNotNullString(goodsBean.getGoodName()));
                    mTvProductType.setText(StringUtil.getNotNullString(goodsBean.getGoodSpecName()));
                    mTvProductCount.setText("x" + goodsBean.getCount());
                    mTvProductPrice.setText("¥" + goodsBean.getGoodPrice());

                    // The ad picture wins. Otherwise the good picture field is treated as a
                    // comma-separated list and only its first entry is loaded, so "a.jpg,b.jpg"
                    // loads "a.jpg". If both are empty the image stays cleared.
                    String picUrl = goodsBean.getGoodAdPic();
                    if (!TextUtils.isEmpty(picUrl)) {
                        ViewUtil.initNormalImage(itemView.getContext(), mIvProduct, picUrl);
                    } else {
                        String strPicUrls = goodsBean.getGoodPic();
                        if (!TextUtils.isEmpty(strPicUrls)) {
                            String[] urls = strPicUrls.split(",");
                            if (urls != null && urls.length > 0) {
                                ViewUtil.initNormalImage(itemView.getContext(), mIvProduct, urls[0]);
                            }
                        }
                    }
                }
            }

            SpannableString spannableString = new SpannableString(totalMoney);
            ForegroundColorSpan span = new ForegroundColorSpan(itemView.getResources().getColor(R.color.yellow_ff6e00));
            // Colours the amount and the trailing unit. For a total of "12.5" the text is
            // "共计:12.5元", indexOf finds the amount at 3, and the span covers 3 to 7, leaving the
            // "共计:" prefix uncoloured.
            int start = totalMoney.indexOf(content.getTotalAmount());
            spannableString.setSpan(span, start, totalMoney.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvTotalMoney.setText(spannableString);

            // Only the will-pay status attaches pay, cancel and delete listeners and makes all
            // three controls visible.
            if (OrderState.STATE_WILL_PAY.getState().equals(states)) {
                mTvState.setText("待付款");
                mBtnPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOrderClickListener != null) {
                            mOrderClickListener.onPay(orderId, states, goodsList, "", content.getCustomerName(), content.getCustomerMobile(), content.getCustomerAddress(), content.getSendPrice(), content.getOutTradeNo());
                        }
                    }
                });

                mBtnCancleOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOrderClickListener != null) {
                            mOrderClickListener.onCancelOrder(orderId, states);
                        }
                    }
                });

                mBtnDeleteOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOrderClickListener != null) {
                            mOrderClickListener.onDeleteOrder(orderId, states);
                        }
                    }
                });
                mBtnPay.setVisibility(View.VISIBLE);
                mBtnCancleOrder.setVisibility(View.VISIBLE);
                mBtnDeleteOrder.setVisibility(View.VISIBLE);
            } else if (String.valueOf(5).equals(states) || String.valueOf(6).equals(states)) {
                // This branch is entered for status "5" or "6". The label is "已完成" only when the
                // status equals STATE_DONE's value, otherwise "已取消". Only the delete control gets
                // a listener and is made visible here.
                mTvState.setText(OrderState.STATE_DONE.getState().equals(states) ? "已完成" : "已取消");

                mBtnDeleteOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOrderClickListener != null) {
                            mOrderClickListener.onDeleteOrder(orderId, states);
                        }
                    }
                });
                mBtnDeleteOrder.setVisibility(View.VISIBLE);
            } else if (String.valueOf(6).equals(states)) {
                mTvState.setText("已取消");
            } else if (OrderState.STATE_HAS_PAY.getState().equals(states)) {
                // The remaining statuses only set the label; they attach no listeners and change
                // no visibility.
                mTvState.setText("下单成功");
            } else if (String.valueOf(7).equals(states)) {
                mTvState.setText("已退款");
            }
        }
    }

    /**
     * Callbacks for row actions. This adapter calls only onPay, onCancelOrder and onDeleteOrder,
     * each with the order's out-trade number and its status string.
     */
    public interface OrderClickListener {

        void onApplyReturn(String orderId, String states);

        void onCancelOrder(String orderId, String states);

        void onConfirmRecieved(String orderId, String states);

        void onDeleteOrder(String orderId, String states);

        void onViewLogistics(String orderId, String states);

        void onCustomerChat(String orderId, String states);

        /**
         * As called from the pay button, remark is an empty string, username, phone and address
         * come from the order's customer fields, and orderId equals out_trade_no.
         */
        void onPay(String orderId, String states, List<GoodsBean> goodsList, String remark, String username, String phone, String address, float sendPrice, String out_trade_no);
    }

}
