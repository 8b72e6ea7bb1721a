/*
 * Lists the goods of an order, each with an image, name, description, a price with a "¥" prefix
 * and an "x" quantity. The adapter keeps the context it is given so it can load images, and it
 * always reports the fixed STATE_LESS_ONE_PAGE state whatever data it holds. There is one row
 * type, built from list_item_order_goods and bound through the nested holder.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.GoodsBean;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;

public class OrderGoodsAdapter extends BaseRecycleAdapter {

    private Context mContext;

    public OrderGoodsAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getState() {
        // This is a constant, not a value computed from how many items are loaded.
        return STATE_LESS_ONE_PAGE;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_order_goods, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new ViewHolder(viewType, itemView);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // An item that is not a GoodsBean, null included, leaves the holder's views as they were.
        if (getItem(position) instanceof GoodsBean) {
            GoodsBean bean = (GoodsBean) getItem(position);
            if (bean != null) {
                // A null name or description is passed through StringUtil.getNotNullString before
                // it is shown.
                viewHolder.tvName.setText(StringUtil.getNotNullString(bean.getGoodName()));
                viewHolder.tvType.setText(StringUtil.getNotNullString(bean.getGoodDec()));
                viewHolder.tvPrice.setText("¥" + bean.getGoodPrice());
                // buyNum wins when it is positive, and count is used otherwise; buyNum 2 shows
                // "x2", while buyNum 0 with count 3 shows "x3".
                if(bean.getBuyNum() <= 0) {
                    viewHolder.tvNum.setText("x" + bean.getCount());
                }else
                {
                    viewHolder.tvNum.setText("x" + bean.getBuyNum());
                }
                // The preview picture is used when it is present; otherwise the ad picture is
                // loaded, even if that is empty too.
                if (!TextUtils.isEmpty(bean.getGoodPrePic())) {
                    ViewUtil.initNormalImage(mContext, viewHolder.ivGoods, bean.getGoodPrePic());
                } else {
                    ViewUtil.initNormalImage(mContext, viewHolder.ivGoods, bean.getGoodAdPic());
                }
            }
        }
    }


    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.iv_goods)
        ImageView ivGoods;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_num)
        TextView tvNum;

        /**
         * Set only by the two-argument constructor, and used there as the root for ButterKnife
         * binding.
         */
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public ViewHolder(int viewType, View view) {
            super(viewType, view);
            itemView = view;
            ButterKnife.bind(this, itemView);
        }
    }
}
