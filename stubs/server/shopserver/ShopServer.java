package shopserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stands in for the shop's server (the app's ServiceManager → ApiService, base URL https://api.shop.example/), and, under
 * their own base URLs, for the RoyalPay gateway (royalpay/) and Google's geocoding API (google/); see Gateways.
 * Runs on a free port of 127.0.0.1 on the JDK's HTTP server. /api/ calls must carry the "authorization" header that
 * Oauth.getSign computes (secret: system property shop.server.secret); every answer is {"code":0,"msg":"","data":{…}}.
 * vcode.php serves the image code that a repeated SMS request has to give, as a PNG.
 * Manual run: java -cp &lt;test classes&gt;:&lt;gson jar&gt; shopserver.ShopServer — prints its URL, runs until killed.
 */
public class ShopServer {
    private final Shop shop = new Shop();
    private final Gateways gateways = new Gateways(shop);
    private HttpServer http;
    private final Set<String> failing = ConcurrentHashMap.newKeySet();

    public static void main(String[] args) throws IOException {
        ShopServer server = new ShopServer();
        server.start();
        System.out.println("shop server: " + server.url());
        System.out.println("  app:      -Ddaao.api.url=" + server.url());
        System.out.println("  royalpay: -Ddaao.royalpay.url=" + server.url() + "royalpay/");
        System.out.println("  google:   -Ddaao.google.url=" + server.url() + "google/");
        System.out.println("  credential of the seed's RoyalPay partner: -Ddaao.royalpay.credential=YOUR_CREDENTIAL_CODE");
    }

    public void start() throws IOException {
        System.setProperty("java.awt.headless", "true");   // vcode.php draws without a display
        shop.load();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/api/", this::api);
        http.createContext("/api/royalpay_notify", gateways::payNotify);
        http.createContext("/vcode.php", this::vcode);
        http.createContext("/royalpay/", gateways::royalpay);
        http.createContext("/google/", gateways::geocode);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** Reloads the seed data, dropping every change made since. */
    public void reset() {
        shop.load();
        gateways.reset();
        failing.clear();
    }

    /** Test switch: the next call of this api method (e.g. "getCoupon") fails with 500 服务器错误, as a server that failed once. */
    public void failNext(String method) {
        failing.add(method);
    }

    /** The last SMS code this server "sent" to the phone (also written to its log), or null. */
    public String smsCode(String phone) {
        return shop.issued(phone, "code");
    }

    /** The image code this server asks of the phone (the one vcode.php draws), or null. */
    public String imageCode(String phone) {
        return shop.issued(phone, "captcha");
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void api(HttpExchange ex) throws IOException {
        JsonObject reply;
        String method = ex.getRequestURI().getPath().substring("/api/".length());
        try {
            Map<String, String> params = query(ex);
            String expected = sign(params, System.getProperty("shop.server.secret", "daao-shop-secret"));
            if (!expected.equals(ex.getRequestHeaders().getFirst("authorization"))) {
                throw new Shop.Refused(401, "签名错误");
            }
            if (failing.remove(method)) {
                throw new Shop.Refused(500, "服务器错误");
            }
            reply = Shop.obj("code", 0, "msg", "", "data", shop.call(method, params));
        } catch (Shop.Refused e) {
            log(method + " refused: " + e.code + " " + e.getMessage());
            reply = Shop.obj("code", e.code, "msg", e.getMessage(), "data", new JsonObject());
        } catch (RuntimeException e) {
            log(method + " failed: " + e);
            reply = Shop.obj("code", 500, "msg", "服务器错误", "data", new JsonObject());
        }
        send(ex, 200, reply);
    }

    /** vcode.php?mobile=: the image code issued for that phone, drawn as a PNG; 404 while none is asked for. */
    private void vcode(HttpExchange ex) throws IOException {
        String code = imageCode(query(ex).getOrDefault("mobile", ""));
        if (code == null) {
            send(ex, 404, Shop.obj("code", 404, "msg", "无图形验证码"));
            return;
        }
        BufferedImage image = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 32));
        g.drawString(code, 16, 36);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream out = ex.getResponseBody()) {
            png.writeTo(out);
        }
    }

    /** Query parameters, first value per name, percent-decoded (what the app's interceptor signs). */
    static Map<String, String> query(HttpExchange ex) throws UnsupportedEncodingException {
        Map<String, String> params = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.putIfAbsent(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    /** The app's rule (Oauth.getSign): "k=v" sorted by name, joined with "&", then "&key=" + secret, SHA-256 lowercase hex. */
    static String sign(Map<String, String> params, String secret) {
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder b = new StringBuilder();
        for (String k : keys) {
            b.append(b.length() > 0 ? "&" : "").append(k).append('=').append(params.get(k));
        }
        return sha256(b.append("&key=").append(secret).toString());
    }

    static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", x & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject body(HttpExchange ex) {
        try {
            return new JsonParser().parse(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    static void send(HttpExchange ex, int status, JsonObject reply) throws IOException {
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void log(String line) {
        System.out.println("[shopserver] " + line);
    }
}
