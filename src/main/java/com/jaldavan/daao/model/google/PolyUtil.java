package com.jaldavan.daao.model.google;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * Point-in-polygon test for delivery fences.
 */
public class PolyUtil {

    /**
     * Ray casting on latitude/longitude: edges are straight lines in degrees, which is close
     * enough for a fence a few kilometres across away from the poles and the 180th meridian. The
     * geodesic flag is therefore ignored. An empty polygon contains nothing.
     */
    public static boolean containsLocation(LatLng point, List<LatLng> polygon, boolean geodesic) {
        boolean inside = false;
        int size = polygon.size();
        // j trails i, so edge (j, i) covers every side, including last vertex to first when i is
        // 0.
        for (int i = 0, j = size - 1; i < size; j = i++) {
            LatLng a = polygon.get(i);
            LatLng b = polygon.get(j);
            // The strict comparisons count a vertex at the point's latitude for one edge only and
            // skip horizontal edges. So the division below never has b.latitude equal to
            // a.latitude.
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)
                    && point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude) / (b.latitude - a.latitude) + a.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }
}
