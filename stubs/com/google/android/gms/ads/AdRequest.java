// Stand-in for the Google Mobile Ads SDK (a service, not rebuilt): only the members this app calls; every ad is blank.
package com.google.android.gms.ads;

/** A request for an ad; the stand-in needs no targeting. */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
