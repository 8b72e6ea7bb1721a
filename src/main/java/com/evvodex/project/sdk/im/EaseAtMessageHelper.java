package com.evvodex.project.sdk.im;

import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.evvodex.project.util.IMUtil;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @-mentions in group chats. A message mentions members through its "em_at_list" attribute: the
 * text "ALL" for everyone, or a JSON array of user ids. Groups holding a received message that
 * mentions the current user are remembered until the user opens and leaves that chat.
 */
public class EaseAtMessageHelper {

    private static final String AT_ALL_TEXT = "@所有人";

    private static EaseAtMessageHelper instance = null;

    /**
     * Members picked to be mentioned in the message being typed.
     */
    private final List<String> toAtUserList = new ArrayList<>();

    /**
     * Group ids with an unseen mention of the current user.
     */
    private final Set<String> atMeGroupList = new HashSet<>();

    private EaseAtMessageHelper() {
    }

    public static synchronized EaseAtMessageHelper get() {
        if (instance == null) {
            instance = new EaseAtMessageHelper();
        }
        return instance;
    }

    public synchronized void cleanToAtUserList() {
        toAtUserList.clear();
    }

    public boolean containsAtAll(String content) {
        return content != null && content.contains(AT_ALL_TEXT);
    }

    public JSONArray atListToJsonArray(List<String> atList) {
        JSONArray jsonArray = new JSONArray();
        for (String userId : atList) {
            jsonArray.put(userId);
        }
        return jsonArray;
    }

    /**
     * True for a received group message that mentions everyone or the current user.
     */
    public boolean isAtMeMsg(EMMessage message) {
        if (message == null || message.getChatType() != EMMessage.ChatType.GroupChat
                || message.direct() != EMMessage.Direct.RECEIVE) {
            return false;
        }
        String atAll = message.getStringAttribute(EaseConstant.MESSAGE_ATTR_AT_MSG, null);
        if (EaseConstant.MESSAGE_ATTR_VALUE_AT_MSG_ALL.equalsIgnoreCase(atAll)) {
            return true;
        }
        try {
            JSONArray atList = message.getJSONArrayAttribute(EaseConstant.MESSAGE_ATTR_AT_MSG);
            String me = IMUtil.getRealUserId(EMClient.getInstance().getCurrentUser());
            for (int i = 0; i < atList.length(); i++) {
                if (!TextUtils.isEmpty(me) && me.equals(IMUtil.getRealUserId(atList.getString(i)))) {
                    return true;
                }
            }
        } catch (HyphenateException | JSONException e) {
            // no mention list on this message
        }
        return false;
    }

    public synchronized void parseMessages(List<EMMessage> messages) {
        if (messages == null) {
            return;
        }
        for (EMMessage message : messages) {
            if (isAtMeMsg(message)) {
                atMeGroupList.add(message.conversationId());
            }
        }
    }

    public synchronized boolean hasAtMeMsg(String groupId) {
        return atMeGroupList.contains(groupId);
    }

    public synchronized void removeAtMeGroup(String groupId) {
        atMeGroupList.remove(groupId);
    }
}
