/*
 * Serves the friend, relation, friend-circle visibility and group-picking endpoints. It reads and
 * edits the in-memory State tables directly, and asks ImServerApi only for IM group members and
 * additions.
 */
package backend;

import com.hyphenate.chat.ImServerApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.State.row;
import static backend.State.same;
import static backend.State.str;

/**
 * Endpoints of the contacts part: friends and friend requests, the relation between two users, message
 * blocking, friend-circle visibility between two users, a user's album, the project users to pick group
 * members or people to invite into a project from, and adding users to an IM group.
 * Tables: friends {userId, friendUserId} (one row per direction), friendRequests {id, userId (applicant),
 * friendUserId (asked), applyMsg, relationType 1 waiting / 2 agreed / 4 refused, read, time},
 * ignoreMsg {fromUserId, toUserId} (from mutes to's messages); friend-circle visibility and posts are the
 * friend_circle part's tables (FriendCircleApi.REFUSED, PASSIVE_REFUSED, POSTS).
 */
class ContactsApi {
    static final int WAITING = 1, AGREED = 2, REFUSED = 4;

    static void register(Routes r) {
        r.add("api/friend/friends", (req, s) -> {
            String me = req.userId();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> f : s.where("friends", "userId", me)) {
                Map<String, Object> u = s.find("users", "userId", f.get("friendUserId"));
                if (u != null) {
                    out.add(friendRow(u, AGREED, null));
                }
            }
            return out;
        });
        r.add("api/friend/queryNewFriendNotReadNumber", (req, s) -> {
            int n = 0;
            for (Map<String, Object> q : s.where("friendRequests", "friendUserId", req.userId())) {
                if (!Boolean.TRUE.equals(q.get("read"))) {
                    n++;
                }
            }
            return row("notReadNumber", n);
        });
        r.add("api/friend/queryFriend", (req, s) -> {
            String mobile = req.require("mobile");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> u : s.where("users", "mobile", mobile)) {
                out.add(friendRow(u, isFriend(s, req.userId(), str(u.get("userId"))) ? AGREED : WAITING, null));
            }
            return out;
        });
        // The requests sent to me, newest first, a page at a time; reading them clears the badge.
        r.add("api/friend/queryNewFriends", (req, s) -> {
            List<Map<String, Object>> mine = new ArrayList<>(s.where("friendRequests", "friendUserId", req.userId()));
            // The time field holds milliseconds as a double, set when a request is made or
            // renewed. Sorting from b to a puts the newest request first.
            mine.sort((a, b) -> Double.compare(num(b.get("time")), num(a.get("time"))));
            int length = Math.max(1, req.num("length", 10));
            // startPage and length are raised to at least 1. For example, page 2 with length 10
            // starts at index 10, and a page past the end returns an empty list.
            int from = (Math.max(1, req.num("startPage", 1)) - 1) * length;
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = from; i < Math.min(mine.size(), from + length); i++) {
                Map<String, Object> q = mine.get(i);
                Map<String, Object> u = s.find("users", "userId", q.get("userId"));
                if (u != null) {
                    out.add(friendRow(u, ((Number) q.get("relationType")).intValue(), str(q.get("applyMsg"))));
                }
            }
            // Every request sent to the user is marked read, not only the page returned, so the
            // unread count drops to 0 after any page is fetched.
            for (Map<String, Object> q : mine) {
                q.put("read", true);
            }
            return out;
        });
        r.add("api/friend/applyAddFriend", (req, s) -> {
            String me = req.userId();
            String to = req.require("friendUserId");
            s.get("users", "userId", to, "用户不存在");
            if (same(me, to)) {
                throw ApiException.business(400, "不能添加自己为好友");
            }
            if (isFriend(s, me, to)) {
                throw ApiException.business(400, "你们已经是好友了");
            }
            // Applying again to the same user reuses the existing row. It resets the row to
            // waiting and unread with a new time, so the earlier message and any refusal are
            // overwritten.
            Map<String, Object> q = request(s, me, to);
            if (q == null) {
                q = s.insert("friendRequests", "id", row("userId", me, "friendUserId", to));
            }
            q.put("applyMsg", req.str("applyMsg", ""));
            q.put("relationType", WAITING);
            q.put("read", false);
            q.put("time", (double) System.currentTimeMillis());
            return row("id", q.get("id"));
        });
        // userId agrees to the request that friendUserId sent: both become friends.
        r.add("api/friend/agreeAddFriend", (req, s) -> {
            String me = req.userId();
            String from = req.require("friendUserId");
            Map<String, Object> q = request(s, from, me);
            if (q == null || ((Number) q.get("relationType")).intValue() != WAITING) {
                throw ApiException.business(404, "没有该好友请求");
            }
            q.put("relationType", AGREED);
            if (!isFriend(s, me, from)) {
                s.insert("friends", null, row("userId", me, "friendUserId", from));
                s.insert("friends", null, row("userId", from, "friendUserId", me));
            }
            return true;
        });
        r.add("api/friend/refuseAddFriend", (req, s) -> {
            Map<String, Object> q = request(s, req.require("friendUserId"), req.userId());
            if (q == null || ((Number) q.get("relationType")).intValue() != WAITING) {
                throw ApiException.business(404, "没有该好友请求");
            }
            q.put("relationType", REFUSED);
            return true;
        });
        r.add("api/friend/removeFriend", (req, s) -> {
            String me = req.userId();
            String other = req.require("friendUserId");
            if (!isFriend(s, me, other)) {
                throw ApiException.business(404, "对方不是你的好友");
            }
            s.table("friends").removeIf(f -> same(f.get("userId"), me) && same(f.get("friendUserId"), other)
                    || same(f.get("userId"), other) && same(f.get("friendUserId"), me));
            return true;
        });
        // Turns muting toUserId's messages on or off.
        r.add("api/friend/ignoreMsg", (req, s) -> row("ignore", toggle(s, "ignoreMsg", req.userId(), req.require("toUserId"))));
        r.add("api/user/relation", (req, s) -> {
            String me = req.userId();
            String other = req.require("toUserId");
            Map<String, Object> u = s.get("users", "userId", other, "用户不存在");
            return row("data", row("isFriend", isFriend(s, me, other),
                    "isWorkerFriend", shareProject(s, me, other),
                    "ignoreFriendMsg", pair(s, "ignoreMsg", me, other) != null,
                    "isIgnoreMsgByOther", pair(s, "ignoreMsg", other, me) != null,
                    "nickname", u.get("nickName"), "sex", u.get("sex"), "uPic", u.get("userFace")));
        });

        // Friend-circle visibility between me and toUserId, in the friend_circle part's tables.
        r.add("api/friendCircle/isRefusedLookPerson", (req, s) -> {
            String me = req.userId();
            String other = req.require("toUserId");
            return row("refusedLook", pair(s, FriendCircleApi.REFUSED, me, other) != null,
                    "passiveRefusedLook", pair(s, FriendCircleApi.PASSIVE_REFUSED, me, other) != null);
        });
        // Turns keeping toUserId from looking at my posts on or off.
        r.add("api/friendCircle/passiveRefusedLook", (req, s) -> row("passiveRefusedLook",
                toggle(s, FriendCircleApi.PASSIVE_REFUSED, req.userId(), req.require("toUserId"))));
        // The pictures of toUserId's posts (comma-separated picUrl of the shown posts, not videos); flag:
        // toUserId keeps me from looking at them, and then there are none.
        r.add("api/friendCircle/getAlbumListByUserId", (req, s) -> {
            String me = req.userId();
            String owner = req.require("toUserId");
            boolean refused = !same(me, owner) && pair(s, FriendCircleApi.PASSIVE_REFUSED, owner, me) != null;
            List<Map<String, Object>> pics = new ArrayList<>();
            if (!refused) {
                for (Map<String, Object> post : s.where(FriendCircleApi.POSTS, "userId", owner)) {
                    String urls = str(post.get("picUrl"));
                    String video = str(post.get("videoUrl"));
                    // Posts whose del is "0", posts without picUrl and posts with a non-empty
                    // videoUrl give no pictures.
                    if ("0".equals(str(post.get("del"))) || urls == null || video != null && !video.isEmpty()) {
                        continue;
                    }
                    for (String url : urls.split(",")) {
                        if (!url.trim().isEmpty()) {
                            pics.add(row("picUrl", url.trim()));
                        }
                    }
                }
            }
            return row("flag", refused, "data", pics);
        });

        // The projects of userId with their users, to pick group members from. groupType 1 (project) or
        // 2 (team) with an id marks the users already in that project or team (existReqProject 1).
        r.add("api/group/getNewUserList", (req, s) -> projectUsers(s, req.userId(), req.str("groupType", "0"), req.str("id", "0")));
        // The same lists to invite people into projectId from; those already in it are marked.
        r.add("api/shareAndInvite/queryProjectFence", (req, s) -> projectUsers(s, req.userId(), "1", req.require("projectId")));
        // Adds userIds to the IM group groupId; the asking user must be a member.
        r.add("api/group/publicAddUsers", (req, s) -> {
            String me = req.userId();
            List<String> ids = java.util.Arrays.asList(req.require("userIds").split(","));
            for (String id : ids) {
                s.get("users", "userId", id, "用户不存在");
            }
            List<String> members = ImServerApi.members(req.require("groupId"));
            if (members == null || !members.contains(me)) {
                throw ApiException.business(404, "你不在该群中");
            }
            if (!ImServerApi.addMembers(req.require("groupId"), ids)) {
                throw ApiException.business(400, "群成员已满");
            }
            return true;
        });
    }

    private static Object projectUsers(State s, String me, String groupType, String id) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> mine : s.where("projectUsers", "userId", me)) {
            Object proId = mine.get("pro_id");
            Map<String, Object> project = s.find("projects", "pro_id", proId);
            if (project == null || containsPro(out, proId)) {
                continue;
            }
            List<Map<String, Object>> users = new ArrayList<>();
            for (Map<String, Object> pu : s.where("projectUsers", "pro_id", proId)) {
                Map<String, Object> u = s.find("users", "userId", pu.get("userId"));
                if (u == null) {
                    continue;
                }
                // Only groupType 1 and 2 mark anyone. Any other groupType, including the default
                // "0", gives existReqProject 0 for every user.
                boolean in = "1".equals(groupType) ? inProject(s, id, u.get("userId"))
                        : "2".equals(groupType) && inOrg(s, id, u.get("userId"));
                users.add(row("userId", u.get("userId"), "uPic", u.get("userFace"), "uSex", u.get("sex"),
                        "uRealname", u.get("userName"), "uNicheng", u.get("nickName"), "uName", u.get("mobile"),
                        "uCert", u.get("cert"), "existReqProject", in ? 1 : 0));
            }
            out.add(row("proId", proId, "pName", project.get("p_name"), "proList", users));
        }
        return row("proUserList", out);
    }

    /** A user as the friend beans read it (ChatAddFriendUserInfo.ContentBean). */
    static Map<String, Object> friendRow(Map<String, Object> u, int relationType, String applyMsg) {
        return row("user_id", u.get("userId"), "u_realname", u.get("userName"), "u_nicheng", u.get("nickName"),
                "u_pic", u.get("userFace"), "u_sex", u.get("sex"), "u_cert", u.get("cert"), "mobile", u.get("mobile"),
                "relationType", relationType, "apply_msg", applyMsg);
    }

    static boolean isFriend(State s, String a, String b) {
        for (Map<String, Object> f : s.where("friends", "userId", a)) {
            if (same(f.get("friendUserId"), b)) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> request(State s, String from, String to) {
        for (Map<String, Object> q : s.where("friendRequests", "userId", from)) {
            if (same(q.get("friendUserId"), to)) {
                return q;
            }
        }
        return null;
    }

    private static Map<String, Object> pair(State s, String table, String from, String to) {
        for (Map<String, Object> p : s.where(table, "fromUserId", from)) {
            if (same(p.get("toUserId"), to)) {
                return p;
            }
        }
        return null;
    }

    /** Adds the (from, to) row when absent, else removes it; true when it is there afterwards. */
    private static boolean toggle(State s, String table, String from, String to) {
        s.get("users", "userId", to, "用户不存在");
        Map<String, Object> p = pair(s, table, from, to);
        if (p != null) {
            s.table(table).remove(p);
            return false;
        }
        s.insert(table, null, row("fromUserId", from, "toUserId", to));
        return true;
    }

    private static boolean shareProject(State s, String a, String b) {
        for (Map<String, Object> pu : s.where("projectUsers", "userId", a)) {
            if (inProject(s, pu.get("pro_id"), b)) {
                return true;
            }
        }
        return false;
    }

    private static boolean inProject(State s, Object proId, Object userId) {
        for (Map<String, Object> pu : s.where("projectUsers", "pro_id", proId)) {
            if (same(pu.get("userId"), userId)) {
                return true;
            }
        }
        return false;
    }

    private static boolean inOrg(State s, Object poId, Object userId) {
        for (Map<String, Object> pu : s.where("projectUsers", "po_id", poId)) {
            if (same(pu.get("userId"), userId)) {
                return true;
            }
        }
        return false;
    }

    private static boolean containsPro(List<Map<String, Object>> list, Object proId) {
        for (Map<String, Object> m : list) {
            if (same(m.get("proId"), proId)) {
                return true;
            }
        }
        return false;
    }

    private static double num(Object v) {
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }
}
