// Stand-in for the app's backend, written for this project.
package com.dortezo.xinyu.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static com.dortezo.xinyu.server.Store.i;
import static com.dortezo.xinyu.server.Store.s;

/**
 * Clock in/out, my attendance, attendance statistics, duty tasks. Tables: attendGroups (one per
 * company: place, range, Wi-Fi, face, periods), attendRecords (one per user, day and period),
 * attendFees (service fee "service" that blocks clock-in until paid, month settlement "manage"),
 * leaves, dutyRules, otherMenus.
 */
final class AttendanceHandlers {
    private static final int ADD_RANGE = 65;

    static void install() {
        Handlers.add("attendanceStatus", AttendanceHandlers::status);
        Handlers.add("attendanceStatusNew", AttendanceHandlers::statusNew);
        Handlers.add("faceSign", r -> sign(r, false));
        Handlers.add("signNew", r -> sign(r, true));
        Handlers.add("faceAuthCompare", r -> {
            for (byte[] b : r.files.values()) if (b.length > 0) return "比对成功";
            throw new Fail("人脸比对失败");
        });
        Handlers.add("getAttendRule", r -> {
            JsonObject g = group(r), o = new JsonObject();
            for (String k : new String[]{"attendanceName", "onworkStartTime", "onworkEndTime", "onworkLateTime", "offworkStartTime", "offworkEndTime", "offworkEarlyTime"}) o.add(k, g.get(k));
            return o;
        });
        Handlers.add("getAwakeChecking", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("type", r.s("option").isEmpty() ? i(group(r), "awakeType") : 0);
            return o;
        });
        Handlers.add("getSafeChecking", r -> "1".equals(r.s("isProper")) ? "验证通过" : "");
        Handlers.add("safeSignOut", AttendanceHandlers::safeSignOut);
        Handlers.add("AttendanceMonth", r -> month(r, false));
        Handlers.add("AttendanceMonthNew", r -> month(r, true));
        Handlers.add("getLeaveApply", AttendanceHandlers::leaves);
        Handlers.add("attendanceCompanyCount", AttendanceHandlers::companyCount);
        Handlers.add("attendanceCompanyCountNew", AttendanceHandlers::companyCount);
        Handlers.add("deptAttendanceList", r -> deptList(r, false));
        Handlers.add("deptAttendanceListNew", r -> deptList(r, true));
        Handlers.add("companySignStatist", AttendanceHandlers::companySign);
        Handlers.add("deptSignStatist", AttendanceHandlers::deptSign);
        Handlers.add("getSearchContentList", AttendanceHandlers::search);
        Handlers.add("markDutyData", AttendanceHandlers::duty);
        share("getDeptListData", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : children(r.store, s(r.user, "companyId"), r.s("parentId"))) {
                JsonObject o = new JsonObject();
                o.add("id", d.get("id"));
                o.add("name", d.get("name"));
                o.addProperty("childNode", !children(r.store, s(r.user, "companyId"), s(d, "id")).isEmpty());
                out.add(o);
            }
            return out;
        });
        share("advertisementsMenu", r -> SettingHandlers.pages(r, r.store.where("otherMenus", "position", r.s("position")), "address"));
        share("advertisementsPosition", r -> r.store.where("adverts", "position", r.s("position")));
    }

    /** Registers a handler another job may own, only when none is registered yet. */
    private static void share(String name, Handlers.Fn fn) {
        if (Handlers.get(name) == null) Handlers.add(name, fn);
    }

    // ---- clock in / out

    private static JsonObject group(Req r) {
        JsonObject g = r.store.find("attendGroups", "companyId", s(r.user, "companyId"));
        if (g == null) throw new Fail("您还未加入考勤组，请联系管理员");
        return g;
    }

    private static List<JsonObject> periods(JsonObject g) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : g.getAsJsonArray("periods")) out.add(e.getAsJsonObject());
        return out;
    }

    /** Fields common to AttendanceBean and AttendanceMenuBean. */
    private static JsonObject base(Req r, JsonObject g) {
        JsonObject o = new JsonObject(), c = r.store.find("companies", "id", s(r.user, "companyId"));
        o.addProperty("companyName", s(c, "companyName"));
        o.addProperty("companyNickName", s(c, "nickName"));
        o.addProperty("sysTime", System.currentTimeMillis());
        for (String k : new String[]{"latitude", "longitude", "range", "gps", "ibeacon", "wifi", "ibeaconUUID", "mac", "onworkFace", "offworkFace",
                "threshold", "attendanceName", "attendanceGroupName", "attendancePeriodName", "safeSignOutType", "safeUuid", "safeSignOutRange",
                "safeSignOutLatitude", "safeSignOutLongitude", "safeSignOutSecond", "onWorkSafeUrl", "offWorkSafeUrl"}) {
            if (g.has(k)) o.add(k, g.get(k));
        }
        o.addProperty("workLeaveStart", onLeave(r.store, id(r.user), today()) ? 1 : 0);
        JsonObject rec = record(r.store, id(r.user), today(), 1);
        boolean signOut = i(g, "safeStatus") == 1 && rec != null && l(rec, "onworkTime") > 0 && !rec.has("safeSignOutTime");
        o.addProperty("safeStatus", signOut ? 1 : 0);
        for (JsonObject f : r.store.where("attendFees", "userId", id(r.user))) {
            if (s(f, "kind").equals("manage") && i(f, "paid") == 0) {
                o.addProperty("expensesStatus", 1);
                for (String k : new String[]{"manageId", "month", "monthDesc", "totalAmt", "cancelButton"}) o.add(k, f.get(k));
            }
        }
        return o;
    }

    private static Object status(Req r) {
        JsonObject g = group(r), o = base(r, g), rec = record(r.store, id(r.user), today(), 1);
        long on = rec == null ? 0 : l(rec, "onworkTime"), off = rec == null ? 0 : l(rec, "offworkTime");
        o.addProperty("attendanceType", on == 0 ? 0 : off == 0 ? 1 : 2);
        JsonObject p = periods(g).get(0);
        o.add("onworkStartTime", p.get("onWorkStartTime"));
        o.add("onworkEndTime", p.get("onWorkEndTime"));
        o.add("offworkStartTime", p.get("offWorkStartTime"));
        o.add("offworkEndTime", p.get("offWorkEndTime"));
        if (rec != null) {
            o.addProperty("onworkTime", on == 0 ? "" : String.valueOf(on));
            o.addProperty("offworkTime", off == 0 ? "" : String.valueOf(off));
            for (String k : new String[]{"onworkAddress", "offworkAddress", "onworkImg", "offworkImg", "onworkContrastResult", "offworkContrastResult"}) o.add(k, rec.get(k));
        }
        return o;
    }

    /**
     * currentType: 1 on-work punch due, 2 off-work punch due, 3 / 4 the same outside its time
     * window, 0 all periods done; currentSort is the 1-based period it concerns.
     */
    private static Object statusNew(Req r) {
        JsonObject g = group(r), o = base(r, g);
        int type = 0, sort = 0, now = minutes(System.currentTimeMillis());
        JsonArray rules = new JsonArray();
        for (JsonObject p : periods(g)) {
            JsonObject rec = record(r.store, id(r.user), today(), i(p, "sort")), rule = new JsonObject();
            for (String k : new String[]{"sort", "attendancePeriodName", "onWorkTime", "offWorkTime", "onWorkStartTime", "onWorkEndTime", "offWorkStartTime", "offWorkEndTime"}) rule.add(k, p.get(k));
            rule.addProperty("attendanceDay", today());
            long on = rec == null ? 0 : l(rec, "onworkTime"), off = rec == null ? 0 : l(rec, "offworkTime");
            if (rec != null) {
                rule.addProperty("attendanceRecordId", i(rec, "id"));
                rule.addProperty("onWorkTimeReal", on == 0 ? "" : String.valueOf(on));
                rule.addProperty("offWorkTimeReal", off == 0 ? "" : String.valueOf(off));
                for (String k : new String[]{"onworkAddress", "offworkAddress", "onworkImg", "offworkImg", "onworkContrastResult", "offworkContrastResult", "lateStatus", "earlyStatus"}) rule.add(k, rec.get(k));
            }
            rules.add(rule);
            if (sort == 0 && (on == 0 || off == 0)) {
                sort = i(p, "sort");
                if (on == 0) type = within(now, p, "onWork") ? 1 : 3;
                else type = within(now, p, "offWork") ? 2 : 4;
            }
        }
        o.addProperty("currentType", type);
        o.addProperty("currentSort", sort == 0 ? rules.size() : sort);
        o.add("attendanceRules", rules);
        return o;
    }

    private static boolean within(int now, JsonObject p, String kind) {
        return now >= minutes(s(p, kind + "StartTime")) && now <= minutes(s(p, kind + "EndTime"));
    }

    /**
     * faceSign (type "0" on-work, "1" off-work) and signNew (sort, attendanceType 1 on-work, 2
     * off-work or update of it). The place must be within range (GPS range + 65 m, a listed
     * Wi-Fi BSSID, or the group's beacon); an unpaid service fee refuses with 30017.
     */
    private static Object sign(Req r, boolean isNew) {
        JsonObject g = group(r), u = r.user;
        for (JsonObject f : r.store.where("attendFees", "userId", id(u))) {
            if (s(f, "kind").equals("service") && i(f, "paid") == 0) throw new Fail("30017", "请先购买服务", f);
        }
        boolean gps = g.get("gps").getAsBoolean() && distance(dbl(r.s("latitude")), dbl(r.s("longitude")), dbl(s(g, "latitude")), dbl(s(g, "longitude"))) < i(g, "range") + ADD_RANGE;
        boolean wifi = g.get("wifi").getAsBoolean() && !r.s("mac").isEmpty() && s(g, "mac").contains("\"" + r.s("mac") + "\"");
        boolean beacon = g.get("ibeacon").getAsBoolean() && !r.s("major").isEmpty() && r.s("major").equals(s(g, "major")) && r.s("minor").equals(s(g, "minor"));
        if (!gps && !wifi && !beacon) throw new Fail("不在考勤范围内，请到指定地点打卡");
        int sort = isNew ? Math.max(1, n(r, "sort")) : 1;
        String t = isNew ? r.s("attendanceType") : r.s("type");
        JsonObject p = null;
        for (JsonObject q : periods(g)) if (i(q, "sort") == sort) p = q;
        if (p == null) throw new Fail("没有该考勤班次");
        JsonObject rec = record(r.store, id(u), today(), sort);
        boolean off = isNew ? t.equals("2") || t.equals("5") && rec != null : t.equals("1");
        if (isNew && (t.equals("3") || t.equals("4"))) throw new Fail("不在打卡时间范围内");
        if (t.equals(isNew ? "0" : "2")) throw new Fail("今日打卡已完成");
        boolean face = g.get(off ? "offworkFace" : "onworkFace").getAsBoolean();
        if (face && r.files.isEmpty()) throw new Fail("请先进行人脸识别");
        long now = System.currentTimeMillis();
        String side = off ? "offwork" : "onwork";
        int status;
        if (!off) {
            if (rec != null) throw new Fail("已打过上班卡");
            rec = new JsonObject();
            rec.addProperty("userId", id(u));
            rec.add("companyId", u.get("companyId"));
            rec.add("organizationId", u.get("organizationId"));
            rec.addProperty("day", today());
            rec.addProperty("sort", sort);
            rec.addProperty("offworkTime", 0);
            rec.addProperty("earlyStatus", 0);
            status = minutes(now) > minutes(s(p, "onWorkTime")) ? 1 : 0;
            rec.addProperty("lateStatus", status);
            r.store.insert("attendRecords", rec);
        } else {
            if (rec == null) throw new Fail("请先打上班卡");
            status = minutes(now) < minutes(s(p, "offWorkTime")) ? 2 : 0;
            rec.addProperty("earlyStatus", status == 2 ? 1 : 0);
        }
        rec.addProperty(side + "Time", now);
        rec.addProperty(side + "Address", r.s("address"));
        rec.addProperty(side + "Img", "");
        rec.addProperty(side + "ContrastResult", n(r, "contrastResult"));
        JsonObject o = new JsonObject();
        int points = 0;
        JsonObject rule = r.store.find("dutyRules", "count", "sign");
        if (!off && rule != null && done(r, rule) <= i(rule, "dailyLimit")) {
            points = i(rule, "integration");
            u.addProperty("integration", i(u, "integration") + points);
        }
        o.addProperty("integration", points);
        o.addProperty("status", status);
        o.addProperty("date", new SimpleDateFormat("HH:mm:ss").format(new Date(now)));
        o.addProperty("safeStatus", !off && i(g, "safeStatus") == 1 ? 1 : 0);
        o.addProperty("deviceWarnType", 0);
        return o;
    }

    /** A numeric field, 0 when absent. */
    private static int n(Req r, String key) {
        return (int) dbl(r.s(key));
    }

    private static Object safeSignOut(Req r) {
        JsonObject g = group(r), rec = record(r.store, id(r.user), today(), 1);
        if (i(g, "safeStatus") != 1 || rec == null || l(rec, "onworkTime") == 0) throw new Fail("当前无需签退");
        if (rec.has("safeSignOutTime")) throw new Fail("今日已签退");
        rec.addProperty("safeSignOutTime", System.currentTimeMillis());
        return "签退成功";
    }

    // ---- my attendance

    /** AttendanceMonth(New) for the month "day" (yyyy-MM) of queryUserId, by default oneself. */
    private static Object month(Req r, boolean isNew) {
        String uid = r.s("queryUserId").isEmpty() ? id(r.user) : r.s("queryUserId"), m = r.need("day");
        List<String> days = new ArrayList<>();
        for (JsonObject rec : r.store.where("attendRecords", "userId", uid)) {
            if (s(rec, "day").startsWith(m + "-") && !days.contains(s(rec, "day"))) days.add(s(rec, "day"));
        }
        for (JsonObject lv : r.store.where("leaves", "userId", uid)) {
            for (String d = s(lv, "startTime").substring(0, 10); d.compareTo(s(lv, "endTime").substring(0, 10)) <= 0; d = next(d)) {
                if (d.startsWith(m + "-") && !days.contains(d)) days.add(d);
            }
        }
        Collections.sort(days);
        JsonArray data = new JsonArray();
        int normal = 0, abnormal = 0, late = 0, early = 0, miss = 0, sum = 0;
        for (String d : days) {
            List<JsonObject> recs = new ArrayList<>();
            for (JsonObject rec : r.store.where("attendRecords", "userId", uid)) if (s(rec, "day").equals(d)) recs.add(rec);
            recs.sort((a, b) -> i(a, "sort") - i(b, "sort"));
            int status = recs.isEmpty() ? 2 : 0;
            JsonArray details = new JsonArray();
            for (JsonObject rec : recs) {
                JsonObject x = detail(rec);
                status = Math.max(status, i(x, "lateStatus") + i(x, "earlyStatus") > 0 ? 1 : 0);
                late += i(x, "lateStatus") == 1 ? 1 : 0;
                early += i(x, "earlyStatus") == 1 ? 1 : 0;
                miss += (i(x, "lateStatus") == 3 ? 1 : 0) + (i(x, "earlyStatus") == 3 ? 1 : 0);
                details.add(x);
            }
            if (!recs.isEmpty()) sum++;
            normal += status == 0 ? 1 : 0;
            abnormal += status == 1 ? 1 : 0;
            JsonObject o = isNew ? new JsonObject() : recs.isEmpty() ? new JsonObject() : old(details.get(0).getAsJsonObject());
            o.addProperty(isNew ? "date" : "companyDay", d);
            o.addProperty(isNew ? "status" : "attendanceStatus", status);
            o.addProperty("leaveStatus", onLeave(r.store, uid, d) ? 1 : 0);
            o.addProperty("safeStatus", 0);
            if (isNew) o.add("details", details);
            data.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("sumSafeSize", 0);
        if (isNew) {
            o.addProperty("totalSum", sum);
            o.addProperty("normalSum", normal);
            o.addProperty("abnormalSum", abnormal);
            o.addProperty("lateSum", late);
            o.addProperty("earlySum", early);
            o.addProperty("missSum", miss);
            o.add("monthDetails", data);
        } else {
            o.addProperty("sum", sum);
            o.addProperty("normal", normal);
            o.addProperty("late", abnormal);
            o.add("data", data);
        }
        return o;
    }

    /** One record with its statuses: late/early 1, missing punch 3 (a past day without it). */
    private static JsonObject detail(JsonObject rec) {
        JsonObject x = new JsonObject();
        boolean past = s(rec, "day").compareTo(today()) < 0;
        x.addProperty("recordId", i(rec, "id"));
        x.add("attendanceDay", rec.get("day"));
        for (String k : new String[]{"onworkTime", "offworkTime", "onworkImg", "offworkImg", "onworkAddress", "offworkAddress", "onworkContrastResult", "offworkContrastResult"}) x.add(k, rec.get(k));
        x.addProperty("lateStatus", l(rec, "onworkTime") == 0 ? (past ? 3 : 0) : i(rec, "lateStatus"));
        x.addProperty("earlyStatus", l(rec, "offworkTime") == 0 ? (past ? 3 : 0) : i(rec, "earlyStatus"));
        return x;
    }

    /** AttendanceMonthModel.DataBean from a detail: status texts and colours. */
    private static JsonObject old(JsonObject x) {
        JsonObject o = x.deepCopy();
        o.add("id", x.get("recordId"));
        String[] on = {"正常", "迟到", "", "缺卡"}, off = {"正常", "早退", "", "缺卡"}, colour = {"#3D71FF", "#FF9A2E", "", "#FF5A5A"};
        int ls = i(x, "lateStatus"), es = i(x, "earlyStatus");
        boolean noOff = l(x, "offworkTime") == 0 && es == 0;
        o.addProperty("onworkStatus", on[ls]);
        o.addProperty("onworkcolour", colour[ls]);
        o.addProperty("offworkStatus", noOff ? "" : off[es]);
        o.addProperty("offworkcolour", noOff ? "" : colour[es]);
        return o;
    }

    /** LeaveRespModel list of the user's leaves covering currentDate (yyyy-M-d or yyyy-MM-dd). */
    private static Object leaves(Req r) {
        String uid = r.s("queryUserId").isEmpty() ? id(r.user) : r.s("queryUserId");
        String day = day(r.need("currentDate"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject lv : r.store.where("leaves", "userId", uid)) {
            if (covers(lv, day)) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"flowId", "typeName", "startTime", "endTime"}) o.add(k, lv.get(k));
                out.add(o);
            }
        }
        return out;
    }

    private static boolean onLeave(Store store, String uid, String day) {
        for (JsonObject lv : store.where("leaves", "userId", uid)) if (covers(lv, day)) return true;
        return false;
    }

    private static boolean covers(JsonObject lv, String day) {
        return s(lv, "startTime").substring(0, 10).compareTo(day) <= 0 && s(lv, "endTime").substring(0, 10).compareTo(day) >= 0;
    }

    // ---- statistics

    /**
     * Without code: the company's top departments (type "1": the department organizationId
     * itself); with code (from the first answer): the children of organizationId.
     */
    private static Object companyCount(Req r) {
        String cid = s(r.user, "companyId"), day = r.need("day");
        String org = r.s("organizationId").isEmpty() ? s(r.user, "organizationId") : r.s("organizationId");
        boolean dept = r.s("type").equals("1");
        List<String> scope = dept ? subtree(r.store, org) : subtree(r.store, "0", cid);
        List<JsonObject> rows = children(r.store, cid, r.s("code").isEmpty() ? "0" : org);
        if (dept && r.s("code").isEmpty()) {
            rows.clear();
            rows.add(r.store.find("departments", "id", org));
        }
        JsonObject o = new JsonObject();
        int[] all = counts(r.store, users(r.store, scope), day);
        o.addProperty("allCompanyUserSum", all[0]);
        o.addProperty("allCompanyOnworkSum", all[1]);
        o.addProperty("allCompanyOffworkSum", all[2]);
        o.addProperty("allCompanyLateSum", all[3]);
        o.addProperty("allCompanyAbnormalSum", all[4]);
        o.addProperty("code", day);
        JsonArray list = new JsonArray();
        for (JsonObject d : rows) {
            if (d == null) continue;
            JsonObject x = new JsonObject();
            x.add("organizationId", d.get("id"));
            x.add("parentId", d.get("parentId"));
            x.add("deptName", d.get("name"));
            List<String> own = new ArrayList<>();
            own.add(s(d, "id"));
            int[] a = counts(r.store, users(r.store, own), day), b = counts(r.store, users(r.store, subtree(r.store, s(d, "id"))), day);
            String[] keys = {"UserSum", "OnworkSum", "OffworkSum", "LateSum", "AbnormalSum"};
            for (int k = 0; k < keys.length; k++) {
                x.addProperty(Character.toLowerCase(keys[k].charAt(0)) + keys[k].substring(1), a[k]);
                x.addProperty("all" + keys[k], b[k]);
            }
            list.add(x);
        }
        if (list.size() > 0) o.add("deptList", list);
        return o;
    }

    /** users, on-work punched, off-work punched, late, abnormal (late, early or no punch). */
    private static int[] counts(Store store, List<JsonObject> users, String day) {
        int[] c = new int[5];
        for (JsonObject u : users) {
            JsonObject rec = record(store, id(u), day, 1);
            c[0]++;
            if (rec == null) {
                c[4]++;
                continue;
            }
            c[1] += l(rec, "onworkTime") > 0 ? 1 : 0;
            c[2] += l(rec, "offworkTime") > 0 ? 1 : 0;
            c[3] += i(rec, "lateStatus") == 1 ? 1 : 0;
            c[4] += i(rec, "lateStatus") + i(rec, "earlyStatus") > 0 ? 1 : 0;
        }
        return c;
    }

    /**
     * The day's attendance of the people of organizationId (dataType "1": with its
     * sub-departments), paged by pageNum / pageRow. Old status: "" all, "0" normal, "1" abnormal;
     * new status: 0 all, 1 normal, 2 late, 3 early, 4 missing punch.
     */
    private static Object deptList(Req r, boolean isNew) {
        String day = r.need("day"), st = r.s("status");
        List<String> orgs = new ArrayList<>();
        if (r.s("dataType").equals("1")) orgs = subtree(r.store, r.s("organizationId"));
        else orgs.add(r.s("organizationId"));
        List<JsonObject> all = new ArrayList<>();
        int normal = 0, late = 0;
        for (JsonObject u : users(r.store, orgs)) {
            JsonObject rec = record(r.store, id(u), day, 1);
            JsonObject x = rec == null ? new JsonObject() : detail(rec);
            if (rec == null) x.addProperty("lateStatus", day.compareTo(today()) < 0 ? 3 : 0);
            int ls = i(x, "lateStatus"), es = i(x, "earlyStatus");
            boolean ok = rec != null && ls == 0 && es == 0;
            normal += ok ? 1 : 0;
            late += ls == 1 ? 1 : 0;
            boolean keep = isNew ? st.isEmpty() || st.equals("0") || st.equals("1") && ok || st.equals("2") && ls == 1 || st.equals("3") && es == 1 || st.equals("4") && (ls == 3 || es == 3)
                    : st.isEmpty() || st.equals("0") == ok;
            if (!keep) continue;
            JsonObject dept = r.store.find("departments", "id", s(u, "organizationId"));
            x.addProperty("userId", id(u));
            for (String k : new String[]{"userName", "nickName", "avatar", "roleName"}) x.add(k, u.get(k));
            x.addProperty("deptName", s(dept, "name"));
            x.addProperty("workLeaveStart", onLeave(r.store, id(u), day) ? 1 : 0);
            x.add("loginName", u.get("phone"));
            x.add("workNum", u.get("workCode"));
            x.add("userCompanyId", u.get("userCompanyId"));
            x.addProperty("workStatus", onLeave(r.store, id(u), day) ? 4 : rec == null ? 2 : ls == 1 ? 1 : es == 1 ? 3 : 0);
            all.add(x);
        }
        boolean desc = r.s("dateSort").equals("1");
        all.sort((a, b) -> Long.compare(l(a, "onworkTime"), l(b, "onworkTime")) * (desc ? -1 : 1));
        int row = Math.max(1, n(r, "pageRow")), from = (Math.max(1, n(r, "pageNum")) - 1) * row;
        List<JsonObject> page = all.subList(Math.min(from, all.size()), Math.min(from + row, all.size()));
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject x : page) {
            if (isNew) {
                JsonObject y = new JsonObject(), d = new JsonObject();
                for (String k : new String[]{"userId", "userName", "nickName", "avatar", "deptName", "roleName", "workLeaveStart"}) y.add(k, x.get(k));
                for (String k : new String[]{"onworkTime", "offworkTime", "lateStatus", "earlyStatus"}) d.add(k, x.get(k));
                JsonArray ds = new JsonArray();
                ds.add(d);
                y.add("details", ds);
                list.add(y);
            } else {
                list.add(x);
            }
        }
        if (isNew) {
            o.addProperty("totalSum", all.size());
            o.add("details", list);
        } else {
            o.addProperty("sum", users(r.store, orgs).size());
            o.addProperty("mormal", normal);
            o.addProperty("late", late);
            o.addProperty("hasMore", from + row < all.size());
            o.add("attendanceData", list);
        }
        return o;
    }

    /** organizationId 0: the company's top departments, else its children; "bought" = a paid service fee. */
    private static Object companySign(Req r) {
        String cid = s(r.user, "companyId"), day = r.need("day");
        JsonObject o = new JsonObject();
        int[] total = signCounts(r.store, users(r.store, subtree(r.store, "0", cid)), day);
        o.addProperty("totalUserCount", total[0]);
        o.addProperty("attendanceRecord", total[1]);
        o.addProperty("attendanceUserBuyCount", total[2]);
        JsonArray list = new JsonArray();
        String parent = r.s("organizationId");
        for (JsonObject d : children(r.store, cid, parent.isEmpty() ? "0" : parent)) {
            int[] c = signCounts(r.store, users(r.store, subtree(r.store, s(d, "id"))), day);
            JsonObject x = new JsonObject();
            x.add("organizationId", d.get("id"));
            x.add("organizationName", d.get("name"));
            x.addProperty("totalUserCount", c[0]);
            x.addProperty("attendanceUserCount", c[1]);
            x.addProperty("attendanceUserBuyCount", c[2]);
            list.add(x);
        }
        o.add("countList", list);
        return o;
    }

    private static int[] signCounts(Store store, List<JsonObject> users, String day) {
        int[] c = new int[3];
        for (JsonObject u : users) {
            c[0]++;
            JsonObject rec = record(store, id(u), day, 1);
            if (rec == null || l(rec, "onworkTime") == 0) continue;
            c[1]++;
            boolean bought = false;
            for (JsonObject f : store.where("attendFees", "userId", id(u))) bought |= s(f, "kind").equals("service") && i(f, "paid") == 1;
            c[2] += bought ? 0 : 1;
        }
        return c;
    }

    /** People of organizationId and its sub-departments present at least timeLength minutes that day. */
    private static Object deptSign(Req r) {
        String day = r.need("day");
        int len = n(r, "timeLength");
        long now = System.currentTimeMillis();
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject u : users(r.store, subtree(r.store, r.s("organizationId")))) {
            JsonObject rec = record(r.store, id(u), day, 1);
            if (rec == null || l(rec, "onworkTime") == 0) continue;
            long on = l(rec, "onworkTime"), end = l(rec, "offworkTime") > 0 ? l(rec, "offworkTime") : day.equals(today()) ? now : on;
            if (len > 0 && end - on < len * 60000L) continue;
            JsonObject x = new JsonObject();
            x.add("userName", u.get("userName"));
            x.add("nickName", u.get("nickName"));
            x.addProperty("attendanceTime", on);
            all.add(x);
        }
        int row = Math.max(1, n(r, "pageRow")), from = (Math.max(1, n(r, "pageNum")) - 1) * row;
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject x : all.subList(Math.min(from, all.size()), Math.min(from + row, all.size()))) list.add(x);
        o.addProperty("count", all.size());
        o.addProperty("hasMore", from + row < all.size());
        o.add("list", list);
        return o;
    }

    /** GlobalSearchBean list: the company's people (isCompany 0: of one's own department tree) whose name, nickname or phone holds queryStr. */
    private static Object search(Req r) {
        String q = r.need("queryStr"), cid = s(r.user, "companyId");
        List<JsonObject> scope = r.s("isCompany").equals("1") ? users(r.store, subtree(r.store, "0", cid)) : users(r.store, subtree(r.store, s(r.user, "organizationId")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : scope) {
            if (!s(u, "nickName").contains(q) && !s(u, "userName").contains(q) && !s(u, "phone").contains(q)) continue;
            JsonObject o = new JsonObject(), dept = r.store.find("departments", "id", s(u, "organizationId"));
            o.addProperty("userId", i(u, "id"));
            o.add("nickname", u.get("nickName"));
            o.add("avatar", u.get("avatar"));
            o.addProperty("deptId", s(u, "organizationId"));
            o.addProperty("deptName", s(dept, "name"));
            o.add("roleName", u.get("roleName"));
            o.add("loginName", u.get("phone"));
            out.add(o);
        }
        return out;
    }

    // ---- duty tasks

    private static Object duty(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("mallLink", s(r.store.config, "mallLink"));
        JsonArray rules = new JsonArray();
        for (JsonObject rule : r.store.table("dutyRules")) {
            JsonObject x = new JsonObject();
            for (String k : new String[]{"type", "name", "integration", "dailyLimit"}) x.add(k, rule.get(k));
            int n = Math.min(done(r, rule), i(rule, "dailyLimit"));
            x.addProperty("completeCount", n);
            x.addProperty("isComplete", n >= i(rule, "dailyLimit") ? 1 : 0);
            rules.add(x);
        }
        o.add("rules", rules);
        return o;
    }

    /** Today's count of what the rule counts: "register" (done once), "sign" (on-work punches), "hits" (views counted). */
    private static int done(Req r, JsonObject rule) {
        int n = 0;
        switch (s(rule, "count")) {
            case "register":
                return 1;
            case "sign":
                for (JsonObject rec : r.store.where("attendRecords", "userId", id(r.user))) n += s(rec, "day").equals(today()) && l(rec, "onworkTime") > 0 ? 1 : 0;
                return n;
            case "hits":
                for (JsonObject h : r.store.where("hits", "userId", id(r.user))) n += s(h, "startTime").startsWith(today()) ? 1 : 0;
                return n;
            default:
                return 0;
        }
    }

    // ---- helpers

    private static JsonObject record(Store store, String uid, String day, int sort) {
        for (JsonObject rec : store.where("attendRecords", "userId", uid)) {
            if (s(rec, "day").equals(day) && i(rec, "sort") == sort) return rec;
        }
        return null;
    }

    /** Departments of the company under parent (parent "0" or "": the top ones). */
    private static List<JsonObject> children(Store store, String cid, String parent) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : store.where("departments", "companyId", cid)) {
            if (s(d, "parentId").equals(parent.isEmpty() ? "0" : parent)) out.add(d);
        }
        return out;
    }

    /** The department and all below it. */
    private static List<String> subtree(Store store, String org) {
        JsonObject d = store.find("departments", "id", org);
        List<String> out = new ArrayList<>();
        if (d == null) return out;
        out.add(org);
        for (JsonObject c : children(store, s(d, "companyId"), org)) out.addAll(subtree(store, s(c, "id")));
        return out;
    }

    /** Every department of the company below parent "0". */
    private static List<String> subtree(Store store, String parent, String cid) {
        List<String> out = new ArrayList<>();
        for (JsonObject c : children(store, cid, parent)) out.addAll(subtree(store, s(c, "id")));
        return out;
    }

    private static List<JsonObject> users(Store store, List<String> orgs) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : store.table("users")) if (orgs.contains(s(u, "organizationId"))) out.add(u);
        return out;
    }

    private static String id(JsonObject u) {
        return s(u, "id");
    }

    private static long l(JsonObject o, String key) {
        try {
            return (long) Double.parseDouble(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double dbl(String v) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** yyyy-M-d (the calendar's form) or yyyy-MM-dd as yyyy-MM-dd. */
    private static String day(String d) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("yyyy-M-d").parse(d));
        } catch (Exception e) {
            throw new Fail("日期格式错误");
        }
    }

    private static String next(String d) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(d));
            c.add(Calendar.DATE, 1);
            return f.format(c.getTime());
        } catch (Exception e) {
            throw new Fail("日期格式错误");
        }
    }

    /** Minutes since midnight of a time or of "HH:mm". */
    private static int minutes(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }

    private static int minutes(String hm) {
        String[] p = hm.split(":");
        return Integer.parseInt(p[0].trim()) * 60 + Integer.parseInt(p[1].trim());
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.toRadians(lat1), b = Math.toRadians(lat2), dLat = b - a, dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(a) * Math.cos(b) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6378137.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
