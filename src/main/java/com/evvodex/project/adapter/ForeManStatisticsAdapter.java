/*
 * Adapts an expandable RecyclerView list built from User items, with three row types: one list
 * header, group title rows and child contact rows. onCreateViewHolder inflates a layout and holder
 * for the view type, and onBindViewHolder casts the holder back by type. Each holder's bind reads
 * its own User through getItem(position) from the base adapter. The header shows a user's avatar,
 * name, type, misconduct count and star rating. Its search button opens the search screen with
 * whatever list setList last stored.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.activity.StatisticsSearchActivity;
import com.evvodex.project.bean.User;
import com.evvodex.project.fragment.ChatUserDetailFragment;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.view.CustomRatingBarView;
import com.evvodex.project.view.UserIconView;

import java.util.List;

public class ForeManStatisticsAdapter extends ExpandableRecyclerAdapter {

    /**
     * Kept so header holders can be built with the same RecyclerView the base adapter received.
     */
    RecyclerView mRecyclerView;
    /**
     * Read only by the header's search click, so it can change after binding without a rebind.
     */
    private List<User> mList;

    public ForeManStatisticsAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public boolean isPinnedPosition(int position) {
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (position) {
            case ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER: // group title
                View headerView = LayoutInflater.from(viewGroup.getContext()).inflate
                        (R.layout.list_item_simple_group_expand_title, viewGroup, false);
                viewHolder = new WordViewHolder(headerView, mRecyclerView);
                break;
            case ExpandableBaseRecyclerAdapter.TYPE_CHILD: // child item
                View contactView = LayoutInflater.from(viewGroup.getContext()).inflate
                        (R.layout.list_item_foreman_statistics, viewGroup, false);
                viewHolder = new ContactsViewHolder(contactView);
                break;
            case ExpandableBaseRecyclerAdapter.TYPE_PARENT_HEADER: // list header
                View projectHeader = LayoutInflater.from(viewGroup.getContext()).inflate
                        (R.layout.header_fore_man_statistics, viewGroup, false);
                viewHolder = new ParentHeadViewHolder(projectHeader, mRecyclerView);
                break;

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // These casts rely on onCreateViewHolder pairing each type with the same holder class; a
        // mismatch would throw ClassCastException here.
        switch (getItemViewType(position)) {

            case ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER:
                WordViewHolder wordViewHolder = (WordViewHolder) holder;
                wordViewHolder.bind(position);
                break;
            case ExpandableBaseRecyclerAdapter.TYPE_CHILD:
                ContactsViewHolder childViewHolder = (ContactsViewHolder) holder;
                childViewHolder.bind(position);
                break;
            case ExpandableBaseRecyclerAdapter.TYPE_PARENT_HEADER:
                ParentHeadViewHolder parentHeadViewHolder = (ParentHeadViewHolder) holder;
                parentHeadViewHolder.bind(position);
                break;
        }


    }


    /**
     * The annotated fields are filled by ButterKnife.bind through the matching ViewBinding class,
     * so they must not be private.
     */
    class ContactsViewHolder extends ExpandableRecyclerAdapter.ViewHolder {

        @BindView(R.id.tv_contactName)
        public TextView tvContactName;

        @BindView(R.id.tv_position)
        public TextView tvPosition;

        @BindView(R.id.iv_call)
        public ImageView ivCall;

        @BindView(R.id.iv_user)
        public UserIconView ivUser;

        @BindView(R.id.v_line)
        View vLine;

        public ContactsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The call button is hidden only here; bindContent never shows it, so it stays hidden
            // when the row is reused.
            ivCall.setVisibility(View.GONE);
        }

        public void bind(int position) {
            // Assumes child rows hold User objects; any other type at this position would fail the
            // cast.
            User bean = (User) getItem(position);
            bindContent(bean);
        }



        private void bindContent(final User bean) {
            tvContactName.setText(bean.getUserName());
            String poGzidName = bean.getPoGzidName();
            // A null name is shown as the non-null string from StringUtil, and the label is then
            // hidden, so both null and "" give GONE.
            tvPosition.setText(StringUtil.getNotNullString(poGzidName));
            tvPosition.setVisibility(TextUtils.isEmpty(poGzidName) ? View.GONE : View.VISIBLE);
            // The background is reset on every bind so a recycled row never keeps another
            // background.
            tvPosition.setBackgroundResource(R.color.transparent);
            ivUser.loadWithSexFace(bean.getSex(), bean.getUserFace());

            // The listener is replaced on every bind and captures the final bean, so a reused row
            // opens the detail page of its current user, not a previous one.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ChatUserDetailFragment.luanch(v.getContext(), bean.getUserId(), ChatUserDetailFragment.PageType.ProjectFriend);
                }
            });
        }


    }

    /**
     * Renders a group title row with its expand arrow hidden; the title text is the group User's
     * native place.
     */
    class WordViewHolder extends ExpandableRecyclerAdapter.HeaderViewHolder {

        TextView textGroupName;

        public WordViewHolder(View itemView, RecyclerView recyclerView) {
            super(itemView, recyclerView);
            itemView.findViewById(R.id.iv_arrow).setVisibility(View.GONE);
            textGroupName = (TextView) itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void bind(int position) {
            // The base header bind runs first, then the title is overwritten from the item at this
            // position.
            super.bind(position);
            User teams = (User) getItem(position);
            textGroupName.setText(StringUtil.getNotNullString(teams.getNativePlace()));
        }

        @Override
        protected void handleClick() {
            // Only delegates, so clicks keep the base header's expand/collapse handling.
            super.handleClick();
        }

        /**
         * Uses the rounded-top drawable only when the group at position is expanded and
         * childCount() is above zero; otherwise it uses the normal drawable.
         */
        private void setItemViewBackgroud(int position) {
            if (isExpanded(position) && childCount() > 0) {
                itemView.setBackgroundResource(R.drawable.list_item_round_top);
            } else {
                itemView.setBackgroundResource(R.drawable.list_item_round_normal);
            }

        }
    }


    /**
     * Top header of the list; views are found once per inflation, and bind fills them from the
     * User at the header position.
     */
    public class ParentHeadViewHolder extends ExpandableRecyclerAdapter.HeaderViewHolder {
        UserIconView userIconView;
        TextView tvName, tvNum, tvType;
        CustomRatingBarView customRatingBarView;
        LinearLayout llSearch;

        public ParentHeadViewHolder(View itemView, RecyclerView recyclerView) {
            super(itemView, recyclerView);
            userIconView = (UserIconView) itemView.findViewById(R.id.iv_head);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvNum = (TextView) itemView.findViewById(R.id.tv_teams_num);
            customRatingBarView = (CustomRatingBarView) itemView.findViewById(R.id.rb_score);
            llSearch = (LinearLayout) itemView.findViewById(R.id.ll_search);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            User user = (User) getItem(position);
            // 名字 头像 类型 不良行为队伍数量，评星，搜索提交
            userIconView.loadWithSexFace(user.getSex(), user.getUserFace());
            tvName.setText(StringUtil.getNotNullString(user.getUserName()));

            String misconductNum = user.getMisconductNum();
            // A missing count is shown as zero, so a null or empty value displays "0人".
            if (TextUtils.isEmpty(misconductNum)) {
                misconductNum = "0";
            }

            String poGzidName = user.getPoGzidName();
            // The type label is hidden when poGzidName is null or empty, and its text is still set
            // to a non-null string.
            tvType.setVisibility(TextUtils.isEmpty(poGzidName) ? View.GONE : View.VISIBLE);
            tvType.setText(StringUtil.getNotNullString(poGzidName));

            tvNum.setText(misconductNum + "人");
            // The star count arrives as a string and is converted by StringUtil.parseToFloat
            // before being set on the rating bar.
            customRatingBarView.setStar(StringUtil.parseToFloat(user.getStarNum()));
            llSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes whatever list setList last stored. Until setList is called, mList is
                    // null.
                    StatisticsSearchActivity.lauch(mContext,mList);

                }
            });
        }
    }


    /**
     * Call this before the header's search button is tapped; otherwise the search screen receives
     * null.
     */
    public void setList(List<User> teamBeanList) {
        this.mList=teamBeanList;

    }
}
