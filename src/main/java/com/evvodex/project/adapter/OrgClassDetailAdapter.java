/*
 * Lists the members of a class, one User per row, all in a single row layout. Each row shows a
 * rounded background (a distinct one for the last row), the avatar and name, an unauthenticated
 * marker or a star rating, and a click target. The click opens the user detail page read-only or
 * for editing, depending on the flag given to the constructor. The manager id, creator id and
 * has-manager flag are set through setters and read only when a row is clicked, so they must be
 * set before the user can tap.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvodex.project.R;
import com.evvodex.project.bean.OrgEnum;
import com.evvodex.project.bean.User;
import com.evvodex.project.fragment.ChatUserDetailFragment;
import com.evvodex.project.util.OrgPermissionUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.view.CustomRatingBarView;
import com.evvodex.project.view.UserIconView;

/**
 * 班组详情成员列表Adapter
 */

public class OrgClassDetailAdapter extends BaseRecycleAdapter {
    private Context mContext;
    private boolean mIsCanEdit;
    private boolean mHasManager;
    private String mOrgManagerId;
    private String mOrgCeateUserId;

    /**
     * The edit flag is fixed for the adapter's lifetime and decides which detail page a click
     * opens.
     */
    public OrgClassDetailAdapter(Context context, boolean isCanEdit) {
        mContext = context;
        mIsCanEdit = isCanEdit;
    }

    /**
     * The flag is forwarded to the edit page only. The read-only page ignores it.
     */
    public void setHasManager(boolean hasManager) {
        mHasManager = hasManager;
    }

    public String getOrgCeateUserId() {
        return mOrgCeateUserId;
    }

    public void setOrgCeateUserId(String orgCeateUserId) {
        mOrgCeateUserId = orgCeateUserId;
    }

    public String getOrgManagerId() {
        return mOrgManagerId;
    }

    public void setOrgManagerId(String orgManagerId) {
        mOrgManagerId = orgManagerId;
    }

    /**
     * Every row uses the same view type, so one layout and one holder class serve all items.
     */
    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        View view = null;
        view = getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_org_class_detail, parent, false);
        return view;
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final User user = (User) getItem(position);
        // A null item skips all binding, including the click listener.
        if (user != null) {
            // The last data row gets the rounded-bottom background. For example, with 3 users,
            // position 2 gets the bottom shape, and positions 0 and 1 get the middle one.
            if (position == getDataSize() - 1) {
                viewHolder.convertView.setBackgroundResource(R.drawable.list_item_round_bottom);
            } else {
                viewHolder.convertView.setBackgroundResource(R.drawable.list_item_round_middle);
            }

            viewHolder.ivHead.loadWithSexFace(user.getSex(), user.getUserFace());
            viewHolder.tvName.setText(StringUtil.getNotNullString(user.getUserName()));

            // Authentication decides visibility, so exactly one of the unauth icon and the rating
            // bar is visible on each row.
            if (user.isAuth()) {
                viewHolder.ivUnAuth.setVisibility(View.GONE);  //根据认证标识来的，也可以根据用户是否认证的数据来判断
                viewHolder.rbScore.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivUnAuth.setVisibility(View.VISIBLE);
                viewHolder.rbScore.setVisibility(View.GONE);
            }

            final String starNum = user.getStarNum();
            // An empty or null star count shows 0 stars. Otherwise the string is parsed with
            // StringUtil.parseToFloat.
            if (!TextUtils.isEmpty(starNum)) {
                float star = StringUtil.parseToFloat(starNum);
                viewHolder.rbScore.setStar(star);
            } else {
                viewHolder.rbScore.setStar(0f);
            }

            viewHolder.convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ids are read at click time, so values set after binding still take
                    // effect.
                    boolean orgManagerOrCreater = OrgPermissionUtil.isOrgManagerOrCreater(mOrgManagerId, mOrgCeateUserId);
                    if (!mIsCanEdit) {  //不是管理员
                        ChatUserDetailFragment.luanch(mContext, user.getUserId(), orgManagerOrCreater, ChatUserDetailFragment.PageType.FriendDetail);
                    } else {
                        // The edit page also receives the user's pop id, the has-manager flag and
                        // the class org type.
                        ChatUserDetailFragment.luanchForEdit(mContext, user.getUserId(), user.getPopId(), mHasManager, orgManagerOrCreater, OrgEnum.OrgType.OrgClass);
                    }
                }
            });
        }
    }

    @Override
    public int getState() {
        return STATE_LESS_ONE_PAGE;
    }

    /**
     * A static holder that looks up its views with findViewById, unlike the ButterKnife holders
     * elsewhere.
     */
    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        View convertView;
        UserIconView ivHead;
        TextView tvName;
        TextView tvPhone;
        ImageView ivUnAuth;
        CustomRatingBarView rbScore;

        public ViewHolder(View convertView) {
            super(convertView);
            // The row root is kept so that binding can change its background and attach the click
            // listener.
            this.convertView = convertView;
            ivHead = (UserIconView) convertView.findViewById(R.id.iv_head);
            tvName = (TextView) convertView.findViewById(R.id.tv_name);
            tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
            rbScore = (CustomRatingBarView) convertView.findViewById(R.id.rb_score);
            ivUnAuth = (ImageView) convertView.findViewById(R.id.iv_unauth);
        }
    }
}
