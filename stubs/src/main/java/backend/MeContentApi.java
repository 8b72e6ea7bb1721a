/*
 * Registers the me-page HTTP routes on the given Routes. Each handler reads and writes the shared
 * State tables as lists of maps and returns a row, list or HTML page, and addOpen is used for the
 * pages that a web view or share link opens. The users' integral field is changed in two places:
 * award adds a task's fraction at most once per user and task, and exchange takes points for
 * type-2 activities that still have stock. pointRecords merges task records, exchanges and welfare
 * donations, newest time first, and groups them by their yyyy-MM prefix with add and subtract
 * totals. The list endpoints cut their results into 1-based pages of at least one item, and the
 * links they return start with the ktp.server system property.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.State.row;
import static backend.StubServer.html;
import static backend.State.same;
import static backend.State.str;

/**
 * Endpoints of the me_content part: the me page (banners, points, CCB code), profile edits and
 * privacy switches, the phone change, feedback, articles (knowledge, help, about), project files,
 * invitations, points (tasks, ranking, records, activities and exchanges), training videos (types,
 * list, detail, likes, comments, views), the introduction video and the partner mall page.
 *
 * Tables: meBanners (id, image, title, text); words (id, word_type, sort the wordSorts id, title,
 * source, author, content, time); wordSorts (id, word_type, sort); feedbacks (feedbackId, userId,
 * content, pics, time); fileSorts (fs_id, fs_name); projectFiles (fileId, pro_id, fs_id, title,
 * fileName, content); shareInfo (shareTitle, shareContent, sharePic); invites (inviterId, mobile,
 * registered, time; the start part marks a phone registered); integralTasks (id, key_name,
 * fraction); integralRecords (recordId, userId, taskId, fraction, time; also written by the start
 * part's point tasks); integralActs (id, act_context, ia_shu the points it costs, act_picture,
 * ia_type: 1 luck draw, 2 exchange, stock); integralExchanges (exchangeId, userId, actId, points,
 * time); videoTypes (typeId, typeName); videos (videoId, typeId, videoName, videoIntroduction,
 * videoProvider, videoLable, videoDuration, plays, file); videoLikes (videoId, userId);
 * videoComments (commentId, videoId, userId, content, time); videoViews (videoId, userId, tLong);
 * mallItems (name, price); meSettings (key, value).
 * Points are the users' "integral" field, as the welfare part keeps them (core users rows): tasks
 * add to it, exchanges and welfare donations take from it. The CCB code is the money part's
 * ccbCodes table (userId, code). Privacy switches are fields of the users rows (showInNearby,
 * hideMobile, showMobileToFriend, showMobileInProject), which user_info.asp returns.
 */
class MeContentApi {
    static void register(Routes r) {
        // ---- me page
        r.add("api/advertise/getAdvertiseList", (req, s) -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> b : s.table("meBanners")) {
                out.add(row("image", b.get("image"), "title", b.get("title"),
                        "url", serverUrl("api/advertise/me/" + str(b.get("id")))));
            }
            return out;
        });
        r.addOpen("api/advertise/me/*", (req, s) -> {
            Map<String, Object> b = s.get("meBanners", "id", req.path.substring(req.path.lastIndexOf('/') + 1), "页面不存在");
            return html(str(b.get("title")), str(b.get("text")));
        });
        // Whether the user is registered, which offers the CCB recommendation code, and the code
        // the user has entered (the money part's ccbCodes), if any.
        r.add("api/user/isRegistered", (req, s) -> {
            String uid = StartApi.uid(req, "user_id");
            Map<String, Object> code = s.find("ccbCodes", "userId", uid);
            return row("exist", s.find("users", "userId", uid) == null ? "0" : "1", "code", code == null ? "" : str(code.get("code")));
        });

        // ---- profile
        r.add("business/userInfo/modify/nickname", (req, s) -> {
            Map<String, Object> user = user(req, s, "userId");
            String name = req.str("value", "").trim();
            if (name.isEmpty()) {
                throw ApiException.business(400, "请输入昵称");
            }
            if (name.getBytes(StandardCharsets.UTF_8).length > 30) {
                throw ApiException.business(400, "昵称太长");
            }
            user.put("nickName", name);
            award(s, str(user.get("userId")), "201");
            return true;
        });
        r.add("business/userInfo/modify/avater", (req, s) -> {
            Map<String, Object> user = user(req, s, "userId");
            user.put("userFace", req.require("value"));
            award(s, str(user.get("userId")), "200");
            return true;
        });
        r.add("business/userInfo/modify/introduce", (req, s) -> {
            Map<String, Object> user = user(req, s, "userId");
            String text = req.str("value", "").trim();
            if (text.isEmpty()) {
                throw ApiException.business(400, "请输入个人简介");
            }
            if (text.length() > 30) {
                throw ApiException.business(400, "个人简介不能超过30字");
            }
            user.put("personalProfile", text);
            award(s, str(user.get("userId")), "202");
            return true;
        });
        // One field per call: name (only before real-name verification), sex 1/2, birthday, area.
        r.add("api/user/editUserInfo", (req, s) -> {
            Map<String, Object> user = user(req, s, "u_id");
            if (req.params.containsKey("name")) {
                if ("2".equals(str(user.get("cert")))) {
                    throw ApiException.business(400, "已实名认证，不能修改姓名");
                }
                user.put("userName", req.require("name").trim());
            } else if (req.params.containsKey("sex")) {
                String sex = req.require("sex");
                if (!sex.equals("1") && !sex.equals("2")) {
                    throw ApiException.business(400, "性别不正确");
                }
                user.put("sex", sex);
            } else if (req.params.containsKey("birthday")) {
                String birthday = req.require("birthday");
                if (!birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
                    throw ApiException.business(400, "出生日期不正确");
                }
                user.put("birthday", birthday);
                // the profile shows the user's "age" field in its birthday row; member pages read it as yyyy/MM/dd
                user.put("age", birthday.replace('-', '/'));
            } else if (req.params.containsKey("area")) {
                user.put("nativePlace", req.require("area").trim());
            } else {
                throw ApiException.business(400, "没有要修改的内容");
            }
            return true;
        });
        // Privacy switches: "1" on, "2" off; u_yc_sj is sent as "2" when the mobile is hidden.
        r.add("api/v100/user_shezhi.asp", (req, s) -> {
            Map<String, Object> user = user(req, s, "u_id");
            String nick = req.str("u_nicheng", "").trim();
            if (!nick.isEmpty()) {
                user.put("nickName", nick);
            }
            user.put("showInNearby", "1".equals(req.require("u_isfujin")));
            user.put("hideMobile", "2".equals(req.require("u_yc_sj")));
            user.put("showMobileToFriend", "1".equals(req.require("u_friend_sj")));
            user.put("showMobileInProject", "1".equals(req.require("u_pro_sj")));
            return true;
        });
        // The new phone with the SMS code sent to it (user_getsms.asp, smstype 3).
        r.add("api/v100/change_phone.asp", (req, s) -> {
            Map<String, Object> user = user(req, s, "u_id");
            String phone = req.require("new_phone");
            if (!phone.matches("1\\d{10}")) {
                throw ApiException.business(400, "手机号格式不正确");
            }
            StartApi.checkSms(s, phone, req.require("yzm"));
            Map<String, Object> owner = s.find("users", "mobile", phone);
            if (owner != null && owner != user) {
                throw ApiException.business(400, "该手机号已注册");
            }
            user.put("mobile", phone);
            s.codes.remove("sms:" + phone);
            return row("u_id", str(user.get("userId")), "u_name", phone);
        });
        r.add("api/v100/feed_add2.asp", (req, s) -> {
            String uid = StartApi.uid(req, "u_id");
            String content = req.str("f_content", "").trim();
            if (content.isEmpty()) {
                throw ApiException.business(400, "请输入反馈内容");
            }
            if (content.length() > 400) {
                throw ApiException.business(400, "反馈内容不能超过400字");
            }
            return s.insert("feedbacks", "feedbackId", row("userId", uid, "content", content,
                    "pics", req.str("f_pic", ""), "time", now()));
        });

        // ---- articles: knowledge (29), help (28), about (25)
        r.add("api/v100/word_sort.asp", (req, s) -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> sort : s.where("wordSorts", "word_type", req.require("word_type"))) {
                list.add(row("id", str(sort.get("id")), "sort", sort.get("sort"), "type", str(sort.get("word_type"))));
            }
            return row("wordList", list);
        });
        r.add("api/v100/word_list.asp", (req, s) -> {
            String sort = req.str("wl_sort", "");
            String key = req.str("s_key", "");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> w : newestFirst(s.where("words", "word_type", req.require("word_type")))) {
                if ((sort.isEmpty() || same(w.get("sort"), sort)) && (key.isEmpty() || str(w.get("title")).contains(key))) {
                    Map<String, Object> sortRow = s.find("wordSorts", "id", w.get("sort"));
                    list.add(row("id", str(w.get("id")), "title", w.get("title"), "source", w.get("source"), "icon", "",
                            "time", str(w.get("time")).replace('-', '/'), "sort", sortRow == null ? "" : sortRow.get("sort"),
                            "type", str(w.get("word_type")), "advertisingImg", ""));
                }
            }
            return row("wordList", page(list, req.num("page", 1), req.num("pagec", 20)));
        });
        // One article, or one of the project announcements (home_project) by its id.
        r.add("api/announcement/getAnnouncementDetails", (req, s) -> {
            String id = req.require("id");
            Map<String, Object> w = s.find("words", "id", id);
            if (w != null) {
                return row("id", Integer.parseInt(str(w.get("id"))), "wlSource", w.get("source"), "wlTitle", w.get("title"),
                        "wlContent", w.get("content"), "wlIntime", w.get("time"), "wlAuthor", w.get("author"));
            }
            Map<String, Object> a = s.get("announcements", "id", id, "文章不存在");
            return row("id", Integer.parseInt(str(a.get("id"))), "wlSource", a.get("wlSource"), "wlTitle", a.get("wlTitle"),
                    "wlContent", a.get("wlContent"), "wlIntime", a.get("wlIntime"), "wlAuthor", a.get("wlAuthor"));
        });

        // ---- about: the introduction video (asked for without a token) and its share page
        r.addOpen("api/linkVideo/h5/videoAddress", (req, s) -> serverUrl("education/video/" + setting(s, "introVideo")));
        r.addOpen("home/link_video.jsp", (req, s) -> html("建信开太平介绍视频", "<a href=\""
                + serverUrl("education/video/" + setting(s, "introVideo")) + "\">观看视频</a>"));

        // ---- project files of the user's projects
        r.add("api/v100/file_sort.asp", (req, s) -> {
            StartApi.uid(req, "u_id");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> sort : s.table("fileSorts")) {
                list.add(row("fs_id", str(sort.get("fs_id")), "fs_name", sort.get("fs_name")));
            }
            return row("filesort_list", list);
        });
        r.add("api/project/getFileList", (req, s) -> {
            String uid = StartApi.uid(req, "u_id");
            String sort = req.str("fs_id", "0");
            String key = req.str("s_key", "");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> pu : s.where("projectUsers", "userId", uid)) {
                for (Map<String, Object> f : s.where("projectFiles", "pro_id", pu.get("pro_id"))) {
                    if (("0".equals(sort) || same(f.get("fs_id"), sort)) && (key.isEmpty() || str(f.get("title")).contains(key))) {
                        String name = str(f.get("fileName"));
                        list.add(row("title", f.get("title"), "suffixName", name.substring(name.lastIndexOf('.') + 1),
                                "downloadUrl", serverUrl("files/" + str(f.get("fileId")) + "/" + name)));
                    }
                }
            }
            return row("fileList", list);
        });
        r.addOpen("files/*", (req, s) -> {
            String[] parts = req.path.split("/");
            Map<String, Object> f = parts.length < 3 ? null : s.find("projectFiles", "fileId", parts[1]);
            if (f == null || !same(f.get("fileName"), parts[2])) {
                return new StubServer.Raw(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            }
            return new StubServer.Raw("application/octet-stream", str(f.get("content")).getBytes(StandardCharsets.UTF_8));
        });

        // ---- invitations: the share page, the top 10 inviters, my invitations
        r.add("api/share/appShareInfo", (req, s) -> {
            Map<String, Object> info = s.table("shareInfo").isEmpty() ? row() : s.table("shareInfo").get(0);
            return row("shareTitle", info.get("shareTitle"), "shareContent", info.get("shareContent"), "sharePic", info.get("sharePic"));
        });
        // The page an invited friend opens (?uid=inviter); posting a phone records the invitation.
        r.addOpen("share.jsp", (req, s) -> {
            Map<String, Object> inviter = s.get("users", "userId", req.require("uid"), "邀请人不存在");
            String phone = req.str("mobile", "");
            if ("POST".equals(req.method) && phone.matches("1\\d{10}")) {
                if (s.find("users", "mobile", phone) != null) {
                    return html("邀请", "该手机号已注册");
                }
                if (s.find("invites", "mobile", phone) == null) {
                    s.insert("invites", null, row("inviterId", str(inviter.get("userId")), "mobile", phone,
                            "registered", false, "time", now()));
                }
                return html("邀请", "已接受邀请，请下载APP并用" + phone + "注册");
            }
            return html(str(inviter.get("nickName")) + "邀请您加入建信开太平",
                    "<form method=\"post\"><input name=\"mobile\"/><input type=\"submit\" value=\"接受邀请\"/></form>");
        });
        r.add("api/shareAndInvite/queryInviteLogTopTen", (req, s) -> {
            List<Map<String, Object>> ranking = inviteRanking(s);
            return new ArrayList<>(ranking.subList(0, Math.min(10, ranking.size())));
        });
        r.add("api/shareAndInvite/queryInviteLogByInviteId", (req, s) -> {
            String uid = StartApi.uid(req, "userInviteId");
            for (Map<String, Object> entry : inviteRanking(s)) {
                if (same(entry.get("userId"), uid)) {
                    return entry;
                }
            }
            Map<String, Object> user = s.get("users", "userId", uid, "用户不存在");
            return inviteEntry(user, 0, 0);
        });

        // ---- points
        r.add("business/integralact/getAlltask", (req, s) -> {
            String uid = StartApi.uid(req, "userId");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> task : s.table("integralTasks")) {
                int done = 0;
                for (Map<String, Object> rec : s.where("integralRecords", "userId", uid)) {
                    if (StartApi.counts(rec, task.get("id"))) {
                        done++;
                    }
                }
                list.add(row("id", Integer.parseInt(str(task.get("id"))), "key_name", task.get("key_name"),
                        "reward", "+" + str(task.get("fraction")) + "积分", "taskNum", done, "taskTatolNum", 1, "finish", done >= 1));
            }
            return list;
        });
        // The user's own place first (id 0 while without points), then everybody by points.
        r.add("business/integralact/queryRanking", (req, s) -> {
            String uid = StartApi.uid(req, "userId");
            List<Map<String, Object>> users = new ArrayList<>(s.table("users"));
            users.sort(Comparator.comparingInt((Map<String, Object> u) -> WelfareApi.points(u)).reversed());
            List<Object> list = new ArrayList<>();
            Map<String, Object> mine = null;
            for (int i = 0; i < users.size(); i++) {
                Map<String, Object> u = users.get(i);
                int points = WelfareApi.points(u);
                Map<String, Object> entry = row("id", points > 0 ? i + 1 : 0, "tatel", points, "u_pic", u.get("userFace"),
                        "u_realname", name(u));
                if (same(u.get("userId"), uid)) {
                    mine = entry;
                }
                if (points > 0 && list.size() < 20) {
                    list.add(entry);
                }
            }
            if (mine != null) {
                list.add(0, mine);
            }
            return list;
        });
        r.add("business/integralact/getIntegralActByType", (req, s) -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> act : s.where("integralActs", "ia_type", req.require("type"))) {
                list.add(actJson(act, s.token(req)));
            }
            return list;
        });
        r.add("business/integralact/getIntegralAct", (req, s) -> {
            List<Object> luck = new ArrayList<>();
            List<Object> exchange = new ArrayList<>();
            for (Map<String, Object> act : s.table("integralActs")) {
                ("1".equals(str(act.get("ia_type"))) ? luck : exchange).add(actJson(act, s.token(req)));
            }
            return row("luckDraw", luck, "exchange", row("records", page(exchange, req.num("pageNo", 1), req.num("pageSize", 20))));
        });
        r.add("business/integralact/changerecount", (req, s) -> {
            String uid = StartApi.uid(req, "userId");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> e : newestFirst(s.where("integralExchanges", "userId", uid))) {
                Map<String, Object> act = s.find("integralActs", "id", e.get("actId"));
                list.add(row("key_name", act == null ? "" : act.get("act_context"), "jf_shu", "-" + str(e.get("points")),
                        "user_id", uid, "in_time", e.get("time")));
            }
            return page(list, req.num("pageNo", 1), req.num("pageSize", 20));
        });
        // The records by month, newest first: task points (+), exchanges and welfare donations (-),
        // welfare donations received (+).
        r.add("api/userjf/getJfDetailByUserId", (req, s) -> pointRecords(s, StartApi.uid(req, "userId")));
        // The activity's page in the web view (the token comes in its address or as the web view's
        // cookie); posting it exchanges the activity's points.
        r.addOpen("integralact/page", (req, s) -> {
            Map<String, Object> act = s.get("integralActs", "id", req.require("id"), "活动不存在");
            Map<String, Object> user = cookieUser(req, s);
            if ("POST".equals(req.method)) {
                if (user == null) {
                    return html(str(act.get("act_context")), "请先登录");
                }
                try {
                    exchange(s, user, act);
                } catch (ApiException e) {
                    return html(str(act.get("act_context")), e.getMessage());
                }
                return html(str(act.get("act_context")), "兑换成功，剩余积分" + WelfareApi.points(user));
            }
            return html(str(act.get("act_context")), "需要" + str(act.get("ia_shu")) + "积分，剩余" + str(act.get("stock"))
                    + "份<form method=\"post\"><input type=\"submit\" value=\"立即兑换\"/></form>");
        });

        // ---- training videos
        r.add("api/education/videoType", (req, s) -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> t : s.table("videoTypes")) {
                list.add(row("typeId", str(t.get("typeId")), "typeName", t.get("typeName")));
            }
            return list;
        });
        r.add("api/education/educationList", (req, s) -> {
            String type = req.str("typeId", "0");
            String key = req.str("searchKey", "").trim();
            String uid = req.str("userId", "0");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> v : s.table("videos")) {
                if (("0".equals(type) || same(v.get("typeId"), type))
                        && (key.isEmpty() || str(v.get("videoName")).contains(key) || str(v.get("videoIntroduction")).contains(key))) {
                    list.add(videoJson(s, v, uid));
                }
            }
            return page(list, req.num("page", 1), req.num("pageSize", 20));
        });
        r.add("api/education/videoDetail", (req, s) ->
                videoJson(s, video(s, req), req.str("userId", "0")));
        // status 1 likes, 0 takes the like back; a user's like counts once.
        r.add("api/education/videoLike", (req, s) -> {
            Map<String, Object> v = video(s, req);
            String uid = StartApi.uid(req, "userId");
            Map<String, Object> mine = like(s, v, uid);
            if ("1".equals(req.require("status"))) {
                if (mine == null) {
                    s.insert("videoLikes", null, row("videoId", str(v.get("videoId")), "userId", uid));
                }
            } else if (mine != null) {
                s.table("videoLikes").remove(mine);
            }
            return row("vLike", s.where("videoLikes", "videoId", v.get("videoId")).size());
        });
        r.add("api/education/videoComment", (req, s) -> {
            Map<String, Object> v = video(s, req);
            String text = req.str("cContent", "").trim();
            if (text.isEmpty()) {
                throw ApiException.business(400, "请输入评论内容");
            }
            if (text.length() > 140) {
                throw ApiException.business(400, "评论不能超过140字");
            }
            return s.insert("videoComments", "commentId", row("videoId", str(v.get("videoId")),
                    "userId", StartApi.uid(req, "userId"), "content", text, "time", now()));
        });
        r.add("api/education/getVideoComment", (req, s) -> {
            Map<String, Object> v = video(s, req);
            List<Map<String, Object>> comments = newestFirst(s.where("videoComments", "videoId", v.get("videoId")));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : comments) {
                Map<String, Object> u = s.find("users", "userId", c.get("userId"));
                list.add(row("userId", str(c.get("userId")), "cName", name(u), "cUrl", u == null ? "" : u.get("userFace"),
                        "cSex", u == null ? "" : str(u.get("sex")), "cContent", c.get("content"), "cTime", c.get("time"),
                        "cNum", comments.size()));
            }
            return page(list, req.num("page", 1), req.num("pageSize", 20));
        });
        // A view: the learned time is kept per user; a first view of the day counts for the
        // learning task (213).
        r.add("api/education/videoLook", (req, s) -> {
            Map<String, Object> v = video(s, req);
            String uid = StartApi.uid(req, "userId");
            Map<String, Object> view = null;
            for (Map<String, Object> w : s.where("videoViews", "videoId", v.get("videoId"))) {
                if (same(w.get("userId"), uid)) {
                    view = w;
                }
            }
            if (view == null) {
                view = s.insert("videoViews", null, row("videoId", str(v.get("videoId")), "userId", uid, "tLong", 0));
            }
            view.put("tLong", Math.max(req.num("tLong", 0), (int) Double.parseDouble(str(view.get("tLong")))));
            award(s, uid, "213");
            return true;
        });
        r.addOpen("api/education/share/details", (req, s) -> {
            Map<String, Object> v = video(s, req);
            return html(str(v.get("videoName")), str(v.get("videoIntroduction")) + "<br/><a href=\""
                    + serverUrl("education/video/" + str(v.get("file"))) + "\">观看视频</a>");
        });
        // The video files: a few bytes stand for each.
        r.addOpen("education/video/*", (req, s) -> new StubServer.Raw("video/mp4",
                ("video " + req.path.substring(req.path.lastIndexOf('/') + 1)).getBytes(StandardCharsets.UTF_8)));

        // ---- discover: the partner mall (opened in the web view with the user's mobile)
        r.addOpen("api/mshmall/url", (req, s) -> {
            StringBuilder sb = new StringBuilder("<ul>");
            for (Map<String, Object> item : s.table("mallItems")) {
                sb.append("<li>").append(str(item.get("name"))).append(" ¥").append(str(item.get("price"))).append("</li>");
            }
            String mobile = req.str("mobile", "");
            return html("品质生活", (mobile.isEmpty() ? "" : "会员 " + mobile) + sb.append("</ul>"));
        });
    }

    /** The user the field names (else the logged-in user). */
    private static Map<String, Object> user(Request req, State s, String field) {
        return s.get("users", "userId", StartApi.uid(req, field), "用户不存在");
    }

    /** Points for a task, once per user and task, as the start part's saveIntegralFraction gives. */
    static void award(State s, String uid, String taskId) {
        for (Map<String, Object> done : s.where("integralRecords", "userId", uid)) {
            if (same(done.get("taskId"), taskId)) {
                return;
            }
        }
        Map<String, Object> task = s.find("integralTasks", "id", taskId);
        Map<String, Object> user = s.find("users", "userId", uid);
        if (task == null || user == null) {
            return;
        }
        int fraction = (int) Double.parseDouble(str(task.get("fraction")));
        s.insert("integralRecords", "recordId", row("userId", uid, "taskId", taskId, "fraction", fraction, "time", now()));
        user.put("integral", WelfareApi.points(user) + fraction);
    }

    /** Takes the activity's points from the user, while the activity has stock. */
    static void exchange(State s, Map<String, Object> user, Map<String, Object> act) {
        int cost = (int) Double.parseDouble(str(act.get("ia_shu")));
        int stock = (int) Double.parseDouble(str(act.get("stock")));
        if (!"2".equals(str(act.get("ia_type")))) {
            throw ApiException.business(400, "该活动不能兑换");
        }
        if (stock <= 0) {
            throw ApiException.business(400, "已兑完");
        }
        if (WelfareApi.points(user) < cost) {
            throw ApiException.business(400, "积分不足");
        }
        user.put("integral", WelfareApi.points(user) - cost);
        act.put("stock", stock - 1);
        s.insert("integralExchanges", "exchangeId", row("userId", str(user.get("userId")), "actId", str(act.get("id")),
                "points", cost, "time", now()));
    }

    private static List<Object> pointRecords(State s, String uid) {
        List<Map<String, Object>> records = new ArrayList<>();
        for (Map<String, Object> r : s.where("integralRecords", "userId", uid)) {
            Map<String, Object> task = s.find("integralTasks", "id", r.get("taskId"));
            records.add(record(r.get("recordId"), "+" + str(r.get("fraction")), r.get("time"),
                    task == null ? "任务奖励" : str(task.get("key_name")), 3));
        }
        for (Map<String, Object> e : s.where("integralExchanges", "userId", uid)) {
            Map<String, Object> act = s.find("integralActs", "id", e.get("actId"));
            records.add(record(e.get("exchangeId"), "-" + str(e.get("points")), e.get("time"),
                    "兑换" + (act == null ? "" : str(act.get("act_context"))), 7));
        }
        for (Map<String, Object> d : s.table("welfarePoints")) {
            Map<String, Object> act = s.find("welfareActs", "id", d.get("actId"));
            String title = act == null ? "" : str(act.get("iaTitle"));
            if (same(d.get("userId"), uid)) {
                records.add(record(d.get("donateId"), "-" + str(d.get("points")), d.get("time"), "捐赠积分：" + title, 8));
            }
            if (act != null && same(act.get("iaBeneficiary"), uid)) {
                records.add(record(d.get("donateId"), "+" + str(d.get("points")), d.get("time"), "收到捐赠：" + title, 8));
            }
        }
        records.sort(Comparator.comparing((Map<String, Object> m) -> str(m.get("intime"))).reversed());
        Map<String, Map<String, Object>> months = new LinkedHashMap<>();
        for (Map<String, Object> rec : records) {
            String month = str(rec.get("intime")).length() >= 7 ? str(rec.get("intime")).substring(0, 7) : "";
            Map<String, Object> group = months.computeIfAbsent(month, m -> row("month", m, "addSum", 0, "subSum", 0,
                    "detailList", new ArrayList<>()));
            int n = Integer.parseInt(str(rec.get("jfShu")));
            group.put(n >= 0 ? "addSum" : "subSum", (int) group.get(n >= 0 ? "addSum" : "subSum") + Math.abs(n));
            ((List<Object>) group.get("detailList")).add(rec);
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> g : months.values()) {
            g.put("addSum", (int) g.get("addSum") == 0 ? "0" : "+" + g.get("addSum"));
            g.put("subSum", (int) g.get("subSum") == 0 ? "0" : "-" + g.get("subSum"));
            out.add(g);
        }
        return out;
    }

    private static Map<String, Object> record(Object id, String points, Object time, String name, int type) {
        // records kept before times were stored count as now
        String t = time == null || str(time).isEmpty() ? now() : str(time);
        return row("id", id == null ? 0 : Integer.parseInt(str(id)), "jfShu", points, "intime", t, "keyName", name, "type", type);
    }

    /** An activity; its page address carries the asking device's token (the web view sends no cookie here). */
    private static Map<String, Object> actJson(Map<String, Object> act, String token) {
        return row("id", str(act.get("id")), "ia_shu", str(act.get("ia_shu")), "act_picture", act.get("act_picture"),
                "act_url", serverUrl("integralact/page?id=" + str(act.get("id")) + "&token=" + token), "act_context", act.get("act_context"),
                "ia_type", str(act.get("ia_type")));
    }

    /** Everybody with registered invitations, by how many (rank = "top"). */
    private static List<Map<String, Object>> inviteRanking(State s) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Map<String, Object> invite : s.table("invites")) {
            if (Boolean.TRUE.equals(invite.get("registered"))) {
                counts.merge(str(invite.get("inviterId")), 1, Integer::sum);
            }
        }
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(counts.entrySet());
        entries.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : entries) {
            Map<String, Object> user = s.find("users", "userId", e.getKey());
            if (user != null) {
                out.add(inviteEntry(user, out.size() + 1, e.getValue()));
            }
        }
        return out;
    }

    private static Map<String, Object> inviteEntry(Map<String, Object> user, int rank, int count) {
        return row("top", rank, "totalInviteNum", count, "nickName", name(user), "headPortrait", user.get("userFace"),
                "userId", str(user.get("userId")));
    }

    private static Map<String, Object> video(State s, Request req) {
        return s.get("videos", "videoId", req.require("id"), "视频不存在");
    }

    private static Map<String, Object> like(State s, Map<String, Object> v, String uid) {
        for (Map<String, Object> l : s.where("videoLikes", "videoId", v.get("videoId"))) {
            if (same(l.get("userId"), uid)) {
                return l;
            }
        }
        return null;
    }

    private static Map<String, Object> videoJson(State s, Map<String, Object> v, String uid) {
        int plays = (int) Double.parseDouble(str(v.get("plays"))) + s.where("videoViews", "videoId", v.get("videoId")).size();
        return row("videoId", str(v.get("videoId")), "videoName", v.get("videoName"),
                "videoUrl", serverUrl("education/video/" + str(v.get("file"))), "videoScreenShotUrl", "",
                "videoIntroduction", v.get("videoIntroduction"), "videoProvider", v.get("videoProvider"),
                "videoLable", v.get("videoLable"), "videoDuration", v.get("videoDuration"), "playTotalCount", plays,
                "likeCount", s.where("videoLikes", "videoId", v.get("videoId")).size(),
                "commentsCount", s.where("videoComments", "videoId", v.get("videoId")).size(),
                "like", like(s, v, uid) != null);
    }

    /** The user whose token the web view sends as a cookie (or as a field), or null. */
    private static Map<String, Object> cookieUser(Request req, State s) {
        String token = req.str("token", "");
        for (String c : req.headers.getOrDefault("cookie", "").split(";")) {
            String[] kv = c.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("token")) {
                token = kv[1];
            }
        }
        String uid = s.tokens.get(token);
        return uid == null || uid.isEmpty() ? null : s.find("users", "userId", uid);
    }

    private static String name(Map<String, Object> user) {
        if (user == null) {
            return "";
        }
        String nick = str(user.get("nickName"));
        return nick == null || nick.isEmpty() ? str(user.get("userName")) : nick;
    }

    private static String setting(State s, String key) {
        Map<String, Object> row = s.find("meSettings", "key", key);
        return row == null ? "" : str(row.get("value"));
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>(rows);
        java.util.Collections.reverse(out);
        out.sort(Comparator.comparing((Map<String, Object> m) -> String.valueOf(str(m.get("time")))).reversed());
        return out;
    }

    private static List<Object> page(List<Object> list, int page, int size) {
        size = Math.max(1, size);
        int from = (Math.max(1, page) - 1) * size;
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private static String serverUrl(String path) {
        return System.getProperty("ktp.server", "") + path;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
