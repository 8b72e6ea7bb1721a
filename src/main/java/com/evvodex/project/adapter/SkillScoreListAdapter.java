/*
 * Shows skill score nodes as rows in the rounded expandable list supplied by its base adapter. The
 * base asks this class for the row layout, the row holder and each group title. Each row shows the
 * node name plus either a finished label or a count. Tapping a row opens the node list screen
 * through `SkillScoreNodeListFragment.launch`, using the node id stored on the row's tag during
 * binding.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvodex.project.R;
import com.evvodex.project.bean.SkillScoreListBean;
import com.evvodex.project.fragment.SkillScoreNodeListFragment;

public class SkillScoreListAdapter extends BaseRoundExpandableRecylerAdapater {

    @Override
    public int getState() {
        // Always reports `STATE_LESS_ONE_PAGE` to the base adapter, whatever the data.
        return STATE_LESS_ONE_PAGE;
    }

    public SkillScoreListAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    protected View createChildView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.list_item_skill_score_list, parent, false);
    }

    @Override
    protected ChildViewHolder createChildViewHolder(View view) {
        return new ChildItemViewHolder(view);
    }

    @Override
    protected String getGroupTitle(ListItem item) {
        // Items are cast to `SkillScoreListBean`, so every item given to this adapter has to be
        // one.
        return ((SkillScoreListBean) item).getScoreNode();
    }

    class ChildItemViewHolder extends ChildViewHolder {
        TextView tv_name, tv_project_finish;
        View view_line;

        public ChildItemViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_project_finish = (TextView) itemView.findViewById(R.id.tv_project_finish);
            view_line = itemView.findViewById(R.id.view_line);
            // The listener is set once per holder and reads the id from the tag at click time, so
            // a reused holder opens the node it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String id = (String) v.getTag();
                    SkillScoreNodeListFragment.launch(v.getContext(), id);
                }
            });
        }

        @Override
        protected void bindGroupContent(ListItem listItem, int position, ChildViewHolder holder) {
            SkillScoreListBean bean = (SkillScoreListBean) listItem;
            tv_name.setText(bean.getScoreNode());
            if (bean.isFinishScore()) {
                tv_project_finish.setText("完成");
                tv_project_finish.setTextColor(mContext.getResources().getColor(R.color.yellow_ff6e00));
            } else {
                tv_project_finish.setTextColor(mContext.getResources().getColor(R.color.normal_text_descrition));
                // An unfinished node shows the count from `getBzToatlCount` formatted into the
                // label text.
                tv_project_finish.setText(String.format("%s个班组", bean.getBzToatlCount()));
            }
            itemView.setTag(bean.getScoreNodeId());
        }
    }
}
