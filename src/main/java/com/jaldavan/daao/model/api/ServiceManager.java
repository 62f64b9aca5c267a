/*
 * Builds one Retrofit client for the shop's HTTP API and exposes each endpoint as an RxJava
 * Observable. Every request made through it passes an OkHttp interceptor that appends debug,
 * app_ver and platform query parameters, signs the resulting query parameters with Oauth.getSign,
 * and sets clientid, authorization and token headers taken from DaaoApplication. The interceptor
 * reads the static Context at request time, so init must have stored one before the first request
 * is sent. Each public method calls the lazily created ApiService and maps the response with
 * HttpResultFunc. Most then compose SchedulersCompat.applyIoSchedulers, while a few leave
 * threading to the caller.
 */
package com.jaldavan.daao.model.api;

import android.content.Context;
import android.util.Base64;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.jaldavan.daao.DaaoApplication;
import com.jaldavan.daao.model.entities.Address;
import com.jaldavan.daao.model.entities.AddressInfoResult;
import com.jaldavan.daao.model.entities.AddressResult;
import com.jaldavan.daao.model.entities.BannerResult;
import com.jaldavan.daao.model.entities.BasicUserInfoResult;
import com.jaldavan.daao.model.entities.CartGoodsSelResult;
import com.jaldavan.daao.model.entities.CategoryResult;
import com.jaldavan.daao.model.entities.Collection;
import com.jaldavan.daao.model.entities.CollectionResult;
import com.jaldavan.daao.model.entities.CommonResult;
import com.jaldavan.daao.model.entities.ConfigResult;
import com.jaldavan.daao.model.entities.CouponEnableResult;
import com.jaldavan.daao.model.entities.CouponResult;
import com.jaldavan.daao.model.entities.FirstOrderCoupon;
import com.jaldavan.daao.model.entities.GoodsInfoResult;
import com.jaldavan.daao.model.entities.GoodsResult;
import com.jaldavan.daao.model.entities.Location;
import com.jaldavan.daao.model.entities.LoginResult;
import com.jaldavan.daao.model.entities.OrderInfoReult;
import com.jaldavan.daao.model.entities.OrderResult;
import com.jaldavan.daao.model.entities.PromotionInfo;
import com.jaldavan.daao.model.entities.RandomResult;
import com.jaldavan.daao.model.entities.ShippingConfgResult;
import com.jaldavan.daao.model.entities.ShippingTimeResult;
import com.jaldavan.daao.model.entities.ShoppingCartResult;
import com.jaldavan.daao.model.entities.TokenResult;
import com.jaldavan.daao.util.Oauth;
import com.jaldavan.daao.util.SchedulersCompat;
import com.jaldavan.daao.util.SystemInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @desc: retrofit2 网络，获取数据统一管理
 */
public class ServiceManager {
    /**
     * Built once in the private constructor and never reassigned; getApiService uses it to create
     * the ApiService.
     */
    private Retrofit retrofit;
    /**
     * Null until the first getApiService call, then reused by every endpoint method.
     */
    private ApiService apiService;
    /**
     * Shared by the singleton and read by the interceptor on each request for the app version, the
     * signature and DaaoApplication, so it must be set through init before any request runs.
     */
    protected static Context context;

    /**
     * May be called again; later requests then use the new Context, because the interceptor reads
     * the field each time rather than capturing it.
     */
    public static void init(Context context) {
        ServiceManager.context = context;
    }

    //创建公用ApiManager
    public static final ServiceManager getInstance() {
        // The first call loads the holder class, which runs the private constructor; later calls
        // return that same instance.
        return getApiManager.INSTANCE;
    }

    /**
     * Holder idiom: the JVM initialises this class once, on first access, so the ServiceManager is
     * created lazily and only once without explicit locking.
     */
    private static class getApiManager {
        private static final ServiceManager INSTANCE = new ServiceManager();
    }

    //构造方法私有
    private ServiceManager() {
        // Timeouts and the interceptor are set on this builder before it is built into the client
        // handed to Retrofit, so changes made after the build would not apply.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Rewrites each outgoing request. The extra parameters are added first, so the signature
        // computed below covers them as well as the caller's own query parameters.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                //原始的请求
                Request request = chain.request();
                //获取原请求的url
                HttpUrl originalHttpUrl = request.url();

                //为url添加参数
                HttpUrl newUrl = originalHttpUrl.newBuilder()
                        .addQueryParameter("debug", "1")
                        .addQueryParameter("app_ver", SystemInfo.getVersion(context))
                        .addQueryParameter("platform", "android")
                        .build();
                // Names are read from the new URL, so debug, app_ver and platform are included.
                // queryParameter returns the first value for a name, so a repeated parameter such
                // as tag=a&tag=b contributes only "a" to the signature map.
                Set<String> set = newUrl.queryParameterNames();
                Map<String, Object> maps = new HashMap<>();
                for (String key : set) {
                    maps.put(key, newUrl.queryParameter(key));
                }
                //获取签名
                String sign = Oauth.getSign(maps, context);
                //添加请求头
                request = request.newBuilder()
                        .header("clientid", DaaoApplication.getInstance(context).getClientId())
                        .header("authorization", sign)
                        .header("token", DaaoApplication.getInstance(context).getToken())
                        .url(newUrl)
                        .build();

                // Proceeds with the rebuilt request that carries the new URL and headers. Because
                // header() replaces any existing value of the same name, earlier clientid,
                // authorization or token headers are overwritten.
                return chain.proceed(request);
            }
        });
        //超时设置等....
        builder.connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);

        // The base URL comes from the system property daao.api.url when set, else the default.
        // Retrofit rejects a base URL whose path does not end in "/", so an override must end in a
        // slash too.
        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(System.getProperty("daao.api.url", "https://api.shop.example/"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Creates the Retrofit proxy on first use and caches it in apiService, so the interface is
     * processed only once.
     */
    private ApiService getApiService() {
        if (apiService == null) {
            apiService = retrofit.create(ApiService.class);
        }
        return apiService;
    }

    /**
     * Applies no scheduler transformer, unlike most methods here, so the subscriber picks the
     * thread the request runs on.
     */
    public Observable<CategoryResult> getCategory() {
        return getApiService().getCategory().map(new HttpResultFunc<CategoryResult>());
    }

    /**
     * Also leaves threading to the caller.
     */
    public Observable<BannerResult> getBanner() {
        return getApiService().getBanner().map(new HttpResultFunc<BannerResult>());
    }

    /**
     * The page, category, sort type and search text are forwarded unchanged; this method does not
     * validate them.
     */
    public Observable<GoodsResult> getGoods(int page, int category, int sort_type, String search) {
        return getApiService().getGoods(page, category, sort_type, search)
                .map(new HttpResultFunc<GoodsResult>())
                .compose(SchedulersCompat.<GoodsResult> applyIoSchedulers());
    }

    public Observable<LoginResult> register(String mobile, String password, String code, String loginfrom, String open_id, String unionid,
                                            String invite_code, String referrer) {
        // The referrer is sent Base64 encoded with the default flags, which appends a line
        // break. If encoding throws, for example when referrer is null, the raw value is sent
        // instead, so the server may receive either form.
        String referrer_data;
        try {
            referrer_data = Base64.encodeToString(referrer.getBytes(), Base64.DEFAULT);
        } catch (Exception e) {
            referrer_data = referrer;
        }
        // Sends referrer_data, the Base64 form or the raw fallback chosen above, in place of the
        // original referrer.
        return getApiService().register(mobile, password, code, loginfrom, open_id, unionid, invite_code, referrer_data).map(new HttpResultFunc<LoginResult>())
                .compose(SchedulersCompat.<LoginResult> applyIoSchedulers());
    }


    /**
     * Sends mobile, new password and verification code in one call.
     */
    public Observable<LoginResult> update_user_password(String mobile, String password, String code) {
        return getApiService().update_user_password(mobile, password, code).map(new HttpResultFunc<LoginResult>())
                .compose(SchedulersCompat.<LoginResult> applyIoSchedulers());
    }


    /**
     * Like getCategory, it does not compose the IO scheduler transformer, so the caller must
     * choose where the request runs.
     */
    public Observable<LoginResult> login(String username, String password, String loginfrom, String unionid) {
        return getApiService().login(username, password, loginfrom, unionid).map(new HttpResultFunc<LoginResult>());
    }

    /**
     * The flag value is passed through as given; the two-argument overload below reuses this
     * endpoint with -1.
     */
    public Observable<LoginResult> login_register(String phone, String iso_code, String code, String fid, int flag) {
        return getApiService().login_register(phone, iso_code, code, fid, flag).map(new HttpResultFunc<LoginResult>())
                .compose(SchedulersCompat.<LoginResult> applyIoSchedulers());
    }

    /**
     * Same endpoint as the five-argument overload, sending the password in place of the SMS code,
     * empty strings for the ISO code and fid, and -1 as the flag to mark a username/password login.
     */
    public Observable<LoginResult> login_register(String username, String password) {
        // Argument order matters: password fills the third parameter, the slot the other overload
        // uses for the SMS code.
        return getApiService().login_register(username, "", password, "", -1).map(new HttpResultFunc<LoginResult>())
                .compose(SchedulersCompat.<LoginResult> applyIoSchedulers());
    }

    /**
     * Returns the cart for the given user id.
     */
    public Observable<ShoppingCartResult> getCartList(int user_id) {
        return getApiService().getCartList(user_id).map(new HttpResultFunc<ShoppingCartResult>())
                .compose(SchedulersCompat.<ShoppingCartResult> applyIoSchedulers());
    }

    /**
     * Same arguments as addToCart but calls a separate ApiService endpoint, so the two are not
     * interchangeable.
     */
    public Observable<ShoppingCartResult> addToCartOne(int user_id, int goods_id, int num) {
        return getApiService().addToCartOne(user_id, goods_id, num).map(new HttpResultFunc<ShoppingCartResult>())
                .compose(SchedulersCompat.<ShoppingCartResult> applyIoSchedulers());
    }

    public Observable<ShoppingCartResult> addToCart(int user_id, int goods_id, int num) {
        return getApiService().addToCart(user_id, goods_id, num).map(new HttpResultFunc<ShoppingCartResult>())
                .compose(SchedulersCompat.<ShoppingCartResult> applyIoSchedulers());
    }

    /**
     * Takes no arguments; the request carries only the parameters the interceptor adds.
     */
    public Observable<ConfigResult> appConfig() {
        return getApiService().appConfig().map(new HttpResultFunc<ConfigResult>())
                .compose(SchedulersCompat.<ConfigResult> applyIoSchedulers());
    }

    /**
     * collection_add, collection_check and collection_delete all map into the same Collection
     * type, so callers tell them apart by which method they called.
     */
    public Observable<Collection> collection_add(int user_id, int goods_id) {
        return getApiService().collection_add(user_id, goods_id).map(new HttpResultFunc<Collection>())
                .compose(SchedulersCompat.<Collection> applyIoSchedulers());
    }

    public Observable<Collection> collection_check(int user_id, int goods_id) {
        return getApiService().collection_check(user_id, goods_id).map(new HttpResultFunc<Collection>())
                .compose(SchedulersCompat.<Collection> applyIoSchedulers());
    }

    /**
     * The second argument is a collection id, not a goods id as in collection_add and
     * collection_check.
     */
    public Observable<Collection> collection_delete(int user_id, int collection_id) {
        return getApiService().collection_delete(user_id, collection_id).map(new HttpResultFunc<Collection>())
                .compose(SchedulersCompat.<Collection> applyIoSchedulers());
    }

    /**
     * No scheduler transformer is composed here, so threading is the caller's choice.
     */
    public Observable<ShippingConfgResult> shopping_area() {
        return getApiService().shopping_area().map(new HttpResultFunc<ShippingConfgResult>());
    }

    /**
     * Looks up goods by category id and maps into RandomResult.
     */
    public Observable<RandomResult> goods_list_by_catid(int cat_id) {
        return getApiService().goods_list_by_catid(cat_id).map(new HttpResultFunc<RandomResult>())
                .compose(SchedulersCompat.<RandomResult> applyIoSchedulers());
    }

    /**
     * The address list, set-default and delete calls all return AddressResult.
     */
    public Observable<AddressResult> user_address(int user_id) {
        return getApiService().user_address(user_id).map(new HttpResultFunc<AddressResult>())
                .compose(SchedulersCompat.<AddressResult> applyIoSchedulers());
    }

    public Observable<AddressResult> set_default_address(int user_id, int address_id) {
        return getApiService().set_default_address(user_id, address_id).map(new HttpResultFunc<AddressResult>())
                .compose(SchedulersCompat.<AddressResult> applyIoSchedulers());
    }

    public Observable<AddressResult> user_address_delete(int user_id, int address_id) {
        return getApiService().user_address_delete(user_id, address_id).map(new HttpResultFunc<AddressResult>())
                .compose(SchedulersCompat.<AddressResult> applyIoSchedulers());
    }

    /**
     * Unpacks the Address into separate fields in the order ApiService.user_address_edit declares
     * them. A null address throws a NullPointerException when getDistrict is called, before any
     * request is made.
     */
    public Observable<AddressInfoResult> user_address_edit(int user_id, Address address) {
        return getApiService().user_address_edit(user_id, address.getDistrict(), address.getAddress_id(),
                address.getConsignee(), address.getEmail(), address.getAddress(), address.getAddress_note(), address.getTel(),
                address.getLatitude(), address.getLongitude(), address.getZipcode()).map(new HttpResultFunc<AddressInfoResult>())
                .compose(SchedulersCompat.<AddressInfoResult> applyIoSchedulers());
    }

    /**
     * Fetches shipping times for the given user.
     */
    public Observable<ShippingTimeResult> shipping_time(int user_id) {
        return getApiService().shipping_time(user_id).map(new HttpResultFunc<ShippingTimeResult>())
                .compose(SchedulersCompat.<ShippingTimeResult> applyIoSchedulers());
    }



    /**
     * Amounts, shipping time, cart record ids and coupon id travel as strings and are forwarded
     * unchanged. The nine arguments must stay in the order ApiService.order_add declares them.
     */
    public Observable<OrderInfoReult> order_add(int user_id, String goods_amount, String shipping_fee, int payment_code, String shipping_time,
                                                String rec_ids, int date_id, String coupon_id, int menu_id) {
        return getApiService().order_add(user_id, goods_amount, shipping_fee, payment_code, shipping_time,
                rec_ids, date_id, coupon_id, menu_id).map(new HttpResultFunc<OrderInfoReult>())
                .compose(SchedulersCompat.<OrderInfoReult> applyIoSchedulers());
    }

    /**
     * Observable.timer emits once, one second after subscription, on RxJava's computation
     * scheduler by default. Only then is the payment call started, so every subscriber waits at
     * least a second.
     */
    public Observable<OrderInfoReult> payment_paypal(final int user_id, final String order_sn, final String payment_id) {
        return Observable.timer(1, TimeUnit.SECONDS)
                .flatMap(new Function<Long, ObservableSource<OrderInfoReult>>() {
                    @Override
                    public ObservableSource<OrderInfoReult> apply(Long aLong) throws Exception {
                        // The ApiService call is built inside flatMap, so each subscription,
                        // including a retry, starts a new timer and a new request.
                        return getApiService().payment_paypal(user_id, order_sn, payment_id).map(new HttpResultFunc<OrderInfoReult>())
                                .compose(SchedulersCompat.<OrderInfoReult> applyIoSchedulers());
                    }
                });
    }

    /**
     * Deletes the order identified by order_id for the given user.
     */
    public Observable<OrderInfoReult> order_delete(int user_id, int order_id) {
        return getApiService().order_delete(user_id, order_id).map(new HttpResultFunc<OrderInfoReult>())
                .compose(SchedulersCompat.<OrderInfoReult> applyIoSchedulers());
    }


    // 确认收货
    public Observable<OrderInfoReult> affirm_received(int user_id, int order_id) {
        return getApiService().affirm_received(user_id, order_id).map(new HttpResultFunc<OrderInfoReult>())
                .compose(SchedulersCompat.<OrderInfoReult> applyIoSchedulers());
    }

    // 收藏列表
    public Observable<CollectionResult> collection_list(int user_id, int page) {
        // Paged by the page argument, forwarded unchanged.
        return getApiService().collection_list(user_id, page).map(new HttpResultFunc<CollectionResult>())
                .compose(SchedulersCompat.<CollectionResult> applyIoSchedulers());
    }

    // 订单列表
    public Observable<OrderResult> order_list(int user_id, int page) {
        return getApiService().order_list(user_id, page).map(new HttpResultFunc<OrderResult>())
                .compose(SchedulersCompat.<OrderResult> applyIoSchedulers());
    }

    /**
     * Takes the same arguments as order_list but calls a different ApiService endpoint.
     */
    public Observable<OrderResult> order_list2(int user_id, int page) {
        return getApiService().order_list2(user_id, page).map(new HttpResultFunc<OrderResult>())
                .compose(SchedulersCompat.<OrderResult> applyIoSchedulers());
    }

    //绑定手机
    public Observable<CommonResult> phone_confirm(int user_id, String phone) {
        // Forwards the phone number as given, without formatting.
        return getApiService().phone_confirm(user_id, phone).map(new HttpResultFunc<CommonResult>())
                .compose(SchedulersCompat.<CommonResult> applyIoSchedulers());
    }

    /**
     * Fetches one goods item by id.
     */
    public Observable<GoodsInfoResult> goods_detail(int goods_id) {
        return getApiService().goods_detail(goods_id).map(new HttpResultFunc<GoodsInfoResult>())
                .compose(SchedulersCompat.<GoodsInfoResult> applyIoSchedulers());
    }

    /**
     * Forwards the user id and code as given.
     */
    public Observable<CommonResult> check_code(int user_id, String code) {
        return getApiService().check_code(user_id, code).map(new HttpResultFunc<CommonResult>())
                .compose(SchedulersCompat.<CommonResult> applyIoSchedulers());
    }

    /**
     * Takes no arguments besides the parameters the interceptor adds.
     */
    public Observable<TokenResult> get_token() {
        return getApiService().get_token().map(new HttpResultFunc<TokenResult>())
                .compose(SchedulersCompat.<TokenResult> applyIoSchedulers());
    }

    /**
     * The token and order number are sent as given; with no scheduler transformer, the caller
     * decides the thread.
     */
    public Observable<OrderInfoReult> stripe(String token, String order_sn, int user_id) {
        return getApiService().stripe(token, order_sn, user_id).map(new HttpResultFunc<OrderInfoReult>());
    }

    /**
     * Forwards the order number and user id as given.
     */
    public Observable<OrderInfoReult> pay_cancel(String order_sn, int user_id) {
        return getApiService().pay_cancel(order_sn, user_id).map(new HttpResultFunc<OrderInfoReult>())
                .compose(SchedulersCompat.<OrderInfoReult> applyIoSchedulers());
    }

    /**
     * The type string and image code are forwarded as given.
     */
    public Observable<CommonResult> send_sms(String type, String mobile, String image_code) {
        return getApiService().send_sms(type, mobile, image_code).map(new HttpResultFunc<CommonResult>())
                .compose(SchedulersCompat.<CommonResult> applyIoSchedulers());
    }

    /**
     * sel_state is an int passed straight to the server; this method does not restrict its range.
     */
    public Observable<CartGoodsSelResult> cart_goods_sel(int goods_id, int user_id, int sel_state) {
        return getApiService().cart_goods_sel(goods_id, user_id, sel_state).map(new HttpResultFunc<CartGoodsSelResult>())
                .compose(SchedulersCompat.<CartGoodsSelResult> applyIoSchedulers());
    }

    /**
     * Paged coupon list for the user.
     */
    public Observable<CouponResult> getCoupon(int user_id, int page) {
        return getApiService().getCoupon(user_id, page).map(new HttpResultFunc<CouponResult>())
                .compose(SchedulersCompat.<CouponResult> applyIoSchedulers());
    }

    /**
     * Maps into CouponEnableResult for the given user.
     */
    public Observable<CouponEnableResult> new_coupon_enable(int user_id) {
        return getApiService().new_coupon_enable(user_id).map(new HttpResultFunc<CouponEnableResult>())
                .compose(SchedulersCompat.<CouponEnableResult> applyIoSchedulers());
    }


    /**
     * Maps into FirstOrderCoupon for the given user.
     */
    public Observable<FirstOrderCoupon> sendFirstOrderCoupon(int user_id) {
        return getApiService().sendFirstOrderCoupon(user_id).map(new HttpResultFunc<FirstOrderCoupon>())
                .compose(SchedulersCompat.<FirstOrderCoupon> applyIoSchedulers());
    }

    /**
     * The address goes as a plain string, not an Address object as in user_address_edit.
     */
    public Observable<PromotionInfo> get_promotion_info(int user_id, String address) {
        return getApiService().get_promotion_info(user_id, address).map(new HttpResultFunc<PromotionInfo>())
                .compose(SchedulersCompat.<PromotionInfo> applyIoSchedulers());
    }


    /**
     * Maps into BasicUserInfoResult for the given user.
     */
    public Observable<BasicUserInfoResult> get_user_basic(int user_id) {
        return getApiService().get_user_basic(user_id).map(new HttpResultFunc<BasicUserInfoResult>())
                .compose(SchedulersCompat.<BasicUserInfoResult> applyIoSchedulers());
    }

    /**
     * The delivery id is a string here, unlike the int ids elsewhere. No scheduler transformer is
     * applied, so the caller sets the threads.
     */
    public Observable<Location> getDeliveryLocation(String delivery_id) {
        return getApiService().getDeliveryLocation(delivery_id).map(new HttpResultFunc<Location>());
    }

}
