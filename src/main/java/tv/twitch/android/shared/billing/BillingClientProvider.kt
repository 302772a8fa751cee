package tv.twitch.android.shared.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesUpdatedListener
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.app.core.ApplicationContext
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.shared.billing.debug.DebugBillingClient
import tv.twitch.android.shared.commerce.debug.CommerceDebugSharedPreferenceFile

/**
 * Provides a singleton instance of [BillingClient] to use through the application, if you don't use this to get
 * a BillingClient, you might not have proper listeners initialized.
 */
@Singleton
class BillingClientProvider @Inject constructor(
        private val debugSharedPreferenceFile: CommerceDebugSharedPreferenceFile
) {

    /**
     * Every registered listener gets each purchase update, in the order added. Nothing removes
     * entries, so listeners stay reachable as long as this singleton.
     */
    private val purchasesUpdatedListeners = mutableListOf<PurchasesUpdatedListener>()

    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases -> purchasesUpdatedListeners.forEach { it.onPurchasesUpdated(billingResult, purchases) } }

    /**
     * Built on first use only, so debug runs that use the debug client never create the real one.
     * Its single listener fans out to the list above.
     */
    private val prodBillingClient by lazy {
        BillingClient.newBuilder(ApplicationContext.instance.context)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build()
    }

    private val debugBillingClient = DebugBillingClient()

    val billingClient: BillingClient
        get() {
            // Checked on every read, so changing the debug preference switches clients without a
            // restart. Callers holding an earlier reference keep the old client.
            return if (BuildConfigUtil.isDebugConfigEnabled() && debugSharedPreferenceFile.isDebugBillingClientEnabled) {
                debugBillingClient
            } else {
                prodBillingClient
            }
        }

    /**
     * This will allow you to add custom listeners to the billing client to know when purchases are updated, purchased
     * or canceled.
     */
    fun addPurchasesUpdatedListener(listener: PurchasesUpdatedListener) {
        // Duplicates are not filtered; adding the same listener twice delivers each update to it
        // twice.
        purchasesUpdatedListeners.add(listener)
    }
}
