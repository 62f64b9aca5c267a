/*
 * Declares the shop server's endpoints as Retrofit methods, each returning an RxJava Observable of
 * the HttpResult envelope. HttpResultFunc turns that envelope into its data or an ApiException,
 * and HttpObserver or HttpProcessObserver show a failure in a dialog. Nothing is sent until the
 * Observable is subscribed, and each subscription sends the request again. Paths have no leading
 * slash, so Retrofit resolves them below the base URL's path. Int and double parameters are always
 * sent, a null String parameter is left out of the query, and on a POST the @Query values go into
 * the URL, not the body.
 */
package com.jaldavan.daao.model.api;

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

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 商城接口。参数按 ServiceManager 的位置顺序排列；所有参数都是 @Query，由拦截器签名。
 */
public interface ApiService {

    /**
     * Takes no parameters and answers categories of all levels in one list; the tree is rebuilt
     * from each Category's parent_id.
     */
    @GET("api/getCategory")
    Observable<HttpResult<CategoryResult>> getCategory();

    /**
     * Takes no parameters; the BannerResult list may be empty, and a Banner's goods may be null,
     * which Banner.clone allows for.
     */
    @GET("api/getBanner")
    Observable<HttpResult<BannerResult>> getBanner();

    // sort_type: 0 默认 1 销量 2 价格从高到低 3 价格从低到高
    @GET("api/getGoods")
    Observable<HttpResult<GoodsResult>> getGoods(@Query("page") int page,
                                                 @Query("category") int category,
                                                 @Query("sort_type") int sort_type,
                                                 @Query("search") String search);

    /**
     * All eight parameters are Strings, so any passed as null are dropped from the query, while an
     * empty string is still sent as the key with an empty value.
     */
    @POST("api/register")
    Observable<HttpResult<LoginResult>> register(@Query("mobile") String mobile,
                                                 @Query("password") String password,
                                                 @Query("code") String code,
                                                 @Query("loginfrom") String loginfrom,
                                                 @Query("open_id") String open_id,
                                                 @Query("unionid") String unionid,
                                                 @Query("invite_code") String invite_code,
                                                 @Query("referrer") String referrer);

    /**
     * code is an SMS code; send_sms with type 3 is the call that sends codes for a password reset.
     */
    @POST("api/update_user_password")
    Observable<HttpResult<LoginResult>> update_user_password(@Query("mobile") String mobile,
                                                             @Query("password") String password,
                                                             @Query("code") String code);

    /**
     * Answers the same LoginResult type as register and login_register; a null loginfrom or
     * unionid is left out of the query.
     */
    @POST("api/login")
    Observable<HttpResult<LoginResult>> login(@Query("username") String username,
                                              @Query("password") String password,
                                              @Query("loginfrom") String loginfrom,
                                              @Query("unionid") String unionid);

    // flag -1: 手机号+密码登录（密码放在 code）；其余：手机号+短信验证码登录（未注册则注册）
    @POST("api/login_register")
    Observable<HttpResult<LoginResult>> login_register(@Query("mobile") String mobile,
                                                       @Query("iso_code") String iso_code,
                                                       @Query("code") String code,
                                                       @Query("fid") String fid,
                                                       @Query("flag") int flag);

    /**
     * Reads the cart of user_id; addToCartOne and addToCart answer the same ShoppingCartResult
     * type.
     */
    @GET("api/getCartList")
    Observable<HttpResult<ShoppingCartResult>> getCartList(@Query("user_id") int user_id);

    /**
     * Same parameters and answer type as addToCart below; only the server path differs.
     */
    @POST("api/addToCartOne")
    Observable<HttpResult<ShoppingCartResult>> addToCartOne(@Query("user_id") int user_id,
                                                            @Query("goods_id") int goods_id,
                                                            @Query("num") int num);

    // num 0 删除该行
    @POST("api/addToCart")
    Observable<HttpResult<ShoppingCartResult>> addToCart(@Query("user_id") int user_id,
                                                         @Query("goods_id") int goods_id,
                                                         @Query("num") int num);

    @GET("api/appConfig")
    Observable<HttpResult<ConfigResult>> appConfig();

    /**
     * The collection_id in the answer is the key collection_delete needs, since deletion is by
     * that id and not by goods_id.
     */
    @POST("api/collection_add")
    Observable<HttpResult<Collection>> collection_add(@Query("user_id") int user_id,
                                                      @Query("goods_id") int goods_id);

    /**
     * A GET with the same pair as collection_add; a collection_id of 0 or less in the answer means
     * goods_id is not collected by user_id.
     */
    @GET("api/collection_check")
    Observable<HttpResult<Collection>> collection_check(@Query("user_id") int user_id,
                                                        @Query("goods_id") int goods_id);

    /**
     * collection_id comes from a collection_add or collection_check answer or a collection_list
     * row.
     */
    @POST("api/collection_delete")
    Observable<HttpResult<Collection>> collection_delete(@Query("user_id") int user_id,
                                                         @Query("collection_id") int collection_id);

    /**
     * Takes no user, so every caller gets the same delivery areas.
     */
    @GET("api/shopping_area")
    Observable<HttpResult<ShippingConfgResult>> shopping_area();

    /**
     * cat_id is a Category.cat_id; the answer is a RandomResult, not the paged GoodsResult of
     * getGoods.
     */
    @GET("api/goods_list_by_catid")
    Observable<HttpResult<RandomResult>> goods_list_by_catid(@Query("cat_id") int cat_id);

    /**
     * In the answer, the address whose address_id equals default_id is the default one.
     */
    @GET("api/user_address")
    Observable<HttpResult<AddressResult>> user_address(@Query("user_id") int user_id);

    /**
     * Answers an AddressResult, the same type as user_address.
     */
    @POST("api/set_default_address")
    Observable<HttpResult<AddressResult>> set_default_address(@Query("user_id") int user_id,
                                                              @Query("address_id") int address_id);

    /**
     * Answers an AddressResult as well; address_id must be one of the user's saved addresses,
     * never the 0 of an unsaved one.
     */
    @POST("api/user_address_delete")
    Observable<HttpResult<AddressResult>> user_address_delete(@Query("user_id") int user_id,
                                                              @Query("address_id") int address_id);

    // address_id 0 新增，否则修改
    @POST("api/user_address_edit")
    Observable<HttpResult<AddressInfoResult>> user_address_edit(@Query("user_id") int user_id,
                                                               @Query("district") String district,
                                                               @Query("address_id") int address_id,
                                                               @Query("consignee") String consignee,
                                                               @Query("email") String email,
                                                               @Query("address") String address,
                                                               @Query("address_note") String address_note,
                                                               @Query("tel") String tel,
                                                               @Query("latitude") double latitude,
                                                               @Query("longitude") double longitude,
                                                               @Query("zipcode") String zipcode);

    @GET("api/shipping_time")
    Observable<HttpResult<ShippingTimeResult>> shipping_time(@Query("user_id") int user_id);

    // 从购物车已选的 rec_ids 下单（收货地址为默认地址）
    @POST("api/order_add")
    Observable<HttpResult<OrderInfoReult>> order_add(@Query("user_id") int user_id,
                                                     @Query("goods_amount") String goods_amount,
                                                     @Query("shipping_fee") String shipping_fee,
                                                     @Query("payment_code") int payment_code,
                                                     @Query("shipping_time") String shipping_time,
                                                     @Query("rec_ids") String rec_ids,
                                                     @Query("date_id") int date_id,
                                                     @Query("coupon_id") String coupon_id,
                                                     @Query("menu_id") int menu_id);

    /**
     * order_sn is a String order number, unlike the int order_id that order_delete and
     * affirm_received take.
     */
    @POST("api/payment_paypal")
    Observable<HttpResult<OrderInfoReult>> payment_paypal(@Query("user_id") int user_id,
                                                          @Query("order_sn") String order_sn,
                                                          @Query("payment_id") String payment_id);

    @POST("api/order_delete")
    Observable<HttpResult<OrderInfoReult>> order_delete(@Query("user_id") int user_id,
                                                        @Query("order_id") int order_id);

    @POST("api/affirm_received")
    Observable<HttpResult<OrderInfoReult>> affirm_received(@Query("user_id") int user_id,
                                                           @Query("order_id") int order_id);

    /**
     * Each answer's tid is the cursor for the next page and is 0 or less on the last page, so
     * paging stops there.
     */
    @GET("api/collection_list")
    Observable<HttpResult<CollectionResult>> collection_list(@Query("user_id") int user_id,
                                                             @Query("page") int page);

    /**
     * page is sent as given, including 0.
     */
    @GET("api/order_list")
    Observable<HttpResult<OrderResult>> order_list(@Query("user_id") int user_id,
                                                   @Query("page") int page);

    /**
     * Same parameters and answer type as order_list; only the server path differs.
     */
    @GET("api/order_list2")
    Observable<HttpResult<OrderResult>> order_list2(@Query("user_id") int user_id,
                                                    @Query("page") int page);

    // 向该手机发送货到付款验证码
    @POST("api/phone_confirm")
    Observable<HttpResult<CommonResult>> phone_confirm(@Query("user_id") int user_id,
                                                       @Query("mobile") String mobile);

    /**
     * Takes no user_id, so it can be called while logged out.
     */
    @GET("api/goods_detail")
    Observable<HttpResult<GoodsInfoResult>> goods_detail(@Query("goods_id") int goods_id);

    /**
     * Pairs with phone_confirm: both take user_id and answer a CommonResult.
     */
    @POST("api/check_code")
    Observable<HttpResult<CommonResult>> check_code(@Query("user_id") int user_id,
                                                    @Query("code") String code);

    /**
     * The session token it answers is what DaaoApplication keeps; until this call has answered,
     * that token is the empty string.
     */
    @GET("api/get_token")
    Observable<HttpResult<TokenResult>> get_token();

    /**
     * This token parameter is separate from the session token DaaoApplication keeps; order_sn
     * names the order, as in payment_paypal and pay_cancel.
     */
    @POST("api/stripe")
    Observable<HttpResult<OrderInfoReult>> stripe(@Query("token") String token,
                                                  @Query("order_sn") String order_sn,
                                                  @Query("user_id") int user_id);

    /**
     * Takes order_sn before user_id, the reverse of stripe's order; the server sees the same named
     * values either way, but Java callers must pass them in this order.
     */
    @POST("api/pay_cancel")
    Observable<HttpResult<OrderInfoReult>> pay_cancel(@Query("order_sn") String order_sn,
                                                      @Query("user_id") int user_id);

    // type: 2 注册 3 找回密码
    @POST("api/send_sms")
    Observable<HttpResult<CommonResult>> send_sms(@Query("type") String type,
                                                  @Query("mobile") String mobile,
                                                  @Query("image_code") String image_code);

    // sel_state: 0/1 单行取消/选中；goods_id 为 1 时 2 全部取消、3 全部选中
    @POST("api/cart_goods_sel")
    Observable<HttpResult<CartGoodsSelResult>> cart_goods_sel(@Query("goods_id") int goods_id,
                                                              @Query("user_id") int user_id,
                                                              @Query("sel_state") int sel_state);

    /**
     * Pages by cursor like collection_list: the answer's tid is the next page and is_first_order
     * tells whether the user has ordered yet.
     */
    @GET("api/getCoupon")
    Observable<HttpResult<CouponResult>> getCoupon(@Query("user_id") int user_id,
                                                   @Query("page") int page);

    /**
     * DaaoApplication holds a static flag under the same name new_coupon_enable, true at start.
     */
    @GET("api/new_coupon_enable")
    Observable<HttpResult<CouponEnableResult>> new_coupon_enable(@Query("user_id") int user_id);

    /**
     * A POST with no guard here: subscribing twice sends two requests.
     */
    @POST("api/sendFirstOrderCoupon")
    Observable<HttpResult<FirstOrderCoupon>> sendFirstOrderCoupon(@Query("user_id") int user_id);

    /**
     * address is free text and is dropped from the query when null.
     */
    @GET("api/get_promotion_info")
    Observable<HttpResult<PromotionInfo>> get_promotion_info(@Query("user_id") int user_id,
                                                             @Query("address") String address);

    /**
     * Answers a BasicUserInfoResult for user_id.
     */
    @GET("api/get_user_basic")
    Observable<HttpResult<BasicUserInfoResult>> get_user_basic(@Query("user_id") int user_id);

    /**
     * delivery_id is a String and is left out of the query when null.
     */
    @GET("api/getDeliveryLocation")
    Observable<HttpResult<Location>> getDeliveryLocation(@Query("delivery_id") String delivery_id);
}
