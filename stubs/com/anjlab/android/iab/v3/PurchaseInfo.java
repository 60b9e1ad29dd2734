// Stand-in for the Android In-App Billing v3 library (billing is a service: there is no store, so nothing is ever bought): only the members this app calls.
package com.anjlab.android.iab.v3;

/** A completed purchase; the stand-in never makes one. */
public class PurchaseInfo {
    public final String productId;

    public PurchaseInfo(String productId) { this.productId = productId; }
}
