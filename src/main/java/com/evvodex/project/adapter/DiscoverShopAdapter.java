/*
 * Lists shop goods in a recycler, one row per GoodsBean. onCreateItemView inflates the row, and
 * onCreateItemViewHolder builds the holder through the two-argument constructor, which binds the
 * views and strikes through the original price once. onBindItemViewHolder fills the sold count,
 * the current price with a bold enlarged span, the original price, the name and the image. A null
 * item leaves the recycled row's views as they were.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.GoodsBean;
import com.evvodex.project.util.DensityUtils;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.CustomRoundAngleImageView;

public class DiscoverShopAdapter extends BaseRecycleAdapter {

    private Context mContext;

    public DiscoverShopAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder viewHolder, int position) {
        // Lets the base adapter do its own binding before the row fields are filled.
        super.onBindItemViewHolder(viewHolder, position);
        ViewHolder holder = (ViewHolder) viewHolder;
        GoodsBean goodsBean = (GoodsBean) getItem(position);
        if (goodsBean != null) {
            holder.tvNum.setText(mContext.getString(R.string.has_sale_num, goodsBean.getBuyCount()));
            String newPrice = StringUtil.convertTwoDecimal(goodsBean.getGoodPrice());
            String nowPrice = mContext.getString(R.string.how_many_price, newPrice);
            // Spans run from index 1 up to two characters before the end of the formatted price.
            // For a 10-character string, the size span covers indices 1 to 7 and the bold span
            // covers 1 to 6.
            SpannableString nowString = changeTextSize(1, nowPrice.length() - 2, nowPrice, 24.0f);
            holder.tvNowPrice.setText(nowString);
            String oldPrice = goodsBean.getGoodOriginPrice();
            // An empty or null original price clears this view's text.
            if (!TextUtils.isEmpty(oldPrice)) {
                holder.tvOldPrice.setText(mContext.getString(R.string.old_price, oldPrice));
            } else {
                holder.tvOldPrice.setText("");
            }
            holder.tvTitle.setText(StringUtil.getNotNullString(goodsBean.getGoodName()));
            ViewUtil.initNormalImage(mContext, holder.ivGoods, goodsBean.getGoodAdPic());
        }
    }

    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_discover_shop,
                parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        // The viewType goes in as the position argument. The two-argument constructor is the one
        // that calls ButterKnife.bind and sets the strike flag.
        return new ViewHolder(viewType, view);
    }

    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.iv_goods)
        CustomRoundAngleImageView ivGoods;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.tv_now_price)
        TextView tvNowPrice;
        @BindView(R.id.tv_old_price)
        TextView tvOldPrice;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public ViewHolder(int position, View itemView) {
            super(position, itemView);
            ButterKnife.bind(this, itemView);
            // OR-ing keeps the paint's existing flags and adds strike-through, which then persists
            // across every rebind of this holder.
            tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * Makes str bold from s to e - 1 and sized fontSize dip from s to e, both end-exclusive, so
     * the last sized character is not bold.
     */
    private SpannableString changeTextSize(int s, int e, String str, float fontSize) {
        SpannableString spannableString = new SpannableString(str);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(styleSpan, s, e - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // AbsoluteSizeSpan takes pixels here, so the dip size is converted with the context's
        // density first.
        AbsoluteSizeSpan speSpan = new AbsoluteSizeSpan(DensityUtils.dipTopx(mContext, fontSize));
        spannableString.setSpan(speSpan, s, e, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
