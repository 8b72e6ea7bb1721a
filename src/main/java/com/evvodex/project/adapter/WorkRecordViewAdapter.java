/*
 * Shows a row per worker with name and head icon, and reports taps by position to a single
 * listener that callers set with setOnClickListenter. The bind step completes relative picture
 * paths against the server before handing them to the icon view. getState always returns
 * STATE_LESS_ONE_PAGE.
 */
package com.evvodex.project.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.WorkRecordBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.view.UserIconView;

public class WorkRecordViewAdapter extends BaseRecycleAdapter {

    /**
     * Null until set; taps are ignored while it is null.
     */
    private OnClickListenter onClickListenter;

    public WorkRecordViewAdapter() {
    }

    @Override
    public int getState() {
        return STATE_LESS_ONE_PAGE;
    }

    @Override
    protected int getOtherItemViewType(int itemType) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_project_statistics_head, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, final int position) {
        super.onBindItemViewHolder(holder, position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        WorkRecordBean.Worker item = (WorkRecordBean.Worker) getItem(position);
        if (item == null) return;
        viewHolder.tvName.setVisibility(View.VISIBLE);
        viewHolder.tvName.setText(item.getUserName());
        String headPic = item.getUserPic();
        // relative picture paths are resolved against the server
        if (!TextUtils.isEmpty(headPic) && !headPic.startsWith("http"))
            headPic = KtpApi.getServerUrl(headPic);
        // headPic is now empty, a full address beginning with http (https included), or a server
        // address built from a relative path.
        viewHolder.headIcon.loadWithSexFace("", headPic);
        // The listener keeps the position from this bind but looks up the listener at tap time, so
        // a listener set after binding still receives taps.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListenter != null) onClickListenter.onClick(position);
            }
        });
    }

    public OnClickListenter getOnClickListenter() {
        return onClickListenter;
    }

    public void setOnClickListenter(OnClickListenter onClickListenter) {
        this.onClickListenter = onClickListenter;
    }

    /**
     * Receives the position the tapped row had when it was bound.
     */
    public interface OnClickListenter {
        void onClick(int position);
    }

    static
    class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_head)
        UserIconView headIcon;
        /**
         * The row view, kept from the constructor so the bind method can attach the click listener
         * to it.
         */
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }

    }
}
