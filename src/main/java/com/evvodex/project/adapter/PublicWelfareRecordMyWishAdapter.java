/*
 * Lists the user's wishes. Each row shows a picture, the wish content, a state label and, for some
 * states, confirm and edit actions. onBindItemViewHolder reads the WishInfo for a position and
 * maps its numeric state to a label, a colour and button visibility. Taps on the buttons go to the
 * Listener given through setListener; the click handlers read mListener when tapped, so it can be
 * set before or after binding.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.WishInfo;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.RoundImageView;

public class PublicWelfareRecordMyWishAdapter extends BaseRecycleAdapter {
    private Context mContext;
    /**
     * Labels for states 1 to 5 in order; state n uses index n - 1.
     */
    private String[] mStateArr = {"心愿审核中", "无人联系", "心愿实现中", "心愿审核不通过", "心愿已实现"};
    /**
     * Null until setListener is called; taps on confirm and edit do nothing while it is null.
     */
    private Listener mListener;

    public interface Listener {
        void doConfirm(String wishId);

        void doEdit(WishInfo wishInfo);
    }

    public PublicWelfareRecordMyWishAdapter(Context mContext) {
        this.mContext = mContext;

    }

    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int otherItemViewtype) {
        return getLayoutInflater(mContext).inflate(R.layout.list_item_public_welfare_my_wish, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int otherItemViewtype) {
        return new MyViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder vh, int position) {
        super.onBindItemViewHolder(vh, position);
        MyViewHolder viewHolder = (MyViewHolder) vh;
        final WishInfo info = (WishInfo) getItem(position);
        if (info != null) {
            viewHolder.mTvTitle.setText(StringUtil.getNotNullString(info.getWishContent()));
            ViewUtil.initNormalImage(mContext, viewHolder.mImage, info.getWishPic());
            //心愿状态(1:心愿审核中,2:无人联系,3:心愿实现中,4:心愿审核不通过,5:心愿已实现)
            String wishState = info.getState();
            // A parsed value of 0 hides the state label and both buttons, and no click handlers
            // are attached.
            int state = StringUtil.parseToInt(wishState);
            if (state == 0) {
                viewHolder.mBtnConfirm.setVisibility(View.GONE);
                viewHolder.mBtnEdit.setVisibility(View.GONE);
                viewHolder.mTvState.setVisibility(View.GONE);
            } else {
                viewHolder.mTvState.setVisibility(View.VISIBLE);
                // The index check keeps the array access in range: for example, state 7 gives
                // index 6, so the label stays visible but its text is not changed.
                int index = state - 1;
                if (index >= 0 && index < 5) {
                    viewHolder.mTvState.setText(mStateArr[index]);
                }
                // State 4 colours the label red; every other non-zero state colours it blue.
                if (state == 4) {
                    viewHolder.mTvState.setTextColor(mContext.getResources().getColor(R.color.red_ff3b30));
                } else {
                    viewHolder.mTvState.setTextColor(mContext.getResources().getColor(R.color.blue_3B82D3));
                }
                // The test uses the raw string: only exactly "2" or "3" shows the confirm and edit
                // buttons, and every other state hides them.
                if ("3".equals(wishState) || "2".equals(wishState)) {
                    viewHolder.mBtnConfirm.setVisibility(View.VISIBLE);
                    viewHolder.mBtnEdit.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mBtnConfirm.setVisibility(View.GONE);
                    viewHolder.mBtnEdit.setVisibility(View.GONE);
                }
                // Both handlers are attached again on each bind and capture this position's info,
                // so a reused row reports the wish it currently shows.
                viewHolder.mBtnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.doConfirm(info.getWishId());
                        }
                    }
                });
                viewHolder.mBtnEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.doEdit(info);
                        }
                    }
                });
            }


        }
    }

    /**
     * Replaces any earlier listener; passing null makes both actions do nothing.
     */
    public void setListener(Listener listener) {
        mListener = listener;
    }

    class MyViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.image) RoundImageView mImage;
        @BindView(R.id.tv_title) TextView mTvTitle;
        @BindView(R.id.tv_state) TextView mTvState;
        @BindView(R.id.btn_confirm) TextView mBtnConfirm;
        @BindView(R.id.btn_edit) TextView mBtnEdit;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
