/*
 * Stand-in for Google Mobile Ads: an ad service is not rebuilt here, and this one serves no ads.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
