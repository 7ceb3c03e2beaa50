/*
 * Stand-in for Google Mobile Ads: an ad service is not rebuilt here, and this one serves no ads.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
