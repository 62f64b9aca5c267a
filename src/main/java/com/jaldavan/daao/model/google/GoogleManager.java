/*
 * Builds a single Retrofit client for reverse geocoding and exposes one call that turns a
 * "lat,lng" string into a GoogleMapResult stream. The client is created once, when getInstance is
 * first called. The service proxy is created on the first geocode call and reused after that.
 */
package com.jaldavan.daao.model.google;

import android.content.Context;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.jaldavan.daao.model.google.entities.GoogleMapResult;
import com.jaldavan.daao.util.SchedulersCompat;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Singleton for the Google Geocoding API, built like RoyalpayManager. The base URL is the system
 * property daao.google.url, default https://maps.googleapis.com/.
 */
public class GoogleManager {
    /**
     * Stored by init, but none of the code here reads it.
     */
    protected static Context context;

    private GoogleApiService apiService;
    private Retrofit retrofit;

    public static void init(Context context) {
        GoogleManager.context = context;
    }

    /**
     * 获取实例
     */
    public static final GoogleManager getInstance() {
        // The holder class below is loaded only on the first call. The JVM then builds INSTANCE
        // exactly once, even if several threads call at the same time.
        return GoogleManager.getApiManager.INSTANCE;
    }

    private GoogleManager() {
        // Both the connect timeout and the read timeout are 60 seconds, so a stalled lookup fails
        // after at most a minute in each phase.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);
        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(System.getProperty("daao.google.url", "https://maps.googleapis.com/"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    private GoogleApiService getApiService() {
        if (apiService == null) {
            // Retrofit builds the interface proxy here once, and later calls reuse the cached
            // apiService.
            apiService = retrofit.create(GoogleApiService.class);
        }
        return apiService;
    }

    /**
     * 逆地理编码，latlng 为 "lat,lng"；结果在主线程送达。
     */
    public Observable<GoogleMapResult> geocode(String latlng, String key, String language) {
        return getApiService().geocode(latlng, key, language).compose(SchedulersCompat.<GoogleMapResult>applyIoSchedulers());
    }

    private static class getApiManager {
        private static final GoogleManager INSTANCE = new GoogleManager();
    }
}
