/*
 * Shows an invite-friends leaderboard in which each InviteFriendsInfo row gets a rank, an avatar,
 * a user name and an invite count. Rows are created by inflating list_item_invite_friend into a
 * MyViewHolder that binds its views, and onBindItemViewHolder chooses how the rank is drawn. The
 * first item after the headers can be the current user's own entry, which shows a text label in
 * place of a medal or a number. Otherwise, ranks 1 to 3 show a medal image and higher ranks show
 * the number.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.InviteFriendsInfo;
import com.evvodex.project.view.UserIconView;

public class InviteFriendAdapter extends BaseRecycleAdapter {

    /**
     * Indexed by rank minus one, so rank 1 maps to the first medal and rank 3 to the last.
     */
    private int[] rankImageId = {R.drawable.ic_rank1, R.drawable.ic_rank2, R.drawable.ic_rank3};
    /**
     * Used to format the rank and invite-count strings.
     */
    private final Context mContext;

    public InviteFriendAdapter(Context context){
        mContext = context;
    }

    @Override
    public int getState() {
        return STATE_LESS_ONE_PAGE;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_invite_friend, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new MyViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(ViewHolder holder, int position) {
        InviteFriendsInfo rankInfo = (InviteFriendsInfo) getItem(position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        int headerCount = getHeaderCount();
        // num is zero only for the first item after the headers; for example, with one header,
        // position 1 gives 0.
        int num = headerCount - position;
        if (rankInfo.isMyRank() && num == 0) {
            // A rank above zero is formatted into invite_my_rank; a rank of zero or below shows a
            // fixed literal label instead.
            if (rankInfo.getRank() > 0) {
                myViewHolder.mTvMyRank.setText(mContext.getString(R.string.invite_my_rank,rankInfo.getRank()));
            }else {
                myViewHolder.mTvMyRank.setText("未上榜");
            }
            myViewHolder.mTvMyRank.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the number's space in the layout.
            myViewHolder.mTvNum.setVisibility(View.INVISIBLE);
            myViewHolder.mIvRank.setVisibility(View.GONE);
        }else {
            myViewHolder.mTvMyRank.setVisibility(View.GONE);
            int rank = rankInfo.getRank();
            if (rank < 4) {
                // The number text is still set while hidden, and the medal image is drawn in its
                // place.
                myViewHolder.mTvNum.setVisibility(View.INVISIBLE);
                myViewHolder.mTvNum.setText(String.valueOf(rank));
                myViewHolder.mIvRank.setVisibility(View.VISIBLE);
                myViewHolder.mIvRank.setImageResource(rankImageId[rank - 1]);
            }else {
                myViewHolder.mTvNum.setVisibility(View.VISIBLE);
                myViewHolder.mTvNum.setText(String.valueOf(rank));
                myViewHolder.mIvRank.setVisibility(View.GONE);
            }
        }
        myViewHolder.mTvUserName.setText(rankInfo.getUserName());
        myViewHolder.mIvUser.load(rankInfo.getUserIcon());
        myViewHolder.mTvInviteNum.setText(mContext.getString(R.string.invite_friends_num,rankInfo.getInviteNum()));
    }

    class MyViewHolder extends ViewHolder{

        @BindView(R.id.tv_num)
        TextView mTvNum;
        @BindView(R.id.iv_user)
        UserIconView mIvUser;
        @BindView(R.id.tv_user_name)
        TextView mTvUserName;
        @BindView(R.id.tv_my_rank)
        TextView mTvMyRank;
        @BindView(R.id.tv_invite_num)
        TextView mTvInviteNum;
        @BindView(R.id.view_line)
        View mViewLine;
        @BindView(R.id.iv_rank)
        ImageView mIvRank;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
