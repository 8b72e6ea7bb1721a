/*
 * Lists ProjectInfo items as single-type rows that show only the project name. Each row is
 * inflated from list_item_my_project_list and bound by name alone. The arrow and divider are
 * switched on once when the holder is created.
 */
package com.evvodex.project.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.ProjectInfo;
import com.evvodex.project.util.StringUtil;

public class MyProjectListAdapter extends BaseRecycleAdapter {

    @Override
    public int getState() {
        return STATE_LESS_ONE_PAGE;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        // Every item shares type 0, so any holder can be recycled for any row.
        return 0;
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_my_project_list, parent, false);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        ProjectInfo projectInfo = (ProjectInfo) getItem(position);
        // A null item is skipped; a non-null item's name goes through StringUtil.getNotNullString
        // before display.
        if(projectInfo != null) {
            viewHolder.tvName.setText(StringUtil.getNotNullString(projectInfo.getProjectName()));
        }
    }

    public static class ViewHolder extends BaseRecycleAdapter.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.v_line)
        View vLine;
        @BindView(R.id.iv_right)
        ImageView ivRight;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Forced visible once per holder, since binding never touches these views.
            ivRight.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.VISIBLE);
        }
    }
}
