// Stand-in for the app's backend, written for this project.
package com.dortezo.xinyu.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves POST /api/&lt;method&gt; on 127.0.0.1 with the app's protocol (see Protocol), dispatching to
 * Handlers. Files (seed.json, keys) are read from the folder named by "xinyu.home", by default
 * stubs/server under the working directory.
 */
public final class StandInServer {
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Store store;
    private final Protocol protocol;

    private StandInServer(int port, File home) throws Exception {
        store = Store.load(new File(home, "seed.json"));
        protocol = new Protocol(home);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api/", this::serve);
        http.createContext("/files/", ex -> VenueHandlers.file(store, ex));
        http.createContext("/web/", ex -> SettingHandlers.web(store, ex));
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server with a fresh store from seed.json; port 0 takes any free port. */
    public static StandInServer start(int port) throws Exception {
        String home = System.getProperty("xinyu.home");
        return new StandInServer(port, new File(home != null ? home : "stubs/server"));
    }

    /** Starts on the port of the system property "xinyu.port" (default 8090). */
    public static StandInServer start() throws Exception {
        return start(Integer.getInteger("xinyu.port", 8090));
    }

    public static void main(String[] args) throws Exception {
        System.out.println("[stand-in] serving " + start().baseUrl() + "api/");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** What the app's GlobalConfig.BASE_URL (system property "xinyu.server") should be. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Store store() {
        return store;
    }

    /** The RootBean JSON this server would send, encrypted ("Y") or plain. */
    public String answer(String code, String msg, Object result, boolean encrypt) throws Exception {
        return protocol.answer(code, msg, result, encrypt);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private void serve(HttpExchange ex) throws IOException {
        String answer;
        try {
            String name = ex.getRequestURI().getPath().substring("/api/".length());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, byte[]> files = new HashMap<>();
            String data = type != null && type.startsWith("multipart/") ? multipart(body, type, files) : formField(body, "data");
            String host = ex.getRequestHeaders().getFirst("Host");
            answer = dispatch(name, data, files, "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/");
        } catch (Exception e) {
            e.printStackTrace();
            answer = "{\"isEnc\":\"N\",\"resText\":\"{\\\"code\\\":\\\"" + Fail.ERROR + "\\\",\\\"errorMsg\\\":\\\"服务器错误\\\"}\"}";
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private String dispatch(String name, String data, Map<String, byte[]> files, String base) throws Exception {
        String code = "0", msg = "";
        Object result = null;
        boolean encrypt = false;
        try {
            // Plain file uploads (HttpMap.uploadFile) carry no "data" part.
            Req r = new Req(name, data == null && !files.isEmpty() ? new HashMap<>() : protocol.open(data), files, store, base);
            Handlers.Entry h = Handlers.get(name);
            if (h == null) throw new Fail(Fail.NO_METHOD, "替身服务器没有接口 " + name);
            synchronized (store) {
                if (!h.open) {
                    r.user = store.session(r.s("token"));
                    if (r.user == null) throw new Fail(Fail.LOGGED_OUT, "登录已失效，请重新登录");
                }
                result = h.fn.call(r);
            }
            encrypt = h.enc;
        } catch (Fail e) {
            code = e.code;
            msg = e.getMessage();
            result = e.result;
        } catch (Exception e) {
            e.printStackTrace();
            code = Fail.ERROR;
            msg = "服务器错误: " + e;
        }
        System.out.println("[stand-in] " + name + " -> " + code + (msg.isEmpty() ? "" : " " + msg));
        return protocol.answer(code, msg, result, encrypt);
    }

    private static String formField(byte[] body, String key) throws Exception {
        for (String pair : new String(body, StandardCharsets.ISO_8859_1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(key)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    /** Returns the "data" part; every other part goes into files by its name. */
    private static String multipart(byte[] body, String type, Map<String, byte[]> files) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String data = null;
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher m = NAME.matcher(head < 0 ? "" : part.substring(0, head));
            if (!m.find()) continue;
            byte[] bytes = part.substring(head + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0)).getBytes(StandardCharsets.ISO_8859_1);
            if (m.group(1).equals("data") && !part.substring(0, head).contains("filename=")) data = new String(bytes, StandardCharsets.UTF_8);
            else files.put(m.group(1), bytes);
        }
        return data;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
