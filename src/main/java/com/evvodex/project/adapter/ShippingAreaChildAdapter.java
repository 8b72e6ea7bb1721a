/*
 * Shows one level of a region picker, using a single row layout for every item. Binding checks the
 * item's class: a Region row shows either its checkbox or an arrow depending on the native-place
 * flag, while City and District rows always show the checkbox. In each case the checkbox follows
 * the item's isSelect and the text shows its name. The flag is set through setNativePlace and is
 * read only while binding.
 */
package com.evvodex.project.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.Region;

public class ShippingAreaChildAdapter extends BaseRecycleAdapter {

    private boolean mSetNativePlace = false;

    @Override
    public int getState() {
        return STATE_LESS_ONE_PAGE;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        // Every row uses view type 0, so one layout and one holder class serve all levels.
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_shipping_area_child, parent, false);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        if (getItem(position) instanceof Region) {
            Region data = (Region) getItem(position);
            if (data != null) {
                viewHolder.cbSelect.setChecked(data.isSelect());
                viewHolder.tvName.setText(data.getName());
            }
            // The arrow and checkbox are toggled even when the Region item is null, so their
            // visibility still follows the flag.
            viewHolder.ivRight.setVisibility(mSetNativePlace ? View.VISIBLE : View.GONE);
            viewHolder.cbSelect.setVisibility(mSetNativePlace ? View.GONE : View.VISIBLE);
        } else if (getItem(position) instanceof Region.City) {
            viewHolder.ivRight.setVisibility(View.GONE);
            viewHolder.cbSelect.setVisibility(View.VISIBLE);
            Region.City data = (Region.City) getItem(position);
            if (data != null) {
                if (data != null) {
                    viewHolder.cbSelect.setChecked(data.isSelect());
                    viewHolder.tvName.setText(data.getName());
                }
            }
        } else if (getItem(position) instanceof Region.City.District) {
            viewHolder.ivRight.setVisibility(View.GONE);
            viewHolder.cbSelect.setVisibility(View.VISIBLE);
            Region.City.District data = (Region.City.District) getItem(position);
            if (data != null) {
                viewHolder.cbSelect.setChecked(data.isSelect());
                viewHolder.tvName.setText(data.getName());
            }
        }

    }


    @Override
    protected ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new ViewHolder(viewType, itemView);
    }

    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {

        @BindView(R.id.cb_select)
        CheckBox cbSelect;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_right)
        ImageView ivRight;
        View itemView;

        /**
         * This constructor skips view binding, leaving the three fields null.
         */
        public ViewHolder(View inflate) {
            super(inflate);
        }

        public ViewHolder(int viewType, View itemView) {
            super(viewType, itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Does not refresh rows, so rows already on screen keep their old arrow and checkbox until
     * they are bound again.
     */
    public void setNativePlace(boolean setNativePlace) {
        this.mSetNativePlace = setNativePlace;
    }
}
