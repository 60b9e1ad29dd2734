// Stand-in for the Android In-App Billing v3 library (billing is a service: there is no store, so nothing is ever bought): only the members this app calls.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Billing with no store behind it: it initializes, owns nothing unless a test marks a product
 * owned, has no listings, and every purchase fails as billing unavailable. All answers arrive later
 * on the main thread.
 */
public class BillingProcessor {
    /** Google Play's response code for "billing unavailable". */
    private static final int BILLING_UNAVAILABLE = 3;
    private static final Set<String> owned = new LinkedHashSet<>();

    private final IBillingHandler handler;

    public interface IBillingHandler {
        void onProductPurchased(String productId, PurchaseInfo details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    public interface ISkuDetailsResponseListener {
        void onSkuDetailsResponse(List<SkuDetails> products);

        void onSkuDetailsError(String error);
    }

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.handler = handler;
        post(() -> { if (handler != null) handler.onBillingInitialized(); });
    }

    public List<String> listOwnedProducts() {
        synchronized (owned) {
            return new ArrayList<>(owned);
        }
    }

    /** There is no store to list prices from, so this always answers with an error. */
    public void getPurchaseListingDetailsAsync(ArrayList<String> productIds, ISkuDetailsResponseListener listener) {
        post(() -> { if (listener != null) listener.onSkuDetailsError("no store"); });
    }

    /** There is no store to buy from: reports billing unavailable and returns false. */
    public boolean purchase(Activity activity, String productId) {
        post(() -> { if (handler != null) handler.onBillingError(BILLING_UNAVAILABLE, null); });
        return false;
    }

    /** For tests only: the one way a product becomes owned. */
    public static void markOwnedForTest(String productId) {
        synchronized (owned) {
            owned.add(productId);
        }
    }

    /** For tests only: forgets every product marked owned. */
    public static void clearOwnedForTest() {
        synchronized (owned) {
            owned.clear();
        }
    }

    private static void post(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }
}
