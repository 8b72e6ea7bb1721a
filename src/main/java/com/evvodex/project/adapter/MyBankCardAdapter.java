/*
 * Lists BankBean cards as rows with the bank name, a masked card number, a logo and a rounded
 * background image. The base adapter inflates list_item_my_bank_card, wraps it in a
 * ButterKnife-bound ViewHolder and calls onBindItemViewHolder for each row, which reads the bean
 * at that position. The logo and background come from URLs on the bean. When the bean has no
 * background URL, bundled default drawables are used for both the logo and the background.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evvodex.project.R;
import com.evvodex.project.bean.BankBean;
import com.evvodex.project.util.GlideRoundTransform;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;

public class MyBankCardAdapter extends BaseRecycleAdapter {

    private Context mContext;

    public MyBankCardAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getState() {
        // Always reports STATE_LESS_ONE_PAGE, whatever the data.
        return STATE_LESS_ONE_PAGE;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_my_bank_card, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder vh, int position) {
        super.onBindItemViewHolder(vh, position);
        ViewHolder viewHolder = (ViewHolder) vh;

        BankBean bank = (BankBean) getItem(position);
        // For a null bean nothing is written to the row.
        if (bank != null) {
            viewHolder.tvName.setText(StringUtil.getNotNullString(bank.getBankName()));
            // The card number is passed through StringUtil.hideCardNo rather than shown as stored.
            viewHolder.tvNum.setText(StringUtil.hideCardNo(bank.getBankId()));
            ViewUtil.initNormalImage(mContext, viewHolder.ivLogo, bank.getBankLogo());
            String bankBg = bank.getBankBg();
            // A null or empty background URL takes the default branch, since TextUtils.isEmpty
            // treats both alike.
            if (!TextUtils.isEmpty(bankBg)) {
                ViewUtil.initNormalImage(mContext, viewHolder.ivLogo, bank.getBankLogo());
                // The background is centre-cropped and then given GlideRoundTransform, with the
                // image view's own context used for both the request and the transform.
                Glide.with(viewHolder.ivBg.getContext())
                        .load(bankBg)
                        .apply(new RequestOptions().centerCrop()
                                .transform(new GlideRoundTransform(viewHolder.ivBg.getContext(), 4)))
                        .into(viewHolder.ivBg);
            } else {
                // Here the logo view is loaded with the default logo drawable, replacing the load
                // started from the bean's logo URL above.
                Glide.with(mContext).load(R.drawable.ic_bank_default_logo).into(viewHolder.ivLogo);
                Glide.with(viewHolder.ivBg.getContext())
                        .load(R.drawable.ic_default_bank_bg)
                        .apply(new RequestOptions().centerCrop()
                                .transform(new GlideRoundTransform(viewHolder.ivBg.getContext(), 4)))
                        .into(viewHolder.ivBg);
            }
        }
    }

    public static class ViewHolder extends BaseRecycleAdapter.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.iv_logo)
        ImageView ivLogo;
        @BindView(R.id.iv_bg)
        ImageView ivBg;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
