/*
 * Tracks a delivery on a map. The customer's spot from the launching intent is marked once the map
 * is ready, and the courier's position is polled from the server and drawn as a car marker.
 * onCreate reads the location and delivery_id extras, requests the map asynchronously and starts
 * polling at once. onMapReady stores mMap, which the poll needs before it can place the car.
 * disposables holds the poll and is cleared in onDestroy.
 */
package com.jaldavan.daao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.jaldavan.daao.R;
import com.jaldavan.daao.model.api.ServiceManager;
import com.jaldavan.daao.model.entities.Location;
import com.jaldavan.daao.model.google.GoogleManager;
import com.jaldavan.daao.model.google.PolyUtil;
import com.jaldavan.daao.ui.fragment.HeaderFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class DeliveryLocationActivity extends FragmentActivity implements OnMapReadyCallback {


    protected CompositeDisposable
            disposables = new CompositeDisposable();

    /**
     * Null until onMapReady; the poll handler checks it before adding the car marker.
     */
    private GoogleMap mMap;
    protected LatLng latLng;
    protected String delivery_id;
    /**
     * The car marker, created from the first usable position and then moved, not added again.
     */
    protected Marker marker;
    protected Polygon polygon;
    protected HashMap<String,String> fence;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_location);
        ButterKnife.bind(this);

        getSupportFragmentManager().beginTransaction().replace(R.id.frame_header, HeaderFragment.getInstance("")).commitAllowingStateLoss();

        Intent intent = getIntent();
        // The intent must carry a Location under "location"; without it the getLatitude call below
        // fails in onCreate.
        Location location = intent.getParcelableExtra("location");
        delivery_id = intent.getStringExtra("delivery_id");
        latLng = new LatLng(location.getLatitude(),location.getLongitude());

        GoogleManager.init(getBaseContext());
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // poll the delivery position every 8 seconds
        disposables.add(Observable.interval(0,8, TimeUnit.SECONDS).flatMap(new Function<Long, ObservableSource<Location>>() {
            @Override
            public ObservableSource<Location> apply(Long aLong) throws Exception {
                // flatMap starts each request on its own tick without waiting for the previous
                // one, so a reply slower than 8 seconds can overlap the next request and replies
                // may arrive out of order.
                return ServiceManager.getInstance().getDeliveryLocation(delivery_id);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(deliveryLocation -> {
                    // A 0 latitude or longitude is treated as "no fix yet" and skipped.
                    if(deliveryLocation != null && deliveryLocation.getLatitude() != 0 && deliveryLocation.getLongitude() != 0){
                        LatLng carPosition = new LatLng(deliveryLocation.getLatitude(), deliveryLocation.getLongitude());
                        ArrayList<HashMap<String,String>> fenceList = deliveryLocation.getFence();
                        ArrayList<LatLng> fencePoints = new ArrayList<>();
                        // Each fence point arrives as latitude and longitude strings. A missing
                        // key or a non-numeric value throws here, which reaches the error consumer
                        // and ends polling.
                        for (int i =0;i<fenceList.size();i++){
                            fencePoints.add(new LatLng(Float.parseFloat(fenceList.get(i).get("latitude")),Float.parseFloat(fenceList.get(i).get("longitude"))));
                        }
                        // Only positions outside the fence polygon move or create the car. While
                        // the courier is inside, the marker stays at its last position outside; if
                        // the first positions are all inside, no car appears.
                        if(!PolyUtil.containsLocation(carPosition,fencePoints, false)){
                            if(marker != null){
                                marker.setPosition(carPosition);
                            }else if (mMap != null) {
                                // mMap is set only in onMapReady; a position that arrives before
                                // the map is ready places no car, and the next poll places it.
                                marker = mMap.addMarker(new MarkerOptions()
                                        .position(carPosition)
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.car_move)));
                            }
                        }
                    }
                }, throwable -> {
                    // A failed or refused poll ends the polling; without this consumer RxJava
                    // sends the error to the thread's crash handler.
                }));

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Once mMap is stored, the next poll result can place the car.
        mMap = googleMap;

        // Zoom 10 centres the camera on the customer's location from the intent. The home marker
        // is added once and never moved.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng , 10.0f) );
        mMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.order_home))
                .title("你的位置"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes the poll so no request or marker update runs after destruction; unlike
        // dispose, the container stays usable.
        disposables.clear();
    }
}
