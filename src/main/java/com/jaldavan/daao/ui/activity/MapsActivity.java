/*
 * Lets the user choose an address on a map and returns it to the caller in the same Address object
 * it was given. onCreate seeds the working fields from the intent's Address and requests the map.
 * onMapReady centres on that point or on a fixed default, and from the second camera idle on, each
 * idle reverse-geocodes the camera target through GoogleManager, updating the label, city, zip
 * code and location. Tapping the label opens the place picker; its result recentres the map and
 * sets from_address_search, so the following geocode keeps the searched text. The header buttons
 * either close the screen or call addressSend, which writes the working fields back and finishes
 * with RESULT_OK.
 */
package com.jaldavan.daao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.orhanobut.logger.Logger;
import com.jaldavan.daao.R;
import com.jaldavan.daao.model.api.HttpProcessObserver;
import com.jaldavan.daao.model.entities.Address;
import com.jaldavan.daao.model.google.GoogleManager;
import com.jaldavan.daao.model.google.entities.GoogleMapResult;

import io.reactivex.disposables.CompositeDisposable;


public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {

    /**
     * Request code that onActivityResult matches to recognise the place picker's result.
     */
    int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1;
    @BindView(R.id.tvAddress)
    TextView tvAddress;

    protected CompositeDisposable disposables = new CompositeDisposable();

    private GoogleMap mMap;
    protected Address address;
    LatLng latLng;
    /**
     * Stays false until the first camera idle, which comes from the initial moveToCenter, so
     * opening the map does not reverse-geocode the starting point; every later idle does.
     */
    protected boolean getAddressByApi = false;

    /**
     * Location returned by addressSend. It is seeded from the passed address, set by a place
     * search, and replaced by the first geocode result's geometry.
     */
    GoogleMapResult.ResultsBean.GeometryBean.LocationBean location = new GoogleMapResult.ResultsBean.GeometryBean.LocationBean();
    protected String zipCode;
    protected String newAddress;
    protected String newCity;
    /**
     * Set by a place search so that the geocode that follows keeps the searched address text while
     * still updating city, zip code and location.
     */
    protected boolean from_address_search = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        ButterKnife.bind(this);

        // Reads the Address the caller put under the "address" key; the lines below dereference
        // it, so the caller must supply one.
        address = getIntent().getParcelableExtra("address");

        // Starts from the passed address so that confirming at once returns it unchanged, and a
        // geocode result with no locality or postal_code component keeps that part of it.
        zipCode = address.getZipcode();
        newAddress = address.getAddress();
        newCity = address.getDistrict();
        location.setLat(address.getLatitude());
        location.setLng(address.getLongitude());

        GoogleManager.init(getBaseContext());
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMyLocationEnabled(false);

        // The saved point is used only when it has address text and both coordinates are nonzero.
        // An address at latitude 0, for instance, falls back to the fixed point below and leaves
        // the label unset.
        if (address.getAddress() != null && 0 != address.getLongitude() && address.getLatitude() != 0) {
            latLng = new LatLng(address.getLatitude(), address.getLongitude());
            tvAddress.setText(address.getAddress());
        } else {
            latLng = new LatLng(-37.8274851, 144.9527565);
        }
        moveToCenter();

        mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                // After the camera settles, its target is stored in latLng and geocoded, so a
                // later moveToCenter recentres on that point.
                if (getAddressByApi) {
                    CameraPosition cameraPosition = mMap.getCameraPosition();
                    latLng = new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude);
                    move(cameraPosition.target);
                }
                getAddressByApi = true;
            }
        });
    }


    protected void moveToCenter() {
        // Zoom 15 is used both for the first centring and for centring on a searched place.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f));
    }


    protected void move(LatLng latLng) {
        // Clears anything drawn on the map, then sends the point as "lat,lng"; for example, 12.5
        // and 100.25 give "12.5,100.25".
        mMap.clear();
        getAddress(latLng.latitude + "," + latLng.longitude);
    }


    //获取地址
    protected void getAddress(String latlng) {
        // The request is kept in disposables, which onDestroy clears, so a pending reply is
        // dropped when the screen closes. Only a reply whose status is "OK" in any letter case is
        // used, and only its first result.
        disposables.add(
                GoogleManager.getInstance().geocode(latlng, "YOUR_GOOGLE_API_KEY", "en").subscribeWith(new HttpProcessObserver<GoogleMapResult>(MapsActivity.this) {
                    @Override
                    public void onNext(GoogleMapResult result) {
                        if (result.getStatus().toUpperCase().equals("OK")) {
                            GoogleMapResult.ResultsBean bean = result.getResults().get(0);
                            getCity(bean);
                            if (from_address_search) {
                                from_address_search = false;
                            } else {
                                newAddress = bean.getFormatted_address();
                            }
                            tvAddress.setText(newAddress);
                        }
                    }
                })
        );
    }

    protected void getCity(GoogleMapResult.ResultsBean bean) {
        location = bean.getGeometry().getLocation();
        // Every type of every component is checked, so when several components are localities or
        // postal codes, the last one wins. A result without them keeps the earlier city or zip
        // code.
        for (GoogleMapResult.ResultsBean.AddressComponentsBean component : bean.getAddress_components()) {
            for (String type : component.getTypes()) {
                if (type.equals("locality")) {
                    newCity = component.getLong_name();
                } else {
                    if (type.equals("postal_code")) {
                        zipCode = component.getLong_name();
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }


    protected void showPlaces() {
        try {
            Intent intent = new PlaceAutocomplete.IntentBuilder(1).build(this);
            startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
        } catch (GooglePlayServicesRepairableException e) {

        } catch (GooglePlayServicesNotAvailableException e) {

        }
    }

    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(this, data);
                latLng = place.getLatLng();
                location.setLat(latLng.latitude);
                location.setLng(latLng.longitude);
                // Takes the picked place's point and address text, replacing the two listed
                // strings with " Australia", and recentres. The geocode fired by the camera idle
                // then fills in city and zip code.
                newAddress = place.getAddress().toString().replace("澳大利亚", " Australia").replace("澳洲", " Australia");
                from_address_search = true;
                moveToCenter();
            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                Status status = PlaceAutocomplete.getStatus(this, data);
                Logger.d(status.getStatusMessage());
            }
        }
    }

    @OnClick({R.id.header_back, R.id.header_ok, R.id.tvAddress})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_back:
                finish();
                break;
            case R.id.header_ok:
                addressSend();
                break;
            case R.id.tvAddress:
                showPlaces();
                break;
        }
    }

    /**
     * Writes the picked values into the Address passed in and returns it. City, street, zip and
     * location keep the passed values if no geocode or search succeeded.
     */
    protected void addressSend() {
        Intent intent = new Intent();
        address.setDistrict(newCity);
        address.setAddress(newAddress);
        address.setLatitude(location.getLat());
        address.setLongitude(location.getLng());
        address.setZipcode(zipCode);
        intent.putExtra("address", address);
        setResult(RESULT_OK, intent);
        finish();
    }
}
