package com.evvodex.project.util;

import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.evvodex.project.KtpApp;
import com.evvodex.project.bean.ChatGroupDescription;
import com.evvodex.project.bean.ChatTransparentMsgBean;
import com.evvodex.project.bean.ImExtMsg;
import com.evvodex.project.sdk.im.EaseCommonUtils;
import com.evvodex.project.sdk.im.ImClient;
import com.evvodex.project.sdk.im.ImUserLoader;
import com.evvodex.project.sdk.im.db.ImUserDao;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * IM id rules and group helpers.
 * <p>
 * App user ids and IM user names differ only outside the official environment, where IM names
 * carry the "test" prefix (see ImClient.getTestUserId). The platform accounts are the team
 * account, the assistant account and one work notice (risk warning) account per project, named
 * PROJECT_CONTACT_PREFIX + project id.
 */
public class IMUtil {

    private static final String TEST_PREFIX = "test";

    public static final String KTP_TEAM_MANAGER_ACCOUNT = "ktpteam";
    public static final String KTP_ASSISTANT_ACCOUNT = "ktpassistant";
    public static final String PROJECT_CONTACT_PREFIX = "projectwarn";

    /**
     * Message types (ext "type") of the project warnings pushed by the work notice accounts.
     */
    private static final List<String> WARN_MESSAGE_TYPES = Arrays.asList(
            ImExtMsg.Ext_Type_Safe,
            ImExtMsg.Ext_Type_Quality,
            ImExtMsg.Ext_Type_AGE_OlDER,
            ImExtMsg.Ext_Type_Manager_Check_Score,
            ImExtMsg.Ext_Type_Manager_Check_Score_Percent,
            ImExtMsg.Ext_Type_Warn_Attendance_Low,
            ImExtMsg.Ext_Type_Warn_WorkType_Attendance_Low,
            ImExtMsg.Ext_Type_Warn_Weekly_Times_Low,
            ImExtMsg.Ext_Type_WorkType_Persons_Change,
            ImExtMsg.Ext_Type_Manager_Check_Total_Person,
            ImExtMsg.Ext_Type_Attendance_Record_NO_Record,
            ImExtMsg.Ext_Type_Attendance_Record_NOT_Complete,
            ImExtMsg.Ext_Type_Attendance_Today_CheckIn_Low);

    /**
     * App user id to IM user name.
     */
    public static String getTestUserId(String userId) {
        return ImClient.getInstance().getTestUserId(userId);
    }

    /**
     * IM user name to app user id.
     */
    public static String getRealUserId(String userId) {
        if (!TextUtils.isEmpty(userId) && userId.startsWith(TEST_PREFIX)) {
            return userId.substring(TEST_PREFIX.length());
        }
        return userId;
    }

    public static boolean isKtpTeamManagerAccount(String userId) {
        return KTP_TEAM_MANAGER_ACCOUNT.equals(getRealUserId(userId));
    }

    public static boolean isKtpAssistantAccount(String userId) {
        return KTP_ASSISTANT_ACCOUNT.equals(getRealUserId(userId));
    }

    /**
     * Id of the work notice account of a project.
     */
    public static String createProjectContactId(String projectId) {
        return PROJECT_CONTACT_PREFIX + projectId;
    }

    public static boolean isWarnPushAccount(String userId) {
        String id = getRealUserId(userId);
        return id != null && id.startsWith(PROJECT_CONTACT_PREFIX);
    }

    /**
     * Project id of a work notice conversation; "" for any other conversation.
     */
    public static String getConversationPorjectId(String conversationId) {
        if (!isWarnPushAccount(conversationId)) {
            return "";
        }
        return getRealUserId(conversationId).substring(PROJECT_CONTACT_PREFIX.length());
    }

    public static boolean isWarnMessage(EMMessage message) {
        return message != null && WARN_MESSAGE_TYPES.contains(EaseCommonUtils.getMessageExtType(message));
    }

    public static int getAllUnreadCount() {
        return EMClient.getInstance().chatManager().getUnreadMessageCount();
    }

    /**
     * Marks one received message of the conversation with contactId as read.
     */
    public static void setMessageReaded(EMMessage message, String contactId) {
        if (message == null) {
            return;
        }
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(contactId);
        if (conversation != null) {
            conversation.markMessageAsRead(message.getMsgId());
        }
        ImClient.getInstance().ackMessageRead(message);
    }

    /**
     * Drops the stored IM profile of a user, so it is built again from the next message.
     */
    public static void clearContactInfoCache(String userId) {
        final String username = getTestUserId(userId);
        ImClient.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                new ImUserDao(KtpApp.getInstance().getApplicationContext()).deleteContact(username);
                ImUserLoader.getInstance().clear();
            }
        });
    }

    public static void sendTransparentMessage(boolean isGroup, String toChatUser, ChatTransparentMsgBean msgBean) {
        ImClient.getInstance().sendTransparentMessage(isGroup ? ImClient.ChatType.GroupChat : ImClient.ChatType.SingleChat,
                toChatUser, msgBean, null);
    }

    /**
     * The group's description as set by the server for project, class and department groups
     * ({"id":..., "groupType":...}); null for other groups.
     */
    public static ChatGroupDescription getGroupDescription(EMGroup group) {
        if (group == null || TextUtils.isEmpty(group.getDescription())) {
            return null;
        }
        return GsonUtil.fromJson(group.getDescription(), ChatGroupDescription.class);
    }

    /**
     * True for groups of the organisation (project, class, department), false for discussion
     * groups created by users.
     */
    public static boolean isOrgTribe(EMGroup group) {
        return isOrgTribe(getGroupDescription(group));
    }

    public static boolean isOrgTribe(ChatGroupDescription description) {
        return description != null && !TextUtils.isEmpty(description.getGroupType())
                && !ChatGroupDescription.GroupTypeNormal.equals(description.getGroupType());
    }

    public static boolean isTribeHost(EMGroup group) {
        if (group == null) {
            return false;
        }
        String me = EMClient.getInstance().getCurrentUser();
        return !TextUtils.isEmpty(me) && me.equals(group.getOwner());
    }

    public static String getTribeShowName(EMGroup group) {
        return group == null ? "" : StringUtil.getNotNullString(group.getGroupName());
    }

    /**
     * Name of the project an organisation group belongs to, read from "projectName" of the
     * group's description; "" when it has none.
     */
    public static String getTribeProjectName(EMGroup group) {
        if (getGroupDescription(group) == null) {
            return "";
        }
        try {
            return new JSONObject(group.getDescription()).optString("projectName", "");
        } catch (Exception e) {
            return "";
        }
    }
}
