// Stand-in for the app's backend, written for this project.
package com.dortezo.xinyu.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static com.dortezo.xinyu.server.Store.i;
import static com.dortezo.xinyu.server.Store.s;

/** Home and workbench (menus, banners, articles, pop-ups), profile and labels, credit score, ranking, QR code. */
final class HomeHandlers {
    private static final String[] FLAGS = {"isStop", "stopReason", "fineRemind", "isDetection", "deviceWarnType", "deviceWarnValue",
            "popAuthenticateType", "popVerbType", "popVerbContent", "popInspectType", "popInspectContent", "ltStatus", "ltContent",
            "isElectronicPopup", "isElectronicForcePopup"};

    static void install() {
        Handlers.add("menuData", HomeHandlers::menu);
        Handlers.add("menuDataNew", HomeHandlers::menu);
        Handlers.add("getNewMyMenu", HomeHandlers::menu);
        Handlers.add("userMenuSort", HomeHandlers::sortMenu);
        Handlers.add("getBanner", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : r.store.table("banners")) if (s(b, "areaCode").isEmpty() || s(b, "areaCode").equals(s(r.user, "areaCode"))) out.add(b);
            return out;
        });
        Handlers.add("articleList", r -> {
            JsonObject o = new JsonObject();
            o.add("articleRespH5List", rows(SettingHandlers.pages(r, r.store.where("articles", "kind", "help"), "imgUrl")));
            o.add("articleRespList", rows(r.store.where("articles", "kind", "news")));
            return o;
        });
        Handlers.add("getArticleContent", r -> {
            JsonObject a = r.store.find("articles", "id", r.need("articleId"));
            if (a == null) throw new Fail("文章不存在");
            return a;
        });
        Handlers.add("getAdvertisementListData", r -> r.store.where("adverts", "position", r.s("position")));
        Handlers.add("lifeListData", r -> r.store.table("lifeAds"));
        Handlers.add("generateInsureLink", r -> {
            JsonObject ad = r.store.find("adverts", "advertisementid", r.need("advertisementId"));
            if (ad == null || s(ad, "url").isEmpty()) throw new Fail("链接不存在");
            return s(ad, "url") + (s(ad, "url").contains("?") ? "&" : "?") + "userId=" + s(r.user, "id");
        });
        Handlers.add("getStudyPop", r -> {
            JsonObject p = mine(r, "studyPops"), o = new JsonObject();
            o.addProperty("popup", p != null && !s(p, "done").equals("true"));
            if (p != null) for (String k : new String[]{"certificateName", "popupTime", "popupType"}) o.add(k, p.get(k));
            return o;
        });
        Handlers.add("getSafeStatus", r -> {
            JsonObject d = mine(r, "safeDeposits"), o = new JsonObject();
            o.addProperty("code", d == null ? "34001" : s(d, "status"));
            o.addProperty("safeMoney", i(d, "safeMoney"));
            return o;
        });
        Handlers.add("agreeSafeReport", r -> {
            JsonObject d = mine(r, "safeDeposits");
            if (d == null || !s(d, "status").equals("34000")) throw new Fail("无需签署安全报备协议");
            d.addProperty("status", "34003");
            return "已同意安全报备协议";
        });
        Handlers.add("getLaterRecord", r -> mine(r, "certApplies"));
        Handlers.add("bindGaNotice", r -> {
            r.user.addProperty("guanganUserId", r.need("guanganUserId"));
            return "绑定成功";
        });
        Handlers.add("updateAliyunPush", r -> {
            r.user.addProperty("aliPushId", r.need("aliPushId"));
            return "";
        });
        Handlers.add("getRedCount", r -> {
            int n = 0;
            for (JsonObject a : r.store.where("applications", "approverId", s(r.user, "id"))) if (i(a, "status") < 2) n++;
            return String.valueOf(n);
        });
        Handlers.add("getUserData", r -> {
            JsonObject o = userView(r.store, r.user);
            o.addProperty("isPayPwd", PayHandlers.isPayPwd(r.store, s(r.user, "id"))); // as login: the wallet's
            for (Map.Entry<String, JsonElement> e : RoomHandlers.current(r.store, r.user).entrySet()) o.add(e.getKey(), e.getValue());
            return o;
        });
        Handlers.add("getUserLabel", r -> {
            List<String> mine = labels(r.user);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : r.store.table("labels")) {
                JsonObject o = new JsonObject();
                o.addProperty("lableName", s(l, "lableName"));
                o.addProperty("check", mine.contains(s(l, "lableName")));
                out.add(o);
            }
            return out;
        });
        Handlers.add("setUserLabel", HomeHandlers::setLabel);
        Handlers.add("upLoad2", r -> {
            byte[] file = r.files.get("file");
            if (file == null || file.length == 0) throw new Fail("请选择图片");
            String url = VenueHandlers.upload(r, "avatar");
            r.user.addProperty("avatar", url);
            return url;
        });
        Handlers.add("creditScore", HomeHandlers::creditScore);
        Handlers.add("getMonthRank", HomeHandlers::monthRank);
        Handlers.add("getQrcode", r -> qrUrl(r, qr(r)));
        Handlers.add("getRefreshQrcode", r -> {
            JsonObject q = qr(r);
            q.addProperty("serial", i(q, "serial") + 1);
            return qrUrl(r, q);
        });
        Handlers.add("getCsQrcode", r -> {
            JsonObject q = qr(r), o = new JsonObject();
            o.addProperty("date", System.currentTimeMillis());
            o.addProperty("address", qrUrl(r, q));
            o.addProperty("number", s(q, "number"));
            return o;
        });
    }

    /** WorkMenuModel of menu type 1 (home), 2 (workbench) or 3 (my entries, from the user's myLimt); the workbench raises an unpaid fee notice (20034). */
    private static Object menu(Req r) {
        String type = r.need("type");
        if (type.equals("3") && r.method.equals("menuDataNew")) type = "4"; // the venue manager's console (CompanyManagerActivity)
        JsonObject fee = mine(r, "feeNotices");
        if (type.equals("2") && fee != null && (i(fee, "isForce") == 1 || !fee.has("shown"))) {
            fee.addProperty("shown", true);
            throw new Fail("20034", "", fee);
        }
        JsonObject o = new JsonObject(), flags = mine(r, "homeFlags");
        for (String k : FLAGS) if (flags != null && flags.has(k)) o.add(k, flags.get(k));
        if (o.has("popVerbContent")) { // the study pop-up's page may be one of this server's own (web/...)
            JsonObject pop = JsonParser.parseString(s(o, "popVerbContent")).getAsJsonObject();
            pop.addProperty("url", SettingHandlers.page(r, s(pop, "url")));
            o.addProperty("popVerbContent", pop.toString());
        }
        if (VenueHandlers.livenessDue(r)) o.addProperty("isDetection", 1);
        o.addProperty("agency", !r.store.where("applications", "approverId", s(r.user, "id")).isEmpty());
        List<String> limits = new ArrayList<>();
        if (r.user.has("myLimt")) for (JsonElement e : r.user.getAsJsonArray("myLimt")) limits.add(e.getAsString());
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        JsonArray top = new JsonArray();
        for (JsonObject m : sorted(r)) {
            if (!s(m, "type").equals(type) || i(m, "manager") == 1 && i(r.user, "isEnterpriseManage") != 1) continue;
            if (type.equals("3") && !limits.contains(s(m, "menuCode"))) continue;
            JsonObject c = new JsonObject();
            for (String k : new String[]{"id", "menuCode", "menuName", "imgUrl", "url", "menuType"}) c.add(k, m.get(k));
            c.addProperty("url", SettingHandlers.page(r, s(m, "url")));
            if (i(m, "top") == 1) top.add(c);
            if (!groups.containsKey(s(m, "group"))) groups.put(s(m, "group"), new JsonArray());
            groups.get(s(m, "group")).add(c);
        }
        JsonArray menus = new JsonArray();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            JsonObject m = new JsonObject();
            m.addProperty("menuName", g.getKey());
            m.add("childList", g.getValue());
            menus.add(m);
        }
        o.add("topMenus", top);
        o.add("menus", menus);
        return o;
    }

    /** The menu rows group by group; in a group those the user has sorted first, by the user's order, the rest in seed order. */
    private static List<JsonObject> sorted(Req r) {
        List<JsonObject> rows = new ArrayList<>(r.store.table("homeMenus"));
        Map<String, Integer> order = new LinkedHashMap<>(), group = new LinkedHashMap<>();
        for (JsonObject s : r.store.where("menuSorts", "userId", s(r.user, "id"))) order.put(s(s, "menuId"), i(s, "sort"));
        for (JsonObject m : rows) group.putIfAbsent(s(m, "type") + s(m, "group"), group.size());
        rows.sort(Comparator.comparingInt((JsonObject m) -> group.get(s(m, "type") + s(m, "group")))
                .thenComparingInt(m -> order.getOrDefault(s(m, "id"), Integer.MAX_VALUE)));
        return rows;
    }

    private static Object sortMenu(Req r) {
        JsonArray list = JsonParser.parseString(r.need("userSortList")).getAsJsonArray();
        r.store.table("menuSorts").removeIf(s -> s(s, "userId").equals(s(r.user, "id")));
        for (JsonElement e : list) {
            JsonObject s = new JsonObject(), in = e.getAsJsonObject();
            if (r.store.find("homeMenus", "id", s(in, "menuId")) == null) throw new Fail("菜单不存在");
            s.addProperty("userId", s(r.user, "id"));
            s.addProperty("menuId", s(in, "menuId"));
            s.addProperty("sort", i(in, "sort"));
            r.store.table("menuSorts").add(s);
        }
        return "排序成功";
    }

    /** LoginBean of the user as stored, with company, department (and its leader), superior, level and city names; no new token. */
    static JsonObject userView(Store store, JsonObject u) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : u.entrySet()) {
            if (!e.getKey().equals("password") && !e.getKey().equals("areaCodes")) o.add(e.getKey(), e.getValue());
        }
        JsonObject company = store.find("companies", "id", s(u, "companyId"));
        JsonObject dept = store.find("departments", "id", s(u, "organizationId"));
        JsonObject area = store.find("areas", "areaCode", s(u, "areaCode"));
        o.addProperty("loginName", s(u, "phone"));
        o.addProperty("companyName", s(company, "companyName"));
        o.addProperty("companyNickName", s(company, "nickName"));
        o.addProperty("companyAvatar", s(company, "avatar"));
        o.addProperty("organizationName", s(dept, "name"));
        o.addProperty("organizationLeader", s(store.find("users", "id", s(dept, "leaderId")), "nickName"));
        o.addProperty("leaderNickName", s(superior(store, u, dept), "nickName"));
        o.addProperty("levelName", s(store.find("venueLevels", "id", s(store.find("userCompanies", "id", s(u, "userCompanyId")), "levelId")), "name"));
        o.addProperty("cityCode", s(area, "areaCode"));
        o.addProperty("cityName", s(area, "areaName"));
        return o;
    }

    /** The leader of the user's department, or of the nearest one above it, who is not the user; null when none. */
    private static JsonObject superior(Store store, JsonObject u, JsonObject dept) {
        for (JsonObject d = dept; d != null; d = store.find("departments", "id", s(d, "parentId"))) {
            JsonObject leader = store.find("users", "id", s(d, "leaderId"));
            if (leader != null && leader != u) return leader;
        }
        return null;
    }

    private static List<String> labels(JsonObject u) {
        return s(u, "lable").isEmpty() ? new ArrayList<>() : Arrays.asList(s(u, "lable").split(","));
    }

    /** At most 3 labels, each from the catalogue; "" clears them. */
    private static Object setLabel(Req r) {
        String lable = r.s("lable");
        List<String> names = lable.isEmpty() ? new ArrayList<>() : Arrays.asList(lable.split(","));
        if (names.size() > 3) throw new Fail("最多允许选择3个");
        for (String n : names) if (r.store.find("labels", "lableName", n) == null) throw new Fail("标签不存在：" + n);
        r.user.addProperty("lable", lable);
        return lable.isEmpty() ? "标签已清空" : "标签设置成功";
    }

    /** CreditScoreBean: the base score plus the points of the user's records; the rules as details. */
    private static Object creditScore(Req r) {
        int score = i(r.store.config, "creditBase");
        long updated = 0;
        for (JsonObject c : r.store.where("creditRecords", "userId", s(r.user, "id"))) {
            score += i(c, "points");
            updated = Math.max(updated, c.get("time").getAsLong());
        }
        JsonObject o = new JsonObject();
        o.addProperty("score", score);
        o.addProperty("updateTime", updated == 0 ? System.currentTimeMillis() : updated); // no records: the score as of now
        o.add("scoreDetails", rows(r.store.table("creditRules")));
        return o;
    }

    /** MonthRankModel page: the user's company in the month queryDate ("yyyy-MM"), by attendance days then tickets used. */
    private static Object monthRank(Req r) {
        String month = r.need("queryDate");
        List<JsonObject> stats = new ArrayList<>();
        for (JsonObject st : r.store.table("monthStats")) {
            JsonObject u = r.store.find("users", "id", s(st, "userId"));
            if (u != null && s(u, "companyId").equals(s(r.user, "companyId")) && month(i(st, "monthAgo")).equals(month)) stats.add(st);
        }
        stats.sort(Comparator.comparingInt((JsonObject st) -> -i(st, "attendanceDays")).thenComparingInt(st -> -i(st, "ticketUseCount")));
        int size = r.s("pageSize").isEmpty() ? 20 : Integer.parseInt(r.s("pageSize"));
        int from = (Math.max(1, Integer.parseInt(r.need("curPage"))) - 1) * size;
        List<JsonObject> out = new ArrayList<>();
        for (int k = from; k < Math.min(stats.size(), from + size); k++) {
            JsonObject st = stats.get(k), u = r.store.find("users", "id", s(st, "userId")), o = new JsonObject();
            o.addProperty("rank", k + 1);
            o.addProperty("attendanceDays", i(st, "attendanceDays"));
            o.addProperty("ticketUseCount", i(st, "ticketUseCount"));
            o.addProperty("nickname", s(u, "nickName"));
            o.addProperty("deptName", s(r.store.find("departments", "id", s(u, "organizationId")), "name"));
            o.addProperty("roleName", s(u, "roleName"));
            out.add(o);
        }
        return out;
    }

    private static String month(int ago) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -ago);
        return new SimpleDateFormat("yyyy-MM").format(c.getTime());
    }

    /** The user's QR row, made on first use. */
    private static JsonObject qr(Req r) {
        JsonObject q = mine(r, "qrcodes");
        if (q == null) {
            q = new JsonObject();
            q.addProperty("userId", s(r.user, "id"));
            q.addProperty("serial", 1);
            r.store.table("qrcodes").add(q);
        }
        return q;
    }

    /** The address of the QR image of the user's current serial, drawn and stored on first use. */
    private static String qrUrl(Req r, JsonObject q) {
        String key = "qrcode-" + s(r.user, "id") + "-" + i(q, "serial") + ".png";
        if (r.store.find("uploads", "key", key) != null) return r.base + "files/" + key;
        try {
            BitMatrix m = new QRCodeWriter().encode("user:" + s(r.user, "id") + ":" + i(q, "serial"), BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            r.store.insert("uploads", VenueHandlers.obj("key", key, "userId", s(r.user, "id"), "data", Base64.getEncoder().encodeToString(png.toByteArray())));
            return r.base + "files/" + key;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The session user's row of a table keyed by userId, or null. */
    private static JsonObject mine(Req r, String table) {
        return r.store.find(table, "userId", s(r.user, "id"));
    }

    private static JsonArray rows(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }
}
