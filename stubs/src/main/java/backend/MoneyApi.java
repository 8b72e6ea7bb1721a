/*
 * Answers the money endpoints from the rows held in State: register adds one handler per path, and
 * the handlers read request fields, look up or change rows, and reply with maps, lists, true, null
 * or a raw HTML page. Bad input is rejected with ApiException business errors.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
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
 * Endpoints of the money part: wage tables (labour bills) with their rows, bank cards and the
 * receivable account, the ICBC/CCB wallet entries, the CCB recommendation code, and the shop
 * (catalogue, cart, addresses, orders, pay).
 *
 * Tables: wageTables (wl_id, pro_id, po_id, w_uid, w_year, w_month, w_state, w_intime, w_lasttime),
 * wageRows (wl_id, work_uid, work_money, work_yf); sysBanks, bankCards (userId, bankNo, sysBankId),
 * receivableAccounts (userId, poId, bankNo), icbcAccounts, ccbCodes (userId, code); goodsSorts,
 * goods (with specs), carts (userId, goodId, specId, count), addresses, orders (with goods lines).
 * Totals, counts, freight and order amounts are computed here from the rows.
 */
class MoneyApi {
    /** An unpaid order may be paid within this time after it was made. */
    static final long PAY_TIME_MS = 30 * 60 * 1000L;
    /** Orders whose goods come to this much go free of freight. */
    static final double FREE_FREIGHT_FROM = 99;

    static void register(Routes r) {
        registerWages(r);
        registerBank(r);
        registerShop(r);
    }

    // ---------------------------------------------------------------- wages

    private static void registerWages(Routes r) {
        // The wage tables a user sees: the project side those of its projects (not the unsent
        // drafts), a foreman his own; filtered by state and by a year-month range, newest first.
        r.add("api/v100/wage_list.asp", (req, s) -> {
            String uid = uid(req, "u_id");
            boolean projectSide = "1".equals(req.str("v_chuangjian"));
            List<String> projects = new ArrayList<>();
            for (Map<String, Object> pu : s.where("projectUsers", "userId", uid)) {
                if (!same(pu.get("pop_type"), 4) && !same(pu.get("pop_type"), 8)) {
                    projects.add(str(pu.get("pro_id")));
                }
            }
            String state = req.str("w_state", "0");
            int from = yearMonth(req.str("year1"), req.str("month1"), 0);
            int to = yearMonth(req.str("year2"), req.str("month2"), Integer.MAX_VALUE);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> t : s.table("wageTables")) {
                boolean mine = projectSide ? projects.contains(str(t.get("pro_id"))) && !same(t.get("w_state"), "108")
                        : same(t.get("w_uid"), uid);
                int ym = yearMonth(str(t.get("w_year")), str(t.get("w_month")), 0);
                if (mine && ("0".equals(state) || same(t.get("w_state"), state)) && ym >= from && ym <= to) {
                    list.add(wageTableJson(s, t));
                }
            }
            list.sort(NEWEST_WAGE_FIRST);
            return row("wage_list", page(list, req));
        });
        // The work types of a project (else of the user's projects) with their teams; gzid 0: all.
        r.add("api/v100/pro_banzu.asp", (req, s) -> {
            String uid = uid(req, "u_id");
            List<String> projects = new ArrayList<>();
            if (req.str("pro_id", "").isEmpty()) {
                for (Map<String, Object> pu : s.where("projectUsers", "userId", uid)) {
                    projects.add(str(pu.get("pro_id")));
                }
            } else {
                projects.add(req.str("pro_id"));
            }
            String gzid = req.str("gzid", "0");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> gz : s.table("workTypes")) {
                if (!"0".equals(gzid) && !same(gz.get("gz_id"), gzid)) {
                    continue;
                }
                List<Map<String, Object>> teams = new ArrayList<>();
                for (Map<String, Object> o : s.where("orgs", "gz_id", gz.get("gz_id"))) {
                    if (projects.contains(str(o.get("pro_id")))) {
                        teams.add(row("po_id", str(o.get("po_id")), "po_name", o.get("po_name")));
                    }
                }
                if (!teams.isEmpty()) {
                    list.add(row("gz_id", str(gz.get("gz_id")), "gz_name", gz.get("gz_name"), "banzu_list", teams));
                }
            }
            return row("gz_list", list);
        });
        // One table with its workers' rows.
        r.add("api/v100/wage_list_content.asp", (req, s) -> {
            Map<String, Object> t = s.get("wageTables", "wl_id", req.require("wl_id"), "劳务费单不存在");
            Map<String, Object> out = wageTableJson(s, t);
            List<Map<String, Object>> workers = new ArrayList<>();
            for (Map<String, Object> w : s.where("wageRows", "wl_id", t.get("wl_id"))) {
                workers.add(wageRowJson(s, t, w));
            }
            out.put("worker_list", workers);
            return out;
        });
        // A worker's own rows of every table that is sent (not a draft).
        r.add("api/v100/wage_list_worker.asp", (req, s) -> {
            String uid = uid(req, "u_id");
            String state = req.str("w_state", "0");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> w : s.where("wageRows", "work_uid", uid)) {
                Map<String, Object> t = s.find("wageTables", "wl_id", w.get("wl_id"));
                if (t != null && !same(t.get("w_state"), "108") && ("0".equals(state) || same(t.get("w_state"), state))) {
                    Map<String, Object> out = wageTableJson(s, t);
                    out.putAll(wageRowJson(s, t, w));
                    list.add(out);
                }
            }
            list.sort(NEWEST_WAGE_FIRST);
            return row("wageList", page(list, req));
        });
        // The workers of the foreman's team, for a new table, and the team's guarantee money.
        r.add("api/v100/wage_worker_list.asp", (req, s) -> {
            Map<String, Object> team = foremanTeam(s, uid(req, "u_id"));
            List<Map<String, Object>> workers = new ArrayList<>();
            for (Map<String, Object> pu : s.where("projectUsers", "po_id", team.get("po_id"))) {
                if (same(pu.get("pop_type"), 4)) {
                    Map<String, Object> u = s.find("users", "userId", pu.get("userId"));
                    if (u != null) {
                        workers.add(row("userId", str(u.get("userId")), "uname", u.get("nickName"),
                                "urealname", u.get("userName"), "upic", u.get("userFace"), "sex", u.get("sex"),
                                "poName", team.get("po_name"), "price", ""));
                    }
                }
            }
            return row("po_gua", money(num(team.get("po_gua"))), "wageWorkerList", workers);
        });
        r.add("api/v100/wage_add.asp", (req, s) -> {
            Map<String, Object> team = foremanTeam(s, uid(req, "u_id"));
            String year = req.require("w_year");
            String month = req.require("w_month");
            for (Map<String, Object> t : s.where("wageTables", "po_id", team.get("po_id"))) {
                if (same(t.get("w_year"), year) && same(t.get("w_month"), month)) {
                    throw ApiException.business(301, year + "年" + month + "月的劳务费单已存在");
                }
            }
            Map<String, Object> t = s.insert("wageTables", "wl_id", row("pro_id", str(team.get("pro_id")),
                    "po_id", str(team.get("po_id")), "w_uid", uid(req, "u_id"), "w_year", year,
                    "w_month", month, "w_intime", now(), "w_lasttime", ""));
            saveWageRows(req, s, t, team);
            return row("wl_id", t.get("wl_id"));
        });
        // Only a table not sent yet (108) may be changed; its rows are replaced.
        r.add("api/v100/wage_edit.asp", (req, s) -> {
            Map<String, Object> t = s.get("wageTables", "wl_id", req.require("wl_id"), "劳务费单不存在");
            if (!same(t.get("w_uid"), uid(req, "u_id"))) {
                throw ApiException.business(403, "只能修改自己的劳务费单");
            }
            if (!same(t.get("w_state"), "108")) {
                throw ApiException.business(302, "已发送的劳务费单不能修改");
            }
            Map<String, Object> team = s.get("orgs", "po_id", t.get("po_id"), "班组不存在");
            s.delete("wageRows", "wl_id", t.get("wl_id"));
            t.put("w_year", req.require("w_year"));
            t.put("w_month", req.require("w_month"));
            saveWageRows(req, s, t, team);
            return row("wl_id", t.get("wl_id"));
        });
    }

    /** Stores the rows of a table from work_uid / work_money (comma lists) and sets its state. */
    private static void saveWageRows(Request req, State s, Map<String, Object> t, Map<String, Object> team) {
        String state = req.require("w_state");
        if (!"108".equals(state) && !"109".equals(state)) {
            throw ApiException.business(400, "w_state must be 108 or 109");
        }
        String[] uids = req.require("work_uid").split(",");
        String[] moneys = req.str("work_money", "").split(",", -1);
        if (uids.length != moneys.length) {
            throw ApiException.business(400, "work_uid and work_money differ in length");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < uids.length; i++) {
            boolean inTeam = false;
            for (Map<String, Object> pu : s.where("projectUsers", "userId", uids[i].trim())) {
                inTeam |= same(pu.get("po_id"), team.get("po_id"));
            }
            if (!inTeam) {
                throw ApiException.business(404, "工人不在本班组");
            }
            double m;
            try {
                m = moneys[i].trim().isEmpty() ? 0 : Double.parseDouble(moneys[i].trim());
            } catch (NumberFormatException e) {
                throw ApiException.business(400, "工资金额有误");
            }
            if (m < 0) {
                throw ApiException.business(400, "工资金额有误");
            }
            rows.add(row("ww_id", s.newId(), "wl_id", t.get("wl_id"), "work_uid", uids[i].trim(),
                    "work_money", money(m), "work_yf", "0.00"));
        }
        s.table("wageRows").addAll(rows);
        t.put("w_state", state);
    }

    private static final Comparator<Map<String, Object>> NEWEST_WAGE_FIRST = Comparator
            .comparingInt((Map<String, Object> m) -> -yearMonth(str(m.get("w_year")), str(m.get("w_month")), 0))
            .thenComparing(m -> -Long.parseLong(str(m.get("wl_id"))));

    /** A wage table as WageTableChildBean reads it, with the totals of its rows. */
    private static Map<String, Object> wageTableJson(State s, Map<String, Object> t) {
        double all = 0;
        double paid = 0;
        int workers = 0;
        for (Map<String, Object> w : s.where("wageRows", "wl_id", t.get("wl_id"))) {
            all += num(w.get("work_money"));
            paid += num(w.get("work_yf"));
            workers++;
        }
        Map<String, Object> team = s.find("orgs", "po_id", t.get("po_id"));
        Map<String, Object> creator = s.find("users", "userId", t.get("w_uid"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("wl_id", str(t.get("wl_id")));
        out.put("po_id", str(t.get("po_id")));
        out.put("po_name", team == null ? "" : team.get("po_name"));
        out.put("po_gua", team == null ? "0.00" : money(num(team.get("po_gua"))));
        out.put("w_uid", str(t.get("w_uid")));
        out.put("w_year", str(t.get("w_year")));
        out.put("w_month", str(t.get("w_month")));
        out.put("w_state", str(t.get("w_state")));
        out.put("w_state_name", stateName(str(t.get("w_state"))));
        out.put("w_state_v", str(t.getOrDefault("w_state_v", "")));
        out.put("w_intime", str(t.get("w_intime")));
        out.put("w_lasttime", str(t.getOrDefault("w_lasttime", "")));
        out.put("w_woker_c", String.valueOf(workers));
        out.put("w_all", money(all));
        out.put("w_yf", money(paid));
        out.put("u_name", creator == null ? "" : creator.get("nickName"));
        out.put("u_realname", creator == null ? "" : creator.get("userName"));
        out.put("bzz_u_realname", creator == null ? "" : creator.get("userName"));
        out.put("bzz_u_name", creator == null ? "" : creator.get("mobile"));
        return out;
    }

    /** One worker's row of a table. */
    private static Map<String, Object> wageRowJson(State s, Map<String, Object> t, Map<String, Object> w) {
        Map<String, Object> u = s.find("users", "userId", w.get("work_uid"));
        Map<String, Object> team = s.find("orgs", "po_id", t.get("po_id"));
        return row("ww_id", str(w.get("ww_id")), "work_uid", str(w.get("work_uid")),
                "work_money", str(w.get("work_money")), "work_yf", str(w.get("work_yf")),
                "u_name", u == null ? "" : u.get("nickName"), "u_realname", u == null ? "" : u.get("userName"),
                "u_pic", u == null ? "" : u.get("userFace"), "u_sex", u == null ? "" : u.get("sex"),
                "u_xyf", u == null ? "" : str(u.getOrDefault("creditScore", "")),
                "u_jnf", u == null ? "" : str(u.getOrDefault("skillScore", "")),
                "po_name", team == null ? "" : team.get("po_name"));
    }

    /** The team the user leads as foreman (pop_type 8). */
    private static Map<String, Object> foremanTeam(State s, String uid) {
        for (Map<String, Object> pu : s.where("projectUsers", "userId", uid)) {
            if (same(pu.get("pop_type"), 8)) {
                return s.get("orgs", "po_id", pu.get("po_id"), "班组不存在");
            }
        }
        throw ApiException.business(403, "只有班组长可以管理劳务费单");
    }

    private static String stateName(String state) {
        switch (state) {
            case "108":
                return "未发送";
            case "109":
                return "待审核";
            case "110":
                return "待发放";
            case "111":
                return "发放中";
            case "112":
                return "发放完成";
            case "125":
                return "验证失败";
            default:
                return "";
        }
    }

    /** year * 12 + month, or def when either is missing. */
    private static int yearMonth(String year, String month, int def) {
        try {
            return Integer.parseInt(year.trim()) * 12 + Integer.parseInt(month.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> list, Request req) {
        int size = Math.max(1, req.num("pagec", 10));
        int from = (Math.max(1, req.num("page", 1)) - 1) * size;
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
    }

    // ---------------------------------------------------------------- bank

    private static void registerBank(Routes r) {
        r.add("api/user/sysbank/list", (req, s) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> b : s.table("sysBanks")) {
                list.add(row("id", str(b.get("id")), "bankName", b.get("bankName"), "bankLogo", b.get("bankLogo"),
                        "bankBg", b.get("bankBg")));
            }
            return list;
        });
        r.add("api/user/bank/list", (req, s) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : s.where("bankCards", "userId", uid(req, "u_id"))) {
                list.add(cardJson(s, c));
            }
            return list;
        });
        // The card of the user's receivable account in his place (poId); null when none is set.
        r.add("api/user/bank/default", (req, s) -> {
            String uid = uid(req, "u_id");
            Map<String, Object> account = receivable(s, uid, req.str("poId", ""));
            Map<String, Object> card = account == null ? null : card(s, uid, str(account.get("bankNo")));
            return card == null ? null : cardJson(s, card);
        });
        r.add("api/user/bank/prodefault", (req, s) -> {
            String uid = uid(req, "u_id");
            Map<String, Object> card = card(s, uid, req.require("bankNo"));
            if (card == null) {
                throw ApiException.business(404, "银行卡不存在");
            }
            setReceivable(s, uid, req.str("poId", ""), str(card.get("bankNo")));
            return true;
        });
        r.add("api/user/bank/save", (req, s) -> {
            String uid = uid(req, "u_id");
            Map<String, Object> user = s.get("users", "userId", uid, "用户不存在");
            if (!same(user.get("cert"), "2")) {
                throw ApiException.business(403, "请先完成实名认证");
            }
            String bankNo = req.require("bankNo").replace(" ", "");
            if (!bankNo.matches("\\d{12,19}")) {
                throw ApiException.business(400, "银行卡号格式不正确");
            }
            Map<String, Object> bank = s.get("sysBanks", "id", req.require("sysBankId"), "开户行不存在");
            if (card(s, uid, bankNo) != null) {
                throw ApiException.business(409, "该银行卡已添加");
            }
            s.insert("bankCards", null, row("userId", uid, "bankNo", bankNo, "sysBankId", str(bank.get("id")),
                    "bankName", bank.get("bankName"), "bankPic", req.str("bankPic", "")));
            if (req.str("popType") != null) {
                setReceivable(s, uid, req.str("poId", ""), bankNo);
            }
            return true;
        });
        r.add("api/user/bank/delete", (req, s) -> {
            String uid = uid(req, "u_id");
            String bankNo = req.require("bankNo");
            if (card(s, uid, bankNo) == null) {
                throw ApiException.business(404, "银行卡不存在");
            }
            s.table("bankCards").removeIf(c -> same(c.get("userId"), uid) && same(c.get("bankNo"), bankNo));
            s.table("receivableAccounts").removeIf(a -> same(a.get("userId"), uid) && same(a.get("bankNo"), bankNo));
            return true;
        });
        // ICBC e-account: the bank's opening page, for a user with a real name; the request is kept.
        r.add("api/icbc/account", (req, s) -> {
            String uid = uid(req, "u_id");
            String name = req.require("name");
            String idCode = req.require("idCode");
            String mobile = req.require("mobile");
            Map<String, Object> account = s.find("icbcAccounts", "userId", uid);
            if (account == null) {
                account = s.insert("icbcAccounts", null, row("userId", uid, "state", "opening"));
            }
            account.putAll(row("name", name, "idCode", idCode, "mobile", mobile, "time", now()));
            String html = "<html><body><h3>工商银行电子账户开户</h3><p>" + name + "</p><p>" + mobile
                    + "</p><p>" + account.get("state") + "</p></body></html>";
            return new StubServer.Raw("text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
        // CCB direct bank: the entry url with the user's id, name and identity number encoded.
        r.add("api/ccb/doEncrypt", (req, s) -> {
            String nUserId = req.require("NUSERID");
            if (req.str("NAME", "").isEmpty() || req.str("USERID", "").isEmpty()) {
                throw ApiException.business(403, "请先完成实名认证");
            }
            String plain = "NUSERID=" + nUserId + "&NAME=" + req.str("NAME") + "&USERID=" + req.str("USERID");
            String param = Base64.getUrlEncoder().encodeToString(plain.getBytes(StandardCharsets.UTF_8));
            return row("url", "http://" + req.headers.getOrDefault("host", "127.0.0.1") + "/ccb/directbank?ccbParam=" + param);
        });
        // The CCB recommendation code; entered once.
        r.add("api/user/insertCcbPush", (req, s) -> {
            String uid = uid(req, "user_id");
            String code = req.require("code").trim();
            if (!code.matches("[0-9A-Za-z]{8,}")) {
                throw ApiException.business(400, "请输入正确的建行推荐码");
            }
            if (s.find("ccbCodes", "userId", uid) != null) {
                throw ApiException.business(409, "已填写过建行推荐码");
            }
            s.insert("ccbCodes", null, row("userId", uid, "code", code, "time", now()));
            return true;
        });
    }

    private static Map<String, Object> card(State s, String uid, String bankNo) {
        for (Map<String, Object> c : s.where("bankCards", "userId", uid)) {
            if (same(c.get("bankNo"), bankNo)) {
                return c;
            }
        }
        return null;
    }

    private static Map<String, Object> receivable(State s, String uid, String poId) {
        for (Map<String, Object> a : s.where("receivableAccounts", "userId", uid)) {
            if (same(a.get("poId"), poId)) {
                return a;
            }
        }
        return null;
    }

    private static void setReceivable(State s, String uid, String poId, String bankNo) {
        Map<String, Object> a = receivable(s, uid, poId);
        if (a == null) {
            s.insert("receivableAccounts", null, row("userId", uid, "poId", poId, "bankNo", bankNo));
        } else {
            a.put("bankNo", bankNo);
        }
    }

    /** A card as BankBean reads it: bankId is the card number, id the bank's id. */
    private static Map<String, Object> cardJson(State s, Map<String, Object> c) {
        Map<String, Object> bank = s.find("sysBanks", "id", c.get("sysBankId"));
        return row("id", str(c.get("sysBankId")), "bankId", str(c.get("bankNo")), "bankName", c.get("bankName"),
                "bankLogo", bank == null ? "" : bank.get("bankLogo"), "bankBg", bank == null ? "" : bank.get("bankBg"));
    }

    // ---------------------------------------------------------------- shop

    private static void registerShop(Routes r) {
        // The categories, and the number of goods in the user's cart.
        r.add("api/mall/good/getSortList", (req, s) -> {
            int count = 0;
            for (Map<String, Object> c : s.where("carts", "userId", req.str("u_id", ""))) {
                count += (int) num(c.get("count"));
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> sort : s.table("goodsSorts")) {
                list.add(row("id", str(sort.get("id")), "sortName", sort.get("sortName")));
            }
            return row("count", String.valueOf(count), "list", list);
        });
        r.add("api/mall/good/getMallGoodList", (req, s) -> {
            String sortId = req.str("sortId", "0");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> g : s.table("goods")) {
                if ("0".equals(sortId) || same(g.get("sortId"), sortId)) {
                    list.add(goodsJson(s, g));
                }
            }
            return list;
        });
        // Puts a spec in the cart with the given count (the cart's +/- send the new count).
        r.add("api/mall/good/saveMallCarGood", (req, s) -> {
            String uid = uid(req, "u_id");
            Map<String, Object> spec = spec(s, req.require("goodId"), req.require("specId"));
            int count = req.num("count", 0);
            if (count < 1) {
                throw ApiException.business(400, "数量至少大于0");
            }
            Map<String, Object> line = cartLine(s, uid, str(spec.get("goodId")), str(spec.get("specId")));
            if (line == null) {
                s.insert("carts", null, row("userId", uid, "goodId", str(spec.get("goodId")),
                        "specId", str(spec.get("specId")), "count", count));
            } else {
                line.put("count", count);
            }
            return true;
        });
        r.add("api/mall/good/getMallCarList", (req, s) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : s.where("carts", "userId", uid(req, "u_id"))) {
                Map<String, Object> g = s.find("goods", "goodId", c.get("goodId"));
                Map<String, Object> spec = spec(s, str(c.get("goodId")), str(c.get("specId")));
                list.add(row("goodId", str(c.get("goodId")), "specId", str(c.get("specId")),
                        "goodName", g.get("goodName"), "specName", spec.get("spec"), "pic", g.get("goodAdPic"),
                        "price", num(spec.get("price")), "count", (int) num(c.get("count")), "select", false));
            }
            return list;
        });
        r.add("api/mall/good/deleteMallCarGood", (req, s) -> {
            String uid = uid(req, "u_id");
            Map<String, Object> line = cartLine(s, uid, req.require("goodId"), req.require("specId"));
            if (line == null) {
                throw ApiException.business(404, "购物车中没有该商品");
            }
            s.table("carts").remove(line);
            return true;
        });

        r.add("api/mall/address/list", (req, s) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> a : s.where("addresses", "userId", uid(req, "u_id"))) {
                list.add(row("id", str(a.get("id")), "name", a.get("name"), "mobile", a.get("mobile"),
                        "address", a.get("address"), "isDefault", (int) num(a.get("isDefault")), "type", 0));
            }
            return list;
        });
        // A new address (no id, or "0") or a change; the first address, or one saved as default,
        // becomes the only default.
        r.add("api/mall/address/save", (req, s) -> {
            String uid = uid(req, "u_id");
            String id = req.str("addressId", "0");
            Map<String, Object> a;
            if ("0".equals(id) || "null".equals(id)) {
                a = s.insert("addresses", "id", row("userId", uid, "isDefault", 0));
            } else {
                a = address(s, uid, id);
            }
            a.put("name", req.require("customerName"));
            a.put("mobile", req.require("customerMobile"));
            a.put("address", req.require("customerAddress"));
            boolean hasDefault = false;
            for (Map<String, Object> other : s.where("addresses", "userId", uid)) {
                hasDefault |= other != a && num(other.get("isDefault")) == 1;
            }
            if ("1".equals(req.str("isDefault")) || !hasDefault) {
                setDefaultAddress(s, uid, a);
            }
            return row("id", str(a.get("id")));
        });
        r.add("api/mall/address/default", (req, s) -> {
            String uid = uid(req, "u_id");
            setDefaultAddress(s, uid, address(s, uid, req.require("addressId")));
            return true;
        });
        r.add("api/mall/address/delete", (req, s) -> {
            String uid = uid(req, "u_id");
            Map<String, Object> a = address(s, uid, req.require("addressId"));
            s.table("addresses").remove(a);
            return true;
        });

        r.add("api/mall/order/calculate", (req, s) -> {
            uid(req, "u_id");
            req.require("address");
            return row("sendPrice", freight(s, lines(s, req.require("goods"))));
        });
        // The order's amount is computed from the goods' prices and the freight; the app's amount
        // must agree with it. The ordered specs leave the cart.
        r.add("api/mall/order/create", (req, s) -> {
            String uid = uid(req, "u_id");
            List<Map<String, Object>> lines = lines(s, req.require("goods"));
            double freight = freight(s, lines);
            double total = subtotal(lines) + freight;
            if (Math.abs(total - req.dbl("amount", -1)) > 0.01) {
                throw ApiException.business(409, "订单金额有误，请重新下单");
            }
            String no = req.str("outTradeNo", "");
            if (no.isEmpty() || s.find("orders", "outTradeNo", no) != null) {
                no = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + s.newId();
            }
            s.insert("orders", null, row("outTradeNo", no, "userId", uid, "status", "1",
                    "totalAmount", money(total), "sendPrice", freight,
                    "customerName", req.require("customerName"), "customerMobile", req.require("customerMobile"),
                    "customerAddress", req.require("customerAddress"), "addressId", req.str("addressId", ""),
                    "remark", req.str("mark", ""), "createTime", now(), "createdAt", (double) System.currentTimeMillis(),
                    "goodList", lines));
            for (Map<String, Object> line : lines) {
                s.table("carts").removeIf(c -> same(c.get("userId"), uid) && same(c.get("goodId"), line.get("goodId"))
                        && same(c.get("specId"), line.get("selectSpcId")));
            }
            return row("outTradeNo", no);
        });
        // Starts a payment of an unpaid order: the order string for the pay SDK (1 Alipay, 2 WeChat).
        // The order stays unpaid until the pay platform reports the payment, which never happens here.
        r.add("api/mall/order/pay", (req, s) -> {
            Map<String, Object> o = order(s, uid(req, "u_id"), req.require("outTradeNo"));
            if (!same(o.get("status"), "1")) {
                throw ApiException.business(409, "订单不是待付款状态");
            }
            if (System.currentTimeMillis() - (long) num(o.get("createdAt")) > PAY_TIME_MS) {
                throw ApiException.business(410, "订单已超过支付时间");
            }
            String payType = req.require("payType");
            o.put("payType", payType);
            String no = str(o.get("outTradeNo"));
            String nonce = Long.toHexString(Double.doubleToLongBits(Math.random()));
            String orderStr;
            if ("1".equals(payType)) {
                // The Alipay app SDK pays only with an order string that carries sign and
                // sign_type fields made with the merchant's key. This string has app_id=stub and
                // no signature at all, so a real Alipay client cannot pay with it.
                orderStr = "app_id=stub&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                        + "{\"out_trade_no\":\"" + no + "\",\"total_amount\":\"" + o.get("totalAmount")
                        + "\",\"subject\":\"商城订单" + no + "\"}&nonce=" + nonce;
            } else if ("2".equals(payType)) {
                JsonObject json = new JsonObject();
                json.addProperty("appId", "YOUR_WECHAT_APP_ID");
                json.addProperty("partnerId", "stub");
                json.addProperty("prepayId", "wx" + no);
                json.addProperty("nonceStr", nonce);
                json.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                json.addProperty("packageValue", "Sign=WXPay");
                // WeChat Pay checks this sign against one computed with the merchant's API key.
                // Here it is only the hex String.hashCode of the order number, nonce and amount,
                // and appId and partnerId are fixed placeholders. The WeChat SDK therefore cannot
                // start a real payment from this object.
                json.addProperty("sign", Integer.toHexString((no + nonce + o.get("totalAmount")).hashCode()));
                orderStr = json.toString();
            } else {
                throw ApiException.business(400, "请选择一种支付方式");
            }
            return row("outTradeNo", no, "orderStr", orderStr);
        });
        // state 0: every order; -1 (待收货): the paid orders on their way (2); else the orders in
        // that state; newest first.
        r.add("api/mall/order/getMallOrderList", (req, s) -> {
            String uid = uid(req, "u_id");
            String state = "-1".equals(req.str("state", "0")) ? "2" : req.str("state", "0");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> o : s.where("orders", "userId", uid)) {
                if ("0".equals(state) || same(o.get("status"), state)) {
                    list.add(0, orderJson(o));
                }
            }
            return list;
        });
        r.add("api/mall/order/getOrderDetail", (req, s) -> {
            Map<String, Object> o = order(s, uid(req, "u_id"), req.require("outTradeNo"));
            Map<String, Object> out = orderJson(o);
            out.put("createTime", o.get("createTime"));
            out.put("remark", o.get("remark"));
            long left = 0;
            if (same(o.get("status"), "1")) {
                left = Math.max(0, (long) num(o.get("createdAt")) + PAY_TIME_MS - System.currentTimeMillis());
            }
            out.put("leftTime", left);
            return out;
        });
        r.add("api/mall/order/cancelMallOrder", (req, s) -> {
            Map<String, Object> o = order(s, uid(req, "u_id"), req.require("outTradeNo"));
            if (!same(o.get("status"), "1")) {
                throw ApiException.business(409, "只有待付款的订单可以取消");
            }
            o.put("status", "6");
            return true;
        });
        // Unpaid, done and cancelled orders may be deleted; a paid order on its way may not.
        r.add("api/mall/order/deleteMallOrder", (req, s) -> {
            Map<String, Object> o = order(s, uid(req, "u_id"), req.require("outTradeNo"));
            String status = str(o.get("status"));
            if (!"1".equals(status) && !"5".equals(status) && !"6".equals(status)) {
                throw ApiException.business(409, "该订单不能删除");
            }
            s.table("orders").remove(o);
            return true;
        });
    }

    /** A goods row as GoodsBean reads it: price the lowest spec price, buyCount the sold number. */
    private static Map<String, Object> goodsJson(State s, Map<String, Object> g) {
        List<Map<String, Object>> specs = new ArrayList<>();
        double min = Double.MAX_VALUE;
        String origin = "";
        for (Object o : (List<?>) g.get("specs")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> spec = (Map<String, Object>) o;
            specs.add(row("goodId", str(g.get("goodId")), "specId", str(spec.get("specId")), "spec", spec.get("spec"),
                    "price", num(spec.get("price")), "originPrice", str(spec.get("originPrice"))));
            if (num(spec.get("price")) < min) {
                min = num(spec.get("price"));
                origin = str(spec.get("originPrice"));
            }
        }
        int sold = (int) num(g.get("sold"));
        for (Map<String, Object> o : s.table("orders")) {
            String status = str(o.get("status"));
            if ("2".equals(status) || "5".equals(status)) {
                for (Object l : (List<?>) o.get("goodList")) {
                    if (same(((Map<?, ?>) l).get("goodId"), g.get("goodId"))) {
                        sold += (int) num(((Map<?, ?>) l).get("count"));
                    }
                }
            }
        }
        return row("goodId", str(g.get("goodId")), "goodName", g.get("goodName"), "goodDec", g.get("goodDec"),
                "goodPrice", specs.isEmpty() ? 0 : min, "goodOriginPrice", origin, "goodPic", g.get("goodPic"),
                "goodAdPic", g.get("goodAdPic"), "goodPrePic", g.get("goodPrePic"), "buyCount", String.valueOf(sold),
                "goodSpecList", specs);
    }

    private static Map<String, Object> spec(State s, String goodId, String specId) {
        Map<String, Object> g = s.get("goods", "goodId", goodId, "商品不存在");
        for (Object o : (List<?>) g.get("specs")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> spec = (Map<String, Object>) o;
            if (same(spec.get("specId"), specId)) {
                Map<String, Object> out = new LinkedHashMap<>(spec);
                out.put("goodId", str(g.get("goodId")));
                return out;
            }
        }
        throw ApiException.business(404, "商品规格不存在");
    }

    private static Map<String, Object> cartLine(State s, String uid, String goodId, String specId) {
        for (Map<String, Object> c : s.where("carts", "userId", uid)) {
            if (same(c.get("goodId"), goodId) && same(c.get("specId"), specId)) {
                return c;
            }
        }
        return null;
    }

    private static Map<String, Object> address(State s, String uid, String id) {
        Map<String, Object> a = s.get("addresses", "id", id, "收货地址不存在");
        if (!same(a.get("userId"), uid)) {
            throw ApiException.business(404, "收货地址不存在");
        }
        return a;
    }

    private static void setDefaultAddress(State s, String uid, Map<String, Object> a) {
        for (Map<String, Object> other : s.where("addresses", "userId", uid)) {
            other.put("isDefault", 0);
        }
        a.put("isDefault", 1);
    }

    /**
     * The order lines of the goods field, [{goodId, goodSpecId, num, goodPrice}], priced from the
     * catalogue (the app's prices are not taken).
     */
    private static List<Map<String, Object>> lines(State s, String goodsJson) {
        JsonArray array;
        try {
            array = JsonParser.parseString(goodsJson).getAsJsonArray();
        } catch (RuntimeException e) {
            throw ApiException.business(400, "商品信息有误");
        }
        if (array.size() == 0) {
            throw ApiException.business(400, "请至少选择一个商品");
        }
        List<Map<String, Object>> lines = new ArrayList<>();
        for (JsonElement e : array) {
            JsonObject item = e.getAsJsonObject();
            String goodId = item.has("goodId") ? item.get("goodId").getAsString() : "";
            String specId = item.has("goodSpecId") && !item.get("goodSpecId").isJsonNull()
                    ? item.get("goodSpecId").getAsString() : "";
            int n = item.has("num") ? item.get("num").getAsInt() : 0;
            if (n < 1) {
                throw ApiException.business(400, "数量至少大于0");
            }
            Map<String, Object> spec = spec(s, goodId, specId);
            Map<String, Object> g = s.find("goods", "goodId", goodId);
            lines.add(row("goodId", goodId, "selectSpcId", specId, "goodName", g.get("goodName"),
                    "goodSpecName", spec.get("spec"), "goodDec", spec.get("spec"), "goodPrice", num(spec.get("price")),
                    "goodOriginPrice", str(spec.get("originPrice")), "count", n, "buyNum", n,
                    "goodAdPic", g.get("goodAdPic"), "goodPic", g.get("goodPic"), "goodPrePic", g.get("goodPrePic"),
                    "freight", num(g.get("freight"))));
        }
        return lines;
    }

    private static double subtotal(List<Map<String, Object>> lines) {
        double sum = 0;
        for (Map<String, Object> l : lines) {
            sum += num(l.get("goodPrice")) * num(l.get("count"));
        }
        return Math.round(sum * 100) / 100.0;
    }

    /** Free from FREE_FREIGHT_FROM; below it, the highest freight of the ordered goods. */
    private static double freight(State s, List<Map<String, Object>> lines) {
        if (subtotal(lines) >= FREE_FREIGHT_FROM) {
            return 0;
        }
        double max = 0;
        for (Map<String, Object> l : lines) {
            max = Math.max(max, num(l.get("freight")));
        }
        return max;
    }

    private static Map<String, Object> order(State s, String uid, String no) {
        Map<String, Object> o = s.get("orders", "outTradeNo", no, "订单不存在");
        if (!same(o.get("userId"), uid)) {
            throw ApiException.business(404, "订单不存在");
        }
        return o;
    }

    private static Map<String, Object> orderJson(Map<String, Object> o) {
        return row("outTradeNo", o.get("outTradeNo"), "status", str(o.get("status")),
                "totalAmount", o.get("totalAmount"), "sendPrice", num(o.get("sendPrice")),
                "customerName", o.get("customerName"), "customerMobile", o.get("customerMobile"),
                "customerAddress", o.get("customerAddress"), "goodList", o.get("goodList"));
    }

    // ---------------------------------------------------------------- helpers

    /** The user id the request names in field, else the logged-in user's. */
    static String uid(Request req, String field) {
        String id = req.str(field, "");
        return id.isEmpty() ? req.userId() : id;
    }

    static double num(Object v) {
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        try {
            return v == null ? 0 : Double.parseDouble(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static String now() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(new Date());
    }
}
