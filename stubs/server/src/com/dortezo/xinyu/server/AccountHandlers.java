// Stand-in for the app's backend, written for this project.
package com.dortezo.xinyu.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.dortezo.xinyu.server.Store.i;
import static com.dortezo.xinyu.server.Store.s;

/** Launch, service areas, SMS codes, register, log in, reset password. */
final class AccountHandlers {

    static void install() {
        Handlers.open("checkVersion", AccountHandlers::checkVersion);
        Handlers.add("isEditVersion", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("isEnterpriseManage", i(r.user, "isEnterpriseManage"));
            o.addProperty("openNewVersion", i(r.user, "openNewVersion"));
            return o;
        });
        Handlers.open("getAdvertiseMentData", r -> { // an advert with a userId is shown only to that user (by the request's token)
            JsonObject u = r.store.session(r.s("token"));
            for (JsonObject a : r.store.where("adverts", "position", r.s("position"))) {
                if (!a.has("userId") || u != null && s(a, "userId").equals(s(u, "id"))) return SettingHandlers.pages(r, Collections.singletonList(a), "image").get(0);
            }
            return new JsonObject();
        });
        Handlers.add("getCountResult", AccountHandlers::countHit);
        Handlers.open("getAreaList", AccountHandlers::areaList);
        Handlers.open("getAreaNowData", r -> {
            JsonObject area = area(r.store, r.s("adCode")), o = new JsonObject();
            o.addProperty("startFlag", area == null ? "0" : "1");
            return o;
        });
        Handlers.open("getVcode", AccountHandlers::sendCode);
        Handlers.open("smsVerify", r -> {
            user(r.store, r.need("phone"));
            r.store.issueCode(r.s("phone"));
            return phoneOnly(r.s("phone"));
        });
        Handlers.open("register", AccountHandlers::register);
        Handlers.open("login", AccountHandlers::login);
        Handlers.open("userArea", r -> userAreas(r.store, account(r)));
        Handlers.open("changeArea", r -> {
            JsonObject u = account(r);
            if (!codes(u).contains(r.s("areaCode"))) throw new Fail("该账号未开通此服务区域");
            u.addProperty("areaCode", r.s("areaCode"));
            return "切换成功";
        });
        Handlers.open("resetPwd", r -> {
            JsonObject u = user(r.store, r.need("loginName"));
            String pwd = password(r.s("loginPassword"));
            checkCode(r, r.s("loginName"));
            u.addProperty("password", pwd);
            return new JsonObject();
        });
    }

    private static Object checkVersion(Req r) {
        JsonObject c = r.store.config, o = new JsonObject();
        boolean older = compare(r.s("appVersion"), s(c, "version")) < 0;
        o.addProperty("version", s(c, "version"));
        o.addProperty("versionDesc", s(c, "versionDesc"));
        o.addProperty("packageUrl", s(c, "packageUrl"));
        o.addProperty("upgradeType", older ? i(c, "upgradeType") : 0);
        return o;
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int d = Integer.compare(num(x, k), num(y, k));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int num(String[] parts, int k) {
        try {
            return k < parts.length ? Integer.parseInt(parts[k].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Records one hit (page or advert view) and answers the hits so far for that item and type. */
    private static Object countHit(Req r) {
        JsonObject hit = new JsonObject();
        hit.addProperty("userId", s(r.user, "id"));
        for (String k : new String[]{"outerId", "hitsType", "startTime", "endTime"}) hit.addProperty(k, r.s(k));
        r.store.insert("hits", hit);
        int n = 0;
        for (JsonObject h : r.store.where("hits", "outerId", r.s("outerId"))) if (s(h, "hitsType").equals(r.s("hitsType"))) n++;
        return String.valueOf(n);
    }

    /** CitySelectBean list: the served areas (startFlag 1) grouped under their province. */
    private static Object areaList(Req r) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject a : r.store.where("areas", "startFlag", "1")) {
            JsonObject item = new JsonObject();
            item.addProperty("areaCode", s(a, "areaCode"));
            item.addProperty("areaName", s(a, "areaName"));
            if (!groups.containsKey(s(a, "province"))) groups.put(s(a, "province"), new JsonArray());
            groups.get(s(a, "province")).add(item);
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("titleName", g.getKey());
            o.add("areaList", g.getValue());
            out.add(o);
        }
        return out;
    }

    /** The served area an administrative code (city or district, e.g. 330106) lies in, or null. */
    private static JsonObject area(Store store, String code) {
        for (JsonObject a : store.where("areas", "startFlag", "1")) {
            String prefix = s(a, "areaCode").replaceAll("0+$", "");
            if (!prefix.isEmpty() && code.startsWith(prefix)) return a;
        }
        return null;
    }

    /** sendType "0": a code to register a new phone; otherwise to a registered phone (forgotten password, pay password), or any phone for a logged-in user (new phone number). */
    private static Object sendCode(Req r) {
        String phone = r.need("phone");
        if (r.s("sendType").equals("0")) {
            if (r.store.find("users", "phone", phone) != null) throw new Fail("该手机号已注册，请直接登录");
            if (area(r.store, r.s("areaId")) == null) throw new Fail("当前城市暂未开通服务");
        } else if (r.store.session(r.s("token")) == null) {
            user(r.store, phone);
        }
        r.store.issueCode(phone);
        return phoneOnly(phone);
    }

    private static Object register(Req r) {
        String phone = r.need("loginName");
        if (phone.length() < 11) throw new Fail("手机号格式错误");
        if (r.store.find("users", "phone", phone) != null) throw new Fail("该手机号已注册，请直接登录");
        JsonObject area = area(r.store, r.s("areaId"));
        if (area == null) throw new Fail("当前城市暂未开通服务");
        String pwd = password(r.s("loginPassword"));
        checkCode(r, phone);
        JsonObject u = new JsonObject();
        u.addProperty("phone", phone);
        u.addProperty("password", pwd);
        u.addProperty("userName", "");
        u.addProperty("nickName", "用户" + phone.substring(phone.length() - 4));
        u.addProperty("sex", "");
        u.addProperty("avatar", "");
        u.addProperty("certNum", "");
        u.addProperty("isEnterpriseManage", 0);
        u.addProperty("openNewVersion", i(r.store.config, "openNewVersion"));
        u.addProperty("integration", i(r.store.config, "registerIntegration"));
        JsonArray areas = new JsonArray();
        areas.add(s(area, "areaCode"));
        u.add("areaCodes", areas);
        u.addProperty("areaCode", s(area, "areaCode"));
        u.add("myLimt", r.store.config.get("defaultLimits"));
        r.store.insert("users", u);
        JsonObject o = new JsonObject();
        o.addProperty("token", r.store.issueToken(u));
        o.addProperty("apiUrl", r.base);
        for (String k : new String[]{"integration", "certNum", "phone", "userName", "sex", "avatar"}) o.add(k, u.get(k));
        o.addProperty("cityCode", s(area, "areaCode"));
        o.addProperty("cityName", s(area, "areaName"));
        return o;
    }

    /** With smsCode (LoginVerifyFragment) the code is checked, otherwise passWord (LoginPwdFragment, LoginActivity). */
    private static Object login(Req r) {
        JsonObject u;
        if (!r.s("smsCode").isEmpty()) {
            u = user(r.store, r.need("loginName"));
            checkCode(r, r.s("loginName"), r.s("smsCode"));
        } else {
            u = account(r);
        }
        return loginView(r, u);
    }

    /** LoginBean: the user's own fields (named as in LoginBean) plus token, company, department and city. */
    static JsonObject loginView(Req r, JsonObject u) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : u.entrySet()) {
            if (!e.getKey().equals("password") && !e.getKey().equals("areaCodes")) o.add(e.getKey(), e.getValue());
        }
        JsonObject company = r.store.find("companies", "id", s(u, "companyId"));
        JsonObject dept = r.store.find("departments", "id", s(u, "organizationId"));
        JsonObject area = r.store.find("areas", "areaCode", s(u, "areaCode"));
        o.addProperty("token", r.store.issueToken(u));
        o.addProperty("apiUrl", r.base);
        o.addProperty("loginName", s(u, "phone"));
        o.addProperty("companyName", s(company, "companyName"));
        o.addProperty("companyNickName", s(company, "nickName"));
        o.addProperty("companyAvatar", s(company, "avatar"));
        o.addProperty("organizationName", s(dept, "name"));
        o.addProperty("cityCode", s(area, "areaCode"));
        o.addProperty("cityName", s(area, "areaName"));
        return o;
    }

    /** QueryCityBean list of the user's areas; defaultFlag 1 marks the current one. */
    private static Object userAreas(Store store, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (String code : codes(u)) {
            JsonObject a = store.find("areas", "areaCode", code), o = new JsonObject();
            o.addProperty("areaCode", code);
            o.addProperty("areaName", s(a, "areaName"));
            o.addProperty("defaultFlag", code.equals(s(u, "areaCode")) ? 1 : 0);
            out.add(o);
        }
        return out;
    }

    private static List<String> codes(JsonObject u) {
        List<String> out = new ArrayList<>();
        if (u.has("areaCodes")) for (JsonElement e : u.getAsJsonArray("areaCodes")) out.add(e.getAsString());
        return out;
    }

    /** The user of loginName whose password is passWord. */
    private static JsonObject account(Req r) {
        JsonObject u = user(r.store, r.need("loginName"));
        if (!s(u, "password").equals(r.s("passWord"))) throw new Fail("账号或密码错误");
        return u;
    }

    private static JsonObject user(Store store, String phone) {
        JsonObject u = store.find("users", "phone", phone);
        if (u == null) throw new Fail("该手机号未注册");
        return u;
    }

    private static void checkCode(Req r, String phone) {
        checkCode(r, phone, r.s("checkNum"));
    }

    private static void checkCode(Req r, String phone, String code) {
        if (!r.store.useCode(phone, code)) throw new Fail("验证码错误或已失效");
    }

    private static String password(String p) {
        if (p.length() < 8 || p.length() > 16) throw new Fail("密码需为8-16位");
        return p;
    }

    private static JsonObject phoneOnly(String phone) {
        JsonObject o = new JsonObject();
        o.addProperty("phone", phone);
        return o;
    }
}
