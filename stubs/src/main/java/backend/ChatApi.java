/*
 * Serves the chat endpoints from the in-memory State tables and passes group changes and messages
 * to ImServerApi. pushRiskWarnings builds each project's warnings from those same tables, but only
 * when a caller invokes it with a day: nothing in this code schedules it.
 */
package backend;

import com.hyphenate.chat.ImServerApi;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.State.row;
import static backend.State.same;
import static backend.State.str;

/**
 * Endpoints of the chat part: the users of an IM group, joining and quitting the
 * IM group of a project, team or department (with the project), and the project risk warnings: each user's
 * notification settings per project, and the daily run (pushRiskWarnings) that computes the warnings from the
 * project's state and sends them, as the project's work-notice IM account "projectwarn<pro_id>", to the users
 * whose setting for that kind is on.
 * Tables: warnSettings {id, userId, pro_id, typeId, status 1 on / 0 off} (made when a user first lists them),
 * managerChecks {pro_id, userId, checkScore, date} (monthly check scores of the project's managers),
 * clockIns {userId, proId, type 3 in / 4 out, createTime yyyy-MM-dd HH:mm:ss} (the attendance part's check-ins).
 */
public class ChatApi {
    /** Warning kinds: typeId -> name shown in the settings. */
    static final String[] WARN_NAMES = {"", "考勤记录异常：出勤不完整", "考勤记录异常：无出勤记录", "班组人员年龄超标", "管理人员考核不合格"};
    static final int WARN_NOT_COMPLETE = 1, WARN_NO_RECORD = 2, WARN_AGE = 3, WARN_MANAGER_CHECK = 4;
    /** Ages above which men and women may no longer work on a site. */
    static final int MAN_AGE_LIMIT = 60, WOMAN_AGE_LIMIT = 50;
    /** Days without any check-in after which a worker is listed. */
    static final int NO_RECORD_DAYS = 3;
    /** Check scores below this fail. */
    static final int PASS_SCORE = 60;
    static final int POP_MANAGER = 2, POP_FOREMAN = 8, POP_WORKER = 4;

    static void register(Routes r) {
        // The users behind IM user names (comma-separated).
        r.add("api/group/queryUsersInfo", (req, s) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (String id : req.require("userIds").split(",")) {
                Map<String, Object> u = s.find("users", "userId", id.trim());
                if (u != null) {
                    out.add(row("userId", u.get("userId"), "userName", u.get("userName"), "nickName", u.get("nickName"),
                            "userFace", u.get("userFace"), "sex", u.get("sex"), "mobile", u.get("mobile"), "cert", u.get("cert")));
                }
            }
            return out;
        });
        r.add("api/group/joinGroupAndProject", (req, s) -> {
            String[] org = org(s, req.require("groupType"), req.require("id"));
            List<String> ids = userIds(s, req.require("userIds"));
            for (String id : ids) {
                if (!inOrg(s, org, id)) {
                    s.insert("projectUsers", null, row("pro_id", org[2], "userId", id, "pop_type", (double) POP_WORKER,
                            "po_id", "1".equals(org[0]) ? "" : org[1], "pop_intime", LocalDate.now().toString()));
                }
            }
            if (!ImServerApi.addMembers(orgGroup(s, org), ids)) {
                throw ApiException.business(400, "群成员已满");
            }
            return true;
        });
        // Removes the users from the org's group and from the project (type 1) or team/department.
        r.add("api/group/quitGroupAndProject", (req, s) -> {
            String[] org = org(s, req.require("groupType"), req.require("id"));
            List<String> ids = userIds(s, req.require("userIds"));
            for (String id : ids) {
                if (!inOrg(s, org, id)) {
                    throw ApiException.business(404, "该成员不在" + org[3] + "中");
                }
            }
            for (String id : ids) {
                s.table("projectUsers").removeIf(pu -> same(pu.get("userId"), id) && same(pu.get("pro_id"), org[2])
                        && ("1".equals(org[0]) || same(pu.get("po_id"), org[1])));
            }
            ImServerApi.removeMembers(orgGroup(s, org), ids);
            return true;
        });

        r.add("api/riskWarning/getList", (req, s) -> {
            String me = req.userId();
            String proId = req.require("proId");
            Map<String, Object> pu = projectUser(s, proId, me);
            if (pu == null) {
                throw ApiException.business(403, "你不是该项目的成员");
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (int type = 1; type < WARN_NAMES.length; type++) {
                Map<String, Object> set = setting(s, me, proId, type);
                out.add(row("id", set.get("id"), "mName", WARN_NAMES[type], "mUserId", num(me),
                        "mRoleId", num(pu.get("pop_type")), "mAppId", 1, "mStatus", num(set.get("status")),
                        "mTypeId", type, "mProId", num(proId)));
            }
            return out;
        });
        r.add("api/riskWarning/setStatus", (req, s) -> {
            Map<String, Object> set = s.get("warnSettings", "id", req.require("id"), "该预警设置不存在");
            if (!same(set.get("userId"), req.userId())) {
                throw ApiException.business(403, "不能修改他人的预警设置");
            }
            if (projectUser(s, set.get("pro_id"), req.userId()) == null) {
                throw ApiException.business(403, "你已不在该项目中");
            }
            String status = req.require("status");
            if (!"0".equals(status) && !"1".equals(status)) {
                throw ApiException.business(400, "status must be 0 or 1");
            }
            set.put("status", Double.valueOf(status));
            return true;
        });
    }

    /**
     * Whole years from a user's birth date to the day: users.age holds the birth date the app
     * reads (yyyy/MM/dd). -1 when it is unknown.
     */
    static int years(Object birthDate, LocalDate at) {
        String d = str(birthDate);
        if (d == null || !d.matches("\\d{4}/\\d{1,2}/\\d{1,2}")) {
            return -1;
        }
        String[] p = d.split("/");
        LocalDate born = LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        return (int) ChronoUnit.YEARS.between(born, at);
    }

    /**
     * The daily risk-warning run for the given day (what the real server's scheduler does): for each project,
     * the warnings computed from its attendance, its members' ages and its managers' check scores go to the
     * project managers (and a team's warnings to its leader) whose setting for that kind is on.
     * Returns the number of messages sent.
     */
    public static int pushRiskWarnings(State s, String date) {
        // Worked case: a member with one type-3 check-in and no other check-in on the day counts
        // in=1, out=0 and lands in notComplete. A member with no check-in on the day whose newest
        // earlier day is three days back lands in noRecord with days 3.
        int sent = 0;
        for (Map<String, Object> project : s.table("projects")) {
            String proId = str(project.get("pro_id"));
            String from = "projectwarn" + proId;
            List<Map<String, Object>> teamAges = new ArrayList<>();
            for (Map<String, Object> team : s.where("orgs", "pro_id", proId)) {
                if (!"team".equals(team.get("type"))) {
                    continue;
                }
                List<String> to = recipients(s, proId, team);
                Map<String, Object> leader = s.find("users", "userId", team.get("managerId"));
                String leaderName = leader == null ? "" : str(leader.get("userName"));
                List<Map<String, Object>> notComplete = new ArrayList<>();
                List<Map<String, Object>> noRecord = new ArrayList<>();
                int men = 0, women = 0, oldMen = 0, oldWomen = 0;
                for (Map<String, Object> pu : s.where("projectUsers", "po_id", team.get("po_id"))) {
                    Map<String, Object> u = s.find("users", "userId", pu.get("userId"));
                    if (u == null || !same(pu.get("pro_id"), proId)) {
                        continue;
                    }
                    int in = 0, out = 0;
                    String last = str(pu.get("pop_intime"));
                    for (Map<String, Object> a : s.where("clockIns", "userId", u.get("userId"))) {
                        String time = str(a.get("createTime"));
                        if (!same(a.get("proId"), proId) || time == null || time.length() < 10) {
                            continue;
                        }
                        String day = time.substring(0, 10);
                        if (day.equals(date)) {
                            if ("3".equals(str(a.get("type")))) {
                                in++;
                            } else {
                                out++;
                            }
                        }
                        // last starts at pop_intime and moves forward to the newest check-in day
                        // not after date. The yyyy-MM-dd strings are compared as text, which
                        // follows date order only for that fixed-width form.
                        if (day.compareTo(date) <= 0 && (last == null || day.compareTo(last) > 0)) {
                            last = day;
                        }
                    }
                    if (in != out) {
                        notComplete.add(row("realName", u.get("userName"), "enter", in, "out", out));
                    }
                    // A member with no pop_intime and no earlier check-in keeps last null, so they
                    // are never listed as having no record.
                    if (in == 0 && out == 0 && last != null) {
                        long days = ChronoUnit.DAYS.between(LocalDate.parse(last), LocalDate.parse(date));
                        if (days >= NO_RECORD_DAYS) {
                            noRecord.add(row("realName", u.get("userName"), "days", days));
                        }
                    }
                    // years returns -1 for a missing or unreadable birth date, so such a member
                    // still counts toward men or women but never as over the age limit.
                    int age = years(u.get("age"), LocalDate.parse(date));
                    if ("2".equals(str(u.get("sex")))) {
                        women++;
                        oldWomen += age > WOMAN_AGE_LIMIT ? 1 : 0;
                    } else {
                        men++;
                        oldMen += age > MAN_AGE_LIMIT ? 1 : 0;
                    }
                }
                String teamName = str(team.get("po_name"));
                if (!notComplete.isEmpty()) {
                    sent += send(s, from, to, proId, WARN_NOT_COMPLETE, "考勤记录异常", ext("clockInTimesInTodayToLeader",
                            "data", StubServer.GSON.toJson(row("date", date, "organName", teamName, "leaderRealName", leaderName,
                                    "workTypeName", teamName, "details", notComplete))));
                }
                if (!noRecord.isEmpty()) {
                    sent += send(s, from, to, proId, WARN_NO_RECORD, "考勤记录异常", ext("clockInDaysToLeader",
                            "data", StubServer.GSON.toJson(row("date", date, "organName", teamName, "leaderRealName", leaderName,
                                    "workTypeName", teamName, "details", noRecord))));
                }
                if (oldMen + oldWomen > 0) {
                    String manPercent = percentText(oldMen, men);
                    String womanPercent = percentText(oldWomen, women);
                    teamAges.add(row("orgClassName", teamName, "manPercent", manPercent, "womanPercent", womanPercent));
                    if (leader != null) {
                        sent += send(s, from, leaderOnly(s, proId, leader), proId, WARN_AGE, "班组人员年龄超标", ext("ageWarning",
                                "role", "classManager", "date", date, "organName", teamName,
                                "men", oldMen > 0 ? manPercent : "", "women", oldWomen > 0 ? womanPercent : ""));
                    }
                }
            }
            List<String> managers = managers(s, proId);
            if (!teamAges.isEmpty()) {
                sent += send(s, from, managers, proId, WARN_AGE, "班组人员年龄超标", ext("ageWarning", "role", "projectManager",
                        "date", date, "projectName", str(project.get("p_name")), "infoList", StubServer.GSON.toJson(teamAges)));
            }
            sent += pushManagerChecks(s, project, from, managers);
        }
        return sent;
    }

    /** The managers' check scores of the latest month checked: the share that failed, with each manager's score. */
    private static int pushManagerChecks(State s, Map<String, Object> project, String from, List<String> managers) {
        String proId = str(project.get("pro_id"));
        String latest = null;
        for (Map<String, Object> c : s.where("managerChecks", "pro_id", proId)) {
            if (latest == null || str(c.get("date")).compareTo(latest) > 0) {
                latest = str(c.get("date"));
            }
        }
        if (latest == null) {
            return 0;
        }
        List<Map<String, Object>> infos = new ArrayList<>();
        int fail = 0;
        for (Map<String, Object> c : s.where("managerChecks", "pro_id", proId)) {
            if (!latest.equals(str(c.get("date")))) {
                continue;
            }
            Map<String, Object> u = s.find("users", "userId", c.get("userId"));
            int score = (int) num(c.get("checkScore"));
            boolean pass = score >= PASS_SCORE;
            fail += pass ? 0 : 1;
            infos.add(row("projectId", num(proId), "projectName", project.get("p_name"), "userId", num(c.get("userId")),
                    "managerInfo", u == null ? "" : u.get("userName"), "checkScore", score, "checkRate", pass ? "合格" : "不合格",
                    "date", latest));
        }
        if (fail == 0) {
            return 0;
        }
        return send(s, from, managers, proId, WARN_MANAGER_CHECK, "管理人员考核", ext("projectWarning_manage_count",
                "data", StubServer.GSON.toJson(row("date", latest, "projectInfo", project.get("p_name"), "failNum", fail,
                        "failCale", percent(fail, infos.size()), "managerInfos", infos))));
    }

    /** Sends the warning to each user whose setting for the kind is on; returns how many got it. */
    private static int send(State s, String from, List<String> to, String proId, int type, String text, Map<String, String> ext) {
        int n = 0;
        ext.put("myUserName", s.get("projects", "pro_id", proId, "no project").get("p_name") + "");
        for (String userId : to) {
            // setting inserts an "on" row when none exists. A recipient who never listed their
            // settings therefore still gets the warning, and the run adds that row to
            // warnSettings.
            if (num(setting(s, userId, proId, type).get("status")) == 1) {
                ImServerApi.sendText(from, userId, text, ext);
                n++;
            }
        }
        return n;
    }

    private static Map<String, String> ext(String type, String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("type", type);
        // Values are taken as key, value pairs. A trailing key without a value is dropped.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    /** The user's setting of one warning kind in the project, made (on) when it does not exist yet. */
    private static Map<String, Object> setting(State s, String userId, String proId, int type) {
        for (Map<String, Object> set : s.where("warnSettings", "userId", userId)) {
            if (same(set.get("pro_id"), proId) && num(set.get("typeId")) == type) {
                return set;
            }
        }
        return s.insert("warnSettings", "id", row("userId", userId, "pro_id", proId, "typeId", (double) type, "status", 1.0));
    }

    private static List<String> managers(State s, String proId) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> pu : s.where("projectUsers", "pro_id", proId)) {
            if (num(pu.get("pop_type")) == POP_MANAGER && !out.contains(str(pu.get("userId")))) {
                out.add(str(pu.get("userId")));
            }
        }
        return out;
    }

    /** A team's attendance warnings go to the project managers and the team's leader. */
    private static List<String> recipients(State s, String proId, Map<String, Object> team) {
        List<String> out = managers(s, proId);
        String leader = str(team.get("managerId"));
        if (leader != null && !leader.isEmpty() && projectUser(s, proId, leader) != null && !out.contains(leader)) {
            out.add(leader);
        }
        return out;
    }

    private static List<String> leaderOnly(State s, String proId, Map<String, Object> leader) {
        List<String> out = new ArrayList<>();
        if (projectUser(s, proId, leader.get("userId")) != null) {
            out.add(str(leader.get("userId")));
        }
        return out;
    }

    private static Map<String, Object> projectUser(State s, Object proId, Object userId) {
        for (Map<String, Object> pu : s.where("projectUsers", "pro_id", proId)) {
            if (same(pu.get("userId"), userId)) {
                return pu;
            }
        }
        return null;
    }

    /** groupType 1 project, 2 team, 3 department with its id: {type, id, pro_id, name}. */
    private static String[] org(State s, String groupType, String id) {
        if ("1".equals(groupType)) {
            Map<String, Object> p = s.get("projects", "pro_id", id, "项目不存在");
            return new String[]{groupType, id, id, str(p.get("p_name"))};
        }
        if ("2".equals(groupType) || "3".equals(groupType)) {
            Map<String, Object> o = s.get("orgs", "po_id", id, "班组或部门不存在");
            return new String[]{groupType, id, str(o.get("pro_id")), str(o.get("po_name"))};
        }
        throw ApiException.business(400, "groupType must be 1, 2 or 3");
    }

    private static boolean inOrg(State s, String[] org, String userId) {
        Map<String, Object> pu = projectUser(s, org[2], userId);
        if ("1".equals(org[0])) {
            return pu != null;
        }
        for (Map<String, Object> row : s.where("projectUsers", "po_id", org[1])) {
            if (same(row.get("userId"), userId)) {
                return true;
            }
        }
        return false;
    }

    /** The IM group of a project, team or department, made by the server (owned by its manager) when missing. */
    static String orgGroup(State s, String[] org) {
        String description = StubServer.GSON.toJson(row("id", org[1], "groupType", org[0],
                "projectName", str(s.get("projects", "pro_id", org[2], "项目不存在").get("p_name"))));
        String groupId = ImServerApi.findGroup(description);
        if (groupId == null) {
            String owner = "1".equals(org[0]) ? str(s.find("projects", "pro_id", org[2]).get("p_principal"))
                    : str(s.find("orgs", "po_id", org[1]).get("managerId"));
            if (owner == null || owner.isEmpty()) {
                owner = str(s.find("projects", "pro_id", org[2]).get("p_principal"));
            }
            groupId = ImServerApi.createGroup(owner, org[3], description);
        }
        return groupId;
    }

    private static List<String> userIds(State s, String joined) {
        List<String> ids = new ArrayList<>();
        for (String id : Arrays.asList(joined.split(","))) {
            s.get("users", "userId", id.trim(), "用户不存在");
            ids.add(id.trim());
        }
        return ids;
    }

    private static String percent(int part, int whole) {
        // The percentage is rounded to a whole number, for example 1 failed of 3 gives "33". A
        // whole of 0 gives "0" rather than dividing by zero.
        return whole == 0 ? "0" : String.valueOf(Math.round(part * 100.0 / whole));
    }

    private static String percentText(int part, int whole) {
        return percent(part, whole) + "%";
    }

    private static double num(Object v) {
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        try {
            return Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
