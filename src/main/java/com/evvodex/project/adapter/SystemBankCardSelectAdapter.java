/*
 * Shows a selectable list of banks, one row per BankBean, with a checkbox that reflects each
 * bean's select flag. Rows are read from the base adapter's data through getItem. Tapping a row
 * hands its position and bean to the listener set by setListener. The adapter itself never changes
 * the selection, so the caller must update the beans and rebind for the checkbox to change.
 */
package com.evvodex.project.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.BankBean;

public class SystemBankCardSelectAdapter extends BaseRecycleAdapter {

    /**
     * May stay null, and clicks are then ignored.
     */
    private onClickItemListener listener;

    @Override
    public int getState() {
        return STATE_LESS_ONE_PAGE;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        // Every row uses the same layout, matching the single view type 0 returned above.
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_select_team, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder viewHolder, final int position) {
        super.onBindItemViewHolder(viewHolder, position);
        final ViewHolder myViewHolder = (ViewHolder) viewHolder;

        // A null item returns before any view is touched, so no new click listener is attached on
        // that pass.
        final BankBean bankBean = (BankBean) getItem(position);
        if (bankBean == null) {
            return;
        }
        myViewHolder.checkbox.setChecked(bankBean.isSelect());
        myViewHolder.tvTitle.setText(bankBean.getBankName());

        // A new listener is set on every bind because holders are reused for other rows. The
        // position and bean are captured as they were at this bind.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position, bankBean);
                }
            }
        });
    }

    public void setListener(onClickItemListener listener) {
        this.listener = listener;
    }

    public interface onClickItemListener {
        void onClick(int position, BankBean bankBean);
    }

    /**
     * Declares its own itemView field next to the one in the base holder, and sets it to the same
     * row view once binding is done.
     */
    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        View itemView;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_already_add)
        TextView tvAlreadyAdd;
        @BindView(R.id.checkbox)
        CheckBox checkbox;
        @BindView(R.id.split_view)
        View splitView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
            // Runs once for each holder created, so every row of this adapter shows its checkbox.
            checkbox.setVisibility(View.VISIBLE);
        }
    }
}
