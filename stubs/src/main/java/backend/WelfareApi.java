/*
 * Maps the welfare endpoint paths onto handlers that read request parameters, look up and change
 * rows in the shared State, and return plain maps or lists that StubServer wraps in the envelope;
 * refusals are thrown as ApiException business errors. Derived counts are recomputed from the
 * application and record tables on every call rather than stored: what is left of a donation, how
 * many people received goods, and the points an activity still wants. List endpoints order rows
 * with newestFirst on the time text, then cut them with page, which gives an empty list past the
 * end. Picture keys and page paths become addresses from the ktp.server property when the answer
 * is built.
 */
package backend;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.State.row;
import static backend.StubServer.html;
import static backend.State.same;
import static backend.State.str;

/**
 * Endpoints of the welfare part: the love bank (donation activities, donated goods, applications to
 * receive them, the donor's choice of recipients, shipping, receipt and comments), public-welfare
 * activities (sign-ups and point donations), the wish wall (wishes and their helpers) and special
 * funds.
 *
 * Tables: benefitActs (id, actTop, actDetail, actSponsor, actPicture, actSTime, actETime (yyyy-MM-dd),
 * actStatus: 1 ongoing, 0 in preparation, -1 finished); donations (id, actId, userId the donor,
 * donDescribe, donPicture comma-joined, donGoodsSort, donPrince, donPercent 10 new / 5 used,
 * donSum the quantity given away, donUnit, donAddress, donWay and donPostage as "name,id,value",
 * donStatus: 1 published, 0 in review, -1 refused, donRejectReason, editing, donTime);
 * donApplies (recId, donId, recUserId, recReason, recSum, recConsignee, recTel, recAddress, recWay,
 * recStatus: 0 waiting, 1 chosen by the donor, 2 sent, 3 received, 4 commented, -3 withdrawn,
 * recActualSum, recTime, recDealTime, evaDescribe, evaPicture, applyRead, commentRead);
 * donateDict (id, type: sort / way / postage / unit, keyName, keyValue); welfareActs (id, iaTitle,
 * iaSubtitle, iaContent, iaPicUrl, iaAddress, iaOrganizer, iaEnrolltime, iaPurpose and iaIntegral
 * as JSON text, iaType: 0 point donation, 1 sign-up, iaStatus: 0 open, 1 ended, 2 preparing,
 * iaTotalstock the points or places wanted, iaRange, iaBeneficiary the user the points go to);
 * welfareEnrolls (enrollId, actId, userId, name, phone, wx, time); welfarePoints (donateId, actId,
 * userId, points, time); wishes (wishId, createUser, wishContext, wishPic, wishUrl the area,
 * wishStatus: 1 in review, 2 nobody helping, 3 being helped, 4 refused, 5 realized, createDate);
 * wishHelpers (wishId, userId, time); specialFunds (id, fundName, fundDescribe, fundLogo,
 * fundDetail); welfareBanners (image, url, title); welfareSettings (key, value).
 * Points are the users' "integral" field (core users rows, also written by StartApi's point tasks
 * and read by the me_content part): a point donation takes them from the donor and gives them to
 * the activity's beneficiary.
 */
class WelfareApi {
    static final String FACE_TO_FACE = "0";

    static void register(Routes r) {
        // ---- love bank: activities, goods, applications
        r.add("api/benefit/benefitList", (req, s) -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> act : s.table("benefitActs")) {
                if (same(act.get("actStatus"), req.str("actStatus", "1"))) {
                    list.add(actJson(s, act));
                }
            }
            return page(list, req.num("page", 1), req.num("pageSize", 10));
        });
        r.add("api/benefit/benefit", (req, s) ->
                actJson(s, s.get("benefitActs", "id", req.require("actId"), "活动不存在")));
        r.add("api/benefit/getDonateSelection", (req, s) -> row(
                "goodSortList", dict(s, "sort"), "wayList", dict(s, "way"),
                "postageList", dict(s, "postage"), "unitList", dict(s, "unit")));
        r.add("api/benefit/donateList", WelfareApi::donateList);
        r.add("api/benefit/donateSubmit", WelfareApi::donateSubmit);
        r.add("api/benefit/joinCompile", (req, s) -> {
            Map<String, Object> d = ownDonation(req, s, req.require("donId"));
            d.put("editing", true);
            return donationJson(s, d);
        });
        r.add("api/benefit/exitCompile", (req, s) -> {
            ownDonation(req, s, req.require("donId")).put("editing", false);
            return true;
        });
        r.add("api/benefit/myDonateDetail", (req, s) ->
                donationJson(s, s.get("donations", "id", req.require("id"), "捐赠不存在")));
        r.add("api/benefit/getMyDonateList", (req, s) -> {
            String uid = req.userId();
            String actId = req.str("actId", "0");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> d : newestFirst(s.where("donations", "userId", uid), "donTime")) {
                if ("0".equals(actId) || same(d.get("actId"), actId)) {
                    list.add(donationJson(s, d));
                }
            }
            return page(list, req.num("page", 1), req.num("pageSize", 10));
        });
        r.add("api/benefit/applyRecipientSubmit", WelfareApi::applySubmit);
        r.add("api/benefit/myDonateApplyDetailList", WelfareApi::donorApplyList);
        r.add("api/benefit/myDonateDisposeList", WelfareApi::chooseRecipients);
        r.add("api/benefit/myBenefitRecipientDispose", WelfareApi::changeApplyStatus);
        r.add("api/benefit/myRecipientList", (req, s) -> {
            String uid = req.userId();
            String actId = req.str("actId", "0");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> a : newestFirst(s.where("donApplies", "recUserId", uid), "recTime")) {
                Map<String, Object> d = s.find("donations", "id", a.get("donId"));
                if (status(a) != -3 && d != null && ("0".equals(actId) || same(d.get("actId"), actId))) {
                    list.add(applyJson(s, a));
                }
            }
            return page(list, req.num("page", 1), req.num("pageSize", 10));
        });
        r.add("api/benefit/myReceiveDetail", (req, s) ->
                applyJson(s, s.get("donApplies", "recId", req.require("id"), "申请不存在")));
        r.add("api/benefit/evaluate", (req, s) -> {
            Map<String, Object> a = s.get("donApplies", "recId", req.require("evaRecId"), "申请不存在");
            if (!same(a.get("recUserId"), req.userId())) {
                throw ApiException.business(403, "只能评价自己领取的物品");
            }
            if (status(a) != 3) {
                throw ApiException.business(400, "确认收货后才能评价");
            }
            a.put("evaDescribe", req.require("evaDescribe"));
            a.put("evaPicture", req.str("evaPicture", ""));
            a.put("recStatus", 4);
            a.put("commentRead", false);
            return true;
        });
        r.add("api/benefit/actAndDonRecipientList", (req, s) -> {
            String actId = req.str("actId", "0");
            String donId = req.str("donId", "0");
            List<Object> byAct = new ArrayList<>();
            List<Object> byDon = new ArrayList<>();
            for (Map<String, Object> a : newestFirst(s.table("donApplies"), "recDealTime")) {
                if (!given(a)) {
                    continue;
                }
                Map<String, Object> d = s.find("donations", "id", a.get("donId"));
                if (!"0".equals(actId) && d != null && same(d.get("actId"), actId)) {
                    byAct.add(applyJson(s, a));
                }
                if (!"0".equals(donId) && same(a.get("donId"), donId)) {
                    byDon.add(applyJson(s, a));
                }
            }
            int p = req.num("page", 1);
            int size = req.num("pageSize", 10);
            return row("actRecipientList", page(byAct, p, size), "donRecipientList", page(byDon, p, size));
        });
        r.add("api/benefit/donateFinishList", (req, s) -> {
            String actId = req.str("actId", "0");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> a : newestFirst(s.table("donApplies"), "recDealTime")) {
                Map<String, Object> d = s.find("donations", "id", a.get("donId"));
                if (given(a) && d != null && ("0".equals(actId) || same(d.get("actId"), actId))) {
                    list.add(applyJson(s, a));
                }
            }
            return list;
        });
        r.add("api/benefit/queryCommentAndApplyByUserId", (req, s) -> {
            String actId = req.str("actId", "0");
            String donId = req.str("donId", "0");
            int applies = 0;
            int comments = 0;
            for (Map<String, Object> d : s.where("donations", "userId", req.userId())) {
                if (("0".equals(actId) || same(d.get("actId"), actId)) && ("0".equals(donId) || same(d.get("id"), donId))) {
                    applies += unreadApplies(s, d);
                    comments += unreadComments(s, d);
                }
            }
            return row("donApplySum", applies, "donCommentSum", comments);
        });
        r.addOpen("benefit/agreement.jsp", (req, s) -> html("捐赠协议", setting(s, "agreement")));

        // ---- public-welfare activities: sign-ups and point donations
        r.add("business/popularactivities/getPopularActivities", (req, s) -> {
            List<Object> banners = new ArrayList<>();
            for (Map<String, Object> b : s.table("welfareBanners")) {
                banners.add(row("image", fileUrl(field(b, "image")), "url", serverUrl(field(b, "url")), "title", b.get("title")));
            }
            List<Map<String, Object>> open = new ArrayList<>();
            for (Map<String, Object> act : s.table("welfareActs")) {
                if ("0".equals(str(act.get("iaStatus")))) {
                    open.add(act);
                }
            }
            // the hottest first: most people taking part
            open.sort(Comparator.comparingInt((Map<String, Object> act) -> joiners(s, act).size()).reversed());
            List<Object> hot = new ArrayList<>();
            for (Map<String, Object> act : open) {
                hot.add(row("actId", str(act.get("id")), "title", act.get("iaTitle"), "titles", act.get("iaSubtitle"),
                        "picUrl", act.get("iaPicUrl"), "actType", str(act.get("iaRange")), "jumpUrl", actUrl(act)));
            }
            return row("benefitInacts", banners, "list", hot);
        });
        r.add("business/benefitinact/actList", (req, s) -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> act : s.table("welfareActs")) {
                list.add(welfareActJson(s, act, req.user == null ? null : req.userId()));
            }
            return page(list, req.num("current", 1), req.num("size", 10));
        });
        r.add("business/benefitinact/getActById", (req, s) ->
                welfareActJson(s, s.get("welfareActs", "id", req.require("actId"), "活动不存在"), req.str("userId")));
        r.add("business/benefitinact/enroll", WelfareApi::enroll);
        r.add("business/benefitinact/donationIntegral", WelfareApi::donatePoints);
        r.add("business/benefitinact/benefitinactRecount", WelfareApi::myActRecords);
        r.add("api/userjf/getJfByUserId", (req, s) ->
                row("sum", points(s.get("users", "userId", req.str("userId") != null ? req.str("userId") : req.userId(), "用户不存在"))));
        r.addOpen("benefit/act.jsp", (req, s) -> {
            Map<String, Object> act = s.get("welfareActs", "id", req.require("actId"), "活动不存在");
            return html(str(act.get("iaTitle")), str(act.get("iaContent")));
        });

        // ---- wish wall
        r.add("business/wishhelp/getWishAppPage", (req, s) -> {
            String uid = req.user == null ? "" : req.userId();
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> w : newestFirst(s.table("wishes"), "createDate")) {
                String state = str(w.get("wishStatus"));
                // others' wishes once reviewed (and not refused); one's own in every state
                if (same(w.get("createUser"), uid) || "2".equals(state) || "3".equals(state) || "5".equals(state)) {
                    list.add(wishJson(s, w));
                }
            }
            return page(list, req.num("current", 1), req.num("size", 10));
        });
        r.add("business/wishhelp/appPage", (req, s) -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> w : newestFirst(s.where("wishes", "createUser", req.require("createUser")), "createDate")) {
                list.add(wishJson(s, w));
            }
            return page(list, req.num("current", 1), req.num("size", 10));
        });
        r.add("business/wishhelp/getAppById", (req, s) ->
                wishJson(s, s.get("wishes", "wishId", req.require("wishId"), "心愿不存在")));
        r.add("business/wishhelp/edit", WelfareApi::editWish);
        r.add("business/wishhelp/toHelpUser", WelfareApi::helpWish);
        r.add("business/wishhelp/updateByIdApp", (req, s) -> {
            Map<String, Object> w = s.get("wishes", "wishId", req.require("wishId"), "心愿不存在");
            if (!same(w.get("createUser"), req.userId())) {
                throw ApiException.business(403, "只能确认自己的心愿");
            }
            String state = str(w.get("wishStatus"));
            if (!"2".equals(state) && !"3".equals(state)) {
                throw ApiException.business(400, "心愿当前状态不能确认实现");
            }
            w.put("wishStatus", req.require("wishStatus"));
            return true;
        });
        r.add("business/wishhelp/getWishHelpPicture", (req, s) -> fileUrl(setting(s, "wishPicture")));

        // ---- special funds
        r.add("business/fundspecial/appPage", (req, s) -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> f : s.table("specialFunds")) {
                list.add(row("id", str(f.get("id")), "fundName", f.get("fundName"), "fundDescribe", f.get("fundDescribe"),
                        "fundLogo", fileUrl(str(f.get("fundLogo"))),
                        "fundUrl", serverUrl("benefit/fund.jsp?id=" + str(f.get("id")))));
            }
            return row("records", page(list, req.num("current", 1), req.num("size", 10)), "total", list.size());
        });
        r.add("business/wishhelp/getFundSpecialPicture", (req, s) -> fileUrl(setting(s, "fundPicture")));
        r.addOpen("benefit/fund.jsp", (req, s) -> {
            Map<String, Object> f = s.get("specialFunds", "id", req.require("id"), "基金不存在");
            return html(str(f.get("fundName")), str(f.get("fundDetail")));
        });
    }

    // ---------------------------------------------------------------- love bank

    private static Object donateList(Request req, State s) {
        String actId = req.require("id");
        String sort = req.str("donGoodsSort", "");
        String way = req.str("donWay", "");
        String[] area = req.str("donAddress", "").trim().split("\\s+");
        String key = req.str("donNaneOrDescribe", "");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> d : newestFirst(s.where("donations", "actId", actId), "donTime")) {
            if (status(d, "donStatus") != 1
                    || !sort.isEmpty() && !sort.equals(str(d.get("donGoodsSort")))
                    || !way.isEmpty() && !way.equals(wayName(d))
                    || !key.isEmpty() && !(field(d, "donDescribe").contains(key) || userName(s, d.get("userId")).contains(key))) {
                continue;
            }
            boolean inArea = true;
            for (String part : area) {
                inArea &= field(d, "donAddress").contains(part);
            }
            if (inArea) {
                list.add(donationJson(s, d));
            }
        }
        return page(list, req.num("page", 1), req.num("pageSize", 10));
    }

    /** How the goods reach the receiver, as the filter names it: the postage for mailed goods, else the way. */
    private static String wayName(Map<String, Object> d) {
        String[] way = field(d, "donWay").split(",");
        if (way.length == 3 && !FACE_TO_FACE.equals(way[2])) {
            return field(d, "donPostage").split(",")[0];
        }
        return way[0];
    }

    private static Object donateSubmit(Request req, State s) {
        String uid = req.userId();
        Map<String, Object> act = s.get("benefitActs", "id", req.require("donActId"), "活动不存在");
        if (!"1".equals(str(act.get("actStatus")))) {
            throw ApiException.business(400, "活动未在进行中，不能捐赠");
        }
        int sum = req.num("donSum", 0);
        if (sum <= 0) {
            throw ApiException.business(400, "请填写捐赠数量");
        }
        String[] way = req.require("donWay").split(",");
        if (way.length == 3 && !FACE_TO_FACE.equals(way[2]) && req.str("donPostage", "").isEmpty()) {
            throw ApiException.business(400, "请选择邮寄方式");
        }
        Map<String, Object> d;
        String id = req.str("id", "");
        if (id.isEmpty()) {
            d = s.insert("donations", "id", row("actId", str(act.get("id")), "userId", uid, "donStatus", 1,
                    "donTime", now()));
        } else {
            d = ownDonation(req, s, id);
            if (sum < given(s, d)) {
                throw ApiException.business(400, "捐赠数量不能少于已送出的数量");
            }
            if (status(d, "donStatus") == -1) {
                // a refused donation goes back to review once corrected
                d.put("donStatus", 0);
                d.put("donRejectReason", "");
            }
            d.put("editing", false);
        }
        d.put("donDescribe", req.require("donDescribe"));
        d.put("donPicture", req.require("donPicture"));
        d.put("donGoodsSort", req.require("donGoodsSort"));
        d.put("donPrince", req.dbl("donPrince", 0));
        d.put("donPercent", req.dbl("donPercent", 5));
        d.put("donSum", sum);
        d.put("donUnit", req.require("donUnit"));
        d.put("donAddress", req.require("donAddress").trim());
        d.put("donWay", req.str("donWay"));
        d.put("donPostage", way.length == 3 && !FACE_TO_FACE.equals(way[2]) ? req.str("donPostage") : "");
        return true;
    }

    private static Object applySubmit(Request req, State s) {
        String uid = req.userId();
        Map<String, Object> d = s.get("donations", "id", req.require("recDonId"), "捐赠不存在");
        Map<String, Object> act = s.find("benefitActs", "id", d.get("actId"));
        if (act == null || !"1".equals(str(act.get("actStatus"))) || status(d, "donStatus") != 1) {
            throw ApiException.business(400, "该捐赠已不能申请");
        }
        if (same(d.get("userId"), uid)) {
            throw ApiException.business(400, "不能申请自己捐赠的物品");
        }
        if (Boolean.TRUE.equals(d.get("editing"))) {
            throw ApiException.business(400, "捐赠者正在编辑该物品，请稍后再申请");
        }
        for (Map<String, Object> a : s.where("donApplies", "donId", d.get("id"))) {
            if (same(a.get("recUserId"), uid) && status(a) == 0) {
                throw ApiException.business(400, "您已申请过该物品，请等待捐赠者处理");
            }
        }
        int sum = req.num("recSum", 0);
        if (sum <= 0) {
            throw ApiException.business(400, "请选择申请数量");
        }
        if (sum > inventory(s, d)) {
            throw ApiException.business(400, "申请数量超过剩余数量");
        }
        s.insert("donApplies", "recId", row("donId", str(d.get("id")), "recUserId", uid,
                "recReason", req.require("recReason"), "recSum", sum, "recConsignee", req.require("recConsignee"),
                "recTel", req.require("recTel"), "recAddress", req.str("recAddress", "").trim(),
                "recWay", req.require("recWay"), "recStatus", 0, "recActualSum", 0, "recTime", now(),
                "recDealTime", "", "evaDescribe", "", "evaPicture", "", "applyRead", false, "commentRead", true));
        return true;
    }

    /** The donor's list of applications to his goods: "0" those waiting, else those he chose (given). */
    private static Object donorApplyList(Request req, State s) {
        String uid = req.userId();
        boolean waiting = "0".equals(req.str("recStatus", "0"));
        String donId = req.str("donId", "");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> d : s.where("donations", "userId", uid)) {
            if (!donId.isEmpty() && !"0".equals(donId) && !same(d.get("id"), donId)) {
                continue;
            }
            for (Map<String, Object> a : newestFirst(s.where("donApplies", "donId", d.get("id")), "recTime")) {
                if (waiting ? status(a) == 0 : given(a)) {
                    list.add(applyJson(s, a));
                    // seen by the donor
                    a.put(waiting ? "applyRead" : "commentRead", true);
                }
            }
        }
        return page(list, req.num("page", 1), req.num("pageSize", 10));
    }

    /** The donor gives each chosen applicant a quantity; together they may not exceed what is left. */
    private static Object chooseRecipients(Request req, State s) {
        String uid = req.userId();
        List<Map<String, Object>> chosen = StubServer.GSON.fromJson(req.require("recipients"),
                new TypeToken<List<Map<String, Object>>>() {
                }.getType());
        Map<String, Integer> total = new java.util.HashMap<>();
        List<Map<String, Object>> applies = new ArrayList<>();
        for (Map<String, Object> c : chosen) {
            Map<String, Object> a = s.get("donApplies", "recId", c.get("id"), "申请不存在");
            Map<String, Object> d = s.get("donations", "id", a.get("donId"), "捐赠不存在");
            if (!same(d.get("userId"), uid)) {
                throw ApiException.business(403, "只能处理自己捐赠物品的申请");
            }
            if (status(a) != 0) {
                throw ApiException.business(400, "申请已处理，请刷新");
            }
            int n = (int) Double.parseDouble(str(c.get("recActualSum")));
            if (n <= 0) {
                throw ApiException.business(400, "捐赠数量须大于0");
            }
            String donId = str(d.get("id"));
            total.put(donId, total.getOrDefault(donId, 0) + n);
            if (total.get(donId) > inventory(s, d)) {
                throw ApiException.business(400, "捐赠数量超过剩余数量");
            }
            c.put("n", n);
            applies.add(a);
        }
        for (int i = 0; i < applies.size(); i++) {
            Map<String, Object> a = applies.get(i);
            a.put("recStatus", 1);
            a.put("recActualSum", chosen.get(i).get("n"));
            a.put("recDealTime", now());
        }
        return true;
    }

    /**
     * The steps of an application: the applicant withdraws a waiting one (-3) and confirms receipt
     * of sent goods (3); the donor takes back a choice (0) or sends the goods (2).
     */
    private static Object changeApplyStatus(Request req, State s) {
        String uid = req.userId();
        Map<String, Object> a = s.get("donApplies", "recId", req.require("id"), "申请不存在");
        Map<String, Object> d = s.get("donations", "id", a.get("donId"), "捐赠不存在");
        int to = req.num("recStatus", Integer.MIN_VALUE);
        int from = status(a);
        boolean applicant = same(a.get("recUserId"), uid);
        boolean donor = same(d.get("userId"), uid);
        boolean allowed = applicant && (to == -3 && from == 0 || to == 3 && from == 2)
                || donor && (to == 0 && from == 1 || to == 2 && from == 1);
        if (!allowed) {
            throw ApiException.business(400, applicant || donor ? "申请状态已变化，请刷新后再试" : "无权处理该申请");
        }
        a.put("recStatus", to);
        if (to == 0) {
            a.put("recActualSum", 0);
            a.put("recDealTime", "");
        }
        return true;
    }

    private static Map<String, Object> ownDonation(Request req, State s, String id) {
        Map<String, Object> d = s.get("donations", "id", id, "捐赠不存在");
        if (!same(d.get("userId"), req.userId())) {
            throw ApiException.business(403, "只能编辑自己的捐赠");
        }
        return d;
    }

    private static Map<String, Object> actJson(State s, Map<String, Object> act) {
        int inventory = 0;
        Set<String> receivers = new LinkedHashSet<>();
        for (Map<String, Object> d : s.where("donations", "actId", act.get("id"))) {
            if (status(d, "donStatus") == 1) {
                inventory += inventory(s, d);
            }
            for (Map<String, Object> a : s.where("donApplies", "donId", d.get("id"))) {
                if (given(a)) {
                    receivers.add(str(a.get("recUserId")));
                }
            }
        }
        return row("id", str(act.get("id")), "actTop", act.get("actTop"), "actDetail", act.get("actDetail"),
                "actSponsor", act.get("actSponsor"), "actPicture", fileUrl(field(act, "actPicture")),
                "actSTime", act.get("actSTime"), "actETime", act.get("actETime"), "deadline", deadline(act),
                "actStatus", str(act.get("actStatus")), "actInventorySum", String.valueOf(inventory),
                "actRecipientSum", String.valueOf(receivers.size()));
    }

    /** What is left of an ongoing activity, in days until its end. */
    private static String deadline(Map<String, Object> act) {
        String st = str(act.get("actStatus"));
        if (!"1".equals(st)) {
            return "0".equals(st) ? "即将开始" : "已结束";
        }
        long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(),
                java.time.LocalDate.parse(field(act, "actETime")));
        return "剩余" + Math.max(0, days) + "天";
    }

    private static Map<String, Object> donationJson(State s, Map<String, Object> d) {
        Map<String, Object> donor = s.find("users", "userId", d.get("userId"));
        Map<String, Object> act = s.find("benefitActs", "id", d.get("actId"));
        Set<String> acts = new LinkedHashSet<>();
        int finished = 0;
        for (Map<String, Object> other : s.where("donations", "userId", d.get("userId"))) {
            acts.add(str(other.get("actId")));
            finished += given(s, other) > 0 ? 1 : 0;
        }
        String id = str(d.get("id"));
        return row("id", id, "donId", id, "actId", str(d.get("actId")), "userId", str(d.get("userId")),
                "donUserId", str(d.get("userId")), "donName", field(donor, "userName"), "donHead", field(donor, "userFace"),
                "userSex", field(donor, "sex"), "donDescribe", d.get("donDescribe"), "donAddress", d.get("donAddress"),
                "donGoodsSort", d.get("donGoodsSort"), "donInventory", inventory(s, d), "donWay", d.get("donWay"),
                "donSum", (int) num(d.get("donSum")), "donPicture", fileUrls(field(d, "donPicture")), "donPercent", num(d.get("donPercent")),
                "donPrince", num(d.get("donPrince")), "donUnit", d.get("donUnit"), "donPostage", d.get("donPostage"),
                "actTop", field(act, "actTop"), "actStatus", act == null ? 0 : status(act, "actStatus"),
                "joinSum", acts.size(), "donFinishSum", String.valueOf(finished), "FinishSum", String.valueOf(given(s, d)),
                "donStatus", status(d, "donStatus"), "donRejectReason", field(d, "donRejectReason"),
                "donApplySum", unreadApplies(s, d), "donCommentSum", unreadComments(s, d));
    }

    private static Map<String, Object> applyJson(State s, Map<String, Object> a) {
        Map<String, Object> d = s.find("donations", "id", a.get("donId"));
        Map<String, Object> act = d == null ? null : s.find("benefitActs", "id", d.get("actId"));
        Map<String, Object> donor = d == null ? null : s.find("users", "userId", d.get("userId"));
        Map<String, Object> receiver = s.find("users", "userId", a.get("recUserId"));
        int comments = 0;
        if (d != null) {
            for (Map<String, Object> other : s.where("donApplies", "donId", d.get("id"))) {
                comments += status(other) == 4 ? 1 : 0;
            }
        }
        return row("recId", str(a.get("recId")), "donId", str(a.get("donId")), "actId", field(d, "actId"),
                "actTop", field(act, "actTop"), "actStatus", act == null ? 0 : status(act, "actStatus"),
                "donDescribe", field(d, "donDescribe"), "donPicture", fileUrls(field(d, "donPicture")), "donUnit", field(d, "donUnit"),
                "donInventory", d == null ? 0 : inventory(s, d), "donWay", field(d, "donWay"), "donPostage", field(d, "donPostage"),
                "donComment_sum", String.valueOf(comments), "donUserId", field(d, "userId"), "donName", field(donor, "userName"),
                "donHead", field(donor, "userFace"), "donSex", field(donor, "sex"),
                "recUserId", str(a.get("recUserId")), "recName", field(receiver, "userName"), "recHead", field(receiver, "userFace"),
                "recSex", field(receiver, "sex"), "recCert", (int) num(receiver == null ? null : receiver.get("cert")),
                "recStar", num(receiver == null ? null : receiver.get("creditScore")) / 20,
                "recReason", a.get("recReason"), "recSum", (int) num(a.get("recSum")), "recConsignee", a.get("recConsignee"),
                "recTel", a.get("recTel"), "recAddress", a.get("recAddress"), "recWay", a.get("recWay"),
                "recStatus", status(a), "recActualSum", (int) num(a.get("recActualSum")), "recTime", a.get("recTime"),
                "recDealTime", a.get("recDealTime"), "evaDescribe", a.get("evaDescribe"), "evaPicture", a.get("evaPicture"));
    }

    /** An application the donor chose: the goods are (being) given. */
    private static boolean given(Map<String, Object> a) {
        int st = status(a);
        return st >= 1 && st <= 4;
    }

    private static int given(State s, Map<String, Object> d) {
        int n = 0;
        for (Map<String, Object> a : s.where("donApplies", "donId", d.get("id"))) {
            n += given(a) ? (int) num(a.get("recActualSum")) : 0;
        }
        return n;
    }

    private static int inventory(State s, Map<String, Object> d) {
        return (int) num(d.get("donSum")) - given(s, d);
    }

    private static int unreadApplies(State s, Map<String, Object> d) {
        int n = 0;
        for (Map<String, Object> a : s.where("donApplies", "donId", d.get("id"))) {
            n += status(a) == 0 && !Boolean.TRUE.equals(a.get("applyRead")) ? 1 : 0;
        }
        return n;
    }

    private static int unreadComments(State s, Map<String, Object> d) {
        int n = 0;
        for (Map<String, Object> a : s.where("donApplies", "donId", d.get("id"))) {
            n += status(a) == 4 && !Boolean.TRUE.equals(a.get("commentRead")) ? 1 : 0;
        }
        return n;
    }

    private static List<Object> dict(State s, String type) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> k : s.where("donateDict", "type", type)) {
            out.add(row("id", (int) num(k.get("id")), "keyName", k.get("keyName"), "keyValue", field(k, "keyValue")));
        }
        return out;
    }

    // ---------------------------------------------------------------- public-welfare activities

    private static Map<String, Object> welfareActJson(State s, Map<String, Object> act, String uid) {
        boolean points = "0".equals(str(act.get("iaType")));
        int used = 0;
        boolean done = false;
        for (Map<String, Object> p : s.where(points ? "welfarePoints" : "welfareEnrolls", "actId", act.get("id"))) {
            used += points ? (int) num(p.get("points")) : 1;
            done |= same(p.get("userId"), uid);
        }
        return row("id", str(act.get("id")), "iaTitle", act.get("iaTitle"), "iaSubtitle", act.get("iaSubtitle"),
                "iaContent", act.get("iaContent"), "iaPicUrl", fileUrl(field(act, "iaPicUrl")), "iaAddress", act.get("iaAddress"),
                "iaOrganizer", act.get("iaOrganizer"), "iaEnrolltime", act.get("iaEnrolltime"),
                "iaPurpose", act.get("iaPurpose"), "iaIntegral", act.get("iaIntegral"), "iaType", str(act.get("iaType")),
                "iaStatus", str(act.get("iaStatus")), "iaRange", str(act.get("iaRange")),
                "iaTotalstock", str(act.get("iaTotalstock")), "iaUsestock", String.valueOf(used),
                "actJoinPersonCount", String.valueOf(joiners(s, act).size()), "iaUrl", actUrl(act),
                "isDone", done ? "1" : "0");
    }

    private static Set<String> joiners(State s, Map<String, Object> act) {
        Set<String> users = new LinkedHashSet<>();
        for (Map<String, Object> p : s.where("welfarePoints", "actId", act.get("id"))) {
            users.add(str(p.get("userId")));
        }
        for (Map<String, Object> e : s.where("welfareEnrolls", "actId", act.get("id"))) {
            users.add(str(e.get("userId")));
        }
        return users;
    }

    private static Map<String, Object> openAct(State s, String id, String type) {
        Map<String, Object> act = s.get("welfareActs", "id", id, "活动不存在");
        if (!"0".equals(str(act.get("iaStatus")))) {
            throw ApiException.business(400, "活动未开放");
        }
        if (!type.equals(str(act.get("iaType")))) {
            throw ApiException.business(400, "0".equals(type) ? "该活动不接受积分捐赠" : "该活动无需报名");
        }
        return act;
    }

    private static Object enroll(Request req, State s) {
        String uid = req.userId();
        Map<String, Object> act = openAct(s, req.require("biaId"), "1");
        List<Map<String, Object>> enrolls = s.where("welfareEnrolls", "actId", act.get("id"));
        for (Map<String, Object> e : enrolls) {
            if (same(e.get("userId"), uid)) {
                throw ApiException.business(400, "您已报名该活动");
            }
        }
        if (enrolls.size() >= (int) num(act.get("iaTotalstock"))) {
            throw ApiException.business(400, "活动报名人数已满");
        }
        s.insert("welfareEnrolls", "enrollId", row("actId", str(act.get("id")), "userId", uid,
                "name", req.require("bieUseName"), "phone", req.require("biePhone"), "wx", req.str("bieWx", ""), "time", now()));
        return true;
    }

    /** Points go from the donor to the activity's beneficiary, up to what the activity still wants. */
    private static Object donatePoints(Request req, State s) {
        Map<String, Object> user = s.get("users", "userId", req.userId(), "用户不存在");
        Map<String, Object> act = openAct(s, req.require("benefitInactId"), "0");
        int n = req.num("shu", 0);
        if (n <= 0) {
            throw ApiException.business(400, "请输入正确的积分");
        }
        if (n > points(user)) {
            throw ApiException.business(400, "积分不足");
        }
        int used = 0;
        for (Map<String, Object> p : s.where("welfarePoints", "actId", act.get("id"))) {
            used += (int) num(p.get("points"));
        }
        int wanted = (int) num(act.get("iaTotalstock")) - used;
        if (n > wanted) {
            throw ApiException.business(400, "活动还需" + wanted + "积分");
        }
        user.put("integral", points(user) - n);
        Map<String, Object> beneficiary = s.find("users", "userId", act.get("iaBeneficiary"));
        if (beneficiary != null) {
            beneficiary.put("integral", points(beneficiary) + n);
        }
        s.insert("welfarePoints", "donateId", row("actId", str(act.get("id")), "userId", str(user.get("userId")),
                "points", n, "time", now()));
        return true;
    }

    private static Object myActRecords(Request req, State s) {
        String uid = req.str("userId") != null ? req.str("userId") : req.userId();
        List<Map<String, Object>> records = new ArrayList<>();
        for (Map<String, Object> e : s.where("welfareEnrolls", "userId", uid)) {
            Map<String, Object> act = s.find("welfareActs", "id", e.get("actId"));
            records.add(actRecord(act, "enrollId", str(e.get("enrollId")), "", "已报名", e.get("time")));
        }
        for (Map<String, Object> p : s.where("welfarePoints", "userId", uid)) {
            Map<String, Object> act = s.find("welfareActs", "id", p.get("actId"));
            String n = str(p.get("points"));
            records.add(actRecord(act, "donateId", str(p.get("donateId")), n, "捐赠" + n + "积分", p.get("time")));
        }
        records.sort(Comparator.comparing((Map<String, Object> m) -> str(m.get("time"))).reversed());
        return page(new ArrayList<Object>(records), req.num("current", 1), req.num("size", 10));
    }

    private static Map<String, Object> actRecord(Map<String, Object> act, String idKey, String id, String points,
                                                 String tips, Object time) {
        return row("id", field(act, "id"), idKey, id, "benefitinactcontent", field(act, "iaTitle"), "jfShu", points,
                "bieStatus", field(act, "iaStatus"), "type", field(act, "iaType"), "pic_url", fileUrl(field(act, "iaPicUrl")),
                "tips", tips, "time", time);
    }

    private static String actUrl(Map<String, Object> act) {
        return serverUrl("benefit/act.jsp?actId=" + str(act.get("id")));
    }

    static int points(Map<String, Object> user) {
        return (int) num(user.get("integral"));
    }

    // ---------------------------------------------------------------- wishes

    private static Object editWish(Request req, State s) {
        String uid = req.userId();
        if (!same(req.require("createUser"), uid)) {
            throw ApiException.business(403, "只能编辑自己的心愿");
        }
        String content = req.str("wishContext", "").trim();
        if (content.isEmpty()) {
            throw ApiException.business(400, "请输入心愿内容");
        }
        String pic = req.require("wishPic");
        Map<String, Object> w;
        String id = req.str("wishId", "");
        if (id.isEmpty()) {
            // a new wish waits for the platform's review before others see it
            w = s.insert("wishes", "wishId", row("createUser", uid, "wishStatus", "1", "createDate", now()));
        } else {
            w = s.get("wishes", "wishId", id, "心愿不存在");
            if (!same(w.get("createUser"), uid)) {
                throw ApiException.business(403, "只能编辑自己的心愿");
            }
        }
        w.put("wishContext", content);
        w.put("wishPic", pic);
        w.put("wishUrl", req.str("wishUrl", ""));
        return true;
    }

    private static Object helpWish(Request req, State s) {
        String uid = req.userId();
        Map<String, Object> w = s.get("wishes", "wishId", req.require("wishId"), "心愿不存在");
        if (same(w.get("createUser"), uid)) {
            throw ApiException.business(400, "不能帮助自己的心愿");
        }
        String state = str(w.get("wishStatus"));
        if (!"2".equals(state) && !"3".equals(state)) {
            throw ApiException.business(400, "该心愿当前不需要帮助");
        }
        for (Map<String, Object> h : s.where("wishHelpers", "wishId", w.get("wishId"))) {
            if (same(h.get("userId"), uid)) {
                return true;
            }
        }
        s.insert("wishHelpers", null, row("wishId", str(w.get("wishId")), "userId", uid, "time", now()));
        w.put("wishStatus", "3");
        return true;
    }

    private static Map<String, Object> wishJson(State s, Map<String, Object> w) {
        Map<String, Object> owner = s.find("users", "userId", w.get("createUser"));
        return row("wishId", str(w.get("wishId")), "wishContext", w.get("wishContext"), "wishPic", w.get("wishPic"),
                "wishUrl", w.get("wishUrl"), "wishStatus", str(w.get("wishStatus")), "createUser", str(w.get("createUser")),
                "createDate", w.get("createDate"), "uRealname", field(owner, "userName"), "uPic", field(owner, "userFace"),
                "uSex", field(owner, "sex"), "joinNum", String.valueOf(s.where("wishHelpers", "wishId", w.get("wishId")).size()));
    }

    // ---------------------------------------------------------------- helpers

    private static String setting(State s, String key) {
        return field(s.find("welfareSettings", "key", key), "value");
    }

    /** A stored picture key as the address the app loads it from; addresses pass unchanged. */
    private static String fileUrl(String key) {
        if (key == null || key.isEmpty() || key.startsWith("http")) {
            return key == null ? "" : key;
        }
        return System.getProperty("ktp.server", "") + "qiniu/file/" + key;
    }

    /** Comma-joined picture keys as addresses. */
    private static String fileUrls(String keys) {
        List<String> out = new ArrayList<>();
        for (String key : keys.split(",")) {
            if (!key.isEmpty()) {
                out.add(fileUrl(key));
            }
        }
        return String.join(",", out);
    }

    /** A page of this server by its path; addresses pass unchanged. */
    private static String serverUrl(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : System.getProperty("ktp.server", "") + path;
    }

    private static List<Object> page(List<Object> list, int page, int size) {
        size = Math.max(1, size);
        int from = (Math.max(1, page) - 1) * size;
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows, String timeKey) {
        List<Map<String, Object>> out = new ArrayList<>(rows);
        // the later added first among equal times
        java.util.Collections.reverse(out);
        out.sort(Comparator.comparing((Map<String, Object> m) -> field(m, timeKey)).reversed());
        return out;
    }

    private static int status(Map<String, Object> a) {
        return status(a, "recStatus");
    }

    private static int status(Map<String, Object> row, String key) {
        return (int) num(row.get(key));
    }

    private static double num(Object v) {
        try {
            return v == null ? 0 : Double.parseDouble(str(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String userName(State s, Object userId) {
        return field(s.find("users", "userId", userId), "userName");
    }

    private static String field(Map<String, Object> row, String key) {
        Object v = row == null ? null : row.get(key);
        return v == null ? "" : str(v);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
