// Stand-in for the app's backend, written for this project.
package com.dortezo.xinyu.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.dortezo.xinyu.server.Store.i;
import static com.dortezo.xinyu.server.Store.s;

/**
 * Rooms (jobs 33-40): room status, reservations, opening and closing, binding, people on stage,
 * statistics, session entry (room card), settlement, card pay, settlement records, room codes.
 * Tables of seed-room.json: roomAreas, rooms, periods, reserves, roomSessions (a session is also its
 * room card), stages, roomPays, roomWorkers. Money is in fen. A room's useStatus: 0 empty,
 * 1 reserved, 2 open, 3 abnormal. Codes to pay by are never paid here, so they ask for no polling.
 */
final class RoomHandlers {
    private RoomHandlers() {
    }

    static void install() {
        add("getBoxLocation", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : r.store.where("roomAreas", "companyId", cid(r))) out.add(o("id", i(a, "id"), "areaName", s(a, "areaName")));
            return out;
        });
        add("queryRoomWithStatus", RoomHandlers::roomStatus);
        add("queryEnableReserveRooms", r -> grouped(r, x -> useStatus(r.store, x) != 3 && activeReserve(r.store, i(x, "id"), r.s("companyPeriodId")) == null));
        add("queryEnableBindRooms", r -> grouped(r, x -> i(x, "manageUserId") == 0));
        add("queryEnableChangeRooms", r -> grouped(r, x -> useStatus(r.store, x) == 0 && !s(x, "id").equals(r.s("currentRoomId"))));
        add("roomCurrentInfo", RoomHandlers::currentInfo);
        add("turnWarnStatus", r -> {
            JsonObject room = room(r);
            boolean toWarn = r.s("warnStatus").equals("0");
            if (useStatus(r.store, room) != (toWarn ? 0 : 3)) throw new Fail(toWarn ? "只有空房可以转异常房" : "只有异常房可以转空房");
            room.addProperty("warn", toWarn ? 1 : 0);
            return "转换成功";
        });
        add("listRoomReserves", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : r.store.where("reserves", "roomId", s(room(r), "id"))) {
                if (!active(v)) continue;
                JsonObject p = r.store.find("periods", "id", s(v, "periodId"));
                out.add(o("id", i(v, "id"), "custName", s(v, "custName"), "custMobile", s(v, "custMobile"), "reserveUserName", nick(r.store, s(v, "addUserId")),
                        "periodName", s(p, "name"), "periodStartTime", s(p, "startTime"), "periodEndTime", s(p, "endTime"), "remark", s(v, "remark")));
            }
            return out;
        });
        add("openRoom", RoomHandlers::openRoom);
        add("closeRoom", r -> {
            JsonObject room = room(r), ses = session(r.store, room);
            if (ses == null) throw new Fail("只有开包的房间才可以下包");
            ses.addProperty("closeTime", System.currentTimeMillis());
            for (JsonObject st : r.store.where("stages", "consumeHistoryId", s(ses, "id"))) if (i(st, "status") == 0) st.addProperty("status", 1);
            room.addProperty("consumeHistoryId", 0);
            return "下包成功";
        });
        add("listCompanyPeriods", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : r.store.where("periods", "companyId", cid(r))) out.add(o("id", i(p, "id"), "name", s(p, "name"), "startTime", s(p, "startTime"), "endTime", s(p, "endTime")));
            return out;
        });
        add("newAddRoomReserve", r -> addReserve(r, 0));
        add("addRoomReserve", r -> addReserve(r, 1));
        add("queryCompanyUser", r -> page(r, members(r, r.s("queryStr"), "")));
        add("getSelectUserList", r -> page(r, members(r, r.s("userName"), "")));
        add("getCompanyLeaderList", r -> members(r, r.s("userName"), r.s("organizationId")));
        add("getFineUserList", r -> members(r, r.s("queryStr"), ""));
        add("getReserverInfoData", r -> reserveInfo(r, today(), "", s(r.user, "id")));
        add("reserveMessageList", r -> reserveInfo(r, r.s("day"), r.s("nickName"), ""));
        add("listReserves", RoomHandlers::listReserves);
        add("reserveDetail", r -> reserveView(r.store, reserve(r)));
        add("cancelReserveApply", r -> cancel(r, 0, "只有申请中的预定可以撤销"));
        add("cancelReserve", r -> cancel(r, 1, "只有申请通过的预定可以退订"));
        add("listMyOwnRoom", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : rooms(r)) if (s(x, "manageUserId").equals(s(r.user, "id"))) out.add(o("id", i(x, "id"), "name", s(x, "name")));
            return out;
        });
        add("bindRoom", r -> {
            JsonObject room = room(r);
            if (i(room, "manageUserId") != 0) throw new Fail("该包厢已被绑定");
            room.addProperty("manageUserId", i(r.user, "id"));
            return "绑定成功";
        });
        add("unBindRoom", r -> {
            JsonObject room = mine(r);
            room.addProperty("manageUserId", 0);
            return "解绑成功";
        });
        add("changeRoom", r -> {
            JsonObject room = room(r), target = byId(r, r.s("targetRoomId")), ses = session(r.store, room);
            if (ses == null) throw new Fail("只有开包的房间才可以换包");
            if (useStatus(r.store, target) != 0) throw new Fail("目标包厢不是空房");
            ses.addProperty("roomId", i(target, "id"));
            target.addProperty("consumeHistoryId", i(ses, "id"));
            room.addProperty("consumeHistoryId", 0);
            return "换包成功";
        });
        add("manageSimpleInfo", RoomHandlers::simpleInfo);
        add("manageDetailInfo", RoomHandlers::detailInfo);
        add("updateRoomStatus", r -> {
            JsonObject room = room(r);
            room.addProperty("isHourField", r.s("isHourField").equals("1") ? 1 : 0);
            return "设置成功";
        });
        add("getCloseRoomStatus", r -> {
            int n = onStage(r.store, session(r.store, room(r))).size();
            return o("closeRoomStatus", n > 0 ? 1 : 0, "content", n > 0 ? "包厢内还有" + n + "人在台上，下包后将全部下台，是否继续？" : "");
        });
        add("roomUpInfo", RoomHandlers::upInfo);
        add("personalStage", RoomHandlers::personalStage);
        add("downStage", RoomHandlers::downStage);
        add("downNewStage", RoomHandlers::downStage);
        add("unbindQRCode", r -> {
            JsonObject st = null;
            for (JsonObject h : r.store.where("stages", "companyUserNumberId", r.need("companyUserNumberId"))) if (i(h, "isBinding") == 1) st = h;
            if (st == null) throw new Fail("该实体码未绑定");
            st.addProperty("isBinding", 0);
            r.store.table("numberBindings").remove(r.store.find("numberBindings", "id", s(st, "companyUserNumberId")));
            return "解绑成功";
        });
        add("statisticsAll", r -> statistics(r, false));
        add("statisticsDepartmentBox", r -> statistics(r, true));
        add("getAttendanceUserList", RoomHandlers::workers);
        add("roomInfoDetail", r -> infoView(r, open(r)));
        add("updateRoomInfo", RoomHandlers::updateInfo);
        add("continueTiming", r -> {
            JsonObject st = r.store.find("stages", "id", r.need("outsourceId"));
            if (st == null || i(st, "stopTime") == 0) throw new Fail("该人员未停止计时");
            st.addProperty("stopTime", 0);
            st.addProperty("isFixedTime", 0);
            return "继续计时成功";
        });
        add("stopUserTime", r -> {
            JsonObject st = stageOf(r);
            if (i(st, "stopTime") != 0) throw new Fail("该人员已停止计时");
            st.addProperty("stopTime", System.currentTimeMillis());
            return "停止计时成功";
        });
        add("updateStartTime", r -> {
            JsonObject st = stageOf(r);
            long a = time(r.s("startTime")), b = time(r.s("endTime"));
            if (a > System.currentTimeMillis() || (i(st, "stopTime") != 0 && a > b)) throw new Fail("开始时间不能大于结束时间");
            st.addProperty("addTime", a);
            if (i(st, "stopTime") != 0) st.addProperty("stopTime", b);
            return "修改成功";
        });
        add("getAccountHigh", r -> o("roomQuota", i(r.store.config, "roomQuota"), "reportMoney", i(r.store.config, "reportMoney")));
        add("roomSettle", RoomHandlers::roomSettle);
        add("getRoomPayDetail", r -> settleView(r, open(r)));
        add("getRoomPayOldDetail", r -> settleView(r, card(r, r.need("consumeHistoryId"))));
        add("addRoomSettle", RoomHandlers::addSettle);
        add("roomCardSettle", r -> {
            JsonObject pay = pay(r, r.need("detailId"));
            if (i(pay, "totalAmount") - i(pay, "alreadyAmount") != 0) throw new Fail("还有未支付金额，请先收款");
            finish(r, pay);
            return "结算成功";
        });
        add("updateCreditPayStatus", r -> {
            JsonObject pay = pay(r, r.need("roomPayId"));
            pay.addProperty("creditPayStatus", 1);
            finish(r, pay);
            return "挂帐成功";
        });
        add("payRoomCode", r -> {
            JsonObject pay = pay(r, r.need("detailId"));
            return o("countTime", 300, "detailId", i(pay, "id"), "pollingTime", 0, "totalAmount", i(pay, "totalAmount") - i(pay, "alreadyAmount"),
                    "url", r.base + "pay/room?detailId=" + s(pay, "id"));
        });
        add("checkPayStatus", r -> o("status", i(payRow(r, r.need("detailId")), "status") == 2 ? 2 : 1));
        add("roomPayList", r -> cards(r, 0));
        add("delRoomCardList", r -> cards(r, 1));
        add("updateRoomPayDetailBasics", r -> {
            JsonObject c = card(r, r.need("basicsId"));
            if (payOf(r.store, c) != null && i(payOf(r.store, c), "status") == 2) throw new Fail("该房卡已结算");
            c.addProperty("isDelete", r.s("isDelete").equals("1") ? 1 : 0);
            return "操作成功";
        });
        add("getRoomPayList", RoomHandlers::records);
        add("roomDetailPay", RoomHandlers::recordTotals);
        add("getSpeedBatch", r -> {
            JsonArray ids = JsonParser.parseString(r.need("detailIds")).getAsJsonArray();
            if (ids.size() == 0) throw new Fail("暂无选择的数据");
            for (JsonElement id : ids) split(r, payRow(r, id.getAsString()), "");
            return "分账成功";
        });
        add("getRoomPaySettle", r -> {
            split(r, payRow(r, r.need("detailId")), r.s("roomDetail"));
            return "分账成功";
        });
        add("getPayRoomDetail", r -> payView(r, payRow(r, r.need("detailId"))));
        add("getRoomDetail", r -> payView(r, payRow(r, r.need("detailId"))));
        add("userUnifiedInfo", RoomHandlers::userCode);
        add("userCodeInfo", RoomHandlers::userCode);
        add("checkCodeStatus", r -> {
            JsonObject st = r.store.find("stages", "id", r.need("orderId"));
            return o("status", st != null && i(st, "payStatus") == 1 ? 2 : 1);
        });
        add("hourSceneList", r -> hours(r, true));
        add("hourRecordSceneList", r -> hours(r, false));
    }

    /** Registers a handler that first turns the seed's relative times into clock times. */
    private static void add(String name, Handlers.Fn fn) {
        Handlers.add(name, r -> {
            fix(r.store);
            return fn.call(r);
        });
    }

    /** Seed times below 0 are offsets from the first call's clock; reservations get their day from applyTime. */
    private static void fix(Store store) {
        if (store.config.has("roomClock")) return;
        long now = System.currentTimeMillis();
        store.config.addProperty("roomClock", now);
        for (String t : new String[]{"reserves", "roomSessions", "stages", "roomPays"}) {
            for (JsonObject row : store.table(t)) {
                for (String k : new String[]{"applyTime", "approveTime", "openTime", "closeTime", "cardTime", "addTime", "payTime", "stopTime"}) {
                    if (l(row, k) < 0) row.addProperty(k, now + l(row, k));
                }
                if (t.equals("reserves") && !row.has("day")) row.addProperty("day", day(l(row, "applyTime")));
            }
        }
    }

    interface Pred {
        boolean ok(JsonObject room);
    }

    // ---------- helpers ----------

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            if (v instanceof JsonElement) o.add((String) kv[k], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[k], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[k], (Boolean) v);
            else o.addProperty((String) kv[k], v == null ? "" : v.toString());
        }
        return o;
    }

    private static String cid(Req r) {
        return s(r.user, "companyId");
    }

    private static String today() {
        return day(System.currentTimeMillis());
    }

    private static String day(long t) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t));
    }

    private static long time(String text) {
        String t = text.trim();
        if (t.isEmpty()) return 0;
        try {
            return new SimpleDateFormat(t.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : t.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd").parse(t).getTime();
        } catch (Exception e) {
            throw new Fail("时间格式错误");
        }
    }

    private static long l(JsonObject o, String k) {
        try {
            return Long.parseLong(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String nick(Store store, String userId) {
        return s(store.find("users", "id", userId), "nickName");
    }

    private static List<JsonObject> rooms(Req r) {
        return r.store.where("rooms", "companyId", cid(r));
    }

    private static JsonObject byId(Req r, String id) {
        JsonObject room = r.store.find("rooms", "id", id);
        if (room == null || !s(room, "companyId").equals(cid(r))) throw new Fail("包厢不存在");
        return room;
    }

    private static JsonObject room(Req r) {
        return byId(r, r.need("roomId"));
    }

    /** The request's room, which must be bound to the user. */
    private static JsonObject mine(Req r) {
        JsonObject room = room(r);
        if (!s(room, "manageUserId").equals(s(r.user, "id"))) throw new Fail("您不是该包厢的管理员");
        return room;
    }

    /** The room's open session, or null. */
    private static JsonObject session(Store store, JsonObject room) {
        return i(room, "consumeHistoryId") == 0 ? null : store.find("roomSessions", "id", s(room, "consumeHistoryId"));
    }

    /** The open session of the request's room. */
    private static JsonObject open(Req r) {
        JsonObject ses = session(r.store, room(r));
        if (ses == null) throw new Fail("包厢未开包");
        return ses;
    }

    private static boolean active(JsonObject v) {
        return i(v, "applyStatus") == 1 && i(v, "status") == 0 && s(v, "day").equals(today());
    }

    /** Today's approved, unused reservation of the room (for the period when given), or null. */
    private static JsonObject activeReserve(Store store, int roomId, String periodId) {
        for (JsonObject v : store.where("reserves", "roomId", String.valueOf(roomId))) {
            if (active(v) && (periodId.isEmpty() || s(v, "periodId").equals(periodId))) return v;
        }
        return null;
    }

    static int useStatus(Store store, JsonObject room) {
        if (i(room, "warn") == 1) return 3;
        if (i(room, "consumeHistoryId") != 0) return 2;
        return activeReserve(store, i(room, "id"), "") != null ? 1 : 0;
    }

    /** Rooms of the company passing the request's filters (status, size, area, name) and the predicate. */
    private static List<JsonObject> filter(Req r, Pred p) {
        String name = r.s("romeName").isEmpty() ? r.s("queryStr") : r.s("romeName");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : rooms(r)) {
            if (!r.s("roomUseStatus").isEmpty() && !r.s("roomUseStatus").equals(String.valueOf(useStatus(r.store, x)))) continue;
            if (!r.s("roomSizeType").isEmpty() && !r.s("roomSizeType").equals(s(x, "sizeType"))) continue;
            if (!r.s("roomAreaId").isEmpty() && !r.s("roomAreaId").equals(s(x, "areaId"))) continue;
            if (s(x, "name").contains(name) && p.ok(x)) out.add(x);
        }
        return out;
    }

    /** RoomListBean list: the rooms grouped under their area. */
    private static List<JsonObject> grouped(Req r, Pred p) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject x : filter(r, p)) {
            String area = s(r.store.find("roomAreas", "id", s(x, "areaId")), "areaName");
            if (!groups.containsKey(area)) groups.put(area, new JsonArray());
            JsonObject v = activeReserve(r.store, i(x, "id"), "");
            groups.get(area).add(o("id", i(x, "id"), "name", s(x, "name"), "useStatus", useStatus(r.store, x), "price", i(x, "price"), "sizeType", i(x, "sizeType"),
                    "reserveUserName", v == null ? "" : nick(r.store, s(v, "addUserId")), "managerUserName", nick(r.store, s(x, "manageUserId"))));
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) out.add(o("areaName", g.getKey(), "rooms", g.getValue()));
        return out;
    }

    /** AllBoxInfoBean: counts over all the company's rooms, the filtered list, and whether the user may operate. */
    private static Object roomStatus(Req r) {
        int[] n = new int[4];
        for (JsonObject x : rooms(r)) n[useStatus(r.store, x)]++;
        JsonArray list = new JsonArray();
        for (JsonObject g : grouped(r, x -> true)) list.add(g);
        return o("operation", i(r.user, "isEnterpriseManage") == 1, "emptyNum", n[0], "reservedNum", n[1], "usingNum", n[2], "warningNum", n[3], "list", list);
    }

    private static Object currentInfo(Req r) {
        JsonObject room = room(r), ses = session(r.store, room), area = r.store.find("roomAreas", "id", s(room, "areaId"));
        JsonObject v = ses != null ? r.store.find("reserves", "id", s(ses, "reserveId")) : activeReserve(r.store, i(room, "id"), "");
        JsonObject p = v == null ? null : r.store.find("periods", "id", s(v, "periodId"));
        JsonArray reserves = new JsonArray(), up = new JsonArray();
        for (JsonObject x : r.store.where("reserves", "roomId", s(room, "id"))) {
            if (!active(x)) continue;
            JsonObject xp = r.store.find("periods", "id", s(x, "periodId"));
            reserves.add(o("custName", s(x, "custName"), "custMobile", s(x, "custMobile"), "reserveUserName", nick(r.store, s(x, "addUserId")),
                    "periodName", s(xp, "name"), "periodStartTime", s(xp, "startTime"), "periodEndTime", s(xp, "endTime"), "remark", s(x, "remark")));
        }
        int total = 0;
        for (JsonObject st : onStage(r.store, ses)) {
            JsonObject u = r.store.find("users", "id", s(st, "userId"));
            up.add(o("userNickName", s(u, "nickName"), "organizationName", s(r.store.find("departments", "id", s(u, "organizationId")), "name"),
                    "levelName", s(u, "roleName"), "sourceType", i(st, "sourceType"), "ticketPrice", i(st, "ticketPrice")));
            total += i(st, "ticketPrice");
        }
        return o("roomId", i(room, "id"), "roomName", s(room, "name"), "roomAreaId", i(room, "areaId"), "roomAreaName", s(area, "areaName"),
                "roomManageNickName", nick(r.store, s(room, "manageUserId")), "roomUseStatus", useStatus(r.store, room), "roomPrice", i(room, "price"),
                "custName", s(v, "custName"), "custMobile", s(v, "custMobile"), "addUserId", i(v, "addUserId"), "addUserNickName", nick(r.store, s(v, "addUserId")),
                "ownUserId", i(v, "belongUserId"), "ownUserNickName", nick(r.store, s(v, "belongUserId")), "periodId", i(v, "periodId"),
                "periodName", s(p, "name"), "periodStartTime", s(p, "startTime"), "periodEndTime", s(p, "endTime"), "remark", s(v, "remark"),
                "openTime", l(ses, "openTime"), "reserveAddTime", l(v, "applyTime"), "reserveList", reserves,
                "upStageInfo", o("totalPrice", total, "totalUserNum", up.size(), "list", up), "roomSizeType", i(room, "sizeType"));
    }

    private static Object openRoom(Req r) {
        JsonObject room = room(r);
        int st = useStatus(r.store, room);
        if (st != 0 && st != 1) throw new Fail("只有预定房和空房可以开台");
        JsonObject v = null;
        if (r.s("openType").equals("0")) {
            v = r.store.find("reserves", "id", r.need("reserveId"));
            if (v == null || !active(v) || !s(v, "roomId").equals(s(room, "id"))) throw new Fail("预定信息已失效");
            v.addProperty("status", 1);
        }
        JsonObject ses = r.store.insert("roomSessions", o("companyId", cid(r), "roomId", i(room, "id"), "openTime", System.currentTimeMillis(),
                "openUserId", i(r.user, "id"), "reserveId", v == null ? 0 : i(v, "id"), "isUpdate", 0, "isDelete", 0));
        room.addProperty("consumeHistoryId", i(ses, "id"));
        return "开包成功";
    }

    private static Object addReserve(Req r, int approved) {
        JsonObject room = room(r), p = r.store.find("periods", "id", r.need("periodId"));
        if (p == null) throw new Fail("请选择使用时间");
        if (approved == 1 && r.s("addUserId").isEmpty()) throw new Fail("请选择订房人");
        if (r.s("custMobile").length() > 0 && !r.s("custMobile").matches("1\\d{10}")) throw new Fail("客人手机号格式错误");
        if (useStatus(r.store, room) == 3) throw new Fail("异常房暂时不可以预订");
        if (activeReserve(r.store, i(room, "id"), s(p, "id")) != null) throw new Fail("该时段包厢已被预订");
        long now = System.currentTimeMillis();
        JsonObject v = o("companyId", cid(r), "roomId", i(room, "id"), "periodId", i(p, "id"), "custName", r.s("custName"), "custMobile", r.s("custMobile"),
                "custNum", i(o("n", r.s("custNum")), "n"), "remark", r.s("remark"), "imgs", r.s("imgs"),
                "addUserId", approved == 1 ? r.s("addUserId") : s(r.user, "id"), "belongUserId", r.s("belongUserId"), "applyStatus", approved, "status", 0,
                "applyTime", now, "approveTime", approved == 1 ? now : 0, "refuseReason", "", "day", today());
        r.store.insert("reserves", v);
        return "提交成功";
    }

    private static JsonObject reserve(Req r) {
        JsonObject v = r.store.find("reserves", "id", r.need("reserveId"));
        if (v == null || !s(v, "companyId").equals(s(r.user, "companyId"))) throw new Fail("预定不存在");
        return v;
    }

    private static JsonObject reserveView(Store store, JsonObject v) {
        JsonObject room = store.find("rooms", "id", s(v, "roomId")), p = store.find("periods", "id", s(v, "periodId"));
        JsonObject o = o("roomName", s(room, "name"), "roomSizeType", i(room, "sizeType"), "roomPrice", i(room, "price"),
                "periodName", s(p, "name"), "periodStartTime", s(p, "startTime"), "periodEndTime", s(p, "endTime"));
        for (String k : new String[]{"id", "custNum", "periodId", "roomId", "companyId", "addUserId", "applyStatus", "status"}) o.addProperty(k, i(v, k));
        for (String k : new String[]{"custName", "custMobile", "refuseReason", "imgs", "remark"}) o.addProperty(k, s(v, k));
        o.addProperty("applyTime", l(v, "applyTime"));
        o.addProperty("approveTime", l(v, "approveTime"));
        o.addProperty("addTime", l(v, "applyTime"));
        return o;
    }

    /** queryType 0 all of the user's reservations, 1 applying, 2 approved, 3 refused. */
    private static Object listReserves(Req r) {
        int q = i(o("q", r.s("queryType")), "q");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : r.store.where("reserves", "addUserId", s(r.user, "id"))) {
            if (q == 0 || i(v, "applyStatus") == q - 1) out.add(0, reserveView(r.store, v));
        }
        return out;
    }

    private static Object cancel(Req r, int from, String msg) {
        JsonObject v = reserve(r);
        if (!s(v, "addUserId").equals(s(r.user, "id"))) throw new Fail("只能取消自己的预定");
        if (i(v, "applyStatus") != from || i(v, "status") != 0) throw new Fail(msg);
        v.addProperty("applyStatus", 3);
        if (from == 1) v.addProperty("status", 2);
        return from == 0 ? "撤销成功" : "退订成功";
    }

    /** ReserverInfoBean / ReserveMessageListBean: rooms opened on the day (a name matches the booker, owner or opener), with their reservation and people on stage. */
    private static Object reserveInfo(Req r, String day, String nickName, String reservedBy) {
        JsonArray data = new JsonArray();
        int up = 0;
        for (JsonObject ses : r.store.where("roomSessions", "companyId", cid(r))) {
            if (!day(l(ses, "openTime")).equals(day)) continue;
            JsonObject v = r.store.find("reserves", "id", s(ses, "reserveId")), room = r.store.find("rooms", "id", s(ses, "roomId"));
            String by = nick(r.store, s(v, "addUserId")), belong = nick(r.store, s(v, "belongUserId")), opener = nick(r.store, s(ses, "openUserId"));
            if (!reservedBy.isEmpty() && !s(v, "addUserId").equals(reservedBy)) continue;
            if (!nickName.isEmpty() && !by.contains(nickName) && !belong.contains(nickName) && !opener.contains(nickName)) continue;
            JsonArray stages = new JsonArray();
            int price = 0;
            for (JsonObject st : r.store.where("stages", "consumeHistoryId", s(ses, "id"))) {
                JsonObject u = r.store.find("users", "id", s(st, "userId"));
                stages.add(o("addTime", l(st, "addTime"), "nickName", s(u, "nickName"), "organizationName", s(r.store.find("departments", "id", s(u, "organizationId")), "name"),
                        "ticketPrice", i(st, "ticketPrice"), "userCompanyId", i(u, "userCompanyId")));
                price += i(st, "ticketPrice");
            }
            up += stages.size();
            data.add(o("openTime", l(ses, "openTime"), "closeTime", l(ses, "closeTime"), "type", v == null ? 1 : 0, "upStageSum", stages.size(), "roomName", s(room, "name"),
                    "priceSum", price, "useStatus", s(room, "consumeHistoryId").equals(s(ses, "id")) ? 2 : 0, "reserveUserName", by, "belongUserName", belong, "upStageList", stages));
        }
        return o("startTime", day + " 00:00", "endTime", day + " 23:59", "upStagSum", up, "openSum", data.size(), "data", data);
    }

    /** CompanyUserBean rows of the company's users, by name and department. */
    private static List<JsonObject> members(Req r, String name, String org) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : r.store.where("users", "companyId", cid(r))) {
            if (!org.isEmpty() && !s(u, "organizationId").equals(org)) continue;
            if (!s(u, "nickName").contains(name) && !s(u, "userName").contains(name)) continue;
            out.add(o("id", i(u, "userCompanyId"), "userId", i(u, "id"), "nickname", s(u, "nickName"),
                    "orgName", s(r.store.find("departments", "id", s(u, "organizationId")), "name")));
        }
        return out;
    }

    /** One page (pageNum, pageRow) of rows as {hasMore, list}. */
    private static JsonObject page(Req r, List<JsonObject> rows) {
        int size = Math.max(1, i(o("n", r.s("pageRow")), "n")), from = (Math.max(1, i(o("n", r.s("pageNum")), "n")) - 1) * size;
        JsonArray list = new JsonArray();
        for (int k = from; k < Math.min(rows.size(), from + size); k++) list.add(rows.get(k));
        return o("hasMore", rows.size() > from + size, "list", list);
    }

    private static Object simpleInfo(Req r) {
        JsonObject room = room(r), ses = session(r.store, room);
        JsonObject v = ses != null ? r.store.find("reserves", "id", s(ses, "reserveId")) : activeReserve(r.store, i(room, "id"), "");
        JsonObject p = v == null ? null : r.store.find("periods", "id", s(v, "periodId"));
        return o("roomManageNickName", nick(r.store, s(room, "manageUserId")), "reserveAddUserNickName", nick(r.store, s(v, "addUserId")),
                "reserveAddUserId", s(v, "addUserId"), "useStatus", useStatus(r.store, room), "consumeHistoryId", i(room, "consumeHistoryId"),
                "roomName", s(room, "name"), "informationStatus", i(room, "informationStatus"), "openTime", l(ses, "openTime"),
                "periodName", s(p, "name"), "periodStartTime", s(p, "startTime"), "periodEndTime", s(p, "endTime"), "roomId", i(room, "id"),
                "hourUrl", r.base + "hour.html?companyId=" + cid(r), "workRegister", i(room, "workRegister"), "isHourField", i(room, "isHourField"),
                "hourFieldType", i(room, "hourFieldType"));
    }

    private static Object detailInfo(Req r) {
        JsonObject room = room(r), ses = session(r.store, room);
        JsonObject v = ses != null ? r.store.find("reserves", "id", s(ses, "reserveId")) : activeReserve(r.store, i(room, "id"), "");
        JsonObject p = v == null ? null : r.store.find("periods", "id", s(v, "periodId"));
        return o("belongNickName", nick(r.store, s(v, "belongUserId")), "custNum", s(v, "custNum"), "custMobile", s(v, "custMobile"), "custName", s(v, "custName"),
                "openRoomNickName", nick(r.store, s(ses, "openUserId")), "openRoomUserId", i(ses, "openUserId"), "periodName", s(p, "name"),
                "periodStartTime", s(p, "startTime"), "periodEndTime", s(p, "endTime"), "remark", s(v, "remark"), "reserveAddTime", l(v, "applyTime"),
                "roomId", i(room, "id"), "roomManageNickName", nick(r.store, s(room, "manageUserId")), "roomName", s(room, "name"),
                "roomUseStatus", useStatus(r.store, room), "openTime", l(ses, "openTime"), "addUserNickName", nick(r.store, s(v, "addUserId")));
    }

    /** The session's people still on stage (status 0). */
    private static List<JsonObject> onStage(Store store, JsonObject ses) {
        List<JsonObject> out = new ArrayList<>();
        if (ses != null) for (JsonObject st : store.where("stages", "consumeHistoryId", s(ses, "id"))) if (i(st, "status") == 0) out.add(st);
        return out;
    }

    private static Object upInfo(Req r) {
        JsonObject room = room(r);
        JsonArray list = new JsonArray();
        int plates = plates(r.store, s(room, "companyId")) ? 1 : 0;
        for (JsonObject st : onStage(r.store, session(r.store, room))) {
            JsonObject u = r.store.find("users", "id", s(st, "userId"));
            list.add(o("id", i(st, "id"), "userId", i(st, "userId"), "consumeHistoryId", i(st, "consumeHistoryId"), "companyUserNumberId", i(st, "companyUserNumberId"),
                    "organizationName", s(r.store.find("departments", "id", s(u, "organizationId")), "name"), "userNickName", s(u, "nickName"),
                    "levelName", s(u, "roleName"), "faceImg", s(u, "avatar"), "isBinding", i(st, "isBinding"), "companyNumber", s(st, "companyNumber"),
                    "isCompanyNumber", plates, "addTime", l(st, "addTime"), "type", i(st, "type"),
                    "ticketPrice", i(st, "ticketPrice"), "sourceType", i(st, "sourceType"), "status", i(st, "status"),
                    "upStageUserName", nick(r.store, s(st, "opUserId")), "downStageUserName", "", "approvalStatus", 1));
        }
        return o("roomName", s(room, "name"), "nickname", nick(r.store, s(room, "manageUserId")), "totalUserNum", list.size(), "list", list);
    }

    /** Whether the venue has number plates (its COMPANY_NUMBER scan codes), which the people on its stages can take. */
    private static boolean plates(Store store, String companyId) {
        for (JsonObject c : store.where("scanCodes", "companyId", companyId)) if (s(c, "code").equals("COMPANY_NUMBER")) return true;
        return false;
    }

    /** A person scanned in goes on stage in the room's open session; fixedHour 1-3 fixes the hours. */
    private static Object personalStage(Req r) {
        JsonObject room = room(r), ses = session(r.store, room);
        if (ses == null) throw new Fail("包厢未开包，无法上台");
        JsonObject u = r.store.find("users", "id", r.need("personalCodeUserId"));
        if (u == null || !s(u, "companyId").equals(cid(r))) throw new Fail("该人员不是本企业员工");
        for (JsonObject st : onStage(r.store, ses)) if (s(st, "userId").equals(s(u, "id"))) throw new Fail("该人员已在台上");
        JsonObject w = worker(r.store, s(u, "id"), "1");
        int fixed = i(o("n", r.s("fixedHour")), "n");
        r.store.insert("stages", o("roomId", i(room, "id"), "consumeHistoryId", i(ses, "id"), "userId", i(u, "id"), "addTime", System.currentTimeMillis(),
                "type", 1, "ticketPrice", i(w, "money"), "sourceType", 0, "status", 0, "opUserId", i(r.user, "id"), "isHour", i(room, "isHourField"),
                "fixedHour", fixed, "isFixedTime", fixed > 0 ? 1 : 0, "stopTime", 0, "payStatus", 0, "companyUserNumberId", 0, "isBinding", 0));
        return "上台成功";
    }

    private static Object downStage(Req r) {
        JsonObject st = r.store.find("stages", "id", r.need("upStageId"));
        if (st == null || i(st, "status") != 0) throw new Fail("该人员已下台");
        st.addProperty("status", 2);
        return "撤销成功";
    }

    /** The stage of personalCodeUserId in the request's session. */
    private static JsonObject stageOf(Req r) {
        for (JsonObject st : r.store.where("stages", "consumeHistoryId", r.need("consumeHistoryId"))) {
            if (s(st, "userId").equals(r.s("personalCodeUserId")) && i(st, "status") == 0) return st;
        }
        throw new Fail("该人员不在台上");
    }

    /** RoomStatisticsBean per department, or (dept) RoomDeptStatisticsBean per member of departmentId. */
    private static Object statistics(Req r, boolean dept) {
        long now = System.currentTimeMillis();
        String start = cut(r.s("startTime")), end = cut(r.s("endTime"));
        if (start.isEmpty()) start = today() + " 00:00";
        if (end.isEmpty()) end = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(now));
        long a = time(start), b = time(end) + 59999;
        if (a > b) throw new Fail("开始时间不得晚于结束时间");
        JsonArray list = new JsonArray();
        int users = 0, reserves = 0, opens = 0;
        List<JsonObject> groups = dept ? r.store.where("users", "organizationId", r.need("departmentId")) : r.store.where("departments", "companyId", cid(r));
        for (JsonObject g : groups) {
            if (dept && !s(g, "companyId").equals(cid(r))) continue;
            List<JsonObject> us = dept ? java.util.Collections.singletonList(g) : r.store.where("users", "organizationId", s(g, "id"));
            int rn = 0, on = 0;
            for (JsonObject u : us) {
                for (JsonObject v : r.store.where("reserves", "addUserId", s(u, "id"))) if (within(v, "applyTime", a, b) && i(v, "applyStatus") != 2) rn++;
                for (JsonObject ses : r.store.where("roomSessions", "openUserId", s(u, "id"))) if (within(ses, "openTime", a, b)) on++;
            }
            users += us.size();
            reserves += rn;
            opens += on;
            list.add(dept ? o("openNum", on, "reserveNum", rn, "nickName", s(g, "nickName"), "realName", s(g, "userName"))
                    : o("departmentId", i(g, "id"), "departmentName", s(g, "name"), "userNum", us.size(), "reserveNum", rn, "openNum", on));
        }
        return o("startTime", start, "endTime", end, "totalUserNum", users, "totalReserveNum", reserves, "totalOpenNum", opens, "list", list);
    }

    /** A time as "yyyy-MM-dd HH:mm"; "" when none was chosen (the app sends "null" then). */
    private static String cut(String t) {
        return t.equals("null") ? "" : t.length() > 16 ? t.substring(0, 16) : t;
    }

    private static boolean within(JsonObject o, String k, long a, long b) {
        return l(o, k) >= a && l(o, k) <= b;
    }

    private static JsonObject worker(Store store, String userId, String type) {
        for (JsonObject w : store.where("roomWorkers", "userId", userId)) if (s(w, "type").equals(type)) return w;
        return null;
    }

    /** SelectUserDividBean: the company's people of the role type (1 staff, 2 DJ, 3 room manager), paged. */
    private static Object workers(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : members(r, r.s("userName"), "")) {
            JsonObject w = worker(r.store, s(m, "userId"), r.s("type"));
            if (w == null) continue;
            JsonObject u = r.store.find("users", "id", s(m, "userId"));
            rows.add(o("userId", i(m, "userId"), "userCompanyId", i(m, "id"), "userName", s(u, "userName"), "nickname", s(m, "nickname"), "orgName", s(m, "orgName"),
                    "type", i(w, "type"), "basicsType", i(w, "type"), "money", i(w, "money"), "userMoney", i(w, "money"), "kqMoney", i(w, "kqMoney"), "kq", i(w, "kq")));
        }
        JsonObject p = page(r, rows);
        return o("hasMore", p.get("hasMore"), "disposeUserBeanList", p.get("list"));
    }

    private static JsonArray users(JsonObject ses, String k) {
        try {
            JsonElement e = JsonParser.parseString(s(ses, k));
            if (e.isJsonObject() && e.getAsJsonObject().has("user")) return e.getAsJsonObject().getAsJsonArray("user");
        } catch (Exception ignored) {
        }
        return new JsonArray();
    }

    /** RoomInfoDetailBean of a session: its entered amounts and people; staff carry their stage times. */
    private static Object infoView(Req r, JsonObject ses) {
        JsonObject o = o("roomCardUrl", s(ses, "roomCardUrl"), "remark", s(ses, "remark"), "isUpdate", i(ses, "isUpdate"),
                "isRoomManage", payOf(r.store, ses) == null ? 0 : 1, "isSubstitutePay", i(r.store.config, "isSubstitutePay"), "allowModifyMoney", 1);
        for (String k : new String[]{"roomMoney", "cigaretteMoney", "snacksMoney", "otherMoney"}) o.addProperty(k, i(ses, k));
        String[][] keys = {{"roomManageJson", "roomManageJson"}, {"bookerJson", "bookerJson"}, {"bookerOwnerJson", "bookerOwnerJson"}, {"djJson", "djJson"}};
        for (String[] k : keys) o.add(k[0], o("user", users(ses, k[1])));
        JsonArray tips = new JsonArray();
        for (JsonElement e : users(ses, "tipJson")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            for (JsonObject st : r.store.where("stages", "consumeHistoryId", s(ses, "id"))) {
                if (!s(st, "userId").equals(s(t, "userId")) || i(st, "status") == 2) continue;
                long end = i(st, "stopTime") != 0 ? l(st, "stopTime") : System.currentTimeMillis();
                t.addProperty("outsourceId", i(st, "id"));
                t.addProperty("startTime", l(st, "addTime"));
                t.addProperty("endTime", end);
                t.addProperty("isStopTime", i(st, "stopTime") != 0 ? 1 : 0);
                t.addProperty("isFixedTime", i(st, "isFixedTime"));
                t.addProperty("isOpenTime", 1);
                t.addProperty("workTime", (int) ((end - l(st, "addTime")) / 60000));
            }
            tips.add(t);
        }
        o.add("tipJson", o("user", tips));
        return o;
    }

    /** Saves the session's entered info; the first save (isUpdate 0) makes the room card. */
    private static Object updateInfo(Req r) {
        JsonObject ses = open(r);
        if (payOf(r.store, ses) != null) throw new Fail("房卡已保存结算，无法修改");
        for (String k : new String[]{"roomMoney", "snacksMoney", "cigaretteMoney", "otherMoney"}) {
            int v = i(o("n", r.s(k)), "n");
            if (v < 0) throw new Fail("金额不能为负数");
            ses.addProperty(k, v);
        }
        for (String k : new String[]{"roomCardUrl", "remark", "roomManageJson", "bookerJson", "bookerOwnerJson", "tipJson", "djJson"}) ses.addProperty(k, r.s(k));
        boolean first = i(ses, "isUpdate") == 0;
        ses.addProperty("isUpdate", 1);
        if (first) ses.addProperty("cardTime", System.currentTimeMillis());
        return first ? "房卡生成成功" : "保存成功";
    }

    /** The room card (session) of an id, in the user's company. */
    private static JsonObject card(Req r, String id) {
        JsonObject c = r.store.find("roomSessions", "id", id);
        if (c == null || !s(c, "companyId").equals(cid(r))) throw new Fail("房卡不存在");
        return c;
    }

    private static JsonObject payOf(Store store, JsonObject ses) {
        return ses == null ? null : store.find("roomPays", "consumeHistoryId", s(ses, "id"));
    }

    private static JsonObject payRow(Req r, String id) {
        JsonObject p = r.store.find("roomPays", "id", id);
        if (p == null || !s(p, "companyId").equals(cid(r))) throw new Fail("结算单不存在");
        return p;
    }

    /** An unsettled pay detail. */
    private static JsonObject pay(Req r, String id) {
        JsonObject p = payRow(r, id);
        if (i(p, "status") == 2) throw new Fail("该包厢已结算");
        return p;
    }

    private static JsonObject person(JsonObject u) {
        JsonObject o = o("userName", s(u, "userName"), "orgName", s(u, "orgName"), "userId", s(u, "userId"), "nickname", s(u, "nickname"), "money", i(u, "money"),
                "userCompanyId", s(u, "userCompanyId").isEmpty() ? "0" : s(u, "userCompanyId"), "workTime", i(u, "workTime"), "extraAmount", i(u, "extraAmount"),
                "extraTicketId", i(u, "extraTicketId"), "outsourceId", i(u, "outsourceId"), "basicsType", i(u, "type"), "kqSwich", i(u, "kqSwich"), "kq", i(u, "kq"));
        o.addProperty("settleStatus", 0);
        return o;
    }

    private static JsonObject section(JsonArray people, String key) {
        int sum = 0;
        for (JsonElement e : people) sum += i(e.getAsJsonObject(), "money");
        return o("money", sum, key, people);
    }

    /** The settlement breakdown (RoomItemSettleBean) built from the session's entered info. */
    private static JsonObject detailOf(Req r, JsonObject ses) {
        JsonObject info = (JsonObject) infoView(r, ses);
        JsonArray tip = new JsonArray(), dj = new JsonArray(), man = new JsonArray(), book = new JsonArray(), own = new JsonArray();
        for (JsonElement e : info.getAsJsonObject("tipJson").getAsJsonArray("user")) tip.add(person(e.getAsJsonObject()));
        for (JsonElement e : info.getAsJsonObject("djJson").getAsJsonArray("user")) dj.add(person(e.getAsJsonObject()));
        for (JsonElement e : info.getAsJsonObject("roomManageJson").getAsJsonArray("user")) {
            JsonObject p = person(e.getAsJsonObject()), w = worker(r.store, s(p, "userId"), "3");
            p.addProperty("money", i(w, "money"));
            man.add(p);
        }
        for (JsonElement e : info.getAsJsonObject("bookerJson").getAsJsonArray("user")) book.add(person(e.getAsJsonObject()));
        for (JsonElement e : info.getAsJsonObject("bookerOwnerJson").getAsJsonArray("user")) own.add(person(e.getAsJsonObject()));
        return o("roomConsumption", o("money", i(ses, "roomMoney"), "settleStatus", 0), "tipJson", section(tip, "tipUser"), "djJson", section(dj, "djUser"),
                "roomManageJson", section(man, "roomManageUser"), "reservationRoomJson", section(book, "reservationRoomUser"), "ascriptionJson", section(own, "ascriptionUser"));
    }

    /** Fills the sections and lists the app leaves out (it sends null lists for nobody). */
    private static JsonObject normal(String json) {
        JsonObject d;
        try {
            d = JsonParser.parseString(json).getAsJsonObject();
        } catch (Exception e) {
            throw new Fail("结算信息格式错误");
        }
        String[][] parts = {{"tipJson", "tipUser"}, {"djJson", "djUser"}, {"roomManageJson", "roomManageUser"}, {"reservationRoomJson", "reservationRoomUser"}, {"ascriptionJson", "ascriptionUser"}};
        if (!d.has("roomConsumption") || !d.get("roomConsumption").isJsonObject()) d.add("roomConsumption", o("money", 0));
        for (String[] p : parts) {
            if (!d.has(p[0]) || !d.get(p[0]).isJsonObject()) d.add(p[0], o("money", 0));
            JsonObject sec = d.getAsJsonObject(p[0]);
            if (!sec.has(p[1]) || !sec.get(p[1]).isJsonArray()) sec.add(p[1], new JsonArray());
        }
        return d;
    }

    /** The sum of the breakdown's parts, in fen. */
    static int total(JsonObject d) {
        int t = i(d.getAsJsonObject("roomConsumption"), "money");
        for (String k : new String[]{"tipJson", "djJson", "roomManageJson", "reservationRoomJson", "ascriptionJson"}) t += i(d.getAsJsonObject(k), "money");
        return t;
    }

    /** RoomDetailSettleBean of a session (room card): its pay detail when saved, else the entered info. */
    private static Object settleView(Req r, JsonObject ses) {
        JsonObject pay = payOf(r.store, ses), room = r.store.find("rooms", "id", s(ses, "roomId")), src = pay != null ? pay : ses;
        if (i(ses, "isUpdate") == 0) throw new Fail("该包厢尚未录入信息");
        JsonObject d = pay != null && !s(pay, "roomDetail").isEmpty() ? normal(s(pay, "roomDetail")) : detailOf(r, ses);
        JsonObject owner = null;
        JsonArray own = d.getAsJsonObject("ascriptionJson").getAsJsonArray("ascriptionUser");
        if (own.size() > 0) owner = o("nickname", s(own.get(0).getAsJsonObject(), "nickname"), "userId", s(own.get(0).getAsJsonObject(), "userId"));
        JsonObject o = o("already_amount", i(pay, "alreadyAmount"), "creditPayStatus", i(pay, "creditPayStatus"), "desc", s(pay, "desc"),
                "isCreditPay", i(r.store.config, "isCreditPay"), "isHourField", i(room, "isHourField"), "isSubstitutePay", i(r.store.config, "isSubstitutePay"),
                "roomCardUrl", s(ses, "roomCardUrl"), "status", i(pay, "status"), "roomDetailed", d.toString(), "roomId", i(room, "id"), "roomName", s(room, "name"),
                "roomPayDetailedId", i(pay, "id"), "totalAmount", pay != null ? i(pay, "totalAmount") : total(d), "roomPayId", i(pay, "id"));
        for (String k : new String[]{"cigaretteMoney", "otherMoney", "snacksMoney", "isCigarette", "isOther", "isSnacks"}) o.addProperty(k, i(src, k));
        if (owner != null) o.add("belongUser", owner);
        return o;
    }

    /**
     * Saves (status 0), submits for payment (1), resets (3) or puts on credit (4) a room's bill. The
     * total must equal the sum of the breakdown's parts and stay within the company quota.
     */
    private static Object addSettle(Req r) {
        JsonObject ses = r.s("consumeHistoryId").isEmpty() ? open(r) : card(r, r.s("consumeHistoryId"));
        if (i(ses, "isUpdate") == 0) throw new Fail("该包厢尚未录入信息");
        JsonObject pay = payOf(r.store, ses);
        if (pay != null && i(pay, "status") == 2) throw new Fail("该包厢已结算");
        int status = i(o("n", r.s("status")), "n");
        if (status == 3) {
            if (pay != null) r.store.table("roomPays").remove(pay);
            return o("detailId", 0, "isSettle", 0);
        }
        JsonObject d = normal(r.need("roomDetail"));
        int amount = i(o("n", r.need("totalAmount")), "n");
        if (Math.abs(total(d) - amount) > 1) throw new Fail("结算金额与明细合计不一致");
        if (amount > i(r.store.config, "roomQuota")) throw new Fail("最大金额不能超过" + i(r.store.config, "roomQuota") / 100);
        if (pay == null) {
            pay = r.store.insert("roomPays", o("companyId", cid(r), "roomId", i(ses, "roomId"), "consumeHistoryId", i(ses, "id"),
                    "source", r.s("consumeHistoryId").isEmpty() ? 1 : 4, "alreadyAmount", 0, "creditPayStatus", 0, "settleStatus", 0));
        }
        pay.addProperty("roomDetail", d.toString());
        pay.addProperty("totalAmount", amount);
        pay.addProperty("desc", r.s("desc"));
        pay.addProperty("status", status == 1 ? 1 : i(pay, "status"));
        for (String k : new String[]{"isSnacks", "isCigarette", "isOther", "snacksMoney", "cigaretteMoney", "otherMoney"}) pay.addProperty(k, i(o("n", r.s(k)), "n"));
        int settle = status == 1 && amount - i(pay, "alreadyAmount") == 0 ? 1 : 0;
        return o("detailId", i(pay, "id"), "isSettle", settle);
    }

    private static void finish(Req r, JsonObject pay) {
        pay.addProperty("status", 2);
        pay.addProperty("payTime", System.currentTimeMillis());
        pay.addProperty("opUserId", i(r.user, "id"));
        pay.addProperty("orderNo", "RP" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + s(pay, "id"));
    }

    /** Room settlement tab: the open rooms with a room card that are not yet settled, grouped by area. */
    private static Object roomSettle(Req r) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject room : rooms(r)) {
            JsonObject ses = session(r.store, room), pay = payOf(r.store, ses);
            if (ses == null || i(ses, "isUpdate") == 0 || i(ses, "isDelete") == 1 || (pay != null && i(pay, "status") == 2)) continue;
            if (!s(room, "name").contains(r.s("roomName"))) continue;
            String area = s(r.store.find("roomAreas", "id", s(room, "areaId")), "areaName");
            if (!groups.containsKey(area)) groups.put(area, new JsonArray());
            groups.get(area).add(o("roomId", i(room, "id"), "roomPayDetailedId", i(pay, "id"), "roomName", s(room, "name"),
                    "totalAmount", pay != null ? i(pay, "totalAmount") : total(detailOf(r, ses))));
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) out.add(o("areaName", g.getKey(), "roomPayDetailedRespList", g.getValue()));
        return out;
    }

    /** RoomPayBean list: room cards of payDate not settled (deleted 0) or the deleted ones (1). */
    private static Object cards(Req r, int deleted) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : r.store.where("roomSessions", "companyId", cid(r))) {
            JsonObject room = r.store.find("rooms", "id", s(c, "roomId")), pay = payOf(r.store, c), v = r.store.find("reserves", "id", s(c, "reserveId"));
            if (i(c, "isUpdate") == 0 || i(c, "isDelete") != deleted || (pay != null && i(pay, "status") == 2)) continue;
            if (deleted == 0 && (!day(l(c, "cardTime")).equals(r.s("payDate")) || !s(room, "name").contains(r.s("selectName")))) continue;
            out.add(o("addTime", l(c, "cardTime"), "creditPayStatus", i(pay, "creditPayStatus"), "id", i(c, "id"), "bookRoomId", i(v, "addUserId"),
                    "bookRoomName", nick(r.store, s(v, "addUserId")), "consumeHistoryId", i(c, "id"), "reservationOwnerId", i(v, "belongUserId"),
                    "reservationOwnerName", nick(r.store, s(v, "belongUserId")), "roomId", i(room, "id"), "roomName", s(room, "name")));
        }
        return out;
    }

    /**
     * Settled bills of payDate. With roomAreaId (the records screen) the company's bills of the type
     * (1 room settlement, 4 card pay), by settleStatus and area; without it the user's own bills.
     */
    private static List<JsonObject> settled(Req r) {
        boolean all = r.f.containsKey("roomAreaId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : r.store.where("roomPays", "companyId", cid(r))) {
            JsonObject room = r.store.find("rooms", "id", s(p, "roomId"));
            if (i(p, "status") != 2 || !day(l(p, "payTime")).equals(r.s("payDate")) || !s(room, "name").contains(r.s("selectName"))) continue;
            if (all ? !s(p, "source").equals(r.s("type")) || (!r.s("settleStatus").isEmpty() && !r.s("settleStatus").equals(s(p, "settleStatus")))
                    || (!r.s("roomAreaId").isEmpty() && !r.s("roomAreaId").equals(s(room, "areaId"))) : !s(p, "opUserId").equals(s(r.user, "id"))) continue;
            out.add(p);
        }
        return out;
    }

    private static Object records(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : settled(r)) {
            JsonObject room = r.store.find("rooms", "id", s(p, "roomId"));
            out.add(o("id", i(p, "id"), "roomName", s(room, "name"), "name", nick(r.store, s(p, "opUserId")),
                    "totalAmount", i(p, "totalAmount"), "payTime", l(p, "payTime"), "settleUserNickname", nick(r.store, s(p, "splitUserId")),
                    "roomManageName", nick(r.store, s(room, "manageUserId")), "settleStatus", i(p, "settleStatus"), "canCheck", false));
        }
        return out;
    }

    /** ticked in-room consumption (snacks, cigarettes, other) of a bill */
    private static int consumption(JsonObject p) {
        return i(p, "isSnacks") * i(p, "snacksMoney") + i(p, "isCigarette") * i(p, "cigaretteMoney") + i(p, "isOther") * i(p, "otherMoney");
    }

    private static Object recordTotals(Req r) {
        int[] t = new int[8];
        List<JsonObject> list = settled(r);
        for (JsonObject p : list) {
            JsonObject d = normal(s(p, "roomDetail"));
            t[0] += i(p, "totalAmount");
            t[1] += i(d.getAsJsonObject("roomConsumption"), "money");
            t[2] += i(d.getAsJsonObject("tipJson"), "money");
            t[3] += i(d.getAsJsonObject("djJson"), "money");
            t[4] += i(d.getAsJsonObject("roomManageJson"), "money") - consumption(p);
            t[5] += i(d.getAsJsonObject("reservationRoomJson"), "money");
            t[6] += i(d.getAsJsonObject("ascriptionJson"), "money");
            t[7] += consumption(p);
        }
        return o("sumCount", list.size(), "totalAmountMoney", t[0], "roomMoney", t[1], "tipMoney", t[2], "djMoney", t[3], "roomManageMoney", t[4],
                "reservationRoomMoney", t[5], "ascriptionMoney", t[6], "roomConsumption", t[7], "platformFeeAmount", 0, "totalExtraAmount", 0, "hourTicketTotal", 0);
    }

    /** Splits a settled bill to its people (settleStatus 1); roomDetail, when given, is the edited breakdown. */
    private static void split(Req r, JsonObject p, String roomDetail) {
        if (i(p, "status") != 2) throw new Fail("该包厢未结算");
        if (i(p, "settleStatus") == 1) throw new Fail("该记录已分账");
        JsonObject d = normal(roomDetail.isEmpty() ? s(p, "roomDetail") : roomDetail);
        d.getAsJsonObject("roomConsumption").addProperty("settleStatus", 1);
        for (String[] k : new String[][]{{"tipJson", "tipUser"}, {"djJson", "djUser"}, {"roomManageJson", "roomManageUser"}, {"reservationRoomJson", "reservationRoomUser"}, {"ascriptionJson", "ascriptionUser"}}) {
            for (JsonElement e : d.getAsJsonObject(k[0]).getAsJsonArray(k[1])) e.getAsJsonObject().addProperty("settleStatus", 1);
        }
        p.addProperty("roomDetail", d.toString());
        p.addProperty("settleStatus", 1);
        p.addProperty("splitUserId", i(r.user, "id"));
    }

    /** BatchDetailBean / SettleDetailBean of a settled bill. */
    private static Object payView(Req r, JsonObject p) {
        JsonObject d = normal(s(p, "roomDetail")), ses = r.store.find("roomSessions", "id", s(p, "consumeHistoryId"));
        JsonArray own = d.getAsJsonObject("ascriptionJson").getAsJsonArray("ascriptionUser");
        JsonObject owner = own.size() > 0 ? own.get(0).getAsJsonObject() : null;
        return o("roomDetail", d.toString(), "roomCardUrl", s(ses, "roomCardUrl"), "sumMoney", i(p, "totalAmount"), "totalExtraAmount", 0,
                "belongUserId", i(owner, "userId"), "belongUserNickname", s(owner, "nickname"), "opUserId", i(p, "opUserId"), "opUserName", nick(r.store, s(p, "opUserId")),
                "roomConsumption", i(d.getAsJsonObject("roomConsumption"), "money"), "roomConsumptionMoney", consumption(p),
                "tipUserMoney", i(d.getAsJsonObject("tipJson"), "money"), "djUserMoney", i(d.getAsJsonObject("djJson"), "money"),
                "roomManageMoney", i(d.getAsJsonObject("roomManageJson"), "money"), "platformFeeAmount", 0, "payTime", l(p, "payTime"),
                "orderNo", s(p, "orderNo"), "settleStatus", i(p, "settleStatus"), "status", i(p, "status"), "desc", s(p, "desc"));
    }

    /** UserCodeBean: the user's collection code for a session; the amount is the user's fee there. */
    private static Object userCode(Req r) {
        JsonObject ses = r.store.find("roomSessions", "id", r.need("consumeHistoryId"));
        if (ses == null || !s(ses, "companyId").equals(cid(r))) throw new Fail("消费记录不存在");
        String uid = r.s("payUserId").isEmpty() ? s(r.user, "id") : r.s("payUserId");
        JsonObject st = null;
        for (JsonObject x : r.store.where("stages", "consumeHistoryId", s(ses, "id"))) if (s(x, "userId").equals(uid) && i(x, "status") != 2) st = x;
        if (st == null) throw new Fail("您不在该包厢内");
        long end = i(st, "stopTime") != 0 ? l(st, "stopTime") : System.currentTimeMillis();
        return o("url", r.base + "pay/user?orderId=" + s(st, "id"), "roomName", s(r.store.find("rooms", "id", s(ses, "roomId")), "name"),
                "totalAmount", fee(r.store, st), "workTime", (int) ((end - l(st, "addTime")) / 60000), "countTime", 300, "pollingTime", 0,
                "orderId", i(st, "id"), "type", r.method.equals("userCodeInfo") ? 1 : 0);
    }

    /** The me tab's current room (LoginBean): the user's latest stage still on in an open session, with its fee as in the code. */
    static JsonObject current(Store store, JsonObject user) {
        fix(store);
        JsonObject st = null;
        for (JsonObject x : store.where("stages", "userId", s(user, "id"))) if (i(x, "status") == 0) st = x;
        if (st == null) return o("isOrder", 0);
        long end = i(st, "stopTime") != 0 ? l(st, "stopTime") : System.currentTimeMillis();
        return o("isOrder", 1, "isSessionType", i(st, "fixedHour") > 0 ? 1 : 0, "roomId", i(st, "roomId"), "roomName", s(store.find("rooms", "id", s(st, "roomId")), "name"),
                "preAmount", fee(store, st), "workTime", (int) ((end - l(st, "addTime")) / 60000), "consumeHistoryId", i(st, "consumeHistoryId"));
    }

    /** A stage's fee: its ticket price, or for an hour-field stage the room's hourly price per started hour (fixed hours when chosen). */
    private static int fee(Store store, JsonObject st) {
        if (i(st, "isHour") == 0) return i(st, "ticketPrice");
        JsonObject room = store.find("rooms", "id", s(st, "roomId"));
        long end = i(st, "stopTime") != 0 ? l(st, "stopTime") : System.currentTimeMillis();
        int hours = i(st, "fixedHour") > 0 ? i(st, "fixedHour") : (int) Math.max(1, (end - l(st, "addTime") + 3599999) / 3600000);
        return hours * i(room, "hourPrice");
    }

    /** HourSceneBean list of the user's stages on serviceDate (hourOnly: hour-field stages). */
    private static Object hours(Req r, boolean hourOnly) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : r.store.where("stages", "userId", s(r.user, "id"))) {
            if (!day(l(st, "addTime")).equals(r.s("serviceDate")) || (hourOnly && i(st, "isHour") == 0)) continue;
            long end = i(st, "stopTime") != 0 ? l(st, "stopTime") : System.currentTimeMillis();
            int all = fee(r.store, st), manage = all * i(r.store.config, "hourManageRate") / 100;
            int status = hourOnly ? (i(st, "payStatus") == 1 ? 2 : 1) : i(st, "status") == 2 ? 2 : i(st, "status") == 0 && i(st, "stopTime") == 0 ? 0 : 1;
            out.add(o("isSessionType", i(st, "fixedHour") > 0 ? 1 : 0, "preAmount", all - manage, "manageAmount", manage, "roomId", i(st, "roomId"),
                    "consumeHistoryId", i(st, "consumeHistoryId"), "payUserId", i(st, "userId"), "serviceStatus", status,
                    "roomName", s(r.store.find("rooms", "id", s(st, "roomId")), "name"), "beginTime", l(st, "addTime"),
                    "workTime", (int) ((end - l(st, "addTime")) / 60000), "allMoney", all));
        }
        return out;
    }
}
