/*
 * Shows a list of users as rows with a head icon, name and phone, and opens a friend detail page
 * when a row is tapped. onCreateItemView inflates the row layout and onCreateItemViewHolder wraps
 * it in a ViewHolder whose constructor binds its fields through ButterKnife. onBindItemViewHolder
 * then fills those fields from the item at that position. Every position reports view type 0, so
 * all rows share the same layout.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.MyIssueRecruitDetailBean;
import com.evvodex.project.fragment.ChatUserDetailFragment;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.view.UserIconView;

public class PeopleListAdapter extends BaseRecycleAdapter {
    private Context mContext;

    public PeopleListAdapter(Context context) {
        // Kept for launching the detail page from click handlers; inflation uses the parent's
        // context instead.
        mContext = context;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_people,
                parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        ViewHolder vh = (ViewHolder) holder;
        // Items must be UserInfo, because any other item type fails this cast.
        final MyIssueRecruitDetailBean.UserInfo userInfo = (MyIssueRecruitDetailBean
                .UserInfo) getItem(position);
        // A null item leaves the row untouched, so a recycled holder keeps its earlier texts, icon
        // and click listener.
        if (userInfo != null) {
            // The sex value is passed along with the face image to the icon view's loader.
            vh.ivHead.loadWithSexFace(userInfo.getSex(),userInfo.getUserFace());
            vh.tvName.setText(StringUtil.getNotNullString(userInfo.getName()));
            vh.tvPhone.setText(StringUtil.getNotNullString(userInfo.getPhone()));
            // A new listener is attached on every bind, replacing the one from the holder's
            // previous position.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty uid makes the tap do nothing.
                    if (!TextUtils.isEmpty(userInfo.getUid())) {
                        ChatUserDetailFragment.luanch(mContext, userInfo.getUid(),
                                ChatUserDetailFragment.PageType.FriendDetail);
                    }
                }
            });
        }
    }

    public static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.iv_head)
        UserIconView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_phone)
        TextView tvPhone;
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Stored after binding so onBindItemViewHolder can attach the row's click listener to
            // it.
            this.itemView = itemView;
        }
    }

    @Override
    public int getState() {
        return STATE_LESS_ONE_PAGE;
    }
}
