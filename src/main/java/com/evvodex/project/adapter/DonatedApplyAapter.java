/*
 * Binds each donation application row: the recipient's avatar, name, rating, certification, time,
 * reason, address and requested amount, plus an action area. That area shows either the donate and
 * chat buttons or a score stepper. Tapping donate shows the stepper and reports select with true,
 * and the stepper's cancel label hides it and reports select with false. Each step reports
 * scoreChange. Amounts the user picks are kept per adapter position in mSelectMap, so a rebound
 * row shows that amount rather than the item's recSum. setSurplusNum sets the stepper's upper
 * limit, and clearSelectMap forgets all picked amounts.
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
import com.evvodex.project.activity.ChatActivity;
import com.evvodex.project.bean.DonateApplyBean;
import com.evvodex.project.fragment.ChatUserDetailFragment;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.view.CustomRatingBarView;
import com.evvodex.project.view.ScoreModifyView;
import com.evvodex.project.view.UserIconView;

import java.util.HashMap;
import java.util.Map;

public class DonatedApplyAapter extends BaseRecycleAdapter {
    private Context mContext;
    /**
     * Keyed by adapter position, not by item, so the entries stay valid only while the list order
     * is unchanged; clearSelectMap is the way to reset them.
     */
    private Map<Integer, Integer> mSelectMap = new HashMap<>();
    private OnSelectListener onSelectListener;
    /**
     * Upper bound for the stepper's add button; it stays 0 until setSurplusNum is called, and
     * while it is 0 no increment is accepted.
     */
    private int mSurplusNum;

    public DonatedApplyAapter(Context context) {
        mContext = context;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext())
                .inflate(R.layout.list_item_donated_apply, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.tv_apply_num)
        TextView tvApplyNum;
        @BindView(R.id.tv_who)
        TextView tvWho;
        @BindView(R.id.tv_donated)
        TextView tvDonated;
        @BindView(R.id.tv_chat)
        TextView tvChat;
        @BindView(R.id.score_modify_view)
        ScoreModifyView scoreModifyView;
        @BindView(R.id.iv_head)
        UserIconView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_auth)
        TextView tvAuth;
        @BindView(R.id.rb_score)
        CustomRatingBarView ratingBarView;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_address)
        TextView tvAddress;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Configures the stepper's side label once per holder, with its colour, a size and the
            // cancel text that the bind step later wires to deselect the row.
            scoreModifyView.setTxHitStype(R.color.gray_666666, 5, "取消");
        }
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, final int position) {
        super.onBindItemViewHolder(holder, position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        final DonateApplyBean item = (DonateApplyBean) getItem(position);
        // Rows whose item is null keep whatever listeners and text an earlier bind left on the
        // recycled holder.
        if (item != null) {
            viewHolder.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatUserDetailFragment.luanch(mContext, item.getRecUserId(), ChatUserDetailFragment.PageType.FriendDetail);
                }
            });
            // The stepper is first reset to the item's requested sum, and the branch further down
            // may overwrite it with a remembered amount.
            viewHolder.scoreModifyView.setNumNotZero(true);
            viewHolder.scoreModifyView.setAddListenerSub(true);
            viewHolder.scoreModifyView.scoreChanged(item.getRecSum() + "");
            viewHolder.scoreModifyView.setSubListener(new ScoreModifyView.SubToZeroListener() {
                @Override
                public void sub(int score) {
                    // Decrements only above 1, so the amount never drops below 1. For example,
                    // score 3 stores 2 in mSelectMap, shows 2 and reports scoreChange(position, 2,
                    // false), while score 1 does nothing.
                    if (score != 1) {
                        int sub = score - 1;
                        mSelectMap.put(position, sub);
                        viewHolder.scoreModifyView.scoreChanged(sub + "");
                        if (null != onSelectListener) {
                            onSelectListener.scoreChange(position, sub, false);
                        }
                    }
                }

                @Override
                public void add(int score) {
                    // Increments only while below mSurplusNum. With mSurplusNum 5, score 4 becomes
                    // 5 and is reported with isAdd true, and score 5 stays unchanged.
                    if (score < mSurplusNum) {
                        int add = score + 1;
                        mSelectMap.put(position, add);
                        viewHolder.scoreModifyView.scoreChanged(add + "");
                        if (null != onSelectListener) {
                            onSelectListener.scoreChange(position, add, true);
                        }
                    }
                }
            });
            viewHolder.tvDonated.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //捐赠
                    viewHolder.tvDonated.setVisibility(View.GONE);
                    viewHolder.tvChat.setVisibility(View.GONE);
                    viewHolder.scoreModifyView.setVisibility(View.VISIBLE);
                    // The amount currently shown on the stepper becomes the picked amount for this
                    // position and is passed to the listener with isSelect true.
                    int score = viewHolder.scoreModifyView.getScore();
                    mSelectMap.put(position, score);
                    if (null != onSelectListener) {
                        onSelectListener.select(position, item, true, score);
                    }
                }
            });

            // Stopped activities hide every action, including the stepper, whatever the selection
            // state.
            if (item.getActStatus() == DonateApplyBean.ACTIVE_STOP) {//不能捐赠
                viewHolder.tvDonated.setVisibility(View.GONE);
                viewHolder.tvChat.setVisibility(View.GONE);
                viewHolder.scoreModifyView.setVisibility(View.GONE);
            } else {
                // Visibility comes from the item's own isSelect flag, not from mSelectMap; the map
                // only decides which amount the visible stepper shows.
                if (item.isSelect()) {
                    viewHolder.tvDonated.setVisibility(View.GONE);
                    viewHolder.tvChat.setVisibility(View.GONE);
                    viewHolder.scoreModifyView.setVisibility(View.VISIBLE);
                    // For example, if the item asks for 10 and the user stepped down to 6 before
                    // scrolling away, the rebind restores 6 from the map rather than 10.
                    if (mSelectMap.containsKey(position)) {
                        int sc = mSelectMap.get(position);
                        viewHolder.scoreModifyView.scoreChanged(sc + "");
                    } else {
                        viewHolder.scoreModifyView.scoreChanged(item.getRecSum() + "");
                    }
                } else {
                    viewHolder.scoreModifyView.setVisibility(View.GONE);
                    viewHolder.tvDonated.setVisibility(View.VISIBLE);
                    viewHolder.tvChat.setVisibility(View.VISIBLE);
                }
            }
            // The cancel label may be absent from the stepper, in which case the row can be
            // selected but has no way to deselect it here.
            TextView hitTextView = viewHolder.scoreModifyView.getHitTextView();
            if (hitTextView != null) {
                hitTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewHolder.scoreModifyView.setVisibility(View.GONE);
                        viewHolder.tvDonated.setVisibility(View.VISIBLE);
                        viewHolder.tvChat.setVisibility(View.VISIBLE);
                        // Removing the entry means a later reselect starts from whatever score the
                        // stepper still shows, which is then stored again on the donate tap.
                        if (mSelectMap.containsKey(position)) {
                            mSelectMap.remove(position);
                        }
                        if (null != onSelectListener) {
                            onSelectListener.select(position, item, false, viewHolder.scoreModifyView.getScore());
                        }
                    }
                });
            }


            viewHolder.tvChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Chat opens only when the recipient id is non-empty.
                    if (!TextUtils.isEmpty(item.getRecUserId())) {
                        ChatActivity.launch(mContext, item.getRecUserId());
                    }
                }
            });

            viewHolder.ivHead.loadWithSexFace("", item.getRecHead());
            viewHolder.tvName.setText(StringUtil.getNotNullString(item.getRecName()));
            viewHolder.ratingBarView.setStar((float) item.getRecStar());
            // Only a certification value of 2 counts as certified; every other value, including 0,
            // shows the uncertified label.
            viewHolder.tvAuth.setText(item.getRecCert() == 2 ? "已认证" : "未认证");
            viewHolder.tvTime.setText(StringUtil.getNotNullString(item.getRecTime()));
            viewHolder.tvContent.setText(StringUtil.getNotNullString(item.getRecReason()));
            viewHolder.tvAddress.setText(StringUtil.getNotNullString(item.getRecAddress()));
            // recSum is formatted into the apply_num string resource, and the donation unit is
            // appended after it, with an empty string used when the unit is null.
            viewHolder.tvApplyNum.setText(mContext.getString(R.string.apply_num, item.getRecSum()) + StringUtil.getNotNullString(item.getDonUnit()));
            viewHolder.tvWho.setText(StringUtil.getNotNullString(item.getRecWay()));
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void select(int position, DonateApplyBean item, boolean isSelect, int score);

        void scoreChange(int position, int score, boolean isAdd);
    }

    /**
     * Call this when the selection is reset, for example after the data set is replaced, so stale
     * per-position amounts are not restored.
     */
    public void clearSelectMap() {
        if (mSelectMap.size() > 0) {
            mSelectMap.clear();
        }
    }

    /**
     * Should be set before users step amounts up, since add() compares against this value at the
     * moment of each tap.
     */
    public void setSurplusNum(int surplusNum) {
        this.mSurplusNum = surplusNum;
    }
}
