/*
 * Groups are held and changed on the shared in-memory server under ImServer.LOCK, and listener
 * events reach other users through ImServer.deliver rather than over a network. Unlike the SDK,
 * whose async methods run on its own worker threads and call back from those threads, every async
 * method here does its work on the caller's thread and only the callback is posted to the main
 * looper.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Easemob (Hyphenate) IM SDK's EMGroupManager: groups on the in-memory server, acted on by the
 * logged-in user with the SDK's rules (owner or admin to rename, set the notice, add or remove members; owner to
 * add admins, hand over or destroy; public open groups can be joined; the owner cannot leave). Invited users are
 * added at once (group invitations are auto-accepted). Every other member's EMGroupChangeListener hears of a
 * change, now when logged in, else at its next login. The async calls do the work at once and call back on the
 * main looper.
 */
public class EMGroupManager {

    public enum EMGroupStyle {
        EMGroupStylePrivateOnlyOwnerInvite,
        EMGroupStylePrivateMemberCanInvite,
        EMGroupStylePublicJoinNeedApproval,
        EMGroupStylePublicOpenJoin
    }

    private interface GroupCall<T> {
        T run() throws HyphenateException;
    }

    private interface GroupEvent {
        void fire(EMGroupChangeListener listener);
    }

    private final EMClient client;
    private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Groups live on the in-memory server, so there is nothing to load. */
    public void loadAllGroups() {
    }

    /** A group the logged-in user belongs to, or null. */
    public EMGroup getGroup(String groupId) {
        synchronized (ImServer.LOCK) {
            EMGroup group = ImServer.groups.get(groupId);
            String me = client.getCurrentUser();
            return group != null && me != null && group.hasMember(me) ? group : null;
        }
    }

    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        synchronized (ImServer.LOCK) {
            me();
            return group(groupId);
        }
    }

    public void asyncGetGroupFromServer(final String groupId, EMValueCallBack<EMGroup> callback) {
        async(() -> getGroupFromServer(groupId), callback);
    }

    public void asyncGetJoinedGroupsFromServer(EMValueCallBack<List<EMGroup>> callback) {
        async(() -> {
            synchronized (ImServer.LOCK) {
                String me = me();
                List<EMGroup> joined = new ArrayList<>();
                for (EMGroup group : ImServer.groups.values()) {
                    if (group.hasMember(me)) {
                        joined.add(group);
                    }
                }
                return joined;
            }
        }, callback);
    }

    public EMGroup createGroup(String groupName, String desc, String[] allMembers, String reason, EMGroupOptions option)
            throws HyphenateException {
        synchronized (ImServer.LOCK) {
            String me = me();
            // Only style and maxUsers are read from the options; inviteNeedConfirm is never used,
            // so users are always added at once. In the SDK, that flag makes invitees get an
            // invitation they must accept, unless their client auto-accepts group invitations.
            EMGroupOptions options = option != null ? option : new EMGroupOptions();
            EMGroup group = new EMGroup(ImServer.newGroupId(), groupName, desc, me, options);
            List<String> added = addMembers(group, allMembers);
            ImServer.groups.put(group.getGroupId(), group);
            for (final String member : added) {
                notifyUser(member, l -> l.onAutoAcceptInvitationFromGroup(group.getGroupId(), me, reason));
            }
            return group;
        }
    }

    public void asyncCreateGroup(final String groupName, final String desc, final String[] allMembers, final String reason,
                                 final EMGroupOptions option, EMValueCallBack<EMGroup> callback) {
        async(() -> createGroup(groupName, desc, allMembers, reason, option), callback);
    }

    public EMGroup addGroupAdmin(final String groupId, final String admin) throws HyphenateException {
        synchronized (ImServer.LOCK) {
            String me = me();
            EMGroup group = group(groupId);
            requireOwner(group, me);
            if (group.isOwnerOrAdmin(admin)) {
                return group;
            }
            if (!group.members.remove(admin)) {
                throw new HyphenateException(EMError.GROUP_NOT_JOINED, admin + " is not a member of the group");
            }
            group.admins.add(admin);
            notifyOthers(group, me, l -> l.onAdminAdded(groupId, admin));
            return group;
        }
    }

    /** Hands the group to another member; the old owner stays as a plain member. */
    public EMGroup changeOwner(final String groupId, final String newOwner) throws HyphenateException {
        synchronized (ImServer.LOCK) {
            final String me = me();
            EMGroup group = group(groupId);
            requireOwner(group, me);
            if (!group.admins.remove(newOwner) && !group.members.remove(newOwner)) {
                throw new HyphenateException(EMError.GROUP_NOT_JOINED, newOwner + " is not a member of the group");
            }
            group.owner = newOwner;
            group.members.add(me);
            notifyOthers(group, me, l -> l.onOwnerChanged(groupId, newOwner, me));
            return group;
        }
    }

    public void leaveGroup(final String groupId) throws HyphenateException {
        synchronized (ImServer.LOCK) {
            final String me = me();
            EMGroup group = group(groupId);
            if (!group.hasMember(me)) {
                throw new HyphenateException(EMError.GROUP_NOT_JOINED, "User is not in the group");
            }
            if (group.owner.equals(me)) {
                throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "The owner cannot leave the group");
            }
            group.admins.remove(me);
            group.members.remove(me);
            group.blockedBy.remove(me);
            notifyOthers(group, me, l -> l.onMemberExited(groupId, me));
        }
    }

    public void asyncLeaveGroup(final String groupId, EMCallBack callback) {
        async(() -> {
            leaveGroup(groupId);
            return null;
        }, callback);
    }

    public void removeUserFromGroup(final String groupId, final String username) throws HyphenateException {
        synchronized (ImServer.LOCK) {
            String me = me();
            final EMGroup group = group(groupId);
            requireOwnerOrAdmin(group, me);
            if (group.owner.equals(username) || (group.admins.contains(username) && !group.owner.equals(me))) {
                throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "No permission to remove " + username);
            }
            if (!group.admins.remove(username) && !group.members.remove(username)) {
                throw new HyphenateException(EMError.GROUP_NOT_JOINED, username + " is not a member of the group");
            }
            group.blockedBy.remove(username);
            final String name = group.groupName;
            notifyUser(username, l -> l.onUserRemoved(groupId, name));
            notifyOthers(group, me, l -> l.onMemberExited(groupId, username));
        }
    }

    /** The plain members (not the owner or admins), pageSize at a time; the cursor is where the next page starts. */
    public EMCursorResult<String> fetchGroupMembers(String groupId, String cursor, int pageSize) throws HyphenateException {
        synchronized (ImServer.LOCK) {
            me();
            EMGroup group = group(groupId);
            int start = 0;
            if (cursor != null && !cursor.isEmpty()) {
                try {
                    start = Integer.parseInt(cursor);
                } catch (NumberFormatException e) {
                    throw new HyphenateException(EMError.GENERAL_ERROR, "Invalid cursor " + cursor);
                }
            }
            int size = group.members.size();
            start = Math.min(Math.max(start, 0), size);
            int end = Math.min(size, start + Math.max(pageSize, 0));
            List<String> page = new ArrayList<>(group.members.subList(start, end));
            return new EMCursorResult<>(end < size ? String.valueOf(end) : "", page);
        }
    }

    public void asyncAddUsersToGroup(final String groupId, final String[] newmembers, EMCallBack callback) {
        async(() -> {
            synchronized (ImServer.LOCK) {
                String me = me();
                EMGroup group = group(groupId);
                requireOwnerOrAdmin(group, me);
                join(group, me, newmembers, null);
                return null;
            }
        }, callback);
    }

    public void asyncInviteUser(final String groupId, final String[] beInvitedUsernames, final String reason,
                                EMCallBack callback) {
        async(() -> {
            synchronized (ImServer.LOCK) {
                String me = me();
                EMGroup group = group(groupId);
                if (!group.hasMember(me)) {
                    throw new HyphenateException(EMError.GROUP_NOT_JOINED, "User is not in the group");
                }
                if (group.style == EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite) {
                    requireOwnerOrAdmin(group, me);
                }
                join(group, me, beInvitedUsernames, reason);
                return null;
            }
        }, callback);
    }

    public void asyncJoinGroup(final String groupId, EMCallBack callback) {
        async(() -> {
            synchronized (ImServer.LOCK) {
                final String me = me();
                EMGroup group = group(groupId);
                if (group.hasMember(me)) {
                    throw new HyphenateException(EMError.GROUP_ALREADY_JOINED, "User is already in the group");
                }
                if (group.style != EMGroupStyle.EMGroupStylePublicOpenJoin) {
                    throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "The group cannot be joined freely");
                }
                if (group.getMemberCount() >= group.maxUsers) {
                    throw new HyphenateException(EMError.GROUP_MEMBERS_FULL, "The group is full");
                }
                group.members.add(me);
                notifyOthers(group, me, l -> l.onMemberJoined(groupId, me));
                return null;
            }
        }, callback);
    }

    public void asyncDestroyGroup(final String groupId, EMCallBack callback) {
        async(() -> {
            synchronized (ImServer.LOCK) {
                String me = me();
                EMGroup group = group(groupId);
                requireOwner(group, me);
                ImServer.groups.remove(groupId);
                final String name = group.groupName;
                notifyOthers(group, me, l -> l.onGroupDestroyed(groupId, name));
                return null;
            }
        }, callback);
    }

    public void asyncChangeGroupName(final String groupId, final String changedGroupName, EMCallBack callback) {
        async(() -> {
            synchronized (ImServer.LOCK) {
                String me = me();
                EMGroup group = group(groupId);
                requireOwnerOrAdmin(group, me);
                group.groupName = changedGroupName;
                return null;
            }
        }, callback);
    }

    public void asyncUpdateGroupAnnouncement(final String groupId, final String announcement, EMCallBack callback) {
        async(() -> {
            synchronized (ImServer.LOCK) {
                String me = me();
                EMGroup group = group(groupId);
                requireOwnerOrAdmin(group, me);
                group.announcement = announcement == null ? "" : announcement;
                notifyOthers(group, me, l -> l.onAnnouncementChanged(groupId, group.announcement));
                return null;
            }
        }, callback);
    }

    public void asyncFetchGroupAnnouncement(final String groupId, EMValueCallBack<String> callback) {
        async(() -> {
            synchronized (ImServer.LOCK) {
                me();
                return group(groupId).announcement;
            }
        }, callback);
    }

    public void asyncBlockGroupMessage(final String groupId, EMCallBack callback) {
        setBlocked(groupId, true, callback);
    }

    public void asyncUnblockGroupMessage(final String groupId, EMCallBack callback) {
        setBlocked(groupId, false, callback);
    }

    private void setBlocked(final String groupId, final boolean blocked, EMCallBack callback) {
        async(() -> {
            synchronized (ImServer.LOCK) {
                String me = me();
                EMGroup group = group(groupId);
                if (!group.hasMember(me)) {
                    throw new HyphenateException(EMError.GROUP_NOT_JOINED, "User is not in the group");
                }
                if (blocked) {
                    group.blockedBy.add(me);
                } else {
                    group.blockedBy.remove(me);
                }
                return null;
            }
        }, callback);
    }

    /** Server side (ImServerApi): adds users as invited by the owner. Caller holds ImServer.LOCK. */
    void serverAdd(EMGroup group, String[] users) throws HyphenateException {
        join(group, group.owner, users, null);
    }

    /** Server side (ImServerApi): removes a member; they hear they were removed, the others that they left. */
    void serverRemove(final EMGroup group, final String user) {
        group.admins.remove(user);
        group.members.remove(user);
        group.blockedBy.remove(user);
        final String groupId = group.getGroupId();
        final String name = group.groupName;
        notifyUser(user, l -> l.onUserRemoved(groupId, name));
        notifyOthers(group, null, l -> l.onMemberExited(groupId, user));
    }

    /** Adds users who are not yet members; the added ones hear they were taken in, the others that they joined. */
    private void join(final EMGroup group, final String inviter, String[] users, final String reason) throws HyphenateException {
        List<String> added = addMembers(group, users);
        for (final String member : added) {
            notifyUser(member, l -> l.onAutoAcceptInvitationFromGroup(group.getGroupId(), inviter, reason));
            for (String other : group.allMembers()) {
                if (!other.equals(inviter) && !added.contains(other)) {
                    notifyUser(other, l -> l.onMemberJoined(group.getGroupId(), member));
                }
            }
        }
    }

    private static List<String> addMembers(EMGroup group, String[] users) throws HyphenateException {
        List<String> added = new ArrayList<>();
        if (users != null) {
            for (String user : users) {
                if (user != null && !user.isEmpty() && !group.hasMember(user) && !added.contains(user)) {
                    added.add(user);
                }
            }
        }
        if (group.getMemberCount() + added.size() > group.maxUsers) {
            throw new HyphenateException(EMError.GROUP_MEMBERS_FULL, "The group is full");
        }
        group.members.addAll(added);
        return added;
    }

    private String me() throws HyphenateException {
        String me = client.getCurrentUser();
        if (me == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "User is not logged in");
        }
        return me;
    }

    private static EMGroup group(String groupId) throws HyphenateException {
        EMGroup group = groupId == null ? null : ImServer.groups.get(groupId);
        if (group == null) {
            throw new HyphenateException(EMError.GROUP_INVALID_ID, "Group doesn't exist: " + groupId);
        }
        return group;
    }

    private static void requireOwner(EMGroup group, String user) throws HyphenateException {
        if (!group.owner.equals(user)) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "Only the group owner may do this");
        }
    }

    private static void requireOwnerOrAdmin(EMGroup group, String user) throws HyphenateException {
        if (!group.isOwnerOrAdmin(user)) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "Only the group owner or an admin may do this");
        }
    }

    private void notifyOthers(EMGroup group, String actor, GroupEvent event) {
        for (String member : group.allMembers()) {
            if (!member.equals(actor)) {
                notifyUser(member, event);
            }
        }
    }

    private void notifyUser(String user, final GroupEvent event) {
        ImServer.deliver(user, () -> {
            for (EMGroupChangeListener listener : listeners) {
                event.fire(listener);
            }
        });
    }

    /**
     * The call runs to completion on the caller's thread before the callback is posted, so a long
     * call blocks the caller; the SDK instead queues the work on its own thread.
     */
    private static <T> void async(GroupCall<T> call, final EMValueCallBack<T> callback) {
        try {
            final T value = call.run();
            ImServer.postToMain(() -> {
                if (callback != null) {
                    callback.onSuccess(value);
                }
            });
        } catch (final HyphenateException e) {
            ImServer.postToMain(() -> {
                if (callback != null) {
                    callback.onError(e.getErrorCode(), e.getDescription());
                }
            });
        }
    }

    /**
     * As with the value form above, the work runs on the caller's thread and only the callback
     * goes to the main looper.
     */
    private static void async(GroupCall<Void> call, final EMCallBack callback) {
        try {
            call.run();
            ImServer.postToMain(() -> {
                if (callback != null) {
                    callback.onSuccess();
                }
            });
        } catch (final HyphenateException e) {
            ImServer.postToMain(() -> {
                if (callback != null) {
                    callback.onError(e.getErrorCode(), e.getDescription());
                }
            });
        }
    }
}
