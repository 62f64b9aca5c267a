/*
 * Declares the single Royalpay endpoint. It PUTs an AppOrderRequest body to a path filled from the
 * partner code and order id, and emits the parsed AppOrdersRespone as an Observable.
 */
package com.jaldavan.daao.model.royalpay;

import com.jaldavan.daao.model.entities.AppOrderRequest;
import com.jaldavan.daao.model.entities.AppOrdersRespone;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface RoyalpayApiService {

    // ROYALPAY（老王支付）手机app新建订单转账
    @PUT("api/v1.0/gateway/partners/{partner_code}/app_orders/{order_id}")
    Observable<AppOrdersRespone> app_orders(
            @Path("partner_code") String partner_code,
            @Path("order_id") String order_id,
            @Body AppOrderRequest request
    );


}
