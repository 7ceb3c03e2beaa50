/*
 * Stand-in for Google Maps (a map renderer is not rebuilt here, and the served play-services-maps
 * needs androidx fragments): makes camera moves.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public class CameraUpdateFactory {

    /**
     * The map area is not drawn, so the padding changes nothing.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(bounds);
    }
}
