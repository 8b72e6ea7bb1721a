/*
 * Builds an expandable RecyclerView list of project statistics with three row kinds: one project
 * summary header, collapsible group headers, and department child rows. onCreateViewHolder and
 * onBindViewHolder switch on the same view types, so each type must map to the same holder class
 * in both. The summary header reads the manager list given to setMangerList at bind time. That
 * setter does not refresh the list, so new managers only show on the next bind. Row clicks open a
 * manager list page, a search activity, or an org class detail for the row's po id.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvodex.project.R;
import com.evvodex.project.activity.StatisticsSearchActivity;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.fragment.OrgClassDetailFramgent;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.ExpandTextView;
import com.evvodex.project.view.MultipleImagesView;

import java.io.Serializable;
import java.util.List;

public class ProjectStatisticsAdapter extends ExpandableRecyclerAdapter {

    /**
     * Group header type; isGroupBottomItem also uses it to find where a group's children end.
     */
    private static final int TYPE_GROUP_HEAD = 1000;//分组头布局

    /**
     * Type for the single project summary header bound by ParentHeadViewHolder.
     */
    private static final int TYPE_HEAD_PROJECT_STATISTICS = 1003;//项目统计布局

    private Context mContext;

    private RecyclerView mRecyclerView;

    private List<User> mUserList;

    /**
     * Manager list shown in the summary header. It is read on every header bind and again when the
     * manager area is clicked, so the header uses whatever list is stored at that moment.
     */
    private List<User> mangerList;

    private List<User> fourList;

    /**
     * The context is kept for resources and page launches, and the RecyclerView is handed to each
     * header holder.
     */
    public ProjectStatisticsAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        mContext = context;
        mRecyclerView = recyclerView;
    }

    /**
     * 是否固定位置
     */
    @Override
    public boolean isPinnedPosition(int viewType) {
        // Returns false for every view type, so no row stays pinned while scrolling.
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        // Any type other than the two header constants falls to the default branch and becomes a
        // child row.
        switch (viewType) {
            case TYPE_GROUP_HEAD://头布局
                viewHolder = new HeadViewHolder(inflate(R.layout.layout_head_project_statistics_head, parent), mRecyclerView);

                break;
            case TYPE_HEAD_PROJECT_STATISTICS://项目统计头布局
                viewHolder = new ParentHeadViewHolder(inflate(R.layout.layout_head_project_statistics, parent), mRecyclerView);
                break;
            default://子布局
                viewHolder = new ChildViewHolder(inflate(R.layout.layout_list_project_statistcs_child, parent));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        int itemType = getItemViewType(position);
        // The casts below hold only because onCreateViewHolder built each holder under the same
        // type; a mismatch would throw ClassCastException.
        switch (itemType) {
            case TYPE_GROUP_HEAD://头布局
                ((HeadViewHolder) vh).bind(position);
                break;
            case TYPE_HEAD_PROJECT_STATISTICS:
                ((ParentHeadViewHolder) vh).bind(position);
                break;
            default:
                ((ChildViewHolder) vh).bind(position);
                break;
        }
    }

    private boolean isGroupBottomItem(int listPosition) {
        // True when the next position is past the end or starts a new group. With 5 items,
        // position 4 gives 4 + 1 >= 5, which is true.
        return listPosition + 1 >= getItemCount() || getItemViewType(listPosition + 1) == TYPE_GROUP_HEAD;
    }

    /**
     * Holder for the summary header: project title, time range, address, identity text, manager
     * avatars with a head count, and a search entry.
     */
    public class ParentHeadViewHolder extends HeaderViewHolder {
        ProjectStatisticsHeadAdapter adapter;
        LinearLayout llShow;
        ExpandTextView tvArrangedItems;
        FrameLayout flManger;
        MultipleImagesView mVPerson;
        ImageView ivRight;
        TextView tvTitle;
        TextView tvPeople;
        TextView tvTime;
        LinearLayout llMark;
        TextView mTvAddress;
        LinearLayout llSearch;

        boolean mTextShow = false;
        boolean mIsShow = false;

        public ParentHeadViewHolder(View itemView, RecyclerView recyclerView) {
            super(itemView, recyclerView);
            llShow = (LinearLayout) itemView.findViewById(R.id.ll_show);
            tvArrangedItems = (ExpandTextView) itemView.findViewById(R.id.tv_arranged_items);
            flManger = (FrameLayout) itemView.findViewById(R.id.fl_manger);
            mVPerson = (MultipleImagesView) itemView.findViewById(R.id.mv_person);
            ivRight = (ImageView) itemView.findViewById(R.id.iv_right);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvPeople = (TextView) itemView.findViewById(R.id.tv_people);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            llMark = (LinearLayout) itemView.findViewById(R.id.ll_mark);
            mTvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            llSearch = (LinearLayout) itemView.findViewById(R.id.ll_search);
            // Set once at creation, so every later bind of this recycled view keeps size 15.
            tvArrangedItems.setTextSize(15);
        }

        @Override
        public void bind(int position) {
            User user = (User) getItem(position);

            // When the item is null nothing is rebound, and the recycled views keep the values of
            // their previous bind.
            if (user != null) {
                String identity = user.getIdentity();
                // Empty identity text hides its whole block; otherwise the text is parsed as HTML
                // and shown in grey.
                if (TextUtils.isEmpty(identity)) {
                    llShow.setVisibility(View.GONE);
                } else {
                    llShow.setVisibility(View.VISIBLE);
                    String content = StringUtil.getNotNullString(identity);
                    tvArrangedItems.setText(Html.fromHtml(content));
                    tvArrangedItems.setTextColor(mContext.getResources().getColor(R.color.gray_767676));
                }

                // Without a manager list the avatars are not updated and the count reads 0人; with
                // 3 managers it reads 3人.
                int size = 0;
                if (mangerList != null) {
                    mVPerson.setStatisticsData(mangerList, true);
                    size = mangerList.size();
                }

                tvPeople.setVisibility(View.VISIBLE);
                tvPeople.setText(StringUtil.getNotNullString(String.valueOf(size)) + "人");
                tvTitle.setText(StringUtil.getNotNullString(user.getUserName()));
                // Shows begin and end joined by " - ", each passed through getNotNullString first.
                tvTime.setText(StringUtil.getNotNullString(user.getBeginTime()) + " - "
                        + StringUtil.getNotNullString(user.getEndTime()));
                String address = user.getNativePlace();

                if (TextUtils.isEmpty(address)) {
                    mTvAddress.setVisibility(View.GONE);
                } else {
                    mTvAddress.setVisibility(View.VISIBLE);
                    mTvAddress.setText(StringUtil.getNotNullString(address));
                }

                // A new listener replaces the old one on each bind. It reads mangerList when
                // clicked, not when bound.
                if (flManger != null) {
                    flManger.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            // The cast requires the stored list object to implement Serializable,
                            // or the click throws ClassCastException.
                            bundle.putSerializable("com.evvodex.project.INTENT_CONTENT", (Serializable) mangerList);

                            ViewUtil.showSimpleBack(mContext, SimpleBackPage.MANGERLIST, bundle);
                        }
                    });
                }

                llSearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsSearchActivity.lauch(mContext, null, true);
                    }
                });
            }
        }
    }

    /**
     * Department row: shows the department as the title and the responsible person's name, and
     * opens the class detail on click. The trailing arrow is hidden.
     */
    public class ChildViewHolder extends ExpandableRecyclerAdapter.ViewHolder {
        RelativeLayout rlItem;
        TextView tvContent;
        TextView tvTitle;
        ImageView ivRight;

        public ChildViewHolder(View itemView) {
            super(itemView);
            rlItem = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            ivRight = (ImageView) itemView.findViewById(R.id.iv_right);
            ivRight.setVisibility(View.GONE);
        }

        public void bind(int position) {
            final User user = (User) getItem(position);
            // The listener is attached even for a null item; clicking it then does nothing.
            rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (user != null) {
                        OrgClassDetailFramgent.launch(mContext, user.getPoId());
                    }
                }
            });
            // For a null item the texts are left as the recycled view last showed them.
            if (user != null) {
                this.tvTitle.setText(StringUtil.getNotNullString(user.getDepartment()));
                this.tvContent.setText("负责人：" + user.getUserName());
            }
        }
    }

    /**
     * Stores the reference itself. When there are more than four entries, fourList becomes a
     * subList view of entries 0 to 3 that is backed by the same list; for example, 6 managers give
     * a four-entry view. With four or fewer, fourList is left as it was.
     */
    public void setMangerList(List<User> mangerList) {
        this.mangerList = mangerList;
        if (mangerList != null) {
            if (mangerList.size() > 4) {
                this.fourList = mangerList.subList(0, 4);
            }
        }

    }

    /**
     * Only stores the list.
     */
    public void setUserList(List<User> userList){
        this.mUserList = userList;
    }


    /**
     * Collapsible group header showing a group name and its team count. The arrow view is passed
     * to the base holder together with the RecyclerView.
     */
    public class HeadViewHolder extends HeaderViewHolder {
        TextView tvTitle;
        TextView tvNum;
        ImageView ivArrow;

        public HeadViewHolder(View itemView, RecyclerView recyclerView) {
            super(itemView, (ImageView) itemView.findViewById(R.id.iv_arrow), recyclerView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            ivArrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
            // The count is visible by default, drawn without a background and in the description
            // colour; bind hides it for empty groups.
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setBackgroundDrawable(null);
            tvNum.setTextColor(mContext.getResources().getColor(R.color.normal_text_descrition));
        }

        @Override
        public void bind(int position) {
            // The base bind runs first, so the visibility and colour settings below override
            // anything it sets.
            super.bind(position);
            User user = (User) getItem(position);
            if (user != null) {
                tvTitle.setText(StringUtil.getNotNullString(user.getUserName()));
                String total = user.getAllCount();
                // An empty or "0" count greys the title and hides both the count and the arrow. A
                // count of "3" shows the arrow and reads 共3个班组.
                if (TextUtils.isEmpty(total) || "0".equals(total)) {
                    tvNum.setVisibility(View.GONE);
                    ivArrow.setVisibility(View.GONE);
                    tvTitle.setTextColor(mContext.getResources().getColor(R.color.gray_999999));
                } else {
                    ivArrow.setVisibility(View.VISIBLE);
                    tvTitle.setTextColor(mContext.getResources().getColor(R.color.normal_text));
                    tvNum.setVisibility(View.VISIBLE);
                }
                // The count text is set even when the view is hidden, so it is already correct if
                // a later bind makes it visible.
                tvNum.setText("共" + user.getAllCount() + "个班组");
            }
        }

        @Override
        protected void handleClick() {
            // Only delegates; expand and collapse handling stays in the base holder.
            super.handleClick();
        }

        private void setItemViewBackgroud(int position) {
            // Uses the rounded-top background only when the group is expanded and has children, so
            // the header joins its child rows visually; otherwise it uses the normal rounded
            // background.
            if (isExpanded(position) && childCount() > 0) {
                //展开并且有child时使用上圆角背景
                itemView.setBackgroundResource(R.drawable.list_item_round_top);
            } else {
                itemView.setBackgroundResource(R.drawable.list_item_round_normal);
            }
        }
    }


}
