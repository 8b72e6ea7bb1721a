/*
 * Supplies rows inflated from list_item_donation_success to the base adapter. Every row uses view
 * type 0, and the holders bind their four views with ButterKnife. Binding adds nothing beyond the
 * base class, so each row shows the layout's own content. getState overrides the base paging state
 * with a fixed value.
 */
package com.evvodex.project.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;

public class DonationSuccessAdapter extends BaseRecycleAdapter {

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
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_donation_success, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    /**
     * Only the base class binding runs. The holder's image and text views are never set here, so
     * they keep what the layout defines.
     */
    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, final int position) {
        super.onBindItemViewHolder(holder, position);
    }

    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.iv_1)
        ImageView iv1;
        @BindView(R.id.iv_2)
        ImageView iv2;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.tv_time)
        TextView tvTime;

        /**
         * ButterKnife.bind fills iv1, iv2, tvState and tvTime through
         * DonationSuccessAdapter$ViewHolder_ViewBinding, and throws if the row lacks any of those
         * ids.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
