/*
 * Lists BankBean cards for picking one, each row showing a check box, the bank name, a masked card
 * number, a logo and a background image. The base adapter inflates list_item_my_bank_card_select
 * and binds it through a ButterKnife ViewHolder. onBindItemViewHolder then copies one bean into
 * the row.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.BankBean;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;

public class MyBankCardSelectAdapter extends BaseRecycleAdapter {

    private Context mContext;

    public MyBankCardSelectAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getState() {
        // Always reports STATE_LESS_ONE_PAGE, whatever the data.
        return STATE_LESS_ONE_PAGE;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        // All rows share one layout.
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_my_bank_card_select, parent, false);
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
        if (bank != null) {
            // The check box is set from bean.isSelect() on every bind, so a recycled row shows the
            // state of its current bean; this adapter only reads the flag and never changes it.
            viewHolder.checkBox.setChecked(bank.isSelect());
            viewHolder.tvName.setText(StringUtil.getNotNullString(bank.getBankName()));
            viewHolder.tvNum.setText(StringUtil.hideCardNo(bank.getBankId()));
            // Unlike MyBankCardAdapter, the logo and background both go through
            // ViewUtil.initNormalImage, and no default image is picked here for an empty URL.
            ViewUtil.initNormalImage(mContext, viewHolder.ivLogo, bank.getBankLogo());
            ViewUtil.initNormalImage(mContext, viewHolder.ivBg, bank.getBankBg());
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
        @BindView(R.id.cb_select)
        CheckBox checkBox;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
