package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.State.row;
import static backend.State.same;
import static backend.State.str;

/**
 * Endpoints of the evaluation part: credit events (a reward or a penalty for some workers, with
 * photos), spot checks of a team at project points (four scores), the skill assessment overview
 * and a worker's records and card.
 *
 * Tables: creditEventTypes (x_type, name, x_state: 1 reward, 2 penalty); creditEvents (xl_id,
 * pro_id, x_uid the scorer, workers "3,4", x_type, x_fen, x_state, x_sh: 1 pending, 2 reviewed,
 * x_content, x_pic comma-joined file paths, x_intime); evaluations (el_id, pro_id, e_poid the team,
 * pw_ids "411,412", e_puid the scorer, e_ptype the scorer's position, e_type1..4_fen points out of
 * 30/30/20/20, e_fen their sum, e_typeN_content, e_typeN_pic, workers, e_intime).
 * A worker's scores live on the user row, where other parts read them: creditScore is
 * CREDIT_BASE plus the reviewed rewards minus the reviewed penalties (0..100); skillScore is the
 * mean total of the spot checks the worker was scored in.
 */
class EvaluationApi {
    static final int CREDIT_BASE = 90;
    /** Full points of the four spot-check scores: progress, quality, civilized work, cooperation. */
    static final int[] TYPE_FULL = {30, 30, 20, 20};
    /** Positions that may add credit events (project manager, person in charge). */
    static final List<String> CREDIT_POSITIONS = Arrays.asList("120", "121");
    /** Positions that may score a spot check. */
    static final List<String> SKILL_POSITIONS = Arrays.asList("117", "118", "119", "120", "121");

    static void register(Routes r) {
        r.add("api/v100/xy_add.asp", EvaluationApi::addCreditEvent);
        r.add("api/v100/xy_list.asp", EvaluationApi::creditEventList);
        r.add("api/v100/xy_list_content.asp", (req, s) ->
                creditEventJson(s, s.get("creditEvents", "xl_id", req.require("xl_id"), "记录不存在"), true));
        r.add("api/v100/gr_xy_list.asp", EvaluationApi::workerCreditList);
        r.add("api/v100/eva_add.asp", EvaluationApi::addEvaluation);
        r.add("api/v100/eva_list.asp", EvaluationApi::evaluationList);
        r.add("api/v100/eva_list_content.asp", (req, s) ->
                evaluationJson(s, s.get("evaluations", "el_id", req.require("el_id"), "评分记录不存在")));
        r.add("api/v100/eva_work.asp", EvaluationApi::skillOverview);
        r.add("api/v100/eva_work_list.asp", EvaluationApi::skillPoint);
        r.add("api/v100/gr_eva_list.asp", EvaluationApi::workerSkillList);
        r.add("api/v100/gr_userinfo.asp", EvaluationApi::workerInfo);
    }

    // ---------------------------------------------------------------- credit events

    private static Object addCreditEvent(Request req, State s) {
        String uid = MoneyApi.uid(req, "u_id");
        String proId = req.require("pro_id");
        Map<String, Object> scorer = OrgApi.member(s, proId, uid);
        if (scorer == null || !CREDIT_POSITIONS.contains(str(scorer.get("p_type")))) {
            throw ApiException.business(403, "您没有记录信用事件的权限");
        }
        List<String> workers = ids(req.str("gr_u_id", ""));
        if (workers.isEmpty()) {
            throw ApiException.business(400, "请选择涉事人员");
        }
        for (String w : workers) {
            if (OrgApi.member(s, proId, w) == null) {
                throw ApiException.business(400, "涉事人员不在本项目中");
            }
        }
        int fen = (int) MoneyApi.num(req.str("x_fen"));
        if (fen <= 0 || fen > 100) {
            throw ApiException.business(400, "分数应在1到100之间");
        }
        Map<String, Object> type = s.get("creditEventTypes", "x_type", req.require("x_type"), "事件类型不存在");
        List<String> pics = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            String pic = savePicture(req, s, "x_pic" + i);
            if (pic != null) {
                pics.add(pic);
            }
        }
        Map<String, Object> e = s.insert("creditEvents", "xl_id", row("pro_id", proId, "x_uid", uid,
                "workers", String.join(",", workers), "x_type", str(type.get("x_type")), "x_fen", String.valueOf(fen),
                "x_state", str(type.get("x_state")), "x_sh", "2", "x_content", req.str("x_content", ""),
                "x_pic", String.join(",", pics), "x_intime", MoneyApi.now()));
        for (String w : workers) {
            updateCreditScore(s, w);
        }
        return row("xl_id", str(e.get("xl_id")));
    }

    /**
     * The records of a project, or with pro_id "0" the platform's list of malicious events (the
     * penalties of every project); reviewed ones only when x_sh is given; is_my 1 keeps those
     * about the user. Filters: s_key, x_type, x_fen1..x_fen2,
     * x_intime1..x_intime2 (yyyy-MM-dd); newest first, a page at a time.
     */
    private static Object creditEventList(Request req, State s) {
        String uid = MoneyApi.uid(req, "u_id");
        String proId = req.str("pro_id", "0");
        boolean mine = "1".equals(req.str("is_my"));
        String key = req.str("s_key", "").trim();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> e : s.table("creditEvents")) {
            if (!"0".equals(proId) && !same(e.get("pro_id"), proId) || "0".equals(proId) && !same(e.get("x_state"), "2")
                    || !req.str("x_sh", "").isEmpty() && !same(e.get("x_sh"), req.str("x_sh"))
                    || mine && !ids(str(e.get("workers"))).contains(uid)
                    || !req.str("x_type", "").isEmpty() && !same(e.get("x_type"), req.str("x_type"))
                    || !inRange(MoneyApi.num(e.get("x_fen")), req.str("x_fen1", ""), req.str("x_fen2", ""))
                    || !inDates(str(e.get("x_intime")), req.str("x_intime1", ""), req.str("x_intime2", ""))) {
                continue;
            }
            Map<String, Object> json = creditEventJson(s, e, false);
            if (!key.isEmpty() && !String.valueOf(json).contains(key)) {
                continue;
            }
            list.add(json);
        }
        list.sort((a, b) -> str(b.get("x_intime")).compareTo(str(a.get("x_intime"))));
        return row("xy_list", page(list, req));
    }

    private static Map<String, Object> creditEventJson(State s, Map<String, Object> e, boolean detail) {
        Map<String, Object> scorer = s.find("users", "userId", e.get("x_uid"));
        Map<String, Object> type = s.find("creditEventTypes", "x_type", e.get("x_type"));
        Map<String, Object> project = s.find("projects", "pro_id", e.get("pro_id"));
        List<Map<String, Object>> workers = new ArrayList<>();
        for (String w : ids(str(e.get("workers")))) {
            Map<String, Object> u = s.find("users", "userId", w);
            if (u != null) {
                workers.add(row("worker_uid", w, "u_name", field(u, "nickName"), "u_realname", field(u, "userName"),
                        "u_sex", field(u, "sex"), "u_pic", field(u, "userFace"),
                        "u_xyf", field(u, "creditScore"), "u_jnf", field(u, "skillScore")));
            }
        }
        String state = str(e.get("x_state"));
        Map<String, Object> json = row("xl_id", str(e.get("xl_id")), "x_uid", str(e.get("x_uid")),
                "u_name", field(scorer, "nickName"), "u_realname", field(scorer, "userName"),
                "x_type", str(e.get("x_type")), "x_typename", type == null ? "" : type.get("name"),
                "x_intime", str(e.get("x_intime")), "x_fen", str(e.get("x_fen")),
                "x_state", state, "x_statename", "1".equals(state) ? "加分" : "减分",
                "x_sh", str(e.get("x_sh")), "x_shname", "2".equals(str(e.get("x_sh"))) ? "已审核" : "待审核",
                "p_name", project == null ? "" : project.get("p_name"), "worker_list", workers);
        if (detail) {
            json.put("x_content", str(e.get("x_content")));
            json.put("x_pic", str(e.get("x_pic")));
            json.put("pro_id", str(e.get("pro_id")));
        }
        return json;
    }

    /** The reviewed credit events of a worker (gr_uid, else the user), in a year/month range. */
    private static Object workerCreditList(Request req, State s) {
        String worker = MoneyApi.uid(req, "gr_uid");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> e : s.table("creditEvents")) {
            if (same(e.get("x_sh"), "2") && ids(str(e.get("workers"))).contains(worker)
                    && inMonths(str(e.get("x_intime")), req)) {
                Map<String, Object> type = s.find("creditEventTypes", "x_type", e.get("x_type"));
                list.add(row("creditId", str(e.get("xl_id")), "creditTime", day(str(e.get("x_intime"))),
                        "creditEventContent", type == null ? "" : type.get("name"),
                        "state", str(e.get("x_state")), "grade", str(e.get("x_fen"))));
            }
        }
        list.sort((a, b) -> str(b.get("creditTime")).compareTo(str(a.get("creditTime"))));
        return row("creditList", page(list, req));
    }

    /** CREDIT_BASE plus the worker's reviewed rewards minus the reviewed penalties, kept in 0..100. */
    static void updateCreditScore(State s, String userId) {
        Map<String, Object> u = s.find("users", "userId", userId);
        if (u == null) {
            return;
        }
        double score = CREDIT_BASE;
        for (Map<String, Object> e : s.table("creditEvents")) {
            if (same(e.get("x_sh"), "2") && ids(str(e.get("workers"))).contains(userId)) {
                score += (same(e.get("x_state"), "1") ? 1 : -1) * MoneyApi.num(e.get("x_fen"));
            }
        }
        u.put("creditScore", String.valueOf((int) Math.max(0, Math.min(100, score))));
    }

    // ---------------------------------------------------------------- spot checks

    /**
     * A spot check of a team at some points: each e_typeN_fen is a star rating 0..5, stored as
     * points of that score's full points (30, 30, 20, 20); the team's members are scored with it.
     */
    private static Object addEvaluation(Request req, State s) {
        String uid = MoneyApi.uid(req, "u_id");
        String proId = req.require("pro_id");
        Map<String, Object> scorer = OrgApi.member(s, proId, uid);
        if (scorer == null || !SKILL_POSITIONS.contains(str(scorer.get("p_type")))) {
            throw ApiException.business(403, "您没有评分的权限");
        }
        if (req.str("e_poid", "").isEmpty()) {
            throw ApiException.business(400, "请选择考核班组");
        }
        Map<String, Object> team = s.get("orgs", "po_id", req.str("e_poid"), "班组不存在");
        if (!same(team.get("pro_id"), proId)) {
            throw ApiException.business(400, "班组不属于该项目");
        }
        List<String> points = ids(req.str("pw_id", ""));
        if (points.isEmpty()) {
            throw ApiException.business(400, "请选择考核项目");
        }
        for (String p : points) {
            s.get("projectPoints", "pw_id", p, "考核项目不存在");
        }
        Map<String, Object> e = row("pro_id", proId, "e_poid", str(team.get("po_id")), "pw_ids", String.join(",", points),
                "e_puid", uid, "e_ptype", str(scorer.get("p_type")));
        int total = 0;
        for (int t = 1; t <= 4; t++) {
            double stars = MoneyApi.num(req.str("e_type" + t + "_fen"));
            if (stars <= 0 || stars > 5) {
                throw ApiException.business(400, "请为每一项评分");
            }
            int fen = (int) Math.round(stars / 5 * TYPE_FULL[t - 1]);
            total += fen;
            e.put("e_type" + t + "_fen", String.valueOf(fen));
            e.put("e_type" + t + "_content", req.str("e_type" + t + "_content", ""));
            List<String> pics = new ArrayList<>();
            for (int i = (t - 1) * 5 + 1; i <= t * 5; i++) {
                String pic = savePicture(req, s, "e_type_pic" + i);
                if (pic != null) {
                    pics.add(pic);
                }
            }
            e.put("e_type" + t + "_pic", String.join(",", pics));
        }
        e.put("e_fen", String.valueOf(total));
        List<String> workers = new ArrayList<>();
        for (Map<String, Object> m : OrgApi.members(s, team)) {
            workers.add(str(m.get("userId")));
        }
        e.put("workers", String.join(",", workers));
        e.put("e_intime", MoneyApi.now());
        s.insert("evaluations", "el_id", e);
        for (String w : workers) {
            updateSkillScore(s, w);
        }
        return row("el_id", str(e.get("el_id")));
    }

    /**
     * The spot checks of the project; is_my 1 keeps those the user made, was scored in or whose
     * team the user leads. Filters: e_poid, s_key, fen1..fen2, e_intime1..e_intime2.
     */
    private static Object evaluationList(Request req, State s) {
        String uid = MoneyApi.uid(req, "u_id");
        String proId = OrgApi.project(req, s);
        boolean mine = "1".equals(req.str("is_my"));
        String key = req.str("s_key", "").trim();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> e : s.where("evaluations", "pro_id", proId)) {
            Map<String, Object> team = s.find("orgs", "po_id", e.get("e_poid"));
            if (mine && !same(e.get("e_puid"), uid) && !ids(str(e.get("workers"))).contains(uid)
                    && !(team != null && same(team.get("managerId"), uid))
                    || !req.str("e_poid", "").isEmpty() && !same(e.get("e_poid"), req.str("e_poid"))
                    || !inRange(MoneyApi.num(e.get("e_fen")), req.str("fen1", ""), req.str("fen2", ""))
                    || !inDates(str(e.get("e_intime")), req.str("e_intime1", ""), req.str("e_intime2", ""))) {
                continue;
            }
            Map<String, Object> json = evaluationJson(s, e);
            if (!key.isEmpty() && !String.valueOf(json).contains(key)) {
                continue;
            }
            list.add(json);
        }
        list.sort((a, b) -> str(b.get("e_intime")).compareTo(str(a.get("e_intime"))));
        return row("eva_list", page(list, req));
    }

    private static Map<String, Object> evaluationJson(State s, Map<String, Object> e) {
        Map<String, Object> team = s.find("orgs", "po_id", e.get("e_poid"));
        Map<String, Object> scorer = s.find("users", "userId", e.get("e_puid"));
        Map<String, Object> foreman = team == null ? null : s.find("users", "userId", team.get("managerId"));
        String gzId = team == null ? "" : str(team.get("gz_id") != null ? team.get("gz_id") : team.get("po_gzid"));
        Map<String, Object> workType = s.find("workTypes", "gz_id", gzId);
        Map<String, Object> json = row("el_id", str(e.get("el_id")), "e_intime", str(e.get("e_intime")),
                "e_poid", str(e.get("e_poid")), "po_name", team == null ? "" : team.get("po_name"),
                "e_fen", str(e.get("e_fen")), "e_ptype", str(e.get("e_ptype")),
                "e_ptypename", OrgApi.keyName(s, "11", str(e.get("e_ptype"))), "e_puid", str(e.get("e_puid")),
                "u_name", field(scorer, "nickName"), "u_realname", field(scorer, "userName"),
                "banzuzhang_u_name", field(foreman, "nickName"), "banzuzhang_u_realname", field(foreman, "userName"),
                "po_gzid", gzId == null ? "" : gzId, "po_gzname", workType == null ? "" : workType.get("gz_name"));
        for (int t = 1; t <= 4; t++) {
            json.put("e_type" + t + "_fen", str(e.get("e_type" + t + "_fen")));
            json.put("e_type" + t + "_content", str(e.get("e_type" + t + "_content")));
            json.put("e_type" + t + "_pic", str(e.get("e_type" + t + "_pic")));
        }
        List<Map<String, Object>> works = new ArrayList<>();
        for (String p : ids(str(e.get("pw_ids")))) {
            Map<String, Object> point = s.find("projectPoints", "pw_id", p);
            Map<String, Object> top = point == null ? null : s.find("projectPoints", "pw_id", point.get("pw_pid"));
            works.add(row("pw_id", p, "pw_name", field(point, "pw_name"), "f_pw_name", field(top, "pw_name")));
        }
        json.put("work_list", works);
        return json;
    }

    /** The project's points by first-level point, with how many teams were scored at each. */
    private static Object skillOverview(Request req, State s) {
        String proId = OrgApi.project(req, s);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> top : s.where("projectPoints", "pro_id", proId)) {
            if (!field(top, "pw_pid").isEmpty()) {
                continue;
            }
            List<Map<String, Object>> children = new ArrayList<>();
            for (Map<String, Object> p : s.where("projectPoints", "pw_pid", top.get("pw_id"))) {
                List<Map<String, Object>> evaluations = evaluationsAt(s, str(p.get("pw_id")));
                Set<String> teams = new LinkedHashSet<>();
                for (Map<String, Object> e : evaluations) {
                    teams.add(str(e.get("e_poid")));
                }
                children.add(row("pw_id", str(p.get("pw_id")), "pw_name", p.get("pw_name"),
                        "banzu_count", String.valueOf(teams.size()),
                        "pingfen_type", evaluations.isEmpty() ? "1" : "2",
                        "pingfen_typename", evaluations.isEmpty() ? "未评分" : "已评分",
                        "pingfen_cishu", String.valueOf(evaluations.size())));
            }
            list.add(row("top_pw_id", str(top.get("pw_id")), "top_pw_name", top.get("pw_name"), "pw_jcd_list", children));
        }
        return row("pw_list", list);
    }

    /** One point: the teams scored at it, each with its spot checks there. */
    private static Object skillPoint(Request req, State s) {
        Map<String, Object> point = s.get("projectPoints", "pw_id", req.require("pw_pid"), "考核点不存在");
        Map<String, Object> top = s.find("projectPoints", "pw_id", point.get("pw_pid"));
        List<Map<String, Object>> teams = new ArrayList<>();
        for (Map<String, Object> e : evaluationsAt(s, str(point.get("pw_id")))) {
            Map<String, Object> team = null;
            for (Map<String, Object> t : teams) {
                if (same(t.get("e_poid"), e.get("e_poid"))) {
                    team = t;
                }
            }
            if (team == null) {
                Map<String, Object> org = s.find("orgs", "po_id", e.get("e_poid"));
                team = row("e_poid", str(e.get("e_poid")), "po_name", field(org, "po_name"), "fen_list", new ArrayList<>());
                teams.add(team);
            }
            Map<String, Object> scorer = s.find("users", "userId", e.get("e_puid"));
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> fen = (List<Map<String, Object>>) team.get("fen_list");
            fen.add(row("el_id", str(e.get("el_id")), "e_puid", str(e.get("e_puid")),
                    "u_name", field(scorer, "nickName"), "u_realname", field(scorer, "userName"),
                    "e_ptype", str(e.get("e_ptype")), "e_ptype_name", OrgApi.keyName(s, "11", str(e.get("e_ptype"))),
                    "e_intime", str(e.get("e_intime")), "e_type1_fen", str(e.get("e_type1_fen")),
                    "e_type2_fen", str(e.get("e_type2_fen")), "e_type3_fen", str(e.get("e_type3_fen")),
                    "e_type4_fen", str(e.get("e_type4_fen")), "e_fen", str(e.get("e_fen"))));
        }
        return row("f_pw_name", field(top, "pw_name"), "pw_name", point.get("pw_name"), "banzu_list", teams);
    }

    private static List<Map<String, Object>> evaluationsAt(State s, String pwId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : s.table("evaluations")) {
            if (ids(str(e.get("pw_ids"))).contains(pwId)) {
                out.add(e);
            }
        }
        return out;
    }

    /** The spot checks a worker (gr_uid, else the user) was scored in, in a year/month range. */
    private static Object workerSkillList(Request req, State s) {
        String worker = MoneyApi.uid(req, "gr_uid");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> e : s.table("evaluations")) {
            if (ids(str(e.get("workers"))).contains(worker) && inMonths(str(e.get("e_intime")), req)) {
                Map<String, Object> json = evaluationJson(s, e);
                List<String> names = new ArrayList<>();
                for (Object w : (List<?>) json.get("work_list")) {
                    names.add(((Map<?, ?>) w).get("f_pw_name") + " " + ((Map<?, ?>) w).get("pw_name"));
                }
                list.add(row("creditId", str(e.get("el_id")), "skillTime", day(str(e.get("e_intime"))),
                        "proName", json.get("po_name"), "proContent", String.join("，", names),
                        "skillGrade", str(e.get("e_fen"))));
            }
        }
        list.sort((a, b) -> str(b.get("skillTime")).compareTo(str(a.get("skillTime"))));
        return row("creditList", page(list, req));
    }

    /** The mean total of the worker's spot checks, rounded; unchanged while there is none. */
    static void updateSkillScore(State s, String userId) {
        Map<String, Object> u = s.find("users", "userId", userId);
        int n = 0;
        double sum = 0;
        for (Map<String, Object> e : s.table("evaluations")) {
            if (ids(str(e.get("workers"))).contains(userId)) {
                sum += MoneyApi.num(e.get("e_fen"));
                n++;
            }
        }
        if (u != null && n > 0) {
            u.put("skillScore", String.valueOf(Math.round(sum / n)));
        }
    }

    // ---------------------------------------------------------------- worker card

    /** A worker's card: name, phone, ID number, role and work type in the project. */
    private static Object workerInfo(Request req, State s) {
        Map<String, Object> u = s.get("users", "userId", req.require("gr_uid"), "用户不存在");
        Map<String, Object> m = OrgApi.member(s, req.str("pro_id", ""), str(u.get("userId")));
        if (m == null) {
            m = s.find("projectUsers", "userId", u.get("userId"));
        }
        Map<String, Object> team = m == null ? null : s.find("orgs", "po_id", m.get("po_id"));
        String gzId = team == null ? "" : str(team.get("gz_id") != null ? team.get("gz_id") : team.get("po_gzid"));
        Map<String, Object> workType = s.find("workTypes", "gz_id", gzId);
        return row("userName", field(u, "userName"), "sex", field(u, "sex"), "userFace", field(u, "userFace"),
                "mobile", field(u, "mobile"), "identity", OrgApi.maskIdNumber(field(u, "identity")),
                "userType", m == null ? "" : OrgApi.roleName(str(m.get("pop_type"))),
                "workType", workType == null ? "" : workType.get("gz_name"),
                "creditScore", field(u, "creditScore"), "skillScore", field(u, "skillScore"));
    }

    // ---------------------------------------------------------------- helpers

    /** Stores an uploaded file under a new key; its path is relative to the server (KtpApi.getServerUrl). */
    private static String savePicture(Request req, State s, String field) {
        byte[] data = req.files.get(field);
        if (data == null) {
            return null;
        }
        String key = "evaluation/" + s.newId() + ".jpg";
        s.putFile(key, data);
        return "qiniu/file/" + key;
    }

    private static boolean inRange(double v, String low, String high) {
        return (low.isEmpty() || v >= MoneyApi.num(low)) && (high.isEmpty() || v <= MoneyApi.num(high));
    }

    /** Whether a "yyyy/MM/dd HH:mm:ss" time falls on or between two "yyyy-MM-dd" days (empty: open). */
    private static boolean inDates(String time, String from, String to) {
        String d = day(time);
        return (from.isEmpty() || d.compareTo(from) >= 0) && (to.isEmpty() || d.compareTo(to) <= 0);
    }

    /** Whether the time falls in year1/month1 .. year2/month2 (either end may be absent). */
    private static boolean inMonths(String time, Request req) {
        String d = day(time);
        if (d.length() < 7) {
            return false;
        }
        int ym = Integer.parseInt(d.substring(0, 4)) * 100 + Integer.parseInt(d.substring(5, 7));
        int from = yearMonth(req.str("year1", ""), req.str("month1", ""), false);
        int to = yearMonth(req.str("year2", ""), req.str("month2", ""), true);
        return ym >= from && ym <= to;
    }

    private static int yearMonth(String year, String month, boolean end) {
        if (year.isEmpty()) {
            return end ? Integer.MAX_VALUE : 0;
        }
        int y = Integer.parseInt(year.trim());
        return y * 100 + (month.isEmpty() ? (end ? 12 : 1) : Integer.parseInt(month.trim()));
    }

    /** "2026/05/12 09:00:00" -> "2026-05-12". */
    private static String day(String time) {
        if (time == null || time.length() < 10) {
            return "";
        }
        return time.substring(0, 10).replace('/', '-');
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> list, Request req) {
        int size = Math.max(1, req.num("pagec", 20));
        int from = (Math.max(1, req.num("page", 1)) - 1) * size;
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
    }

    private static List<String> ids(String joined) {
        List<String> out = new ArrayList<>();
        for (String id : (joined == null ? "" : joined).split(",")) {
            if (!id.trim().isEmpty()) {
                out.add(id.trim());
            }
        }
        return out;
    }

    private static String field(Map<String, Object> row, String key) {
        Object v = row == null ? null : row.get(key);
        return v == null ? "" : str(v);
    }
}
