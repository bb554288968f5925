// Stand-in for the app's backend, written for this project.
package com.dortezo.xinyu.server;

import com.google.gson.JsonObject;

import java.util.Map;

/** One decoded call: its fields (scalars as text, lists/objects as JSON text), uploaded parts, the store and the session user. */
public final class Req {
    public final String method;
    public final Map<String, String> f;
    public final Map<String, byte[]> files;
    public final Store store;
    /** This server's base URL as the app reached it, ending in "/". */
    public final String base;
    /** The user of the request's token; null for handlers open without login. */
    public JsonObject user;

    Req(String method, Map<String, String> f, Map<String, byte[]> files, Store store, String base) {
        this.method = method;
        this.f = f;
        this.files = files;
        this.store = store;
        this.base = base;
    }

    /** The field's text, "" when absent. */
    public String s(String key) {
        String v = f.get(key);
        return v == null ? "" : v;
    }

    /** The field's text; a Fail naming it when it is empty. */
    public String need(String key) {
        String v = s(key);
        if (v.isEmpty()) throw new Fail("缺少参数 " + key);
        return v;
    }
}
