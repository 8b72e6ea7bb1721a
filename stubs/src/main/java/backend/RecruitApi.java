/*
 * Registers routes that read and change in-memory tables held in State. Each list route filters
 * rows, turns every kept row into a response map (recruitJson, lookingJson or one of the legacy
 * forms), sorts the maps newest first or by distance, and returns one page of them. Save routes do
 * one of two things: if the asker owns the given id, they edit that row; otherwise they start a
 * new row that is open and stamped with the current time, and they insert it when it has no id
 * yet. Stop routes change a row's state, while delete routes remove the row.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static backend.State.row;
import static backend.State.same;
import static backend.State.str;

/**
 * Endpoints of the recruit part: recruitment posts (招工) and job-seeking posts (找活), the job
 * market with its search and filters, applications, stop and delete, the recommendations for a
 * project, and the older shop-host (api/job/...) and v100 (job_list.asp) recruit endpoints, which
 * read and change the same posts.
 *
 * Tables: recruits {id, jobUid, jobType ("1" project, "2" foreman), jobObj ("4" recruits workers,
 * "8" teams), jobGzid, jobGzname, jobProname, jobAddress (city text), jobCityId (region code),
 * jobLocation, jobAddw (longitude), jobAddh (latitude), jobProtime, jobNumber, jobContent,
 * jobExperience, jobTeamsize, proScale, jobSalaryType ("1" daily, "2" monthly), jobSalaryMin,
 * jobSalaryMax, jobWelfare, jobFzr, jobTel, isHatch, jobState ("1" open, "3" stopped), jobIntime},
 * recruitApplies {applyId, jobId, userId, content, tel, time},
 * lookings {id, joblUid, joblTel, joblType ("4" a worker, "8" a team), joblGzid, joblGzname,
 * joblWorktime, joblContent, jobCityId, joblCity, jobAddw, jobAddh, jobSalaryType, jobSalaryMin,
 * jobSalaryMax, joblTeamsize, joblWorkage, isHatch, joblState ("1" open, "2" stopped), joblIntime},
 * recruitScreens {kind ("gz", "experience", "teamsize"), id, keyName}.
 * Deleting a post removes it with its applications.
 */
class RecruitApi {
    static final String RECRUITS = "recruits";
    static final String APPLIES = "recruitApplies";
    static final String LOOKINGS = "lookings";
    static final String SCREENS = "recruitScreens";

    static void register(Routes r) {
        registerMarket(r);
        registerPosts(r);
        registerLegacy(r);
    }

    // ---------------------------------------------------------------- market, recommendations

    private static void registerMarket(Routes r) {
        // The job market: open posts meant for the asking role (userType 0 project, 1 foreman,
        // 2 worker or guest) and the asker's own, filtered by keyword, city, work type, salary
        // type and publisher type; newest first.
        r.addOpen("business/jobHotRecom/jobList", (req, s) -> {
            Map<String, Object> me = user(req, s);
            String uid = me == null ? null : str(me.get("userId"));
            String userType = req.str("userType", "2");
            String recruitType = req.str("recruitType", "");
            String lookingType = req.str("lookingType", "");
            List<Map<String, Object>> list = new ArrayList<>();
            if (lookingType.isEmpty()) {
                for (Map<String, Object> p : s.table(RECRUITS)) {
                    boolean forMe = "2".equals(userType) ? same(p.get("jobObj"), "4")
                            : "1".equals(userType) && same(p.get("jobObj"), "8");
                    if (isOpen(p) && (forMe || same(p.get("jobUid"), uid))
                            && (recruitType.isEmpty() || same(p.get("jobType"), recruitType))
                            && matches(req, p, "jobGzid", "jobGzname", "jobContent", "jobProname", "jobLocation", "jobAddress")) {
                        list.add(recruitJson(s, p, req));
                    }
                }
            }
            if (recruitType.isEmpty()) {
                for (Map<String, Object> p : s.table(LOOKINGS)) {
                    boolean forMe = "0".equals(userType) || "1".equals(userType) && same(p.get("joblType"), "4");
                    if (isOpen(p) && (forMe || same(p.get("joblUid"), uid))
                            && (lookingType.isEmpty() || same(p.get("joblType"), lookingType))
                            && matches(req, p, "joblGzid", "joblGzname", "joblContent", "joblCity")) {
                        list.add(lookingJson(s, p, req));
                    }
                }
            }
            list.sort(NEWEST_FIRST);
            return records(list, req);
        });
        // Job-seeking posts whose work type is one of the teams' work types in the asker's projects.
        r.add("business/jobslooking/queryJobLookingList", (req, s) -> {
            String uid = req.userId();
            Set<String> types = new LinkedHashSet<>();
            for (Map<String, Object> pu : s.where("projectUsers", "userId", uid)) {
                for (Map<String, Object> o : s.where("orgs", "pro_id", pu.get("pro_id"))) {
                    Map<String, Object> gz = s.find("workTypes", "gz_id", o.get("gz_id"));
                    if (gz != null) {
                        types.add(str(gz.get("gz_name")));
                    }
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> p : s.table(LOOKINGS)) {
                if (isOpen(p) && !same(p.get("joblUid"), uid) && types.contains(str(p.get("joblGzname")))) {
                    list.add(lookingJson(s, p, req));
                }
            }
            list.sort(NEWEST_FIRST);
            return records(list, req);
        });
    }

    // ---------------------------------------------------------------- posts

    private static void registerPosts(Routes r) {
        r.add("business/jobslist/saveOrUpdate", (req, s) -> {
            String uid = req.userId();
            Map<String, Object> p = req.str("id", "").isEmpty() ? null : own(s, RECRUITS, req.str("id"), "jobUid", uid);
            if (p == null) {
                p = row("jobUid", uid, "jobState", "1", "jobIntime", now());
            }
            req.require("jobGzname");
            req.require("jobContent");
            for (String k : new String[]{"jobType", "jobObj", "jobGzid", "jobGzname", "jobProname", "jobAddress",
                    "jobCityId", "jobLocation", "jobAddw", "jobAddh", "jobProtime", "jobNumber", "jobContent",
                    "jobExperience", "jobTeamsize", "proScale", "jobSalaryType", "jobSalaryMin", "jobSalaryMax",
                    "jobWelfare", "jobFzr", "jobTel", "isHatch"}) {
                if (req.params.containsKey(k)) {
                    p.put(k, req.str(k));
                }
            }
            if (p.get("id") == null) {
                s.insert(RECRUITS, "id", p);
            }
            return row("id", p.get("id"));
        });
        r.add("business/jobslooking/saveOrUpdate", (req, s) -> {
            String uid = req.userId();
            Map<String, Object> p = req.str("id", "").isEmpty() ? null : own(s, LOOKINGS, req.str("id"), "joblUid", uid);
            if (p == null) {
                p = row("joblUid", uid, "joblState", "1", "joblIntime", now());
            }
            req.require("joblGzname");
            req.require("joblContent");
            for (String k : new String[]{"joblTel", "joblType", "joblGzid", "joblGzname", "joblWorktime", "joblContent",
                    "jobCityId", "joblCity", "jobAddw", "jobAddh", "jobSalaryType", "jobSalaryMin", "jobSalaryMax",
                    "joblTeamsize", "joblWorkage", "isHatch"}) {
                if (req.params.containsKey(k)) {
                    p.put(k, req.str(k));
                }
            }
            if (p.get("id") == null) {
                s.insert(LOOKINGS, "id", p);
            }
            return row("id", p.get("id"));
        });
        // A recruitment with its applicants.
        r.add("business/jobslist/getZhaoGong", (req, s) -> {
            Map<String, Object> p = s.get(RECRUITS, "id", req.require("id"), "该招工已删除");
            List<Map<String, Object>> users = new ArrayList<>();
            for (Map<String, Object> a : s.where(APPLIES, "jobId", p.get("id"))) {
                Map<String, Object> u = s.find("users", "userId", a.get("userId"));
                if (u != null) {
                    users.add(row("uid", str(u.get("userId")), "name", name(u), "phone",
                            a.get("tel") != null ? a.get("tel") : u.get("mobile"), "sex", u.get("sex"),
                            "userFace", u.get("userFace")));
                }
            }
            return row("jobInfo", recruitJson(s, p, req), "userList", users);
        });
        r.add("business/jobslooking/getZhaoGongMy", (req, s) ->
                lookingJson(s, s.get(LOOKINGS, "id", req.require("id"), "该找活信息已删除"), req));
        // state "2" deletes, "3" stops.
        r.add("business/jobslist/delete", (req, s) -> {
            Map<String, Object> p = own(s, RECRUITS, req.require("id"), "jobUid", req.userId());
            if ("3".equals(req.require("state"))) {
                p.put("jobState", "3");
            } else {
                deleteRecruit(s, p);
            }
            return row("id", p.get("id"));
        });
        // state "1" deletes, "2" stops.
        r.add("business/jobslooking/delete", (req, s) -> {
            Map<String, Object> p = own(s, LOOKINGS, req.require("id"), "joblUid", req.userId());
            if ("2".equals(req.require("state"))) {
                p.put("joblState", "2");
            } else {
                s.table(LOOKINGS).remove(p);
            }
            return row("id", p.get("id"));
        });
        r.add("business/jobslist/applyJob", (req, s) -> apply(s, req.require("jlId"), req.userId(), null, null));

        // My posts: a worker's and a foreman's job-seeking posts, a foreman's recruitments, and a
        // project side's recruitments of one object (state: "4" workers, "8" teams).
        r.add("business/jobslist/getWork", (req, s) -> mine(s, req, LOOKINGS, "joblUid", null));
        r.add("business/jobslist/getBanZuLook", (req, s) -> mine(s, req, LOOKINGS, "joblUid", null));
        r.add("business/jobslist/getBanZu", (req, s) -> mine(s, req, RECRUITS, "jobUid", null));
        r.add("business/jobslist/getZongBao", (req, s) -> mine(s, req, RECRUITS, "jobUid", req.str("state", "")));
    }

    private static Object mine(State s, Request req, String table, String owner, String jobObj) {
        String uid = req.userId();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : s.where(table, owner, uid)) {
            if (jobObj == null || jobObj.isEmpty() || same(p.get("jobObj"), jobObj)) {
                list.add(RECRUITS.equals(table) ? recruitJson(s, p, req) : lookingJson(s, p, req));
            }
        }
        list.sort(NEWEST_FIRST);
        return records(list, req);
    }

    private static Object apply(State s, String jobId, String uid, String content, String tel) {
        Map<String, Object> p = s.get(RECRUITS, "id", jobId, "该招工已删除");
        if (same(p.get("jobUid"), uid)) {
            throw ApiException.business(400, "不能申请自己发布的招工");
        }
        if (!isOpen(p)) {
            throw ApiException.business(400, "该招工已停止");
        }
        for (Map<String, Object> a : s.where(APPLIES, "jobId", jobId)) {
            if (same(a.get("userId"), uid)) {
                throw ApiException.business(400, "您已申请过该招工");
            }
        }
        return s.insert(APPLIES, "applyId", row("jobId", str(p.get("id")), "userId", uid, "content", content,
                "tel", tel, "time", now()));
    }

    // ---------------------------------------------------------------- older endpoints

    private static void registerLegacy(Routes r) {
        r.add("api/job/selection", (req, s) -> row("gzList", screens(s, "gz"),
                "experienceList", screens(s, "experience"), "teamsizeList", screens(s, "teamsize")));
        // My recruitments of one object ("4" workers, "8" teams).
        r.add("api/job/mylist", (req, s) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> p : s.where(RECRUITS, "jobUid", req.userId())) {
                if (req.str("jobObj", "").isEmpty() || same(p.get("jobObj"), req.str("jobObj"))) {
                    list.add(legacyRecruitJson(s, p, req));
                }
            }
            list.sort(NEWEST_FIRST);
            return pageList(list, req);
        });
        // Open recruitments of others for one object, with the asker's applied flag.
        r.add("api/job/list", (req, s) -> {
            String uid = req.userId();
            String apply = req.str("apply", "0");
            List<String> gzIds = Arrays.asList(req.str("gzIds", "").split(","));
            String area = req.str("area", "");
            String exp = req.str("8".equals(req.str("jobObj")) ? "teamsize" : "experience", "");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> p : s.table(RECRUITS)) {
                boolean applied = applied(s, p, uid);
                if (isOpen(p) && !same(p.get("jobUid"), uid) && same(p.get("jobObj"), req.str("jobObj"))
                        && ("0".equals(apply) || "1".equals(apply) == applied)
                        && (req.str("gzIds", "").isEmpty() || gzIds.contains(str(p.get("jobGzid"))))
                        && (area.isEmpty() || str(p.get("jobAddress")) != null && str(p.get("jobAddress")).contains(area))
                        && (exp.isEmpty() || exp.equals(str(p.get("jobExperience"))) || exp.equals(str(p.get("jobTeamsize"))))) {
                    Map<String, Object> out = legacyRecruitJson(s, p, req);
                    out.put("apply", applied ? "1" : "0");
                    list.add(out);
                }
            }
            list.sort(legacyOrder(req));
            return pageList(list, req);
        });
        r.add("api/job/detail", (req, s) -> {
            Map<String, Object> p = s.get(RECRUITS, "id", req.require("jobId"), "该招工已删除");
            Map<String, Object> out = legacyRecruitJson(s, p, req);
            List<Map<String, Object>> people = new ArrayList<>();
            for (Map<String, Object> a : s.where(APPLIES, "jobId", p.get("id"))) {
                Map<String, Object> u = s.find("users", "userId", a.get("userId"));
                if (u != null) {
                    people.add(row("userId", str(u.get("userId")), "userName", name(u), "userPic", u.get("userFace"),
                            "userSex", u.get("sex"), "mobile", a.get("tel") != null ? a.get("tel") : u.get("mobile")));
                }
            }
            out.put("jobApplyList", people);
            return out;
        });
        // jobObj "1" recruits workers, "2" teams; jobId is sent when an existing post is edited.
        r.add("api/job/save", (req, s) -> {
            String uid = req.userId();
            Map<String, Object> p = req.str("jobId", "").isEmpty() ? null : own(s, RECRUITS, req.str("jobId"), "jobUid", uid);
            if (p == null) {
                p = row("jobUid", uid, "jobState", "1", "jobIntime", now());
            }
            req.require("jobGzname");
            req.require("jobContent");
            p.put("jobProname", req.require("proName"));
            p.put("jobObj", "2".equals(req.str("jobObj")) ? "8" : "4");
            for (String k : new String[]{"jobType", "jobGzid", "jobGzname", "jobAddress", "jobAddw", "jobAddh",
                    "jobProtime", "jobNumber", "jobContent", "jobLocation", "jobExperience", "jobTeamsize"}) {
                if (req.params.containsKey(k)) {
                    p.put(k, req.str(k));
                }
            }
            if (p.get("id") == null) {
                s.insert(RECRUITS, "id", p);
            }
            return row("id", p.get("id"));
        });
        r.add("api/job/stop", (req, s) -> {
            Map<String, Object> p = own(s, RECRUITS, req.require("jobId"), "jobUid", req.userId());
            p.put("jobState", "3");
            return row("id", p.get("id"));
        });
        r.add("api/job/delete", (req, s) -> {
            Map<String, Object> p = own(s, RECRUITS, req.require("jobId"), "jobUid", req.userId());
            deleteRecruit(s, p);
            return row("id", p.get("id"));
        });
        r.add("api/job/apply", (req, s) -> apply(s, req.require("jobId"), req.userId(), req.str("content"),
                req.str("mobile")));

        // Job-seeking posts: pubType "1" a foreman's (a team), "2" a worker's.
        r.add("api/job/looking/list", (req, s) -> {
            String joblType = "1".equals(req.str("pubType")) ? "8" : "4";
            String exp = req.str("8".equals(joblType) ? "teamsize" : "experience", "");
            List<String> gzIds = Arrays.asList(req.str("gzIds", "").split(","));
            String city = req.str("city", "");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> p : s.table(LOOKINGS)) {
                if (isOpen(p) && same(p.get("joblType"), joblType)
                        && (req.str("gzIds", "").isEmpty() || gzIds.contains(str(p.get("joblGzid"))))
                        && (city.isEmpty() || str(p.get("joblCity")) != null && str(p.get("joblCity")).contains(city))
                        && (exp.isEmpty() || exp.equals(str(p.get("joblWorkage"))) || exp.equals(str(p.get("joblTeamsize"))))) {
                    list.add(legacyLookingJson(s, p));
                }
            }
            list.sort(legacyOrder(req));
            return pageList(list, req);
        });
        r.add("api/job/looking/mylist", (req, s) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> p : s.where(LOOKINGS, "joblUid", req.userId())) {
                list.add(legacyLookingJson(s, p));
            }
            list.sort(NEWEST_FIRST);
            return pageList(list, req);
        });
        r.add("api/job/looking/save", (req, s) -> {
            String uid = req.userId();
            Map<String, Object> p = req.str("joblId", "").isEmpty() ? null : own(s, LOOKINGS, req.str("joblId"), "joblUid", uid);
            if (p == null) {
                p = row("joblUid", uid, "joblState", "1", "joblIntime", now());
            }
            p.put("joblType", "1".equals(req.str("pubType")) ? "8" : "4");
            p.put("joblTel", req.str("pubMobile"));
            p.put("joblGzid", req.str("gzId"));
            p.put("joblGzname", req.require("gzName"));
            p.put("joblWorktime", req.require("workTime"));
            p.put("joblCity", req.require("city"));
            p.put("joblContent", req.require("content"));
            p.put("joblTeamsize", req.str("teamsize"));
            p.put("joblWorkage", req.str("workAge"));
            if (p.get("id") == null) {
                s.insert(LOOKINGS, "id", p);
            }
            return row("id", p.get("id"));
        });
        r.add("api/job/looking/stop", (req, s) -> {
            Map<String, Object> p = own(s, LOOKINGS, req.require("joblId"), "joblUid", req.userId());
            p.put("joblState", "2");
            return row("id", p.get("id"));
        });
        r.add("api/job/looking/delete", (req, s) -> {
            Map<String, Object> p = own(s, LOOKINGS, req.require("joblId"), "joblUid", req.userId());
            s.table(LOOKINGS).remove(p);
            return row("id", p.get("id"));
        });

        // v100: open recruitments of one object, filtered by province/city names and work type,
        // nearest first when asked (orderby "1").
        r.add("api/v100/job_list.asp", (req, s) -> {
            String sheng = req.str("sheng_name", "");
            String shi = req.str("shi_name", "");
            String gz = req.str("job_gzid", "");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> p : s.table(RECRUITS)) {
                String addr = str(p.get("jobAddress")) == null ? "" : str(p.get("jobAddress"));
                if (isOpen(p) && (req.str("job_obj", "").isEmpty() || same(p.get("jobObj"), req.str("job_obj")))
                        && addr.contains(sheng) && addr.contains(shi) && (gz.isEmpty() || same(p.get("jobGzid"), gz))) {
                    Map<String, Object> u = s.find("users", "userId", p.get("jobUid"));
                    list.add(row("jobId", str(p.get("id")), "jobProname", p.get("jobProname"),
                            "jobPosition", p.get("jobGzname"), "jobGzname", p.get("jobGzname"),
                            "jobFzr", p.get("jobFzr") != null ? p.get("jobFzr") : name(u),
                            "jobTel", p.get("jobTel") != null ? p.get("jobTel") : u == null ? null : u.get("mobile"),
                            "jobIntime", p.get("jobIntime"), "jobContent", p.get("jobContent"), "jobAddress", addr,
                            "jobAddw", p.get("jobAddw"), "jobAddh", p.get("jobAddh"),
                            "jobJuli", distance(p, req.str("new_h"), req.str("new_w")).replace("km", "")));
                }
            }
            list.sort("1".equals(req.str("orderby")) ? Comparator.comparingDouble(RecruitApi::km) : NEWEST_FIRST);
            return row("job_list", list);
        });
        r.add("api/v100/jobs_apply_add.asp", (req, s) -> apply(s, req.require("jl_id"), req.userId(),
                req.str("a_content"), req.str("a_tel")));
    }

    // ---------------------------------------------------------------- JSON of a post

    /** A recruitment as the app's JobIssueRecordBean reads it (type 1). */
    private static Map<String, Object> recruitJson(State s, Map<String, Object> p, Request req) {
        Map<String, Object> u = s.find("users", "userId", p.get("jobUid"));
        Map<String, Object> out = row("id", str(p.get("id")), "type", 1, "userId", str(p.get("jobUid")),
                "jobType", p.get("jobType"), "jobObj", p.get("jobObj"), "jobGzid", p.get("jobGzid"),
                "jobGzname", p.get("jobGzname"), "jobProname", p.get("jobProname"), "jobAddress", p.get("jobAddress"),
                "jobCityId", p.get("jobCityId"), "jobLocation", p.get("jobLocation"), "jobAddw", p.get("jobAddw"),
                "jobAddh", p.get("jobAddh"), "jobProtime", p.get("jobProtime"), "jobNumber", p.get("jobNumber"),
                "jobContent", p.get("jobContent"), "jobExperience", p.get("jobExperience"),
                "jobTeamsize", p.get("jobTeamsize"), "proScale", p.get("proScale"),
                "jobSalaryType", p.get("jobSalaryType"), "jobSalaryMin", p.get("jobSalaryMin"),
                "jobSalaryMax", p.get("jobSalaryMax"), "jobWelfare", p.get("jobWelfare"),
                "jobTel", p.get("jobTel") != null ? p.get("jobTel") : u == null ? null : u.get("mobile"),
                "isHatch", p.get("isHatch"), "jobState", p.get("jobState"), "jobIntime", p.get("jobIntime"),
                "count", String.valueOf(s.where(APPLIES, "jobId", p.get("id")).size()),
                "distance", distance(p, req.str("jobAddh"), req.str("jobAddw")));
        publisher(out, u);
        return out;
    }

    /** A job-seeking post as the app's JobIssueRecordBean reads it (type 2). */
    private static Map<String, Object> lookingJson(State s, Map<String, Object> p, Request req) {
        Map<String, Object> u = s.find("users", "userId", p.get("joblUid"));
        Map<String, Object> out = row("id", str(p.get("id")), "type", 2, "userId", str(p.get("joblUid")),
                "joblType", p.get("joblType"), "jobGzid", p.get("joblGzid"), "joblGzname", p.get("joblGzname"),
                "joblWorktime", p.get("joblWorktime"), "joblContent", p.get("joblContent"),
                "jobCityId", p.get("jobCityId"), "joblCity", p.get("joblCity"), "jobAddw", p.get("jobAddw"),
                "jobAddh", p.get("jobAddh"), "jobSalaryType", p.get("jobSalaryType"),
                "jobSalaryMin", p.get("jobSalaryMin"), "jobSalaryMax", p.get("jobSalaryMax"),
                "joblTeamsize", p.get("joblTeamsize"), "joblWorkage", p.get("joblWorkage"),
                "joblTel", p.get("joblTel") != null ? p.get("joblTel") : u == null ? null : u.get("mobile"),
                "isHatch", p.get("isHatch"), "joblState", p.get("joblState"), "joblIntime", p.get("joblIntime"),
                "distance", distance(p, req.str("jobAddh"), req.str("jobAddw")));
        publisher(out, u);
        return out;
    }

    private static void publisher(Map<String, Object> out, Map<String, Object> u) {
        if (u != null) {
            out.put("uRealname", u.get("userName"));
            out.put("uNicheng", u.get("nickName"));
            out.put("uPic", u.get("userFace"));
            out.put("cert", u.get("cert") == null || str(u.get("cert")).isEmpty() ? 0 : Integer.parseInt(str(u.get("cert"))));
        }
    }

    /** A recruitment as the older RecruitBean reads it. */
    private static Map<String, Object> legacyRecruitJson(State s, Map<String, Object> p, Request req) {
        Map<String, Object> u = s.find("users", "userId", p.get("jobUid"));
        return row("id", str(p.get("id")), "pubUid", str(p.get("jobUid")), "jobState", p.get("jobState"),
                "jobArea", p.get("jobAddress"), "jobAddress", p.get("jobAddress"), "jobContent", p.get("jobContent"),
                "jobNumber", p.get("jobNumber"), "jobProname", p.get("jobProname"), "jobIntime", p.get("jobIntime"),
                "jobGzid", p.get("jobGzid"), "jobGzname", p.get("jobGzname"), "jobObj", p.get("jobObj"),
                "jobAddw", p.get("jobAddw"), "jobAddh", p.get("jobAddh"), "jobType", p.get("jobType"),
                "jobProtime", isoDate(p.get("jobProtime")), "jobExperience", p.get("jobExperience"),
                "jobTeamsize", p.get("jobTeamsize"), "jobLocation", p.get("jobLocation"),
                "applyNum", String.valueOf(s.where(APPLIES, "jobId", p.get("id")).size()),
                "userName", name(u), "pubMobile", u == null ? null : u.get("mobile"),
                "distance", distance(p, req.str("lat"), req.str("lon")));
    }

    /** A job-seeking post as the older JobLooking reads it. */
    private static Map<String, Object> legacyLookingJson(State s, Map<String, Object> p) {
        Map<String, Object> u = s.find("users", "userId", p.get("joblUid"));
        return row("id", str(p.get("id")), "pubType", same(p.get("joblType"), "8") ? 1 : 2,
                "pubState", Integer.parseInt(str(p.get("joblState"))), "pubUid", str(p.get("joblUid")),
                "pubMobile", p.get("joblTel"), "userName", name(u), "userPic", u == null ? null : u.get("userFace"),
                "userSex", u == null ? null : u.get("sex"), "gzId", p.get("joblGzid"), "gzName", p.get("joblGzname"),
                "workAge", p.get("joblWorkage"), "teamSize", p.get("joblTeamsize"), "city", p.get("joblCity"),
                "content", p.get("joblContent"), "workTime", p.get("joblWorktime"), "createTime", p.get("joblIntime"),
                "jobIntime", p.get("joblIntime"));
    }

    // ---------------------------------------------------------------- rules

    private static boolean isOpen(Map<String, Object> p) {
        return p.containsKey("jobState") ? same(p.get("jobState"), "1") : same(p.get("joblState"), "1");
    }

    /**
     * The market's filters: keyword in any of the text keys, work type id (gzId), salary type
     * (1 daily, 2 monthly; a post without one counts as daily when both bounds are below 1000),
     * city by region code (a province code takes its cities) or else by name.
     */
    private static boolean matches(Request req, Map<String, Object> p, String gzKey, String... textKeys) {
        String keyword = req.str("keyword", "");
        if (!keyword.isEmpty()) {
            boolean found = false;
            for (String k : textKeys) {
                found |= str(p.get(k)) != null && str(p.get(k)).contains(keyword);
            }
            if (!found) {
                return false;
            }
        }
        if (!req.str("gzId", "").isEmpty() && !same(p.get(gzKey), req.str("gzId"))) {
            return false;
        }
        if (!req.str("salaryType", "").isEmpty() && !req.str("salaryType").equals(salaryType(p))) {
            return false;
        }
        String cityId = req.str("cityId", "");
        String cityName = req.str("cityName", "");
        if (!cityId.isEmpty()) {
            return str(p.get("jobCityId")) != null && str(p.get("jobCityId")).startsWith(cityId);
        }
        if (!cityName.isEmpty()) {
            String city = str(p.containsKey("joblCity") ? p.get("joblCity") : p.get("jobAddress"));
            return city != null && city.contains(cityName);
        }
        return true;
    }

    static String salaryType(Map<String, Object> p) {
        String type = str(p.get("jobSalaryType"));
        if (type != null && !type.isEmpty() && !"0".equals(type)) {
            return type;
        }
        return money(p.get("jobSalaryMin")) < 1000 && money(p.get("jobSalaryMax")) < 1000 ? "1" : "2";
    }

    private static double money(Object v) {
        try {
            return Double.parseDouble(str(v));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static Map<String, Object> own(State s, String table, String id, String owner, String uid) {
        Map<String, Object> p = s.get(table, "id", id, RECRUITS.equals(table) ? "该招工已删除" : "该找活信息已删除");
        if (!same(p.get(owner), uid)) {
            throw ApiException.business(403, "只能操作自己发布的信息");
        }
        return p;
    }

    private static void deleteRecruit(State s, Map<String, Object> p) {
        s.delete(APPLIES, "jobId", p.get("id"));
        s.table(RECRUITS).remove(p);
    }

    private static boolean applied(State s, Map<String, Object> p, String uid) {
        for (Map<String, Object> a : s.where(APPLIES, "jobId", p.get("id"))) {
            if (same(a.get("userId"), uid)) {
                return true;
            }
        }
        return false;
    }

    private static List<Map<String, Object>> screens(State s, String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> sc : s.where(SCREENS, "kind", kind)) {
            out.add(row("id", str(sc.get("id")), "keyName", sc.get("keyName")));
        }
        return out;
    }

    private static String name(Map<String, Object> u) {
        if (u == null) {
            return null;
        }
        String n = str(u.get("userName"));
        return n == null || n.isEmpty() ? str(u.get("nickName")) : n;
    }

    private static Map<String, Object> user(Request req, State s) {
        // the market is open to guests; a logged-in asker's token names the user
        String uid = s.tokens.get(s.token(req));
        return uid == null || uid.isEmpty() ? null : s.find("users", "userId", uid);
    }

    // ---------------------------------------------------------------- distance, paging, time

    /** "x.xkm" from (lat, lng) to the post, or "" when either position is unknown. */
    private static String distance(Map<String, Object> p, String lat, String lng) {
        double la = money(lat);
        double lo = money(lng);
        double pla = money(p.get("jobAddh"));
        double plo = money(p.get("jobAddw"));
        if (la == 0 && lo == 0 || pla == 0 && plo == 0) {
            return "";
        }
        double dLat = Math.toRadians(pla - la);
        double dLng = Math.toRadians(plo - lo);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(la))
                * Math.cos(Math.toRadians(pla)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return String.format(Locale.US, "%.1fkm", 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    private static double km(Map<String, Object> m) {
        String d = str(m.containsKey("jobJuli") ? m.get("jobJuli") : m.get("distance"));
        return d == null || d.isEmpty() ? Double.MAX_VALUE : Double.parseDouble(d.replace("km", ""));
    }

    private static final Comparator<Map<String, Object>> NEWEST_FIRST = (a, b) -> {
        String ta = String.valueOf(a.containsKey("joblIntime") ? a.get("joblIntime") : a.get("jobIntime"));
        String tb = String.valueOf(b.containsKey("joblIntime") ? b.get("joblIntime") : b.get("jobIntime"));
        int c = tb.compareTo(ta);
        return c != 0 ? c : Long.compare(Long.parseLong(str(b.get("id"))), Long.parseLong(str(a.get("id"))));
    };

    /** orderby "2" by distance, else by time; sort "0" the natural way (newest / nearest first). */
    private static Comparator<Map<String, Object>> legacyOrder(Request req) {
        Comparator<Map<String, Object>> c = "2".equals(req.str("orderby"))
                ? Comparator.comparingDouble(RecruitApi::km) : NEWEST_FIRST;
        return "1".equals(req.str("sort")) ? c.reversed() : c;
    }

    /** {records, total}: one page (current from 1, size) of the list. */
    private static Map<String, Object> records(List<Map<String, Object>> list, Request req) {
        int size = Math.max(1, req.num("size", 10));
        int from = (Math.max(1, req.num("current", 1)) - 1) * size;
        return row("records", new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()))),
                "total", String.valueOf(list.size()));
    }

    private static List<Map<String, Object>> pageList(List<Map<String, Object>> list, Request req) {
        int size = Math.max(1, req.num("pageSize", 10));
        int from = (Math.max(1, req.num("page", 1)) - 1) * size;
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
    }

    /** A date as the older endpoints give it: "2026年03月01日" (what the newer forms post) as 2026-03-01. */
    private static String isoDate(Object date) {
        return date == null ? null : str(date).replaceAll("^(\\d{4})年(\\d{2})月(\\d{2})日$", "$1-$2-$3");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
