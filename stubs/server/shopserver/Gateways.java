/*
 * Has three handlers. royalpay looks up the partner in the seed, checks the SHA-256 sign of
 * partner code, time, nonce and credential, then checks the price and channel. It keeps one order
 * per partner and partner order id, so a repeated PUT gets the stored order back. payNotify finds
 * that order by partner and RoyalPay id and hands it to Shop.royalpayNotify. geocode answers from
 * the seed's regions. The orders map has its own lock, while reads of the seed lock the Shop.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import static shopserver.Shop.obj;

/**
 * Stands in for the two outside services the app calls besides the shop: the RoyalPay gateway's
 * PUT api/v1.0/gateway/partners/{partner_code}/app_orders/{order_id} (served under royalpay/, RoyalpayManager's base URL
 * daao.royalpay.url) and Google's reverse geocoding maps/api/geocode/json?latlng= (served under google/, GoogleManager's
 * base URL daao.google.url), which answers from the seed's table of Melbourne suburbs; and RoyalPay's notify of a paid
 * order to the shop's api/royalpay_notify.
 */
class Gateways {
    private final Shop shop;
    private final Map<String, JsonObject> royalpayOrders = new HashMap<>();

    Gateways(Shop shop) {
        this.shop = shop;
    }

    void reset() {
        synchronized (royalpayOrders) {
            royalpayOrders.clear();
        }
    }

    void royalpay(HttpExchange ex) throws IOException {
        String[] path = ex.getRequestURI().getPath().split("/");   // "", royalpay, api, v1.0, gateway, partners, {code}, app_orders, {id}
        Map<String, String> q = ShopServer.query(ex);
        if (!"PUT".equals(ex.getRequestMethod()) || path.length != 9 || !"app_orders".equals(path[7])) {
            ShopServer.send(ex, 404, obj("return_code", "NOT_FOUND", "return_msg", "接口不存在"));
            return;
        }
        JsonObject partner;
        synchronized (shop) {
            JsonElement p = shop.seed.getAsJsonObject("royalpay_partners").get(path[6]);
            partner = p == null ? null : p.getAsJsonObject();
        }
        if (partner == null) {
            ShopServer.send(ex, 400, obj("return_code", "INVALID_PARTNER", "return_msg", "商户不存在"));
            return;
        }
        String expected = ShopServer.sha256(path[6] + "&" + q.getOrDefault("time", "") + "&" + q.getOrDefault("nonce_str", "") + "&"
                + partner.get("credential").getAsString());
        if (!expected.equals(q.get("sign"))) {
            ShopServer.send(ex, 401, obj("return_code", "SIGN_ERROR", "return_msg", "签名错误"));
            return;
        }
        JsonObject request = ShopServer.body(ex);
        int price = request.has("price") ? request.get("price").getAsInt() : 0;
        String channel = request.has("channel") ? request.get("channel").getAsString() : "";
        if (price <= 0 || !(channel.equals("Alipay") || channel.equals("Wechat"))) {
            ShopServer.send(ex, 400, obj("return_code", "PARAM_ERROR", "return_msg", "参数错误"));
            return;
        }
        JsonObject order;
        synchronized (royalpayOrders) {
            String key = path[6] + "/" + path[8];
            order = royalpayOrders.get(key);
            if (order == null) {
                String id = path[6] + System.currentTimeMillis() + royalpayOrders.size();
                String desc = request.has("description") ? request.get("description").getAsString() : "";
                String notify = request.has("notify_url") ? request.get("notify_url").getAsString() : "";
                String sdk = "partner=\"" + path[6] + "\"&out_trade_no=\"" + id + "\"&subject=\"" + desc + "\"&total_fee=\""
                        + String.format(Locale.ROOT, "%.2f", price / 100.0) + "\"&currency=\"AUD\"&notify_url=\"" + notify + "\"&channel=\"" + channel + "\"";
                order = obj("return_code", "SUCCESS", "result_code", "SUCCESS", "partner_code", path[6], "full_name", partner.get("full_name"),
                        "partner_name", partner.get("partner_name"), "order_id", id, "partner_order_id", path[8], "total_fee", price, "sdk_params", sdk);
                royalpayOrders.put(key, order);
                ShopServer.log("RoyalPay order " + id + " for " + path[8] + ": " + price + " cents via " + channel);
            }
        }
        ShopServer.send(ex, 200, order);
    }

    /** The shop's api/royalpay_notify, which RoyalPay calls with {partner_code, order_id} once a gateway order is paid. */
    void payNotify(HttpExchange ex) throws IOException {
        JsonObject notice = ShopServer.body(ex);
        String partner = notice.has("partner_code") ? notice.get("partner_code").getAsString() : "";
        String id = notice.has("order_id") ? notice.get("order_id").getAsString() : "";
        JsonObject order = null;
        synchronized (royalpayOrders) {
            for (JsonObject o : royalpayOrders.values()) {
                if (o.get("partner_code").getAsString().equals(partner) && o.get("order_id").getAsString().equals(id)) {
                    order = o;
                }
            }
        }
        if (order == null) {
            ShopServer.send(ex, 404, obj("return_code", "ORDER_NOT_EXISTS", "return_msg", "订单不存在"));
            return;
        }
        try {
            shop.royalpayNotify(order.get("partner_order_id").getAsString(), id, order.get("total_fee").getAsInt());
            ShopServer.log("RoyalPay notify: " + id + " paid");
            ShopServer.send(ex, 200, obj("return_code", "SUCCESS"));
        } catch (Shop.Refused e) {
            ShopServer.send(ex, 400, obj("return_code", "FAIL", "return_msg", e.getMessage()));
        }
    }

    void geocode(HttpExchange ex) throws IOException {
        Map<String, String> q = ShopServer.query(ex);
        if (!ex.getRequestURI().getPath().equals("/google/maps/api/geocode/json")) {
            ShopServer.send(ex, 404, obj("status", "NOT_FOUND", "results", new JsonArray()));
            return;
        }
        if (q.getOrDefault("key", "").isEmpty()) {
            ShopServer.send(ex, 200, obj("status", "REQUEST_DENIED", "results", new JsonArray()));
            return;
        }
        double lat, lng;
        try {
            String[] ll = q.getOrDefault("latlng", "").split(",");
            lat = Double.parseDouble(ll[0].trim());
            lng = Double.parseDouble(ll[1].trim());
        } catch (RuntimeException e) {
            ShopServer.send(ex, 200, obj("status", "INVALID_REQUEST", "results", new JsonArray()));
            return;
        }
        // Unlike Google, which geocodes any point, this only knows the seed's suburbs: the nearest
        // one under 8 km wins, every result is placed in Victoria, Australia, and the location
        // given back is the point asked for, not the suburb's.
        JsonObject nearest = null;
        double best = 8.0;   // km: farther than this from every suburb of the table gives no result
        synchronized (shop) {
            for (JsonElement e : shop.seed.getAsJsonArray("regions")) {
                JsonObject r = e.getAsJsonObject();
                double d = km(lat, lng, r.get("lat").getAsDouble(), r.get("lng").getAsDouble());
                if (d < best) {
                    best = d;
                    nearest = r;
                }
            }
        }
        JsonArray results = new JsonArray();
        if (nearest != null) {
            String name = nearest.get("region_name").getAsString();
            String postcode = nearest.get("postcode").getAsString();
            JsonArray components = new JsonArray();
            components.add(component(name, name, "locality", "political"));
            components.add(component("Victoria", "VIC", "administrative_area_level_1", "political"));
            components.add(component("Australia", "AU", "country", "political"));
            components.add(component(postcode, postcode, "postal_code"));
            results.add(obj("formatted_address", name + " VIC " + postcode + ", Australia", "address_components", components,
                    "geometry", obj("location", obj("lat", lat, "lng", lng))));
        }
        ShopServer.send(ex, 200, obj("status", nearest == null ? "ZERO_RESULTS" : "OK", "results", results));
    }

    private static JsonObject component(String longName, String shortName, String... types) {
        JsonArray t = new JsonArray();
        for (String type : types) {
            t.add(type);
        }
        return obj("long_name", longName, "short_name", shortName, "types", t);
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
