package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the Easemob (Hyphenate) IM stand-in: the server-side calls (what Easemob's REST API offers an app server)
 * that the backend replacement makes on the in-memory IM server. It sends a text message as any account (e.g. a
 * work-notice account) and reads or changes groups (find by description, create, add or remove members). Receivers'
 * listeners hear of it as they do of messages and changes made through the SDK.
 */
public final class ImServerApi {
    private ImServerApi() {
    }

    /** Sends a text message from one account to another; ext values are kept as string attributes. */
    public static void sendText(String from, String to, String text, Map<String, String> ext) {
        EMMessage message = EMMessage.createTxtSendMessage(text, to);
        message.setFrom(from);
        if (ext != null) {
            for (Map.Entry<String, String> e : ext.entrySet()) {
                message.setAttribute(e.getKey(), e.getValue());
            }
        }
        synchronized (ImServer.LOCK) {
            EMClient.getInstance().chatManager().deliverFromServer(from, to, message);
        }
    }

    /** The id of the group whose description is exactly this text, or null. */
    public static String findGroup(String description) {
        synchronized (ImServer.LOCK) {
            for (EMGroup group : ImServer.groups.values()) {
                if (description.equals(group.description)) {
                    return group.getGroupId();
                }
            }
            return null;
        }
    }

    /** Creates a public open group owned by owner; returns its id. */
    public static String createGroup(String owner, String name, String description) {
        synchronized (ImServer.LOCK) {
            EMGroupOptions options = new EMGroupOptions();
            options.style = EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin;
            options.maxUsers = 2000;
            EMGroup group = new EMGroup(ImServer.newGroupId(), name, description, owner, options);
            ImServer.groups.put(group.getGroupId(), group);
            return group.getGroupId();
        }
    }

    /** Owner, admins and members of the group, or null when there is no such group. */
    public static List<String> members(String groupId) {
        synchronized (ImServer.LOCK) {
            EMGroup group = ImServer.groups.get(groupId);
            return group == null ? null : group.allMembers();
        }
    }

    /** Adds the users (as invited by the owner); false when there is no such group or it is full. */
    public static boolean addMembers(String groupId, List<String> users) {
        synchronized (ImServer.LOCK) {
            EMGroup group = ImServer.groups.get(groupId);
            if (group == null) {
                return false;
            }
            try {
                EMClient.getInstance().groupManager().serverAdd(group, users.toArray(new String[0]));
                return true;
            } catch (HyphenateException e) {
                return false;
            }
        }
    }

    /** Removes the users who are members (never the owner); returns those removed. */
    public static List<String> removeMembers(String groupId, List<String> users) {
        List<String> removed = new ArrayList<>();
        synchronized (ImServer.LOCK) {
            EMGroup group = ImServer.groups.get(groupId);
            if (group != null) {
                for (String user : users) {
                    if (!group.owner.equals(user) && group.hasMember(user)) {
                        EMClient.getInstance().groupManager().serverRemove(group, user);
                        removed.add(user);
                    }
                }
            }
        }
        return removed;
    }
}
