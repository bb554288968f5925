// Stand-in for the app's backend, written for this project.
package com.dortezo.xinyu.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static com.dortezo.xinyu.server.Store.i;
import static com.dortezo.xinyu.server.Store.s;

/**
 * Meetings, the smart bracelet, scanned codes and order codes. People are "userCompanies" rows (on duty, status 1) of
 * the caller's venue. "meetings": times in epoch seconds ("startIn"/"endIn" in the seed: minutes from now, whenever read),
 * attendance window in minutes around the start, participants "userCompanyIds". "meetingSigns": type 0 sign-in, 1
 * report (bbStatus 0 pending, 1 agreed, 2 refused). "watches": userId 0 when unbound. "scanCodes": text -> code.
 * A number plate bound to a person on stage ("stages" of the session) shows there with the plate's number.
 */
final class MeetingHandlers {
    static void install() {
        Handlers.add("getSelectMeetPlace", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : r.store.where("meetRooms", "companyId", s(r.user, "companyId"))) out.add(obj("id", i(m, "id"), "title", s(m, "title")));
            return out;
        });
        Handlers.add("getSaveMeeting", MeetingHandlers::save);
        Handlers.add("getMeetList", MeetingHandlers::list);
        Handlers.add("getMeetingDetail", r -> {
            JsonObject m = meeting(r), o = view(r, m);
            int[] n = counts(r, m);
            o.addProperty("remark", s(m, "remark"));
            o.addProperty("meetingUserNum", ids(m).size());
            o.addProperty("meetingCheckNum", n[0]);
            o.addProperty("meetingBbNum", n[2]);
            o.addProperty("meetingUncheckNum", n[3]);
            return o;
        });
        Handlers.add("getMeetingUpdate", r -> {
            JsonObject m = meeting(r);
            if (i(m, "addUserId") != me(r)) throw new Fail("只有发起人可以取消会议");
            if (status(m) != 0) throw new Fail("会议已开始或已取消，无法取消");
            m.addProperty("cancelled", 1);
            return new JsonObject();
        });
        Handlers.add("getMeetingSignStatus", MeetingHandlers::signStatus);
        Handlers.add("getSignResult", MeetingHandlers::sign);
        Handlers.add("getAttendUser", MeetingHandlers::attendees);
        Handlers.add("getMeetingBbSep", r -> {
            JsonObject m = meeting(r), rec = r.store.find("meetingSigns", "id", r.need("bbId"));
            if (i(m, "approveUserId") != me(r)) throw new Fail("只有审批人可以审批报备");
            if (rec == null || i(rec, "type") != 1 || !s(rec, "meetingId").equals(s(m, "id"))) throw new Fail("报备不存在");
            if (i(rec, "bbStatus") != 0) throw new Fail("该报备已审批");
            int st = Integer.parseInt(r.need("bbStatus"));
            if (st != 1 && st != 2) throw new Fail("审批状态错误");
            if (st == 2 && r.s("bbRemark").isEmpty()) throw new Fail("请输入拒绝原因");
            rec.addProperty("bbStatus", st);
            rec.addProperty("bbRemark", r.s("bbRemark"));
            return "操作成功";
        });
        Handlers.add("getrReportDetail", r -> {
            JsonObject m = meeting(r), rec = r.store.find("meetingSigns", "id", r.need("bbId"));
            if (rec == null || !s(rec, "meetingId").equals(s(m, "id")) || i(rec, "userCompanyId") != me(r) && i(m, "approveUserId") != me(r)) throw new Fail("报备不存在");
            return obj("remark", s(rec, "remark"), "meetingImgs", s(rec, "meetingImgs"), "bbStatus", i(rec, "bbStatus"), "bbRemark", s(rec, "bbRemark"));
        });
        Handlers.add("getMeetingUser", r -> {
            String q = r.need("queryStr");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject uc : staff(r)) {
                if (s(uc, "nickname").contains(q) || s(r.store.find("users", "id", s(uc, "userId")), "userName").contains(q)) out.add(person(r, uc));
            }
            return out;
        });
        Handlers.add("getSelectUser", MeetingHandlers::orgUsers);
        Handlers.add("getShowUserList", r -> {
            Set<String> depts = new LinkedHashSet<>(), ucs = new LinkedHashSet<>();
            for (String d : array(r.s("orgIds"))) depts.addAll(subtree(r, d));
            ucs.addAll(array(r.s("userCompanyIds")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject uc : staff(r)) if (depts.contains(s(uc, "organizationId")) || ucs.contains(s(uc, "id"))) out.add(person(r, uc));
            return out;
        });
        Handlers.add("getUserOrganization", r -> {
            JsonObject c = r.store.find("companies", "id", r.need("companyId"));
            if (c == null || !s(c, "id").equals(s(r.user, "companyId"))) throw new Fail("无权查看该场所");
            String top = r.s("parentId").isEmpty() ? "0" : r.s("parentId");
            JsonObject root = top.equals("0") ? obj("id", "0", "name", s(c, "nickName")) : dept(r, top);
            return tree(r, root);
        });

        Handlers.add("getWatchDevices", r -> {
            List<JsonObject> out = new ArrayList<>();
            String place = s(r.store.find("companies", "id", s(r.user, "companyId")), "nickName");
            for (JsonObject w : r.store.where("watches", "userId", s(r.user, "id"))) out.add(obj("title", s(w, "title"), "companyName", place, "isLight", i(w, "isLight")));
            return out;
        });
        Handlers.add("getWatchInfo", r -> {
            JsonObject w = r.store.find("watches", "userId", s(r.user, "id"));
            if (w == null) throw new Fail("您还未绑定手环");
            return obj("light", i(w, "light"), "statusInfo", s(w, "statusInfo"), "companyName", s(r.store.find("companies", "id", s(r.user, "companyId")), "nickName"));
        });
        Handlers.add("watchBindOrUpdate", r -> {
            JsonObject w = watch(r);
            if (i(w, "userId") != 0 && !s(w, "userId").equals(s(r.user, "id"))) throw new Fail("手环已被他人绑定，请联系场所管理员解绑");
            for (JsonObject mine : r.store.where("watches", "userId", s(r.user, "id"))) mine.addProperty("userId", 0);
            w.addProperty("userId", i(r.user, "id"));
            return "绑定成功";
        });
        Handlers.add("getSearchWatch", r -> {
            JsonObject u = holder(r, watch(r));
            return obj("nickname", s(u, "nickName"), "account", s(u, "phone"));
        });
        Handlers.add("getWatchUnBind", r -> {
            JsonObject w = watch(r);
            holder(r, w);
            w.addProperty("userId", 0);
            return "解绑成功";
        });
        Handlers.add("getDeviceUpdateInfo", r -> {
            JsonObject fw = r.store.config.getAsJsonObject("watchFirmware");
            return r.s("version").compareTo(s(fw, "version")) < 0 ? obj("packageUrl", r.base + s(fw, "packageUrl")) : new JsonObject();
        });

        Handlers.add("scanWorldUrl", r -> {
            String text = r.need("encryptValue");
            JsonObject c = r.store.find("scanCodes", "text", text);
            if (c == null) return obj("code", "OTHER", "encryptValue", text);
            JsonObject o = c.deepCopy();
            o.remove("text");
            return o;
        });
        Handlers.add("bindingQRCode", r -> {
            for (String k : new String[]{"roomId", "consumeHistoryId"}) if (r.s(k).isEmpty() || r.s(k).equals("0")) throw new Fail("请在房间的上台信息中扫码绑定号码牌");
            if (r.store.find("numberBindings", "qrCodeUrl", r.need("qrCodeUrl")) != null) throw new Fail("该号码牌已被绑定");
            JsonObject b = new JsonObject();
            for (String k : new String[]{"roomId", "consumeHistoryId", "bindingUserId", "qrCodeUrl"}) b.addProperty(k, r.s(k));
            b.addProperty("companyId", s(r.user, "companyId"));
            r.store.insert("numberBindings", b);
            String url = r.s("qrCodeUrl");
            for (JsonObject st : r.store.where("stages", "consumeHistoryId", r.s("consumeHistoryId"))) {
                if (s(st, "userId").equals(r.s("bindingUserId"))) {
                    st.addProperty("isBinding", 1);
                    st.addProperty("companyUserNumberId", i(b, "id"));
                    st.addProperty("companyNumber", url.substring(url.lastIndexOf('/') + 1));
                }
            }
            return "绑定成功";
        });

        Handlers.add("getUserCovidOne", r -> {
            JsonObject o = r.store.find("orderCodes", "qrCodeNum", r.need("qrCodeNum"));
            if (o == null || !s(o, "companyId").equals(s(r.user, "companyId"))) throw new Fail("核销码无效");
            return o;
        });
        Handlers.add("updateUserCovidOne", r -> {
            JsonObject o = r.store.find("orderCodes", "id", r.need("id"));
            if (o == null || !s(o, "companyId").equals(s(r.user, "companyId"))) throw new Fail("核销码无效");
            if (i(o, "verbStatus") != 0) throw new Fail("该订单已核销");
            o.addProperty("verbStatus", 1);
            o.addProperty("verifyUserId", me(r));
            return "核销成功";
        });
    }

    // ---- meetings

    private static Object save(Req r) {
        String title = r.s("title").trim();
        if (title.isEmpty()) throw new Fail("请输入会议名称");
        JsonObject room = r.store.find("meetRooms", "id", r.s("roomId"));
        if (room == null || !s(room, "companyId").equals(s(r.user, "companyId"))) throw new Fail("请选择会议地点");
        List<String> people = array(r.s("userCompanyIds"));
        if (people.isEmpty()) throw new Fail("请选择参与人");
        for (String id : people) staffRow(r, id);
        staffRow(r, r.s("approveUserId"));
        long start = Long.parseLong(r.need("startTime")), end = Long.parseLong(r.need("endTime"));
        if (end <= start) throw new Fail("结束时间不能小于开始时间");
        for (JsonObject m : r.store.where("meetings", "roomId", s(room, "id"))) {
            if (i(m, "cancelled") == 0 && start < sec(m, "end") && sec(m, "start") < end) throw new Fail("该时间段会议室已被预约");
        }
        JsonObject m = obj("companyId", i(r.user, "companyId"), "title", title, "roomId", i(room, "id"), "startTime", start, "endTime", end,
                "attendanceStartTime", Integer.parseInt(r.need("attendanceStartTime")), "attendanceEndTime", Integer.parseInt(r.need("attendanceEndTime")),
                "fineRules", r.s("fineRules"), "approveUserId", Integer.parseInt(r.s("approveUserId")), "addUserId", me(r), "remark", r.s("remark"), "cancelled", 0);
        JsonArray ids = new JsonArray();
        for (String id : people) ids.add(Integer.parseInt(id));
        m.add("userCompanyIds", ids);
        r.store.insert("meetings", m);
        return new JsonObject();
    }

    /** type 0: meetings I attend, 1: that I started, 2: that I approve; latest first. */
    private static Object list(Req r) {
        String key = r.s("type").equals("1") ? "addUserId" : "approveUserId";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : r.store.where("meetings", "companyId", s(r.user, "companyId"))) {
            if (r.s("type").equals("0") ? ids(m).contains(String.valueOf(me(r))) : i(m, key) == me(r)) rows.add(m);
        }
        rows.sort((a, b) -> Long.compare(sec(b, "start"), sec(a, "start")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : rows) out.add(view(r, m));
        return page(r, out);
    }

    private static JsonObject view(Req r, JsonObject m) {
        return obj("id", i(m, "id"), "title", s(m, "title"), "status", status(m), "needApplyCount", counts(r, m)[4],
                "startTime", String.valueOf(sec(m, "start")), "endTime", String.valueOf(sec(m, "end")),
                "roomTitle", s(r.store.find("meetRooms", "id", s(m, "roomId")), "title"),
                "addUserName", nick(r, s(m, "addUserId")), "approveUserName", nick(r, s(m, "approveUserId")));
    }

    /** The meeting of "meetingId" if the caller attends, started or approves it. */
    private static JsonObject meeting(Req r) {
        JsonObject m = r.store.find("meetings", "id", r.need("meetingId"));
        int me = me(r);
        if (m == null || i(m, "addUserId") != me && i(m, "approveUserId") != me && !ids(m).contains(String.valueOf(me))) throw new Fail("会议不存在");
        return m;
    }

    /** 0 not started, 1 in progress, 2 ended, 3 cancelled. */
    private static int status(JsonObject m) {
        long now = System.currentTimeMillis() / 1000;
        return i(m, "cancelled") == 1 ? 3 : now < sec(m, "start") ? 0 : now <= sec(m, "end") ? 1 : 2;
    }

    private static boolean inWindow(JsonObject m) {
        long now = System.currentTimeMillis() / 1000, start = sec(m, "start");
        int st = status(m);
        return st < 2 && now >= start + 60L * i(m, "attendanceStartTime") && now <= start + 60L * i(m, "attendanceEndTime");
    }

    /** Signed, late, reported, neither, reports pending. */
    private static int[] counts(Req r, JsonObject m) {
        int[] n = new int[5];
        Set<String> done = new LinkedHashSet<>();
        for (JsonObject rec : r.store.where("meetingSigns", "meetingId", s(m, "id"))) {
            done.add(s(rec, "userCompanyId"));
            if (i(rec, "type") == 0) n[0]++;
            if (i(rec, "type") == 0 && i(rec, "late") == 1) n[1]++;
            if (i(rec, "type") == 1) n[2]++;
            if (i(rec, "type") == 1 && i(rec, "bbStatus") == 0) n[4]++;
        }
        for (String id : ids(m)) if (!done.contains(id)) n[3]++;
        return n;
    }

    private static JsonObject record(Req r, JsonObject m, int uc) {
        for (JsonObject rec : r.store.where("meetingSigns", "meetingId", s(m, "id"))) if (i(rec, "userCompanyId") == uc) return rec;
        return null;
    }

    /** status 0: not in the sign window, 1: may sign or report, 2: done (bbId names my report). */
    private static Object signStatus(Req r) {
        JsonObject m = attending(r), rec = record(r, m, me(r)), room = r.store.find("meetRooms", "id", s(m, "roomId"));
        return obj("status", rec != null ? 2 : inWindow(m) ? 1 : 0, "bbId", rec != null && i(rec, "type") == 1 ? i(rec, "id") : 0,
                "sysTime", System.currentTimeMillis(), "ibeaconUUID", s(room, "ibeaconUUID"), "onworkStartTime", String.valueOf(sec(m, "start")),
                "meetingTime", rec == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(s(rec, "meetingTime")))));
    }

    /** type 0 signs in at the room's beacon (major, minor); type 1 reports absence with photos. */
    private static Object sign(Req r) {
        JsonObject m = attending(r);
        if (record(r, m, me(r)) != null) throw new Fail("您已签到或报备");
        if (!inWindow(m)) throw new Fail("不在可签到时间内");
        int type = Integer.parseInt(r.need("type"));
        JsonObject room = r.store.find("meetRooms", "id", s(m, "roomId"));
        if (type == 0 && (!r.s("major").equals(s(room, "major")) || !r.s("minor").equals(s(room, "minor")))) throw new Fail("未在会议室信标范围内");
        if (type == 1 && r.s("imgs").isEmpty()) throw new Fail("请拍照上传照片");
        long now = System.currentTimeMillis();
        JsonObject rec = obj("meetingId", i(m, "id"), "userCompanyId", me(r), "type", type, "status", 1, "meetingTime", now, "updateTime", now,
                "remark", r.s("remark"), "meetingImgs", r.s("imgs"), "bbStatus", 0, "late", type == 0 && now / 1000 > sec(m, "start") ? 1 : 0);
        return r.store.insert("meetingSigns", rec);
    }

    private static JsonObject attending(Req r) {
        JsonObject m = meeting(r);
        if (!ids(m).contains(String.valueOf(me(r)))) throw new Fail("您不是该会议的参会人员");
        return m;
    }

    /** type 0: signed in (status 1, late 4), 1: reports, 2: neither; for the one who started or approves it. */
    private static Object attendees(Req r) {
        JsonObject m = meeting(r);
        if (i(m, "addUserId") != me(r) && i(m, "approveUserId") != me(r)) throw new Fail("无权查看参会人员");
        int type = Integer.parseInt(r.need("type"));
        int[] n = counts(r, m);
        int agreed = 0, refused = 0;
        List<JsonObject> rows = new ArrayList<>();
        Set<String> done = new LinkedHashSet<>();
        for (JsonObject rec : r.store.where("meetingSigns", "meetingId", s(m, "id"))) {
            done.add(s(rec, "userCompanyId"));
            if (i(rec, "type") == 1 && i(rec, "bbStatus") == 1) agreed++;
            if (i(rec, "type") == 1 && i(rec, "bbStatus") == 2) refused++;
            if (i(rec, "type") != type) continue;
            JsonObject o = row(r, s(rec, "userCompanyId"), i(rec, "id"));
            for (String k : new String[]{"meetingTime", "updateTime", "remark", "meetingImgs", "bbStatus"}) o.add(k, rec.get(k));
            o.addProperty("status", i(rec, "late") == 1 ? 4 : 1);
            rows.add(o);
        }
        if (type == 2) for (String id : ids(m)) if (!done.contains(id)) rows.add(row(r, id, Integer.parseInt(id)));
        JsonObject o = new JsonObject();
        o.add("common", obj("meetingCheckNum", n[0], "meetingLatedNum", n[1], "meetingUncheckNum", n[3], "meetingBbNum", n[2],
                "bbAgreeUserNum", agreed, "bbRejuctUserNum", refused, "bbNormalUserNum", n[2] - agreed - refused));
        o.add("page", page(r, rows));
        return o;
    }

    private static JsonObject row(Req r, String uc, int id) {
        JsonObject c = r.store.find("userCompanies", "id", uc);
        return obj("id", id, "nickname", s(c, "nickname"), "groupName", s(r.store.find("departments", "id", s(c, "organizationId")), "name"));
    }

    private static long sec(JsonObject m, String key) {
        return m.has(key + "Time") ? Long.parseLong(s(m, key + "Time")) : System.currentTimeMillis() / 1000 + 60L * i(m, key + "In");
    }

    private static List<String> ids(JsonObject m) {
        return array(s(m, "userCompanyIds"));
    }

    // ---- people and departments

    private static int me(Req r) {
        for (JsonObject uc : r.store.where("userCompanies", "userId", s(r.user, "id"))) if (s(uc, "companyId").equals(s(r.user, "companyId"))) return i(uc, "id");
        return i(r.user, "userCompanyId");
    }

    private static List<JsonObject> staff(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject uc : r.store.where("userCompanies", "companyId", s(r.user, "companyId"))) if (i(uc, "status") == 1) out.add(uc);
        out.sort((a, b) -> i(a, "id") - i(b, "id"));
        return out;
    }

    private static JsonObject staffRow(Req r, String id) {
        for (JsonObject uc : staff(r)) if (s(uc, "id").equals(id)) return uc;
        throw new Fail("人员不存在");
    }

    private static String nick(Req r, String uc) {
        return s(r.store.find("userCompanies", "id", uc), "nickname");
    }

    /** MeetingUserBean / ShowUserBean of a staff row. */
    private static JsonObject person(Req r, JsonObject uc) {
        return obj("userId", i(uc, "userId"), "userCompanyId", i(uc, "id"), "companyId", i(uc, "companyId"), "organizationId", i(uc, "organizationId"),
                "nickname", s(uc, "nickname"), "avatar", s(r.store.find("users", "id", s(uc, "userId")), "avatar"));
    }

    private static JsonObject dept(Req r, String id) {
        JsonObject d = r.store.find("departments", "id", id);
        if (d == null || !s(d, "companyId").equals(s(r.user, "companyId"))) throw new Fail("部门不存在");
        return d;
    }

    /** 0: the top departments; otherwise [the department with its sub-departments and its staff]. */
    private static Object orgUsers(Req r) {
        String id = r.need("organizationId");
        List<JsonObject> out = new ArrayList<>();
        if (id.equals("0")) {
            for (JsonObject d : subs(r, "0")) out.add(node(r, d));
            return out;
        }
        JsonObject o = node(r, dept(r, id));
        JsonArray children = new JsonArray(), users = new JsonArray();
        for (JsonObject c : subs(r, id)) children.add(node(r, c));
        for (JsonObject uc : staff(r)) if (s(uc, "organizationId").equals(id)) users.add(obj("userCompanyId", i(uc, "id"), "nickname", s(uc, "nickname"), "avatar", ""));
        o.add("children", children);
        o.add("users", users);
        out.add(o);
        return out;
    }

    /** ChildrenUserBean of a department; orderNum is the staff count of it and its sub-departments. */
    private static JsonObject node(Req r, JsonObject d) {
        Set<String> depts = subtree(r, s(d, "id"));
        int n = 0;
        for (JsonObject uc : staff(r)) if (depts.contains(s(uc, "organizationId"))) n++;
        return obj("id", i(d, "id"), "name", s(d, "name"), "orderNum", n);
    }

    private static List<JsonObject> subs(Req r, String parent) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : r.store.where("departments", "companyId", s(r.user, "companyId"))) if (s(d, "parentId").equals(parent)) out.add(d);
        return out;
    }

    private static Set<String> subtree(Req r, String id) {
        Set<String> out = new LinkedHashSet<>();
        out.add(s(dept(r, id), "id"));
        for (JsonObject c : subs(r, id)) out.addAll(subtree(r, s(c, "id")));
        return out;
    }

    /** TreeNode: the node and its sub-departments, each with id and name. */
    private static JsonObject tree(Req r, JsonObject d) {
        JsonObject o = obj("id", s(d, "id"), "name", s(d, "name").isEmpty() ? s(d, "nickName") : s(d, "name"));
        JsonArray children = new JsonArray();
        for (JsonObject c : subs(r, s(d, "id"))) children.add(tree(r, c));
        o.add("children", children);
        return o;
    }

    // ---- bracelet

    /** The watch of "mac" whose code is "authCode". */
    private static JsonObject watch(Req r) {
        JsonObject w = r.store.find("watches", "mac", r.need("mac").replace(":", "").toUpperCase());
        if (w == null || !s(w, "authCode").equals(r.s("authCode"))) throw new Fail("手环信息有误");
        return w;
    }

    /** The wearer, who must work at the caller's venue, which the caller manages. */
    private static JsonObject holder(Req r, JsonObject w) {
        if (i(w, "userId") == 0) throw new Fail("该手环未绑定");
        if (i(r.user, "isEnterpriseManage") != 1) throw new Fail("您没有解绑手环的权限");
        for (JsonObject uc : staff(r)) if (s(uc, "userId").equals(s(w, "userId"))) return r.store.find("users", "id", s(w, "userId"));
        throw new Fail("该手环不属于本场所人员");
    }

    // ---- helpers

    private static List<String> array(String json) {
        List<String> out = new ArrayList<>();
        if (json.startsWith("[")) for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) out.add(e.getAsString().replaceAll("\\.0$", ""));
        return out;
    }

    private static JsonObject page(Req r, List<JsonObject> rows) {
        int size = Math.max(1, Integer.parseInt(r.s("pageRow").isEmpty() ? "10" : r.s("pageRow")));
        int from = Math.max(0, Integer.parseInt(r.s("pageNum").isEmpty() ? "1" : r.s("pageNum")) - 1) * size;
        JsonArray list = new JsonArray();
        for (int k = from; k < Math.min(rows.size(), from + size); k++) list.add(rows.get(k));
        return obj("hasMore", from + size < rows.size(), "list", list);
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            if (v instanceof JsonElement) o.add((String) kv[k], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[k], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[k], (Boolean) v);
            else o.addProperty((String) kv[k], String.valueOf(v));
        }
        return o;
    }
}
