/*
 * Tests MapsActivity, the map picker that starts with an Address extra and returns the chosen
 * Address as its result. openOnHome builds the start intent with every field filled. One test
 * accepts the address untouched. The other moves the camera and waits for the server's reverse
 * geocoding to fill tvAddress before accepting. Results are read from the activity shadow's result
 * intent.
 */
package com.jaldavan.daao.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.jaldavan.daao.R;
import com.jaldavan.daao.TestUtil;
import com.jaldavan.daao.model.entities.Address;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import static com.jaldavan.daao.ui.activity.Screens.click;
import static com.jaldavan.daao.ui.activity.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The map pick as the address editor starts it, with the server's geocoding (the nearest suburb of its table). */
@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

    @Before
    public void setUp() {
        Screens.start();
    }

    /** The map opened on the seed user's Box Hill address. */
    private static MapsActivity openOnHome() {
        // Every field is set so that the result can be compared field by field.
        Address home = new Address();
        home.setAddress("12 Station St, Box Hill VIC 3128");
        home.setDistrict("Box Hill");
        home.setZipcode("3128");
        home.setLatitude(-37.8189);
        home.setLongitude(145.1218);
        // Screens.open starts the screen from this intent and hands back the activity.
        return open(MapsActivity.class, new Intent(RuntimeEnvironment.getApplication(), MapsActivity.class).putExtra("address", home));
    }

    @Test
    public void okAtOnceReturnsTheAddressAsItCame() {
        MapsActivity maps = openOnHome();
        click(maps, R.id.header_ok);

        Address picked = shadowOf(maps).getResultIntent().getParcelableExtra("address");
        assertEquals("12 Station St, Box Hill VIC 3128", picked.getAddress());
        assertEquals("Box Hill", picked.getDistrict());
        assertEquals("3128", picked.getZipcode());
        // With no camera move, OK returns every field as it came; coordinates are compared to
        // within 1e-6 degrees.
        assertEquals(-37.8189, picked.getLatitude(), 1e-6);
        assertEquals(145.1218, picked.getLongitude(), 1e-6);
    }

    @Test
    public void movingTheMapGeocodesTheCentreAndOkReturnsIt() {
        MapsActivity maps = openOnHome();
        assertEquals("12 Station St, Box Hill VIC 3128", maps.tvAddress.getText().toString());
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((SupportMapFragment) maps.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(map::set);
        TestUtil.waitFor(() -> map.get() != null);

        // Moving the centre to -37.7880, 145.1240 puts it nearest Doncaster in the server's table.
        map.get().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(-37.7880, 145.1240), 15f));

        // The label changes only after the server answers, so OK waits for the new text.
        TestUtil.waitFor(() -> maps.tvAddress.getText().toString().equals("Doncaster VIC 3108, Australia"));
        click(maps, R.id.header_ok);
        // OK sets RESULT_OK before the picked address is read.
        assertEquals(Activity.RESULT_OK, shadowOf(maps).getResultCode());
        Address picked = shadowOf(maps).getResultIntent().getParcelableExtra("address");
        assertEquals("Doncaster", picked.getDistrict());
        assertEquals("3108", picked.getZipcode());
        assertEquals("Doncaster VIC 3108, Australia", picked.getAddress());
        assertEquals(-37.7880, picked.getLatitude(), 1e-6);
        // District, postcode and text come from the geocoder, while the coordinates are exactly
        // the camera's new centre.
        assertEquals(145.1240, picked.getLongitude(), 1e-6);
    }
}
