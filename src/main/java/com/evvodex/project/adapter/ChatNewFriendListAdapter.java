/*
 * Lists incoming friend requests, one ChatAddFriendUserInfo.ContentBean per row, showing avatar,
 * nickname, the apply message and a status label. getMsgType reduces each item's relation type to
 * one of three states: not added, added or refused. From that state, changeText styles the status
 * label and toUserDetailFragment picks the page type for the user detail screen. Tapping either
 * the row or the label opens that screen for the user and passes along the apply message. A null
 * item blanks the row and removes its click handlers.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.ChatAddFriendUserInfo;
import com.evvodex.project.bean.FriendRelationType;
import com.evvodex.project.fragment.ChatUserDetailFragment;
import com.evvodex.project.util.DensityUtils;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.view.UserIconView;

public class ChatNewFriendListAdapter extends BaseRecycleAdapter {

    private ChatNewFriendListener mChatNewFriendListener;
    /**
     * Row states set to 0, 1 and 2 in the constructor. changeText and toUserDetailFragment compare
     * against these same numbers written as literals.
     */
    private final int NO_ADD_TYPE, HAS_ADD_TYPE, REFUSE_ADD_TYPE;
    private Context mContext;

    public ChatNewFriendListAdapter(Context context) {
        NO_ADD_TYPE = 0;
        HAS_ADD_TYPE = 1;
        REFUSE_ADD_TYPE = 2;
        mContext = context;
    }

    @Override
    protected int getOtherItemViewType(final int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(final ViewGroup parent, final int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_chat_new_friend, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(final View view, final int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(final BaseRecycleAdapter.ViewHolder holder, final int position) {
        super.onBindItemViewHolder(holder, position);
        // The data must hold ContentBean items; any other type fails this cast.
        ChatAddFriendUserInfo.ContentBean userInfo = (ChatAddFriendUserInfo.ContentBean) getItem(position);

        // A missing item blanks the avatar, name and message and clears both click handlers, so a
        // recycled row cannot open a previous user's page.
        if (userInfo == null) {
            ((ViewHolder) holder).userIconView.loadWithLocalFace("");
            ((ViewHolder) holder).tvName.setText("");
            ((ViewHolder) holder).tvJob.setText("");
            ((ViewHolder) holder).itemView.setOnClickListener(null);
            ((ViewHolder) holder).tvState.setOnClickListener(null);
        } else {
            final int type;
            final String userId = userInfo.getUserId();
            final String showName = userInfo.getNickName();
            final String msg = userInfo.getApplyMsg();
            ((ViewHolder) holder).tvName.setText(showName);
            // The message view is hidden when the apply message is null or empty and shown again
            // otherwise, which recycled rows need.
            if (TextUtils.isEmpty(msg)) {
                ((ViewHolder) holder).tvJob.setVisibility(View.GONE);
            } else {
                ((ViewHolder) holder).tvJob.setVisibility(View.VISIBLE);
            }
            ((ViewHolder) holder).tvJob.setText(msg);
            ((ViewHolder) holder).userIconView.loadWithSexFace(userInfo.getSex(), userInfo.getPic());


            // For example, RELATION_TYPE_NOT_READED maps to NO_ADD_TYPE (0), so the label reads 查看
            // on the orange background and a tap opens the AuthFriend page.
            type = getMsgType(userInfo.getRelationType());
            changeText(((ViewHolder) holder).tvState, type);

            ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    toUserDetailFragment(type, userId, msg);
                }
            });


            // In the not-added state, a tap on the label also logs before opening the detail page.
            // Both branches then open the same page the row tap opens.
            if (type == NO_ADD_TYPE) {
                ((ViewHolder) holder).tvState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        LogUtil.d("同意添加好友");
                        toUserDetailFragment(type, userId, msg);
                    }
                });

            } else {
                ((ViewHolder) holder).tvState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        toUserDetailFragment(type, userId, msg);
                    }
                });
            }

        }

    }

    /**
     * Being friends or deleted counts as added, and not added or not read counts as not added. Any
     * other relation value, including unknown ones, is treated as refused.
     */
    private int getMsgType(int relationType) {
        //0：未添加，1：已添加，2：已拒绝
        int type;
        if (relationType == FriendRelationType.RELATION_TYPE_IS_FRIEND.getValue()
                || relationType == FriendRelationType.RELATION_TYPE_DELETED.getValue()) {
            type = HAS_ADD_TYPE;
        } else if (relationType == FriendRelationType.RELATION_TYPE_NOT_ADDED.getValue()
                || relationType == FriendRelationType.RELATION_TYPE_NOT_READED.getValue()) {
            type = NO_ADD_TYPE;
        } else {
            type = REFUSE_ADD_TYPE;
        }
        return type;
    }

    /**
     * msgType 0 opens AuthFriend and 2 opens AddFriend. Added (1) and any other value open the
     * plain friend detail page.
     */
    private void toUserDetailFragment(int msgType, String userId, String applyMsg) {
        ChatUserDetailFragment.PageType pageType;
        if (msgType == 0) {//没有添加
            pageType = ChatUserDetailFragment.PageType.AuthFriend;
        } else if (msgType == 2) {//已拒绝
            pageType = ChatUserDetailFragment.PageType.AddFriend;
        } else {
            pageType = ChatUserDetailFragment.PageType.FriendDetail;
        }
        // The user ID and apply message are passed through unchanged to the detail screen.
        ChatUserDetailFragment.luanch(mContext, userId, false, pageType, applyMsg, false);
    }

    /**
     * The listener is only stored here; none of the bind or click paths in this adapter calls it.
     */
    public void setChatNewFriendListener(ChatNewFriendListener chatNewFriendListener) {
        mChatNewFriendListener = chatNewFriendListener;
    }

    /**
     * Each handled state sets text, size, background, color and padding together, so a recycled
     * label keeps nothing from its previous state. A state outside 0 to 2 leaves the label
     * unchanged.
     */
    private void changeText(TextView textView, int state) {
        switch (state) {
            case 0:
                // setPadding takes pixels, so the 13 dp and 5 dp values are converted for the
                // screen density first.
                int dp13 = DensityUtils.dipTopx(mContext, 13);
                int dp5 = DensityUtils.dipTopx(mContext, 5);
                textView.setText("查看");
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                textView.setBackgroundResource(R.drawable.bg_tx_corners_yellow_ff7c17);
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
                textView.setPadding(dp13, dp5, dp13, dp5);
                break;
            case 1:
                textView.setText(mContext.getString(R.string.already_add));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                textView.setBackgroundResource(R.color.transparent);
                textView.setTextColor(mContext.getResources().getColor(R.color.normal_text));
                textView.setPadding(0, 0, 0, 0);
                break;
            case 2:
                textView.setText(mContext.getString(R.string.refuse));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                textView.setBackgroundResource(R.color.transparent);
                textView.setTextColor(mContext.getResources().getColor(R.color.normal_text));
                textView.setPadding(0, 0, 0, 0);
                break;
        }
    }

    /**
     * Holds the four row views, which ButterKnife fills from the row layout when the holder is
     * created.
     */
    static public class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.iv_head)
        UserIconView userIconView;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_job)
        TextView tvJob;
        @BindView(R.id.tv_state)
        TextView tvState;


        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    public interface ChatNewFriendListener {
        void onAgreeFriend(String id, String content);
    }
}
