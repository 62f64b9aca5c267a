/*
 * Builds one shared Retrofit client for the Royalpay gateway and exposes its app-order call as an
 * Observable. The constructor sets up OkHttp with 60-second connect and read timeouts and an
 * interceptor that signs each outgoing request. It then binds Retrofit with Gson conversion and
 * the RxJava2 call adapter. app_orders goes through a lazily created RoyalpayApiService proxy,
 * supplies the partner code itself and composes the SchedulersCompat transformer onto the result.
 */
package com.jaldavan.daao.model.royalpay;

import android.content.Context;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.jaldavan.daao.model.entities.AppOrderRequest;
import com.jaldavan.daao.model.entities.AppOrdersRespone;
import com.jaldavan.daao.util.SchedulersCompat;
import com.jaldavan.daao.util.Sha256;

import io.reactivex.Observable;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.apache.commons.lang3.RandomStringUtils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RoyalpayManager {
    protected static Context context;

    private RoyalpayApiService apiService;
    private Retrofit retrofit;

    public static void init(Context context){
        RoyalpayManager.context = context;
    }
    /**
     * 获取实例
     */
    public static final RoyalpayManager getInstance() {
        // Holder idiom: INSTANCE is built when getApiManager is first initialized, which is the
        // first getInstance call. Class initialization runs once, even across threads.
        return RoyalpayManager.getApiManager.INSTANCE;
    }
    /**
     * Private, so the holder's field is the only place an instance is created.
     */
    private RoyalpayManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);
        // Signs every request with the partner code, timestamp, nonce and credential
        builder.addInterceptor(chain -> {

            Request original = chain.request();

            // A fresh millisecond timestamp and a 20-character alphanumeric nonce are taken per
            // request, so each call signs its own input.
            long time = Calendar.getInstance().getTimeInMillis();
            String nonce = RandomStringUtils.randomAlphanumeric(20);
            // The credential is a setting given to the app where it runs, never a literal in it.
            String str = "YOUR_PARTNER_CODE&" + time + "&" + nonce + "&" + System.getProperty("daao.royalpay.credential", "");
            // The input is partner code, time, nonce and credential joined by '&', for example
            // code&1000&<nonce>&<credential>. Its Sha256 result is lowercased so the value's
            // letter case is fixed.
            String sign = Sha256.getSHA256(str).toLowerCase();

            // Appends sign, time and nonce_str after any query the URL already has, reusing the
            // exact time and nonce that went into the hash.
            HttpUrl url = original.url()
                    .newBuilder()
                    .addQueryParameter("sign", sign)
                    .addQueryParameter("time", time + "")
                    .addQueryParameter("nonce_str", nonce)
                    .build();

            // header() replaces any existing Accept or Content-Type value instead of adding a
            // duplicate; the request is rebuilt on the signed URL.
            Request.Builder requestBuilder = original.newBuilder()
                    .header("Accept", "application/json")
                    .header("Content-Type", "application/json")
                    .url(url);
            Request request = requestBuilder.build();
            return chain.proceed(request);
        });
        // The base URL is the daao.royalpay.url system property or the default. Retrofit rejects a
        // base URL that does not end in '/', and the interface's relative path is resolved against
        // it.
        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(System.getProperty("daao.royalpay.url", "https://mpay.royalpay.com.au/"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Creates the service proxy on first use and keeps it in apiService for later calls.
     */
    private RoyalpayApiService getApiService() {
        if (apiService == null) {
            apiService = retrofit.create(RoyalpayApiService.class);
        }
        return apiService;
    }

    /**
     * Callers pass only the order id and body. Through the RxJava2 adapter nothing is sent until
     * the Observable is subscribed.
     */
    public Observable<AppOrdersRespone> app_orders(String order_id, AppOrderRequest request) {
        return getApiService().app_orders("YOUR_PARTNER_CODE",order_id, request).compose(SchedulersCompat.applyIoSchedulers());
    }


    private static class getApiManager {
        private static final RoyalpayManager INSTANCE = new RoyalpayManager();
    }
}
