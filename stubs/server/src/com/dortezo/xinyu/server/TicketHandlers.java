// Stand-in for the app's backend, written for this project.
package com.dortezo.xinyu.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.dortezo.xinyu.server.Store.i;
import static com.dortezo.xinyu.server.Store.s;

/**
 * Entry tickets: ticket types on sale, the purchase quote, the user's tickets (detail, expiry refund, use in a room)
 * and the manager's statistics per company, department and person. Ticket status: 0 unused, 1 used, 2 expired,
 * 3 split, 4 refund applied, 5 refunded, 6 recycled.
 */
final class TicketHandlers {
    private static final long HOUR = 3600000L, DAY = 24 * HOUR;
    private static final String MINUTES = "yyyy-MM-dd HH:mm";

    static void install() {
        Handlers.add("getListAllAvailableTickets", TicketHandlers::onSale);
        Handlers.add("getPurchasePrepare", TicketHandlers::prepare);
        Handlers.add("listUserTickets", TicketHandlers::userTickets);
        Handlers.add("ticketDetail", TicketHandlers::detail);
        Handlers.add("ticketScanDetail", TicketHandlers::scan);
        Handlers.add("upStage", TicketHandlers::use);
        Handlers.Entry apply = Handlers.get("apply_re");
        Handlers.add("apply_re", r -> r.s("type").equals("5") || apply == null ? refund(r) : apply.fn.call(r));
        Handlers.add("statistics", r -> tree(r, false));
        Handlers.add("csStatistics", r -> tree(r, true));
        Handlers.add("statisticsCount", r -> counts(r, ticketsOf(r, members(r, r.s("departmentId"), !r.s("isContain").equals("0")))));
        Handlers.add("ownerTicketCount", r -> counts(r, ticketsOf(r, owner(r))));
        Handlers.add("statisticsDepartment", TicketHandlers::deptTickets);
        Handlers.add("csStatisticsCount", TicketHandlers::workCounts);
        Handlers.add("csStatisticsDepartment", TicketHandlers::workRows);
    }

    // ---- buying ----

    /** AvailableTicketsBean list of the company; isPurchase: now lies in the sale window. */
    private static Object onSale(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : rows(r.store, "ticketTypes")) {
            if (!s(t, "companyId").equals(r.s("companyId"))) continue;
            JsonObject o = pick(t, "id", "name", "price", "companyId", "durationHour", "occasionType", "workType", "restrictTicketDay",
                    "canPurchaseStartTime", "canPurchaseEndTime");
            long[] shift = shift(t);
            o.addProperty("startTime", shift[0]);
            o.addProperty("endTime", shift[1]);
            o.addProperty("isPurchase", onSale(t));
            o.addProperty("canPurchase", onSale(t) ? 1 : 0);
            out.add(o);
        }
        return out;
    }

    /**
     * BuyTicketBean: the type's price, the user's unpaid fines (userFines, feeType 2) and the service fee, all in cents.
     * An unsettled security deposit (safeDeposits 34000: agreement unsigned, 34003: unpaid) answers its code first.
     */
    private static Object prepare(Req r) {
        JsonObject deposit = r.store.find("safeDeposits", "userId", s(r.user, "id"));
        String code = s(deposit, "status");
        if (code.equals("34000") || code.equals("34003")) {
            JsonObject b = new JsonObject();
            b.addProperty("amount", i(deposit, "safeMoney"));
            b.addProperty("title", "安保保证金");
            b.addProperty("content", code.equals("34000") ? "购买入场券前请先阅读并同意安全报备协议" : "购买入场券前请先缴纳安保保证金");
            throw new Fail(code, "", b);
        }
        JsonObject t = find(r.store, "ticketTypes", r.need("ticketId"));
        if (t == null || !s(t, "companyId").equals(s(r.user, "companyId"))) throw new Fail("入场券不存在");
        if (!onSale(t)) throw new Fail("不在可购买时间范围内");
        JsonArray fines = new JsonArray();
        int fineAmt = 0, service = i(r.store.config, "ticketServiceAmt");
        for (JsonObject f : r.store.where("userFines", "userId", s(r.user, "id"))) {
            if (!s(f, "companyId").equals(s(t, "companyId")) || i(f, "status") != 0 || i(f, "feeType") != 2) continue;
            JsonObject o = pick(f, "id", "type", "price");
            o.addProperty("createTime", PayHandlers.time(f));
            fines.add(o);
            fineAmt += i(f, "price");
        }
        JsonObject o = new JsonObject();
        long[] shift = shift(t);
        o.addProperty("ticketAmt", i(t, "price"));
        o.addProperty("fineAmt", fineAmt);
        o.addProperty("serviceAmt", service);
        o.addProperty("totalAmt", i(t, "price") + fineAmt + service);
        o.addProperty("startTime", shift[0]);
        o.addProperty("endTime", shift[1]);
        o.addProperty("companyNickName", s(r.store.find("companies", "id", s(t, "companyId")), "nickName"));
        o.addProperty("availableType", i(t, "availableType"));
        o.addProperty("assignPlaces", s(t, "assignPlaces"));
        o.add("fines", fines);
        return o;
    }

    private static boolean onSale(JsonObject t) {
        long now = System.currentTimeMillis();
        return t.get("canPurchaseStartTime").getAsLong() <= now && now <= t.get("canPurchaseEndTime").getAsLong();
    }

    /** Today's start and end of the type's shift ("18:00"-"02:00" ends the next day). */
    private static long[] shift(JsonObject t) {
        JsonArray hm = t.getAsJsonArray("shift");
        long start = today(hm.get(0).getAsString()), end = today(hm.get(1).getAsString());
        return new long[]{start, end <= start ? end + DAY : end};
    }

    private static long today(String hm) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm.substring(0, 2)));
        c.set(Calendar.MINUTE, Integer.parseInt(hm.substring(3)));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    // ---- my tickets ----

    /** TicketListBean: the tickets of queryUserId (else the caller) in the company, by viewType, added in the range, newest first. */
    private static Object userTickets(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : ticketsOf(r, owner(r))) if (inView(i(t, "status"), r.s("viewType"))) list.add(t);
        list.sort(Comparator.comparingLong((JsonObject t) -> t.get("addTime").getAsLong()).reversed());
        int size = Math.max(1, num(r.s("pageRow"), 10)), from = (Math.max(1, num(r.s("pageNum"), 1)) - 1) * size;
        JsonArray page = new JsonArray();
        for (int k = from; k < Math.min(list.size(), from + size); k++) {
            JsonObject t = list.get(k), o = pick(t, "id", "name", "price", "status", "occasionType", "workType", "sourceType",
                    "addTime", "startTime", "endTime", "usedTime", "editTime", "refundTime");
            // The app shows a ticket's refund state as its "addUserId" (TicketListAdapter, TicketDetailDelegate).
            o.addProperty("addUserId", i(t, "applyStatus"));
            page.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("hasMore", from + size < list.size());
        o.add("list", page);
        return o;
    }

    /** viewType (tabs of the app): 0 all, 1 unused, 2 used, 3 refunded, 4 expired, 5 other, 6 recycled, 7 refunding. */
    private static boolean inView(int status, String view) {
        switch (view) {
            case "1": return status == 0;
            case "2": return status == 1 || status == 3;
            case "3": return status == 5;
            case "4": return status == 2;
            case "5": return status >= 4;
            case "6": return status == 6;
            case "7": return status == 4 || status == 7;
            default: return true;
        }
    }

    /**
     * TicketDetailBean. ticketType 1: the caller's own ticket (an unused one needs the association fee paid: code
     * 35000 with the amount); 2: any ticket of the caller's company (statistics).
     */
    private static Object detail(Req r) throws Exception {
        JsonObject t = ticket(r, r.need("ticketId"));
        boolean own = !r.s("ticketType").equals("2");
        if (own && !s(t, "userId").equals(s(r.user, "id"))) throw new Fail("入场券不存在");
        JsonObject fee = r.store.find("ticketServiceFees", "userId", s(t, "userId"));
        if (own && i(t, "status") == 0 && fee != null) throw new Fail("35000", "请先缴纳协会服务管理费", i(fee, "amount"));
        JsonObject u = r.store.find("users", "id", s(t, "userId"));
        JsonObject o = pick(t, "orderNo", "ticketCode", "price", "status", "sourceType", "availableType", "assignPlaceNames",
                "addTime", "startTime", "endTime", "roomName", "applyStatus", "payType", "roomManagerUserName", "upStageTime",
                "refundApplyTime", "refundApproveTime");
        o.addProperty("userId", i(u, "id"));
        o.addProperty("userName", s(u, "userName"));
        o.addProperty("nickname", s(u, "nickName"));
        o.addProperty("avatar", s(u, "avatar"));
        o.addProperty("mobile", s(u, "phone"));
        o.addProperty("userOrganizationName", s(r.store.find("departments", "id", s(u, "organizationId")), "name"));
        o.addProperty("belongUserName", s(leader(r.store, u), "userName"));
        o.addProperty("addUserId", i(t, "applyStatus"));
        o.addProperty("qrCode", Protocol.desEncrypt("{\"ticketId\":" + i(t, "id") + "}")); // what the room's scanner reads
        o.addProperty("qrCodeUrl", r.base + "qr/" + s(t, "ticketCode"));
        int days = overdueDays(t), fine = Math.min(i(t, "price"), days * i(r.store.config, "overdueDayAmt"));
        o.addProperty("overdueDays", days);
        o.addProperty("overdueServiceAmt", fine);
        o.addProperty("refundAmt", i(t, "price") - fine);
        return o;
    }

    /** Whole days (rounded up) from the end of validity to the refund application, or to now while still expired. */
    private static int overdueDays(JsonObject t) {
        int status = i(t, "status");
        if (status != 2 && status != 4 && status != 5) return 0;
        long until = t.has("refundApplyTime") ? t.get("refundApplyTime").getAsLong() : System.currentTimeMillis();
        return (int) Math.max(0, (until - t.get("endTime").getAsLong() + DAY - 1) / DAY);
    }

    /** apply_re type 5: an expired ticket's refund application; the ticket waits for approval (status 4). */
    private static Object refund(Req r) {
        JsonObject t = ticket(r, r.need("ticketId"));
        if (!s(t, "userId").equals(s(r.user, "id"))) throw new Fail("入场券不存在");
        if (i(t, "status") != 2 || i(t, "applyStatus") != 0) throw new Fail("该入场券不能申请退款");
        t.addProperty("status", 4);
        t.addProperty("applyStatus", 1);
        t.addProperty("refundApplyTime", System.currentTimeMillis());
        t.addProperty("refundTime", System.currentTimeMillis());
        return "申请成功";
    }

    /** TicketScanBean of a ticket by ticketId or ticketCode, for the room manager about to use it. */
    private static Object scan(Req r) {
        JsonObject t = r.s("ticketId").isEmpty() ? byCode(r) : ticket(r, r.s("ticketId"));
        JsonObject u = r.store.find("users", "id", s(t, "userId"));
        JsonObject o = pick(t, "price", "status", "availableType", "addTime", "assignPlaceNames");
        o.addProperty("ticketId", s(t, "id"));
        o.addProperty("userId", i(u, "id"));
        o.addProperty("avatar", s(u, "avatar"));
        o.addProperty("userNickeName", s(u, "nickName"));
        o.addProperty("levelName", levelName(r.store, u));
        o.addProperty("saleLeaderNickName", s(leader(r.store, u), "nickName"));
        o.addProperty("assignPlaces", String.join(",", names(t)));
        o.addProperty("available", i(t, "status") == 0 ? 1 : 0);
        return o;
    }

    private static JsonObject byCode(Req r) {
        for (JsonObject t : tickets(r)) if (s(t, "ticketCode").equals(r.s("ticketCode"))) return t;
        throw new Fail("入场券不存在");
    }

    /** upStage: uses an unused, valid ticket of the company in the room; answers the points earned. */
    private static Object use(Req r) {
        JsonObject t = ticket(r, r.need("ticketId"));
        if (i(t, "status") != 0) throw new Fail("该入场券不可使用");
        long now = System.currentTimeMillis();
        if (now < t.get("startTime").getAsLong()) throw new Fail("入场券未到可用时间");
        JsonObject room = r.store.find("rooms", "id", r.s("roomId"));
        t.addProperty("status", 1);
        t.addProperty("usedTime", now);
        t.addProperty("upStageTime", now);
        t.addProperty("roomId", r.s("roomId"));
        t.addProperty("roomName", room == null ? r.s("roomId") : s(room, s(room, "roomName").isEmpty() ? "name" : "roomName"));
        t.addProperty("roomManagerUserName", s(r.user, "userName"));
        int points = i(r.store.config, "ticketUseIntegration");
        JsonObject owner = r.store.find("users", "id", s(t, "userId"));
        owner.addProperty("integration", i(owner, "integration") + points);
        JsonObject o = new JsonObject();
        o.addProperty("integration", points);
        return o;
    }

    // ---- statistics ----

    /**
     * TicketStatisticsBean for the range. No departmentId: the company's top departments; with one: that department
     * (isContain 1: with its sub-departments; 0: alone, then each child with its subtree). Tickets: userNum buyers,
     * boughtNum bought, usedNum used; work (cs): userNum members, boughtNum with a work code, usedNum registrations.
     */
    private static Object tree(Req r, boolean work) {
        long[] range = range(r);
        String dept = r.s("departmentId"), company = r.s("companyId");
        List<JsonObject> rows = new ArrayList<>();
        if (dept.isEmpty() || dept.equals("0")) {
            for (JsonObject d : children(r.store, company, "0")) rows.add(treeRow(r, d, true, work, range));
        } else {
            boolean contain = !r.s("isContain").equals("0");
            rows.add(treeRow(r, r.store.find("departments", "id", dept), contain, work, range));
            if (!contain) for (JsonObject d : children(r.store, company, dept)) rows.add(treeRow(r, d, true, work, range));
        }
        JsonObject all = stat(r, members(r, dept.isEmpty() || dept.equals("0") ? null : dept, true), work, range);
        JsonObject o = new JsonObject();
        o.addProperty("startTime", format(range[0]));
        o.addProperty("endTime", format(range[1]));
        o.addProperty("totalUserNum", i(all, "userNum"));
        o.addProperty("totalBoughtNum", i(all, "boughtNum"));
        o.addProperty("totalUsedNum", i(all, "usedNum"));
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) list.add(row);
        o.add("list", list);
        return o;
    }

    private static JsonObject treeRow(Req r, JsonObject d, boolean contain, boolean work, long[] range) {
        JsonObject o = stat(r, members(r, s(d, "id"), contain), work, range);
        o.addProperty("departmentId", i(d, "id"));
        o.addProperty("departmentName", s(d, "name"));
        return o;
    }

    private static JsonObject stat(Req r, List<JsonObject> users, boolean work, long[] range) {
        int a = 0, b = 0, c = 0;
        if (work) {
            for (JsonObject u : users) {
                b++;
                if (!s(u, "workCode").isEmpty()) a++;
                c += registers(r, u, range).size();
            }
        } else {
            Set<String> buyers = new HashSet<>();
            for (JsonObject t : ticketsOf(r, users)) {
                if (!within(t, "addTime", range)) continue;
                buyers.add(s(t, "userId"));
                a++;
                if (inView(i(t, "status"), "2")) c++;
            }
            b = buyers.size();
        }
        JsonObject o = new JsonObject();
        o.addProperty("boughtNum", a);
        o.addProperty("userNum", b);
        o.addProperty("usedNum", c);
        return o;
    }

    /** StatisticsCountBean / OwnerTicketCountBean of the tickets added in the range: all, unused, used, expired, other. */
    private static Object counts(Req r, List<JsonObject> tickets) {
        long[] range = range(r);
        int[] n = new int[5];
        String[] views = {"0", "1", "2", "4", "5"};
        for (JsonObject t : tickets) {
            if (!within(t, "addTime", range) || !level(r, t)) continue;
            for (int k = 0; k < 5; k++) if (inView(i(t, "status"), views[k])) n[k]++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("startTime", format(range[0]));
        o.addProperty("endTime", format(range[1]));
        o.addProperty("totalNum", n[0]);
        o.addProperty("totalUnUse", n[1]);
        o.addProperty("totalUsed", n[2]);
        o.addProperty("totalEffect", n[3]);
        o.addProperty("totalOther", n[4]);
        return o;
    }

    /** TicketStatisticsDepartmentBean: one page of the department's tickets of the tab (queryType as viewType). */
    private static Object deptTickets(Req r) {
        long[] range = range(r);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : ticketsOf(r, members(r, r.s("departmentId"), !r.s("isContain").equals("0")))) {
            if (!within(t, "addTime", range) || !level(r, t) || !inView(i(t, "status"), r.s("queryType"))) continue;
            JsonObject o = person(r, r.store.find("users", "id", s(t, "userId")));
            o.addProperty("ticketId", i(t, "id"));
            o.addProperty("ticketPrice", i(t, "price"));
            o.addProperty("status", i(t, "status"));
            o.addProperty("roomName", s(t, "roomName"));
            rows.add(o);
        }
        return page(r, rows);
    }

    /** Work statistics counts of a department and its sub-departments: members, with a work code, registrations. */
    private static Object workCounts(Req r) {
        long[] range = range(r);
        JsonObject all = stat(r, members(r, r.s("departmentId"), true), true, range), o = new JsonObject();
        o.addProperty("startTime", format(range[0]));
        o.addProperty("endTime", format(range[1]));
        o.addProperty("totalNum", i(all, "userNum"));
        o.addProperty("totalUsed", i(all, "boughtNum"));
        o.addProperty("totalUnUse", i(all, "usedNum"));
        return o;
    }

    /** Rows of the work tabs: 0 members, 1 members with a work code, 2 one row per registration in the range. */
    private static Object workRows(Req r) {
        long[] range = range(r);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : members(r, r.s("departmentId"), !r.s("isContain").equals("0"))) {
            if (r.s("queryType").equals("2")) {
                for (JsonObject g : registers(r, u, range)) {
                    JsonObject o = person(r, u);
                    o.addProperty("roomName", s(g, "roomName"));
                    rows.add(o);
                }
            } else if (!r.s("queryType").equals("1") || !s(u, "workCode").isEmpty()) {
                rows.add(person(r, u));
            }
        }
        return page(r, rows);
    }

    private static JsonObject page(Req r, List<JsonObject> rows) {
        int size = Math.max(1, num(r.s("pageSize"), 20)), from = (Math.max(1, num(r.s("curPage"), 1)) - 1) * size;
        JsonArray list = new JsonArray();
        for (int k = from; k < Math.min(rows.size(), from + size); k++) list.add(rows.get(k));
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    private static JsonObject person(Req r, JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("avatar", s(u, "avatar"));
        o.addProperty("managerRealName", s(leader(r.store, u), "userName"));
        o.addProperty("nickName", s(u, "nickName"));
        o.addProperty("realName", s(u, "userName"));
        o.addProperty("levelName", levelName(r.store, u));
        return o;
    }

    private static List<JsonObject> registers(Req r, JsonObject u, long[] range) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : rows(r.store, "workRegisters")) {
            if (s(g, "userId").equals(s(u, "id")) && within(g, "registerTime", range)) out.add(g);
        }
        return out;
    }

    // ---- helpers ----

    /** Users of the caller's company in the department (all departments for null), with sub-departments when contain. */
    private static List<JsonObject> members(Req r, String dept, boolean contain) {
        Set<String> depts = new LinkedHashSet<>();
        if (dept != null) {
            depts.add(dept.isEmpty() ? s(r.user, "organizationId") : dept);
            if (contain) for (String d : new ArrayList<>(depts)) below(r.store, s(r.user, "companyId"), d, depts);
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : r.store.where("users", "companyId", s(r.user, "companyId"))) {
            if (dept == null || depts.contains(s(u, "organizationId"))) out.add(u);
        }
        return out;
    }

    private static void below(Store store, String company, String dept, Set<String> into) {
        for (JsonObject d : children(store, company, dept)) if (into.add(s(d, "id"))) below(store, company, s(d, "id"), into);
    }

    private static List<JsonObject> children(Store store, String company, String parent) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : store.where("departments", "companyId", company)) if (s(d, "parentId").equals(parent)) out.add(d);
        return out;
    }

    /** queryUserId when given, else the caller. */
    private static List<JsonObject> owner(Req r) {
        List<JsonObject> out = new ArrayList<>();
        String id = r.s("queryUserId").isEmpty() || r.s("queryUserId").equals("null") ? s(r.user, "id") : r.s("queryUserId");
        JsonObject u = r.store.find("users", "id", id);
        if (u != null) out.add(u);
        return out;
    }

    private static List<JsonObject> ticketsOf(Req r, List<JsonObject> users) {
        Set<String> ids = new HashSet<>();
        for (JsonObject u : users) ids.add(s(u, "id"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : tickets(r)) if (ids.contains(s(t, "userId"))) out.add(t);
        return out;
    }

    /** The company's tickets; unused ones past their validity turn expired. */
    private static List<JsonObject> tickets(Req r) {
        long now = System.currentTimeMillis();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : rows(r.store, "tickets")) {
            if (i(t, "status") == 0 && t.get("endTime").getAsLong() < now) {
                t.addProperty("status", 2);
                t.addProperty("editTime", t.get("endTime").getAsLong());
            }
            if (s(t, "companyId").equals(s(r.user, "companyId"))) out.add(t);
        }
        return out;
    }

    private static JsonObject ticket(Req r, String id) {
        for (JsonObject t : tickets(r)) if (s(t, "id").equals(id)) return t;
        throw new Fail("入场券不存在");
    }

    private static JsonObject find(Store store, String table, String id) {
        for (JsonObject row : rows(store, table)) if (s(row, "id").equals(id)) return row;
        return null;
    }

    /** The table's rows with "xAgoH" seed offsets turned into "xTime" epoch milliseconds. */
    private static List<JsonObject> rows(Store store, String table) {
        List<JsonObject> rows = store.table(table);
        for (JsonObject row : rows) {
            for (Map.Entry<String, JsonElement> e : new ArrayList<>(row.entrySet())) {
                if (!e.getKey().endsWith("AgoH")) continue;
                row.remove(e.getKey());
                String name = e.getKey().substring(0, e.getKey().length() - 4) + "Time";
                row.addProperty(name, BOOT - (long) (e.getValue().getAsDouble() * HOUR));
            }
        }
        return rows;
    }

    private static final long BOOT = System.currentTimeMillis();

    private static JsonObject leader(Store store, JsonObject u) {
        return store.find("users", "id", s(store.find("departments", "id", s(u, "organizationId")), "leaderId"));
    }

    /** The level id of the user in the current company (userCompanies, venueLevels). */
    private static String levelId(Store store, JsonObject u) {
        for (JsonObject uc : store.where("userCompanies", "userId", s(u, "id"))) if (s(uc, "companyId").equals(s(u, "companyId"))) return s(uc, "levelId");
        return "";
    }

    private static String levelName(Store store, JsonObject u) {
        return s(store.find("venueLevels", "id", levelId(store, u)), "name");
    }

    private static boolean level(Req r, JsonObject t) {
        String level = r.s("levelId");
        return level.isEmpty() || level.equals("0") || levelId(r.store, r.store.find("users", "id", s(t, "userId"))).equals(level);
    }

    private static List<String> names(JsonObject t) {
        List<String> out = new ArrayList<>();
        if (t.has("assignPlaceNames")) for (JsonElement e : t.getAsJsonArray("assignPlaceNames")) out.add(e.getAsString());
        return out;
    }

    /** startTime/endTime of the request; by default the last 30 days up to the end of today. */
    private static long[] range(Req r) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        long end = c.getTimeInMillis();
        return new long[]{parse(r.s("startTime"), end + 1000 - 31 * DAY), parse(r.s("endTime"), end)};
    }

    private static long parse(String text, long otherwise) {
        if (text.isEmpty() || text.equals("null")) return otherwise;
        try {
            return new SimpleDateFormat(text.length() > 16 ? MINUTES + ":ss" : MINUTES).parse(text).getTime();
        } catch (ParseException e) {
            throw new Fail("时间格式错误");
        }
    }

    private static String format(long time) {
        return new SimpleDateFormat(MINUTES).format(time);
    }

    private static boolean within(JsonObject row, String key, long[] range) {
        long t = row.has(key) ? row.get(key).getAsLong() : 0;
        return range[0] <= t && t <= range[1];
    }

    private static int num(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (from.has(k)) o.add(k, from.get(k));
        return o;
    }
}
