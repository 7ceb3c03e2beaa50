/*
 * Stand-in for Google Maps (a map renderer is not rebuilt here, and the served play-services-maps
 * needs androidx fragments): nothing to set up.
 */
package com.google.android.gms.maps;

import android.content.Context;

public class MapsInitializer {

    public static int initialize(Context context) {
        return 0;
    }
}
