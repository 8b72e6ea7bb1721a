/*
 * Lists Region items as single text rows that can look selected, and reports row taps by position
 * to an optional listener. Each bind sets the text's selected state from the item, so the
 * highlight follows the data rather than past taps. The tap handler passes the bound position to
 * whatever listener was given through setOnClickListenter.
 */
package com.evvodex.project.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.Region;

public class NativePlaceAdapter extends BaseRecycleAdapter {

    @Override
    public int getState() {
        // Reports STATE_LESS_ONE_PAGE whatever the data size.
        return STATE_LESS_ONE_PAGE;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_native_place, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, final int position) {
        super.onBindItemViewHolder(holder, position);
        ViewHolder viewHolder = ((ViewHolder) holder);

        Region item = (Region) getItem(position);
        if (item != null) {
            // Selection comes from item.isSelect on every bind, so changing the data and rebinding
            // is how the highlight moves.
            viewHolder.tvTx.setSelected(item.isSelect());
            viewHolder.tvTx.setText(item.getNickname());
            // The position is captured when the row is bound. The listener is replaced on each
            // bind.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored while no listener is set.
                    if (onClickListenter != null) {
                        onClickListenter.onClick(position);
                    }
                }
            });
        }
    }

    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.tv_tx)
        TextView tvTx;
        View itemView;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The bind code reads this field to attach the click listener.
            this.itemView = itemView;
        }
    }

    /**
     * Null until setOnClickListenter is called.
     */
    private OnClickListenter onClickListenter;

    public OnClickListenter getOnClickListenter() {
        return onClickListenter;
    }

    public void setOnClickListenter(OnClickListenter onClickListenter) {
        this.onClickListenter = onClickListenter;
    }

    public interface OnClickListenter {
        public void onClick(int position);
    }
}
