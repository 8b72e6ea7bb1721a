/*
 * Shows a checkout screen for the goods passed in the fragment arguments, sums their prices, and
 * collects a contact name, phone, area and detailed address before placing an order. Placing an
 * order takes two presenter round trips. The buy button validates the form, turns the goods into
 * JSON and asks for freight. callbackCalculateFreight then shows the freight and calls createOrder
 * with the goods total plus freight, and callbackCreateOrder opens the payment page and finishes
 * the host activity. The address fields are filled from the presenter's address list or from the
 * address and area pickers, which share mAddressList and mSelectPosition so the picker reopens on
 * the current choice.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.OrderGoodsAdapter;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.GoodsBean;
import com.evvodex.project.bean.Region;
import com.evvodex.project.bean.ShippingAddressBean;
import com.evvodex.project.bean.ShopGoodsBean;
import com.evvodex.project.common.FoucsLinearLayoutManager;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.ConfirmationOrderContract;
import com.evvodex.project.presenter.ConfirmationOrderPresenter;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.GsonUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.EmojiFilter;
import com.evvodex.project.view.SettingItemView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as its own click listener for the buy button and both pickers, and as the contract View
 * the presenter calls back into.
 */
public class ConfirmationOrderFragment extends BaseFragment<ConfirmationOrderPresenter, ConfirmationOrderContract.View> implements ConfirmationOrderContract.View {

    @BindView(R.id.siv_shipping_address)
    SettingItemView mSivShippingAddress;//收货地址

    @BindView(R.id.et_name)
    EditText mEtName;//名字

    @BindView(R.id.et_phone)
    EditText mEtPhone;//电话

    @BindView(R.id.et_address_des)
    EditText mEtAddressDes;//收货地址

    @BindView(R.id.siv_shipping_area)
    SettingItemView mSivShippingArea;//收货地区

    @BindView(R.id.rv_goods)
    RecyclerView mRvGoods;//商品列表

    @BindView(R.id.tv_freight)
    TextView mTvFreight;//配送方式 显示的运费

    @BindView(R.id.tv_goods_total_price)
    TextView mTvGoodsTotalPrice;//商品总价

    @BindView(R.id.tv_leave_msg_num)
    TextView mTvLeaveMsgNum;//给卖家留言数

    @BindView(R.id.et_leave_message)
    EditText mEtLeaveMessage;//给卖家留言

    @BindView(R.id.tv_freight_charges)
    TextView mTvFreightCharges;//运费

    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;//合计

    @BindView(R.id.tv_buy_now)
    TextView mTvBuyNow;//购买按钮

    @BindView(R.id.sv_parent)
    NestedScrollView scrollView;//最外层控件

    /**
     * Request codes passed to showSimpleBackForResult and matched in onActivityResult to tell the
     * address picker's result from the area picker's.
     */
    private final int REQUEST_SHIPPING_ADDRESS = 101;
    private final int REQUEST_SELECT_AREA = 102;//选择地区请求码

    /**
     * Read from the arguments under the key used by launch. When it is null, no click listeners
     * are set, so the buy button and pickers do nothing.
     */
    private ArrayList<GoodsBean> mGoodsList;

    /**
     * Running sum of price times quantity from showGoods; it is only ever added to, and freight is
     * added separately when shown and ordered.
     */
    private float mAllPrice;
    /**
     * Freight from the latest callbackCalculateFreight; it is part of the order amount and is
     * handed to the payment page.
     */
    private float mFeight;
    private OrderGoodsAdapter orderGoodsAdapter;
    /**
     * Built on the buy click and reused by createOrder, so callbackCalculateFreight relies on a
     * buy click having set it first.
     */
    private String mGoodsJson;
    //地址选择相关
    private boolean mHasGetFeight = false;
    private String mPhone;
    private String mArea;
    private String mAddress;
    private String mName;
    /**
     * Id of the chosen address, set by showAddressInfo or by the address picker result, and sent
     * with createOrder.
     */
    private String mId;
    /**
     * Stays -1 until an address is chosen; otherwise an index into mAddressList that is handed to
     * the address picker.
     */
    private int mSelectPosition = -1;
    private List<ShippingAddressBean.Content> mAddressList;
    private String mOutTradeNum;

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    /**
     * The list is stored under the same key that onActivityCreated reads back, so the two keys
     * must stay equal.
     */
    public static void launch(Context context, ArrayList<GoodsBean> goodsBeanArrayList) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.evvodex.project.INTENT_MODEL", goodsBeanArrayList);
        ViewUtil.showSimpleBack(context, SimpleBackPage.CONFIRMATION_ORDER, bundle);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_confirmation_order;
    }

    @Override
    protected ConfirmationOrderPresenter onCreatePresenter() {
        return new ConfirmationOrderPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        //过滤表情符号和限制长度
        mEtLeaveMessage.setFilters(new InputFilter[]{new EmojiFilter(), new InputFilter.LengthFilter(100)});
        mEtLeaveMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter mirrors the 100-character LengthFilter above; for example, 12 typed
                // characters show "12 / 100".
                if (s != null)
                    mTvLeaveMsgNum.setText(String.format("%d / 100", s.length()));
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Unchecked cast of the Serializable that launch put in the bundle.
            mGoodsList = (ArrayList<GoodsBean>) bundle.getSerializable("com.evvodex.project.INTENT_MODEL");
            if (null != mGoodsList) {
                showGoods(mGoodsList);
                // Loads saved addresses; the answer arrives in callbackAddressList, which fills
                // the form.
                mPresenter.requestAddressList();
                mTvBuyNow.setOnClickListener(this);
                mSivShippingAddress.setOnClickListener(this);
                mSivShippingArea.setOnClickListener(this);

                FoucsLinearLayoutManager linearLayoutManager = new FoucsLinearLayoutManager(getActivity());
                linearLayoutManager.setSmoothScrollbarEnabled(true);
                // Auto-measure together with disabled nested scrolling lets the list take its full
                // height inside the NestedScrollView and scroll with the page.
                linearLayoutManager.setAutoMeasureEnabled(true);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                mRvGoods.setLayoutManager(linearLayoutManager);
                mRvGoods.setHasFixedSize(true);
                mRvGoods.setNestedScrollingEnabled(false);
                orderGoodsAdapter = new OrderGoodsAdapter(getActivity());
                orderGoodsAdapter.setData(mGoodsList);
                mRvGoods.setAdapter(orderGoodsAdapter);
            }
        }
        // Any touch-down on the page hides the keyboard. Returning false leaves the event
        // unconsumed, so scrolling still works.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Device.hideSoftKeyboard(getActivity());
                }
                return false;
            }
        });
    }

    /**
     * 显示商品数据并且计算商品的总价格
     *
     * @param goodsBeanList
     */
    private void showGoods(List<GoodsBean> goodsBeanList) {
        // Null entries are skipped. For example, 12.5 x 2 and 3.0 x 1 give 28.0. Both labels are
        // rewritten on each pass, so they end with the full sum.
        for (int i = 0; i < goodsBeanList.size(); i++) {
            GoodsBean goodsBean = goodsBeanList.get(i);
            if (goodsBean != null) {
                float goodPrice = goodsBean.getGoodPrice();
                int buyNum = goodsBean.getBuyNum();
                mAllPrice = mAllPrice + (goodPrice * buyNum);
                mTvTotalPrice.setText(getString(R.string.total_price, String.valueOf(mAllPrice)));
                mTvGoodsTotalPrice.setText(getString(R.string.goods_total_price, String.valueOf(mAllPrice)));
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_buy_now:
                Device.hideSoftKeyboard(getActivity());
                // Checks run in order: name, phone, area, then detail. The first empty field shows
                // a toast and stops the purchase.
                if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {//校验联系人不能为空
                    ToastUtil.showMessage("联系人不能为空");
                    return;
                }
                if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {//校验联系电话不能为空
                    ToastUtil.showMessage("联系电话不能为空");
                    return;
                }
                String area = mSivShippingArea.getSummaryText().trim();
                if (TextUtils.isEmpty(area)) {//校验区域不能为空
                    ToastUtil.showMessage("收货地区不能为空");
                    return;
                }
                String address = mEtAddressDes.getText().toString().trim();
                if (TextUtils.isEmpty(address)) {
                    ToastUtil.showMessage("详细收货地址不能为空");
                    return;
                }
                if (null != mGoodsList) {
                    // Each item becomes an order line carrying goods id, selected spec id,
                    // quantity and unit price.
                    List<ShopGoodsBean.Goods> goodsList = new ArrayList<>();
                    for (GoodsBean goodsBean : mGoodsList) {
                        ShopGoodsBean.Goods goods = new ShopGoodsBean.Goods();
                        goods.setGoodId(goodsBean.getGoodId());
                        goods.setGoodSpecId(goodsBean.getSelectSpcId());
                        goods.setNum(goodsBean.getBuyNum());
                        goods.setGoodPrice(goodsBean.getGoodPrice());
                        goodsList.add(goods);
                    }
                    mGoodsJson = GsonUtil.toJson(goodsList);
                    // Area and detail are joined with one space, for example "P C D Street 5", the
                    // same form showAddressInfo splits.
                    String location = area + " " + address;
                    // The freight result comes back through callbackCalculateFreight, which goes
                    // on to create the order.
                    mPresenter.requestFreight(mGoodsJson, location);
                }

                break;

            case R.id.siv_shipping_address: {
                Bundle bundle = new Bundle();
                bundle.putInt("com.evvodex.project.INTENT_POSITION", mSelectPosition);
                // The current list and selection are passed on so the picker can show which
                // address is in use.
                bundle.putSerializable("com.evvodex.project.INTENT_MODEL", (Serializable) mAddressList);
                ViewUtil.showSimpleBackForResult(getActivity(), SimpleBackPage.SELECT_ADDRESS, bundle, REQUEST_SHIPPING_ADDRESS);
                break;
            }

            case R.id.siv_shipping_area: {//选择地址

                // The area picker gets no arguments; its choice comes back in onActivityResult.
                ViewUtil.showSimpleBackForResult(getActivity(), SimpleBackPage.SELECT_AREA, null, REQUEST_SELECT_AREA);
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The area picker returns province, city and district as separate extras. All three must
        // be present, or the area summary stays unchanged.
        if (requestCode == REQUEST_SELECT_AREA && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Region province = (Region) data.getSerializableExtra("province");
                Region.City city = (Region.City) data.getSerializableExtra("city");
                Region.City.District area = (Region.City.District) data.getSerializableExtra("area");


                if (province != null && city != null && area != null) {
                    String fullArea = province.getName() + " " + city.getName() + " " + area.getName();
                    mSivShippingArea.setSummaryText(fullArea);
                }
            }
        } else if (requestCode == REQUEST_SHIPPING_ADDRESS && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The picker returns its own copy of the list and the chosen id. mSelectPosition
                // is set to the entry whose id matches; if none matches, it keeps its old value.
                mAddressList = (List<ShippingAddressBean.Content>) data.getSerializableExtra("com.evvodex.project.INTENT_MODEL");
                mId = data.getStringExtra("id");
                if (mAddressList != null) {
                    for (int i = 0; i < mAddressList.size(); i++) {
                        ShippingAddressBean.Content content = mAddressList.get(i);
                        if (content != null && TextUtils.equals(content.getId(), mId)) {
                            mSelectPosition = i;
                            break;
                        }
                    }
                }
                // Unlike showAddressInfo, these extras overwrite all four form fields, including
                // ones the user has typed.
                mName = data.getStringExtra("name");
                mAddress = data.getStringExtra("address");
                mPhone = data.getStringExtra("phone");
                mArea = data.getStringExtra("area");
                mEtName.setText(StringUtil.getNotNullString(mName));
                mEtPhone.setText(StringUtil.getNotNullString(mPhone));
                mSivShippingArea.setSummaryText(StringUtil.getNotNullString(mArea));
                mEtAddressDes.setText(StringUtil.getNotNullString(mAddress));
            }
        }
    }


    /**
     * 显示地址列表
     *
     * @param addressList
     */
    @Override
    public void callbackAddressList(List<ShippingAddressBean.Content> addressList) {

        // A null list leaves the form and the stored list unchanged.
        if (null == addressList) {
            return;
        }
        mAddressList = addressList;
        //默认地址
        boolean hasDefault = false;
        // The loop does not break, so if several entries are marked default, the last one ends up
        // shown and selected.
        for (int i = 0; i < addressList.size(); i++) {
            ShippingAddressBean.Content content = addressList.get(i);
            if (null != content && content.getIsDefault() == 1) {
                mSelectPosition = i;
                hasDefault = true;
                //显示默认地址
                showAddressInfo(content);
            }
        }

        // With no default, the last entry is used. An empty list shows nothing and keeps
        // mSelectPosition as it was.
        if (!hasDefault && addressList.size() > 0) {
            mSelectPosition = addressList.size() - 1;
            //默认显示最后一项
            showAddressInfo(addressList.get(mSelectPosition));
        }
    }

    /**
     * 显示默认地址信息
     *
     * @param content
     */
    private void showAddressInfo(ShippingAddressBean.Content content) {
        // The id is set even if no field below changes. Phone and name only replace the form text
        // when non-empty, so earlier values survive blanks.
        mId = content.getId();
        String location = content.getAddress();
        if (!TextUtils.isEmpty(location)) {
            // Expects "province city district detail" separated by spaces. With fewer than three
            // tokens, area and detail are left as they were. strings[3] keeps the rest of the
            // string, spaces included, as the detail.
            String[] strings = location.split(" ", 4);
            if (null != strings && strings.length >= 3) {
                // For example, "P C D Street 5 Room 2" gives area "P C D" and detail "Street 5
                // Room 2".
                String area = strings[0] + " " + strings[1] + " " + strings[2];
                mSivShippingArea.setSummaryText(area);
                //带了详细地址
                if (strings.length > 3) {
                    mEtAddressDes.setText(strings[3]);
                }
            }
        }

        String phone = content.getMobile();
        if(!TextUtils.isEmpty(phone)){
            mEtPhone.setText(phone);
        }
        String name = content.getName();
        if(!TextUtils.isEmpty(name)){
            mEtName.setText(name);
        }

    }

    @Override
    public void callbackCalculateFreight(float freight) {

        mFeight = freight;
        mTvFreightCharges.setVisibility(View.VISIBLE);
        mTvFreight.setVisibility(View.VISIBLE);
        // A freight of exactly 0 shows the free-shipping label on both views; otherwise the float
        // is printed, for example 8.0 shows "¥8.0".
        if (freight == 0) {
            mTvFreight.setText("包邮");
            mTvFreightCharges.setText("包邮");
        } else {
            mTvFreight.setText("¥" + freight);
            mTvFreightCharges.setText("¥" + freight);
        }

        // The form is read again at callback time, so edits made between the click and this
        // callback go into the order.
        String name = mEtName.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        String area = mSivShippingArea.getSummaryText();
        String address = mEtAddressDes.getText().toString().trim();
        String fullAddress = area + " " + address;

        String leaveMessage = mEtLeaveMessage.getText().toString().trim();
        // For example, 28.0 in goods plus 8.0 in freight shows "合计：¥ 36.0".
        mTvTotalPrice.setText("合计：¥ " + (mAllPrice + mFeight));
        // fullAddress is trimmed so that an empty area or detail leaves no edge space. The amount
        // sent is goods total plus freight.
        mPresenter.createOrder(mGoodsJson, mAllPrice + mFeight, mFeight, name, phone, fullAddress.trim(), leaveMessage,mOutTradeNum, mId);
    }

    @Override
    public void callbackCreateOrder(String orderNumber) {
        String name = mEtName.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        String area = mSivShippingArea.getSummaryText();
        String address = mEtAddressDes.getText().toString().trim();
        String fullAddress = area + " " + address;
        String leaveMessage = mEtLeaveMessage.getText().toString().trim();
        // The payment page gets the same goods, message, contact, untrimmed address, freight and
        // the returned order number.
        ShopPayFragment.lauch(getActivity(), mGoodsList, leaveMessage, name, phone, fullAddress, mFeight, orderNumber);
        // Posts a Boolean and then an Integer on the default bus, reaching subscribers to those
        // types. Finishing the activity then removes this screen once the order exists.
        EventBus.getDefault().post(true);
        EventBus.getDefault().post(1);
        getActivity().finish();
    }

}
