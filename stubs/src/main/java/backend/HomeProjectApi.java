package backend;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.State.row;
import static backend.State.same;
import static backend.State.str;

/**
 * Endpoints of the home_project part: the home page (function grid by role, welcome, banners,
 * notices), project announcements, the project dashboards' weather and counts, project creation,
 * information and statistics, and the incubator centre (applications, experiences, profiles,
 * hatched projects, dispatch list).
 * Tables: menus, userMenus, banners, bannerPages, announcements, weather, hatchApplies,
 * hatchCompanies, hatchExperiences; projects, projectUsers and orgs of the core; read only: clockIns
 * (attendance), recruits and lookings (recruit).
 */
class HomeProjectApi {
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    static void register(Routes r) {
        // ---- home page
        r.add("business/appmenu/getmenu", HomeProjectApi::menu);
        r.add("business/appmenu/editMenu", HomeProjectApi::editMenu);
        r.add("business/user/getKaoQin", HomeProjectApi::welcome);
        r.add("api/advertise/getAdvertiseListMy", (req, s) -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> b : s.table("banners")) {
                out.add(row("image", b.get("image"), "title", b.get("title"),
                        "url", System.getProperty("ktp.server", "") + b.get("url")));
            }
            return out;
        });
        r.addOpen("api/advertise/page/*", (req, s) -> {
            Map<String, Object> page = s.get("bannerPages", "id", req.path.substring(req.path.lastIndexOf('/') + 1), "页面不存在");
            String html = "<html><body><p>" + page.get("text") + "</p></body></html>";
            return new StubServer.Raw("text/html;charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        r.add("api/announcement/getAnnouncementListS", (req, s) -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : userAnnouncements(req, s)) {
                out.add(row("title", a.get("wlTitle")));
            }
            return out;
        });
        r.add("api/announcement/getAnnouncementListShou", (req, s) -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : page(userAnnouncements(req, s), req.num("pageNo", 1), req.num("pageSize", 20))) {
                Map<String, Object> p = s.find("projects", "pro_id", a.get("wlProid"));
                out.add(row("title", a.get("wlTitle"), "subTitle", p == null ? "" : p.get("p_name"),
                        "content", a.get("wlContent"), "url", System.getProperty("ktp.server", "")
                        + "api/announcement/page/" + str(a.get("id")), "pubTime", a.get("wlIntime")));
            }
            return out;
        });
        r.addOpen("api/announcement/page/*", (req, s) -> {
            Map<String, Object> a = s.get("announcements", "id", req.path.substring(req.path.lastIndexOf('/') + 1), "公告不存在");
            return StubServer.html(str(a.get("wlTitle")), str(a.get("wlContent")));
        });

        // ---- project announcements
        r.add("api/announcement/getAnnouncementList", (req, s) -> {
            List<Map<String, Object>> list = newestFirst(s.where("announcements", "wlProid", req.require("proId")));
            return page(list, req.num("page", 1), req.num("pageSize", 20));
        });
        r.add("api/announcement/insertAnnouncement", HomeProjectApi::publish);

        // ---- project dashboards
        r.add("business/weather/weatherandtime", HomeProjectApi::weather);
        r.add("business/clockInStats/myClockInStats", HomeProjectApi::myClockInStats);
        // Open job-seeking posts of others (the recruit part's lookings table).
        r.add("business/jobslooking/queryJobLookingCount", (req, s) -> {
            int count = 0;
            for (Map<String, Object> l : s.table("lookings")) {
                if (same(l.get("joblState"), "1") && !same(l.get("joblUid"), req.user == null ? null : req.user.get("userId"))) {
                    count++;
                }
            }
            return row("count", count);
        });

        // ---- projects
        r.add("api/project/create", HomeProjectApi::createProject);
        r.add("api/project/saveProject", HomeProjectApi::saveProject);
        r.add("api/project/getProjectInfo", (req, s) -> projectInfo(s, project(s, req.require("id"))));
        r.add("api/project/getProjectDetail", HomeProjectApi::projectDetail);
        r.add("api/project/getDeptList", HomeProjectApi::deptList);

        // ---- incubator centre
        r.add("business/hatch/getApplyStatus", HomeProjectApi::applyStatus);
        r.add("business/hatch/getUserBasicInfo", HomeProjectApi::userBasicInfo);
        r.add("business/hatchworkerapply/saveOrUpdate", HomeProjectApi::applyWorker);
        r.add("business/hatchCompanyApply", HomeProjectApi::applyCompany);
        r.add("business/hatch/individualCenter", HomeProjectApi::workerCenter);
        r.add("business/hatch/companyIndividualCenter", HomeProjectApi::companyCenter);
        r.add("business/hatchProjectExperience/queryByUserId", HomeProjectApi::experiences);
        r.add("business/hatchProjectExperience", HomeProjectApi::saveExperience);
        r.add("business/hatchProjectExperience/*", HomeProjectApi::deleteExperience);
        r.add("business/hatch/listProjectByUserId", HomeProjectApi::hatchProjects);
        r.add("business/hatch/dispatchList", HomeProjectApi::dispatchList);
    }

    // ------------------------------------------------------------------ home page

    /** The roles the user holds in any project: "manager", "foreman" (8) or "worker" (4). */
    private static List<String> roles(State s, String userId) {
        List<String> roles = new ArrayList<>();
        for (Map<String, Object> pu : s.where("projectUsers", "userId", userId)) {
            String t = str(pu.get("pop_type"));
            String role = "8".equals(t) ? "foreman" : "4".equals(t) ? "worker" : "manager";
            if (!roles.contains(role)) {
                roles.add(role);
            }
        }
        return roles;
    }

    /** The grid items for the user's roles (an item without roles is everybody's), with the user's own order and choice. */
    private static Object menu(Request req, State s) {
        String userId = uid(req, "userid");
        List<String> roles = roles(s, userId);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : s.table("menus")) {
            String need = str(m.get("roles"));
            boolean allowed = need == null || need.isEmpty();
            for (String role : roles) {
                allowed |= need != null && need.contains(role);
            }
            if (!allowed) {
                continue;
            }
            Map<String, Object> item = row("menuId", m.get("menuId"), "name", m.get("name"), "icon", m.get("icon"),
                    "canEdit", m.get("canEdit"), "useflag", m.get("useflag"), "order", m.get("order"));
            for (Map<String, Object> mine : s.where("userMenus", "userId", userId)) {
                if (same(mine.get("menuId"), m.get("menuId")) && Boolean.TRUE.equals(m.get("canEdit"))) {
                    item.put("useflag", mine.get("useflag"));
                    item.put("order", mine.get("order"));
                }
            }
            out.add(item);
        }
        return out;
    }

    /** Stores the user's order and home-page choice of the grid items sent in menuJson. */
    private static Object editMenu(Request req, State s) {
        String userId = uid(req, "userid");
        List<Map<String, Object>> items = StubServer.GSON.fromJson(req.require("menuJson"),
                new TypeToken<List<LinkedHashMap<String, Object>>>() {
                }.getType());
        for (Map<String, Object> item : items) {
            Object menuId = item.get("menuId");
            if (menuId == null || str(menuId).isEmpty() || s.find("menus", "menuId", menuId) == null) {
                continue;
            }
            s.table("userMenus").removeIf(m -> same(m.get("userId"), userId) && same(m.get("menuId"), menuId));
            s.insert("userMenus", null, row("userId", userId, "menuId", str(menuId),
                    "useflag", Boolean.TRUE.equals(item.get("useflag")), "order", ((Number) item.get("order")).intValue()));
        }
        return "";
    }

    /** The greeting under the user's name: the role in the current project and today's clock-in (clockIns). */
    private static Object welcome(Request req, State s) {
        String userId = uid(req, "userId");
        String proId = req.str("projectId", "");
        Map<String, Object> pu = membership(s, proId, userId);
        if (pu == null) {
            return row("name", "", "msg", "");
        }
        String t = str(pu.get("pop_type"));
        String role = "8".equals(t) ? "班组长" : "4".equals(t) ? "工人" : "项目管理人员";
        Map<String, Object> last = null;
        for (Map<String, Object> c : clockIns(s, userId, proId, LocalDate.now().toString())) {
            last = c;
        }
        String msg = last == null ? "今天还未打卡，记得按时打卡"
                : String.format("今天%s已打%s卡", str(last.get("createTime")).substring(11, 16),
                same(last.get("type"), "3") ? "上班" : "下班");
        return row("name", role, "msg", msg);
    }

    /** The user's clock-ins (attendance part's clockIns) in the project on days starting with the prefix, in time order. */
    private static List<Map<String, Object>> clockIns(State s, String userId, String proId, String dayPrefix) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : s.where("clockIns", "userId", userId)) {
            if (same(c.get("proId"), proId) && str(c.get("createTime")).startsWith(dayPrefix)) {
                out.add(c);
            }
        }
        out.sort(Comparator.comparing(c -> str(c.get("createTime"))));
        return out;
    }

    /** Worked minutes (in to out) and days of the user in the project: type 1 today, 2 this month. */
    private static Object myClockInStats(Request req, State s) {
        String userId = uid(req, "userId");
        String proId = req.require("projectId");
        String prefix = "1".equals(req.str("type")) ? LocalDate.now().toString() : LocalDate.now().toString().substring(0, 7);
        java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        long minutes = 0;
        java.util.Set<String> days = new java.util.HashSet<>();
        java.time.LocalDateTime in = null;
        for (Map<String, Object> c : clockIns(s, userId, proId, prefix)) {
            java.time.LocalDateTime at = java.time.LocalDateTime.parse(str(c.get("createTime")), f);
            days.add(str(c.get("createTime")).substring(0, 10));
            if (same(c.get("type"), "3")) {
                in = at;
            } else if (in != null) {
                minutes += ChronoUnit.MINUTES.between(in, at);
                in = null;
            }
        }
        return row("totalDays", days.size(), "totalTimes", minutes);
    }

    /** Announcements of the user's projects, newest first. */
    private static List<Map<String, Object>> userAnnouncements(Request req, State s) {
        String userId = uid(req, "userId");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : s.table("announcements")) {
            if (membership(s, str(a.get("wlProid")), userId) != null) {
                out.add(a);
            }
        }
        return newestFirst(out);
    }

    private static Object publish(Request req, State s) {
        String proId = req.require("wlProid");
        String userId = uid(req, "wlUserid");
        String title = req.require("wlTitle");
        String content = req.require("wlContent");
        Map<String, Object> pu = membership(s, proId, userId);
        if (pu == null || same(pu.get("pop_type"), "8") || same(pu.get("pop_type"), "4")) {
            throw ApiException.business(403, "只有项目管理人员可以发布公告");
        }
        Map<String, Object> p = project(s, proId);
        return s.insert("announcements", "id", row("id", Integer.parseInt(s.newId()), "wlProid", proId,
                "wlUserid", userId, "wlSource", p.get("p_name"), "wlAuthor", req.str("wlAuthor", ""),
                "wlTitle", title, "wlContent", content,
                "wlIntime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date())));
    }

    // ------------------------------------------------------------------ dashboards

    /** Today's date line and the weather of the city the address names. */
    private static Object weather(Request req, State s) {
        String address = req.require("address");
        Map<String, Object> w = null;
        for (Map<String, Object> c : s.table("weather")) {
            if (address.contains(str(c.get("city"))) || str(c.get("city")).contains(address)) {
                w = c;
            }
        }
        if (w == null) {
            throw ApiException.business(404, "暂无该城市天气");
        }
        LocalDate today = LocalDate.now();
        return row("week", WEEK[today.getDayOfWeek().getValue() - 1], "time", today.toString(), "lunar", "",
                "weather", row("weatherType", w.get("weatherType"), "weatherWendu", w.get("weatherWendu")));
    }

    // ------------------------------------------------------------------ projects

    private static Map<String, Object> project(State s, String id) {
        return s.get("projects", "pro_id", id, "项目不存在");
    }

    private static Map<String, Object> membership(State s, String proId, String userId) {
        for (Map<String, Object> pu : s.where("projectUsers", "userId", userId)) {
            if (same(pu.get("pro_id"), proId)) {
                return pu;
            }
        }
        return null;
    }

    /**
     * A new project in the core tables (projects, projectUsers, orgs): its creator manages it from
     * a project department.
     */
    private static Map<String, Object> newProject(State s, String userId, String name) {
        for (Map<String, Object> pu : s.where("projectUsers", "userId", userId)) {
            Map<String, Object> p = s.find("projects", "pro_id", pu.get("pro_id"));
            if (p != null && same(p.get("p_name"), name)) {
                throw ApiException.business(409, "您已有同名项目");
            }
        }
        String today = LocalDate.now().toString();
        Map<String, Object> p = s.insert("projects", "pro_id", row("pro_id", null, "p_name", name,
                "p_begintime", "", "p_endtime", "", "p_state", "1", "p_principal", userId, "p_creater", userId,
                "address", "", "latitude", 0.0, "longitude", 0.0));
        Map<String, Object> dept = s.insert("orgs", "po_id", row("po_id", null, "po_name", "项目部",
                "pro_id", p.get("pro_id"), "parentId", "", "type", "department", "managerId", userId));
        s.insert("projectUsers", null, row("pro_id", p.get("pro_id"), "userId", userId, "pop_type", 2,
                "po_id", dept.get("po_id"), "pop_intime", today));
        return p;
    }

    private static Object createProject(Request req, State s) {
        String userId = uid(req, "userId");
        String name = req.require("projectName").trim();
        Map<String, Object> p = newProject(s, userId, name);
        if (req.str("hatchStatus") != null) {
            p.put("hatch_status", req.str("hatchStatus"));
        }
        return row("projectId", Integer.parseInt(str(p.get("pro_id"))));
    }

    /** Adds (no id) or updates (id) a project from the full information form. */
    private static Object saveProject(Request req, State s) {
        String id = req.str("id", "");
        Map<String, Object> p;
        if (id.isEmpty()) {
            p = newProject(s, uid(req, "PCreater"), req.require("PName").trim());
        } else {
            p = project(s, id);
            Map<String, Object> pu = membership(s, id, req.userId());
            if (pu == null || same(pu.get("pop_type"), "8") || same(pu.get("pop_type"), "4")) {
                throw ApiException.business(403, "没有编辑项目的权限");
            }
        }
        put(p, "p_name", req.str("PName"));
        put(p, "p_begintime", req.str("PBegintime"));
        put(p, "p_endtime", req.str("PEndtime"));
        put(p, "p_content", req.str("PContent"));
        put(p, "address", req.str("pAddress"));
        put(p, "p_area", req.str("pArea"));
        put(p, "p_state", req.str("PState"));
        put(p, "hatch_status", req.str("hatchStatus"));
        put(p, "zj", req.str("zj"));
        return projectInfo(s, p);
    }

    private static void put(Map<String, Object> row, String key, String value) {
        if (value != null && !value.isEmpty()) {
            row.put(key, value);
        }
    }

    /** ProjectInfoNew.ContentBean: the area "省 市 区" is split into its parts. */
    private static Map<String, Object> projectInfo(State s, Map<String, Object> p) {
        String[] area = area(p);
        return row("id", Integer.parseInt(str(p.get("pro_id"))), "pName", p.get("p_name"),
                "pContent", p.getOrDefault("p_content", ""), "pBegintime", p.get("p_begintime"),
                "pEndtime", p.get("p_endtime"), "zj", Integer.parseInt(str(p.getOrDefault("zj", "0"))),
                "sheng", area[0], "shi", area[1], "qu", area[2], "hatchStatus", p.getOrDefault("hatch_status", ""),
                "PState", p.get("p_state"), "pArea", p.getOrDefault("p_area", ""), "address", p.get("address"));
    }

    private static String[] area(Map<String, Object> p) {
        String[] out = {"", "", ""};
        String[] parts = str(p.getOrDefault("p_area", "")).trim().split("\\s+");
        for (int i = 0; i < parts.length && i < 3; i++) {
            out[i] = parts[i];
        }
        return out;
    }

    /** The project with its managers (every member who is neither foreman nor worker). */
    private static Object projectDetail(Request req, State s) {
        Map<String, Object> p = project(s, req.require("id"));
        List<Object> managers = new ArrayList<>();
        for (Map<String, Object> pu : s.where("projectUsers", "pro_id", p.get("pro_id"))) {
            String t = str(pu.get("pop_type"));
            if ("8".equals(t) || "4".equals(t)) {
                continue;
            }
            Map<String, Object> u = s.find("users", "userId", pu.get("userId"));
            Map<String, Object> org = s.find("orgs", "po_id", pu.get("po_id"));
            managers.add(row("userId", Integer.parseInt(str(u.get("userId"))), "uRealname", u.get("userName"),
                    "uNicheng", u.get("nickName"), "uSex", u.get("sex"), "uName", u.get("mobile"), "uPic", u.get("userFace"),
                    "zhiwu", "项目管理人员", "poId", org == null ? 0 : Integer.parseInt(str(org.get("po_id"))),
                    "poName", org == null ? "" : org.get("po_name")));
        }
        Map<String, Object> info = projectInfo(s, p);
        info.put("managerCounts", managers.size());
        info.put("managerList", managers);
        return info;
    }

    /** One group per department of the project, listing its teams with their leaders. */
    private static Object deptList(Request req, State s) {
        Map<String, Object> p = project(s, req.require("id"));
        List<Object> groups = new ArrayList<>();
        for (Map<String, Object> dept : s.where("orgs", "pro_id", p.get("pro_id"))) {
            if (!str(dept.getOrDefault("parentId", "")).isEmpty()) {
                continue;
            }
            List<Object> teams = new ArrayList<>();
            for (Map<String, Object> team : s.where("orgs", "parentId", dept.get("po_id"))) {
                Map<String, Object> leader = s.find("users", "userId", team.get("managerId"));
                teams.add(row("uId", leader == null ? 0 : Integer.parseInt(str(leader.get("userId"))),
                        "uRealname", leader == null ? "" : leader.get("userName"),
                        "poId", Integer.parseInt(str(team.get("po_id"))), "poName", team.get("po_name")));
            }
            groups.add(row("keyName", dept.get("po_name"), "deptList", teams));
        }
        return groups;
    }

    // ------------------------------------------------------------------ incubator centre

    private static Map<String, Object> application(State s, String userId) {
        return s.find("hatchApplies", "userId", userId);
    }

    /**
     * status 1 applying / 2 accepted / 3 refused; applyRole the role applied for; currentRole the
     * accepted one; url the centre's introduction page (bannerPages "hatch").
     */
    private static Object applyStatus(Request req, State s) {
        Map<String, Object> a = application(s, req.require("userId"));
        String intro = System.getProperty("ktp.server", "") + "api/advertise/page/hatch";
        if (a == null) {
            return row("status", 0, "applyRole", 0, "currentRole", 0, "url", intro);
        }
        int status = Integer.parseInt(str(a.get("status")));
        int role = Integer.parseInt(str(a.get("role")));
        return row("status", status, "applyRole", role, "currentRole", status == 2 ? role : 0, "url", intro);
    }

    private static Object userBasicInfo(Request req, State s) {
        Map<String, Object> u = s.get("users", "userId", req.require("userId"), "用户不存在");
        String idCard = str(u.get("identity"));
        String birthday = idCard != null && idCard.length() == 18
                ? idCard.substring(6, 10) + "-" + idCard.substring(10, 12) + "-" + idCard.substring(12, 14) : "";
        return row("authStatus", Integer.parseInt(str(u.getOrDefault("cert", "0")).isEmpty() ? "0" : str(u.get("cert"))), "name", u.get("userName"),
                "sex", Integer.parseInt(str(u.getOrDefault("sex", "1")).isEmpty() ? "1" : str(u.get("sex"))),
                "nation", u.getOrDefault("nation", "汉"), "birthday", birthday, "address", u.get("nativePlace"),
                "idCard", idCard, "issuingAuthority", u.getOrDefault("issuingAuthority", ""));
    }

    /** A new or renewed application; an accepted member or a pending one cannot apply again. */
    private static Map<String, Object> apply(State s, String userId, int role) {
        Map<String, Object> u = s.get("users", "userId", userId, "用户不存在");
        if (!"2".equals(str(u.get("cert")))) {
            throw ApiException.business(403, "请先完成实名认证");
        }
        Map<String, Object> a = application(s, userId);
        if (a != null && !same(a.get("status"), 3)) {
            throw ApiException.business(409, same(a.get("status"), 1) ? "您的申请正在审核中" : "您已入驻孵化中心");
        }
        s.delete("hatchApplies", "userId", userId);
        return s.insert("hatchApplies", null, row("userId", userId, "role", role, "status", 1,
                "applyTime", LocalDate.now().toString()));
    }

    private static Object applyWorker(Request req, State s) {
        String userId = req.require("userId");
        String ids = req.str("experienceIds", "");
        for (String id : ids.isEmpty() ? new String[0] : ids.split(",")) {
            Map<String, Object> e = s.get("hatchExperiences", "id", id.trim(), "项目经历不存在");
            if (!same(e.get("userId"), userId)) {
                throw ApiException.business(403, "项目经历不存在");
            }
        }
        apply(s, userId, 1).put("experienceIds", ids);
        return "";
    }

    private static Object applyCompany(Request req, State s) {
        String userId = uid(req, "juridicalUid");
        String name = req.require("companyName");
        String code = req.require("creditCode");
        Map<String, Object> a = apply(s, userId, 2);
        a.put("experienceIds", req.str("peIds", ""));
        s.delete("hatchCompanies", "juridicalUid", userId);
        s.insert("hatchCompanies", "id", row("id", Integer.parseInt(s.newId()), "juridicalUid", userId,
                "companyName", name, "creditCode", code, "companyManager", s.find("users", "userId", userId).get("userName"),
                "companyType", "", "isHatch", 0, "registerAddress", req.str("registerAddress", ""),
                "registerCapital", req.str("registerCapital", ""), "registerDate", req.str("registerDate", ""),
                "safetyPermit", req.str("safetyPermit", ""), "managerMobile", req.str("managerMobile", ""),
                "businessLicenceUrl", req.str("businessLicenceUrl", ""), "createTime", LocalDate.now().toString()));
        return "";
    }

    /** The worker's profile: projects joined, days since the first one, hours from the application. */
    private static Object workerCenter(Request req, State s) {
        String userId = req.require("userId");
        Map<String, Object> u = s.get("users", "userId", userId, "用户不存在");
        List<Map<String, Object>> joined = s.where("projectUsers", "userId", userId);
        long days = 0;
        for (Map<String, Object> pu : joined) {
            try {
                days = Math.max(days, ChronoUnit.DAYS.between(LocalDate.parse(str(pu.get("pop_intime"))), LocalDate.now()) + 1);
            } catch (RuntimeException ignored) {
                // no entry date
            }
        }
        Map<String, Object> a = application(s, userId);
        return row("nickName", u.get("nickName"), "headPic", u.get("userFace"), "introduce", u.get("personalProfile"),
                "joinDayNum", String.valueOf(days), "joinProNum", joined.size(),
                "totalWorkHours", a == null ? "0" : str(a.getOrDefault("totalWorkHours", "0")));
    }

    /** The company with its incubator projects counted by state (1 not started, 2 in progress, 3 paused, 4 done). */
    private static Object companyCenter(Request req, State s) {
        String userId = req.require("userId");
        Map<String, Object> c = s.get("hatchCompanies", "juridicalUid", userId, "未找到公司信息");
        Map<String, Object> out = new LinkedHashMap<>(c);
        int[] byState = new int[5];
        int total = 0;
        for (Map<String, Object> p : hatched(s, userId)) {
            total++;
            int st = Integer.parseInt(str(p.getOrDefault("p_state", "1")));
            if (st >= 1 && st <= 4) {
                byState[st]++;
            }
        }
        out.put("totalNum", total);
        out.put("edNum", byState[1]);
        out.put("ingNum", byState[2]);
        out.put("stopNum", byState[3]);
        out.put("overNum", byState[4]);
        return out;
    }

    /** Incubator projects the user belongs to: those with a hatch status. */
    private static List<Map<String, Object>> hatched(State s, String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> pu : s.where("projectUsers", "userId", userId)) {
            Map<String, Object> p = s.find("projects", "pro_id", pu.get("pro_id"));
            if (p != null && p.get("hatch_status") != null && !str(p.get("hatch_status")).isEmpty()) {
                Map<String, Object> item = new LinkedHashMap<>(p);
                item.put("pop_type", pu.get("pop_type"));
                item.put("po_id", pu.get("po_id"));
                item.put("pop_intime", pu.get("pop_intime"));
                out.add(item);
            }
        }
        return out;
    }

    private static Object hatchProjects(Request req, State s) {
        return hatched(s, req.require("userId"));
    }

    /**
     * The user's recorded experiences; with type "ktp" also the platform projects the user worked
     * in (read-only, id 0), newest first.
     */
    private static Object experiences(Request req, State s) {
        String userId = req.require("userId");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : s.where("hatchExperiences", "userId", userId)) {
            out.add(withPictureUrls(e));
        }
        if ("ktp".equals(req.str("type"))) {
            for (Map<String, Object> pu : s.where("projectUsers", "userId", userId)) {
                Map<String, Object> p = s.find("projects", "pro_id", pu.get("pro_id"));
                if (p == null) {
                    continue;
                }
                String address = str(p.getOrDefault("address", ""));
                out.add(row("id", 0, "projectName", p.get("p_name"), "city", address.length() >= 3 ? address.substring(0, 3) : address,
                        "address", address, "scale", 0, "joinDate", pu.get("pop_intime") + " 00:00:00",
                        "finishDate", str(p.getOrDefault("p_endtime", "")) + " 00:00:00", "gzId", 0,
                        "projectDescribe", p.getOrDefault("p_content", ""), "workPic", ""));
            }
        }
        out.sort(Comparator.comparing((Map<String, Object> e) -> str(e.get("joinDate"))));
        return out;
    }

    /** The experience with its stored picture keys (seed) as the URLs the file store serves them at. */
    private static Map<String, Object> withPictureUrls(Map<String, Object> e) {
        Map<String, Object> out = new LinkedHashMap<>(e);
        List<String> urls = new ArrayList<>();
        for (String pic : str(e.getOrDefault("workPic", "")).split(",")) {
            if (!pic.isEmpty()) {
                urls.add(pic.startsWith("http") ? pic : System.getProperty("ktp.server", "") + "qiniu/file/" + pic);
            }
        }
        out.put("workPic", String.join(",", urls));
        return out;
    }

    /** Adds (POST) or updates (PUT with id) a project experience of the user. */
    private static Object saveExperience(Request req, State s) {
        String userId = req.require("userId");
        String name = req.require("projectName");
        Map<String, Object> e;
        if ("PUT".equals(req.method)) {
            e = s.get("hatchExperiences", "id", req.require("id"), "项目经历不存在");
            if (!same(e.get("userId"), userId)) {
                throw ApiException.business(403, "项目经历不存在");
            }
        } else {
            e = s.insert("hatchExperiences", "id", row("id", Integer.parseInt(s.newId()), "userId", userId));
        }
        e.put("projectName", name);
        e.put("city", req.str("city", ""));
        e.put("address", req.str("address", ""));
        e.put("scale", req.num("scale", 0));
        e.put("joinDate", dateTime(req.str("joinDate", "")));
        e.put("finishDate", dateTime(req.str("finishDate", "")));
        e.put("gzId", req.num("gzId", 0));
        e.put("projectDescribe", req.str("projectDescribe", ""));
        e.put("workPic", req.str("workPic", ""));
        return e;
    }

    /** A date the app sends as yyyy-MM-dd, kept as the yyyy-MM-dd HH:mm:ss the app reads back. */
    private static String dateTime(String date) {
        return date.length() == 10 ? date + " 00:00:00" : date;
    }

    private static Object deleteExperience(Request req, State s) {
        String id = req.path.substring(req.path.lastIndexOf('/') + 1);
        Map<String, Object> e = s.get("hatchExperiences", "id", id, "项目经历不存在");
        if (!same(e.get("userId"), req.userId())) {
            throw ApiException.business(403, "项目经历不存在");
        }
        s.delete("hatchExperiences", "id", id);
        return "";
    }

    /**
     * Work dispatched to the incubator: the open recruitments marked isHatch "1" (the recruit
     * part's recruits table), newest first, paged as RecruitRecommendBean (records, total).
     */
    private static Object dispatchList(Request req, State s) {
        String gzId = req.str("gzId", "");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : s.table("recruits")) {
            if (!same(p.get("isHatch"), "1") || !same(p.get("jobState"), "1")
                    || (!gzId.isEmpty() && !same(p.get("jobGzid"), gzId))) {
                continue;
            }
            Map<String, Object> out = new LinkedHashMap<>(p);
            out.put("id", str(p.get("id")));
            out.put("type", 1);
            Map<String, Object> u = s.find("users", "userId", p.get("jobUid"));
            if (u != null) {
                out.put("uRealname", u.get("userName"));
                out.put("uPic", u.get("userFace"));
            }
            list.add(out);
        }
        list.sort(Comparator.comparing((Map<String, Object> m) -> String.valueOf(str(m.get("jobIntime")))).reversed());
        return row("records", page(list, req.num("current", 1), req.num("size", 20)), "total", String.valueOf(list.size()));
    }

    // ------------------------------------------------------------------ helpers

    /** The user the field names, else the logged-in user. */
    private static String uid(Request req, String field) {
        String v = req.str(field, "");
        return v.isEmpty() ? req.userId() : v;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>(rows);
        out.sort(Comparator.comparing((Map<String, Object> m) -> {
            String t = str(m.getOrDefault("wlIntime", m.get("createTime")));
            return t == null ? "" : t;
        }).reversed());
        return out;
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(page - 1, 0) * size;
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }
}
