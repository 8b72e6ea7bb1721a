package backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stub.Places;

import static backend.State.row;
import static backend.State.same;
import static backend.State.str;

/**
 * Endpoints of the friend_circle part. Posts (text with photos, a video, a shared link) are stored
 * with their likes, comments and the posts and people each user hides; the feed, a user's album and
 * the interaction messages are computed from them. Nearby workers are ordered by their distance
 * from the asking user's position; fellow townsmen share the asking user's native province. A small
 * article page (fc/page/<id>) gives link posts something to fetch.
 * <p>
 * Tables: fcPosts {postId, index, userId, content, picUrl, url, summary, videoUrl, createDate, del
 * ("1" shown, "0" deleted), seq; index 1 recruitment: workType, works, amount, address, gzId, workId;
 * index 2 job seeking: works, gzId, arriveDate (the app's arriveTime)},
 * fcLikes {likeId, postId, userId, createTime, seq}, fcComments {commentId, postId, fromUserId,
 * toUserId ("0" on the post), comment, createTime, del, seq}, fcHiddenPosts {userId, postId},
 * fcRefusedPersons {fromUserId, toUserId: fromUserId does not see toUserId's posts},
 * fcPassiveRefused {fromUserId, toUserId: toUserId does not see fromUserId's posts}, fcReads
 * {userId, seq: the last interaction read}, fcPages {pageId, title, intro}. Users carry latitude,
 * longitude, locationTime and nativePlace.
 */
class FriendCircleApi {
    static final String POSTS = "fcPosts";
    static final String LIKES = "fcLikes";
    static final String COMMENTS = "fcComments";
    static final String HIDDEN_POSTS = "fcHiddenPosts";
    static final String REFUSED = "fcRefusedPersons";
    static final String PASSIVE_REFUSED = "fcPassiveRefused";
    static final String READS = "fcReads";
    static final String PAGES = "fcPages";

    static void register(Routes r) {
        r.add("api/friendCircle/getAllContentByNew", FriendCircleApi::feed);
        r.add("api/friendCircle/getMyContent", FriendCircleApi::album);
        r.add("api/friendCircle/getContentInfo", FriendCircleApi::detail);
        r.add("api/friendCircle/saveContent", FriendCircleApi::saveContent);
        r.add("api/friendCircle/saveVideo", FriendCircleApi::saveVideo);
        r.add("api/friendCircle/deleteContent", FriendCircleApi::deleteContent);
        r.add("api/friendCircle/saveOrCancelLike", FriendCircleApi::like);
        r.add("api/friendCircle/saveComment", FriendCircleApi::comment);
        r.add("api/friendCircle/deleteComment", FriendCircleApi::deleteComment);
        r.add("api/friendCircle/saveOrCancelRefusedContent", FriendCircleApi::hidePost);
        r.add("api/friendCircle/saveOrCancelRefusedPerson", FriendCircleApi::hidePerson);
        r.add("api/friendCircle/getLikeAndCommentCounts", FriendCircleApi::unreadCount);
        r.add("api/friendCircle/getLikeAndCommentList", FriendCircleApi::messages);
        r.add("api/user/getNearUserList", FriendCircleApi::nearby);
        r.add("api/laoxiang/getLaoXiangChatFriendList", FriendCircleApi::townsmen);
        r.addOpen("fc/page/*", FriendCircleApi::page);
    }

    // ----- posts -----

    private static Object feed(Request req, State s) {
        String viewer = req.user == null ? null : req.userId();
        String index = req.str("index", "0");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : newestFirst(s.table(POSTS))) {
            if (shown(p) && ("0".equals(index) || same(p.get("index"), index)) && visible(s, p, viewer)) {
                out.add(view(s, p));
            }
        }
        return page(out, req.num("startPage", 1), req.num("length", 10));
    }

    private static Object album(Request req, State s) {
        String owner = req.require("userId");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : newestFirst(s.where(POSTS, "userId", owner))) {
            if (shown(p)) {
                out.add(view(s, p));
            }
        }
        return page(out, req.num("startPage", 1), req.num("length", 10));
    }

    private static Object detail(Request req, State s) {
        Map<String, Object> p = post(s, req);
        if (!shown(p)) {
            Map<String, Object> gone = row("id", str(p.get("postId")), "index", num(p.get("index")),
                    "userId", str(p.get("userId")), "circleDel", "0");
            gone.put("userInfo", userInfo(s.find("users", "userId", p.get("userId"))));
            return gone;
        }
        return view(s, p);
    }

    private static Object saveContent(Request req, State s) {
        String userId = req.userId();
        String index = req.require("tIndex");
        String content = req.str("content", "");
        String picUrl = req.str("picUrl", "");
        Map<String, Object> p = row("index", Integer.parseInt(index), "userId", userId, "content", content,
                "picUrl", picUrl);
        if ("4".equals(index)) {
            p.put("url", req.require("url"));
            p.put("summary", req.str("summary", ""));
        } else if ("1".equals(index)) {
            for (String k : new String[]{"workType", "works", "amount", "address", "gzId", "workId"}) {
                p.put(k, req.str(k, ""));
            }
        } else if ("2".equals(index)) {
            p.put("arriveDate", req.require("arriveTime"));
            p.put("works", req.str("works", ""));
            p.put("gzId", req.str("gzId", ""));
        } else if (!"3".equals(index)) {
            throw ApiException.business(400, "不支持的类型");
        } else if (content.trim().isEmpty() && picUrl.isEmpty()) {
            throw ApiException.business(400, "内容不能为空");
        }
        return newPost(s, p);
    }

    private static Object saveVideo(Request req, State s) {
        Map<String, Object> p = row("index", 3, "userId", req.userId(), "content", req.str("content", ""),
                "picUrl", req.str("picUrl", ""), "videoUrl", req.require("videoUrl"));
        return newPost(s, p);
    }

    private static Object newPost(State s, Map<String, Object> p) {
        p.put("createDate", now());
        p.put("del", "1");
        p.put("seq", s.newId());
        s.insert(POSTS, "postId", p);
        return row("id", p.get("postId"));
    }

    private static Object deleteContent(Request req, State s) {
        Map<String, Object> p = post(s, req);
        if (!same(p.get("userId"), req.userId())) {
            throw ApiException.business(403, "只能删除自己发布的内容");
        }
        p.put("del", "0");
        return row("id", p.get("postId"));
    }

    // ----- likes, comments -----

    private static Object like(Request req, State s) {
        String me = req.userId();
        Map<String, Object> p = post(s, req);
        if (!shown(p)) {
            throw ApiException.business(404, "该内容已删除");
        }
        for (Map<String, Object> l : s.where(LIKES, "postId", p.get("postId"))) {
            if (same(l.get("userId"), me)) {
                s.table(LIKES).remove(l);
                return row("like", false);
            }
        }
        s.insert(LIKES, "likeId", row("postId", p.get("postId"), "userId", me, "createTime", now(), "seq", s.newId()));
        return row("like", true);
    }

    private static Object comment(Request req, State s) {
        String me = req.userId();
        Map<String, Object> p = post(s, req);
        if (!shown(p)) {
            throw ApiException.business(404, "该内容已删除");
        }
        String text = req.str("comment", "");
        if (text.trim().isEmpty()) {
            throw ApiException.business(400, "评论内容不能为空");
        }
        String to = req.str("toUserId", "0");
        if (!"0".equals(to)) {
            s.get("users", "userId", to, "回复的用户不存在");
        }
        Map<String, Object> c = s.insert(COMMENTS, "commentId", row("postId", p.get("postId"), "fromUserId", me,
                "toUserId", to, "comment", text, "createTime", now(), "del", "1", "seq", s.newId()));
        return row("commentId", c.get("commentId"));
    }

    private static Object deleteComment(Request req, State s) {
        String me = req.userId();
        Map<String, Object> c = s.get(COMMENTS, "commentId", req.require("commentId"), "评论不存在");
        Map<String, Object> p = s.find(POSTS, "postId", c.get("postId"));
        if (!same(c.get("fromUserId"), me) && !(p != null && same(p.get("userId"), me))) {
            throw ApiException.business(403, "只能删除自己的评论");
        }
        c.put("del", "0");
        return row("commentId", c.get("commentId"));
    }

    // ----- hiding -----

    private static Object hidePost(Request req, State s) {
        String me = req.userId();
        Map<String, Object> p = post(s, req);
        return row("hidden", toggle(s, HIDDEN_POSTS, "userId", me, "postId", str(p.get("postId"))));
    }

    private static Object hidePerson(Request req, State s) {
        String me = req.userId();
        String to = req.require("toUserId");
        s.get("users", "userId", to, "用户不存在");
        return row("refused", toggle(s, REFUSED, "fromUserId", me, "toUserId", to));
    }

    /** Adds the pair when it is absent, removes it when present; true when it is there afterwards. */
    private static boolean toggle(State s, String table, String k1, String v1, String k2, String v2) {
        for (Map<String, Object> r : s.table(table)) {
            if (same(r.get(k1), v1) && same(r.get(k2), v2)) {
                s.table(table).remove(r);
                return false;
            }
        }
        s.table(table).add(row(k1, v1, k2, v2));
        return true;
    }

    /** A post shows to the viewer unless the viewer hid it or its author, or the author hid it from the viewer. */
    private static boolean visible(State s, Map<String, Object> p, String viewer) {
        if (viewer == null) {
            return true;
        }
        Object author = p.get("userId");
        for (Map<String, Object> h : s.where(HIDDEN_POSTS, "userId", viewer)) {
            if (same(h.get("postId"), p.get("postId"))) {
                return false;
            }
        }
        for (Map<String, Object> h : s.where(REFUSED, "fromUserId", viewer)) {
            if (same(h.get("toUserId"), author)) {
                return false;
            }
        }
        for (Map<String, Object> h : s.where(PASSIVE_REFUSED, "fromUserId", author)) {
            if (same(h.get("toUserId"), viewer)) {
                return false;
            }
        }
        return true;
    }

    // ----- interaction messages -----

    /** Likes and comments by others on the user's posts, and others' replies to the user, newest first. */
    private static List<Map<String, Object>> interactions(State s, String me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : s.table(LIKES)) {
            Map<String, Object> p = s.find(POSTS, "postId", l.get("postId"));
            if (p != null && same(p.get("userId"), me) && !same(l.get("userId"), me)) {
                out.add(message(s, p, l, l.get("userId"), 0));
            }
        }
        for (Map<String, Object> c : s.table(COMMENTS)) {
            Map<String, Object> p = s.find(POSTS, "postId", c.get("postId"));
            boolean mine = p != null && ("0".equals(str(c.get("toUserId"))) ? same(p.get("userId"), me)
                    : same(c.get("toUserId"), me));
            if (mine && !same(c.get("fromUserId"), me)) {
                Map<String, Object> m = message(s, p, c, c.get("fromUserId"), 1);
                m.put("comment", c.get("comment"));
                m.put("commentDel", c.get("del"));
                out.add(m);
            }
        }
        out.sort(Comparator.comparingLong((Map<String, Object> m) -> Long.parseLong(str(m.get("seq")))).reversed());
        return out;
    }

    private static Map<String, Object> message(State s, Map<String, Object> p, Map<String, Object> event, Object fromId, int type) {
        Map<String, Object> from = s.find("users", "userId", fromId);
        Map<String, Object> m = row("id", str(event.get(type == 0 ? "likeId" : "commentId")), "index", num(p.get("index")),
                "indexId", str(p.get("postId")), "type", type, "createTime", event.get("createTime"),
                "uRealname", name(from), "uSex", from == null ? "" : from.get("sex"),
                "uPic", from == null ? "" : from.get("userFace"), "content", p.get("content"),
                "circleDel", p.get("del"), "seq", str(event.get("seq")));
        m.put("picList", picList(p));
        return m;
    }

    private static long lastRead(State s, String me) {
        Map<String, Object> r = s.find(READS, "userId", me);
        return r == null ? 0 : Long.parseLong(str(r.get("seq")));
    }

    /** Nobody logged in has no unread interactions. */
    private static Object unreadCount(Request req, State s) {
        if (req.user == null) {
            return row("counts", 0, "uPic", "", "uSex", "");
        }
        String me = req.userId();
        long read = lastRead(s, me);
        int count = 0;
        Map<String, Object> latest = null;
        for (Map<String, Object> m : interactions(s, me)) {
            if (Long.parseLong(str(m.get("seq"))) > read) {
                count++;
                if (latest == null) {
                    latest = m;
                }
            }
        }
        return row("counts", count, "uPic", latest == null ? "" : latest.get("uPic"),
                "uSex", latest == null ? "" : latest.get("uSex"));
    }

    /** The list, which also marks every interaction in it as read. */
    private static Object messages(Request req, State s) {
        String me = req.userId();
        List<Map<String, Object>> list = interactions(s, me);
        if (!list.isEmpty()) {
            Map<String, Object> r = s.find(READS, "userId", me);
            if (r == null) {
                r = s.insert(READS, null, row("userId", me));
            }
            r.put("seq", list.get(0).get("seq"));
        }
        return list;
    }

    // ----- nearby workers, fellow townsmen -----

    private static Object nearby(Request req, State s) {
        String me = req.userId();
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(req.require("latitude"));
            lng = Double.parseDouble(req.require("longitude"));
        } catch (NumberFormatException e) {
            throw ApiException.business(400, "位置不正确");
        }
        if (lat == 0 && lng == 0) {
            throw ApiException.business(400, "未获取到位置");
        }
        Map<String, Object> self = s.get("users", "userId", me, "用户不存在");
        self.put("latitude", lat);
        self.put("longitude", lng);
        self.put("locationTime", (double) System.currentTimeMillis());

        String sex = req.str("sex", "0");
        int ageStart = req.num("ageStart", 0);
        int ageEnd = req.num("ageEnd", 200);
        String key = req.str("searchKey", "");
        String areas = req.str("areas", "");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : s.table("users")) {
            if (same(u.get("userId"), me) || !(u.get("latitude") instanceof Number)
                    || Boolean.FALSE.equals(u.get("showInNearby"))) {
                continue;
            }
            if (!"0".equals(sex) && !same(u.get("sex"), sex)) {
                continue;
            }
            int age = ChatApi.years(u.get("age"), java.time.LocalDate.now());
            if ((req.str("ageStart") != null || req.str("ageEnd") != null) && (age < ageStart || age > ageEnd)) {
                continue;
            }
            if (!key.isEmpty() && !(contains(u.get("userName"), key) || contains(u.get("nickName"), key))) {
                continue;
            }
            if (!areas.isEmpty() && !inAreas(str(u.get("nativePlace")), areas)) {
                continue;
            }
            double d = Places.distance(lat, lng, ((Number) u.get("latitude")).doubleValue(),
                    ((Number) u.get("longitude")).doubleValue());
            Map<String, Object> v = row("userId", str(u.get("userId")), "userName", u.get("userName"),
                    "nickName", u.get("nickName"), "sex", u.get("sex"), "age", u.get("age"), "userFace", u.get("userFace"),
                    "nativePlace", u.get("nativePlace"), "latitude", u.get("latitude"), "longitude", u.get("longitude"),
                    "distance", (int) d, "starNum", u.get("starNum"), "cert", u.get("cert"));
            if (u.get("locationTime") instanceof Number) {
                v.put("interval", Math.max(0, System.currentTimeMillis() - ((Number) u.get("locationTime")).longValue()));
            }
            out.add(v);
        }
        out.sort(Comparator.comparingInt(v -> (Integer) v.get("distance")));
        return row("data", page(out, req.num("startPage", 1), req.num("length", 10)));
    }

    private static boolean inAreas(String place, String areas) {
        if (place == null) {
            return false;
        }
        for (String a : areas.split(",")) {
            if (!a.trim().isEmpty() && place.contains(a.trim())) {
                return true;
            }
        }
        return false;
    }

    private static Object townsmen(Request req, State s) {
        String me = req.userId();
        String province = province(str(s.get("users", "userId", me, "用户不存在").get("nativePlace")));
        List<Map<String, Object>> out = new ArrayList<>();
        if (province.isEmpty()) {
            return out;
        }
        for (Map<String, Object> u : s.table("users")) {
            if (same(u.get("userId"), me) || !province.equals(province(str(u.get("nativePlace")))) || ContactsApi.isFriend(s, me, str(u.get("userId")))) {
                continue;
            }
            out.add(row("userId", parseInt(u.get("userId"), 0), "uName", name(u), "uSex", parseInt(u.get("sex"), 0),
                    "uPicture", u.get("userFace"), "uAddress", u.get("nativePlace")));
        }
        return page(out, req.num("page", 1), req.num("pageSize", 10));
    }

    private static String province(String nativePlace) {
        if (nativePlace == null) {
            return "";
        }
        String t = nativePlace.trim().replace('-', ' ');
        int sp = t.indexOf(' ');
        return sp < 0 ? t : t.substring(0, sp);
    }

    // ----- the article page for link posts -----

    private static Object page(Request req, State s) {
        String id = req.path.substring("fc/page/".length());
        boolean image = id.endsWith(".png");
        Map<String, Object> p = s.find(PAGES, "pageId", image ? id.substring(0, id.length() - 4) : id);
        if (p == null) {
            throw ApiException.business(404, "页面不存在");
        }
        if (image) {
            return new StubServer.Raw("image/png", cover(str(p.get("pageId"))));
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + p.get("title")
                + "</title></head><body><h1>" + p.get("title") + "</h1><p>" + p.get("intro")
                + "</p><img src=\"" + p.get("pageId") + ".png\"></body></html>";
        return new StubServer.Raw("text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** A plain cover picture: one solid colour, told apart by the page id. */
    private static byte[] cover(String id) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x2E7D32 + (id.hashCode() & 0x3F) * 0x10000));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ----- helpers -----

    private static Map<String, Object> post(State s, Request req) {
        Map<String, Object> p = s.get(POSTS, "postId", req.require("indexId"), "内容不存在");
        String index = req.str("index");
        if (index != null && !index.isEmpty() && !same(p.get("index"), index)) {
            throw ApiException.business(404, "内容不存在");
        }
        return p;
    }

    private static boolean shown(Map<String, Object> p) {
        return !"0".equals(str(p.get("del")));
    }

    /** A post as the app reads it (FriendCircleBean), with its author, likes and comments. */
    private static Map<String, Object> view(State s, Map<String, Object> p) {
        Map<String, Object> author = s.find("users", "userId", p.get("userId"));
        Map<String, Object> v = row("id", str(p.get("postId")), "index", num(p.get("index")),
                "indexId", str(p.get("postId")), "userId", str(p.get("userId")), "userName", name(author),
                "uPic", author == null ? "" : author.get("userFace"), "uSex", author == null ? "" : author.get("sex"),
                "uRealname", author == null ? "" : author.get("userName"), "content", p.get("content"),
                "summary", p.get("summary"), "url", p.get("url"), "createDate", p.get("createDate"),
                "circleDel", "1");
        v.put("userInfo", userInfo(author));
        int index = num(p.get("index"));
        if (index == 4) {
            v.put("picUrl", p.get("picUrl"));
        } else {
            v.put("picList", picList(p));
        }
        if (index == 1 || index == 2) {
            for (String k : new String[]{"workType", "works", "address", "gzId", "arriveDate"}) {
                v.put(k, p.get(k));
            }
            if (author != null) {
                v.put("xyf", author.get("creditScore"));
                v.put("jnf", author.get("skillScore"));
            }
        }
        List<Map<String, Object>> likes = new ArrayList<>();
        for (Map<String, Object> l : s.where(LIKES, "postId", p.get("postId"))) {
            Map<String, Object> u = s.find("users", "userId", l.get("userId"));
            Map<String, Object> lv = row("userId", str(l.get("userId")), "userName", name(u));
            lv.put("userInfo", userInfo(u));
            likes.add(lv);
        }
        v.put("likeList", likes);
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Map<String, Object> c : s.where(COMMENTS, "postId", p.get("postId"))) {
            if (!shown(c)) {
                continue;
            }
            Map<String, Object> from = s.find("users", "userId", c.get("fromUserId"));
            Map<String, Object> to = "0".equals(str(c.get("toUserId"))) ? null : s.find("users", "userId", c.get("toUserId"));
            Map<String, Object> cv = row("id", str(c.get("commentId")), "index", str(p.get("index")),
                    "shuoshuoId", str(p.get("postId")), "comment", c.get("comment"), "createTime", c.get("createTime"),
                    "fromUserId", str(c.get("fromUserId")), "fromUserName", name(from),
                    "toUserId", str(c.get("toUserId")), "toUserName", to == null ? "" : name(to));
            cv.put("fromUserInfo", userInfo(from));
            cv.put("toUserInfo", to == null ? null : userInfo(to));
            comments.add(cv);
        }
        v.put("commentList", comments);
        return v;
    }

    /** Pictures from the comma-separated picUrl (type 0), or the video with its thumbnail (type 1). */
    private static List<Map<String, Object>> picList(Map<String, Object> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (num(p.get("index")) == 4) {
            return out;
        }
        String video = str(p.get("videoUrl"));
        if (video != null && !video.isEmpty()) {
            out.add(row("type", 1, "picUrl", p.get("picUrl"), "videoUrl", video));
            return out;
        }
        String pics = str(p.get("picUrl"));
        if (pics != null) {
            for (String u : pics.split(",")) {
                if (!u.trim().isEmpty()) {
                    out.add(row("type", 0, "picUrl", u.trim()));
                }
            }
        }
        return out;
    }

    private static Map<String, Object> userInfo(Map<String, Object> u) {
        if (u == null) {
            return null;
        }
        return row("userId", str(u.get("userId")), "userName", u.get("userName"), "nickName", u.get("nickName"),
                "sex", u.get("sex"), "userFace", u.get("userFace"), "creditScore", str(u.get("creditScore")),
                "skillScore", str(u.get("skillScore")));
    }

    /** The user's real name, or the nickname while there is none. */
    private static String name(Map<String, Object> u) {
        if (u == null) {
            return "";
        }
        String n = str(u.get("userName"));
        return n == null || n.isEmpty() ? str(u.get("nickName")) : n;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> posts) {
        List<Map<String, Object>> out = new ArrayList<>(posts);
        out.sort(Comparator.comparing((Map<String, Object> p) -> str(p.get("createDate")))
                .thenComparingLong(p -> Long.parseLong(str(p.get("seq")))).reversed());
        return out;
    }

    /** Page number from 1. */
    private static <T> List<T> page(List<T> all, int page, int length) {
        int from = Math.max(0, (page - 1) * length);
        if (from >= all.size() || length <= 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + length)));
    }

    private static int num(Object v) {
        return parseInt(v, 0);
    }

    private static int parseInt(Object v, int def) {
        try {
            return Integer.parseInt(str(v).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static boolean contains(Object v, String key) {
        return v != null && String.valueOf(v).contains(key);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
