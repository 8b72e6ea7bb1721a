package com.evvodex.project.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.evvodex.project.R;
import com.evvodex.project.activity.ChatActivity;
import com.evvodex.project.bean.ChatConversationExtBean;
import com.evvodex.project.fragment.ConversationListFragment;
import com.evvodex.project.sdk.im.EaseAtMessageHelper;
import com.evvodex.project.sdk.im.EaseCommonUtils;
import com.evvodex.project.sdk.im.ImConversationUtil;
import com.evvodex.project.sdk.im.ImGroupHelper;
import com.evvodex.project.util.ChatGroupImageUtil;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.IMUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.view.ContactIcon;
import com.evvodex.project.view.imfooter.SmileyParser;

import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Rows of the conversation list: one EMConversation each, with the other party (or the group),
 * the digest and time of the last message and the unread count. A tap opens the chat.
 */
public class ConversationListAdapter extends BaseRecycleAdapter {

    private Context mContext;
    /**
     * Gets ConversationListFragment.REFRESH_CONVERSATION once a group missing locally is loaded.
     */
    private Handler mHandler;
    /**
     * Ext beans by conversation id, shared with the fragment, which drops an entry when that
     * conversation's ext changes.
     */
    private Map<String, ChatConversationExtBean> mConversationExtBeanMap;
    /**
     * Groups already requested from the server, so each is requested once.
     */
    private Set<String> mRequestedGroups = new HashSet<>();

    public ConversationListAdapter(Context context, Handler handler, Map<String, ChatConversationExtBean> conversationExtBeanMap) {
        mContext = context;
        mHandler = handler;
        mConversationExtBeanMap = conversationExtBeanMap;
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
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_conversation, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        final ViewHolder vh = (ViewHolder) holder;
        final EMConversation conversation = (EMConversation) getItem(position);
        if (conversation == null) {
            return;
        }
        final String conversationId = conversation.conversationId();
        final boolean isGroup = conversation.isGroup();
        final String name;

        if (isGroup) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(conversationId);
            if (group != null) {
                name = IMUtil.getTribeShowName(group);
            } else {
                name = "";
                requestGroup(conversationId);
            }
            ChatGroupImageUtil.loadGroupIcon(mContext, conversationId, vh.ivHead, 0);
        } else if (IMUtil.isKtpTeamManagerAccount(conversationId)) {
            name = "示例平台团队";
            vh.ivHead.setImageResource(R.drawable.icon_im_ktp);
        } else if (IMUtil.isKtpAssistantAccount(conversationId)) {
            name = "示例平台小助手";
            vh.ivHead.setImageResource(R.drawable.ic_im_assistent);
        } else {
            ChatConversationExtBean.ToUser toUser = getToUser(conversation);
            String nickName = StringUtil.getNotNullString(toUser.getNickName());
            if (IMUtil.isWarnPushAccount(conversationId)) {
                name = nickName;
                vh.ivHead.setImageResource(R.drawable.ic_im_warn_attendance);
            } else {
                name = TextUtils.isEmpty(nickName) ? IMUtil.getRealUserId(conversationId) : nickName;
                vh.ivHead.loadWithSexFace(toUser.getSex(), toUser.getPic());
            }
        }
        vh.tvName.setText(IMUtil.isWarnPushAccount(conversationId) ? "工作通知：" + name : name);

        EMMessage lastMessage = conversation.getLastMessage();
        SpannableStringBuilder content = new SpannableStringBuilder();
        if (isGroup && EaseAtMessageHelper.get().hasAtMeMsg(conversationId)) {
            SpannableString atMe = new SpannableString("[有人@我]");
            atMe.setSpan(new ForegroundColorSpan(Color.RED), 0, atMe.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.append(atMe);
        }
        if (lastMessage != null) {
            String digest = EaseCommonUtils.getMessageDigest(lastMessage, mContext);
            content.append(SmileyParser.getInstance(mContext).textToSmileySpans(digest));
            vh.tvTime.setText(DateUtil.getImTimestampString(new Date(lastMessage.getMsgTime()), true));
        } else {
            vh.tvTime.setText("");
        }
        vh.tvContent.setText(content);

        int unreadCount = conversation.getUnreadMsgCount();
        if (unreadCount > 0) {
            vh.tvUnread.setVisibility(View.VISIBLE);
            vh.tvUnread.setText(unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
        } else {
            vh.tvUnread.setVisibility(View.GONE);
        }

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isGroup) {
                    ChatActivity.launchTribe(mContext, conversationId);
                } else if (IMUtil.isWarnPushAccount(conversationId)) {
                    ChatActivity.launchByRiskWarn(mContext, conversationId,
                            IMUtil.getConversationPorjectId(conversationId), name, false);
                } else {
                    ChatActivity.launch(mContext, conversationId);
                }
            }
        });
    }

    private ChatConversationExtBean.ToUser getToUser(EMConversation conversation) {
        ChatConversationExtBean extBean = mConversationExtBeanMap.get(conversation.conversationId());
        if (extBean == null) {
            extBean = ImConversationUtil.getConversationExt(conversation);
            mConversationExtBeanMap.put(conversation.conversationId(), extBean);
        }
        if (extBean.getToUser() == null) {
            return ImConversationUtil.getConvarsationExtUser(conversation);
        }
        return extBean.getToUser();
    }

    private void requestGroup(String groupId) {
        if (!mRequestedGroups.add(groupId)) {
            return;
        }
        ImGroupHelper.getInstance().getGroup(groupId, new EMValueCallBack<EMGroup>() {
            @Override
            public void onSuccess(EMGroup group) {
                mHandler.sendEmptyMessage(ConversationListFragment.REFRESH_CONVERSATION);
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    public static class ViewHolder extends BaseRecycleAdapter.ViewHolder {

        ContactIcon ivHead;
        TextView tvName;
        TextView tvTime;
        TextView tvContent;
        TextView tvUnread;

        public ViewHolder(View view) {
            super(view);
            ivHead = (ContactIcon) view.findViewById(R.id.iv_conversation_head);
            tvName = (TextView) view.findViewById(R.id.tv_conversation_name);
            tvTime = (TextView) view.findViewById(R.id.tv_conversation_time);
            tvContent = (TextView) view.findViewById(R.id.tv_conversation_content);
            tvUnread = (TextView) view.findViewById(R.id.tv_conversation_unread);
        }
    }
}
