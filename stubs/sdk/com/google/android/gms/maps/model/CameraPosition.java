package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' CameraPosition (play-services-maps): the centre and zoom of
 * the stand-in GoogleMap's camera (no tilt or bearing).
 */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    /**
     * Keeps a null target; the real one throws NullPointerException.
     */
    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CameraPosition)) {
            return false;
        }
        CameraPosition other = (CameraPosition) o;
        return target.equals(other.target) && Float.compare(zoom, other.zoom) == 0;
    }

    @Override
    public int hashCode() {
        return target.hashCode() * 31 + Float.floatToIntBits(zoom);
    }
}
