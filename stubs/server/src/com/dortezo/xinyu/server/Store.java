// Stand-in for the app's backend, written for this project.
package com.dortezo.xinyu.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * In-memory data: "config" plus named tables of JSON rows (users, companies, departments, areas,
 * adverts, menus...), seeded from seed.json; also tokens and issued SMS codes. The server calls
 * handlers while holding this object's lock.
 */
public final class Store {
    private static final SecureRandom RANDOM = new SecureRandom();

    public final JsonObject config;
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();

    Store(JsonObject seed) {
        config = seed.has("config") ? seed.getAsJsonObject("config") : new JsonObject();
        add(seed);
    }

    /** Appends the seed's tables (arrays of rows) and "config" entries. */
    private void add(JsonObject seed) {
        if (seed.has("config") && seed.get("config") != config) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("config").entrySet()) config.add(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> rows = table(e.getKey());
            for (JsonElement row : e.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject());
        }
    }

    /** seed.json, then each job's seed-*.json of the same folder, in name order. */
    static Store load(File seed) throws Exception {
        Store store = new Store(read(seed));
        File[] more = seed.getParentFile().listFiles((d, n) -> n.startsWith("seed-") && n.endsWith(".json"));
        if (more != null) {
            java.util.Arrays.sort(more);
            for (File f : more) store.add(read(f));
        }
        return store;
    }

    private static JsonObject read(File f) throws Exception {
        String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        com.google.gson.stream.JsonReader reader = new com.google.gson.stream.JsonReader(new java.io.StringReader(text));
        reader.setLenient(true);
        return JsonParser.parseReader(reader).getAsJsonObject();
    }

    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) tables.put(name, rows = new ArrayList<>());
        return rows;
    }

    /** The first row whose key reads as value, or null. */
    public synchronized JsonObject find(String table, String key, String value) {
        for (JsonObject row : table(table)) if (s(row, key).equals(value)) return row;
        return null;
    }

    public synchronized List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) if (s(row, key).equals(value)) out.add(row);
        return out;
    }

    /** Adds the row, giving it the next numeric "id" when it has none. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) {
            int max = 0;
            for (JsonObject r : table(table)) max = Math.max(max, i(r, "id"));
            row.addProperty("id", max + 1);
        }
        table(table).add(row);
        return row;
    }

    /** A new token for the user; the user's earlier tokens stop working. */
    public synchronized String issueToken(JsonObject user) {
        tokens.values().removeIf(u -> u == user);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    /** The user's tokens stop working (account removed). */
    public synchronized void dropTokens(JsonObject user) {
        tokens.values().removeIf(u -> u == user);
    }

    public synchronized JsonObject session(String token) {
        return tokens.get(token);
    }

    /** A random 6-digit code for the phone, printed to the log instead of being sent. */
    public synchronized String issueCode(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[stand-in] SMS code for " + phone + ": " + code);
        return code;
    }

    /** True (and the code is spent) when it is the one last issued for the phone. */
    public synchronized boolean useCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) return false;
        codes.remove(phone);
        return true;
    }

    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** The value as text, "" when absent or null. */
    public static String s(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    public static int i(JsonObject o, String key) {
        try {
            return (int) Double.parseDouble(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
