/*
 * Checks PolyUtil.containsLocation with geodesic false, meaning straight edges in
 * latitude/longitude. The fences are a square and a concave "U", each listed without repeating its
 * first vertex.
 */
package com.jaldavan.daao.model.google;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PolyUtilTest {

    @Test
    public void pointInsideSquareFenceIsContainedAndOneOutsideIsNot() {
        // Covers latitudes -37.80 to -37.90 and longitudes 144.90 to 145.00.
        List<LatLng> fence = Arrays.asList(new LatLng(-37.80, 144.90), new LatLng(-37.80, 145.00),
                new LatLng(-37.90, 145.00), new LatLng(-37.90, 144.90));
        assertTrue(PolyUtil.containsLocation(new LatLng(-37.8274851, 144.9527565), fence, false));
        // Latitude -37.95 lies south of the -37.90 edge.
        assertFalse(PolyUtil.containsLocation(new LatLng(-37.95, 144.95), fence, false));
        // Longitude 145.05 lies east of the 145.00 edge.
        assertFalse(PolyUtil.containsLocation(new LatLng(-37.85, 145.05), fence, false));
    }

    @Test
    public void notchOfConcaveFenceIsOutside() {
        // A "U": two arms from -37.80 down to -37.90, joined along the bottom; the notch between
        // the arms (longitude 144.93-144.97, latitude above -37.87) is outside.
        List<LatLng> fence = Arrays.asList(new LatLng(-37.80, 144.90), new LatLng(-37.80, 144.93),
                new LatLng(-37.87, 144.93), new LatLng(-37.87, 144.97), new LatLng(-37.80, 144.97),
                new LatLng(-37.80, 145.00), new LatLng(-37.90, 145.00), new LatLng(-37.90, 144.90));
        // Longitude 144.95 and latitude -37.83 fall inside the notch.
        assertFalse(PolyUtil.containsLocation(new LatLng(-37.83, 144.95), fence, false));
        // Inside the left arm, which spans longitudes 144.90 to 144.93.
        assertTrue(PolyUtil.containsLocation(new LatLng(-37.83, 144.91), fence, false));
        // Inside the right arm, which spans longitudes 144.97 to 145.00.
        assertTrue(PolyUtil.containsLocation(new LatLng(-37.83, 144.99), fence, false));
        // Below -37.87, in the band that joins the two arms.
        assertTrue(PolyUtil.containsLocation(new LatLng(-37.89, 144.95), fence, false));
    }
}
