// Stand-in for the restaurant's backend server (not reachable): serves the app's API on 127.0.0.1 from data.json.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {
    private static final int PAGE_SIZE = 10;
    // index = order status: 1 not yet picked up, 2 picked up
    private static final String[] STATUS = {"", "未收件", "已取件"};
    private static final String[] FONT = {"", "#E6A23C", "#67C23A"};
    private static final String[] BG = {"", "#FDF6EC", "#F0F9EB"};

    private final HttpServer server;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final JSONObject db;
    private final byte[] png;

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("data.json")) {
            db = JSON.parseObject(new String(in.readAllBytes(), UTF_8));
        }
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 48 * 48; i++) img.setRGB(i % 48, i / 48, 0xF0A040);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bytes);
        png = bytes.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        JSONObject p = form(ex.getRequestURI().getRawQuery());
        String type = "application/json; charset=utf-8";
        int code = 200;
        byte[] body;
        if (path.startsWith("/image/") && path.endsWith(".png")) {
            type = "image/png";
            body = png;
        } else if (path.equals("/app.apk")) {
            type = "application/vnd.android.package-archive";
            body = "PK stand-in apk".getBytes(UTF_8);
        } else if (path.equals("/order.php")) {
            type = "text/html; charset=utf-8";
            body = html(p.getString("order_id")).getBytes(UTF_8);
        } else if (path.endsWith(".php") && ex.getRequestMethod().equals("POST")) {
            p.putAll(form(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
            body = JSON.toJSONString(api(path, p), SerializerFeature.WriteMapNullValue).getBytes(UTF_8);
        } else {
            type = "text/plain; charset=utf-8";
            code = 404;
            body = "Not found".getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JSONObject api(String path, JSONObject p) {
        String k = p.getString("k") == null ? "" : p.getString("k");
        if (p.getString("t") == null || !sha1(k + p.getString("t") + k).equals(p.getString("s"))) {
            return reply(0, "簽名錯誤，請求被拒絕", null);
        }
        JSONObject u = find("users", "username", p.getString("username"));
        switch (path) {
            case "/api/restaurant/V1/Login.php":
                if (u == null || !u.getString("password").equals(p.getString("password"))) {
                    return reply(0, "賬號或密碼錯誤", null);
                }
                return reply(1, "登錄成功", pick(u, "id", "token", "name"));
            case "/api/V1/Regist.php":
                if (find("users", "username", p.getString("email")) != null) return reply(0, "此郵箱已被註冊", null);
                if (!String.valueOf(p.getString("password")).equals(p.getString("confirm"))) return reply(0, "兩次輸入的密碼不一致", null);
                u = pick(p, "name", "email", "telephone", "password");
                u.put("id", String.valueOf(db.getJSONArray("users").size() + 1));
                u.put("username", p.getString("email"));
                u.put("token", UUID.randomUUID().toString().replace("-", ""));
                db.getJSONArray("users").add(u);
                return reply(1, "註冊成功", null);
            case "/api/V1/Forgotten.php":
                return find("users", "username", p.getString("email")) == null
                        ? reply(0, "此郵箱未註冊", null) : reply(1, "已發送重設密碼郵件", null);
            case "/api/restaurant/V1/version/versionAndroid.php":
                JSONObject v = pick(db.getJSONObject("version"), "version_no", "version_code");
                v.put("url", url() + "/app.apk");
                return reply(1, "", v);
        }
        u = find("users", "token", p.getString("token"));
        if (u == null || path.startsWith("/api/restaurant/") && !u.getString("id").equals(p.getString("id"))) {
            return reply(0, "登錄已失效", null);
        }
        switch (path) {
            case "/api/V1/account/getAccount.php":
                return reply(1, "", pick(u, "name", "telephone"));
            case "/api/V1/message/getMessageList.php":
                JSONArray mine = new JSONArray();
                for (Object m : db.getJSONArray("messages")) {
                    if (u.getString("id").equals(((JSONObject) m).getString("user_id"))) mine.add(pick((JSONObject) m, "date", "time", "title", "content"));
                }
                return reply(1, "", page(mine, p.getIntValue("page")));
            case "/api/restaurant/V1/order/getOrderList.php":
                JSONArray list = new JSONArray();
                int f = p.getIntValue("filter_status");
                for (Object o : db.getJSONArray("orders")) {
                    if (f == 0 || ((JSONObject) o).getIntValue("status") == f) list.add(o);
                }
                list.sort((a, b) -> ((JSONObject) b).getString("date_added").compareTo(((JSONObject) a).getString("date_added")));
                JSONArray data = new JSONArray();
                for (Object o : page(list, p.getIntValue("page"))) data.add(order((JSONObject) o));
                return reply(1, "", data);
            case "/api/restaurant/V1/verify/getQrCodeDetail.php":
                JSONObject o = find("orders", "number_qrcode", p.getString("number_qrcode"));
                return o == null ? reply(0, "查無此取件碼", null) : reply(1, "", order(o));
            case "/api/restaurant/V1/order/changeOrderStatus.php":
                o = find("orders", "order_id", p.getString("order_id"));
                if (o == null) return reply(0, "查無此訂單", null);
                o.put("status", 2);
                return reply(1, "取件成功", null);
        }
        return reply(0, "無此接口", null);
    }

    private synchronized String html(String id) {
        JSONObject o = find("orders", "order_id", id);
        if (o == null) return "<html><body><p>查無此訂單</p></body></html>";
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>訂單詳情</title></head><body>")
                .append("<h3>訂單編號：").append(o.getString("order_prefix")).append(id).append("</h3><p>聯絡人：")
                .append(o.getString("customer_name")).append("</p><p>下單時間：").append(o.getString("date_added"))
                .append("</p><p>狀態：").append(STATUS[o.getIntValue("status")]).append("</p><ul>");
        for (Object x : o.getJSONArray("product_data")) {
            JSONObject d = (JSONObject) x;
            b.append("<li>").append(d.getString("name")).append(" x").append(d.getString("quantity")).append("</li>");
        }
        return b.append("</ul></body></html>").toString();
    }

    private JSONObject order(JSONObject o) {
        JSONObject r = pick(o, "order_id", "order_prefix", "customer_name", "customer_telephone", "date_added");
        int st = o.getIntValue("status");
        r.put("order_status", STATUS[st]);
        r.put("order_status_font", FONT[st]);
        r.put("order_status_bg", BG[st]);
        r.put("href", url() + "/order.php?order_id=" + o.getString("order_id"));
        JSONArray products = new JSONArray();
        for (Object x : o.getJSONArray("product_data")) {
            JSONObject d = pick((JSONObject) x, "image", "name", "model", "option_data", "quantity");
            d.put("image", url() + d.getString("image"));
            products.add(d);
        }
        r.put("product_data", products);
        return r;
    }

    private JSONObject find(String table, String key, String value) {
        for (Object o : db.getJSONArray(table)) {
            if (value != null && value.equals(((JSONObject) o).getString(key))) return (JSONObject) o;
        }
        return null;
    }

    private static JSONArray page(List<Object> list, int page) {
        JSONArray r = new JSONArray();
        for (int i = (Math.max(page, 1) - 1) * PAGE_SIZE; i < list.size() && i < Math.max(page, 1) * PAGE_SIZE; i++) {
            r.add(list.get(i));
        }
        return r;
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject r = new JSONObject(true);
        for (String key : keys) r.put(key, from.get(key));
        return r;
    }

    private static JSONObject reply(int status, String msg, Object data) {
        JSONObject r = new JSONObject(true);
        r.put("status", status);
        r.put("msg", msg);
        r.put("data", data);
        return r;
    }

    private static JSONObject form(String s) {
        JSONObject r = new JSONObject();
        if (s != null) {
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) r.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
        }
        return r;
    }

    private static String sha1(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(UTF_8))) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
