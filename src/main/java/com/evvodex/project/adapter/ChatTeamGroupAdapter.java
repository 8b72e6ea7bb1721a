/*
 * Fills a RecyclerView list of chat groups: each row shows the group's display name, prefixed by
 * its project name when there is one, the group icon and a badge chosen by the group description's
 * type, and a tap opens that group's chat. All rows share one view type. onCreateItemView inflates
 * the row, onCreateItemViewHolder wraps it in a ViewHolder whose constructor binds the views, and
 * onBindItemViewHolder reads an EMGroup from the base adapter's data to fill them. mContext is
 * shared by icon loading and the click handler.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMGroup;
import com.evvodex.project.R;
import com.evvodex.project.activity.ChatActivity;
import com.evvodex.project.bean.ChatGroupDescription;
import com.evvodex.project.util.ChatGroupImageUtil;
import com.evvodex.project.util.IMUtil;
import com.evvodex.project.view.ContactIcon;

/**
 * works：群组列表内容
 */

public class ChatTeamGroupAdapter extends BaseRecycleAdapter {

    /**
     * Used both to load group icons and to launch the chat screen from a row click.
     */
    private Context mContext;

    public ChatTeamGroupAdapter(Context context){
        mContext = context;
    }

    @Override
    public int getState() {
        return STATE_LESS_ONE_PAGE;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        // Every data row uses type 0, so the create methods below ignore viewType.
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // applies the layout params from the XML.
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_chat_team_group,parent,false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);

        final ViewHolder vh = (ViewHolder) holder;

        EMGroup item = (EMGroup) getItem(position);

        // A null item skips every update below, including the click listener.
        if (item != null){
            String projectName = IMUtil.getTribeProjectName(item);
            String className = IMUtil.getTribeShowName(item);

            if (!TextUtils.isEmpty(projectName)){
                // Example: project "A" and name "B" give "A  B", with two spaces; a null or empty
                // project name leaves just "B".
                className = projectName + "  " + className;
            }

            vh.tvName.setText(className);
            loadIcon(item.getGroupId(), vh.userIconView);
            ChatGroupDescription description = IMUtil.getGroupDescription(item);
            // A missing description leaves the type empty, which falls through to hiding the
            // badge.
            String groupType = "";
            if (description != null){
                groupType = description.getGroupType();
            }

            // Type "1" and "2" each set visibility, background, text and color, and any other
            // value sets GONE, so a recycled row never keeps the previous group's badge.
            if ("1".equals(groupType)){//项目
                vh.tvProject.setVisibility(View.VISIBLE);
                vh.tvProject.setBackgroundResource(R.drawable.bg_im_group_project);
                vh.tvProject.setText("项目");
                vh.tvProject.setTextColor(Color.parseColor("#0C99AD"));
            } else if ("2".equals(groupType)){//班组
                vh.tvProject.setVisibility(View.VISIBLE);
                vh.tvProject.setBackgroundResource(R.drawable.bg_im_group_class);
                vh.tvProject.setTextColor(Color.parseColor("#26A26D"));
                vh.tvProject.setText("班组");
            } else {
                vh.tvProject.setVisibility(View.GONE);
            }

            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The group id is taken from the item captured at bind time and passed as a
                    // string.
                    ChatActivity.launchTribe(mContext,String.valueOf(item.getGroupId()));
                }
            });
        }
    }


    private void loadIcon(String tribeId,ContactIcon iconView){
        ChatGroupImageUtil.loadGroupIcon(mContext, tribeId, iconView,0);
    }

    public static class ViewHolder extends BaseRecycleAdapter.ViewHolder{

        @BindView(R.id.iv_head)
        ContactIcon userIconView;

        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.tv_project)
        TextView tvProject;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
