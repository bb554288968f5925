// Stand-in for the app's backend, written for this project.
package com.dortezo.xinyu.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static com.dortezo.xinyu.server.Store.i;
import static com.dortezo.xinyu.server.Store.s;
import static com.dortezo.xinyu.server.VenueHandlers.obj;

/** Feedback, customer service, login password, deregistration, H5 authorization, partner applications; the web pages under /web/. */
final class SettingHandlers {
    /** The app's code for a refused deregistration: ApiException broadcasts "logout" with the answer, whose result lists the reasons by "|". */
    static final String LOGOFF_REFUSED = "200039";

    static void install() {
        Handlers.add("feedBackSubmit", r -> {
            r.store.insert("feedbacks", obj("userId", s(r.user, "id"), "content", r.need("content"), "time", System.currentTimeMillis()));
            return "提交成功";
        });
        Handlers.add("getCustomerServiceInfo", r -> r.store.config.get("customerService"));
        Handlers.add("ChangePwd", r -> {
            String pwd = r.s("newpwd");
            if (!s(r.user, "password").equals(r.s("oldpwd"))) throw new Fail("旧密码错误");
            if (pwd.length() < 8 || pwd.length() > 16) throw new Fail("密码需为8-16位");
            if (pwd.equals(r.s("oldpwd"))) throw new Fail("新密码不能与旧密码一致");
            r.user.addProperty("password", pwd);
            return new JsonObject();
        });
        Handlers.add("getLoginOff", SettingHandlers::logOff);
        Handlers.add("updateAuthorization", r -> {
            JsonObject a = null;
            for (JsonObject row : r.store.where("authorizations", "userId", s(r.user, "id"))) if (s(row, "authorizationId").equals(r.s("authorizationId"))) a = row;
            if (a == null) a = r.store.insert("authorizations", obj("userId", s(r.user, "id"), "authorizationId", r.need("authorizationId")));
            a.addProperty("isCheck", r.s("isCheck"));
            return "授权成功";
        });
        Handlers.add("addPartnerInter", r -> {
            if (!r.s("type").matches("[12]")) throw new Fail("请选择合作类型");
            String name = r.need("contactName"), phone = r.need("contactPhone");
            if (!phone.matches("1\\d{10}")) throw new Fail("联系人电话格式错误");
            r.store.insert("partnerApplies", obj("userId", s(r.user, "id"), "type", r.s("type"), "contactName", name, "contactPhone", phone,
                    "describe", r.need("describe"), "status", 0));
            return "提交成功，我们会尽快与您联系";
        });
    }

    /** Refused (with the reasons) while the user manages a company, holds wallet money or owes fines; otherwise the account is removed. */
    private static Object logOff(Req r) {
        String id = s(r.user, "id");
        List<String> reasons = new ArrayList<>();
        if (i(r.user, "isEnterpriseManage") == 1) reasons.add("您是企业管理员，请先移交企业管理权限");
        JsonObject w = r.store.find("wallets", "userId", id);
        if (i(w, "balance") + i(w, "bfBalance") + i(w, "llBalance") > 0) reasons.add("您的钱包还有余额未提现");
        for (JsonObject f : r.store.where("userFines", "userId", id)) {
            if (i(f, "status") == 0) {
                reasons.add("您还有未缴纳的罚款或费用");
                break;
            }
        }
        if (!reasons.isEmpty()) throw new Fail(LOGOFF_REFUSED, "账号暂不能注销", String.join("|", reasons));
        r.store.table("users").remove(r.user);
        r.store.dropTokens(r.user);
        return "注销成功";
    }

    /** A page or file of this server that a seed names as "web/NAME" or "files/KEY", in full as the app reached the server; other addresses as they are. */
    static String page(Req r, String url) {
        return url.startsWith("web/") || url.startsWith("files/") ? r.base + url : url;
    }

    /** Copies of the rows with the address under key made full by {@link #page}. */
    static List<JsonObject> pages(Req r, List<JsonObject> rows, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject o = row.deepCopy();
            o.addProperty(key, page(r, s(row, key)));
            out.add(o);
        }
        return out;
    }

    /** GET /web/NAME: the seeded page (webPages: path, title, body) as a small HTML page. */
    static void web(Store store, HttpExchange ex) throws IOException {
        JsonObject page = store.find("webPages", "path", ex.getRequestURI().getPath().substring("/web/".length()));
        byte[] out = page == null ? new byte[0] : ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + s(page, "title")
                + "</title></head><body><h3>" + s(page, "title") + "</h3>" + s(page, "body") + "</body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
        ex.sendResponseHeaders(page == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
