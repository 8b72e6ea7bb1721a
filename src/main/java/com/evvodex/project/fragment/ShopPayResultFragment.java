/*
 * Shows the outcome of a shop payment and sends the user on from it. lauch packs the success flag
 * into the arguments and opens the page through the SimpleBack container. onActivityCreated reads
 * the flag back, restyles the screen for a failure and wires both buttons, and onClick picks a
 * destination from the same flag. What a button shows and what it does are set in different
 * methods, so the two must be changed together.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.OrderPayStateBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.util.ViewUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付结果
 */
public class ShopPayResultFragment extends BaseFragment {

    @BindView(R.id.iv_state)
    ImageView mIvState;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.tv_look_order)
    TextView mTvLookOrder;
    @BindView(R.id.tv_continue_shopping)
    TextView mTvContinueShopping;
    /**
     * Defaults to success, so the page shows the success state when the fragment is started with
     * no arguments bundle.
     */
    boolean mPayState = true;//true 成功

    public static void lauch(Context context, boolean payState) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", payState);
        ViewUtil.showSimpleBack(context, SimpleBackPage.SHOP_PAY_RESULT, bundle);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_shop_pay_result;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //获得从Intent中传过来的值
        Bundle intent = getArguments();
        if (intent != null) {
            // Bundle.getBoolean returns false for a missing key, so a bundle that exists but lacks
            // the flag is treated as a failed payment.
            mPayState = intent.getBoolean("com.evvodex.project.INTENT_BOOLEAN");
        }
        // Only the failure case rewrites views. On success the layout's own image and texts are
        // left as they are.
        if (!mPayState) {//支付失败
            mIvState.setImageResource(R.drawable.ic_pay_fail);
            mTvLookOrder.setText(getString(R.string.re_pay));
            mTvLookOrder.setTextColor(getResources().getColor(R.color.white));
            mTvLookOrder.setBackgroundResource(R.drawable.bg_round_yellow_card_verify);

            mTvContinueShopping.setText(getString(R.string.aliwx_back));
            mTvContinueShopping.setTextColor(getResources().getColor(R.color.normal_text));
            mTvContinueShopping.setBackgroundResource(R.drawable.bg_round_white_border);

            mTvState.setText(getString(R.string.pay_fail));
        }
        mTvContinueShopping.setOnClickListener(this);
        mTvLookOrder.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_look_order://查看订单
                // On success the finish event is posted before the order detail opens, using the
                // order number stored in shared preferences (an empty string if none was saved).
                // On failure this button shows the re-pay text and just closes the current
                // activity.
                if (mPayState) {
                    OrderPayStateBean bean = new OrderPayStateBean();
                    bean.setFinish(true);
                    EventBus.getDefault().post(bean);
                    String outTradeNO = (String) SharedPrefenencesUtils.getInstance(getActivity()).getData("com.evvodex.project.INTENT_OUT_TRADE_NO", "");
                    OrderDetailFragment.lauch(getActivity(), outTradeNO, "");
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.tv_continue_shopping://继续购物
                // Both outcomes post the finish event first. After a failure the user is sent to
                // the order list before this activity closes.
                OrderPayStateBean bean = new OrderPayStateBean();
                bean.setFinish(true);
                EventBus.getDefault().post(bean);
                if (mPayState) {
                    getActivity().finish();
                } else {
                    MyOrderTabListFragment.launch(getActivity());
                    getActivity().finish();
                }
                break;
        }
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }
}
