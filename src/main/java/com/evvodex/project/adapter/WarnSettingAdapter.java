/*
 * Lists warning settings as titled switches. Each toggle is forwarded to an optional
 * ToggleChangedListener with the setting id, the new state and the row position.
 */
package com.evvodex.project.adapter;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.WarnSettingInfo;
import com.evvodex.project.view.SwitchItemView;

public class WarnSettingAdapter extends BaseRecycleAdapter {

    /**
     * Read only when a toggle fires, so it may be set or replaced at any time; toggles are dropped
     * while it is null.
     */
    private ToggleChangedListener listener;

    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_warn_setting, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, final int position) {
        super.onBindItemViewHolder(holder, position);
        final WarnSettingInfo itemInfo = (WarnSettingInfo) getItem(position);
        if (itemInfo != null) {
            ViewHolder vh = (ViewHolder) holder;
            vh.mSwitchView.setTitleText(itemInfo.getName());
            vh.mSwitchView.setOpened(itemInfo.isOpen());
            // Each bind replaces the toggle callback, so a recycled switch reports the id and
            // position of its current item, not the one it showed before.
            vh.mSwitchView.setOnToggleChangedListener(new SwitchItemView.OnToggleChangedListener() {
                @Override
                public void onToggle(boolean open) {
                    if (listener != null) {
                        // The position is the one captured at bind time.
                        listener.onClick(itemInfo.getId(), open, position);
                    }
                }
            });
        }
    }


    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.switch_view)
        SwitchItemView mSwitchView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills mSwitchView before the holder is used.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Always reports STATE_LESS_ONE_PAGE to the base adapter, whatever the data.
     */
    @Override
    public int getState() {
        return STATE_LESS_ONE_PAGE;
    }

    public void setListener(ToggleChangedListener listener) {
        this.listener = listener;
    }

    public interface ToggleChangedListener {
        /**
         * Receives the setting id, the switch's new state and the bound position.
         */
        void onClick(String id, boolean isOpen, int position);
    }
}
