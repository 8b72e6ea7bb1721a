/*
 * Runs the shopping cart list. The presenter loads the cart, the adapter reports row actions back
 * through the CarGoodsListener callbacks, and the fragment keeps a map of selected rows from which
 * the bottom bar's count and total price are recomputed. Deletes and quantity saves go to the
 * presenter with the row position remembered in mCurPosition, and the matching success callback
 * applies the change to that row. onClick, calculation and the load callback keep the select-all
 * checkbox, the map and each row's select flag in step, and an event-bus Boolean can clear the
 * selection and reload.
 */
package com.evvodex.project.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.ShoppingCartAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.GoodsBean;
import com.evvodex.project.bean.ShoppingCartBean;
import com.evvodex.project.contract.ShoppingCartContract;
import com.evvodex.project.presenter.ShoppingCartPresenter;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShoppingCartFragment extends BaseRecycleViewFragment<ShoppingCartPresenter, ShoppingCartContract.View>
        implements ShoppingCartAdapter.CarGoodsListener, ShoppingCartContract.View {
    @BindView(R.id.tv_customer_service)
    TextView mTvCustomerService;
    @BindView(R.id.tv_all_num)
    TextView mTvAllNum;
    @BindView(R.id.tv_all_price)
    TextView mTvAllPrice;
    @BindView(R.id.tv_buy_now)
    TextView mTvBuyNow;
    @BindView(R.id.ll_select_all)
    LinearLayout mLlSelectAll;
    @BindView(R.id.cb_select)
    CheckBox mCbSelect;
    @BindView(R.id.rl_empty)
    RelativeLayout mRlEmpty;

    /**
     * Cart rows from the last successful load. They are handed to the adapter as its data and read
     * by index in the delete and save callbacks.
     */
    private List<ShoppingCartBean.Content> mList;
    /**
     * Row position of the delete or save request sent last. It stays -1 until the first such
     * request, and while it is -1 both success callbacks do nothing.
     */
    private int mCurPosition = -1;
    /**
     * Quantity sent with the last save, applied to the row when saveSuccess runs.
     */
    private int mGoodsNum;
    /**
     * Selected rows keyed as goodId + ":" + specId, so good 12 in spec 3 is "12:3" and the same
     * good in another spec is a separate entry. Its size drives the select-all state and the
     * bottom count.
     */
    private Map<String, ShoppingCartBean.Content> mGoodsMap = new HashMap<>();
    private boolean mIsSelectAll = false;//是否全选
    /**
     * Set by refresh and not cleared anywhere here, so after the first refresh every later
     * sendRequestData skips showLoading.
     */
    private boolean mRefresh = false;

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initLoading(view);
        initUnAuthorizedView(view);
        setHasOptionsMenu(true);// menu
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_shopping_car;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mTvCustomerService.setOnClickListener(this);
        mTvBuyNow.setOnClickListener(this);
        mLlSelectAll.setOnClickListener(this);
        if (mAdapter != null) {
            ((ShoppingCartAdapter) mAdapter).setCarGoodsListener(this);
        }
        mTvAllNum.setText(getString(R.string.goods_num, 0));
        mTvAllPrice.setText(getString(R.string.total_price, "0"));
        // The registered check keeps a repeated onActivityCreated from registering twice;
        // onDestroy does the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void sendRequestData() {
        if (!mRefresh) {
            showLoading();
        }
        mPresenter.getShoppingCarList();
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_buy_now://立即购买
                // The map, not the row flags, decides what gets bought. Because HashMap iteration
                // order is unspecified, the goods list passed on is not in cart order.
                if (mGoodsMap.size() <= 0) {
                    ToastUtil.showMessage("请至少选择一个商品");
                    return;
                }

                ArrayList<GoodsBean> list = new ArrayList<>();
                for (Map.Entry<String, ShoppingCartBean.Content> entry : mGoodsMap.entrySet()) {
                    ShoppingCartBean.Content content = entry.getValue();
                    GoodsBean bean = new GoodsBean();
                    if (bean != null) {
                        bean.setGoodId(content.getGoodId());
                        bean.setSelectSpcId(content.getSpecId());
                        bean.setGoodName(content.getGoodName());
                        bean.setGoodDec(content.getSpecName());
                        bean.setGoodAdPic(content.getPic());
                        bean.setGoodPrice(content.getPrice());
                        bean.setBuyNum(content.getCount());
                        list.add(bean);
                    }
                }

                ConfirmationOrderFragment.launch(getActivity(), list);
                break;
            case R.id.ll_select_all://全选
                // Turning select-all off empties the map. Turning it on keeps the map and refills
                // it below with every non-null row; put overwrites any row that was already
                // selected.
                if (mIsSelectAll) {// 全选变成全不选
                    mIsSelectAll = false;
                    if (mGoodsMap.size() > 0) {
                        mGoodsMap.clear();
                    }
                } else {
                    mIsSelectAll = true;
                }
                mCbSelect.setChecked(mIsSelectAll);
                if (mList != null) {
                    for (ShoppingCartBean.Content entity : mList) {
                        if(entity != null){
                            String key = entity.getGoodId() + ":" + entity.getSpecId();
                            entity.setSelect(mIsSelectAll);
                            if (mIsSelectAll){
                                mGoodsMap.put(key,entity);
                            }
                        }

                    }
                    showBottomData();
                    // setData is called with the same list so every row's checkbox is redrawn
                    // after the flags change.
                    mAdapter.setData((ArrayList) mList);
                }
                break;
        }
    }

    @Override
    protected ShoppingCartPresenter onCreatePresenter() {
        return new ShoppingCartPresenter(this);
    }

    @Override
    protected ShoppingCartAdapter getListAdapter() {
        return new ShoppingCartAdapter(getActivity());
    }

    @Override
    public void getShippingCartListSuccess(List<ShoppingCartBean.Content> list) {
        // A fresh load resets the selection: the map and select-all are cleared so they cannot
        // keep rows from the replaced list.
        hideLoading();
        mList = list;
        mGoodsMap.clear();
        mIsSelectAll = false;
        mCbSelect.setChecked(false);
        showBottomData();
        if (mList != null && mList.size() > 0) {
            mRlEmpty.setVisibility(View.GONE);
            mAdapter.setData((ArrayList) mList);
            mSwipeRefresh.setVisibility(View.VISIBLE);
            mSwipeRefresh.setRefreshing(false);
        } else {
            mRlEmpty.setVisibility(View.VISIBLE);
            mSwipeRefresh.setVisibility(View.GONE);
        }
    }

    @Override
    public void deleteSuccess() {
        // The selection entry is removed before the row goes, so the total no longer includes it.
        // calculation(false, null) then only re-derives select-all and the bottom bar.
        if (mCurPosition != -1) {
            if (mList != null && mList.size() > mCurPosition) {
                ShoppingCartBean.Content content = mList.get(mCurPosition);
                if (content != null) {
                    String key = content.getGoodId() + ":" + content.getSpecId();
                    if (mGoodsMap.containsKey(key)) {
                        mGoodsMap.remove(key);
                    }
                }
            }
            // mList is the adapter's own list (setData keeps it), so one removal takes the row out.
            mAdapter.getData().remove(mCurPosition);
            mAdapter.notifyItemRemoved(mCurPosition);
            calculation(false, null);
        }
    }

    @Override
    public void saveSuccess() {
        if (mCurPosition != -1) {
            if (mList != null && mList.size() > mCurPosition) {
                ShoppingCartBean.Content content = mList.get(mCurPosition);
                if (content != null) {
                    // The new count is written to the list row, to the selected entry if there is
                    // one, and to the adapter's item. Only that row is then redrawn and the total
                    // recomputed.
                    content.setCount(mGoodsNum);
                    String key = content.getGoodId() + ":" + content.getSpecId();
                    if (mGoodsMap.containsKey(key)) {
                        mGoodsMap.get(key).setCount(mGoodsNum);
                    }
                }
            }
            ((ShoppingCartBean.Content) mAdapter.getItem(mCurPosition)).setCount(mGoodsNum);
            mAdapter.notifyItemChanged(mCurPosition);
            showBottomData();
        }
    }

    @Override
    public void delete(String goodsId, String specId, int position) {
        // Remembers the row so deleteSuccess knows which one to remove, then hands the delete to
        // the presenter.
        mCurPosition = position;
        mPresenter.deleteCarGoods(goodsId, specId);
    }

    @Override
    public void save(String goodsId, String specId, int goodsNum, int position) {
        // Stores the position and quantity for saveSuccess, which applies them when it is called.
        mCurPosition = position;
        mGoodsNum = goodsNum;
        mPresenter.saveCarGoodsNum(goodsId, specId, goodsNum);
    }

    @Override
    public void calculation(boolean isSelect, ShoppingCartBean.Content content) {
        // Adds or removes an entry only when the map disagrees with isSelect, so repeated calls
        // change nothing. Select-all is then true exactly when the map holds as many entries as
        // there are rows: 3 selected of 3 checks the box, 2 of 3 unchecks it.
        if (content != null) {
            String key = content.getGoodId() + ":" + content.getSpecId();
            if (!isSelect && mGoodsMap.containsKey(key)) {
                mGoodsMap.remove(key);
            } else if (isSelect && !mGoodsMap.containsKey(key)) {
                mGoodsMap.put(key, content);
            }
        }
        if (mList != null && mList.size() > 0) {
            if (mGoodsMap.size() == mList.size()) {
                mIsSelectAll = true;
            } else {
                mIsSelectAll = false;
            }
            mCbSelect.setChecked(mIsSelectAll);
        }
        showBottomData();
    }

    // 刷新底部数据
    private void showBottomData() {
        mTvAllNum.setText(getString(R.string.goods_num, mGoodsMap.size()));
        // The total is the sum of price times count over the selected rows, kept in a float. Rows
        // at 3.5 x 2 and 10.0 x 1 give 17.0, which StringUtil.convertTwoDecimal then formats.
        float totalPrice = 0 ;
        for (Map.Entry<String, ShoppingCartBean.Content> entry : mGoodsMap.entrySet()) {
            ShoppingCartBean.Content content = entry.getValue();
            if(content != null){
                int num = content.getCount();
                double price = content.getPrice();
                totalPrice = totalPrice + ((float)price * num) ;
            }

        }
        mTvAllPrice.setText(getString(R.string.total_price,StringUtil.convertTwoDecimal(totalPrice)));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onEvent(Boolean clearAll) {
        Log.i("onEvent",("ShoppingCartFragment:" + clearAll));
        // Any Boolean posted on the default bus arrives here. True clears the selection and resets
        // the bottom bar and checkbox, then reloads through the presenter directly, so no loading
        // view is shown.
        if (clearAll) {
            mGoodsMap.clear();
            showBottomData();
            mIsSelectAll = false;
            mCbSelect.setChecked(false);
            mPresenter.getShoppingCarList();
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        mRefresh = true;
    }
}
