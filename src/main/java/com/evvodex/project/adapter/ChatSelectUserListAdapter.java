/*
 * Presents users with checkboxes for choosing chat members and keeps the choices in
 * mSelectedUserList. Tapping a row toggles the user in that list and redraws every row, and
 * binding then sets each checkbox from the list. Users flagged isShow() are forced in: binding
 * adds them and locks their row so tapping cannot remove them. The signed-in user's row hides its
 * checkbox and is disabled.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.view.UserIconView;

import java.util.ArrayList;

/**
 * Desc: 选择用户列表
 */
public class ChatSelectUserListAdapter extends BaseRecycleAdapter {

    private Context mContext;
    private final int FOOTER = 1;
    /**
     * Chosen users in the order they were added. contains and remove compare with User.equals.
     */
    private ArrayList<User> mSelectedUserList;

    public ChatSelectUserListAdapter(Context context) {
        this.mContext = context;
        mSelectedUserList = new ArrayList<>();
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
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_chat_select_user, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new MemberViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(ViewHolder holder, int position) {
        final User user = (User) getItem(position);
        MemberViewHolder memberViewHolder = (MemberViewHolder) holder;
        memberViewHolder.mTvName.setText(user.getNickName());
        memberViewHolder.mIvHead.loadWithSexFace(user.getSex(), user.getUserFace());
        // The listener captures this row's user. After the toggle, notifyDataSetChanged rebinds
        // all rows so every checkbox matches the list.
        memberViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mSelectedUserList.contains(user)) {
                    mSelectedUserList.add(user);
                } else {
                    mSelectedUserList.remove(user);
                }
                notifyDataSetChanged();
            }
        });
        if (mSelectedUserList.contains(user) || user.isShow()) {
            //如果已经选中了，或者是必须要选中的
            memberViewHolder.mCheckBox.setChecked(true);
            if (user.isShow()) {
                //必须要选中的，无法取消
                if (!mSelectedUserList.contains(user)) {
                    // A forced user joins the list only when its row is bound, so one whose row
                    // has not been bound yet is missing from getAllSelectedItem.
                    mSelectedUserList.add(user);
                }
                // A disabled view does not deliver clicks, so the toggle listener above never
                // fires for this row.
                memberViewHolder.itemView.setEnabled(false);
                memberViewHolder.mCheckBox.setEnabled(false);
            } else {
                memberViewHolder.itemView.setEnabled(true);
                memberViewHolder.mCheckBox.setEnabled(true);
            }
        } else {
            memberViewHolder.itemView.setEnabled(true);
            memberViewHolder.mCheckBox.setEnabled(true);
            memberViewHolder.mCheckBox.setChecked(false);
        }

        // Runs after the selection block, so for the signed-in user it overrides the enabled state
        // set above. INVISIBLE hides the box but keeps its space in the row.
        if (user.getUserId().equals(UserInfoManager.getInstance().getUserId())) {
            memberViewHolder.mCheckBox.setVisibility(View.INVISIBLE);
            memberViewHolder.itemView.setEnabled(false);
        } else {
            memberViewHolder.mCheckBox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns a new list holding only the users chosen by tapping, leaving out forced isShow()
     * users. Changing the returned list does not touch the adapter's selection.
     */
    public ArrayList<User> getSelectedItem() {
        ArrayList<User> list = new ArrayList<>();
        for (User u : mSelectedUserList) {
            if (!u.isShow()) {
                list.add(u);
            }
        }
        return list;
    }

    /**
     * Copies the whole selection, forced users included, into a new list.
     */
    public ArrayList<User> getAllSelectedItem() {
        ArrayList<User> list = new ArrayList<>();
        for (User u : mSelectedUserList) {
            list.add(u);
        }
        return list;
    }

    class MemberViewHolder extends ViewHolder {

        @BindView(R.id.iv_head)
        UserIconView mIvHead;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.v_foot)
        View mVFoot;
        @BindView(R.id.checkbox)
        CheckBox mCheckBox;

        public MemberViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    class FooterViewHolder extends ViewHolder {

        @BindView(R.id.tv_num)
        TextView mTvNum;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
