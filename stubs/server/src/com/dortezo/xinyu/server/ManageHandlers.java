// Stand-in for the app's backend, written for this project.
package com.dortezo.xinyu.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.dortezo.xinyu.server.Store.i;
import static com.dortezo.xinyu.server.Store.s;
import static com.dortezo.xinyu.server.VenueHandlers.obj;

/**
 * Manager screens of the caller's venue: performance reports from "perfReports" / "perfRecords", staff
 * ("userCompanies" rows: status 0 applied, 1 on duty, 2 left; "disabled" 1 disabled, 3 card stopped),
 * the business log ("companyLogs", one summary per day) and e-protocol signing per department.
 */
final class ManageHandlers {
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static void install() {
        Handlers.add("getReportList", r -> page(r, reports(r), "list"));
        Handlers.add("getIncomeData", r -> chart(r, true));
        Handlers.add("getReserverRoomData", r -> chart(r, false));
        Handlers.add("getPerformData", ManageHandlers::perform);

        Handlers.add("deptCountInfo", r -> {
            List<JsonObject> all = staff(r, subtree(r, r.need("organizationId")));
            int apply = 0, off = 0;
            for (JsonObject uc : all) {
                apply += code(uc).equals("2") ? 1 : 0;
                off += code(uc).equals("1") ? 1 : 0;
            }
            return obj("userSum", all.size(), "newSum", apply, "disabledSum", off);
        });
        Handlers.add("getSuperDeptData", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : r.store.where("departments", "parentId", r.need("organizationId"))) {
                out.add(obj("organizationgId", i(d, "id"), "organizationName", s(d, "name"), "count", staff(r, subtree(r, s(d, "id"))).size()));
            }
            return out;
        });
        Handlers.add("peopleListInfo", r -> people(r, staff(r, new HashSet<>(Arrays.asList(r.need("organizationId"))))));
        Handlers.add("getSearchPeopleListInfo", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject uc : staff(r, subtree(r, r.need("organizationId")))) {
                String name = r.s("nickname");
                if (!r.s("roleId").isEmpty() && !r.s("roleId").equals(s(uc, "roleId"))) continue;
                if (!r.s("status").isEmpty() && !r.s("status").equals(code(uc))) continue;
                if (!s(uc, "nickname").contains(name) && !s(user(r, uc), "userName").contains(name)) continue;
                out.add(uc);
            }
            return people(r, out);
        });
        Handlers.add("roleNameInfo", r -> mine(r, "venueRoles", "id", "roleName"));
        Handlers.add("peopleDetailList", ManageHandlers::detail);
        Handlers.add("getRuleList", r -> mine(r, "attendGroups", "id", "attendanceName", "onworkLateTime", "offworkEarlyTime"));
        Handlers.add("getLevelNameList", r -> mine(r, "venueLevels", "id", "name"));
        Handlers.add("getTicketRuleList", r -> {
            List<JsonObject> out = mine(r, "ticketTypes", "id", "name");
            for (JsonObject o : out) o.addProperty("status", 1);
            return out;
        });
        Handlers.add("bindRuleResult", r -> set(r, "attendanceId", "attendGroups", r.need("attendanceId")));
        Handlers.add("bindLevelResult", r -> set(r, "levelId", "venueLevels", r.need("levelId")));
        Handlers.add("bindGroup", r -> set(r, "groupId", "groups", r.need("groupId")));
        Handlers.add("bindTicketResult", r -> {
            for (String id : r.s("ticketIds").split(",")) if (!id.isEmpty()) ofCompany(r, "ticketTypes", id);
            return edit(r, "staff_edit", "ticketIds", r.s("ticketIds"));
        });
        Handlers.add("changeNickName", r -> edit(r, "staff_edit", "nickname", r.need("nickname")));
        Handlers.add("updateUserStatus", ManageHandlers::status);
        Handlers.add("getBlocBlackList", r -> {
            List<String> out = new ArrayList<>();
            for (JsonObject b : r.store.where("blocBlacklist", "userId", s(staffRow(r), "userId"))) {
                out.add("该人员已被" + s(r.store.find("companies", "id", s(b, "companyId")), "nickName") + "列入黑名单，原因：" + s(b, "reason"));
            }
            return out;
        });
        Handlers.add("updateSafeReport", r -> {
            boolean on = r.need("isSafe").equals("1");
            edit(r, "safe_code", "isSafe", on ? "1" : "0");
            return on ? "已添加至安全报备用户列表" : "已从安全报备用户列表删除";
        });
        Handlers.add("quitCompany", r -> {
            JsonObject uc = right(r, "user_quit");
            if (i(uc, "status") != 1) throw new Fail("该人员不在职");
            uc.addProperty("status", 2);
            uc.addProperty("quitDay", LocalDate.now().toString());
            uc.addProperty("disabledReason", r.need("reason"));
            return "已办理离职";
        });

        Handlers.add("findCompanyLog", ManageHandlers::logDays);
        Handlers.add("findDayLog", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : logs(r, day(r.need("logId")))) {
                out.add(obj("id", i(l, "id"), "status", i(l, "type") == 1 ? 1 : 2, "addTime", time(l, "addTime")));
            }
            out.sort((a, b) -> Long.compare(b.get("addTime").getAsLong(), a.get("addTime").getAsLong()));
            return out;
        });
        Handlers.add("busnessDetail", r -> {
            JsonObject l = r.store.find("companyLogs", "id", r.need("logId"));
            if (l == null || !s(l, "companyId").equals(s(r.user, "companyId"))) throw new Fail("日志不存在");
            JsonObject o = obj("companyNickname", s(r.store.find("companies", "id", s(l, "companyId")), "nickName"),
                    "occursTime", time(l, "occursTime"), "addTime", time(l, "addTime"),
                    "addUserName", s(r.store.find("users", "id", s(l, "addUserId")), "nickName"));
            for (String k : new String[]{"type", "occursAddressType", "occursAddressDerails", "occursUrgency", "details"}) o.add(k, l.get(k));
            return o;
        });
        Handlers.add("addCompanyLog", ManageHandlers::addLog);

        Handlers.add("getElectronicProtocolStatistics", r -> {
            List<JsonObject> depts = !r.s("organizationId").isEmpty() ? r.store.where("departments", "parentId", r.s("organizationId"))
                    : !r.s("departmentId").isEmpty() ? r.store.where("departments", "id", r.s("departmentId")) : tops(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : depts) {
                int[] n = new int[4];
                for (JsonObject uc : signers(r, subtree(r, s(d, "id")))) n[signState(r, uc, 0)]++;
                out.add(obj("organizationId", i(d, "id"), "organizationName", s(d, "name"), "totalUserNum", n[1] + n[2] + n[3],
                        "unsignedUserNum", n[1], "signedUserNum", n[2], "partiallyUserNum", n[3]));
            }
            return out;
        });
        Handlers.add("getOrgElcProStatistics", r -> {
            int protocol = num(r.s("protocolId")), want = num(r.s("signStats"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject uc : signers(r, subtree(r, r.need("organizationId")))) {
                int state = signState(r, uc, protocol);
                if (state == 0 || want != 0 && want != state || !s(uc, "nickname").contains(r.s("nickname"))) continue;
                out.add(obj("userCompanyId", i(uc, "id"), "nickname", s(uc, "nickname")));
            }
            return out;
        });
        Handlers.add("getProtocolList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : r.store.where("protocols", "companyId", s(r.user, "companyId"))) {
                out.add(obj("protocolId", i(p, "id"), "protocolName", s(p, "protocolName"), "isMustSign", i(p, "isMustSign"), "expireType", i(p, "expireType"),
                        "protocolCompanyAmount", i(p, "protocolCompanyAmount"), "protocolPlatformAmount", i(p, "protocolAmount") - i(p, "protocolCompanyAmount")));
            }
            return out;
        });
        Handlers.add("getUserSignInfo", r -> {
            JsonObject uc = staffRow(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : protocols(r, uc)) {
                JsonObject sign = sign(r, uc, p);
                out.add(obj("protocolId", i(p, "id"), "protocolName", s(p, "protocolName"), "protocolAmount", i(p, "protocolAmount"),
                        "protocolCompanyAmount", i(p, "protocolCompanyAmount"), "protocolPlatformAmount", i(p, "protocolAmount") - i(p, "protocolCompanyAmount"),
                        "payStatus", i(p, "protocolAmount") == 0 || sign != null ? 1 : 0, "payMsg", s(p, "payMsg"), "isMustSign", i(p, "isMustSign"),
                        "expireType", i(p, "expireType"), "signStats", sign != null ? 1 : 0, "protocolUrl", sign != null ? r.base + "files/" + s(sign, "pdf") : ""));
            }
            return out;
        });
    }

    // ---- performance reports

    private static List<JsonObject> reports(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : r.store.where("perfReports", "companyId", s(r.user, "companyId"))) out.add(obj("id", i(p, "id"), "type", i(p, "type"), "fileName", s(p, "fileName")));
        out.sort((a, b) -> i(b, "id") - i(a, "id"));
        return out;
    }

    private static JsonObject report(Req r) {
        JsonObject p = r.store.find("perfReports", "id", r.need("fileId"));
        if (p == null || !s(p, "companyId").equals(s(r.user, "companyId"))) throw new Fail("报表不存在");
        return p;
    }

    /** The report's rooms of the days from start, for length days. */
    private static List<JsonObject> records(Req r, JsonObject report, LocalDate start, long length) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : r.store.where("perfRecords", "companyId", s(report, "companyId"))) {
            LocalDate d = LocalDate.parse(s(rec, "openTime").substring(0, 10));
            if (!d.isBefore(start) && d.isBefore(start.plusDays(length))) out.add(rec);
        }
        return out;
    }

    /** IncomeChartBean (daily income in yuan, totals in cents) or ReserverRoomBean (rooms per day), against the period before. */
    private static Object chart(Req r, boolean income) {
        JsonObject p = report(r);
        LocalDate start = LocalDate.parse(s(p, "startDay"));
        long days = LocalDate.parse(s(p, "endDay")).toEpochDay() - start.toEpochDay() + 1;
        JsonArray info = new JsonArray();
        int total = 0, max = 0, before = 0;
        for (int k = 0; k < days; k++) {
            String day = start.plusDays(k).toString();
            int v = 0;
            for (JsonObject rec : records(r, p, start.plusDays(k), 1)) v += income ? i(rec, "earningAmount") : 1;
            total += v;
            max = Math.max(max, income ? v / 100 : v);
            info.add(obj("day", day, income ? "amount" : "count", income ? v / 100 : v));
        }
        List<JsonObject> earlier = records(r, p, start.minusDays(days), days);
        for (JsonObject rec : earlier) before += income ? i(rec, "earningAmount") : 1;
        String compare = earlier.isEmpty() ? "" : String.valueOf(total - before);
        JsonObject o = obj("title", s(p, "startDay") + "~" + s(p, "endDay"), "max", max,
                income ? "earningAmount" : "reserveCount", total, income ? "compareEarningLastWeek" : "compareReserveLastWeek", compare);
        o.add("info", info);
        return o;
    }

    private static Object perform(Req r) {
        JsonObject p = report(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : records(r, p, LocalDate.parse(r.need("day")), 1)) {
            JsonArray stages = new JsonArray();
            for (JsonElement e : rec.getAsJsonArray("upStages")) {
                JsonObject st = e.getAsJsonObject(), uc = null;
                for (JsonObject c : r.store.where("userCompanies", "userId", s(st, "userId"))) if (s(c, "companyId").equals(s(rec, "companyId"))) uc = c;
                stages.add(obj("nickName", s(uc, "nickname"), "userCompanyId", i(uc, "id"), "ticketPrice", i(st, "ticketPrice"), "addTime", ms(s(st, "addTime")),
                        "organizationName", s(r.store.find("departments", "id", s(uc, "organizationId")), "name")));
            }
            JsonObject o = obj("roomName", s(rec, "roomName"), "openTime", ms(s(rec, "openTime")), "closeTime", s(rec, "closeTime").isEmpty() ? 0 : ms(s(rec, "closeTime")),
                    "reserveUserName", s(rec, "reserveUserName"), "belongUserName", s(r.store.find("users", "id", s(rec, "belongUserId")), "nickName"),
                    "earningAmount", i(rec, "earningAmount"));
            o.add("upStageInfoList", stages);
            out.add(o);
        }
        return page(r, out, "list");
    }

    // ---- staff

    /** The ids of the department and every department under it, in the caller's venue. */
    private static Set<String> subtree(Req r, String id) {
        Set<String> out = new HashSet<>();
        JsonObject d = r.store.find("departments", "id", id);
        if (d == null || !s(d, "companyId").equals(s(r.user, "companyId"))) throw new Fail("部门不存在");
        List<String> todo = new ArrayList<>(Arrays.asList(id));
        while (!todo.isEmpty()) {
            String next = todo.remove(0);
            if (!out.add(next)) continue;
            for (JsonObject c : r.store.where("departments", "parentId", next)) todo.add(s(c, "id"));
        }
        return out;
    }

    /** Applicants and staff (not those who left) of the venue in these departments. */
    private static List<JsonObject> staff(Req r, Set<String> depts) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject uc : r.store.where("userCompanies", "companyId", s(r.user, "companyId"))) {
            if (i(uc, "status") != 2 && depts.contains(s(uc, "organizationId"))) out.add(uc);
        }
        return out;
    }

    /** The app's "disabled" code: 0 normal, 1 disabled, 2 applying, 3 card stopped. */
    private static String code(JsonObject uc) {
        return i(uc, "status") == 0 ? "2" : s(uc, "disabled").isEmpty() ? "0" : s(uc, "disabled");
    }

    private static JsonObject user(Req r, JsonObject uc) {
        return r.store.find("users", "id", s(uc, "userId"));
    }

    private static String name(Req r, String table, String id, String field) {
        return s(r.store.find(table, "id", id), field);
    }

    /** PeopleListBean page of these rows. */
    private static Object people(Req r, List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject uc : rows) {
            JsonObject u = user(r, uc);
            long since = s(uc, "entryDay").isEmpty() ? 99 : LocalDate.now().toEpochDay() - LocalDate.parse(s(uc, "entryDay")).toEpochDay();
            boolean clocked = false;
            for (JsonObject a : r.store.where("attendRecords", "userId", s(uc, "userId"))) clocked |= s(a, "day").equals(LocalDate.now().toString());
            out.add(obj("id", i(uc, "id"), "userId", i(uc, "userId"), "userName", s(u, "userName"), "nickname", s(uc, "nickname"),
                    "roleName", name(r, "venueRoles", s(uc, "roleId"), "roleName"), "loginName", s(u, "phone"), "avatar", avatar(uc, u), "disabled", code(uc),
                    "joinday", since < 3 ? 1 : since < 7 ? 2 : 0, "status", clocked ? 1 : 0, "levelName", name(r, "venueLevels", s(uc, "levelId"), "name"),
                    "isActiveReceivePayment", 0));
        }
        return page(r, out, "list");
    }

    private static String avatar(JsonObject uc, JsonObject u) {
        return s(uc, "avatar").isEmpty() ? s(u, "avatar") : s(uc, "avatar");
    }

    /** The venue row of "userCompanyId", which must belong to the caller's venue. */
    private static JsonObject staffRow(Req r) {
        JsonObject uc = r.store.find("userCompanies", "id", r.need("userCompanyId"));
        if (uc == null || !s(uc, "companyId").equals(s(r.user, "companyId"))) throw new Fail("人员不存在");
        return uc;
    }

    /** The caller's rights over staff: all of them for a venue manager, none otherwise. */
    private static List<String> rights(Req r) {
        List<String> out = new ArrayList<>();
        if (i(r.user, "isEnterpriseManage") == 1) for (JsonElement e : r.store.config.getAsJsonArray("staffRights")) out.add(e.getAsString());
        return out;
    }

    private static JsonObject right(Req r, String right) {
        JsonObject uc = staffRow(r);
        if (!rights(r).contains(right)) throw new Fail("您没有该操作权限");
        return uc;
    }

    private static Object edit(Req r, String right, String key, String value) {
        right(r, right).addProperty(key, value);
        return "修改成功";
    }

    /** Binds a row of the caller's venue (id 0: none). */
    private static Object set(Req r, String key, String table, String id) {
        if (!id.equals("0")) ofCompany(r, table, id);
        return edit(r, "staff_edit", key, id);
    }

    private static void ofCompany(Req r, String table, String id) {
        JsonObject row = r.store.find(table, "id", id);
        if (row == null || !s(row, "companyId").equals(s(r.user, "companyId"))) throw new Fail("所选项不存在");
    }

    /** Rows of a venue table of the caller, with these keys. */
    private static List<JsonObject> mine(Req r, String table, String... keys) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : r.store.where(table, "companyId", s(r.user, "companyId"))) {
            JsonObject o = new JsonObject();
            for (String k : keys) o.add(k, row.get(k));
            out.add(o);
        }
        return out;
    }

    private static Object detail(Req r) {
        JsonObject uc = staffRow(r), u = user(r, uc), v = r.store.find("venues", "companyId", s(uc, "companyId"));
        JsonObject dept = r.store.find("departments", "id", s(uc, "organizationId")), face = r.store.find("realNameChecks", "userId", s(uc, "userId"));
        JsonArray tickets = new JsonArray();
        for (String id : s(uc, "ticketIds").split(",")) {
            JsonObject t = r.store.find("ticketTypes", "id", id);
            if (t != null) tickets.add(obj("id", i(t, "id"), "ticketName", s(t, "name")));
        }
        JsonArray menus = new JsonArray();
        for (String m : rights(r)) menus.add(m);
        JsonObject o = obj("id", i(uc, "id"), "userId", s(uc, "userId"), "userName", s(u, "userName"), "nickname", s(uc, "nickname"), "loginName", s(u, "phone"),
                "avatar", avatar(uc, u), "sex", s(u, "sex"), "disabled", code(uc), "disabledReason", s(uc, "disabledReason"),
                "isBlocBlacklist", r.store.find("blocBlacklist", "userId", s(uc, "userId")) != null ? 1 : 0, "isSafe", i(uc, "isSafe"),
                "isPopup", i(v, "safeSwitch") == 1 && i(uc, "isSafe") == 0 ? 1 : 0, "safeFileUrl", s(uc, "safeFileUrl"), "writeVideoUrl", s(uc, "writeVideoUrl"),
                "attendanceFace", !s(face, "facePic").isEmpty(), "roleName", name(r, "venueRoles", s(uc, "roleId"), "roleName"),
                "leadenName", s(r.store.find("users", "id", s(dept, "leaderId")), "nickName"), "organizationName", s(dept, "name"),
                "attendanceName", name(r, "attendGroups", s(uc, "attendanceId"), "attendanceName"), "levelName", name(r, "venueLevels", s(uc, "levelId"), "name"),
                "creatDate", s(uc, "entryDay").isEmpty() ? time(uc, "applyTime") : ms(s(uc, "entryDay") + " 00:00"));
        o.add("menuList", menus);
        o.add("ticketList", tickets);
        return o;
    }

    /** status 0 enables (an applicant joins), 1 disables and 3 stops the card (both with a reason), 4 refuses an applicant. */
    private static Object status(Req r) {
        String to = r.need("status"), now = code(staffRow(r));
        JsonObject uc = right(r, to.equals("3") ? "pause_card" : to.equals("4") ? "refuse" : "staff_status");
        if (to.equals("4") && !now.equals("2")) throw new Fail("该人员不在申请中");
        if ((to.equals("1") || to.equals("3")) && now.equals("2")) throw new Fail("该人员尚未入职");
        if ((to.equals("1") || to.equals("3")) && r.s("disableReason").isEmpty()) throw new Fail("请输入原因");
        if (to.equals("0")) {
            if (now.equals("2")) uc.addProperty("entryDay", LocalDate.now().toString());
            uc.addProperty("status", 1);
            uc.addProperty("disabled", "0");
            uc.addProperty("disabledReason", "");
        } else if (to.equals("4")) {
            uc.addProperty("status", 2);
            uc.addProperty("disabledReason", "申请被拒绝");
        } else if (to.equals("1") || to.equals("3")) {
            uc.addProperty("disabled", to);
            uc.addProperty("disabledReason", r.s("disableReason"));
        } else {
            throw new Fail("状态错误");
        }
        return "操作成功";
    }

    // ---- business log

    private static LocalDate day(String yyyymmdd) {
        return LocalDate.parse(yyyymmdd.substring(0, 4) + "-" + yyyymmdd.substring(4, 6) + "-" + yyyymmdd.substring(6));
    }

    /** The venue's log entries that occurred on the day. */
    private static List<JsonObject> logs(Req r, LocalDate day) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : r.store.where("companyLogs", "companyId", s(r.user, "companyId"))) {
            if (Instant.ofEpochMilli(time(l, "occursTime")).atZone(ZoneId.systemDefault()).toLocalDate().equals(day)) out.add(l);
        }
        return out;
    }

    /** One summary per day from endDay back to startDay: 1 all normal, 2 something abnormal, 3 nothing uploaded; filtered by status. */
    private static Object logDays(Req r) {
        LocalDate start = LocalDate.parse(r.need("startDay")), end = LocalDate.parse(r.need("endDay"));
        List<JsonObject> out = new ArrayList<>();
        for (LocalDate d = end; !d.isBefore(start); d = d.minusDays(1)) {
            int state = 3;
            for (JsonObject l : logs(r, d)) state = i(l, "type") == 1 && state != 2 ? 1 : 2;
            if (r.s("status").equals("0") || r.s("status").equals(String.valueOf(state))) {
                out.add(obj("id", Integer.parseInt(d.toString().replace("-", "")), "status", state, "companyDay", d.toString()));
            }
        }
        JsonObject o = (JsonObject) page(r, out, "data");
        o.addProperty("isUpload", !logs(r, LocalDate.now()).isEmpty());
        return o;
    }

    private static Object addLog(Req r) {
        int type = Integer.parseInt(r.need("type")), place = Integer.parseInt(r.need("occursAddressType"));
        if (type < 1 || type > 16) throw new Fail("事件类型错误");
        if (place == 99 && r.s("occursAddressDerails").isEmpty()) throw new Fail("请填写详细位置");
        LocalDateTime when = LocalDateTime.parse(r.need("occursTime"), MINUTE);
        if (when.isAfter(LocalDateTime.now()) || when.toLocalDate().isBefore(LocalDate.now().minusDays(2))) throw new Fail("发生时间只能选择近三天");
        if (type == 1 && !logs(r, when.toLocalDate()).isEmpty()) throw new Fail("21000", "已存在正常或异常记录,无法提交正常记录");
        JsonObject l = obj("companyId", s(r.user, "companyId"), "type", type, "occursTime", ms(r.s("occursTime")), "occursAddressType", place,
                "occursAddressDerails", r.s("occursAddressDerails"), "occursUrgency", Integer.parseInt(r.need("occursUrgency")), "details", r.need("details"),
                "addUserId", s(r.user, "id"), "addTime", System.currentTimeMillis());
        r.store.insert("companyLogs", l);
        return "添加成功";
    }

    // ---- protocol signing

    private static List<JsonObject> tops(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : r.store.where("departments", "companyId", s(r.user, "companyId"))) if (i(d, "parentId") == 0) out.add(d);
        return out;
    }

    private static List<JsonObject> protocols(Req r, JsonObject uc) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : r.store.where("protocols", "companyId", s(uc, "companyId"))) if (s(p, "roleId").equals(s(uc, "roleId"))) out.add(p);
        return out;
    }

    private static JsonObject sign(Req r, JsonObject uc, JsonObject p) {
        for (JsonObject sg : r.store.where("protocolSigns", "userId", s(uc, "userId"))) {
            if (s(sg, "protocolId").equals(s(p, "id")) && i(sg, "status") == 1) return sg;
        }
        return null;
    }

    /** Staff on duty in these departments. */
    private static List<JsonObject> signers(Req r, Set<String> depts) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject uc : staff(r, depts)) if (i(uc, "status") == 1) out.add(uc);
        return out;
    }

    /** Of the person's protocols (only the one given, unless 0): 0 none to sign, 1 none signed, 2 all signed, 3 some signed. */
    private static int signState(Req r, JsonObject uc, int protocol) {
        int all = 0, done = 0;
        for (JsonObject p : protocols(r, uc)) {
            if (protocol != 0 && i(p, "id") != protocol) continue;
            all++;
            done += sign(r, uc, p) != null ? 1 : 0;
        }
        return all == 0 ? 0 : done == 0 ? 1 : done == all ? 2 : 3;
    }

    // ---- common

    /** {key: rows of page pageNum (pageRow a page), hasMore}. */
    private static Object page(Req r, List<JsonObject> rows, String key) {
        int size = Math.max(1, num(r.s("pageRow"))), from = Math.max(0, num(r.s("pageNum")) - 1) * size;
        JsonArray list = new JsonArray();
        for (int k = from; k < Math.min(rows.size(), from + size); k++) list.add(rows.get(k));
        JsonObject o = new JsonObject();
        o.add(key, list);
        o.addProperty("hasMore", from + size < rows.size());
        return o;
    }

    /** A "yyyy-MM-dd HH:mm" time as epoch milliseconds. */
    private static long ms(String time) {
        return LocalDateTime.parse(time, MINUTE).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static int num(String text) {
        return Store.i(obj("n", text), "n");
    }

    /** A stored time: epoch ms, or in seed rows "KEYAgoH" hours before now, fixed on first read. */
    private static long time(JsonObject row, String key) {
        if (!row.has(key)) row.addProperty(key, System.currentTimeMillis() - (long) (Double.parseDouble(s(row, key + "AgoH")) * 3600000));
        return row.get(key).getAsLong();
    }
}
