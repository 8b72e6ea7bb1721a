/*
 * Shows RecruitScreenBean.Screen options as rows of a check box and a name, reusing the
 * list_item_shipping_area_child layout. The base adapter creates each row through onCreateItemView
 * and onCreateItemViewHolder, whose two-argument ViewHolder binds the views. onBindItemViewHolder
 * copies each Screen's name and selected flag onto them. The check state is only displayed from
 * isSelect(); this adapter sets no listener to write it back.
 */
package com.evvodex.project.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.RecruitScreenBean;
import com.evvodex.project.util.StringUtil;

public class IssueRecruitSelectAdapter extends BaseRecycleAdapter{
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
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_shipping_area_child, parent, false);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        IssueRecruitSelectAdapter.ViewHolder viewHolder = (IssueRecruitSelectAdapter.ViewHolder) holder;
        // Items of any other type, including null, return early and leave the row as it was.
        if(!(getItem(position) instanceof RecruitScreenBean.Screen)) return;
        final RecruitScreenBean.Screen screen = (RecruitScreenBean.Screen) getItem(position);
        if(screen != null){
            viewHolder.tvName.setText(StringUtil.getNotNullString(screen.getKeyName()));
            // setChecked runs on every bind, so a recycled check box shows the state of its new
            // item.
            viewHolder.cbSelect.setChecked(screen.isSelect());
        }
    }

    @Override
    protected IssueRecruitSelectAdapter.ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new IssueRecruitSelectAdapter.ViewHolder(viewType,itemView);
    }

    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.cb_select)
        CheckBox cbSelect;
        @BindView(R.id.tv_name)
        TextView tvName;
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
        public ViewHolder(int type, View itemView) {
            super(type, itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

    }
}
