/*
 * Stand-in for Google Maps (a map renderer is not rebuilt here, and the served play-services-maps
 * needs androidx fragments): a camera move, here to show the given bounds.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public class CameraUpdate {

    final LatLngBounds bounds;

    CameraUpdate(LatLngBounds bounds) {
        this.bounds = bounds;
    }
}
