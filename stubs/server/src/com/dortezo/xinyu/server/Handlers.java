// Stand-in for the app's backend, written for this project.
package com.dortezo.xinyu.server;

import java.util.HashMap;
import java.util.Map;

/** Method name -> handler. Each job registers its handlers from its own class, listed in Jobs. */
public final class Handlers {
    public interface Fn {
        /** Returns the answer's "result" (a bean-shaped JsonObject, list, String...; null for none), or throws Fail. */
        Object call(Req r) throws Exception;
    }

    static final class Entry {
        final Fn fn;
        final boolean open, enc;

        Entry(Fn fn, boolean open, boolean enc) {
            this.fn = fn;
            this.open = open;
            this.enc = enc;
        }
    }

    private static final Map<String, Entry> ALL = new HashMap<>();

    static {
        Jobs.install();
    }

    /** Needs no token (start, login, register). */
    public static void open(String name, Fn fn) {
        put(name, new Entry(fn, true, false));
    }

    /** Needs a valid token; r.user is its user. */
    public static void add(String name, Fn fn) {
        put(name, new Entry(fn, false, false));
    }

    /** As add, answered with isEnc "Y". */
    public static void addEncrypted(String name, Fn fn) {
        put(name, new Entry(fn, false, true));
    }

    static synchronized Entry get(String name) {
        return ALL.get(name);
    }

    private static synchronized void put(String name, Entry e) {
        ALL.put(name, e);
    }
}
