package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Google Play services' CameraUpdate (play-services-maps): where a camera move goes,
 * applied by the stand-in GoogleMap.
 */
public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition apply(CameraPosition from) {
        return new CameraPosition(target, zoom);
    }
}
