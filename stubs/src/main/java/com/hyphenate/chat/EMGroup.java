package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Easemob (Hyphenate) IM SDK's EMGroup: a group held by the stand-in's in-memory server (one
 * object per group, so it always shows the current state). Members are the owner, the admins and the plain members.
 */
public class EMGroup {
    private final String groupId;
    String groupName;
    String description;
    String announcement = "";
    String owner;
    final List<String> admins = new ArrayList<>();
    final List<String> members = new ArrayList<>();
    final EMGroupManager.EMGroupStyle style;
    final int maxUsers;
    /** Members who blocked the group's messages. */
    final Set<String> blockedBy = new HashSet<>();

    EMGroup(String groupId, String groupName, String description, String owner, EMGroupOptions options) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.description = description;
        this.owner = owner;
        this.style = options.style;
        this.maxUsers = options.maxUsers;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        synchronized (ImServer.LOCK) {
            return groupName;
        }
    }

    public String getDescription() {
        synchronized (ImServer.LOCK) {
            return description;
        }
    }

    public String getOwner() {
        synchronized (ImServer.LOCK) {
            return owner;
        }
    }

    public List<String> getAdminList() {
        synchronized (ImServer.LOCK) {
            return new ArrayList<>(admins);
        }
    }

    public String getAnnouncement() {
        synchronized (ImServer.LOCK) {
            return announcement;
        }
    }

    public int getMemberCount() {
        synchronized (ImServer.LOCK) {
            return 1 + admins.size() + members.size();
        }
    }

    /** Whether the logged-in user blocked this group's messages. */
    public boolean isMsgBlocked() {
        synchronized (ImServer.LOCK) {
            return blockedBy.contains(EMClient.getInstance().getCurrentUser());
        }
    }

    public boolean isPublic() {
        return style == EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin
                || style == EMGroupManager.EMGroupStyle.EMGroupStylePublicJoinNeedApproval;
    }

    boolean hasMember(String user) {
        return owner.equals(user) || admins.contains(user) || members.contains(user);
    }

    boolean isOwnerOrAdmin(String user) {
        return owner.equals(user) || admins.contains(user);
    }

    List<String> allMembers() {
        List<String> all = new ArrayList<>();
        all.add(owner);
        all.addAll(admins);
        all.addAll(members);
        return all;
    }
}
