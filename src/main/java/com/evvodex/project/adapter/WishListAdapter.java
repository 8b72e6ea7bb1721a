/*
 * Shows wish items with an image, text, a state label and a help button, and opens the wish detail
 * when a row is tapped. The help button is enabled only for two states and hidden on the current
 * user's own wishes. It reports through an optional OnHelpListenter with the wish id and owner id.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.WishInfo;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.fragment.WishDetailFragment;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;

public class WishListAdapter extends BaseRecycleAdapter {

    private Context mContext;
    /**
     * Labels for states 1 to 5, looked up at state minus 1.
     */
    private String[] mStateArr =
            new String[]{"心愿审核中", "无人联系", "心愿实现中", "审核不通过", "已实现"};
    private OnHelpListenter onHelpListenter;
    /**
     * Read once in the constructor, so the own-wish check uses the user who was signed in when the
     * adapter was built.
     */
    private String mCurUid;

    public WishListAdapter(Context context) {
        mContext = context;
        mCurUid = UserInfoManager.getInstance().getUserId();
    }

    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_wish, parent, false);
    }

    @Override
    protected void onBindItemViewHolder(ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        final WishInfo info = (WishInfo) getItem(position);
        // The item is used without a null check, so every position bound here must hold a
        // WishInfo.
        myViewHolder.mTvTitle.setText(StringUtil.getNotNullString(info.getWishContent()));
        //加载图片
        ViewUtil.initNormalImage(mContext, myViewHolder.mImage, info.getWishPic());

        String stateStirng = info.getState();
        int state = StringUtil.parseToInt(stateStirng);
        // State 0 hides the label, and state 3 shows index 2 of the array. States outside 1 to 5
        // change no text.
        if (state == 0) {
            myViewHolder.mTvState.setVisibility(View.GONE);
        } else {
            myViewHolder.mTvState.setVisibility(View.VISIBLE);
            state = state - 1;
            if (state >= 0 && state < mStateArr.length) {
                myViewHolder.mTvState.setText(mStateArr[state]);
            }
        }

        // Compares the raw strings, so only exactly "2" or "3" enable the button. Other states
        // disable it and drop any listener left from a recycled row.
        if ("2".equals(stateStirng) || "3".equals(stateStirng)) {
            myViewHolder.mBtnHelp.setEnabled(true);
            myViewHolder.mBtnHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onHelpListenter != null) {
                        onHelpListenter.doHelp(info.getWishId(), info.getUserId());
                    }
                }
            });
        } else {
            myViewHolder.mBtnHelp.setEnabled(false);
            myViewHolder.mBtnHelp.setOnClickListener(null);
        }

        //自己的心愿，屏蔽我要帮助 按钮
        if (!TextUtils.isEmpty(info.getUserId()) && info.getUserId().equals(mCurUid)) {
            myViewHolder.mBtnHelp.setVisibility(View.GONE);
        } else {
            myViewHolder.mBtnHelp.setVisibility(View.VISIBLE);
        }


        // A fresh click listener is set on each bind so the tap opens this row's wish.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WishDetailFragment.lauch(mContext, info.getWishId());
            }
        });
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new MyViewHolder(itemView);
    }

    class MyViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.image)
        ImageView mImage;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_state)
        TextView mTvState;
        @BindView(R.id.btn_help)
        TextView mBtnHelp;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnHelpListenter(OnHelpListenter onHelpListenter) {
        this.onHelpListenter = onHelpListenter;
    }

    public interface OnHelpListenter {
        /**
         * Gets the wish id and the id of the wish's owner.
         */
        void doHelp(String wishId, String wishOwnerId);
    }
}
