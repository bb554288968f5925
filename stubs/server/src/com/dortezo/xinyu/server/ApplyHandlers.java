// Stand-in for the app's backend, written for this project.
package com.dortezo.xinyu.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.dortezo.xinyu.server.Store.i;
import static com.dortezo.xinyu.server.Store.s;

/**
 * Applications and their approval, safety reports and their statistics, messages and notices,
 * drug-test reports. An application goes to one approver: the leader of the applicant's
 * department or of the nearest department above, else a company manager.
 */
final class ApplyHandlers {
    private static final String[] APPLY_TYPES = {"1", "2", "6", "8", "9", "11", "12"};

    static void install() {
        Handlers.add("applyTypeList", r -> r.store.config.get("applyTypes"));
        Handlers.add("leaveTypeList", r -> r.store.config.get("leaveTypes"));
        Handlers.add("apply_taiPiao", ApplyHandlers::tickets);
        Handlers.add("apply_chiDao", r -> items(r, "applyFines"));
        Handlers.add("apply_re", r -> apply(r, 1));
        Handlers.add("apply_per", r -> apply(r, 2));
        Handlers.add("apply_list", ApplyHandlers::applyList);
        Handlers.add("approvealData", ApplyHandlers::approvals);
        Handlers.add("approvalWork", ApplyHandlers::approve);
        Handlers.add("approvalDetail", ApplyHandlers::detail);
        Handlers.add("approvalCountData", ApplyHandlers::counts);
        Handlers.add("checkApply", ApplyHandlers::checkApply);
        Handlers.open("upLoadPic", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("url", upload(r));
            return o;
        });
        Handlers.add("safeContent", ApplyHandlers::safeContent);
        Handlers.add("updateSafePosition", ApplyHandlers::safePosition);
        Handlers.add("getCompanySafeStatistics", ApplyHandlers::companySafe);
        Handlers.add("getSafeStatistics", r -> safeSum(r, dept(r, r.s("organizationId")), true, new JsonObject()));
        Handlers.add("getPeopleSafeStatistics", ApplyHandlers::safePeople);
        Handlers.add("getSafeReportDirectRefund", r -> safeOpera(r, "isOperationRefund", "orderStatus", "退款成功"));
        Handlers.add("getSafeReportDirectFiling", r -> safeOpera(r, "isOperationGoHome", "status", "报备成功"));
        Handlers.add("getNoticeData", ApplyHandlers::notices);
        Handlers.add("delMessage", r -> {
            notice(r).addProperty("deleted", 1);
            return "删除成功";
        });
        Handlers.add("getReadNotice", r -> {
            notice(r).addProperty("isRead", 1);
            return "";
        });
        Handlers.add("getDrugsNotice", ApplyHandlers::drugNotice);
        Handlers.add("getDrugReplyMsg", ApplyHandlers::reply);
        Handlers.add("uploadReplyImg", ApplyHandlers::upload);
        Handlers.add("getPersonResult", r -> check(r, false));
        Handlers.add("updateCheckUser", ApplyHandlers::uploadCheck);
        Handlers.add("hairDetectionList", r -> {
            List<JsonObject> out = mine(r, "hairTests");
            out.sort((a, b) -> Long.compare(l(b, "samplingTime"), l(a, "samplingTime")));
            return out.subList(0, Math.min(4, out.size()));
        });
    }

    // ---- applications ----

    /** ApplyTicketBean: the rules of ticket refunds and the user's refundable tickets. */
    private static Object tickets(Req r) {
        JsonObject o = r.store.config.getAsJsonObject("ticketRefund").deepCopy();
        o.add("data", Protocol.GSON.toJsonTree(items(r, "applyTickets")));
        return o;
    }

    /** The user's tickets or fines (ApplyBean) not yet refunded nor under application. */
    private static List<JsonObject> items(Req r, String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : mine(r, table)) if (i(t, "status") == 0) out.add(t);
        return out;
    }

    private static Object apply(Req r, int applyType) {
        String type = r.need("type");
        if (!java.util.Arrays.asList(APPLY_TYPES).contains(type)) throw new Fail("申请类型错误");
        JsonObject a = new JsonObject(), item = null;
        if (type.equals("1")) item = own(r, "applyTickets", r.need("ticketId"), "入场券不可退");
        else if (type.equals("2") || type.equals("6")) item = own(r, "applyFines", r.need("fineId"), "该罚款不可申请");
        if (type.equals("12")) {
            JsonObject leave = typeOf(r.store.config.getAsJsonArray("leaveTypes"), r.s("leaveType"));
            if (leave == null) throw new Fail("请选择请假类型");
            long start = time(r.s("startTime")), end = time(r.s("endTime"));
            if (start <= 0 || end <= start) throw new Fail("结束时间需晚于开始时间");
            a.addProperty("leaveTypeName", s(leave, "name"));
            for (String k : new String[]{"leaveType", "startTime", "endTime", "duration", "reason", "attanch"}) a.addProperty(k, r.s(k));
        } else if (r.s("comment").trim().isEmpty() && !type.equals("1")) {
            throw new Fail("请输入申请原因");
        }
        if (type.equals("8")) {
            if (r.s("replaceTime").isEmpty() || r.s("replaceTime").equals("0")) throw new Fail("缺少补卡时间");
            for (String k : new String[]{"replaceTime", "attendanceId", "attendanceType", "attendanceDay"}) a.addProperty(k, r.s(k));
        }
        if (type.equals("9")) a.addProperty("noFineDay", r.need("noFineDay"));
        JsonObject approver = approver(r.store, r.user);
        if (approver == null) throw new Fail("未找到审批人，请联系企业管理员");
        if (item != null) {
            item.addProperty("status", 1);
            a.addProperty(type.equals("1") ? "ticketId" : "fineId", i(item, "id"));
        }
        a.addProperty("userId", i(r.user, "id"));
        a.addProperty("companyId", i(r.user, "companyId"));
        a.addProperty("applyType", applyType);
        a.addProperty("type", Integer.parseInt(type));
        a.addProperty("status", 0);
        a.addProperty("comment", r.s("comment"));
        a.addProperty("addTime", System.currentTimeMillis());
        a.addProperty("approverId", i(approver, "id"));
        a.add("history", new JsonArray());
        r.store.insert("applications", a);
        a.addProperty("flowNodeId", s(a, "id") + "-1");
        return "提交成功";
    }

    private static JsonObject own(Req r, String table, String id, String msg) {
        JsonObject t = r.store.find(table, "id", id);
        if (t == null || i(t, "userId") != i(r.user, "id") || i(t, "status") != 0) throw new Fail(msg);
        return t;
    }

    /** ApplyListBean of the user's own applications of one kind, filtered by type and status. */
    private static Object applyList(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : byNewest(r.store.where("applications", "userId", s(r.user, "id")))) {
            if (!s(a, "applyType").equals(r.s("applyType")) && !r.s("applyType").isEmpty()) continue;
            if (!r.s("type").isEmpty() && !s(a, "type").equals(r.s("type"))) continue;
            if (!r.s("status").isEmpty() && !s(a, "status").equals(r.s("status"))) continue;
            JsonObject d = new JsonObject();
            d.addProperty("flowId", i(a, "id"));
            for (String k : new String[]{"type", "status", "replaceTime", "noFineDay", "startTime", "endTime", "duration", "comment", "rejectReason"}) {
                if (a.has(k)) d.add(k, a.get(k));
            }
            d.addProperty("approvalDay", day(l(a, "addTime"), "yyyy-MM-dd HH:mm"));
            rows.add(d);
        }
        JsonObject o = new JsonObject();
        o.add("list", Protocol.GSON.toJsonTree(page(rows, r.s("pageNum"), r.s("pageRow"))));
        return o;
    }

    private static List<JsonObject> pending(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : r.store.where("applications", "approverId", s(r.user, "id"))) if (i(a, "status") < 2) out.add(a);
        return byNewest(out);
    }

    /** The applications the user decided, newest first. */
    private static List<JsonObject> handled(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : r.store.table("applications")) if (!myStatus(r, a).isEmpty()) out.add(a);
        return byNewest(out);
    }

    private static String myStatus(Req r, JsonObject a) {
        String my = "";
        for (JsonElement h : a.getAsJsonArray("history")) {
            if (i(h.getAsJsonObject(), "userId") == i(r.user, "id")) my = s(h.getAsJsonObject(), "status");
        }
        return my;
    }

    /** ApprovealBean: type 1 those waiting for the user, 2 those the user decided; status is the application type, operate the decision. */
    private static Object approvals(Req r) {
        boolean waiting = r.s("type").equals("1");
        String kind = r.s("status"), operate = r.s("operate").equals("4") ? "2" : r.s("operate");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : waiting ? pending(r) : handled(r)) {
            if (!kind.isEmpty() && !kind.equals("0") && !s(a, "type").equals(kind)) continue;
            if (!waiting && !operate.isEmpty() && !operate.equals("0") && !myStatus(r, a).equals(operate)) continue;
            if (!r.s("approvalUserId").isEmpty() && !s(a, "userId").equals(r.s("approvalUserId"))) continue;
            JsonObject f = flowItem(r, a);
            f.addProperty("flowNodeId", waiting ? s(a, "flowNodeId") : "");
            f.addProperty("myStatus", myStatus(r, a));
            f.addProperty("nickname", s(r.store.find("users", "id", s(a, "userId")), "nickName"));
            if (s(a, "type").equals("12")) {
                JsonObject d = new JsonObject();
                for (String k : new String[]{"leaveTypeName", "duration", "startTime", "endTime", "reason"}) d.addProperty(k, s(a, k));
                f.addProperty("describe", d.toString());
            }
            rows.add(f);
        }
        JsonObject o = new JsonObject();
        o.add("flowList", Protocol.GSON.toJsonTree(page(rows, r.s("pageNum"), r.s("pageRow"))));
        return o;
    }

    /** id, status, type, comment and addTime of an application (MsgBean and ApprovealBean items). */
    private static JsonObject flowItem(Req r, JsonObject a) {
        JsonObject f = new JsonObject();
        f.addProperty("id", i(a, "id"));
        f.addProperty("status", s(a, "status"));
        f.addProperty("type", s(a, "type"));
        f.addProperty("comment", s(a, "comment"));
        f.addProperty("addTime", day(l(a, "addTime"), "yyyy-MM-dd HH:mm"));
        return f;
    }

    /** operate 1 passes, 2 refuses; only the approver, with the flow node the detail gave, while it waits. */
    private static Object approve(Req r) {
        JsonObject a = r.store.find("applications", "id", r.need("flowId"));
        if (a == null || i(a, "approverId") != i(r.user, "id")) throw new Fail("无权审批该申请");
        if (i(a, "status") >= 2 || !s(a, "flowNodeId").equals(r.s("flowNodeId"))) throw new Fail("该申请已处理");
        boolean pass = r.s("operate").equals("1");
        if (!pass && !r.s("operate").equals("2")) throw new Fail("操作类型错误");
        a.addProperty("status", pass ? 2 : 3);
        if (!pass) a.addProperty("rejectReason", r.s("comment"));
        JsonObject item = a.has("ticketId") ? r.store.find("applyTickets", "id", s(a, "ticketId"))
                : a.has("fineId") ? r.store.find("applyFines", "id", s(a, "fineId")) : null;
        if (item != null) item.addProperty("status", pass ? 2 : 0);
        JsonObject h = new JsonObject();
        h.addProperty("userId", i(r.user, "id"));
        h.addProperty("nickname", s(r.user, "nickName"));
        h.addProperty("status", pass ? "1" : "2");
        h.addProperty("edit_time", day(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
        h.addProperty("comment", r.s("comment"));
        a.getAsJsonArray("history").add(h);
        return pass ? "已同意" : "已拒绝";
    }

    /** MsgDetailBean; flowNodeId only for the approver it waits for. */
    private static Object detail(Req r) {
        JsonObject a = r.store.find("applications", "id", r.need("flowId"));
        String me = s(r.user, "id");
        if (a == null || !(s(a, "userId").equals(me) || s(a, "approverId").equals(me))) throw new Fail("申请不存在");
        JsonObject u = r.store.find("users", "id", s(a, "userId")), d = new JsonObject(), o = new JsonObject();
        JsonObject item = a.has("ticketId") ? r.store.find("applyTickets", "id", s(a, "ticketId"))
                : a.has("fineId") ? r.store.find("applyFines", "id", s(a, "fineId")) : null;
        d.addProperty("type", i(a, "type"));
        d.addProperty("price", i(item, "price"));
        d.addProperty("ticketName", s(item, "name"));
        d.addProperty("attendanceTime", l(item, "createTime"));
        for (String k : new String[]{"replaceTime", "noFineDay", "leaveTypeName", "duration", "comment"}) d.addProperty(k, s(a, k));
        if (i(a, "type") == 12) {
            d.addProperty("startTime", time(s(a, "startTime")));
            d.addProperty("endTime", time(s(a, "endTime")));
        }
        d.addProperty("applyName", s(u, "nickName"));
        d.addProperty("applyTime", l(a, "addTime"));
        d.addProperty("applyOrganizationName", s(r.store.find("departments", "id", s(u, "organizationId")), "name"));
        o.add("serviceDetail", d);
        o.add("flowInfo", a.get("history"));
        JsonArray nodes = new JsonArray();
        JsonObject node = new JsonObject();
        node.addProperty("nickname", s(r.store.find("users", "id", s(a, "approverId")), "nickName"));
        nodes.add(node);
        o.add("flowNodeInfo", nodes);
        o.addProperty("flowNodeId", s(a, "approverId").equals(me) && i(a, "status") < 2 ? s(a, "flowNodeId") : "");
        return o;
    }

    /** ApprovalCountBean: the applications waiting for the user, by type. */
    private static Object counts(Req r) {
        String[][] names = {{"1", "ticketSum"}, {"2", "fineSum"}, {"3", "downStage"}, {"7", "reserveSum"}, {"8", "attendanceSum"},
                {"9", "noFineSum"}, {"11", "leaveApprovalSum"}, {"12", "vacationApprovalSum"}};
        JsonObject o = new JsonObject();
        List<JsonObject> all = pending(r);
        o.addProperty("totalCount", all.size());
        for (String[] n : names) {
            int c = 0;
            for (JsonObject a : all) if (s(a, "type").equals(n[0])) c++;
            o.addProperty(n[1], c);
        }
        return o;
    }

    /** MsgBean: type 1 the applications waiting for the user, otherwise the user's own. */
    private static Object checkApply(Req r) {
        List<JsonObject> src = r.s("type").equals("1") ? pending(r) : byNewest(r.store.where("applications", "userId", s(r.user, "id")));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : src) rows.add(flowItem(r, a));
        JsonObject o = new JsonObject();
        o.add("flowList", Protocol.GSON.toJsonTree(page(rows, r.s("pageNum"), r.s("pageRow"))));
        return o;
    }

    /** The leader of the user's department or of the nearest one above, else another company manager. */
    static JsonObject approver(Store store, JsonObject user) {
        JsonObject d = store.find("departments", "id", s(user, "organizationId"));
        for (int n = 0; d != null && n < 20; n++) {
            JsonObject leader = store.find("users", "id", s(d, "leaderId"));
            if (leader != null && leader != user) return leader;
            d = store.find("departments", "id", s(d, "parentId"));
        }
        for (JsonObject u : store.where("users", "companyId", s(user, "companyId"))) {
            if (u != user && i(u, "isEnterpriseManage") == 1) return u;
        }
        return null;
    }

    // ---- safety reports ----

    private static JsonObject safeSetting(Req r) {
        JsonObject o = r.store.find("safeSettings", "companyId", s(r.user, "companyId"));
        if (o == null) {
            o = new JsonObject();
            o.addProperty("companyId", i(r.user, "companyId"));
            r.store.insert("safeSettings", o);
        }
        return o;
    }

    /** SafeContentBean: the steps to meet (leaving the venue's safe position) and whether the user reported today. */
    private static Object safeContent(Req r) {
        JsonObject set = safeSetting(r), o = new JsonObject();
        JsonArray steps = new JsonArray();
        if (!s(set, "latitude").isEmpty()) {
            JsonObject step = new JsonObject();
            step.addProperty("prepareContent", "离开场所" + i(r.store.config, "safeRange") + "米范围后报备");
            step.addProperty("isOut", 1);
            step.addProperty("isNeedLocation", 1);
            step.addProperty("prepareStatus", 0);
            step.addProperty("safeLatitude", s(set, "latitude"));
            step.addProperty("safeLongitude", s(set, "longitude"));
            step.addProperty("safeFilingRange", i(r.store.config, "safeRange"));
            steps.add(step);
        }
        JsonObject today = todaysFiling(r);
        o.addProperty("isNeedFace", 0);
        o.addProperty("isSafeFiling", today != null && i(today, "status") != 0 ? 1 : 0);
        o.addProperty("count", s(r.store.config, "safeExample"));
        o.addProperty("isSafePosition", s(set, "latitude").isEmpty() ? 0 : 1);
        o.add("respList", steps);
        return o;
    }

    private static Object safePosition(Req r) {
        double lat = num(r.s("latitude")), lng = num(r.s("longitude"));
        if (lat == 0 || lng == 0 || r.s("address").isEmpty()) throw new Fail("请选择地址");
        JsonObject set = safeSetting(r);
        set.addProperty("latitude", r.s("latitude"));
        set.addProperty("longitude", r.s("longitude"));
        set.addProperty("address", r.s("address"));
        return "安全位置设置成功";
    }

    /** The user's safety-report row of the current day, or null. */
    static JsonObject todaysFiling(Req r) {
        JsonObject today = null;
        for (JsonObject f : safeRows(r, today())) if (i(f, "userId") == i(r.user, "id")) today = f;
        return today;
    }

    /** The safety-report rows of the user's company on a day ("today" in the seed is the current day). */
    private static List<JsonObject> safeRows(Req r, String day) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : r.store.where("safeFilings", "companyId", s(r.user, "companyId"))) {
            String d = s(f, "attendanceDay").equals("today") ? today() : s(f, "attendanceDay");
            if (d.equals(day.isEmpty() ? today() : day)) out.add(f);
        }
        return out;
    }

    /** The department of the id in the user's company, or null for the whole company. */
    private static JsonObject dept(Req r, String id) {
        if (id.isEmpty() || id.equals("0")) return null;
        JsonObject d = r.store.find("departments", "id", id);
        if (d == null || !s(d, "companyId").equals(s(r.user, "companyId"))) throw new Fail("部门不存在");
        return d;
    }

    /** Whether the user is in the department (its sub-departments too when deep). */
    private static boolean inDept(Req r, JsonObject user, JsonObject dept, boolean deep) {
        if (dept == null) return true;
        JsonObject d = r.store.find("departments", "id", s(user, "organizationId"));
        for (int n = 0; d != null && n < 20; n++) {
            if (d == dept) return true;
            if (!deep) return false;
            d = r.store.find("departments", "id", s(d, "parentId"));
        }
        return false;
    }

    /** Adds the four SafeSumBean counts of the department's rows on the day to o. */
    private static JsonObject safeSum(Req r, JsonObject dept, boolean deep, JsonObject o) {
        int[] n = new int[4];
        for (JsonObject f : safeRows(r, r.s("attendanceDay"))) {
            if (!inDept(r, r.store.find("users", "id", s(f, "userId")), dept, deep)) continue;
            n[0]++;
            n[1 + Math.min(2, i(f, "status"))]++;
        }
        o.addProperty("payTotalSumUser", n[0]);
        o.addProperty("notSafeTotalSum", n[1]);
        o.addProperty("safeTotalSum", n[2]);
        o.addProperty("errorSafeTotalSum", n[3]);
        return o;
    }

    private static JsonObject deptSum(Req r, JsonObject d, boolean deep) {
        JsonObject o = new JsonObject();
        o.addProperty("departmentId", i(d, "id"));
        o.addProperty("departmentName", s(d, "name"));
        return safeSum(r, d, deep, o);
    }

    /**
     * SafeReportStatistBean. No department: the top departments with all below them. A department
     * with isContain 1: itself with all below; with 0: itself alone, then each child with all below.
     */
    private static Object companySafe(Req r) {
        JsonObject dept = dept(r, r.s("departmentId")), o = new JsonObject();
        List<JsonObject> rows = new ArrayList<>();
        if (dept == null) {
            for (JsonObject d : children(r, "0")) rows.add(deptSum(r, d, true));
        } else {
            boolean contain = !r.s("isContain").equals("0");
            rows.add(deptSum(r, dept, contain));
            if (!contain) for (JsonObject d : children(r, s(dept, "id"))) rows.add(deptSum(r, d, true));
        }
        o.addProperty("totalSumUser", safeRows(r, r.s("attendanceDay")).size());
        o.add("respList", Protocol.GSON.toJsonTree(rows));
        return o;
    }

    private static List<JsonObject> children(Req r, String parent) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : r.store.where("departments", "companyId", s(r.user, "companyId"))) {
            if (s(d, "parentId").equals(parent.isEmpty() ? "0" : parent)) out.add(d);
        }
        return out;
    }

    /** SafePeopleBean: safeStatus 0 every row, 1 not reported, 2 reported, 3 abnormal; nickname filters by name. */
    private static Object safePeople(Req r) {
        JsonObject dept = dept(r, r.s("departmentId"));
        int want = (int) num(r.s("safeStatus"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : safeRows(r, r.s("attendanceDay"))) {
            JsonObject u = r.store.find("users", "id", s(f, "userId"));
            if (!inDept(r, u, dept, true) || (want > 0 && i(f, "status") != want - 1)) continue;
            String name = r.s("nickname");
            if (!name.isEmpty() && !s(u, "nickName").contains(name) && !s(u, "userName").contains(name)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("safeId", i(f, "id"));
            o.addProperty("nickname", s(u, "nickName"));
            o.addProperty("userName", s(u, "userName"));
            o.addProperty("videoUrl", s(f, "videoUrl"));
            o.addProperty("status", i(f, "status"));
            o.addProperty("orderStatus", i(f, "orderStatus"));
            o.addProperty("isOperationGoHome", i(f, "status") == 0 ? 1 : 0);
            o.addProperty("isOperationRefund", i(f, "status") == 1 && i(f, "orderStatus") == 0 ? 1 : 0);
            rows.add(o);
        }
        List<JsonObject> paged = page(rows, r.s("pageNum"), r.s("pageRow"));
        JsonObject o = new JsonObject();
        o.addProperty("hasMore", Math.max(1, (int) num(r.s("pageNum"))) * 10 < rows.size());
        o.add("list", Protocol.GSON.toJsonTree(paged));
        return o;
    }

    /** Refund (orderStatus) or report on the user's behalf (status) of one row, when its list offered it. */
    private static Object safeOpera(Req r, String allowed, String field, String done) {
        JsonObject f = r.store.find("safeFilings", "id", r.need("safeId"));
        if (f == null || !s(f, "companyId").equals(s(r.user, "companyId"))) throw new Fail("报备记录不存在");
        if (i(r.user, "isEnterpriseManage") != 1) throw new Fail("仅企业管理员可操作");
        boolean ok = allowed.equals("isOperationGoHome") ? i(f, "status") == 0 : i(f, "status") == 1 && i(f, "orderStatus") == 0;
        if (!ok) throw new Fail("当前状态不可操作");
        f.addProperty(field, 1);
        return done;
    }

    // ---- messages and notices ----

    private static JsonObject notice(Req r) {
        JsonObject n = r.store.find("notices", "id", r.need("notifyId"));
        if (n == null || i(n, "userId") != i(r.user, "id") || i(n, "deleted") == 1) throw new Fail("消息不存在");
        return n;
    }

    /** NoticeBean: the user's notices, newest first, optionally of one msgType. */
    private static Object notices(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : mine(r, "notices")) {
            if (i(n, "deleted") == 1 || (!r.s("msgType").isEmpty() && !s(n, "msgType").equals(r.s("msgType")))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("notifyId", i(n, "id"));
            o.addProperty("msgType", i(n, "msgType"));
            o.addProperty("title", s(n, "title"));
            o.addProperty("content", s(n, "content"));
            o.addProperty("addTime", l(n, "addTime"));
            o.addProperty("isRead", i(n, "isRead"));
            rows.add(o);
        }
        rows.sort((a, b) -> Long.compare(l(b, "addTime"), l(a, "addTime")));
        JsonObject o = new JsonObject();
        o.addProperty("hasMore", Math.max(1, (int) num(r.s("curPage"))) * 20 < rows.size());
        o.add("msgResps", Protocol.GSON.toJsonTree(page(rows, r.s("curPage"), r.s("pageSize"))));
        return o;
    }

    /** DrugNoticeBean: the notice with its police notice, blacklist entry and comment thread. */
    private static Object drugNotice(Req r) {
        JsonObject n = notice(r), o = new JsonObject();
        o.addProperty("msgType", i(n, "msgType"));
        o.addProperty("title", s(n, "title"));
        o.addProperty("content", s(n, "content"));
        o.addProperty("addTime", l(n, "addTime"));
        if (n.has("notice")) o.add("notice", n.get("notice"));
        if (n.has("blacklist")) o.add("blacklist", n.get("blacklist"));
        if (n.has("narcoticPoliceNotice")) {
            JsonObject p = n.getAsJsonObject("narcoticPoliceNotice").deepCopy();
            p.addProperty("ossUrl", r.base + "oss/");
            JsonArray top = new JsonArray();
            for (JsonObject c : r.store.where("noticeComments", "noticeId", s(p, "id"))) {
                if (i(c, "parentId") != 0) continue;
                JsonObject t = comment(c);
                JsonArray subs = new JsonArray();
                for (JsonObject sc : r.store.where("noticeComments", "parentId", s(c, "id"))) subs.add(comment(sc));
                t.add("subComments", subs);
                top.add(t);
            }
            p.add("topComments", top);
            o.add("narcoticPoliceNotice", p);
        }
        return o;
    }

    private static JsonObject comment(JsonObject c) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "addUserName", "addTime", "content", "attachment"}) o.add(k, c.get(k));
        return o;
    }

    /** A comment on a police notice (commentId 0) or a reply to one of its comments. */
    private static Object reply(Req r) {
        String noticeId = r.need("noticeId");
        boolean found = false;
        for (JsonObject n : mine(r, "notices")) {
            if (n.has("narcoticPoliceNotice") && s(n.getAsJsonObject("narcoticPoliceNotice"), "id").equals(noticeId)) found = true;
        }
        if (!found) throw new Fail("通知不存在");
        if (r.s("content").trim().isEmpty() && r.s("attachment").isEmpty()) throw new Fail("请输入回复内容");
        String parent = r.s("commentId").isEmpty() ? "0" : r.s("commentId");
        if (!parent.equals("0")) {
            JsonObject p = r.store.find("noticeComments", "id", parent);
            if (p == null || !s(p, "noticeId").equals(noticeId)) throw new Fail("评论不存在");
            if (i(p, "parentId") != 0) parent = s(p, "parentId");
        }
        JsonObject c = new JsonObject();
        c.addProperty("noticeId", Integer.parseInt(noticeId));
        c.addProperty("parentId", Integer.parseInt(parent));
        c.addProperty("addUserName", s(r.user, "nickName"));
        c.addProperty("addTime", String.valueOf(System.currentTimeMillis()));
        c.addProperty("content", r.s("content"));
        c.addProperty("attachment", r.s("attachment"));
        r.store.insert("noticeComments", c);
        return "回复成功";
    }

    /** Keeps the record of an uploaded part and answers its path under the server's base URL. */
    private static String upload(Req r) {
        if (r.files.isEmpty()) throw new Fail("请选择文件");
        byte[] bytes = r.files.values().iterator().next();
        String ext = kind(bytes).toLowerCase();
        String path = "upload/" + java.util.UUID.randomUUID().toString().replace("-", "") + (ext.isEmpty() ? "" : "." + ext);
        JsonObject f = new JsonObject();
        f.addProperty("path", path);
        f.addProperty("size", bytes.length);
        r.store.insert("uploads", f);
        return r.method.equals("uploadReplyImg") ? path : r.base + path;
    }

    // ---- drug tests ----

    /** CheckPersonBean of the user: inspectStatus 0 none, 1 in review, 2 passed, 3 failed. */
    private static JsonObject check(Req r, boolean create) {
        JsonObject c = r.store.find("drugChecks", "userId", s(r.user, "id"));
        if (c == null) {
            c = new JsonObject();
            c.addProperty("userId", i(r.user, "id"));
            c.addProperty("inspectStatus", 0);
            for (String k : new String[]{"imgUrl", "antibodyImgUrl", "fileExtension"}) c.addProperty(k, "");
            if (create) r.store.insert("drugChecks", c);
        }
        JsonObject o = c.deepCopy();
        o.remove("userId");
        // A report not uploaded is left out (null): the screen hands each address to Picasso, which refuses "".
        for (String k : new String[]{"imgUrl", "antibodyImgUrl"}) if (s(o, k).isEmpty()) o.remove(k);
        o.addProperty("userName", s(r.user, "userName"));
        return create ? c : o;
    }

    /** type 1 the test report, 2 the antibody report; an upload goes into review. */
    private static Object uploadCheck(Req r) {
        int type = (int) num(r.s("type"));
        if (type != 1 && type != 2) throw new Fail("上传类型错误");
        String ext = kind(r.files.isEmpty() ? new byte[0] : r.files.values().iterator().next());
        if (ext.isEmpty()) throw new Fail("请上传图片或PDF格式的检测报告");
        String url = upload(r);
        JsonObject c = check(r, true);
        c.addProperty(type == 1 ? "imgUrl" : "antibodyImgUrl", url);
        c.addProperty("fileExtension", ext);
        c.addProperty("inspectStatus", 1);
        r.user.addProperty("inspectStatus", 1);
        return "上传成功";
    }

    /** JPG, PNG or PDF by the file's first bytes; "" for anything else. */
    private static String kind(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "JPG";
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "PNG";
        if (b.length > 3 && b[0] == '%' && b[1] == 'P' && b[2] == 'D' && b[3] == 'F') return "PDF";
        return "";
    }

    // ---- helpers ----

    private static List<JsonObject> mine(Req r, String table) {
        return r.store.where(table, "userId", s(r.user, "id"));
    }

    private static List<JsonObject> byNewest(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort((a, b) -> Long.compare(l(b, "addTime"), l(a, "addTime")));
        return out;
    }

    /** One page (1-based number, size defaulting to 20). */
    static <T> List<T> page(List<T> rows, String number, String size) {
        int n = Math.max(1, (int) num(number)), k = (int) num(size) > 0 ? (int) num(size) : 20;
        int from = Math.min(rows.size(), (n - 1) * k);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + k)));
    }

    private static JsonObject typeOf(JsonArray types, String type) {
        for (JsonElement e : types) if (s(e.getAsJsonObject(), "type").equals(type)) return e.getAsJsonObject();
        return null;
    }

    private static long l(JsonObject o, String key) {
        try {
            return (long) Double.parseDouble(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double num(String v) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** "yyyy-MM-dd HH:mm" as milliseconds, 0 when it does not parse. */
    private static long time(String v) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(v).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    private static String day(long ms, String pattern) {
        return ms == 0 ? "" : new SimpleDateFormat(pattern).format(new Date(ms));
    }

    private static String today() {
        return day(System.currentTimeMillis(), "yyyy-MM-dd");
    }
}
