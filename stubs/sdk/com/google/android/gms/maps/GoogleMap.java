package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Stand-in for Google Play services' GoogleMap (play-services-maps), which cannot run here. It
 * keeps the camera but draws nothing. A camera move that changes the camera is
 * followed, on the main thread once the caller's work is done, by one camera-idle call to the
 * listener set at that time, as a real map calls it when the camera settles.
 */
public final class GoogleMap {

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2f);
    private OnCameraIdleListener onCameraIdleListener;
    private boolean idlePending;

    GoogleMap() {
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.position;
        if (next.equals(cameraPosition)) {
            return;
        }
        cameraPosition = next;
        if (!idlePending) {
            idlePending = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    idlePending = false;
                    if (onCameraIdleListener != null) {
                        onCameraIdleListener.onCameraIdle();
                    }
                }
            });
        }
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    /**
     * This map shows no location dot either way.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options);
    }

    /**
     * Nothing is drawn, so there is nothing to remove.
     */
    public void clear() {
    }
}
