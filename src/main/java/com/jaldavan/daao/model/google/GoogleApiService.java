package com.jaldavan.daao.model.google;

import com.jaldavan.daao.model.google.entities.GoogleMapResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit interface for the Google Geocoding API (reverse geocoding a "lat,lng").
 */
public interface GoogleApiService {

    /**
     * A relative path with no leading slash resolves under the base URL, which Retrofit requires
     * to end in '/'.
     */
    @GET("maps/api/geocode/json")
    Observable<GoogleMapResult> geocode(
            @Query("latlng") String latlng,
            @Query("key") String key,
            @Query("language") String language
    );
}
