/*
 * Shows projects as rows with a name, team count, worker count and status line, each filled from a
 * ProjectInfo in the base adapter's list. The numeric project state maps to a status label, which
 * is formatted into the status string. Only the label part is then recolored with a span.
 * ViewHolder fields are bound by Butter Knife from the list_item_project layout.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.ProjectInfo;
import com.evvodex.project.util.PackageUtil;
import com.evvodex.project.util.StringUtil;

/**
 * 项目列表 - adapter
 */

public class ProjectListAdapter extends BaseRecycleAdapter {

    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int position) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_project, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int position) {
        // The holder is built with the creation position, which is passed on to the base
        // ViewHolder.
        return new ViewHolder(position, view);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        ProjectInfo item = (ProjectInfo) getItem(position);
        Context context = viewHolder.itemView.getContext();
        // A null item keeps whatever the recycled row showed before.
        if (item == null) {
            return;
        }
        //1.未开始/2.进行中/3.暂时停工/4.已竣工
        int projectState = StringUtil.parseToInt(item.getProjectState());
        String msg = "";
        // Codes outside 1 to 4, including whatever parseToInt returns for text it cannot parse,
        // leave the label empty.
        switch (projectState) {
            case 1:
                msg = "未开始";
                break;
            case 2:
                msg = "进行中";
                break;
            case 3:
                msg = "暂时停工";
                break;
            case 4:
                msg = "已竣工";
                break;
            default:
                break;
        }
        // 项目
        viewHolder.tvProjectName.setText(item.getProjectName());
        // 班组数量
        viewHolder.tvClassNum.setText(context.getString(R.string.incubation_project_class, String.valueOf(item.getOrganNum())));
        // 工人数量
        viewHolder.tvMember.setText(context.getString(R.string.incubation_project_member, String.valueOf(item.getWorkerNum())));
        viewHolder.tvStatus.setText(context.getString(R.string.incubation_project_status, msg));
        // 状态
        if (!TextUtils.isEmpty(msg)) {
            String content = viewHolder.tvStatus.getText().toString().trim();
            SpannableString spannableString = new SpannableString(content);
            // The span covers the first occurrence of the label in the trimmed text; for example,
            // state 2 gives 进行中, so end is start plus 3.
            int start = content.indexOf(msg);
            int end = start + msg.length();
            //添加颜色
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(PackageUtil.getColor(
                    projectState == 1 ? R.color.yellow_ff6e00 : projectState == 2 ? R.color.green_16ad6b :
                            projectState == 3 ? R.color.colorPrimary : R.color.gray_666666
            ));
            // Colors by state are yellow for 1, green for 2, the primary color for 3 and gray for
            // 4. SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at
            // either edge.
            spannableString.setSpan(colorSpan, start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tvStatus.setText(spannableString);
        }
    }

    public static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.tv_project)
        TextView tvProjectName;
        @BindView(R.id.tv_member)
        TextView tvMember;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_class_num)
        TextView tvClassNum;

        public ViewHolder(int position, View itemView) {
            super(position, itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
