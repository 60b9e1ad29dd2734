// Stand-in for the Google Mobile Ads SDK (a service, not rebuilt): only the members this app calls; every ad is blank.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) { super(code, message); }
}
