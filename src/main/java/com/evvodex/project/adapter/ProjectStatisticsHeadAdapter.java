/*
 * Binds a strip of person avatars from a list that may mix PhotoEntry, WorkerBean and User items.
 * onBindItemViewHolder checks each item's runtime class and fills the same avatar, name and job
 * views differently for each. PhotoEntry and WorkerBean items get a click that opens a user detail
 * page. isShowCircle and mTextColorResId are read at bind time, so changing them affects only rows
 * bound afterwards.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.evvodex.project.R;
import com.evvodex.project.bean.PhotoEntry;
import com.evvodex.project.bean.User;
import com.evvodex.project.bean.WorkerBean;
import com.evvodex.project.fragment.ChatUserDetailFragment;
import com.evvodex.project.util.PackageUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.UserIconView;

public class ProjectStatisticsHeadAdapter extends BaseRecycleAdapter {

    private Context mContext;

    /**
     * Zero means the name colour is left unchanged; this only applies to User items.
     */
    private int mTextColorResId;
    /**
     * True by default, so PhotoEntry items load through the sex-aware avatar loader unless
     * setShowCircle(false) is called.
     */
    private boolean isShowCircle = true;

    public ProjectStatisticsHeadAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getState() {
        // Returns a fixed state whatever the data, so the base adapter never switches to another
        // state.
        return STATE_LESS_ONE_PAGE;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        // Every item uses view type 0, so one layout and one holder class serve all three item
        // kinds.
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_project_statistics_head, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        ViewHolder headHolder = (ViewHolder) holder;
        // instanceof is false for null, so a null item matches no branch and its recycled views
        // keep their old content.
        if (getItem(position) instanceof PhotoEntry) {
            final PhotoEntry item = (PhotoEntry) getItem(position);
            if (item != null) {
                headHolder.ivHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the avatar is clickable here, and the entry's image id is passed as
                        // the user id.
                        goInfo(item.getImageId());
                    }
                });
                headHolder.tvName.setText(item.getName());
                String absolutePath = item.getPath();

                // Circle mode shows the name and uses the sex-aware loader. Otherwise Glide loads
                // the path with a center crop and the name's visibility is left as it was.
                if (isShowCircle) {
                    headHolder.tvName.setVisibility(View.VISIBLE);
                    headHolder.ivHead.loadWithSexFace(item.getSex(), absolutePath);

                } else {
                    Glide.with(mContext)
                            .load(absolutePath)
                            .apply(RequestOptions.bitmapTransform(new CenterCrop())).into(headHolder.ivHead);
                }
            }
        } else if (getItem(position) instanceof WorkerBean) {
            final WorkerBean item = (WorkerBean) getItem(position);
            Log.i("item", "" + item.getUrealname());
            headHolder.ivHead.loadWithSexFace(item.getSex(), item.getUpic());
            headHolder.tvJob.setText(item.getPoName());
            headHolder.tvName.setText(StringUtil.getNotNullString(item.getUrealname()));
            headHolder.tvName.setVisibility(View.VISIBLE);
            // The job line is shown only when the position name is non-empty.
            ViewUtil.visible(headHolder.tvJob, !TextUtils.isEmpty(item.getPoName()));

            // The whole row is clickable here, unlike PhotoEntry items, and the extra true
            // argument goes to the detail launch.
            headHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatUserDetailFragment.luanch(mContext, item.getUserId(), ChatUserDetailFragment.PageType.FriendDetail, true);
                }
            });
        } else if (getItem(position) instanceof User) {
            final User item = (User) getItem(position);
            headHolder.ivHead.loadWithSexFace(item.getSex(), item.getUserFace());

            headHolder.tvJob.setVisibility(View.VISIBLE);

            headHolder.tvName.setVisibility(View.VISIBLE);

            headHolder.tvJob.setText(item.getJob());
            headHolder.tvName.setText(item.getUserName());

            // The stored resource id is resolved through PackageUtil.getColor on each bind.
            if (mTextColorResId != 0) {
                headHolder.tvName.setTextColor(PackageUtil.getColor(mTextColorResId));
            }
        }
    }

    private void goInfo(String uid) {
        // Opens the friend detail page without the extra flag that the WorkerBean click passes.
        ChatUserDetailFragment.luanch(mContext, uid, ChatUserDetailFragment.PageType.FriendDetail);
    }

    public void setTextColorResId(int resId) {
        mTextColorResId = resId;
    }

    private static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        UserIconView ivHead;
        TextView tvName;
        TextView tvJob;

        public ViewHolder(View convertView) {
            super(convertView);
            ivHead = (UserIconView) convertView.findViewById(R.id.iv_head);
            tvName = (TextView) convertView.findViewById(R.id.tv_name);
            tvJob = (TextView) convertView.findViewById(R.id.tv_job);
        }
    }


    /**
     * Affects only PhotoEntry rows bound after the call; rows already on screen change only when
     * they are rebound.
     */
    public void setShowCircle(boolean showCircle) {
        isShowCircle = showCircle;
    }
}
