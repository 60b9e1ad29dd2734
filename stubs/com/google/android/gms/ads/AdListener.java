// Stand-in for the Google Mobile Ads SDK (a service, not rebuilt): only the members this app calls; every ad is blank.
package com.google.android.gms.ads;

/** Banner events; override those needed. */
public abstract class AdListener {

    public void onAdLoaded() { }
    public void onAdFailedToLoad(LoadAdError error) { }
}
