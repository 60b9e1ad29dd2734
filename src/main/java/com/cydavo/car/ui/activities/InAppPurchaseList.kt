/*
 * Shows a screen that sells two one-time products, full access and ad removal, through the anjlab
 * BillingProcessor. onCreate wires each button to purchase a product id and creates the processor,
 * which calls back into this activity as its IBillingHandler. Once billing is initialized, owned
 * products are copied into preferenceManager flags, the buttons are refreshed, and prices are
 * requested asynchronously. The price callback caches the price texts and refreshes the buttons
 * again. A completed purchase sets the matching flag and refreshes them once more, so button text
 * and enabled state come from those flags plus the cached prices.
 */
package com.cydavo.car.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout

import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.BillingProcessor.IBillingHandler
import com.anjlab.android.iab.v3.BillingProcessor.ISkuDetailsResponseListener
import com.anjlab.android.iab.v3.PurchaseInfo
import com.anjlab.android.iab.v3.SkuDetails
import com.cydavo.car.R
import com.cydavo.car.databinding.ActivityInAppPurchaseListBinding
import com.cydavo.car.helper.BillingData

/**
 * The activity is passed to BillingProcessor as its handler, so the billing callbacks arrive in
 * the overrides below.
 */
class InAppPurchaseList : BaseActivity(), IBillingHandler {
    lateinit var binding: ActivityInAppPurchaseListBinding
    /**
     * Null until startBillingProcess runs in onCreate; every use outside onBillingInitialized goes
     * through ?. and does nothing while it is null.
     */
    var bp: BillingProcessor? = null
    /**
     * Stays empty until the price lookup returns; while it is empty, setBillingButtons shows the
     * buy label without a parenthesized price.
     */
    var fullAccessPrice: String = ""
    var removeAdsPrice: String = ""

    override val adviewContainer: FrameLayout?
        get() = null

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, InAppPurchaseList::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInAppPurchaseListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // These ids must match the ones checked in fillBillingPrices, onProductPurchased and
        // onBillingInitialized, or prices and ownership won't reach the buttons.
        binding.btnFullAccess.setOnClickListener { purchase("full_access") }

        binding.btnRemoveAdd.setOnClickListener { purchase("remove_ads") }

        // Buttons keep their layout text until onBillingInitialized calls setBillingButtons.
        startBillingProcess()
    }

    private fun startBillingProcess() {
        bp = BillingProcessor(
            this,
            "YOUR_GOOGLE_PLAY_LICENSE_KEY",
            this
        )

    }

    /**
     * Requests store details for BillingData.listProducts; the answer comes back on the listener,
     * and an error leaves both cached prices empty.
     */
    fun fetchBillingPrices() {
        bp?.getPurchaseListingDetailsAsync(BillingData.listProducts, object : ISkuDetailsResponseListener {
            override fun onSkuDetailsResponse(products: MutableList<SkuDetails>?) {
                fillBillingPrices(products)
            }

            override fun onSkuDetailsError(error: String) {

            }

        })
    }

    /**
     * Matches entries by product id; entries with other ids are skipped, and a later entry with
     * the same id overwrites the earlier price.
     */
    private fun fillBillingPrices(products: MutableList<SkuDetails>?) {
        for (skuDetails in products!!) {
            if (skuDetails.productId == "full_access") {
                fullAccessPrice = skuDetails.priceText
            } else if (skuDetails.productId == "remove_ads") {
                removeAdsPrice = skuDetails.priceText
            }
        }

        setBillingButtons()
    }

    private fun purchase(id: String) {
        bp?.purchase(this, id)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Both the framework up-arrow id and the app's own home menu id close the screen.
        if (id == android.R.id.home || id == R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setBillingButtons() {

        // An owned product gets a disabled button with the bought label so it can't be bought
        // again; an unowned one gets an enabled buy button, with the price once it is known.
        if (!preferenceManager.isPaid) {

            if (fullAccessPrice.isNotEmpty())
                binding.btnFullAccess.text =
                    resources.getString(R.string.buy) + " (" + fullAccessPrice + ")"
            else
                binding.btnFullAccess.text = resources.getString(R.string.buy)
            binding.btnFullAccess.isEnabled = true
        } else {
            binding.btnFullAccess.text = resources.getString(R.string.baught)
            binding.btnFullAccess.isEnabled = false
        }


        if (!preferenceManager.removeAds) {

            if (removeAdsPrice.isNotEmpty())
                binding.btnRemoveAdd.text =
                    resources.getString(R.string.buy) + " (" + removeAdsPrice + ")"
            else
                binding.btnRemoveAdd.text = resources.getString(R.string.buy)
            binding.btnRemoveAdd.isEnabled = true
        } else {
            binding.btnRemoveAdd.text = resources.getString(R.string.baught)
            binding.btnRemoveAdd.isEnabled = false
        }


    }

    override fun onProductPurchased(productId: String, details: PurchaseInfo?) {


        // "unlock_trade" has no button on this screen, but its flag is still recorded on purchase.
        if (productId == "full_access")
            preferenceManager.isPaid = true
        else if (productId == "remove_ads")
            preferenceManager.removeAds = true
        else if (productId == "unlock_trade")
            preferenceManager.unlockTrade = true


        setBillingButtons()

    }

    override fun onPurchaseHistoryRestored() {

    }

    override fun onBillingError(errorCode: Int, error: Throwable?) {

    }

    override fun onBillingInitialized() {
        // Flags are only ever set to true here, so a flag stored earlier stays set even when its
        // product is missing from the owned list.
        for (sku in bp!!.listOwnedProducts()) {
            when (sku) {
                "unlock_trade" -> preferenceManager.unlockTrade = true
                "remove_ads" -> preferenceManager.removeAds = true
                "full_access" -> {
                    preferenceManager.isPaid = true
                }

            }

        }
        // Shows ownership right away; fetchBillingPrices then refreshes the buttons a second time
        // once prices arrive.
        setBillingButtons()
        fetchBillingPrices()
    }
}
