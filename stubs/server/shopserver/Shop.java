/*
 * Keeps every list as the seed's own JsonObject rows, so calls edit them in place and later calls
 * see the change; load must run first, and it rereads the seed to reset everything. Seed values
 * written as now+Nd, now-Nh or now+Nm become epoch seconds at load. All synchronized methods share
 * the Shop's lock, which Gateways also takes to read the seed. New users, cart lines, addresses,
 * orders and coupons take their ids from one counter that starts at 100.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Stands in for the shop's server behind the app's ApiService (api/&lt;method&gt;): the state (users, goods, carts,
 * addresses, orders, coupons, ...) lives in memory, loaded from /shopserver/seed.json, and each call does its work on it.
 * Every answer is the "data" of the envelope; a refused call throws Refused (non-zero code, Chinese message).
 */
class Shop {
    static final int PAGE_SIZE = 10;
    static final int SMS_WAIT = 60;
    private static final ZoneId ZONE = ZoneId.of("Australia/Melbourne");
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }

        Refused(String msg) {
            this(1, msg);
        }
    }

    JsonObject seed;
    private JsonObject config;
    private List<JsonObject> users, categories, goods, banners, areas, regions, addresses, cart, collections, coupons, orders, deliveries;
    private final Map<Integer, Integer> booked = new HashMap<>();   // date_id -> orders booked in that slot
    private final Map<String, Integer> courierStep = new HashMap<>();
    private final Map<String, JsonObject> sms = new HashMap<>();    // phone -> {code, type, time, captcha}
    private final SecureRandom random = new SecureRandom();
    private int nextId;

    synchronized void load() {
        seed = new JsonParser().parse(new InputStreamReader(Shop.class.getResourceAsStream("/shopserver/seed.json"), StandardCharsets.UTF_8))
                .getAsJsonObject();
        resolveTimes(seed, now());
        config = seed.getAsJsonObject("config");
        users = list("users");
        categories = withDefaults(list("categories"), seed.getAsJsonObject("category_defaults"), "cat_id");
        goods = withDefaults(list("goods"), seed.getAsJsonObject("goods_defaults"), "goods_id");
        banners = list("banners");
        areas = list("shipping_areas");
        regions = list("regions");
        addresses = list("addresses");
        cart = list("cart");
        collections = list("collections");
        coupons = list("coupons");
        orders = list("orders");
        deliveries = list("deliveries");
        booked.clear();
        courierStep.clear();
        sms.clear();
        nextId = 100;
        for (JsonElement b : seed.getAsJsonObject("shipping_time").getAsJsonArray("booked")) {
            JsonObject o = b.getAsJsonObject();
            booked.merge(dateId(i(o, "day"), i(o, "slot")), i(o, "count"), Integer::sum);
        }
    }

    /** What was last issued to this phone under key: the SMS "code" or the pending image "captcha"; null when none. */
    synchronized String issued(String phone, String key) {
        JsonObject sent = sms.get(phone);
        return sent == null || !sent.has(key) ? null : sent.get(key).getAsString();
    }

    synchronized JsonObject call(String method, Map<String, String> p) {
        switch (method) {
            case "get_token":
                return obj("token", UUID.randomUUID().toString().replace("-", ""));
            case "appConfig":
                return obj("timespan", now(), "config", config);
            case "getBanner": {
                JsonArray list = new JsonArray();
                for (JsonObject b : banners) {
                    JsonObject o = b.deepCopy();
                    JsonObject g = find(goods, "goods_id", i(b, "goods_id"));
                    o.add("goods", g != null ? g : obj("goods_id", 0));
                    list.add(o);
                }
                return obj("banners", list);
            }
            case "getCategory":
                return obj("categorylist", array(categories.stream().filter(c -> i(c, "is_show") == 1)));
            case "shopping_area": {
                JsonArray r = new JsonArray();
                for (JsonObject region : regions) {
                    r.add(obj("region_id", i(region, "region_id"), "region_name", s(region, "region_name"), "shipping_area_id", i(region, "shipping_area_id")));
                }
                return obj("shopping_area", array(areas.stream()), "region", r);
            }
            case "getGoods":
                return getGoods(num(p, "page"), num(p, "category"), num(p, "sort_type"), str(p, "search"));
            case "goods_detail":
                return obj("goodsinfo", goods(num(p, "goods_id")));
            case "goods_list_by_catid": {
                Set<Integer> cats = subtree(num(p, "cat_id"));
                List<JsonObject> bySales = goods.stream().filter(g -> onSale(g) && cats.contains(i(g, "cat_id"))).collect(Collectors.toList());
                bySales.sort(Comparator.comparingInt((JsonObject g) -> i(g, "sales")).reversed());
                List<JsonObject> look = new ArrayList<>(bySales);
                look.sort(Comparator.comparingInt((JsonObject g) -> i(g, "goods_id")).reversed());
                return obj("buy", array(bySales.stream().limit(6)), "look", array(look.stream().limit(6)));
            }
            case "send_sms":
                return sendSms(str(p, "type"), str(p, "mobile"), str(p, "image_code"));
            case "register":
                return register(p);
            case "login":
                return login(str(p, "username"), str(p, "password"), str(p, "loginfrom"), str(p, "unionid"));
            case "login_register": {
                if (num(p, "flag") == -1) {
                    return login(str(p, "mobile"), str(p, "code"), "normal", "");
                }
                String mobile = str(p, "mobile");
                useSms(mobile, "2", str(p, "code"));
                JsonObject u = find(users, "mobile", mobile);
                if (u == null) {
                    u = newUser(mobile, "", "", str(p, "fid"));
                }
                return obj("userinfo", memberInfo(u));
            }
            case "update_user_password": {
                String mobile = str(p, "mobile");
                JsonObject u = find(users, "mobile", mobile);
                if (u == null) {
                    throw new Refused("该手机号未注册");
                }
                if (str(p, "password").length() < 6) {
                    throw new Refused("密码不能少于6位");
                }
                useSms(mobile, "3", str(p, "code"));
                u.addProperty("password", str(p, "password"));
                return obj("userinfo", memberInfo(u));
            }
            case "get_user_basic": {
                JsonObject u = user(p);
                return obj("userinfo", obj("user_id", i(u, "user_id"), "nick_name", s(u, "nickname"), "userheader", s(u, "userheader"),
                        "mobile_phone", s(u, "mobile"), "is_black", s(u, "is_black")));
            }
            case "phone_confirm": {
                JsonObject u = user(p);
                String mobile = str(p, "mobile");
                JsonObject result = sendCode(mobile, "cod", "");
                u.addProperty("cod_phone", mobile);
                return result;
            }
            case "check_code": {
                JsonObject u = user(p);
                useSms(s(u, "cod_phone"), "cod", str(p, "code"));
                u.addProperty("cod_verified", true);
                return obj("needImgCode", 0, "keeptime", 0);
            }
            case "getCartList":
                return cartResult(i(user(p), "user_id"));
            case "addToCartOne":
            case "addToCart":
                return addToCart(i(user(p), "user_id"), num(p, "goods_id"), num(p, "num"), method.equals("addToCartOne"));
            case "cart_goods_sel":
                return cartSel(i(user(p), "user_id"), num(p, "goods_id"), num(p, "sel_state"));
            case "collection_add": {
                int uid = i(user(p), "user_id");
                int gid = i(goods(num(p, "goods_id")), "goods_id");
                JsonObject c = collection(uid, gid);
                if (c == null) {
                    c = obj("collection_id", ++nextId, "user_id", uid, "goods_id", gid);
                    collections.add(c);
                }
                return obj("collection_id", i(c, "collection_id"));
            }
            case "collection_check": {
                JsonObject c = collection(i(user(p), "user_id"), num(p, "goods_id"));
                return obj("collection_id", c == null ? 0 : i(c, "collection_id"));
            }
            case "collection_delete": {
                int uid = i(user(p), "user_id");
                if (!collections.removeIf(c -> i(c, "user_id") == uid && i(c, "collection_id") == num(p, "collection_id"))) {
                    throw new Refused("收藏不存在");
                }
                return obj("collection_id", 0);
            }
            case "collection_list": {
                int uid = i(user(p), "user_id");
                List<JsonObject> list = new ArrayList<>();
                for (int k = collections.size() - 1; k >= 0; k--) {
                    JsonObject c = collections.get(k);
                    JsonObject g = find(goods, "goods_id", i(c, "goods_id"));
                    if (i(c, "user_id") == uid && g != null) {
                        list.add(obj("collection_id", i(c, "collection_id"), "goods_id", i(g, "goods_id"), "goods_name", s(g, "goods_name"),
                                "goods_thumb", s(g, "goods_thumb"), "shop_price", price(g)));
                    }
                }
                return page(list, num(p, "page"));
            }
            case "user_address":
                return addressResult(user(p));
            case "set_default_address": {
                JsonObject u = user(p);
                u.addProperty("default_address_id", i(owned(u, addresses, "address_id", num(p, "address_id"), "地址不存在"), "address_id"));
                return addressResult(u);
            }
            case "user_address_delete": {
                JsonObject u = user(p);
                JsonObject a = owned(u, addresses, "address_id", num(p, "address_id"), "地址不存在");
                if (i(a, "address_id") == i(u, "default_address_id")) {
                    throw new Refused("默认地址不能删除");
                }
                addresses.remove(a);
                return addressResult(u);
            }
            case "user_address_edit":
                return addressEdit(user(p), p);
            case "shipping_time":
                return shippingTime(user(p));
            case "order_add":
                return orderAdd(user(p), p);
            case "order_list":
            case "order_list2": {
                int uid = i(user(p), "user_id");
                List<JsonObject> list = orders.stream().filter(o -> i(o, "user_id") == uid)
                        .sorted(Comparator.comparingLong((JsonObject o) -> o.get("add_time").getAsLong()).reversed()).collect(Collectors.toList());
                return page(list, num(p, "page"));
            }
            case "order_delete": {
                JsonObject o = owned(user(p), orders, "order_id", num(p, "order_id"), "订单不存在");
                if (i(o, "shipping_status") == 1) {
                    throw new Refused("配送中的订单不能删除");
                }
                if (unpaidOnline(o)) {
                    cancel(o);
                }
                orders.remove(o);
                return obj("order", o);
            }
            case "affirm_received": {
                JsonObject o = owned(user(p), orders, "order_id", num(p, "order_id"), "订单不存在");
                if (!"1".equals(s(o, "order_status")) || (i(o, "shipping_status") != 1 && i(o, "shipping_status") != 3)) {
                    throw new Refused("订单尚未发货，不能确认收货");
                }
                o.addProperty("shipping_status", 2);
                return obj("order", o);
            }
            case "pay_cancel": {
                JsonObject o = owned(user(p), orders, "order_sn", str(p, "order_sn"), "订单不存在");
                if (!unpaidOnline(o)) {
                    throw new Refused("该订单不能取消");
                }
                cancel(o);
                return obj("order", o);
            }
            // Unlike a real shop server, these mark the order paid from the PayPal payment id or
            // the Stripe token alone: no charge is made with Stripe, PayPal is not asked, and any
            // non-empty value is accepted.
            case "payment_paypal":
                return pay(user(p), str(p, "order_sn"), 5, str(p, "payment_id"));
            case "stripe":
                return pay(user(p), str(p, "order_sn"), 6, str(p, "token"));
            case "getCoupon": {
                JsonObject u = user(p);
                int uid = i(u, "user_id");
                List<JsonObject> list = new ArrayList<>();
                for (int k = coupons.size() - 1; k >= 0; k--) {
                    JsonObject c = coupons.get(k);
                    if (i(c, "user_id") == uid && "0".equals(s(c, "used"))) {
                        list.add(withLabels(c));
                    }
                }
                JsonObject r = page(list, num(p, "page"));
                r.addProperty("is_first_order", placedOrders(uid) == 0 ? 1 : 0);
                return r;
            }
            case "new_coupon_enable": {
                JsonObject u = user(p);
                boolean on = "1".equals(s(config, "first_coupon")) && !u.has("first_coupon_id") && placedOrders(i(u, "user_id")) == 0;
                return obj("first_order_coupon_enable", on ? 1 : 0);
            }
            case "sendFirstOrderCoupon": {
                JsonObject u = user(p);
                if (u.has("first_coupon_id") || placedOrders(i(u, "user_id")) > 0) {
                    throw new Refused("您已领取过首单优惠券");
                }
                float money = Float.parseFloat(s(config, "first_coupon_money"));
                JsonObject c = obj("id", String.valueOf(++nextId), "coupon_id", "first", "user_id", i(u, "user_id"), "name", "首单优惠券",
                        "amount", money, "min_amount", 0, "cat_type", "0", "cat_ids", new JsonArray(), "special_goods", "1", "mobile", "",
                        "used", "0", "create_time", now(), "begin_time", now(), "end_time", now() + 30 * 86400, "first_order", 1, "min_share_price", 0);
                coupons.add(c);
                u.addProperty("first_coupon_id", nextId);
                return obj("coupon_id", nextId);
            }
            case "get_promotion_info": {
                user(p);
                String text = str(p, "address");
                for (JsonObject region : regions) {
                    if (!text.isEmpty() && text.contains(s(region, "region_name"))) {
                        for (JsonElement e : seed.getAsJsonArray("promotions")) {
                            if (i(e.getAsJsonObject(), "shipping_area_id") == i(region, "shipping_area_id")) {
                                return e.getAsJsonObject();
                            }
                        }
                    }
                }
                return obj("promotion_id", 0, "promotion_image", "", "promotion_text", "", "promotion_value", "", "promotion_2_text", "",
                        "promotion_2_value", "");
            }
            case "getDeliveryLocation": {
                JsonObject d = find(deliveries, "delivery_id", str(p, "delivery_id"));
                JsonObject o = find(orders, "delivery_id", str(p, "delivery_id"));
                if (d == null || o == null || i(o, "shipping_status") != 1) {
                    throw new Refused("配送单不存在或已送达");
                }
                JsonArray route = d.getAsJsonArray("route");
                // No courier is tracked. Each call moves one point further along the seed's fixed
                // route and then stays on its last point: the first call gives point 0, the second
                // point 1, and so on.
                int step = courierStep.merge(s(d, "delivery_id"), 1, Integer::sum) - 1;
                JsonArray at = route.get(Math.min(step, route.size() - 1)).getAsJsonArray();
                JsonArray fence = new JsonArray();
                for (JsonElement e : d.getAsJsonArray("fence")) {
                    fence.add(obj("latitude", e.getAsJsonArray().get(0).getAsString(), "longitude", e.getAsJsonArray().get(1).getAsString()));
                }
                return obj("latitude", at.get(0).getAsDouble(), "longitude", at.get(1).getAsDouble(), "fence", fence);
            }
            default:
                throw new Refused(404, "接口不存在");
        }
    }

    // ---------------------------------------------------------------- goods

    private JsonObject getGoods(int page, int category, int sort, String search) {
        Set<Integer> cats = category > 0 ? subtree(category) : null;
        String key = search.trim().toLowerCase();
        List<JsonObject> list = goods.stream().filter(g -> onSale(g) && (cats == null || cats.contains(i(g, "cat_id")))
                && (key.isEmpty() || s(g, "goods_name").toLowerCase().contains(key))).collect(Collectors.toList());
        if (sort == 1) {
            list.sort(Comparator.comparingInt((JsonObject g) -> i(g, "sales")).reversed());
        } else if (sort == 2) {
            list.sort(Comparator.comparingDouble((JsonObject g) -> price(g)).reversed());
        } else if (sort == 3) {
            list.sort(Comparator.comparingDouble(this::price));
        }
        return page(list, page);
    }

    private Set<Integer> subtree(int catId) {
        Set<Integer> set = new HashSet<>();
        set.add(catId);
        for (boolean grew = true; grew; ) {
            grew = false;
            for (JsonObject c : categories) {
                if (set.contains(i(c, "parent_id")) && set.add(i(c, "cat_id"))) {
                    grew = true;
                }
            }
        }
        return set;
    }

    private JsonObject goods(int goodsId) {
        JsonObject g = find(goods, "goods_id", goodsId);
        if (g == null) {
            throw new Refused("商品不存在");
        }
        return g;
    }

    private boolean onSale(JsonObject g) {
        return i(g, "is_on_sale") == 1;
    }

    private boolean promoting(JsonObject g) {
        long now = now();
        return i(g, "is_promote") == 1 && i(g, "promote_start_date") <= now && now <= i(g, "promote_end_date");
    }

    private float price(JsonObject g) {
        return promoting(g) ? f(g, "promote_price") : f(g, "shop_price");
    }

    // ---------------------------------------------------------------- users and SMS

    private JsonObject sendSms(String type, String mobile, String imageCode) {
        if (!"2".equals(type) && !"3".equals(type)) {
            throw new Refused("短信类型错误");
        }
        if ("3".equals(type) && find(users, "mobile", mobile) == null) {
            throw new Refused("该手机号未注册");
        }
        return sendCode(mobile, type, imageCode);
    }

    /** Sends a code to the phone; a second request inside the wait needs the image captcha (kept and logged as well). */
    private JsonObject sendCode(String mobile, String type, String imageCode) {
        if (!mobile.matches("04\\d{8}|1\\d{10}")) {
            throw new Refused("手机号格式不正确");
        }
        JsonObject last = sms.get(mobile);
        if (last != null && now() - last.get("time").getAsLong() < SMS_WAIT) {
            if (imageCode.isEmpty() || !last.has("captcha")) {
                String captcha = digits(4);
                last.addProperty("captcha", captcha);
                ShopServer.log("image captcha for " + mobile + ": " + captcha);
                return obj("needImgCode", 1, "keeptime", 0);
            }
            if (!imageCode.equalsIgnoreCase(s(last, "captcha"))) {
                last.remove("captcha");
                throw new Refused("图形验证码错误");
            }
        }
        // Unlike a real server, nothing is sent to the phone. The SMS code, like the image captcha
        // above, only goes to the log and can be read back through issued.
        String code = digits(6);
        sms.put(mobile, obj("code", code, "type", type, "time", now()));
        ShopServer.log("SMS to " + mobile + " (type " + type + "): 验证码 " + code);
        return obj("needImgCode", 0, "keeptime", SMS_WAIT);
    }

    /** Checks and uses up the code last sent to the phone for this purpose; it is good for 10 minutes. */
    private void useSms(String mobile, String type, String code) {
        JsonObject sent = sms.get(mobile);
        if (sent == null || !sent.has("code") || sent.has("used") || !type.equals(s(sent, "type")) || !s(sent, "code").equals(code)
                || now() - sent.get("time").getAsLong() > 600) {
            throw new Refused("验证码错误或已过期");
        }
        sent.addProperty("used", true);
    }

    private JsonObject register(Map<String, String> p) {
        String mobile = str(p, "mobile");
        String from = str(p, "loginfrom");
        JsonObject u = find(users, "mobile", mobile);
        if ("wechat".equals(from)) {
            if (str(p, "unionid").isEmpty()) {
                throw new Refused("微信授权信息缺失");
            }
            useSms(mobile, "2", str(p, "code"));
            if (u == null) {
                u = newUser(mobile, "", str(p, "invite_code"), referrer(p));
            }
            u.addProperty("unionid", str(p, "unionid"));
            u.addProperty("open_id", str(p, "open_id"));
            return obj("userinfo", memberInfo(u));
        }
        if (u != null) {
            throw new Refused("该手机号已注册");
        }
        if (str(p, "password").length() < 6) {
            throw new Refused("密码不能少于6位");
        }
        useSms(mobile, "2", str(p, "code"));
        return obj("userinfo", memberInfo(newUser(mobile, str(p, "password"), str(p, "invite_code"), referrer(p))));
    }

    private String referrer(Map<String, String> p) {
        try {
            return new String(Base64.getMimeDecoder().decode(str(p, "referrer")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return str(p, "referrer");
        }
    }

    private JsonObject newUser(String mobile, String password, String inviteCode, String referrer) {
        JsonObject u = obj("user_id", ++nextId, "mobile", mobile, "password", password, "nickname", mobile.substring(0, 3) + "****"
                + mobile.substring(mobile.length() - 3), "userheader", "", "is_black", "0", "unionid", "", "default_address_id", 0,
                "invite_code", inviteCode, "referrer", referrer);
        users.add(u);
        return u;
    }

    private JsonObject login(String username, String password, String from, String unionid) {
        JsonObject u;
        if ("wechat".equals(from)) {
            u = unionid.isEmpty() ? null : find(users, "unionid", unionid);
            if (u == null) {
                throw new Refused(3, "该微信尚未绑定手机号");
            }
        } else {
            u = find(users, "mobile", username);
            if (u == null || password.isEmpty() || !password.equals(s(u, "password"))) {
                throw new Refused("用户名或密码错误");
            }
        }
        return obj("userinfo", memberInfo(u));
    }

    private JsonObject memberInfo(JsonObject u) {
        return obj("user_id", i(u, "user_id"), "nickname", s(u, "nickname"), "userheader", s(u, "userheader"),
                "shopping_cart_item_count", cartCount(i(u, "user_id")), "is_black", s(u, "is_black"));
    }

    private JsonObject user(Map<String, String> p) {
        JsonObject u = find(users, "user_id", num(p, "user_id"));
        if (u == null) {
            throw new Refused(2, "用户不存在，请重新登录");
        }
        return u;
    }

    // ---------------------------------------------------------------- cart

    private List<JsonObject> lines(int uid) {
        return cart.stream().filter(c -> i(c, "user_id") == uid).collect(Collectors.toList());
    }

    private int cartCount(int uid) {
        return lines(uid).stream().mapToInt(c -> i(c, "buy_number")).sum();
    }

    private JsonObject cartResult(int uid) {
        JsonArray list = new JsonArray();
        for (JsonObject c : lines(uid)) {
            JsonObject line = find(goods, "goods_id", i(c, "goods_id")).deepCopy();
            line.addProperty("rec_id", i(c, "rec_id"));
            line.addProperty("buy_number", i(c, "buy_number"));
            line.addProperty("sel_state", i(c, "sel_state"));
            list.add(line);
        }
        return obj("cartlist", list, "number", cartCount(uid));
    }

    private JsonObject addToCart(int uid, int goodsId, int num, boolean add) {
        JsonObject g = goods(goodsId);
        JsonObject line = cart.stream().filter(c -> i(c, "user_id") == uid && i(c, "goods_id") == goodsId).findFirst().orElse(null);
        int quantity = (add && line != null ? i(line, "buy_number") : 0) + num;
        if (quantity <= 0 || (!add && num == 0)) {
            if (line != null) {
                cart.remove(line);
            }
            return cartResult(uid);
        }
        if (!onSale(g) || i(g, "is_alone_sale") != 1) {
            throw new Refused("该商品已下架");
        }
        if (quantity > i(g, "goods_number")) {
            throw new Refused("库存不足，仅剩" + i(g, "goods_number") + "件");
        }
        if (line == null) {
            cart.add(obj("rec_id", ++nextId, "user_id", uid, "goods_id", goodsId, "buy_number", quantity, "sel_state", 1));
        } else {
            line.addProperty("buy_number", quantity);
        }
        return cartResult(uid);
    }

    /** sel_state 0/1 switches the line of this goods off/on; 2 switches every line off, 3 every line on. */
    private JsonObject cartSel(int uid, int goodsId, int selState) {
        if (selState == 2 || selState == 3) {
            for (JsonObject c : lines(uid)) {
                c.addProperty("sel_state", selState == 3 ? 1 : 0);
            }
            return obj("sel_state", selState == 3 ? 1 : 0);
        }
        if (selState != 0 && selState != 1) {
            throw new Refused(400, "参数错误");
        }
        JsonObject line = lines(uid).stream().filter(c -> i(c, "goods_id") == goodsId).findFirst()
                .orElseThrow(() -> new Refused("购物车中没有该商品"));
        line.addProperty("sel_state", selState);
        return obj("sel_state", selState);
    }

    private JsonObject collection(int uid, int goodsId) {
        return collections.stream().filter(c -> i(c, "user_id") == uid && i(c, "goods_id") == goodsId).findFirst().orElse(null);
    }

    // ---------------------------------------------------------------- addresses and delivery times

    private JsonObject addressResult(JsonObject u) {
        int uid = i(u, "user_id");
        return obj("default_id", i(u, "default_address_id"), "address", array(addresses.stream().filter(a -> i(a, "user_id") == uid)));
    }

    private JsonObject addressEdit(JsonObject u, Map<String, String> p) {
        if (str(p, "consignee").trim().isEmpty()) {
            throw new Refused("请填写收货人");
        }
        if (str(p, "tel").trim().isEmpty()) {
            throw new Refused("请填写联系电话");
        }
        if (str(p, "address").trim().isEmpty()) {
            throw new Refused("请填写详细地址");
        }
        JsonObject a;
        if (num(p, "address_id") == 0) {
            a = obj("address_id", ++nextId, "user_id", i(u, "user_id"));
            addresses.add(a);
            if (i(u, "default_address_id") == 0) {
                u.addProperty("default_address_id", nextId);
            }
        } else {
            a = owned(u, addresses, "address_id", num(p, "address_id"), "地址不存在");
        }
        for (String k : new String[]{"consignee", "tel", "email", "address", "address_note", "district", "zipcode"}) {
            a.addProperty(k, str(p, k));
        }
        a.addProperty("latitude", Double.parseDouble(p.getOrDefault("latitude", "0")));
        a.addProperty("longitude", Double.parseDouble(p.getOrDefault("longitude", "0")));
        return obj("address", a);
    }

    private JsonObject defaultRegion(JsonObject u) {
        JsonObject a = find(addresses, "address_id", i(u, "default_address_id"));
        JsonObject r = a == null ? null : find(regions, "region_name", s(a, "district"));
        return r == null || i(r, "shipping_area_id") <= 0 ? null : r;
    }

    /** date_id = yyyyMMdd * 10 + slot, for day 0 = tomorrow. */
    private int dateId(int day, int slot) {
        return Integer.parseInt(LocalDate.now(ZONE).plusDays(day + 1).format(DateTimeFormatter.BASIC_ISO_DATE)) * 10 + slot;
    }

    private JsonObject shippingTime(JsonObject u) {
        JsonArray days = new JsonArray();
        JsonObject region = defaultRegion(u);
        if (region == null) {
            return obj("shipping_time", days);
        }
        JsonObject st = seed.getAsJsonObject("shipping_time");
        JsonArray slots = st.getAsJsonArray("slots");
        for (int d = 0; d < i(st, "days"); d++) {
            LocalDate date = LocalDate.now(ZONE).plusDays(d + 1);
            JsonArray daySlots = new JsonArray();
            for (int k = 0; k < slots.size(); k++) {
                daySlots.add(slot(d, k));
            }
            days.add(obj("week_day", date.toString(), "week_day_text", WEEK[date.getDayOfWeek().getValue() - 1] + " " + date.getMonthValue() + "/"
                    + date.getDayOfMonth(), "region_id", String.valueOf(i(region, "region_id")), "config", daySlots));
        }
        return obj("shipping_time", days);
    }

    private JsonObject slot(int day, int k) {
        JsonObject st = seed.getAsJsonObject("shipping_time");
        JsonObject sl = st.getAsJsonArray("slots").get(k).getAsJsonObject();
        int dateId = dateId(day, k);
        boolean full = booked.getOrDefault(dateId, 0) >= i(sl, "capacity");
        String remark = full ? "已约满" : "";
        int enable = 1;
        for (JsonElement e : st.getAsJsonArray("closed")) {
            if (i(e.getAsJsonObject(), "day") == day && i(e.getAsJsonObject(), "slot") == k) {
                enable = 0;
                remark = s(e.getAsJsonObject(), "remark");
            }
        }
        return obj("time", s(sl, "time"), "isfull", full ? 1 : 0, "enable", enable, "remark", remark, "date_id", dateId,
                "menu_title", s(st, "menu_title"), "menu_items", st.getAsJsonArray("menu_items"));
    }

    private JsonObject slotOf(int dateId) {
        JsonObject st = seed.getAsJsonObject("shipping_time");
        for (int d = 0; d < i(st, "days"); d++) {
            for (int k = 0; k < st.getAsJsonArray("slots").size(); k++) {
                if (dateId(d, k) == dateId) {
                    return slot(d, k);
                }
            }
        }
        throw new Refused("请选择配送时间");
    }

    // ---------------------------------------------------------------- orders, payments, coupons

    private JsonObject orderAdd(JsonObject u, Map<String, String> p) {
        int uid = i(u, "user_id");
        Set<String> recIds = new HashSet<>();
        for (String r : str(p, "rec_ids").split(",")) {
            if (!r.trim().isEmpty()) {
                recIds.add(r.trim());
            }
        }
        List<JsonObject> lines = lines(uid).stream().filter(c -> recIds.contains(String.valueOf(i(c, "rec_id"))) && i(c, "sel_state") == 1)
                .collect(Collectors.toList());
        if (lines.isEmpty()) {
            throw new Refused("请选择要结算的商品");
        }
        if (lines.size() != recIds.size()) {
            throw new Refused("购物车已变化，请刷新后再试");
        }
        JsonObject address = find(addresses, "address_id", i(u, "default_address_id"));
        JsonObject region = defaultRegion(u);
        if (address == null) {
            throw new Refused("请先填写收货地址");
        }
        if (region == null) {
            throw new Refused("该地址不在配送范围内");
        }
        int payment = num(p, "payment_code");
        if (payment < 4 || payment > 7) {
            throw new Refused("请选择支付方式");
        }
        if (payment == 4) {
            if (i(find(areas, "shipping_area_id", i(region, "shipping_area_id")), "support_cod") != 1) {
                throw new Refused("该地区不支持货到付款");
            }
            if (!u.has("cod_verified")) {
                throw new Refused("请先验证手机号");
            }
        }
        JsonObject slot = slotOf(num(p, "date_id"));
        if (i(slot, "enable") == 0) {
            throw new Refused(s(slot, "remark").isEmpty() ? "该时段不可预约" : s(slot, "remark"));
        }
        if (i(slot, "isfull") == 1) {
            throw new Refused("该时段已约满，请选择其他时间");
        }
        int menuId = num(p, "menu_id");
        if (menuId != 0 && find(listOf(slot.getAsJsonArray("menu_items")), "id", menuId) == null) {
            throw new Refused("配送方式无效");
        }
        float goodsAmount = 0;
        JsonArray items = new JsonArray();
        for (JsonObject c : lines) {
            JsonObject g = find(goods, "goods_id", i(c, "goods_id"));
            if (!onSale(g) || i(g, "is_alone_sale") != 1) {
                throw new Refused(s(g, "goods_name") + " 已下架");
            }
            if (i(c, "buy_number") > i(g, "goods_number")) {
                throw new Refused(s(g, "goods_name") + " 库存不足");
            }
            goodsAmount += price(g) * i(c, "buy_number");
            items.add(obj("goods_id", i(g, "goods_id"), "goods_name", s(g, "goods_name"), "buy_number", i(c, "buy_number"), "price", price(g)));
        }
        if (Math.abs(goodsAmount - parse(str(p, "goods_amount"))) > 0.011) {
            throw new Refused("商品价格有变动，请刷新购物车");
        }
        float shipping = parse(str(p, "shipping_fee"));
        if (shipping < 0) {
            throw new Refused(400, "参数错误");
        }
        JsonObject coupon = null;
        String couponId = p.getOrDefault("coupon_id", "0");
        if (!couponId.isEmpty() && !"0".equals(couponId)) {
            coupon = coupons.stream().filter(c -> couponId.equals(s(c, "id")) && i(c, "user_id") == uid).findFirst()
                    .orElseThrow(() -> new Refused("优惠券不存在"));
            checkCoupon(coupon, lines, address);
        }
        float amount = Math.max(0, goodsAmount + shipping - (coupon == null ? 0 : f(coupon, "amount")));
        int orderId = ++nextId;
        String sn = LocalDate.now(ZONE).format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%06d", orderId);
        boolean cod = payment == 4;
        JsonObject order = obj("order_id", orderId, "order_sn", sn, "user_id", uid, "order_amount", money(amount), "goods_amount", money(goodsAmount),
                "shipping_fee", money(shipping), "return_price", amount >= f(config, "lowest_order_price") ? s(config, "save_money") : "0",
                "order_status", cod ? "1" : "0", "shipping_status", cod ? 5 : 0, "pay_id", payment, "pay_status", 0, "delivery_id", "",
                "address_id", i(address, "address_id"), "latitude", address.get("latitude"), "longitude", address.get("longitude"),
                "add_time", now(), "coupon_id", couponId, "date_id", num(p, "date_id"), "shipping_time", str(p, "shipping_time"),
                "menu_id", menuId, "goods", items);
        for (JsonObject c : lines) {
            JsonObject g = find(goods, "goods_id", i(c, "goods_id"));
            g.addProperty("goods_number", i(g, "goods_number") - i(c, "buy_number"));
            g.addProperty("sales", i(g, "sales") + i(c, "buy_number"));
        }
        cart.removeAll(lines);
        if (coupon != null) {
            coupon.addProperty("used", "1");
        }
        booked.merge(num(p, "date_id"), 1, Integer::sum);
        u.remove("cod_verified");
        orders.add(order);
        return obj("order", order);
    }

    private void checkCoupon(JsonObject c, List<JsonObject> lines, JsonObject address) {
        long now = now();
        if (!"0".equals(s(c, "used"))) {
            throw new Refused("优惠券已使用");
        }
        if (now < c.get("begin_time").getAsLong() || now > c.get("end_time").getAsLong()) {
            throw new Refused("优惠券不在有效期内");
        }
        if (!s(c, "mobile").isEmpty() && !s(c, "mobile").equals(s(address, "tel"))) {
            throw new Refused("该优惠券仅限手机号" + s(c, "mobile") + "使用");
        }
        if (i(c, "first_order") == 1 && placedOrders(i(c, "user_id")) > 0) {
            throw new Refused("该优惠券仅限首单使用");
        }
        Set<Integer> cats = new HashSet<>();
        for (JsonElement e : c.getAsJsonArray("cat_ids")) {
            cats.addAll(subtree(e.getAsInt()));
        }
        float eligible = 0;
        for (JsonObject line : lines) {
            JsonObject g = find(goods, "goods_id", i(line, "goods_id"));
            boolean inCats = cats.contains(i(g, "cat_id"));
            boolean catOk = "1".equals(s(c, "cat_type")) ? inCats : !"2".equals(s(c, "cat_type")) || !inCats;
            boolean specialOk = !"0".equals(s(c, "special_goods")) || (!promoting(g) && i(g, "is_fixed_point") != 1);
            if (catOk && specialOk) {
                eligible += price(g) * i(line, "buy_number");
            }
        }
        if (eligible <= 0 || eligible + 0.001 < f(c, "min_amount")) {
            throw new Refused("订单金额未满足优惠券使用条件");
        }
    }

    private JsonObject withLabels(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.addProperty("label_min", f(c, "min_amount") > 0 ? "满$" + money(f(c, "min_amount")) + "可用" : "无门槛");
        o.addProperty("label_user", s(c, "mobile").isEmpty() ? (i(c, "first_order") == 1 ? "限首单使用" : "全部用户") : "限" + s(c, "mobile") + "使用");
        o.addProperty("label_time", "有效期至" + java.time.Instant.ofEpochSecond(c.get("end_time").getAsLong()).atZone(ZONE).toLocalDate());
        o.addProperty("label_category", "0".equals(s(c, "cat_type")) ? "全品类可用" : ("1".equals(s(c, "cat_type")) ? "限指定分类" : "指定分类除外"));
        return o;
    }

    private int placedOrders(int uid) {
        return (int) orders.stream().filter(o -> i(o, "user_id") == uid && !"2".equals(s(o, "order_status"))).count();
    }

    /** The row of the list whose key has this value and which belongs to user u; otherwise refused with msg. */
    private static JsonObject owned(JsonObject u, List<JsonObject> list, String key, Object value, String msg) {
        JsonObject o = find(list, key, value);
        if (o == null || i(o, "user_id") != i(u, "user_id")) {
            throw new Refused(msg);
        }
        return o;
    }

    private boolean unpaidOnline(JsonObject o) {
        return "0".equals(s(o, "order_status")) && i(o, "pay_status") == 0 && i(o, "pay_id") != 4;
    }

    /** Cancels an unpaid order: the goods go back to stock, the coupon and the delivery slot are freed. */
    private void cancel(JsonObject o) {
        o.addProperty("order_status", "2");
        for (JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject g = find(goods, "goods_id", i(e.getAsJsonObject(), "goods_id"));
            if (g != null) {
                g.addProperty("goods_number", i(g, "goods_number") + i(e.getAsJsonObject(), "buy_number"));
            }
        }
        coupons.stream().filter(c -> s(c, "id").equals(s(o, "coupon_id"))).forEach(c -> c.addProperty("used", "0"));
        booked.computeIfPresent(i(o, "date_id"), (k, v) -> v - 1);
    }

    private JsonObject pay(JsonObject u, String sn, int payId, String reference) {
        return paid(owned(u, orders, "order_sn", sn, "订单不存在"), payId, reference);
    }

    /** RoyalPay's notify: the Alipay payment (reference: RoyalPay's order id) of cents for the order order_sn went through. */
    synchronized JsonObject royalpayNotify(String sn, String reference, int cents) {
        JsonObject o = find(orders, "order_sn", sn);
        if (o == null) {
            throw new Refused("订单不存在");
        }
        if (Math.round(Double.parseDouble(s(o, "order_amount")) * 100) != cents) {
            throw new Refused("支付金额与订单金额不符");
        }
        return paid(o, 7, reference);
    }

    /** Marks an unpaid online order paid by payId, as the card, PayPal and Alipay payments do. */
    private JsonObject paid(JsonObject o, int payId, String reference) {
        if (!unpaidOnline(o)) {
            throw new Refused("该订单已支付或已取消");
        }
        if (reference.isEmpty()) {
            throw new Refused("支付凭证无效");
        }
        o.addProperty("pay_id", payId);
        o.addProperty("pay_status", 2);
        o.addProperty("pay_reference", reference);
        o.addProperty("order_status", "1");
        o.addProperty("shipping_status", 5);
        return obj("order", o);
    }

    // ---------------------------------------------------------------- JSON helpers

    private List<JsonObject> list(String key) {
        return listOf(seed.getAsJsonArray(key));
    }

    private static List<JsonObject> listOf(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        a.forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    /** Fills each row's missing fields from the defaults; "{id}" in a default takes the row's id. */
    private static List<JsonObject> withDefaults(List<JsonObject> rows, JsonObject defaults, String idKey) {
        for (JsonObject row : rows) {
            for (Map.Entry<String, JsonElement> e : defaults.entrySet()) {
                if (!row.has(e.getKey())) {
                    JsonElement v = e.getValue();
                    if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                        v = new JsonPrimitive(v.getAsString().replace("{" + idKey + "}", row.get(idKey).getAsString()));
                    }
                    row.add(e.getKey(), v);
                }
            }
        }
        return rows;
    }

    private static final Pattern NOW = Pattern.compile("now([+-]\\d+)([dhm])");

    private static void resolveTimes(JsonElement e, long now) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                Matcher m = x.getValue().isJsonPrimitive() ? NOW.matcher(x.getValue().getAsString()) : null;
                if (m != null && m.matches()) {
                    int unit = m.group(2).equals("d") ? 86400 : m.group(2).equals("h") ? 3600 : 60;
                    x.setValue(new JsonPrimitive(now + Long.parseLong(m.group(1)) * unit));
                } else {
                    resolveTimes(x.getValue(), now);
                }
            }
        } else if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> resolveTimes(x, now));
        }
    }

    private static JsonObject page(List<JsonObject> all, int page) {
        int p = Math.max(page, 1);
        int from = Math.min((p - 1) * PAGE_SIZE, all.size());
        int to = Math.min(from + PAGE_SIZE, all.size());
        return obj("tid", to < all.size() ? p + 1 : 0, "list", array(all.subList(from, to).stream()));
    }

    private static JsonObject find(List<JsonObject> list, String key, Object value) {
        for (JsonObject o : list) {
            if (o.has(key) && o.get(key).getAsString().equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            o.add((String) kv[k], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    private static JsonArray array(java.util.stream.Stream<JsonObject> s) {
        JsonArray a = new JsonArray();
        s.forEach(a::add);
        return a;
    }

    private static int i(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsInt() : 0;
    }

    private static float f(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsFloat() : 0;
    }

    private static String s(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static String str(Map<String, String> p, String k) {
        return p.getOrDefault(k, "");
    }

    private static int num(Map<String, String> p, String k) {
        try {
            return Integer.parseInt(p.getOrDefault(k, "0").trim());
        } catch (NumberFormatException e) {
            throw new Refused(400, "参数错误：" + k);
        }
    }

    private static float parse(String v) {
        try {
            return Float.parseFloat(v.replace("$", "").trim());
        } catch (NumberFormatException e) {
            throw new Refused(400, "参数错误");
        }
    }

    private static String money(float v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    private String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < n; k++) {
            b.append(random.nextInt(10));
        }
        return b.toString();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
