package com.synono.platform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the platform server (login check, purchase orders, BI intake, online config, A/B test,
 * function switch, notices); the platform server can't be had here. Serves 127.0.0.1:18080 with the
 * data files in stubs/server/data (relative to the working directory).
 */
public class PlatformServer {

    /** BI records, one map of params each. */
    public static final List<Map<String, String>> records = Collections.synchronizedList(new ArrayList<>());
    /** Orders made by pre_orders: order_no -> the params it was made with. */
    public static final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();

    private static final String SDK_SALT = "SDK_SIGN_SALT_PLACEHOLDER";
    private static final String PURCHASE_SALT = "PURCHASE_SIGN_SALT_PLACEHOLDER";
    private static final String DATA_DIR = "stubs/server/data";
    private static final AtomicLong orderSeq = new AtomicLong();
    private static HttpServer server;

    /** A failed answer: code and msg of the envelope. */
    private static class Fail extends Exception {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", PlatformServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String reply;
        try {
            Map<String, String> params = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            reply = envelope(0, "", answer(exchange.getRequestURI().getPath(), params));
        } catch (Fail f) {
            reply = envelope(f.code, f.getMessage(), new JSONObject());
        } catch (Exception e) {
            reply = envelope(400, String.valueOf(e), new JSONObject());
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static JSONObject answer(String path, Map<String, String> p) throws Exception {
        JSONObject data = new JSONObject();
        switch (path) {
            case "/api/v2/third_platform_login/validate": {
                checkSign(p, p.get("pid") + p.get("uuid") + SDK_SALT + p.get("t"));
                JSONObject account = read("accounts.json").optJSONObject(String.valueOf(p.get("uid")));
                if (account == null) {
                    throw new Fail(404, "account not found");
                }
                return data.put("uid", p.get("uid")).put("adult", String.valueOf(account.get("adult")))
                        .put("age", String.valueOf(account.get("age")));
            }
            case "/api/v1/purchase/pre_orders": {
                checkSign(p, p.get("pid") + PURCHASE_SALT + p.get("time") + p.get("user_id"));
                String orderNo = "PO" + System.currentTimeMillis() + orderSeq.incrementAndGet();
                orders.put(orderNo, p);
                return data.put("order_no", orderNo);
            }
            case "/api/v1/purchase/verify": {
                checkSign(p, p.get("pid") + SDK_SALT + p.get("time"));
                Map<String, String> order = orders.get(String.valueOf(p.get("order_no")));
                if (order == null) {
                    throw new Fail(404, "order not found");
                }
                return data.put("order_no", p.get("order_no")).put("cp_order_no", order.get("cp_order_no"))
                        .put("amount", order.get("amount")).put("status", "created");
            }
            case "/api/v1/log":
                records.add(p);
                System.out.println("BI " + new JSONObject(p));
                return data;
            case "/api/v1/online_config":
                return read("online_config.json");
            case "/api/v1/ab_test":
                return lookup("ab_test.json", "plan_id", "value", p, "plan not found");
            case "/api/v1/func_status":
                return lookup("func_switch.json", "key", "status", p, "key not found");
            case "/api/v1/notices": {
                JSONArray all = new JSONArray(Files.readString(Path.of(DATA_DIR, "notices.json")));
                JSONArray list = new JSONArray();
                int num = Integer.parseInt(p.get("num"));
                for (int i = 0; i < Math.min(num, all.length()); i++) {
                    list.put(all.get(i));
                }
                return data.put("list", list);
            }
            default:
                throw new Fail(404, "no such api: " + path);
        }
    }

    /** data {param: p[param], valueKey: file[p[param]]}; 404 when the file has no such entry. */
    private static JSONObject lookup(String file, String param, String valueKey, Map<String, String> p, String notFound) throws Exception {
        Object value = read(file).opt(p.get(param));
        if (value == null) {
            throw new Fail(404, notFound);
        }
        return new JSONObject().put(param, p.get(param)).put(valueKey, String.valueOf(value));
    }

    private static void checkSign(Map<String, String> p, String plain) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8));
        StringBuilder sign = new StringBuilder();
        for (byte b : digest) {
            sign.append(String.format("%02x", b));
        }
        if (!sign.toString().equals(p.get("sign"))) {
            throw new Fail(403, "sign error");
        }
    }

    private static JSONObject read(String file) throws Exception {
        return new JSONObject(Files.readString(Path.of(DATA_DIR, file)));
    }

    private static String envelope(int code, String msg, JSONObject data) {
        try {
            return new JSONObject().put("code", code).put("msg", msg).put("data", data).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parse(String body) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            String value = i < 0 ? "" : pair.substring(i + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }
}
