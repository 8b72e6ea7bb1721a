/*
 * Lists projects in a single-choice filter popup. Each row shows the project name, the user's role
 * in brackets and an optional date range. Checked positions, read from the parent's mCheckedLists,
 * are drawn in full white and the rest in half-transparent white. A tap forwards the row position
 * to the parent's onItemClick, and the last row hides its separator line.
 */
package com.evvodex.project.adapter;

import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.ProjectSelectFilterTabBean;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.PackageUtil;
import com.evvodex.project.view.popupwindow.FilterTabBean;
import com.evvodex.project.view.popupwindow.OnSingleItemClickListener;
import com.evvodex.project.view.popupwindow.SingleFilterAdapter;

import java.util.Date;
import java.util.List;

public class ProjectSelectAdapter extends SingleFilterAdapter {

    /**
     * Both colours are resolved once per adapter and shared by every row.
     */
    private ColorStateList mSelectColor = PackageUtil.getColorStateList(R.color.white);
    private ColorStateList mUnSelectColor = PackageUtil.getColorStateList(R.color.white_half);


    public ProjectSelectAdapter(List<FilterTabBean> data, OnSingleItemClickListener listener, int checkedListSize) {
        super(data, listener, checkedListSize);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_project_select, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // mData is typed as FilterTabBean, so every entry must be a ProjectSelectFilterTabBean or
        // this cast throws.
        ProjectSelectFilterTabBean projectBean = (ProjectSelectFilterTabBean) mData.get(position);
        viewHolder.mTvProjectName.setText(projectBean.getTabName());
        String roleName = projectBean.getUserRoleName();
        if (projectBean.isIncubatorProject()) {
            // Incubator projects get a suffix before bracketing: role "R" ends up shown as
            // "【R·孵化中心】".
            roleName = projectBean.getUserRoleName() + "·孵化中心";
        }
        viewHolder.mTvProjectRole.setText(String.format("【%s】", roleName));
        String projectBeginTime = projectBean.getProjectBeginTime();
        String projectEndTime = projectBean.getProjectEndTime();
        // Both ends are required. Otherwise the text is cleared and the line hidden, so a recycled
        // row cannot keep an older range.
        if (TextUtils.isEmpty(projectBeginTime) || TextUtils.isEmpty(projectEndTime)) {
            viewHolder.mTvProjectTime.setText("");
            viewHolder.mTvProjectTime.setVisibility(View.GONE);
        } else {
            // Each date is parsed from slash form and rewritten with dots, turning yyyy/MM/dd into
            // yyyy.MM.dd. The two dates are then joined by a hyphen.
            Date beginTime = DateUtil.getFormatDate(projectBeginTime, "yyyy/MM/dd");
            projectBeginTime = DateUtil.getFormatDateTime(beginTime, "yyyy.MM.dd");
            Date endTime = DateUtil.getFormatDate(projectEndTime, "yyyy/MM/dd");
            projectEndTime = DateUtil.getFormatDateTime(endTime, "yyyy.MM.dd");
            viewHolder.mTvProjectTime.setText(projectBeginTime + "-" + projectEndTime);
            viewHolder.mTvProjectTime.setVisibility(View.VISIBLE);
        }
        // mCheckedLists holds the selected positions, so styling follows position, not the bean
        // itself.
        if (mCheckedLists.contains(position)) {
            viewHolder.mTvProjectName.setTextColor(mSelectColor);
            viewHolder.mTvProjectRole.setTextColor(mSelectColor);
        } else {
            viewHolder.mTvProjectName.setTextColor(mUnSelectColor);
            viewHolder.mTvProjectRole.setTextColor(mUnSelectColor);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row is bound. A tap reports that value until
                // the row is bound again.
                onItemClick(position);
            }
        });
        // INVISIBLE rather than GONE keeps the last row the same height as the others while hiding
        // its line.
        if (position == getItemCount() - 1) {
            viewHolder.mViewSplit.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.mViewSplit.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Inner holder whose four views are filled by ButterKnife.bind through the generated
     * ProjectSelectAdapter ViewHolder binding.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_project_name)
        TextView mTvProjectName;
        @BindView(R.id.tv_project_role)
        TextView mTvProjectRole;
        @BindView(R.id.tv_project_time)
        TextView mTvProjectTime;
        @BindView(R.id.view_split)
        View mViewSplit;

        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
