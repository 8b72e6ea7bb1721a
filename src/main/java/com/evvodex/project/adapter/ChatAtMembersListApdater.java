/*
 * Lists group members to pick from, each row with a checkbox, and ends with a footer row that
 * gives the member count. The last element of the data list is drawn as the footer, not as a
 * member, so position alone decides both the layout and the holder class. Tapping a member toggles
 * its position in mCheckPosition and rebinds every row. getSelectedItem maps the checked positions
 * back to users.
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
import com.evvodex.project.view.UserIconView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ChatAtMembersListApdater extends BaseRecycleAdapter {

    /**
     * View type of the footer row; member rows use 0.
     */
    private final int FOOTER = 1;
    private Context mContext;
    private ArrayList<User> mSelectList = new ArrayList<>();
    /**
     * Checked rows are kept as adapter positions, not users, so they match the right people only
     * while the data list keeps the same order.
     */
    private Set<Integer> mCheckPosition = new HashSet<>();

    public ChatAtMembersListApdater(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getState() {
        return STATE_LESS_ONE_PAGE;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        // With 6 entries in the data, position 5 is the footer and positions 0 to 4 are members.
        return position == getData().size() - 1 ? FOOTER : 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return viewType == FOOTER ? getLayoutInflater(parent.getContext()).inflate(R.layout
                .list_item_chat_group_members_footer, parent, false) : getLayoutInflater(parent.getContext())
                .inflate(R.layout.list_item_chat_at_members, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return viewType == FOOTER ? new FooterViewHolder(view) : new MemberViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder viewHolder, final int position) {
        if (getOtherItemViewType(position) == FOOTER) {
            FooterViewHolder holder = (FooterViewHolder) viewHolder;
            // The count leaves out the footer entry, so 6 entries print -共计5人-.
            holder.mTvNum.setText(String.format("-共计%d人-", getData().size() - 1));
        } else {
            User user = (User) getItem(position);
            MemberViewHolder holder = (MemberViewHolder) viewHolder;
            holder.mTvName.setText(user.getUserName());
            holder.mTvJobType.setText(user.getWorkType());
            holder.mIvHead.loadWithSexFace(user.getSex(), user.getUserFace());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener uses the position captured at bind time. Adding or removing it
                    // flips the checked state, and notifyDataSetChanged then resets every checkbox
                    // from the set.
                    if (!mCheckPosition.contains(position)) {
                        mCheckPosition.add(position);
                    } else {
                        mCheckPosition.remove(position);
                    }
                    notifyDataSetChanged();
                }
            });
            // Set on every bind because a recycled row otherwise carries the checkbox state of the
            // member it showed before.
            holder.mCheckBox.setChecked(mCheckPosition.contains(position));
        }
    }

    class MemberViewHolder extends BaseRecycleAdapter.ViewHolder {

        @BindView(R.id.iv_head)
        UserIconView mIvHead;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_job_type)
        TextView mTvJobType;
        @BindView(R.id.v_foot)
        View mVFoot;
        @BindView(R.id.checkbox)
        CheckBox mCheckBox;

        public MemberViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class FooterViewHolder extends BaseRecycleAdapter.ViewHolder {

        @BindView(R.id.tv_num)
        TextView mTvNum;

        public FooterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public ArrayList<User> getSelectedItem() {
        ArrayList<User> result = null;
        // Returns null rather than an empty list when nothing is checked, so callers must test for
        // null. Users come out in the set's iteration order, not in position order.
        if (mCheckPosition.size() > 0) {
            result = new ArrayList<>();
            for (Integer position : mCheckPosition) {
                result.add((User) getItem(position));
            }
        }
        return result;
    }
}
