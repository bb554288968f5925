// Stand-in for the app's backend, written for this project.
package com.dortezo.xinyu.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static com.dortezo.xinyu.server.Store.i;
import static com.dortezo.xinyu.server.Store.s;

/**
 * Venues (join, duty, switch, leave, profile, entry records), real-name and face checks, certificate
 * applications, third-party authorisation, e-protocols and commitment videos. A person's tie to a
 * venue is a "userCompanies" row: status 0 applied, 1 on duty, 2 left. Uploaded files live in
 * "uploads" and are served (GET) or received (PUT, upload addresses) under /files/.
 */
final class VenueHandlers {
    static void install() {
        Handlers.add("areaList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : r.store.where("regions", "parent", r.s("code"))) out.add(a);
            return out;
        });
        Handlers.add("getPlaceData", r -> place(r, venue(r.store, "uniqueCode", r.need("code"), "场所码不存在")));
        Handlers.add("getentryParam", r -> place(r, venue(r.store, "companyId", r.need("companyId"), "场所不存在")));
        Handlers.add("getCompanyLevelList", r -> rows(r.store.where("venueLevels", "companyId", r.need("companyId")), "id", "name"));
        Handlers.add("getGroupList", r -> rows(r.store.where("groups", "companyId", r.s("companyId").isEmpty() ? s(r.user, "companyId") : r.s("companyId")), "id", "name"));
        Handlers.add("getDeptListData", VenueHandlers::depts);
        Handlers.add("hasNeedSign", r -> {
            JsonObject person = person(r), role = role(r.store, r.s("companyId"), r.s("roleId"));
            return obj("isNeedSign", unsigned(r, person, r.s("companyId"), s(role, "id")) ? 1 : 0,
                    "isNeedPromiseVideo", i(role, "needVideo") == 1 && video(r.store, person, r.s("companyId"), s(role, "id")) == null ? 1 : 0);
        });
        Handlers.add("submitInduction", VenueHandlers::induct);
        Handlers.add("getJumpInductionInfo", r -> {
            JsonObject last = null;
            for (JsonObject uc : mine(r, "companyId", r.need("companyId"))) last = uc;
            if (last == null) throw new Fail("没有待处理的入职信息");
            return retry(r, last);
        });
        Handlers.add("getMyUserCompany", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject uc : mine(r, "status", "1")) {
                list.add(obj("id", s(uc, "id"), "companyId", s(uc, "companyId"), "companyName", s(company(r.store, s(uc, "companyId")), "companyName")));
            }
            JsonObject o = new JsonObject();
            o.add("companyList", list);
            return o;
        });
        Handlers.add("getQuitCompany", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject uc : mine(r, "status", "2")) {
                out.add(obj("companyName", s(company(r.store, s(uc, "companyId")), "companyName"), "disabledReason", s(uc, "disabledReason"),
                        "userCompanyId", i(uc, "id"), "quitDay", s(uc, "quitDay")));
            }
            return out;
        });
        Handlers.add("retryWorkApply", r -> {
            JsonObject uc = r.store.find("userCompanies", "id", r.need("userCompanyId"));
            if (uc == null || !s(uc, "userId").equals(s(r.user, "id")) || i(uc, "status") != 2) throw new Fail("该记录不可重新申请");
            return retry(r, uc);
        });
        Handlers.add("swichCompany", VenueHandlers::switchVenue);
        Handlers.add("getCompanyInfo", VenueHandlers::profile);
        Handlers.add("authCompany", r -> {
            JsonObject uc = null;
            for (JsonObject c : mine(r, "companyId", r.need("bindCompanyId"))) if (i(c, "status") == 1) uc = c;
            if (uc == null) throw new Fail("您未在该场所在职");
            if (i(uc, "isRelation") != 1) throw new Fail("该场所无需关联");
            uc.addProperty("isRelation", 2);
            return "关联成功";
        });
        Handlers.add("companyUploadHead", r -> {
            String target = text(r, "targetUserId");
            JsonObject uc = r.store.find("userCompanies", "id", target);
            if (uc == null) {
                for (JsonObject c : r.store.where("userCompanies", "userId", target)) if (s(c, "companyId").equals(s(r.user, "companyId"))) uc = c;
            }
            if (uc == null) throw new Fail("人员不存在");
            String url = upload(r, "head");
            uc.addProperty("avatar", url);
            return url;
        });
        Handlers.add("getEntryRecordList", VenueHandlers::entryRecords);

        Handlers.add("getFaceParam", r -> obj("realPersonAuthentication", i(r.store.config, "realPersonAuthentication"), "businessId", s(r.store.config, "faceBusinessId")));
        Handlers.add("upLoadCheck", r -> {
            String type = text(r, "type"), url = upload(r, "card");
            JsonObject c = check(r);
            c.addProperty("3".equals(type) ? "facePic" : "1".equals(type) ? "frontPic" : "backPic", url);
            if (!s(c, "facePic").isEmpty() && !s(c, "frontPic").isEmpty() && !s(c, "backPic").isEmpty()) r.user.addProperty("identityCheck", "1");
            return url;
        });
        Handlers.add("imgUpload", r -> {
            String url = upload(r, "face");
            check(r).addProperty("facePic", url);
            return url;
        });
        Handlers.add("liveFaceImg", r -> {
            if (r.s("type").equals("2")) {
                if (r.s("faceToken").isEmpty()) throw new Fail("活体检测凭证无效");
                check(r).addProperty("faceToken", r.s("faceToken"));
                return "";
            }
            String url = upload(r, "face");
            check(r).addProperty("facePic", url);
            return url;
        });
        Handlers.add("faceNotify", r -> {
            r.user.addProperty("faceNotice", 1);
            return "";
        });
        Handlers.add("faceLiveness", r -> {
            upload(r, "face");
            return live(r);
        });
        Handlers.add("wangyiLive", r -> {
            if (r.s("faceToken").isEmpty()) throw new Fail("活体检测凭证无效");
            live(r);
            return null;
        });
        Handlers.add("detectionInit", r -> {
            JsonObject c = r.store.config;
            int used = i(r.user, "livenessCount"), done = i(r.user, "livenessStatus") == 2 ? 2 : 1;
            return obj("keNoPay", i(c, "livenessKeNoPay"), "checkVersion", i(c, "livenessCheckVersion"), "businessId", s(c, "faceBusinessId"),
                    "checkNum", i(c, "livenessCheckNum"), "detectionTimesUsed", used >= i(c, "livenessCheckNum") && done != 2 ? 1 : 0,
                    "authStatus", done, "authStatusName", done == 2 ? "已认证" : "未认证", "payCode", 3, "payMoney", 0, "payName", "免费",
                    "companyPayStatus", 1, "companyPayStatusName", "");
        });
        Handlers.add("getPersonInfo", r -> {
            JsonObject rec = record(r);
            return obj("companyName", s(company(r.store, s(rec, "companyId")), "companyName"), "userName", s(rec, "userName"), "certNum", s(rec, "certNum"));
        });
        Handlers.add("getPersonBind", r -> {
            JsonObject rec = record(r);
            if (!s(rec, "boundUserId").isEmpty() && !s(rec, "boundUserId").equals(s(r.user, "id"))) throw new Fail("该验证记录已被其他账号使用");
            rec.addProperty("boundUserId", s(r.user, "id"));
            r.user.addProperty("identityCheck", "1");
            r.user.addProperty("userName", s(rec, "userName"));
            r.user.addProperty("certNum", s(rec, "certNum"));
            return obj("integration", 0, "uniqueCode", s(venue(r.store, "companyId", s(rec, "companyId"), "场所不存在"), "uniqueCode"),
                    "companyName", s(company(r.store, s(rec, "companyId")), "companyName"));
        });

        Handlers.add("submitApply", r -> {
            if (r.need("certNum").length() != 18) throw new Fail("身份证号格式错误");
            for (String k : new String[]{"realName", "idCardFrontPic", "idCardBackPic", "facePic", "applyReason"}) r.need(k);
            for (JsonObject a : r.store.where("certApplies", "userId", s(r.user, "id"))) if (i(a, "status") == 1) throw new Fail("您的申请正在审核中");
            JsonObject a = obj("userId", s(r.user, "id"), "status", 1, "type", 0, "applyTime", LocalDate.now().toString());
            for (String k : new String[]{"realName", "certNum", "sex", "idCardFrontPic", "idCardBackPic", "facePic", "applyReason"}) a.addProperty(k, r.s(k));
            r.store.insert("certApplies", a);
            r.user.addProperty("identityCheck", "0"); // its photos came through upLoadCheck: unchecked until the review passes
            return "提交成功";
        });

        Handlers.add("getAuthorize", r -> {
            JsonObject app = app(r);
            JsonObject o = obj("appName", s(app, "appName"), "addressVisit", s(app, "addressVisit"), "redirectUri", granted(r) ? s(app, "redirectUri") : "");
            o.add("informations", app.get("informations"));
            return o;
        });
        Handlers.add("addAuthorizeUser", r -> {
            app(r);
            if (!granted(r)) r.store.insert("authorizations", obj("userId", s(r.user, "id"), "appid", r.s("appid"), "area", r.s("area")));
            return "授权成功";
        });

        Handlers.add("getElectronicAgreement", r -> obj("isAgreement", r.store.find("eSignAgreements", "userId", s(r.user, "id")) != null ? 1 : 0,
                "electronicUrl", s(r.store.config, "electronicUrl")));
        Handlers.add("userElectronicAgreement", r -> {
            if (r.store.find("eSignAgreements", "userId", s(r.user, "id")) == null) r.store.insert("eSignAgreements", obj("userId", s(r.user, "id")));
            return "";
        });
        Handlers.add("getElectronList", r -> {
            String[] cr = companyRole(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : protocols(r.store, cr[0], cr[1])) {
                JsonObject sign = signed(r.store, r.user, p);
                JsonObject o = obj("protocolId", i(p, "id"), "protocolName", s(p, "protocolName"), "protocolAmount", i(p, "protocolAmount"),
                        "protocolCompanyAmount", i(p, "protocolCompanyAmount"), "protocolPlatformAmount", i(p, "protocolAmount") - i(p, "protocolCompanyAmount"),
                        "payStatus", i(p, "protocolAmount") == 0 ? 1 : 0, "payMsg", s(p, "payMsg"), "isMustSign", i(p, "isMustSign"),
                        "expireType", i(p, "expireType"), "signStats", sign != null ? 1 : 0, "protocolUrl", sign != null ? r.base + "files/" + s(sign, "pdf") : "");
                out.add(o);
            }
            return out;
        });
        Handlers.add("createProtocolSign", r -> {
            JsonObject p = r.store.find("protocols", "id", r.need("protocolId"));
            if (p == null) throw new Fail("协议不存在");
            if (i(p, "protocolAmount") > 0) throw new Fail("请先完成支付");
            if (signed(r.store, r.user, p) != null) throw new Fail("协议已签署");
            JsonObject sign = r.store.insert("protocolSigns", obj("userId", s(r.user, "id"), "protocolId", s(p, "id"), "status", 0));
            return obj("url", r.base + "files/sign-" + s(sign, "id") + ".html");
        });

        Handlers.add("getPromiseVideoInfo", r -> {
            JsonObject person = person(r), role = role(r.store, r.need("companyId"), r.need("roleId")), pay = videoPay(r.store, person, role);
            return obj("payId", i(pay, "id"), "promiseVideoAmount", i(role, "promiseVideoAmount"), "payStatus", i(pay, "payStatus"),
                    "uploadStatus", video(r.store, person, s(role, "companyId"), s(role, "id")) != null ? 1 : 0, "staffType", r.s("userId").isEmpty() ? 0 : 1,
                    "promiseVideoForcePop", i(role, "needVideo"));
        });
        Handlers.add("promiseVideoUpload", r -> {
            JsonObject pay = r.store.find("promiseVideoPays", "id", r.need("promiseVideoId"));
            if (pay == null) throw new Fail("承诺视频信息不存在");
            if (i(pay, "payStatus") != 1) throw new Fail("请先完成缴费");
            uploaded(r, r.need("videoUrl"));
            r.store.insert("promiseVideos", obj("userId", s(pay, "userId"), "companyId", s(pay, "companyId"), "roleId", s(pay, "roleId"),
                    "videoUrl", r.s("videoUrl"), "time", LocalDate.now().toString()));
            return "承诺视频提交成功";
        });
        Handlers.add("upLoadPicVideo", r -> address(r, r.s("type").equals("1") ? ".jpg" : ".mp4"));
        Handlers.add("uploadSafeVideo", r -> address(r, ".mp4"));
        Handlers.add("uploadUpdateVideo", r -> {
            uploaded(r, r.need("videoUrl"));
            JsonObject o = ApplyHandlers.todaysFiling(r);
            if (o == null) o = r.store.insert("safeFilings", obj("companyId", i(r.user, "companyId"), "userId", i(r.user, "id"),
                    "attendanceDay", LocalDate.now().toString(), "orderStatus", 0));
            o.addProperty("status", 1);
            o.addProperty("videoUrl", r.s("videoUrl"));
            for (String k : new String[]{"latitude", "longitude", "address"}) o.addProperty(k, r.s(k));
            return "报备成功";
        });
    }

    /** GET /files/KEY answers the stored bytes; PUT stores them for an issued upload address; GET of sign-ID.html completes that signing. */
    static void file(Store store, HttpExchange ex) throws IOException {
        String key = ex.getRequestURI().getPath().substring("/files/".length());
        byte[] out = null;
        int code = 404;
        synchronized (store) {
            JsonObject f = store.find("uploads", "key", key);
            if ("PUT".equals(ex.getRequestMethod()) && f != null && !f.has("data")) {
                f.addProperty("data", Base64.getEncoder().encodeToString(read(ex.getRequestBody())));
                code = 200;
                out = new byte[0];
            } else if ("GET".equals(ex.getRequestMethod()) && f != null && f.has("data")) {
                code = 200;
                out = Base64.getDecoder().decode(s(f, "data"));
            } else if ("GET".equals(ex.getRequestMethod()) && key.matches("sign-\\d+\\.html")) {
                JsonObject sign = store.find("protocolSigns", "id", key.replaceAll("\\D", ""));
                if (sign != null) {
                    JsonObject p = store.find("protocols", "id", s(sign, "protocolId"));
                    String pdf = "protocol-" + s(sign, "id") + ".pdf";
                    String text = "%PDF-1.4\n% " + s(p, "protocolName") + " signed by user " + s(sign, "userId") + "\n%%EOF\n";
                    store.insert("uploads", obj("key", pdf, "userId", s(sign, "userId"), "data",
                            Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8))));
                    sign.addProperty("status", 1);
                    sign.addProperty("pdf", pdf);
                    code = 200;
                    out = "<html><body>签署完成</body></html>".getBytes(StandardCharsets.UTF_8);
                }
            }
        }
        if (out == null) out = new byte[0];
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Stores the request's "file" part; its address under /files/. */
    static String upload(Req r, String kind) {
        byte[] data = r.files.get("file");
        if (data == null || data.length == 0) throw new Fail("请选择要上传的文件");
        JsonObject f = r.store.insert("uploads", obj("userId", s(r.user, "id"), "data", Base64.getEncoder().encodeToString(data)));
        f.addProperty("key", kind + "-" + s(f, "id") + ".jpg");
        return r.base + "files/" + s(f, "key");
    }

    /** SafeUrlBean: a fresh address to PUT the file to, which is also where it is read later. */
    private static Object address(Req r, String ext) {
        JsonObject f = r.store.insert("uploads", obj("userId", s(r.user, "id")));
        f.addProperty("key", "upload-" + s(f, "id") + ext);
        String url = r.base + "files/" + s(f, "key");
        return obj("uploadUrl", url, "imgUrl", url);
    }

    /** Fails unless the address is one of this server's uploads whose bytes have arrived. */
    private static void uploaded(Req r, String url) {
        JsonObject f = r.store.find("uploads", "key", url.substring(url.lastIndexOf('/') + 1));
        if (f == null || !f.has("data")) throw new Fail("视频未上传成功，请重新上传");
    }

    /** A plain part of a multipart request, or the field of that name. */
    private static String text(Req r, String key) {
        byte[] b = r.files.get(key);
        return b != null ? new String(b, StandardCharsets.UTF_8) : r.s(key);
    }

    private static JsonObject check(Req r) {
        JsonObject c = r.store.find("realNameChecks", "userId", s(r.user, "id"));
        return c != null ? c : r.store.insert("realNameChecks", obj("userId", s(r.user, "id")));
    }

    /** The menu's isDetection: the caller's current venue asks for a liveness check and the caller has not passed one. */
    static boolean livenessDue(Req r) {
        JsonObject v = r.store.find("venues", "companyId", s(r.user, "companyId"));
        return i(v, "livenessCheck") == 1 && i(r.user, "livenessStatus") != 2;
    }

    private static Object live(Req r) {
        r.user.addProperty("livenessCount", i(r.user, "livenessCount") + 1);
        r.user.addProperty("livenessStatus", 2);
        return "";
    }

    private static JsonObject record(Req r) {
        JsonObject rec = r.store.find("authRecords", "id", r.need("recordId"));
        if (rec == null) throw new Fail("验证记录不存在");
        return rec;
    }

    private static JsonObject app(Req r) {
        JsonObject app = r.store.find("authApps", "appid", r.need("appid"));
        if (app == null) throw new Fail("应用不存在");
        return app;
    }

    private static boolean granted(Req r) {
        for (JsonObject a : r.store.where("authorizations", "userId", s(r.user, "id"))) if (s(a, "appid").equals(r.s("appid"))) return true;
        return false;
    }

    /** The person a request is about: "userId" (a manager acting for staff) or the caller. */
    private static JsonObject person(Req r) {
        if (r.s("userId").isEmpty() || r.s("userId").equals("0")) return r.user;
        JsonObject p = r.store.find("users", "id", r.s("userId"));
        if (p == null) throw new Fail("人员不存在");
        return p;
    }

    private static JsonObject venue(Store store, String key, String value, String missing) {
        JsonObject v = store.find("venues", key, value);
        if (v == null) throw new Fail(missing);
        return v;
    }

    private static JsonObject company(Store store, String id) {
        return store.find("companies", "id", id);
    }

    private static JsonObject role(Store store, String companyId, String roleId) {
        JsonObject role = store.find("venueRoles", "id", roleId);
        if (role == null || !s(role, "companyId").equals(companyId)) throw new Fail("职位不存在");
        return role;
    }

    private static List<JsonObject> mine(Req r, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject uc : r.store.where("userCompanies", "userId", s(r.user, "id"))) if (s(uc, key).equals(value)) out.add(uc);
        return out;
    }

    /** The caller's on-duty row at the current venue, or null. */
    private static JsonObject current(Req r) {
        for (JsonObject uc : mine(r, "companyId", s(r.user, "companyId"))) if (i(uc, "status") == 1) return uc;
        return null;
    }

    /** PlaceDataBean; entryRecordFlag 1 when the caller has been at this venue before. Joining needs a real-named person (200037). */
    private static Object place(Req r, JsonObject v) {
        if (!"1".equals(s(r.user, "identityCheck"))) throw new Fail("200037", "用户尚未实名，请进行认证或者点击人工审核提交认证申请");
        String companyId = s(v, "companyId");
        JsonArray roles = new JsonArray();
        for (JsonObject role : r.store.where("venueRoles", "companyId", companyId)) {
            roles.add(obj("id", s(role, "id"), "roleName", s(role, "roleName"), "isSafeUpload", i(role, "isSafeUpload")));
        }
        JsonObject o = obj("companyId", i(v, "companyId"), "companyName", s(company(r.store, companyId), "companyName"), "safeSwitch", i(v, "safeSwitch"),
                "entryRecordFlag", mine(r, "companyId", companyId).isEmpty() ? 0 : 1);
        o.add("roleList", roles);
        return o;
    }

    /** DeptBean list: the departments under parentId ("" or 0: the top ones) of the venue asked, by default the caller's. */
    private static Object depts(Req r) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> all = r.store.where("departments", "companyId", r.s("companyId").isEmpty() ? s(r.user, "companyId") : r.s("companyId"));
        String parent = r.s("parentId").isEmpty() ? "0" : r.s("parentId");
        for (JsonObject d : all) {
            if (!s(d, "parentId").equals(parent)) continue;
            boolean children = false;
            for (JsonObject c : all) children |= s(c, "parentId").equals(s(d, "id"));
            out.add(obj("id", i(d, "id"), "name", s(d, "name"), "childNode", children));
        }
        return out;
    }

    private static List<JsonObject> protocols(Store store, String companyId, String roleId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : store.where("protocols", "companyId", companyId)) if (s(p, "roleId").equals(roleId)) out.add(p);
        return out;
    }

    private static JsonObject signed(Store store, JsonObject user, JsonObject protocol) {
        for (JsonObject sg : store.where("protocolSigns", "userId", s(user, "id"))) {
            if (s(sg, "protocolId").equals(s(protocol, "id")) && i(sg, "status") == 1) return sg;
        }
        return null;
    }

    private static boolean unsigned(Req r, JsonObject person, String companyId, String roleId) {
        for (JsonObject p : protocols(r.store, companyId, roleId)) if (signed(r.store, person, p) == null) return true;
        return false;
    }

    /** The venue and role the e-protocols are for: those sent, else the caller's current ones. */
    private static String[] companyRole(Req r) {
        if (!r.s("roleId").isEmpty()) return new String[]{r.s("companyId"), r.s("roleId")};
        JsonObject uc = current(r);
        return new String[]{s(r.user, "companyId"), s(uc, "roleId")};
    }

    private static JsonObject video(Store store, JsonObject person, String companyId, String roleId) {
        for (JsonObject v : store.where("promiseVideos", "userId", s(person, "id"))) {
            if (s(v, "companyId").equals(companyId) && s(v, "roleId").equals(roleId)) return v;
        }
        return null;
    }

    /** The person's fee record for the role's commitment video; a free video counts as paid, a charged one stays unpaid until billing marks it. */
    private static JsonObject videoPay(Store store, JsonObject person, JsonObject role) {
        for (JsonObject p : store.where("promiseVideoPays", "userId", s(person, "id"))) if (s(p, "roleId").equals(s(role, "id"))) return p;
        return store.insert("promiseVideoPays", obj("userId", s(person, "id"), "companyId", s(role, "companyId"), "roleId", s(role, "id"),
                "amount", i(role, "promiseVideoAmount"), "payStatus", i(role, "promiseVideoAmount") == 0 ? 1 : 0));
    }

    /** Self-application (userId "0": pending review) or a manager's duty entry for staff (on duty at once). */
    private static Object induct(Req r) {
        String companyId = r.need("companyId");
        JsonObject v = venue(r.store, "companyId", companyId, "场所不存在"), person = person(r);
        if (person != r.user && (!s(r.user, "companyId").equals(companyId) || i(r.user, "isEnterpriseManage") != 1)) throw new Fail("您无权为他人办理入职");
        JsonObject role = role(r.store, companyId, r.need("roleId")), dept = r.store.find("departments", "id", r.need("organizationId"));
        if (dept == null || !s(dept, "companyId").equals(companyId)) throw new Fail("部门不存在");
        for (JsonObject uc : r.store.where("userCompanies", "userId", s(person, "id"))) {
            if (!s(uc, "companyId").equals(companyId)) continue;
            if (i(uc, "status") == 1) throw new Fail("已在该场所在职");
            if (i(uc, "status") == 0) throw new Fail("入职申请审核中，请勿重复提交");
        }
        if (i(v, "safeSwitch") == 1 && i(role, "isSafeUpload") == 1 && (r.s("safeFileUrl").isEmpty() || r.s("writeVideoUrl").isEmpty())) {
            throw new Fail("请上传安全协议书和签署视频");
        }
        if (i(v, "activeCode") == 1) throw new Fail("20016", s(v, "uniqueCode") + "-" + s(person, "id")); // the person's activation code for the venue, which the app shows
        JsonObject uc = obj("userId", s(person, "id"), "companyId", companyId, "status", person == r.user ? 0 : 1, "type", r.s("type"),
                "entryDay", person == r.user ? "" : LocalDate.now().toString(), "nickname", r.need("nickName"), "isRelation", i(v, "needRelation"), "applyTime", System.currentTimeMillis());
        for (String k : new String[]{"organizationId", "roleId", "levelId", "groupId", "address", "addressDetail", "safeFileUrl", "writeVideoUrl"}) {
            uc.addProperty(k, r.s(k));
        }
        r.store.insert("userCompanies", uc);
        return obj("integration", i(r.store.config, "inductionIntegration"));
    }

    /** RetryWorkBean: the earlier form of that venue, to fill in again. */
    private static Object retry(Req r, JsonObject uc) {
        String companyId = s(uc, "companyId");
        JsonObject v = venue(r.store, "companyId", companyId, "场所不存在"), role = r.store.find("venueRoles", "id", s(uc, "roleId"));
        JsonObject group = r.store.find("groups", "id", s(uc, "groupId"));
        return obj("companyId", i(uc, "companyId"), "companyName", s(company(r.store, companyId), "companyName"), "uniqueCode", s(v, "uniqueCode"),
                "organizationId", i(uc, "organizationId"), "organizationName", s(r.store.find("departments", "id", s(uc, "organizationId")), "name"),
                "levelId", i(uc, "levelId"), "roleId", i(uc, "roleId"), "roleName", s(role, "roleName"), "nickname", s(uc, "nickname"),
                "address", s(uc, "address"), "addressDetail", s(uc, "addressDetail"), "groupId", i(group, "id"), "groupName", s(group, "name"),
                "isSafeUpload", i(role, "isSafeUpload"), "safeSwitch", i(v, "safeSwitch"), "safeFileUrl", s(uc, "safeFileUrl"),
                "writeVideoUrl", s(uc, "writeVideoUrl"), "isNeedSign", unsigned(r, r.user, companyId, s(role, "id")) ? 1 : 0,
                "isNeedPromiseVideo", i(role, "needVideo") == 1 && video(r.store, r.user, companyId, s(role, "id")) == null ? 1 : 0);
    }

    /** "usercompanyId" carries the venue's companyId (PlaceAdapter); a venue with a change fee needs a paid order first (code 20034). */
    private static Object switchVenue(Req r) {
        String companyId = r.need("usercompanyId");
        JsonObject uc = null;
        for (JsonObject c : mine(r, "companyId", companyId)) if (i(c, "status") == 1) uc = c;
        if (uc == null) throw new Fail("您未在该场所在职");
        JsonObject v = venue(r.store, "companyId", companyId, "场所不存在");
        JsonObject order = r.store.find("orders", "orderNo", r.s("orderNo"));
        if (i(v, "changeFee") > 0 && (r.s("orderNo").isEmpty() || order == null || i(order, "payStatus") != 1)) {
            throw new Fail("20034", "切换场所需要支付费用", obj("isForce", 0, "title", "切换场所", "content", "切换至该场所需支付切换费",
                    "payName", "场所切换费", "targetCompanyId", i(v, "companyId"), "changeFee", i(v, "changeFee"), "totalPrice", i(v, "changeFee")));
        }
        JsonObject u = r.user;
        u.addProperty("companyId", i(uc, "companyId"));
        u.addProperty("organizationId", i(uc, "organizationId"));
        u.addProperty("userCompanyId", i(uc, "id"));
        u.addProperty("roleName", s(r.store.find("venueRoles", "id", s(uc, "roleId")), "roleName"));
        return AccountHandlers.loginView(r, u);
    }

    /** CompanyDetailBean of one of the caller's venue rows. */
    private static Object profile(Req r) {
        JsonObject uc = r.store.find("userCompanies", "id", r.need("usercompanyId"));
        if (uc == null || !s(uc, "userId").equals(s(r.user, "id"))) throw new Fail("场所信息不存在");
        String companyId = s(uc, "companyId");
        JsonObject c = company(r.store, companyId), v = venue(r.store, "companyId", companyId, "场所不存在");
        JsonObject dept = r.store.find("departments", "id", s(uc, "organizationId"));
        JsonObject o = obj("companyId", companyId, "companyName", s(c, "companyName"), "companyNickName", s(c, "nickName"), "companyAddress", s(c, "address"),
                "code", s(v, "uniqueCode"), "codeAdd", s(v, "codeAdd"), "avatar", s(uc, "avatar"), "nickName", s(uc, "nickname"),
                "leaderNickName", s(r.store.find("users", "id", s(dept, "leaderId")), "nickName"),
                "roleName", s(r.store.find("venueRoles", "id", s(uc, "roleId")), "roleName"), "status", i(uc, "status") == 2 ? "2" : "1",
                "disabled", i(uc, "status") == 0 ? "2" : "0", "onworkTime", s(v, "onworkTime"), "offworkTime", s(v, "offworkTime"), "isRelation", i(uc, "isRelation"));
        o.addProperty("allowUploadAvatar", i(uc, "status") == 1 && i(v, "allowUploadAvatar") == 1);
        return o;
    }

    /** One joining record per stint, plus a leaving record for each ended one, at the venue asked (default: the caller's current). */
    private static Object entryRecords(Req r) {
        String userId = r.s("queryUserId").isEmpty() ? s(r.user, "id") : r.s("queryUserId");
        String companyId = r.s("queryCompanyId").isEmpty() ? s(r.user, "companyId") : r.s("queryCompanyId");
        JsonObject person = r.store.find("users", "id", userId);
        JsonArray list = new JsonArray();
        for (JsonObject uc : r.store.where("userCompanies", "userId", userId)) {
            if (!s(uc, "companyId").equals(companyId) || s(uc, "entryDay").isEmpty()) continue;
            JsonObject dept = r.store.find("departments", "id", s(uc, "organizationId"));
            for (int type = 1; type <= (i(uc, "status") == 2 ? 2 : 1); type++) {
                list.add(obj("type", type, "entryDay", s(uc, "entryDay"), "quitDay", s(uc, "quitDay"), "userName", s(person, "userName"),
                        "roleName", s(r.store.find("venueRoles", "id", s(uc, "roleId")), "roleName"), "organizationName", s(dept, "name"),
                        "levelName", s(r.store.find("venueLevels", "id", s(uc, "levelId")), "name"),
                        "organizationLeaderName", s(r.store.find("users", "id", s(dept, "leaderId")), "userName")));
            }
        }
        JsonObject o = new JsonObject();
        o.add("result", list);
        return o;
    }

    private static List<JsonObject> rows(List<JsonObject> in, String... keys) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : in) {
            JsonObject o = new JsonObject();
            for (String k : keys) o.add(k, row.get(k));
            out.add(o);
        }
        return out;
    }

    /** An object of key/value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            if (v instanceof Number) o.addProperty((String) kv[k], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[k], (Boolean) v);
            else if (v instanceof JsonElement) o.add((String) kv[k], (JsonElement) v);
            else o.addProperty((String) kv[k], v == null ? "" : v.toString());
        }
        return o;
    }
}
