// Stand-in for the Android In-App Billing v3 library (billing is a service: there is no store, so nothing is ever bought): only the members this app calls.
package com.anjlab.android.iab.v3;

/** A product's store listing. */
public class SkuDetails {
    public final String productId;
    public final String priceText;

    public SkuDetails(String productId, String priceText) {
        this.productId = productId;
        this.priceText = priceText;
    }
}
