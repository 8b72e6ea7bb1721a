package backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.State.row;
import static backend.State.same;
import static backend.State.str;

/**
 * Endpoints of the work_record part: site checks and work logs of a project (quality, safety,
 * behaviour, help check-in and sign-in records), their lists, filters, detail, revoke and delete;
 * the per-person and per-type statistics of a month; the weekly report (attendance from the
 * attendance part's clockIns, quality and safety per team); the self-made work logs of workers.
 *
 * Tables: workLogs (id, proId, wlType 1 quality / 2 safety / 3 behaviour / 4 help check-in /
 * 5 sign-in, userId the author, content, star 1..5, severity 1 serious / 2 ordinary / 3 warning,
 * safeType 1..3, pwId the check point, address, lbsName, latitude, longitude, pics, workers (user
 * ids), state 1 / 2 revoked, createTime), workRecords (id, projectId, userId, organId, clockInId,
 * content, gpsAddress, fillInAddress, longitude, latitude, files, fileType 0 none / 1 pictures /
 * 2 video, createTime).
 */
class WorkRecordApi {
    private static final String QUALITY = "1";
    private static final String SAFETY = "2";
    private static final String BEHAVIOUR = "3";
    /** Positions whose holders keep site records: safety officer, builder, quality officer. */
    private static final List<String> INSPECTORS = Arrays.asList("181", "117", "180");
    private static final Comparator<Map<String, Object>> NEWEST_FIRST =
            Comparator.comparing((Map<String, Object> r) -> str(r.get("createTime"))).reversed();

    static void register(Routes r) {
        r.add("api/workLog/work_log_add", WorkRecordApi::addLog);
        r.add("api/v100/work_log.asp", WorkRecordApi::projectLogs);
        r.add("api/v100/work_log_edit.asp", WorkRecordApi::editLog);
        r.add("api/v100/user_jilu.asp", WorkRecordApi::logsAboutUser);
        r.add("api/workLog/worklogDetail", (req, s) -> item(s, log(s, req.require("id")), false));
        r.add("api/workLog/listWorkLogByMore", WorkRecordApi::events);
        r.add("api/workLogGather/listByCondition", WorkRecordApi::monthStatistics);
        r.add("api/workLogWeekly/workLogStatistics", WorkRecordApi::weekly);
        r.add("api/workLogWeekly/workLogStatisDetail", WorkRecordApi::weeklyByTeam);
        r.add("api/workLogWeekly/workLogListbyTeam", WorkRecordApi::weeklyTeamLogs);
        r.add("api/arstatistics/getDetails", WorkRecordApi::weekAttendance);
        r.add("business/workRecord/create", WorkRecordApi::addSelfLog);
        r.add("business/workRecord/page", WorkRecordApi::selfLogs);
        r.add("business/workRecord/detail", (req, s) -> selfLog(s, s.get("workRecords", "id", req.require("id"), "记录不存在")));
        r.add("business/workRecord/remove", WorkRecordApi::removeSelfLog);
    }

    // ------------------------------------------------------------------ site records

    /** A new record of the caller in the project (also the face sign-in, type 5). */
    private static Object addLog(Request req, State s) {
        String uid = req.userId();
        String proId = req.require("pro_id");
        String type = req.require("wl_type");
        if (OrgApi.member(s, proId, uid) == null) {
            throw ApiException.business(403, "您不是该项目成员");
        }
        if (!Arrays.asList("1", "2", "3", "4", "5").contains(type)) {
            throw ApiException.business(400, "记录类型不正确");
        }
        List<String> workers = split(req.str("gr_uid", ""), "\\|");
        if (!"5".equals(type) && workers.isEmpty()) {
            throw ApiException.business(400, "请选择人员");
        }
        int star = req.num("wl_star", 0);
        if (QUALITY.equals(type) && (star < 1 || star > 5)) {
            throw ApiException.business(400, "质量检查必须评星");
        }
        String pwId = req.str("pw_id", "");
        if (!pwId.isEmpty() && !same(s.get("projectPoints", "pw_id", pwId, "检查点不存在").get("pro_id"), proId)) {
            throw ApiException.business(400, "检查点不属于该项目");
        }
        List<String> pics = split(req.str("wl_pic", ""), "\\|");
        String content = req.str("wl_content", "");
        if (content.isEmpty() && pics.isEmpty() && !"5".equals(type)) {
            throw ApiException.business(400, "图片或内容至少一个不为空");
        }
        Map<String, Object> log = s.insert("workLogs", "id", row("proId", proId, "wlType", type, "userId", uid,
                "content", content, "star", QUALITY.equals(type) ? String.valueOf(star) : "",
                "severity", SAFETY.equals(type) || BEHAVIOUR.equals(type) ? req.str("wl_yzcd", "") : "",
                "safeType", SAFETY.equals(type) ? req.str("wl_safe_type", "") : "",
                "pwId", pwId, "address", req.str("pw_content", ""), "lbsName", req.str("wl_lbs_name", ""),
                "latitude", req.str("wl_lbs_x", ""), "longitude", req.str("wl_lbs_y", ""),
                "pics", pics, "workers", workers, "state", "1", "createTime", now()));
        return row("wl_id", str(log.get("id")));
    }

    /**
     * The project's records, newest first. Filters (comma lists): wl_type (0 all), po_id the
     * author's org or an org above it, p_type the author's position; key searches, search_uid the author.
     */
    private static Object projectLogs(Request req, State s) {
        String proId = req.require("pro_id");
        List<String> types = split(req.str("wl_type", "0"), ",");
        List<String> orgs = split(req.str("po_id", ""), ",");
        List<String> positions = split(req.str("p_type", ""), ",");
        String key = req.str("key", "");
        String author = req.str("search_uid", "");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> log : logsOf(s, proId)) {
            Map<String, Object> m = OrgApi.member(s, proId, str(log.get("userId")));
            if ((types.contains("0") || types.contains(str(log.get("wlType"))))
                    && (orgs.isEmpty() || m != null && inAny(s, str(m.get("po_id")), orgs))
                    && (positions.isEmpty() || m != null && positions.contains(str(m.get("p_type"))))
                    && (author.isEmpty() || same(log.get("userId"), author))
                    && (key.isEmpty() || matches(s, log, key))) {
                list.add(item(s, log, true));
            }
        }
        return row("list", page(list, req.num("page", 1), req.num("pagec", 10)));
    }

    /** Revokes (wl_state 2) or deletes (isdel 1) a record: its author or a project manager may. */
    private static Object editLog(Request req, State s) {
        String uid = req.userId();
        Map<String, Object> log = log(s, req.require("wl_id"));
        Map<String, Object> m = OrgApi.member(s, str(log.get("proId")), uid);
        if (!same(log.get("userId"), uid) && (m == null || !same(m.get("pop_type"), "2"))) {
            throw ApiException.business(403, "只能删除或撤销自己的记录");
        }
        if ("1".equals(req.str("isdel", ""))) {
            s.delete("workLogs", "id", log.get("id"));
        } else if ("2".equals(req.str("wl_state", ""))) {
            if (same(log.get("state"), "2")) {
                throw ApiException.business(409, "该记录已撤销");
            }
            log.put("state", "2");
        } else {
            throw ApiException.business(400, "isdel or wl_state is required");
        }
        return row("wl_id", str(log.get("id")));
    }

    /** The records of one type that name the user among their people (a user's profile; pictures as pingPicList). */
    private static Object logsAboutUser(Request req, State s) {
        String uid = req.require("u_id");
        String type = req.str("wl_type", "0");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> log : sorted(s.table("workLogs"))) {
            if (("0".equals(type) || same(log.get("wlType"), type)) && workers(log).contains(uid)) {
                Map<String, Object> item = item(s, log, true);
                item.put("pingPicList", item.get("picList"));
                list.add(item);
            }
        }
        return row("list", page(list, req.num("page", 1), req.num("pagec", 10)));
    }

    /** One type of the project's records of a month, of one author when userId is given. */
    private static Object events(Request req, State s) {
        String proId = req.require("projectId");
        String type = req.require("recordType");
        String author = req.str("userId", "");
        String month = month(req);
        Map<String, Object> project = s.find("projects", "pro_id", proId);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> log : logsOf(s, proId)) {
            if (same(log.get("wlType"), type) && (author.isEmpty() || same(log.get("userId"), author))
                    && (month == null || str(log.get("createTime")).startsWith(month))) {
                Map<String, Object> point = s.find("projectPoints", "pw_id", log.get("pwId"));
                Map<String, Object> parent = point == null ? null : s.find("projectPoints", "pw_id", point.get("pw_pid"));
                list.add(row("workLogPics", log.get("pics"), "wlContent", log.get("content"),
                        "wlLbsName", address(log), "projectName", project == null ? "" : project.get("p_name"),
                        "inTime", log.get("createTime"), "wlType", str(log.get("wlType")), "wlStar", log.get("star"),
                        "wlYzcd", log.get("severity"), "oneLevelPoint", point == null ? "" : point.get("pw_name"),
                        "twoLevelPoint", parent == null ? "" : parent.get("pw_name"), "pwContent", log.get("address")));
            }
        }
        return row("result", page(list, req.num("pageNo", 1), req.num("pageSize", 10)));
    }

    // ------------------------------------------------------------------ statistics

    /**
     * The month's quality, safety and behaviour records: project totals, and per inspector (the
     * project's safety, quality and building officers, and whoever recorded a check that month,
     * or only userId) the counts and a rating: 10 points a record up to 100; 90 excellent (1),
     * 75 good (2), 60 pass (3), else fail (4).
     */
    private static Object monthStatistics(Request req, State s) {
        String proId = req.require("projectId");
        String month = month(req);
        String only = req.str("userId", "");
        int[] totals = new int[4];
        Set<String> people = new LinkedHashSet<>();
        for (Map<String, Object> m : s.where("projectUsers", "pro_id", proId)) {
            if (INSPECTORS.contains(str(m.get("p_type")))) {
                people.add(str(m.get("userId")));
            }
        }
        List<Map<String, Object>> logs = new ArrayList<>();
        for (Map<String, Object> log : logsOf(s, proId)) {
            int type = Integer.parseInt(str(log.get("wlType")));
            if (type <= 3 && !same(log.get("state"), "2") && (month == null || str(log.get("createTime")).startsWith(month))) {
                logs.add(log);
                totals[type]++;
                people.add(str(log.get("userId")));
            }
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (String uid : people) {
            int[] counts = new int[4];
            for (Map<String, Object> log : logs) {
                if (same(log.get("userId"), uid)) {
                    counts[Integer.parseInt(str(log.get("wlType")))]++;
                }
            }
            int all = counts[1] + counts[2] + counts[3];
            if (!only.isEmpty() && (!only.equals(uid) || all == 0)) {
                continue;
            }
            int score = Math.min(100, all * 10);
            Map<String, Object> u = s.find("users", "userId", uid);
            Map<String, Object> m = OrgApi.member(s, proId, uid);
            data.add(row("userId", uid, "userName", field(u, "userName"), "userSex", field(u, "sex"),
                    "headPhotoUrl", field(u, "userFace"), "jobType", m == null ? "" : str(m.get("p_type")),
                    "jobRate", score >= 90 ? 1 : score >= 75 ? 2 : score >= 60 ? 3 : 4, "rateScore", String.valueOf(score),
                    "totalQualityLogNum", String.valueOf(counts[1]), "totalSafeLogNum", String.valueOf(counts[2]),
                    "totalActionLogNum", String.valueOf(counts[3])));
        }
        return row("totalQuality", String.valueOf(totals[1]), "totalSafe", String.valueOf(totals[2]),
                "totalAction", String.valueOf(totals[3]), "data", data);
    }

    /**
     * The weekly report between startDate and endDate: who checked in and on how many
     * person-days (clockIns), quality records (serious: 1 or 2 stars) and safety records
     * (serious: severity 1), each with the number of teams they concern.
     */
    private static Object weekly(Request req, State s) {
        String proId = req.require("projectId");
        String from = req.require("startDate");
        String to = req.require("endDate");
        Set<String> people = new LinkedHashSet<>();
        Set<String> personDays = new LinkedHashSet<>();
        for (Map<String, Object> c : s.where("clockIns", "proId", proId)) {
            String day = str(c.get("createTime")).substring(0, 10);
            if (day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
                people.add(str(c.get("userId")));
                personDays.add(c.get("userId") + " " + day);
            }
        }
        return row("checkwork", row("attendance", String.valueOf(people.size()),
                        "totalworkhours", String.valueOf(personDays.size())),
                "quality", typeSummary(s, weekLogs(s, proId, from, to, QUALITY)),
                "saft", typeSummary(s, weekLogs(s, proId, from, to, SAFETY)));
    }

    /** Star or severity shares (percent) of the week's quality or safety records, and each team's counts. */
    private static Object weeklyByTeam(Request req, State s) {
        String proId = req.require("projectId");
        List<Map<String, Object>> logs = weekLogs(s, proId, req.require("startDate"), req.require("endDate"), req.require("wl_type"));
        List<Map<String, Object>> teams = new ArrayList<>();
        for (Map<String, Object> org : s.where("orgs", "pro_id", proId)) {
            if (OrgApi.TEAM.equals(OrgApi.orgState(org))) {
                int total = 0;
                int serious = 0;
                for (Map<String, Object> log : logs) {
                    if (teamsOf(s, log).contains(str(org.get("po_id")))) {
                        total++;
                        serious += serious(log) ? 1 : 0;
                    }
                }
                teams.add(row("id", str(org.get("po_id")), "teamname", org.get("po_name"),
                        "qualitynum", String.valueOf(total), "seriounum", String.valueOf(serious)));
            }
        }
        Map<String, Object> out = shares(logs);
        out.put("teamList", teams);
        return out;
    }

    /** The week's quality or safety records of one team, with their shares. */
    private static Object weeklyTeamLogs(Request req, State s) {
        String team = req.require("teamid");
        List<Map<String, Object>> list = new ArrayList<>();
        List<Map<String, Object>> logs = new ArrayList<>();
        for (Map<String, Object> log : weekLogs(s, req.require("projectId"), req.require("startDate"),
                req.require("endDate"), req.require("wl_type"))) {
            if (teamsOf(s, log).contains(team)) {
                logs.add(log);
                list.add(item(s, log, false));
            }
        }
        Map<String, Object> out = shares(logs);
        out.put("workLogList", page(list, req.num("pageNo", 1), req.num("pageSize", 10)));
        return out;
    }

    /**
     * Attendance of the 7 days ending endDate, from the clockIns: the project's workers (members
     * of its teams), per day the workers who checked in and the check-ins, and the same per team.
     */
    private static Object weekAttendance(Request req, State s) {
        String proId = req.require("projectId");
        LocalDate end = LocalDate.parse(req.require("endDate"));
        List<String> days = new ArrayList<>();
        for (int i = 6; i >= 0; i--) {
            days.add(end.minusDays(i).toString());
        }
        List<Map<String, Object>> teams = new ArrayList<>();
        Set<String> all = new LinkedHashSet<>();
        for (Map<String, Object> org : s.where("orgs", "pro_id", proId)) {
            if (OrgApi.TEAM.equals(OrgApi.orgState(org))) {
                Set<String> members = new LinkedHashSet<>();
                for (Map<String, Object> m : OrgApi.members(s, org)) {
                    members.add(str(m.get("userId")));
                }
                all.addAll(members);
                String[] series = daySeries(s, proId, members, days);
                teams.add(row("gz_name", org.get("po_name"), "count", String.valueOf(members.size()),
                        "week_work", series[0], "week_time", series[1]));
            }
        }
        String[] series = daySeries(s, proId, all, days);
        return row("count", String.valueOf(all.size()), "week_allwork", series[0], "week_alltime", series[1],
                "banzu_list", teams);
    }

    // ------------------------------------------------------------------ self-made work logs

    private static Object addSelfLog(Request req, State s) {
        String uid = req.userId();
        String proId = req.require("projectId");
        String content = req.str("content", "").trim();
        if (content.isEmpty()) {
            throw ApiException.business(400, "请输入工作内容");
        }
        Map<String, Object> m = OrgApi.member(s, proId, uid);
        if (m == null) {
            throw ApiException.business(403, "您不是该项目成员");
        }
        String organId = req.str("organId", "");
        Map<String, Object> saved = s.insert("workRecords", "id", row("projectId", proId, "userId", uid,
                "organId", organId.isEmpty() ? str(m.get("po_id")) : organId, "clockInId", req.str("clockInId", ""),
                "content", content, "gpsAddress", req.str("gpsAddress", ""), "fillInAddress", req.str("fillInAddress", ""),
                "longitude", req.str("longitude", ""), "latitude", req.str("latitude", ""),
                "files", req.str("files", ""), "fileType", req.num("fileType", 0), "createTime", now()));
        return row("id", Integer.parseInt(str(saved.get("id"))));
    }

    /** The user's own work logs in the project, newest first (current: page from 1, size). */
    private static Object selfLogs(Request req, State s) {
        String uid = req.str("userId", req.userId());
        String proId = req.str("projectId", "");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> w : sorted(s.where("workRecords", "userId", uid))) {
            if (proId.isEmpty() || same(w.get("projectId"), proId)) {
                list.add(selfLog(s, w));
            }
        }
        return page(list, req.num("current", 1), req.num("size", 10));
    }

    private static Object removeSelfLog(Request req, State s) {
        Map<String, Object> w = s.get("workRecords", "id", req.require("id"), "记录不存在");
        if (!same(w.get("userId"), req.userId())) {
            throw ApiException.business(403, "只能删除自己的工作记录");
        }
        s.delete("workRecords", "id", w.get("id"));
        return row("id", Integer.parseInt(str(w.get("id"))));
    }

    private static Map<String, Object> selfLog(State s, Map<String, Object> w) {
        Map<String, Object> u = s.find("users", "userId", w.get("userId"));
        Map<String, Object> org = s.find("orgs", "po_id", w.get("organId"));
        return row("id", Integer.parseInt(str(w.get("id"))), "userId", str(w.get("userId")),
                "userName", field(u, "userName"), "sex", field(u, "sex"), "userPic", field(u, "userFace"),
                "organName", org == null ? "" : org.get("po_name"), "content", w.get("content"),
                "fillInAddress", w.get("fillInAddress"), "gpsAddress", w.get("gpsAddress"),
                "createTime", w.get("createTime"), "files", w.get("files"),
                "fileType", Integer.parseInt(str(w.get("fileType"))), "clockInId", str(w.get("clockInId")));
    }

    // ------------------------------------------------------------------ helpers

    private static Map<String, Object> log(State s, String id) {
        return s.get("workLogs", "id", id, "记录不存在");
    }

    private static List<Map<String, Object>> logsOf(State s, String proId) {
        return sorted(s.where("workLogs", "proId", proId));
    }

    private static List<Map<String, Object>> sorted(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>(rows);
        out.sort(NEWEST_FIRST);
        return out;
    }

    /** A record as the lists (pictures as {pic}) or the detail (pictures as URLs) read it. */
    private static Map<String, Object> item(State s, Map<String, Object> log, boolean picObjects) {
        String proId = str(log.get("proId"));
        Map<String, Object> u = s.find("users", "userId", log.get("userId"));
        Map<String, Object> m = OrgApi.member(s, proId, str(log.get("userId")));
        Map<String, Object> org = m == null ? null : s.find("orgs", "po_id", m.get("po_id"));
        Map<String, Object> point = s.find("projectPoints", "pw_id", log.get("pwId"));
        Map<String, Object> parent = point == null ? null : s.find("projectPoints", "pw_id", point.get("pw_pid"));
        Map<String, Object> project = s.find("projects", "pro_id", proId);
        List<Object> pics = new ArrayList<>();
        for (String pic : strings(log.get("pics"))) {
            pics.add(picObjects ? row("pic", pic) : pic);
        }
        List<Map<String, Object>> workers = new ArrayList<>();
        for (String uid : workers(log)) {
            Map<String, Object> w = s.find("users", "userId", uid);
            Map<String, Object> wm = OrgApi.member(s, proId, uid);
            Map<String, Object> team = wm == null ? null : s.find("orgs", "po_id", wm.get("po_id"));
            workers.add(row("uid", uid, "userName", field(w, "userName"), "userPic", field(w, "userFace"),
                    "teamName", team == null ? "" : team.get("po_name")));
        }
        return row("id", str(log.get("id")), "userId", str(log.get("userId")), "userName", field(u, "userName"),
                "userFace", field(u, "userFace"), "wlType", str(log.get("wlType")), "state", str(log.get("state")),
                "createTime", log.get("createTime"), "projectName", project == null ? "" : project.get("p_name"),
                "address", address(log), "lbsName", log.get("lbsName"),
                "latitude", str(log.get("latitude")), "longitude", str(log.get("longitude")),
                "department", org == null ? "" : org.get("po_name"), "content", log.get("content"),
                "pPwName", parent == null ? "" : parent.get("pw_name"), "pwName", point == null ? "" : point.get("pw_name"),
                "starNum", log.get("star"), "severity", log.get("severity"), "safeType", log.get("safeType"),
                "picList", pics, "workerList", workers);
    }

    private static String address(Map<String, Object> log) {
        String address = str(log.get("address"));
        return address == null || address.isEmpty() ? str(log.get("lbsName")) : address;
    }

    /** The search box: the record's text, its author's name, its people's names or its place. */
    private static boolean matches(State s, Map<String, Object> log, String key) {
        List<String> names = new ArrayList<>();
        names.add(field(s.find("users", "userId", log.get("userId")), "userName"));
        for (String uid : workers(log)) {
            names.add(field(s.find("users", "userId", uid), "userName"));
        }
        names.add(str(log.get("content")));
        names.add(address(log));
        for (String n : names) {
            if (n != null && n.contains(key)) {
                return true;
            }
        }
        return false;
    }

    /** True when org is one of poIds or lies under one. */
    private static boolean inAny(State s, String org, List<String> poIds) {
        for (int i = 0; org != null && !org.isEmpty() && i < 10; i++) {
            if (poIds.contains(org)) {
                return true;
            }
            Map<String, Object> row = s.find("orgs", "po_id", org);
            org = row == null ? null : str(row.get("parentId"));
        }
        return false;
    }

    private static List<Map<String, Object>> weekLogs(State s, String proId, String from, String to, String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> log : logsOf(s, proId)) {
            String day = str(log.get("createTime")).substring(0, 10);
            if (same(log.get("wlType"), type) && !same(log.get("state"), "2")
                    && day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
                out.add(log);
            }
        }
        return out;
    }

    /** The teams a record concerns: its check point's team and the teams of its people. */
    private static Set<String> teamsOf(State s, Map<String, Object> log) {
        Set<String> teams = new LinkedHashSet<>();
        Map<String, Object> point = s.find("projectPoints", "pw_id", log.get("pwId"));
        if (point != null && !str(point.get("bz_id")).isEmpty()) {
            teams.add(str(point.get("bz_id")));
        }
        for (String uid : workers(log)) {
            Map<String, Object> m = OrgApi.member(s, str(log.get("proId")), uid);
            Map<String, Object> org = m == null ? null : s.find("orgs", "po_id", m.get("po_id"));
            if (org != null && OrgApi.TEAM.equals(OrgApi.orgState(org))) {
                teams.add(str(org.get("po_id")));
            }
        }
        return teams;
    }

    private static boolean serious(Map<String, Object> log) {
        return QUALITY.equals(str(log.get("wlType"))) ? Integer.parseInt(str(log.get("star"))) <= 2
                : "1".equals(str(log.get("severity")));
    }

    private static Map<String, Object> typeSummary(State s, List<Map<String, Object>> logs) {
        Set<String> teams = new LinkedHashSet<>();
        int serious = 0;
        for (Map<String, Object> log : logs) {
            teams.addAll(teamsOf(s, log));
            serious += serious(log) ? 1 : 0;
        }
        return row("total", String.valueOf(logs.size()), "serious", String.valueOf(serious),
                "team", String.valueOf(teams.size()));
    }

    /** Shares in percent (one decimal) of the stars of quality and the severities of safety records. */
    private static Map<String, Object> shares(List<Map<String, Object>> logs) {
        int[] stars = new int[6];
        int[] severity = new int[4];
        int quality = 0;
        int safety = 0;
        for (Map<String, Object> log : logs) {
            if (QUALITY.equals(str(log.get("wlType")))) {
                stars[Integer.parseInt(str(log.get("star")))]++;
                quality++;
            } else {
                int level = Integer.parseInt(str(log.get("severity")).isEmpty() ? "0" : str(log.get("severity")));
                severity[level]++;
                safety++;
            }
        }
        return row("start", row("onestarp", percent(stars[1], quality), "twostarp", percent(stars[2], quality),
                        "threestarp", percent(stars[3], quality), "fourstarp", percent(stars[4], quality),
                        "fivestarp", percent(stars[5], quality)),
                "seriousproportion", row("serious", percent(severity[1], safety),
                        "ordinary", percent(severity[2], safety), "caution", percent(severity[3], safety)));
    }

    private static double percent(int n, int of) {
        return of == 0 ? 0 : Math.round(n * 1000.0 / of) / 10.0;
    }

    /** Per day: the distinct users of the set who checked in, and their check-ins. */
    private static String[] daySeries(State s, String proId, Set<String> users, List<String> days) {
        StringBuilder workers = new StringBuilder();
        StringBuilder times = new StringBuilder();
        for (String day : days) {
            Set<String> who = new LinkedHashSet<>();
            int count = 0;
            for (Map<String, Object> c : s.where("clockIns", "proId", proId)) {
                if (users.contains(str(c.get("userId"))) && str(c.get("createTime")).startsWith(day)) {
                    who.add(str(c.get("userId")));
                    count++;
                }
            }
            String sep = workers.length() == 0 ? "" : ",";
            workers.append(sep).append(who.size());
            times.append(sep).append(count);
        }
        return new String[]{workers.toString(), times.toString()};
    }

    /** "yyyy-MM" of the year and month fields, or null when either is missing. */
    private static String month(Request req) {
        String year = req.str("year", "");
        String month = req.str("month", "");
        if (year.isEmpty() || month.isEmpty()) {
            return null;
        }
        return String.format("%s-%02d", year, Integer.parseInt(month));
    }

    private static List<String> workers(Map<String, Object> log) {
        return strings(log.get("workers"));
    }

    private static List<String> strings(Object v) {
        List<String> out = new ArrayList<>();
        if (v instanceof List) {
            for (Object o : (List<?>) v) {
                out.add(str(o));
            }
        }
        return out;
    }

    private static List<String> split(String v, String regex) {
        List<String> out = new ArrayList<>();
        for (String p : v.split(regex)) {
            if (!p.trim().isEmpty()) {
                out.add(p.trim());
            }
        }
        return out;
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        page = Math.max(1, page);
        size = Math.max(1, size);
        int from = Math.min(list.size(), (page - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private static String field(Map<String, Object> row, String key) {
        Object v = row == null ? null : row.get(key);
        return v == null ? "" : str(v);
    }

    private static String now() {
        return LocalDateTime.now().format(AttendanceApi.TIME);
    }
}
