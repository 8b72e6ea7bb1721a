/*
 * Answers the app's attendance requests from in-memory tables: register binds each request path to
 * a handler, and each handler reads its Request and the shared State and returns a row map or raw
 * bytes. Refusals leave as ApiException. Check-in detail, saving a check-in and the record queries
 * all read the same clockIns rows through clockInsOf and membership, so a saved check-in shows up
 * in every later answer.
 */
package backend;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.awt.image.BufferedImage;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import static backend.State.row;
import static backend.State.same;
import static backend.State.str;

/**
 * Endpoints of the attendance part: the day's check-in detail with the project's fence, saving a
 * check-in (fence, membership and in/out order decided here), the people a
 * foreman may check in for, day and month records, team statistics, who entered or left, the
 * attendance track and the position (the points for a check-in are the start part's
 * saveIntegralFraction). The face match stands in for the face service the app calls:
 * it compares the two pictures it is given.
 *
 * Tables: checkInAreas (pro_id, lat, lng, radius in metres; the org part edits them), clockIns (id,
 * userId, proId, proxyUserId, type 3 in / 4 out, createTime, latitude, longitude, image,
 * similarity), kaoqinTracks.
 */
class AttendanceApi {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter OUT_IN_TIME = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
    private static final String WORK_IN = "3";
    private static final String WORK_OUT = "4";
    private static final String POP_MANAGER = "2";
    private static final String POP_FOREMAN = "8";
    /** A face match scores at most 100; the app accepts more than 50. */
    private static final int MATCH_SIDE = 16;

    static void register(Routes r) {
        r.add("api/proxy/clockIn/getProxyClockInDetail", AttendanceApi::checkInDetail);
        r.add("business/clockIn/create", AttendanceApi::saveCheckIn);
        r.add("api/proxy/clockIn/getUserList", (req, s) -> people(s, req, false));
        r.add("api/proxy/clockIn/getProxyClockInList", (req, s) -> people(s, req, true));
        r.add("api/kaoqin/track", AttendanceApi::track);
        r.add("api/v100/user_gj.asp", AttendanceApi::userPosition);
        r.add("business/clockInStats/getSignInOfMonth", AttendanceApi::signInOfMonth);
        r.add("business/clockInStats/getRecordOfDaily", AttendanceApi::recordOfDaily);
        r.add("business/organ/newList", AttendanceApi::organList);
        r.add("business/clockInStats/organList", AttendanceApi::organMonthList);
        r.add("business/clockInStats/clockInNumList", AttendanceApi::clockInNumList);
        r.add("api/v100/tongji_bz_new.asp", AttendanceApi::teamAttendance);
        r.add("api/v100/gr_in_list.asp", AttendanceApi::outInList);
        // The ID photos of the seeded users (users.u_cert_pic).
        r.addOpen("attendance/cert/*", (req, s) -> {
            byte[] data = resource("/backend/" + req.path);
            if (data == null) {
                throw ApiException.business(404, "no such picture");
            }
            return new StubServer.Raw("image/png", data);
        });
        // Paths other parts call too: answered here unless a part registered earlier has them.
        addIfAbsent(r, "api/v100/index_zb.asp", AttendanceApi::homeInfo);
        if (r.find("rest/2.0/face/v2/match") == null) {
            r.addOpen("rest/2.0/face/v2/match", AttendanceApi::faceMatch);
        }
        if (r.find("rest/2.0/face/v2/faceverify") == null) {
            r.addOpen("rest/2.0/face/v2/faceverify", AttendanceApi::faceVerify);
        }
    }

    private static void addIfAbsent(Routes r, String path, Routes.Handler h) {
        if (r.find(path) == null) {
            r.add(path, h);
        }
    }

    // ------------------------------------------------------------------ check-in

    /** The day's clock-ins of a user ("0": the caller) in a project, with the project's fence. */
    private static Object checkInDetail(Request req, State s) {
        String userId = req.str("userId", "0");
        String target = "0".equals(userId) ? req.userId() : userId;
        String proId = req.str("proId", "");
        LocalDate day = parseDay(req.str("proDate", ""), LocalDate.now());
        List<Map<String, Object>> areas = s.where("checkInAreas", "pro_id", proId);
        StringBuilder lat = new StringBuilder();
        StringBuilder lng = new StringBuilder();
        StringBuilder radius = new StringBuilder();
        for (Map<String, Object> a : areas) {
            String sep = lat.length() == 0 ? "" : "#";
            lat.append(sep).append(str(a.get("lat")));
            lng.append(sep).append(str(a.get("lng")));
            radius.append(sep).append(str(a.get("radius")));
        }
        List<Map<String, Object>> clockIns = new ArrayList<>();
        for (Map<String, Object> c : clockInsOf(s, target, proId, day)) {
            clockIns.add(row("createTime", c.get("createTime"), "image", c.get("image"),
                    "latitude", str(c.get("latitude")), "longitude", str(c.get("longitude")),
                    "similarity", str(c.get("similarity")), "workIn", WORK_IN.equals(str(c.get("type")))));
        }
        return row("pLatitude", lat.toString(), "pLongitude", lng.toString(), "projectFW", radius.toString(),
                "serverTime", LocalDateTime.now().format(TIME),
                "onlyCanWorkIn", nextIsWorkIn(s, target, proId), "clockIns", clockIns);
    }

    /** Saves a check-in of userId (proxyUserId "0": by himself, else by that foreman or manager). */
    private static Object saveCheckIn(Request req, State s) {
        String operator = req.userId();
        String userId = req.require("userId");
        String proId = req.require("projectId");
        String type = req.require("type");
        String proxy = req.str("proxyUserId", "0");
        Map<String, Object> member = membership(s, userId, proId);
        if (member == null) {
            throw ApiException.business(403, "该用户不在本项目中，不能打卡");
        }
        if ("0".equals(proxy)) {
            if (!userId.equals(operator)) {
                throw ApiException.business(403, "只能为自己打卡");
            }
        } else if (!proxy.equals(operator) || !canCheckInFor(s, operator, member)) {
            throw ApiException.business(403, "您不能为该工人打卡");
        }
        Map<String, Object> user = s.get("users", "userId", userId, "用户不存在");
        double lat = req.dbl("latitude", 0);
        double lng = req.dbl("longitude", 0);
        if (!"2".equals(str(user.get("kaoqiTag"))) && !insideFence(s, proId, lat, lng)) {
            throw ApiException.business(402, "不在考勤范围内，请到项目考勤区域打卡");
        }
        boolean workIn = WORK_IN.equals(type);
        if (!workIn && !WORK_OUT.equals(type)) {
            throw ApiException.business(400, "type is 3 or 4");
        }
        if (workIn != nextIsWorkIn(s, userId, proId)) {
            throw ApiException.business(409, workIn ? "已打上班卡，请打下班卡" : "请先打上班卡");
        }
        String now = LocalDateTime.now().format(TIME);
        Map<String, Object> saved = s.insert("clockIns", "id", row("userId", userId, "proId", proId,
                "proxyUserId", proxy, "type", type, "createTime", now, "latitude", lat, "longitude", lng,
                "image", req.str("image", ""), "similarity", req.str("similarity", "")));
        return row("id", Integer.parseInt(str(saved.get("id"))), "clockInTime", now, "type", Integer.parseInt(type));
    }

    /**
     * The face service's match: "images" holds two base64 pictures, "stored,captured"; the score
     * (0..100) is how alike the two look once both are shrunk to a small grey picture.
     */
    private static Object faceMatch(Request req, State s) {
        String[] images = req.str("images", "").split(",");
        String json;
        double[] a = images.length == 2 ? grey(images[0]) : null;
        double[] b = images.length == 2 ? grey(images[1]) : null;
        if (a == null || b == null) {
            json = "{\"error_code\":216201,\"error_msg\":\"image format error\"}";
        } else {
            // A real face service compares facial features, but this stub only scores how far
            // apart the grey values of two 16x16 samples are. The score is 100 - 2.5 * meanDiff *
            // 100 / 255, so a mean difference of 51 gives exactly 50 and one of 102 or more gives
            // 0. Two different photos of the same face can therefore score low, and two photos of
            // any two similar-looking scenes can score high.
            double diff = 0;
            for (int i = 0; i < a.length; i++) {
                diff += Math.abs(a[i] - b[i]);
            }
            double score = Math.max(0, 100 - 2.5 * diff / a.length * 100 / 255);
            json = "{\"result_num\":1,\"result\":[{\"index_i\":\"0\",\"index_j\":\"1\",\"score\":"
                    + Math.round(score * 100) / 100.0 + "}]}";
        }
        return new StubServer.Raw("application/json;charset=utf-8", json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * The face service's check of a captured face ("image", base64): a picture that decodes counts
     * as one live face (the liveness itself was judged by the face SDK on the device).
     */
    private static Object faceVerify(Request req, State s) {
        // A real face service checks whether the picture holds a face and whether it is live. Here
        // any image that ImageIO can decode passes with face_probability and faceliveness of 1.0,
        // and only an image that cannot be decoded returns error_code 216201.
        String json = grey(req.str("image", "")) == null
                ? "{\"error_code\":216201,\"error_msg\":\"image format error\"}"
                : "{\"result_num\":1,\"result\":[{\"face_probability\":1.0,\"faceliveness\":1.0}]}";
        return new StubServer.Raw("application/json;charset=utf-8", json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The attendance track (points kept while at work), uploaded at the work-out. */
    private static Object track(Request req, State s) {
        s.insert("kaoqinTracks", "id", row("userId", req.str("u_id", req.userId()), "proId", req.str("proId", ""),
                "location", req.require("location"), "time", LocalDateTime.now().format(TIME)));
        return row();
    }

    /** The user's current position. */
    private static Object userPosition(Request req, State s) {
        Map<String, Object> user = s.get("users", "userId", req.str("u_id", req.userId()), "用户不存在");
        user.put("latitude", req.dbl("u_x", 0));
        user.put("longitude", req.dbl("u_y", 0));
        user.put("locationTime", LocalDateTime.now().format(TIME));
        return row();
    }

    /**
     * The people a foreman or manager may check in for (grouped by team), or those he has checked
     * in for (proxied).
     */
    private static Object people(State s, Request req, boolean proxied) {
        String operator = req.str("userId", req.userId());
        String proId = req.str("projectId", "");
        Set<String> checkedFor = new LinkedHashSet<>();
        for (Map<String, Object> c : s.where("clockIns", "proxyUserId", operator)) {
            if (same(c.get("proId"), proId)) {
                checkedFor.add(str(c.get("userId")));
            }
        }
        Map<String, Object> me = membership(s, operator, proId);
        if (!proxied && (me == null || !(same(me.get("pop_type"), POP_FOREMAN) || same(me.get("pop_type"), POP_MANAGER)))) {
            throw ApiException.business(403, "只有班组长和项目管理人员可以帮工人打卡");
        }
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map<String, Object> team : teams(s, proId)) {
            List<Map<String, Object>> users = new ArrayList<>();
            for (Map<String, Object> m : members(s, proId, str(team.get("po_id")))) {
                String uid = str(m.get("userId"));
                boolean ok = proxied ? checkedFor.contains(uid) : !uid.equals(operator) && canCheckInFor(s, operator, m);
                if (ok) {
                    users.add(userRow(s, m, team));
                }
            }
            if (!users.isEmpty()) {
                groups.add(row("name", team.get("po_name"), "organList", users));
            }
        }
        return row("proUserList", groups);
    }

    // ------------------------------------------------------------------ records

    /** The days of a month (date "yyyy-M") with a clock-in of the user in the project. */
    private static Object signInOfMonth(Request req, State s) {
        YearMonth month = parseMonth(req.require("date"));
        Set<String> days = new java.util.TreeSet<>();
        for (Map<String, Object> c : s.where("clockIns", "userId", req.require("userId"))) {
            LocalDate d = dayOf(c);
            if (same(c.get("proId"), req.str("projectId", "")) && YearMonth.from(d).equals(month)) {
                days.add(d.format(DAY));
            }
        }
        return row("signInList", new ArrayList<>(days));
    }

    /** One day's clock-ins of a user, how many, and the minutes between each in and its out. */
    private static Object recordOfDaily(Request req, State s) {
        String userId = req.require("userId");
        LocalDate day = parseDay(req.require("date"), null);
        List<Map<String, Object>> list = new ArrayList<>();
        long minutes = 0;
        LocalDateTime in = null;
        for (Map<String, Object> c : clockInsOf(s, userId, req.str("projectId", ""), day)) {
            boolean workIn = WORK_IN.equals(str(c.get("type")));
            LocalDateTime t = LocalDateTime.parse(str(c.get("createTime")), TIME);
            if (workIn) {
                in = t;
            } else if (in != null) {
                minutes += java.time.Duration.between(in, t).toMinutes();
                in = null;
            }
            Map<String, Object> proxy = "0".equals(str(c.get("proxyUserId"))) ? null
                    : s.find("users", "userId", c.get("proxyUserId"));
            list.add(row("clockInTime", c.get("createTime"), "latitude", str(c.get("latitude")),
                    "longitude", str(c.get("longitude")), "workIn", workIn,
                    "realName", proxy == null ? "" : proxy.get("userName"), "workRecordId", str(c.get("workRecordId"))));
        }
        return row("frequency", list.size(), "minute", minutes, "clockInList", list);
    }

    /** The teams of a project. */
    private static Object organList(Request req, State s) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> team : teams(s, req.require("projectId"))) {
            list.add(row("organId", intOf(team.get("po_id")), "organName", team.get("po_name")));
        }
        return row("organList", list);
    }

    /** Each team (or the one organId) with its members and the days each attended in the month. */
    private static Object organMonthList(Request req, State s) {
        String proId = req.require("projectId");
        YearMonth month = parseMonth(req.require("date"));
        String organId = req.str("organId", "");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> team : teams(s, proId)) {
            if (!organId.isEmpty() && !same(team.get("po_id"), organId)) {
                continue;
            }
            List<Map<String, Object>> workers = new ArrayList<>();
            for (Map<String, Object> m : members(s, proId, str(team.get("po_id")))) {
                Map<String, Object> u = s.find("users", "userId", m.get("userId"));
                workers.add(row("userId", intOf(m.get("userId")), "realName", u.get("userName"),
                        "nickname", u.get("nickName"), "sex", intOf(u.get("sex")),
                        "avater", u.get("userFace"), "count", daysAttended(s, str(m.get("userId")), proId, month.atDay(1), month.atEndOfMonth())));
            }
            list.add(row("organId", intOf(team.get("po_id")), "organName", team.get("po_name"),
                    "organType", 2, "workerList", workers));
        }
        return row("organList", list);
    }

    /** How many people (of the project, or of organId) clocked in on each day of the month. */
    private static Object clockInNumList(Request req, State s) {
        String proId = req.require("projectId");
        YearMonth month = parseMonth(req.require("date"));
        String organId = req.str("organId", "");
        List<Integer> counts = new ArrayList<>();
        for (int d = 1; d <= month.lengthOfMonth(); d++) {
            Set<String> people = new LinkedHashSet<>();
            for (Map<String, Object> c : s.where("clockIns", "proId", proId)) {
                Map<String, Object> m = membership(s, str(c.get("userId")), proId);
                if (dayOf(c).equals(month.atDay(d)) && m != null && (organId.isEmpty() || same(m.get("po_id"), organId))) {
                    people.add(str(c.get("userId")));
                }
            }
            counts.add(people.size());
        }
        return row("clockInNumList", counts);
    }

    /**
     * The teams of the user's project (a foreman: his own) with their members and who attended on
     * the day (s_day) or in the month; zuori_jinchang counts the day before.
     */
    private static Object teamAttendance(Request req, State s) {
        String uid = req.str("u_id", req.userId());
        String proId = req.str("pro_id", currentProject(s, uid));
        LocalDate today = LocalDate.now();
        int year = req.num("s_year", today.getYear());
        int monthNo = req.num("s_month", today.getMonthValue());
        LocalDate from;
        LocalDate to;
        if (req.str("s_day", "").isEmpty()) {
            from = LocalDate.of(year, monthNo, 1);
            to = YearMonth.of(year, monthNo).atEndOfMonth();
        } else {
            from = LocalDate.of(year, monthNo, req.num("s_day", 1));
            to = from;
        }
        String key = req.str("s_key", "");
        Map<String, Object> me = membership(s, uid, proId);
        boolean foreman = me != null && same(me.get("pop_type"), POP_FOREMAN);
        List<Map<String, Object>> banzu = new ArrayList<>();
        List<Map<String, Object>> all = new ArrayList<>();
        Set<String> attended = new LinkedHashSet<>();
        Set<String> attendedDayBefore = new LinkedHashSet<>();
        for (Map<String, Object> team : teams(s, proId)) {
            if (foreman && !same(team.get("po_id"), me.get("po_id"))) {
                continue;
            }
            List<Map<String, Object>> workers = new ArrayList<>();
            int teamAttended = 0;
            for (Map<String, Object> m : members(s, proId, str(team.get("po_id")))) {
                String id = str(m.get("userId"));
                Map<String, Object> u = userRow(s, m, team);
                if (!key.isEmpty() && !String.valueOf(u.get("userName")).contains(key)) {
                    continue;
                }
                int days = daysAttended(s, id, proId, from, to);
                u.put("attendanceCount", String.valueOf(days));
                workers.add(u);
                if (days > 0) {
                    attended.add(id);
                    teamAttended++;
                }
                if (daysAttended(s, id, proId, from.minusDays(1), from.minusDays(1)) > 0) {
                    attendedDayBefore.add(id);
                }
            }
            Map<String, Object> foremanUser = s.find("users", "userId", team.get("managerId"));
            banzu.add(row("po_id", str(team.get("po_id")), "po_name", team.get("po_name"),
                    "po_gzid", str(team.get("managerId")), "po_gzname", foremanUser == null ? "" : foremanUser.get("userName"),
                    "gr_count", String.valueOf(workers.size()), "month_jinchang_po", String.valueOf(teamAttended),
                    "gr_list", workers));
            all.addAll(workers);
        }
        return row("gr_zong", String.valueOf(all.size()), "zuori_jinchang", String.valueOf(attendedDayBefore.size()),
                "month_jinchang", String.valueOf(attended.size()), "gr_list", all, "banzu_list", banzu);
    }

    /** The project's head counts: workers, teams, managers, yesterday's and the last 7 days' attendance. */
    private static Object homeInfo(Request req, State s) {
        String uid = req.str("u_id", req.userId());
        String proId = req.str("pro_id", currentProject(s, uid));
        Map<String, Object> project = s.get("projects", "pro_id", proId, "项目不存在");
        LocalDate today = LocalDate.now();
        List<String> week = new ArrayList<>();
        for (int i = 7; i >= 1; i--) {
            week.add(String.valueOf(attendeesOn(s, proId, today.minusDays(i))));
        }
        int workers = 0;
        int managers = 0;
        for (Map<String, Object> m : s.where("projectUsers", "pro_id", proId)) {
            if (same(m.get("pop_type"), POP_MANAGER)) {
                managers++;
            } else {
                workers++;
            }
        }
        Map<String, Object> principal = s.find("users", "userId", project.get("p_principal"));
        return row("zuori_jinchang", String.valueOf(attendeesOn(s, proId, today.minusDays(1))),
                "qiri_jinchang", String.join(",", week), "gr_zong", String.valueOf(workers),
                "xmb_zong", String.valueOf(managers), "bz_zong", String.valueOf(teams(s, proId).size()),
                "p_begintime", project.get("p_begintime"), "p_endtime", project.get("p_endtime"),
                "p_principal", str(project.get("p_principal")),
                "fzr_u_realname", principal == null ? "" : principal.get("userName"),
                "fzr_u_name", principal == null ? "" : principal.get("mobile"));
    }

    /** Who entered (work-in) or left (work-out) the project, newest first, by name or mobile, paged. */
    private static Object outInList(Request req, State s) {
        String proId = req.require("pro_id");
        String uid = req.str("u_id", req.userId());
        String key = req.str("s_key", "");
        Map<String, Object> me = membership(s, uid, proId);
        List<Map<String, Object>> records = new ArrayList<>(s.where("clockIns", "proId", proId));
        records.sort(Comparator.comparing((Map<String, Object> c) -> str(c.get("createTime"))).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : records) {
            Map<String, Object> m = membership(s, str(c.get("userId")), proId);
            Map<String, Object> u = s.find("users", "userId", c.get("userId"));
            if (m == null || u == null || !canSee(me, m, uid)) {
                continue;
            }
            String name = str(u.get("userName"));
            if (!key.isEmpty() && !(name != null && name.contains(key)) && !String.valueOf(u.get("mobile")).contains(key)) {
                continue;
            }
            Map<String, Object> team = s.find("orgs", "po_id", m.get("po_id"));
            list.add(row("id", str(c.get("id")), "k_state", WORK_IN.equals(str(c.get("type"))) ? "1" : "2",
                    "k_pic", picturePath(str(c.get("image"))),
                    "k_time", LocalDateTime.parse(str(c.get("createTime")), TIME).format(OUT_IN_TIME),
                    "k_card", u.get("identity"), "u_name", u.get("mobile"), "u_realname", name,
                    "zhiwu", popTypeName(m), "user_id", str(u.get("userId")), "u_xyf", u.get("creditScore"),
                    "u_jnf", u.get("skillScore"), "po_name", team == null ? "" : team.get("po_name")));
        }
        int page = Math.max(1, req.num("page", 1));
        int size = Math.max(1, req.num("pagec", 15));
        int from = Math.min(list.size(), (page - 1) * size);
        return row("gr_list", list.subList(from, Math.min(list.size(), from + size)));
    }

    // ------------------------------------------------------------------ helpers

    /** The clock-ins of a user in a project on a day, oldest first. */
    static List<Map<String, Object>> clockInsOf(State s, String userId, String proId, LocalDate day) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : s.where("clockIns", "userId", userId)) {
            if (same(c.get("proId"), proId) && dayOf(c).equals(day)) {
                out.add(c);
            }
        }
        out.sort(Comparator.comparing(c -> str(c.get("createTime"))));
        return out;
    }

    /** True unless the user's last clock-in today in the project is a work-in. */
    private static boolean nextIsWorkIn(State s, String userId, String proId) {
        List<Map<String, Object>> today = clockInsOf(s, userId, proId, LocalDate.now());
        return today.isEmpty() || !WORK_IN.equals(str(today.get(today.size() - 1).get("type")));
    }

    private static boolean insideFence(State s, String proId, double lat, double lng) {
        for (Map<String, Object> a : s.where("checkInAreas", "pro_id", proId)) {
            double radius = Double.parseDouble(str(a.get("radius")));
            if (distance(lat, lng, Double.parseDouble(str(a.get("lat"))), Double.parseDouble(str(a.get("lng")))) <= radius) {
                return true;
            }
        }
        return false;
    }

    /** Metres between two points (haversine on the earth's mean radius). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371008.8 * Math.asin(Math.sqrt(h));
    }

    static Map<String, Object> membership(State s, String userId, String proId) {
        for (Map<String, Object> m : s.where("projectUsers", "userId", userId)) {
            if (same(m.get("pro_id"), proId)) {
                return m;
            }
        }
        return null;
    }

    /** A manager may check in for anyone of his project, a foreman for the people of his team. */
    private static boolean canCheckInFor(State s, String operator, Map<String, Object> member) {
        Map<String, Object> me = membership(s, operator, str(member.get("pro_id")));
        if (me == null) {
            return false;
        }
        return same(me.get("pop_type"), POP_MANAGER)
                || same(me.get("pop_type"), POP_FOREMAN) && same(me.get("po_id"), member.get("po_id"));
    }

    /** Managers see the whole project, a foreman his team, anyone else himself. */
    private static boolean canSee(Map<String, Object> me, Map<String, Object> member, String uid) {
        if (me == null) {
            return false;
        }
        if (same(me.get("pop_type"), POP_MANAGER)) {
            return true;
        }
        if (same(me.get("pop_type"), POP_FOREMAN)) {
            return same(me.get("po_id"), member.get("po_id"));
        }
        return same(member.get("userId"), uid);
    }

    private static List<Map<String, Object>> teams(State s, String proId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : s.where("orgs", "pro_id", proId)) {
            if ("team".equals(o.get("type"))) {
                out.add(o);
            }
        }
        return out;
    }

    /** The people of a team: its foreman and workers. */
    private static List<Map<String, Object>> members(State s, String proId, String teamId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : s.where("projectUsers", "po_id", teamId)) {
            if (same(m.get("pro_id"), proId) && !same(m.get("pop_type"), POP_MANAGER)) {
                out.add(m);
            }
        }
        return out;
    }

    /** The user's project: the one he is marked in (users.proId), else his first. */
    private static String currentProject(State s, String userId) {
        Map<String, Object> u = s.find("users", "userId", userId);
        if (u != null && u.get("proId") != null && !str(u.get("proId")).isEmpty()) {
            return str(u.get("proId"));
        }
        Map<String, Object> m = s.find("projectUsers", "userId", userId);
        return m == null ? "" : str(m.get("pro_id"));
    }

    private static Map<String, Object> userRow(State s, Map<String, Object> member, Map<String, Object> team) {
        Map<String, Object> u = s.find("users", "userId", member.get("userId"));
        return row("userId", str(u.get("userId")), "userName", u.get("userName"), "nickName", u.get("nickName"),
                "mobile", u.get("mobile"), "sex", str(u.get("sex")), "userFace", u.get("userFace"),
                "proId", str(member.get("pro_id")), "poId", str(member.get("po_id")),
                "poGzidName", team.get("po_name"), "popTypeName", popTypeName(member));
    }

    private static String popTypeName(Map<String, Object> member) {
        if (same(member.get("pop_type"), POP_MANAGER)) {
            return "项目经理";
        }
        return same(member.get("pop_type"), POP_FOREMAN) ? "班组长" : "工人";
    }

    private static int daysAttended(State s, String userId, String proId, LocalDate from, LocalDate to) {
        Set<LocalDate> days = new LinkedHashSet<>();
        for (Map<String, Object> c : s.where("clockIns", "userId", userId)) {
            LocalDate d = dayOf(c);
            if (same(c.get("proId"), proId) && !d.isBefore(from) && !d.isAfter(to)) {
                days.add(d);
            }
        }
        return days.size();
    }

    private static int attendeesOn(State s, String proId, LocalDate day) {
        Set<String> people = new LinkedHashSet<>();
        for (Map<String, Object> c : s.where("clockIns", "proId", proId)) {
            if (dayOf(c).equals(day)) {
                people.add(str(c.get("userId")));
            }
        }
        return people.size();
    }

    /** A number the app reads as an int (ids, sex); 0 when it is none. */
    private static int intOf(Object v) {
        try {
            return Integer.parseInt(str(v));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static LocalDate dayOf(Map<String, Object> clockIn) {
        return LocalDate.parse(str(clockIn.get("createTime")).substring(0, 10), DAY);
    }

    /** "yyyy-M-d" or "yyyy-MM-dd"; empty gives def. */
    private static LocalDate parseDay(String text, LocalDate def) {
        if (text == null || text.trim().isEmpty()) {
            if (def == null) {
                throw ApiException.business(400, "date is required");
            }
            return def;
        }
        String[] p = text.trim().split("[-/]");
        try {
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            throw ApiException.business(400, "bad date " + text);
        }
    }

    /** "yyyy-M" or "yyyy-MM". */
    private static YearMonth parseMonth(String text) {
        String[] p = text.trim().split("-");
        try {
            return YearMonth.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]));
        } catch (RuntimeException e) {
            throw ApiException.business(400, "bad month " + text);
        }
    }

    /** An uploaded picture's address as a server path: the Qiniu stand-in serves its key. */
    private static String picturePath(String image) {
        if (image == null || image.isEmpty()) {
            return "";
        }
        String path = image.replaceFirst("^https?://[^/]+/", "");
        return path.startsWith("qiniu/file/") ? path : "qiniu/file/" + path;
    }

    /** A base64 picture as MATCH_SIDE x MATCH_SIDE grey values, or null when it is no picture. */
    private static double[] grey(String base64) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64.trim())));
            if (img == null) {
                return null;
            }
            double[] out = new double[MATCH_SIDE * MATCH_SIDE];
            for (int y = 0; y < MATCH_SIDE; y++) {
                for (int x = 0; x < MATCH_SIDE; x++) {
                    int rgb = img.getRGB(x * img.getWidth() / MATCH_SIDE + img.getWidth() / MATCH_SIDE / 2,
                            y * img.getHeight() / MATCH_SIDE + img.getHeight() / MATCH_SIDE / 2);
                    out[y * MATCH_SIDE + x] = 0.299 * (rgb >> 16 & 255) + 0.587 * (rgb >> 8 & 255) + 0.114 * (rgb & 255);
                }
            }
            return out;
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    private static byte[] resource(String name) {
        try (InputStream in = AttendanceApi.class.getResourceAsStream(name)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }
}
