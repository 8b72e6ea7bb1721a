/*
 * Serves the org routes that register binds to handlers: a project's tree of departments and
 * teams, its memberships in "projectUsers", the key dictionary, check-in areas, project points,
 * and a few statistics and searches. Every handler takes the Request and the State, reads and
 * changes State's tables of maps in place, and returns a row map, a list or an empty string, or
 * throws an ApiException business error with a status number and a message. Most handlers find
 * their project through project(), which takes pro_id, projectId or proId from the request and
 * otherwise uses the current user's first membership. A membership ties a user to one project and
 * one org through po_id, so join refuses a user who is already in the project, and deleting,
 * moving or demoting a member clears the org's managerId through leave when that user was its
 * manager. popId gives a membership its id the first time the id is read.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static backend.State.row;
import static backend.State.same;
import static backend.State.str;

/**
 * Endpoints of the org part: the project's org tree (table "orgs": departments and teams with their
 * managers), its members (core table "projectUsers", one row per user and project, with po_id, pop_type,
 * pop_id and the position p_type), the key dictionary ("keyContents"), the project's check-in areas
 * ("checkInAreas": pro_id, lat, lng, radius, in order) and project points ("projectPoints": pw_id,
 * pro_id, pw_pid, pw_name, bz_id).
 */
class OrgApi {
    static final String DEPARTMENT = "1";
    static final String TEAM = "2";

    static void register(Routes r) {
        // Org tree with members (OrgBaseModel.requestOrgById, contacts, pickers).
        r.add("api/v100/organ_per_list.asp", OrgApi::orgList);
        // One team: its manager, its points and its workers.
        r.add("api/v100/index_bzlist.asp", OrgApi::teamInfo);
        r.add("api/organ/create", (req, s) -> createOrg(req, s, req.str("poState"), req.str("poName"),
                req.str("proId"), req.str("poGzid"), req.str("poFzr"), req.str("poKqzt"), req.str("poRzzt"),
                req.str("poWzzt")));
        r.add("api/v100/organ_add.asp", (req, s) -> createOrg(req, s, req.str("po_state"), req.str("po_name"),
                req.str("pro_id"), req.str("po_gzid"), req.str("po_fzr"), req.str("po_kqzt"), req.str("po_rzzt"),
                req.str("po_wzzt")));
        r.add("api/organ/updateOrgan", OrgApi::editOrg);
        r.add("api/organ/remove", OrgApi::removeOrg);
        r.add("api/v100/key_content.asp", OrgApi::keyContent);
        r.add("api/proOrganPer/createByIdCardOrErCode", OrgApi::addByIdCardOrCode);
        r.add("api/shareAndInvite/judgePhoneIfRegister", OrgApi::contactStatus);
        r.add("api/shareAndInvite/joinKtpFamilyByMobile", OrgApi::joinByMobile);
        r.add("api/shareAndInvite/joinKtpFamilyByUserIds", OrgApi::joinByUserIds);
        r.add("api/proOrganPer/delete", OrgApi::deleteMembers);
        r.add("api/v100/organ_per_edit.asp", OrgApi::editMember);
        r.add("api/v100/organ_per_move.asp", OrgApi::moveMembers);
        r.add("api/organUser/setOrganLeader", OrgApi::setLeader);
        r.add("api/v100/project_edit.asp", OrgApi::editCheckInAreas);
        r.add("api/v100/zj_sj_dk.asp", OrgApi::checkInAreasOfDay);
        r.add("api/v100/pro_work.asp", OrgApi::pointList);
        r.add("api/v100/pro_work_add.asp", OrgApi::addPoint);
        r.add("api/v100/pro_work_edit.asp", OrgApi::editPoint);
        r.add("api/v100/pro_work_del.asp", OrgApi::deletePoint);
        r.add("api/v100/index_zb_tj.asp", OrgApi::projectStatistics);
        r.add("api/v100/gr_list.asp", OrgApi::workerSearch);
        r.add("api/proOrgan/count", OrgApi::teamStatistics);
    }

    // ---- org tree ----

    private static Object orgList(Request req, State s) {
        String proId = project(req, s);
        String state = req.str("po_state", "0");
        String poId = req.str("po_id", "");
        List<Map<String, Object>> list = new ArrayList<>();
        int all = 0;
        for (Map<String, Object> org : s.where("orgs", "pro_id", proId)) {
            if (!"0".equals(state) && !state.equals(orgState(org))) {
                continue;
            }
            if (!poId.isEmpty() && !same(org.get("po_id"), poId)) {
                continue;
            }
            Map<String, Object> bean = orgBean(s, org);
            all += ((List<?>) bean.get("po_user_list")).size();
            list.add(bean);
        }
        return row("allcount", all, "pro_list", list);
    }

    /** An org as ContactsInfoListResponse.ProListBean, with its members. */
    static Map<String, Object> orgBean(State s, Map<String, Object> org) {
        String state = orgState(org);
        Map<String, Object> manager = s.find("users", "userId", str(org.get("managerId")));
        Map<String, Object> project = s.find("projects", "pro_id", org.get("pro_id"));
        List<Map<String, Object>> users = new ArrayList<>();
        for (Map<String, Object> m : members(s, org)) {
            users.add(memberBean(s, m));
        }
        Map<String, Object> bean = row("id", str(org.get("po_id")), "po_name", org.get("po_name"), "po_state", state,
                "po_state_name", DEPARTMENT.equals(state) ? "部门" : "班组",
                "po_fzr", manager == null ? "" : str(manager.get("userId")),
                "fzr_u_name", manager == null ? "" : manager.get("mobile"),
                "fzr_u_realname", manager == null ? "" : manager.get("userName"),
                "po_gzname", keyName(s, "1", str(org.get("po_gzid"))),
                "po_kqzt", str(or(org.get("po_kqzt"), "1")), "po_rzzt", str(or(org.get("po_rzzt"), "1")),
                "po_wzzt", str(or(org.get("po_wzzt"), "1")),
                "creat_uid", str(or(org.get("creat_uid"), "")),
                "p_name", project == null ? "" : project.get("p_name"),
                "po_user_list", users);
        // the project's area "省 市 区" (p_area)
        String[] area = (project == null ? "" : str(or(project.get("p_area"), ""))).trim().split("\\s+", 3);
        bean.put("sheng_name", area[0]);
        bean.put("shi_name", area.length > 1 ? area[1] : "");
        bean.put("r_name", area.length > 2 ? area[2] : "");
        return bean;
    }

    /** A member as PoUserListBean: id is the membership (pop_id), u_name the mobile. */
    static Map<String, Object> memberBean(State s, Map<String, Object> m) {
        Map<String, Object> u = s.find("users", "userId", m.get("userId"));
        String popType = str(m.get("pop_type"));
        return row("id", popId(s, m), "user_id", str(m.get("userId")),
                "u_realname", field(u, "userName"), "u_name", field(u, "mobile"),
                "u_sfz", maskIdNumber(field(u, "identity")), "u_sex", field(u, "sex"), "u_pic", field(u, "userFace"),
                "u_cert", field(u, "cert"), "u_type", popType, "u_typename", roleName(popType),
                "pop_type", popType, "pop_type_name", roleName(popType),
                "p_type", str(or(m.get("p_type"), "")), "p_typename", keyName(s, "11", str(m.get("p_type"))));
    }

    /** Org member lists show an ID number with its middle hidden, e.g. 410101********1234. */
    static String maskIdNumber(String id) {
        if (id == null || id.length() < 8) {
            return id == null ? "" : id;
        }
        StringBuilder b = new StringBuilder(id.substring(0, 6));
        for (int i = 6; i < id.length() - 4; i++) {
            b.append('*');
        }
        return b.append(id.substring(id.length() - 4)).toString();
    }

    private static Object teamInfo(Request req, State s) {
        Map<String, Object> org = s.get("orgs", "po_id", req.require("po_id"), "班组不存在");
        Map<String, Object> manager = s.find("users", "userId", str(org.get("managerId")));
        Map<String, Object> managerRow = manager == null ? null : member(s, str(org.get("pro_id")), str(manager.get("userId")));
        List<Map<String, Object>> workers = new ArrayList<>();
        for (Map<String, Object> m : members(s, org)) {
            if (manager != null && same(m.get("userId"), manager.get("userId"))) {
                continue;
            }
            Map<String, Object> u = s.find("users", "userId", m.get("userId"));
            workers.add(row("userId", str(m.get("userId")), "userName", field(u, "userName"),
                    "nickName", field(u, "nickName"), "mobile", field(u, "mobile"), "sex", field(u, "sex"),
                    "userFace", field(u, "userFace"), "cert", field(u, "cert"), "starNum", field(u, "starNum"),
                    "popId", popId(s, m), "poId", str(org.get("po_id")),
                    "position", keyName(s, "11", str(m.get("p_type")))));
        }
        List<Map<String, Object>> works = new ArrayList<>();
        for (Map<String, Object> p : s.where("projectPoints", "bz_id", org.get("po_id"))) {
            Map<String, Object> top = s.find("projectPoints", "pw_id", p.get("pw_pid"));
            works.add(row("pw_name", p.get("pw_name"), "f_pw_name", top == null ? "" : top.get("pw_name")));
        }
        return row("bzz_uid", manager == null ? "" : str(manager.get("userId")),
                "u_name", field(manager, "mobile"), "po_name", org.get("po_name"),
                "u_realname", field(manager, "userName"), "u_nicheng", field(manager, "nickName"),
                "pop_id", managerRow == null ? "" : popId(s, managerRow), "u_sex", field(manager, "sex"),
                "gz_name", keyName(s, "1", str(org.get("po_gzid"))), "u_star", field(manager, "starNum"),
                "u_cert", field(manager, "cert"), "u_pic", field(manager, "userFace"),
                "work_list", works, "worker_list", workers);
    }

    private static Object createOrg(Request req, State s, String state, String name, String proId, String gzId,
                                    String fzr, String kqzt, String rzzt, String wzzt) {
        if (proId == null || proId.isEmpty()) {
            proId = project(req, s);
        }
        s.get("projects", "pro_id", proId, "项目不存在");
        if (name == null || name.trim().isEmpty()) {
            throw ApiException.business(400, "请输入组织名称");
        }
        String type = DEPARTMENT.equals(state) ? DEPARTMENT : TEAM;
        for (Map<String, Object> org : s.where("orgs", "pro_id", proId)) {
            if (type.equals(orgState(org)) && same(org.get("po_name"), name.trim())) {
                throw ApiException.business(400, "组织名称已存在");
            }
        }
        Map<String, Object> org = s.insert("orgs", "po_id", row("po_name", name.trim(), "pro_id", proId,
                "parentId", "", "type", DEPARTMENT.equals(type) ? "department" : "team",
                "managerId", fzr == null || "0".equals(fzr) ? "" : fzr, "po_gzid", gzId == null ? "" : gzId,
                "po_kqzt", or(kqzt, "1"), "po_rzzt", or(rzzt, "1"), "po_wzzt", or(wzzt, "1"),
                "creat_uid", req.user == null ? "" : str(req.user.get("userId"))));
        return row("po_id", str(org.get("po_id")));
    }

    private static Object editOrg(Request req, State s) {
        Map<String, Object> org = s.get("orgs", "po_id", req.require("po_id"), "组织不存在");
        String name = req.str("po_name");
        if (name == null || name.trim().isEmpty()) {
            throw ApiException.business(400, "请输入组织名称");
        }
        org.put("po_name", name.trim());
        // Fields left out of the request keep their values; an empty work type or manager keeps them too.
        for (String k : new String[]{"po_kqzt", "po_rzzt", "po_wzzt"}) {
            if (req.params.containsKey(k)) {
                org.put(k, req.str(k));
            }
        }
        if (!req.str("po_gzid", "").isEmpty()) {
            org.put("po_gzid", req.str("po_gzid"));
        }
        if (!req.str("po_fzr", "").isEmpty()) {
            org.put("managerId", "0".equals(req.str("po_fzr")) ? "" : req.str("po_fzr"));
        }
        return row("po_id", str(org.get("po_id")));
    }

    /** Removes the org; its members leave the project with it. */
    private static Object removeOrg(Request req, State s) {
        Map<String, Object> org = s.get("orgs", "po_id", req.require("organId"), "组织不存在");
        s.table("projectUsers").removeIf(m -> same(m.get("po_id"), org.get("po_id")));
        s.delete("orgs", "po_id", org.get("po_id"));
        return "";
    }

    private static Object keyContent(Request req, State s) {
        List<Map<String, Object>> content = new ArrayList<>();
        for (Map<String, Object> k : s.where("keyContents", "state_id", req.require("state_id"))) {
            content.add(row("key_id", str(k.get("key_id")), "key_name", k.get("key_name")));
        }
        return row("key_state", content.isEmpty() ? new ArrayList<>()
                : new ArrayList<>(Arrays.asList(row("state_id", req.str("state_id"), "state_content", content))));
    }

    // ---- members ----

    /** Joins a user to an org: the user given by id (QR code), else the one with the ID number. */
    private static Object addByIdCardOrCode(Request req, State s) {
        Map<String, Object> org = s.get("orgs", "po_id", req.require("po_id"), "组织不存在");
        Map<String, Object> user;
        if (!req.str("in_u_id", "").isEmpty()) {
            user = s.get("users", "userId", req.str("in_u_id"), "用户不存在");
        } else {
            String idNum = req.require("in_u_sfz").trim();
            user = null;
            for (Map<String, Object> u : s.table("users")) {
                if (idNum.equalsIgnoreCase(field(u, "identity"))) {
                    user = u;
                }
            }
            if (user == null) {
                throw ApiException.business(404, "身份证号不存在");
            }
        }
        Map<String, Object> m = join(s, org, str(user.get("userId")), req.str("in_p_type", ""));
        return row("pop_id", popId(s, m));
    }

    private static Object contactStatus(Request req, State s) {
        String proId = req.str("projectId", project(req, s));
        List<Map<String, Object>> out = new ArrayList<>();
        for (String mobile : ids(req.str("mobiles", ""))) {
            Map<String, Object> u = s.find("users", "mobile", mobile);
            boolean joined = u != null && member(s, proId, str(u.get("userId"))) != null;
            out.add(row("mobile", mobile, "isRegister", u == null ? 0 : 1, "isJoinOrgan", joined ? 1 : 0,
                    "userId", u == null ? "" : str(u.get("userId"))));
        }
        return out;
    }

    private static Object joinByMobile(Request req, State s) {
        Map<String, Object> org = s.get("orgs", "po_id", req.require("organId"), "组织不存在");
        Map<String, Object> user = s.find("users", "mobile", req.require("mobile").trim());
        if (user == null) {
            throw ApiException.business(404, "该手机号尚未注册");
        }
        join(s, org, str(user.get("userId")), "");
        return "";
    }

    private static Object joinByUserIds(Request req, State s) {
        Map<String, Object> org = s.get("orgs", "po_id", req.require("organId"), "组织不存在");
        List<String> ids = ids(req.require("userIds"));
        int added = 0;
        for (String id : ids) {
            s.get("users", "userId", id, "用户不存在");
            if (member(s, str(org.get("pro_id")), id) == null) {
                join(s, org, id, "");
                added++;
            }
        }
        if (added == 0) {
            throw ApiException.business(400, "用户已经存在于该项目内");
        }
        return "";
    }

    /** A new member of the org's project: staff in a department, worker in a team. */
    static Map<String, Object> join(State s, Map<String, Object> org, String userId, String position) {
        String proId = str(org.get("pro_id"));
        if (member(s, proId, userId) != null) {
            throw ApiException.business(400, "用户已经存在于该项目内");
        }
        Map<String, Object> m = row("pro_id", proId, "userId", userId,
                "pop_type", DEPARTMENT.equals(orgState(org)) ? 2 : 4, "po_id", str(org.get("po_id")),
                "pop_intime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()), "p_type", position);
        s.table("projectUsers").add(m);
        popId(s, m);
        return m;
    }

    private static Object deleteMembers(Request req, State s) {
        Map<String, Object> org = s.get("orgs", "po_id", req.require("del_po_id"), "组织不存在");
        int removed = 0;
        for (String id : ids(req.require("del_u_id"))) {
            Map<String, Object> m = member(s, str(org.get("pro_id")), id);
            if (m != null && same(m.get("po_id"), org.get("po_id"))) {
                s.table("projectUsers").remove(m);
                leave(s, org, id);
                removed++;
            }
        }
        if (removed == 0) {
            throw ApiException.business(404, "该人员不在此组织中");
        }
        return "";
    }

    private static Object editMember(Request req, State s) {
        Map<String, Object> m = s.get("projectUsers", "pop_id", req.require("pop_id"), "人员不存在");
        if (!req.str("in_p_type", "").isEmpty()) {
            m.put("p_type", req.str("in_p_type"));
        }
        Map<String, Object> org = s.find("orgs", "po_id", m.get("po_id"));
        if (org != null && "1".equals(req.str("is_fzr"))) {
            org.put("managerId", str(m.get("userId")));
        } else if (org != null && "2".equals(req.str("is_fzr"))) {
            leave(s, org, str(m.get("userId")));
        }
        return "";
    }

    private static Object moveMembers(Request req, State s) {
        String proId = req.str("pro_id", project(req, s));
        Map<String, Object> target = s.get("orgs", "po_id", req.require("move_po_id"), "组织不存在");
        if (!same(target.get("pro_id"), proId)) {
            throw ApiException.business(400, "组织不属于该项目");
        }
        List<String> ids = ids(req.require("move_u_id"));
        for (String id : ids) {
            if (member(s, proId, id) == null) {
                throw ApiException.business(404, "人员不在该项目内");
            }
        }
        for (String id : ids) {
            Map<String, Object> m = member(s, proId, id);
            Map<String, Object> from = s.find("orgs", "po_id", m.get("po_id"));
            if (from != null) {
                leave(s, from, id);
            }
            m.put("po_id", str(target.get("po_id")));
        }
        return "";
    }

    /** Makes the user the team's leader (foreman); the former leader stays on as a worker. */
    private static Object setLeader(Request req, State s) {
        Map<String, Object> org = s.get("orgs", "po_id", req.require("po_id"), "班组不存在");
        String userId = req.require("user_id");
        Map<String, Object> m = member(s, str(org.get("pro_id")), userId);
        if (m == null || !same(m.get("po_id"), org.get("po_id"))) {
            throw ApiException.business(400, "该人员不在此班组中");
        }
        Map<String, Object> old = member(s, str(org.get("pro_id")), str(org.get("managerId")));
        if (old != null && same(old.get("pop_type"), 8) && !same(old.get("userId"), userId)) {
            old.put("pop_type", 4);
        }
        org.put("managerId", userId);
        if (TEAM.equals(orgState(org))) {
            m.put("pop_type", 8);
        }
        return row("returnResult", "1");
    }

    private static void leave(State s, Map<String, Object> org, String userId) {
        if (same(org.get("managerId"), userId)) {
            org.put("managerId", "");
        }
    }

    // ---- check-in areas and project points ----

    /** Replaces the project's check-in areas with the posted '#'-joined lists. */
    private static Object editCheckInAreas(Request req, State s) {
        String proId = req.str("pro_id", project(req, s));
        s.get("projects", "pro_id", proId, "项目不存在");
        String[] lat = split(req.str("p_lbs_x", ""));
        String[] lng = split(req.str("p_lbs_y", ""));
        String[] radius = split(req.str("p_lbs_fw", ""));
        if (lat.length != lng.length || lat.length != radius.length) {
            throw ApiException.business(400, "考勤范围数据不完整");
        }
        List<Map<String, Object>> areas = new ArrayList<>();
        try {
            for (int i = 0; i < lat.length; i++) {
                areas.add(row("pro_id", proId, "lat", Double.parseDouble(lat[i]), "lng", Double.parseDouble(lng[i]),
                        "radius", Double.parseDouble(radius[i])));
            }
        } catch (NumberFormatException e) {
            throw ApiException.business(400, "考勤范围数据不正确");
        }
        s.delete("checkInAreas", "pro_id", proId);
        s.table("checkInAreas").addAll(areas);
        return "";
    }

    /**
     * The user's project fence as '#'-joined lists (p_lbs_x latitudes, p_lbs_y longitudes, p_lbs_fw
     * radii) with the user's clock-ins (attendance's "clockIns") of k_date, in (kq_sb) and out (kq_xb).
     */
    private static Object checkInAreasOfDay(Request req, State s) {
        String proId = project(req, s);
        String userId = req.str("u_id", "").isEmpty() ? req.userId() : req.str("u_id");
        List<String> lat = new ArrayList<>();
        List<String> lng = new ArrayList<>();
        List<String> radius = new ArrayList<>();
        for (Map<String, Object> a : s.where("checkInAreas", "pro_id", proId)) {
            lat.add(str(a.get("lat")));
            lng.add(str(a.get("lng")));
            radius.add(str(a.get("radius")));
        }
        String day = "";
        String[] date = req.str("k_date", "").split("/");
        if (date.length == 3) {
            day = String.format("%s-%02d-%02d", date[0], Integer.parseInt(date[1]), Integer.parseInt(date[2]));
        }
        List<Map<String, Object>> in = new ArrayList<>();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : s.where("clockIns", "userId", userId)) {
            if (same(c.get("proId"), proId) && str(c.get("createTime")).startsWith(day) && !day.isEmpty()) {
                Map<String, Object> k = row("k_time", c.get("createTime"), "k_pic", or(c.get("image"), ""),
                        "k_lbsx", str(c.get("latitude")), "k_lbsy", str(c.get("longitude")), "k_xsd", str(c.get("similarity")));
                ("4".equals(str(c.get("type"))) ? out : in).add(k);
            }
        }
        return row("p_lbs_x", String.join("#", lat), "p_lbs_y", String.join("#", lng),
                "p_lbs_fw", String.join("#", radius),
                "server_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                "kq_sb", in, "kq_xb", out);
    }

    private static Object pointList(Request req, State s) {
        String proId = req.str("pro_id", project(req, s));
        // "0" is what the spot-check form sends for all first-level points and for no team
        String pid = "0".equals(req.str("pw_pid", "")) ? "" : req.str("pw_pid", "");
        String bzId = "0".equals(req.str("bz_id", "")) ? "" : req.str("bz_id", "");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> top : s.where("projectPoints", "pro_id", proId)) {
            if (!str(or(top.get("pw_pid"), "")).isEmpty() || (!pid.isEmpty() && !same(top.get("pw_id"), pid))) {
                continue;
            }
            List<Map<String, Object>> children = new ArrayList<>();
            for (Map<String, Object> p : s.where("projectPoints", "pw_pid", top.get("pw_id"))) {
                if (bzId.isEmpty() || same(p.get("bz_id"), bzId)) {
                    children.add(row("pw_id", str(p.get("pw_id")), "pw_name", p.get("pw_name"),
                            "pingfen_type", str(or(p.get("pingfen_type"), "")),
                            "pingfen_typename", or(p.get("pingfen_typename"), "")));
                }
            }
            list.add(row("top_pw_id", str(top.get("pw_id")), "top_pw_name", top.get("pw_name"),
                    "pw_jcd_list", children));
        }
        return row("pw_list", list);
    }

    private static Object addPoint(Request req, State s) {
        String proId = req.str("pro_id", project(req, s));
        String pid = req.str("pw_pid", "");
        String name = pointName(req);
        if (!pid.isEmpty()) {
            Map<String, Object> parent = s.get("projectPoints", "pw_id", pid, "节点不存在");
            if (!str(or(parent.get("pw_pid"), "")).isEmpty()) {
                throw ApiException.business(400, "只能在一级节点下添加");
            }
        }
        checkPointName(s, proId, pid, name, null);
        Map<String, Object> p = s.insert("projectPoints", "pw_id", row("pro_id", proId, "pw_pid", pid,
                "pw_name", name, "bz_id", ""));
        return row("pw_id", str(p.get("pw_id")));
    }

    private static Object editPoint(Request req, State s) {
        Map<String, Object> p = s.get("projectPoints", "pw_id", req.require("pw_id"), "节点不存在");
        String name = pointName(req);
        checkPointName(s, str(p.get("pro_id")), str(or(p.get("pw_pid"), "")), name, p);
        p.put("pw_name", name);
        return "";
    }

    /** Deletes the point and, for a first-level point, the points under it. */
    private static Object deletePoint(Request req, State s) {
        Map<String, Object> p = s.get("projectPoints", "pw_id", req.require("pw_id"), "节点不存在");
        s.delete("projectPoints", "pw_pid", p.get("pw_id"));
        s.delete("projectPoints", "pw_id", p.get("pw_id"));
        return row("pw_list", new ArrayList<>());
    }

    private static String pointName(Request req) {
        String name = req.str("pw_name", "").trim();
        if (name.isEmpty()) {
            throw ApiException.business(400, "请输入节点名称");
        }
        return name;
    }

    private static void checkPointName(State s, String proId, String pid, String name, Map<String, Object> self) {
        for (Map<String, Object> p : s.where("projectPoints", "pro_id", proId)) {
            if (p != self && same(or(p.get("pw_pid"), ""), pid) && same(p.get("pw_name"), name)) {
                throw ApiException.business(400, "节点名称已存在");
            }
        }
    }

    // ---- statistics and search ----

    /** The project's brief and its management staff (members with role 2). */
    private static Object projectStatistics(Request req, State s) {
        String proId = project(req, s);
        Map<String, Object> project = s.get("projects", "pro_id", proId, "项目不存在");
        List<Map<String, Object>> managers = new ArrayList<>();
        for (Map<String, Object> m : s.where("projectUsers", "pro_id", proId)) {
            if (!same(m.get("pop_type"), 2)) {
                continue;
            }
            Map<String, Object> u = s.find("users", "userId", m.get("userId"));
            String position = str(or(m.get("p_type"), ""));
            Map<String, Object> org = s.find("orgs", "po_id", m.get("po_id"));
            managers.add(row("userId", str(m.get("userId")), "userName", field(u, "userName"),
                    "mobile", field(u, "mobile"), "sex", field(u, "sex"), "userFace", field(u, "userFace"),
                    "cert", field(u, "cert"), "positionType", position.isEmpty() ? "0" : position,
                    "job", keyName(s, "11", position), "popId", popId(s, m), "poId", str(m.get("po_id")),
                    "department", org == null ? "" : org.get("po_name"), "proId", proId));
        }
        return row("projectBrief", project.get("p_name") + " " + or(project.get("address"), ""),
                "mangerList", managers);
    }

    /** Workers and foremen of the user's project whose name or mobile contains s_key, a page at a time. */
    private static Object workerSearch(Request req, State s) {
        String proId = project(req, s);
        String key = req.str("s_key", "").trim();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> m : s.where("projectUsers", "pro_id", proId)) {
            if (same(m.get("pop_type"), 2)) {
                continue;
            }
            Map<String, Object> u = s.find("users", "userId", m.get("userId"));
            if (!key.isEmpty() && !field(u, "userName").contains(key) && !field(u, "mobile").contains(key)) {
                continue;
            }
            Map<String, Object> org = s.find("orgs", "po_id", m.get("po_id"));
            found.add(row("userId", str(m.get("userId")), "userName", field(u, "userName"),
                    "mobile", field(u, "mobile"), "sex", field(u, "sex"), "userFace", field(u, "userFace"),
                    "cert", field(u, "cert"), "poId", str(m.get("po_id")),
                    "poGzidName", org == null ? "" : org.get("po_name")));
        }
        int page = Math.max(1, req.num("page", 1));
        int size = Math.max(1, req.num("pagec", 20));
        int from = Math.min(found.size(), (page - 1) * size);
        return row("gr_list", new ArrayList<>(found.subList(from, Math.min(found.size(), from + size))));
    }

    /** The team the user leads (or belongs to): leader first, then the members. */
    private static Object teamStatistics(Request req, State s) {
        String proId = req.str("projectId", project(req, s));
        String userId = req.str("userId", "").isEmpty() ? req.userId() : req.str("userId");
        Map<String, Object> team = null;
        for (Map<String, Object> org : s.where("orgs", "pro_id", proId)) {
            if (TEAM.equals(orgState(org)) && same(org.get("managerId"), userId)) {
                team = org;
            }
        }
        if (team == null) {
            Map<String, Object> m = member(s, proId, userId);
            team = m == null ? null : s.find("orgs", "po_id", m.get("po_id"));
        }
        if (team == null || !TEAM.equals(orgState(team))) {
            throw ApiException.business(404, "您还没有班组");
        }
        List<Map<String, Object>> users = new ArrayList<>();
        List<Map<String, Object>> members = members(s, team);
        for (Map<String, Object> m : members) {
            Map<String, Object> u = s.find("users", "userId", m.get("userId"));
            boolean lead = same(team.get("managerId"), m.get("userId"));
            Map<String, Object> child = row("userId", str(m.get("userId")), "userName", field(u, "userName"),
                    "userSex", field(u, "sex"), "phone", field(u, "mobile"), "headPhotoUrl", field(u, "userFace"),
                    "userStar", field(u, "starNum"), "gzName", keyName(s, "1", str(team.get("po_gzid"))),
                    "isLead", lead ? 1 : 0);
            users.add(lead ? 0 : users.size(), child);
        }
        return row("poId", str(team.get("po_id")), "poName", team.get("po_name"),
                "totalNum", String.valueOf(members.size()), "content", users);
    }

    // ---- helpers ----

    /** The project asked for (pro_id / projectId / proId), else the first project the user is in. */
    static String project(Request req, State s) {
        for (String k : new String[]{"pro_id", "projectId", "proId"}) {
            if (!req.str(k, "").isEmpty()) {
                return req.str(k);
            }
        }
        String uid = req.user != null ? str(req.user.get("userId")) : req.str("u_id", req.str("userId", ""));
        Map<String, Object> m = s.find("projectUsers", "userId", uid);
        if (m == null) {
            throw ApiException.business(404, "您还没有加入项目");
        }
        return str(m.get("pro_id"));
    }

    static String orgState(Map<String, Object> org) {
        return "department".equals(org.get("type")) ? DEPARTMENT : TEAM;
    }

    static List<Map<String, Object>> members(State s, Map<String, Object> org) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : s.where("projectUsers", "po_id", org.get("po_id"))) {
            if (same(m.get("pro_id"), org.get("pro_id"))) {
                out.add(m);
            }
        }
        return out;
    }

    static Map<String, Object> member(State s, String proId, String userId) {
        for (Map<String, Object> m : s.where("projectUsers", "pro_id", proId)) {
            if (same(m.get("userId"), userId)) {
                return m;
            }
        }
        return null;
    }

    /** The membership's id, given when first asked for. */
    static String popId(State s, Map<String, Object> m) {
        if (m.get("pop_id") == null) {
            m.put("pop_id", s.newId());
        }
        return str(m.get("pop_id"));
    }

    static String keyName(State s, String stateId, String keyId) {
        if (keyId == null || keyId.isEmpty()) {
            return "";
        }
        for (Map<String, Object> k : s.where("keyContents", "state_id", stateId)) {
            if (same(k.get("key_id"), keyId)) {
                return String.valueOf(k.get("key_name"));
            }
        }
        return "";
    }

    static String roleName(String popType) {
        return "2".equals(popType) ? "项目管理" : "8".equals(popType) ? "班组长" : "4".equals(popType) ? "工人" : "";
    }

    private static String field(Map<String, Object> row, String key) {
        Object v = row == null ? null : row.get(key);
        return v == null ? "" : str(v);
    }

    private static Object or(Object v, Object def) {
        return v == null || "".equals(v) ? def : v;
    }

    private static List<String> ids(String joined) {
        List<String> out = new ArrayList<>();
        for (String id : joined.split(",")) {
            if (!id.trim().isEmpty()) {
                out.add(id.trim());
            }
        }
        return out;
    }

    private static String[] split(String joined) {
        return joined.isEmpty() ? new String[0] : joined.split("#", -1);
    }
}
