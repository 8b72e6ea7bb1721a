/*
 * Shows the goods, total, freight and recipient of an order whose trade number is passed in, and
 * pays it with WeChat (type 2, the default) or Alipay (type 1). The pay button asks
 * ShopPayPresenter to pay the order by trade number and type, and the order info string then comes
 * back through the contract callback paySuccess. The Alipay flow runs on a worker thread and
 * reports through mHandler, which opens the result page. WeChat data is parsed into a PayReq and
 * sent through the IWXAPI. The fragment stays registered with EventBus from onActivityCreated to
 * onDestroy, so an OrderPayStateBean marked finished can close the screen.
 */
package com.evvodex.project.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.evvodex.project.R;
import com.evvodex.project.adapter.OrderGoodsAdapter;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.GoodsBean;
import com.evvodex.project.bean.OrderPayStateBean;
import com.evvodex.project.bean.PayResult;
import com.evvodex.project.common.FoucsLinearLayoutManager;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.ShopPayContract;
import com.evvodex.project.presenter.ShopPayPresenter;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城购买时的支付页面
 */
public class ShopPayFragment extends BaseFragment<ShopPayPresenter, ShopPayContract.View> implements ShopPayContract.View {

    @BindView(R.id.rv_goods)
    RecyclerView mRvGoods;
    @BindView(R.id.tv_goods_total_price)
    TextView mTvGoodsTotalPrice;
    @BindView(R.id.tv_freight)
    TextView mTvFreight;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_leave)
    TextView mTvLeaveMsg;
    @BindView(R.id.cb_weixin)
    CheckBox mCbWeixin;
    @BindView(R.id.tv_pay)
    TextView mTvPay;
    @BindView(R.id.rl_ali_pay)
    RelativeLayout mRlAliPay;
    @BindView(R.id.cb_ali)
    CheckBox mCbAli;
    @BindView(R.id.rl_weixin_pay)
    RelativeLayout mRlWeixinPay;

    private OrderGoodsAdapter orderGoodsAdapter;
    /**
     * 2 selects WeChat and 1 Alipay. The value goes to the presenter as a string and also picks
     * the branch in paySuccess.
     */
    private int mPayType = 2;//微信支付类型
    /**
     * Read from the launch bundle and also saved to shared preferences under INTENT_OUT_TRADE_NO.
     */
    private String mOutTradeNo;//支付编号
    /**
     * Created in onActivityCreated and used only to send WeChat pay requests.
     */
    private IWXAPI api;

    public ShopPayFragment() {
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    /**
     * 打开当前界面
     */
    public static void lauch(Context context, ArrayList<GoodsBean> shopGoodses, String leave, String userName, String itPhone, String itAddress, float mFreight, String orderNumber) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.evvodex.project.INTENT_MODEL", shopGoodses);
        bundle.putString("leave", leave);
        bundle.putString("name", userName);
        bundle.putString("phone", itPhone);
        bundle.putString("address", itAddress);
        bundle.putFloat("freight", mFreight);
        bundle.putString("outTradeNo", orderNumber);

        ViewUtil.showSimpleBack(context, SimpleBackPage.SHOP_PAY, bundle);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The checkbox defaults match the starting mPayType of 2.
        mCbAli.setChecked(false);
        mCbWeixin.setChecked(true);
        EventBus.getDefault().register(this);
        //微信支付接口
        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");

        // A total of 0 is shown first and replaced by showGoodsPrice when goods are passed in.
        mTvGoodsTotalPrice.setText(getString(R.string.goods_total_price, String.valueOf(0)));


        Bundle bundle = getArguments();
        if (bundle != null) {

            float freight = bundle.getFloat("freight");
            ArrayList<GoodsBean> goodsModels = (ArrayList<GoodsBean>) bundle.getSerializable("com.evvodex.project.INTENT_MODEL");
            // Without a goods list, the list view is hidden and the total stays at 0.
            if (goodsModels != null) {
                showGoodsPrice(goodsModels, freight);
                FoucsLinearLayoutManager linearLayoutManager = new FoucsLinearLayoutManager(getActivity());
                linearLayoutManager.setSmoothScrollbarEnabled(true);
                linearLayoutManager.setAutoMeasureEnabled(true);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                mRvGoods.setLayoutManager(linearLayoutManager);
                mRvGoods.setHasFixedSize(true);
                mRvGoods.setNestedScrollingEnabled(false);
                orderGoodsAdapter = new OrderGoodsAdapter(getActivity());
                orderGoodsAdapter.setData(goodsModels);
                mRvGoods.setAdapter(orderGoodsAdapter);

            } else {
                mRvGoods.setVisibility(View.GONE);
            }

            String name = bundle.getString("name");
            String phone = bundle.getString("phone");
            String address = bundle.getString("address");
            String leave = bundle.getString("leave");
            mOutTradeNo = bundle.getString("outTradeNo");
            SharedPrefenencesUtils.getInstance(getActivity())
                    .saveData("com.evvodex.project.INTENT_OUT_TRADE_NO", mOutTradeNo);

            // Zero freight shows the free-shipping text; any other value is shown as the raw
            // float, so 8 becomes "8.0".
            mTvFreight.setText(freight == 0 ? "包邮" : "" + freight);
            mTvName.setText(StringUtil.getNotNullString(name));
            mTvPhone.setText(StringUtil.getNotNullString(phone));
            mTvAddress.setText(StringUtil.getNotNullString(address));
            // A null or empty note leaves the layout's own text in place.
            if (!TextUtils.isEmpty(leave)) {
                mTvLeaveMsg.setText(leave);
            }
        }


        // The fragment itself is the listener; onClick tells the three views apart by id.
        mRlAliPay.setOnClickListener(this);
        mRlWeixinPay.setOnClickListener(this);
        mTvPay.setOnClickListener(this);
    }

    /**
     * 商品总价
     */
    private void showGoodsPrice(ArrayList<GoodsBean> goodsModels, float freight) {
        float goodPriceTotal = 0;
        for (GoodsBean goodsModel : goodsModels
                ) {
            float goodPrice = goodsModel.getGoodPrice();
            int buyCount = goodsModel.getBuyNum();
            goodPriceTotal += goodPrice * buyCount;
        }
        goodPriceTotal += freight;
        mTvGoodsTotalPrice.setText(getString(R.string.goods_total_price, String.valueOf(goodPriceTotal))
        );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_weixin_pay:

                mPayType = 2;
                mCbAli.setChecked(false);
                mCbWeixin.setChecked(true);

                break;
            case R.id.rl_ali_pay:

                mPayType = 1;
                mCbAli.setChecked(true);
                mCbWeixin.setChecked(false);
                break;
            case R.id.tv_pay:

                if (mPayType == -1) {
                    ToastUtil.showMessage("请选择一种支付方式");
                } else {
                    mPresenter.payOrder(mOutTradeNo, String.valueOf(mPayType));
                }

                break;

            default:
                break;
        }
    }

    @Override
    protected ShopPayPresenter onCreatePresenter() {
        return new ShopPayPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_shop_pay;
    }

    @Override
    public void paySuccess(final String orderInfo) {

        if (mPayType == 1) {
            // payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands its
            // result map to mHandler instead of touching views.
            final Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(getActivity());
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Log.i("msp", result.toString());

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };

            if (!TextUtils.isEmpty(orderInfo)) {
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }

        } else {

            //判断支付请求是否成功返回
            if (!TextUtils.isEmpty(orderInfo)) {
                try {
                    // The JSON must carry all seven keys read below. A missing key throws
                    // JSONException, which ends in the error toast without sending a request.
                    JSONObject json = new JSONObject(orderInfo);
                    PayReq req = new PayReq();
                    req.appId = json.getString("appId");
                    req.partnerId = json.getString("partnerId");
                    req.prepayId = json.getString("prepayId");
                    req.nonceStr = json.getString("nonceStr");
                    req.timeStamp = json.getString("timeStamp");
                    req.packageValue = json.getString("packageValue");
                    req.sign = json.getString("sign");
                    req.extData = "app data"; // optional
                    api.sendReq(req);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showMessage("服务器请求错误");
                }
            }
        }
    }

    /**
     * Message code that links the worker thread's result to its case in mHandler.
     */
    private final int SDK_PAY_FLAG = 291;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Log.i(TAG, "handleMessage: "+resultStatus);
                    // On success the result page opens and this screen closes; on any other status
                    // the result page opens and this screen stays open.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtil.showMessage("支付成功");
                        ShopPayResultFragment.lauch(getActivity(), true);
                        getActivity().finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtil.showMessage("支付失败");
                        ShopPayResultFragment.lauch(getActivity(), false);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(OrderPayStateBean orderPayStateBean) {
        // Null events and events not marked finished are ignored.
        if(orderPayStateBean != null && orderPayStateBean.getFinish()){
            getActivity().finish();
        }
    }
}
