/*
 * Answers billing-client calls locally. Readiness and connection state always report connected,
 * purchase queries return empty lists, consume and acknowledge report success at once, and
 * launching a purchase flow only shows an alert dialog. SKU queries build a fixed catalog from
 * string resources: seven template subscriptions and seven purchasable subscriptions, filled in
 * from the DebugSubOfferType constants, plus five gift SKUs, each parsed into SkuDetails from JSON
 * text. Listeners are called synchronously on the caller's thread. The dialog is the exception: it
 * is posted to the activity's main looper. The remaining library calls return an OK result or do
 * nothing.
 */
package tv.twitch.android.shared.billing.debug

import android.app.Activity
import android.content.Context
import android.os.Handler
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener
import com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener
import com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener
import com.android.billingclient.api.BillingConfigResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ExternalOfferAvailabilityListener
import com.android.billingclient.api.ExternalOfferInformationDialogListener
import com.android.billingclient.api.ExternalOfferReportingDetailsListener
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.InAppMessageParams
import com.android.billingclient.api.InAppMessageResponseListener
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import tv.twitch.android.app.core.ApplicationContext
import tv.twitch.android.core.resources.R.drawable
import tv.twitch.android.shared.billing.R
import tv.twitch.android.shared.ui.elements.dialog.TwitchAlertDialog

class DebugBillingClient : BillingClient() {
    /**
     * Built once and returned or reported by every method that produces a result, so all of them
     * show response code OK.
     */
    private val billingResultOk = BillingResult
        .newBuilder()
        .setResponseCode(BillingResponseCode.OK)
        .build()

    /**
     * Always true, so code that checks readiness goes ahead without waiting for a connection.
     */
    override fun isReady(): Boolean {
        return true
    }

    /**
     * The listener is never notified. isReady and getConnectionState report the connected state
     * instead.
     */
    override fun startConnection(listener: BillingClientStateListener) {
    }

    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        // Showing a dialog needs the UI thread, so the dialog is posted to the activity's main
        // looper. It appears after this method has already returned OK, and the flow params are
        // ignored.
        Handler(activity.mainLooper).post {
            makeDialog(activity, "Debug: Launch Google Billing", "")
        }
        return billingResultOk
    }

    override fun querySkuDetailsAsync(
        params: SkuDetailsParams,
        listener: SkuDetailsResponseListener
    ) {
        // Params are ignored, and the whole catalog comes back whatever SKUs were requested.
        // Resources come from the application-wide context, not from any caller-supplied one.
        val applicationContext = ApplicationContext.instance.context
        // The order is the seven templates, then the seven purchasables, then the five gifts: 19
        // entries in all.
        val skuDetails: MutableList<SkuDetails> = mutableListOf()
        skuDetails.addAll(createSubsTemplateSkuDetails(applicationContext))
        skuDetails.addAll(createSubsPurchasableSkuDetails(applicationContext))
        skuDetails.addAll(createGiftSkuDetails(applicationContext))
        // A fresh BillingResult with the same OK code is passed, not the shared instance.
        listener.onSkuDetailsResponse(
            BillingResult.newBuilder().setResponseCode(billingResultOk.responseCode).build(),
            skuDetails
        )
    }

    /**
     * Returns without calling the listener, so a product-details query gets no response at all.
     */
    override fun queryProductDetailsAsync(
        params: QueryProductDetailsParams,
        productDetailsResponseListener: ProductDetailsResponseListener
    ) {
    }

    /**
     * Each offer constant is listed explicitly, so a new DebugSubOfferType value must be added
     * here and in the purchasable list to appear in the catalog.
     */
    private fun createSubsTemplateSkuDetails(context: Context): List<SkuDetails> =
        listOf(
            createTier1TemplateSubSkuDetails(context, DebugSubOfferType.Default),
            createTier1TemplateSubSkuDetails(context, DebugSubOfferType.OneMonthLow),
            createTier1TemplateSubSkuDetails(context, DebugSubOfferType.OneMonthHigh),
            createTier1TemplateSubSkuDetails(context, DebugSubOfferType.ThreeMonthsLow),
            createTier1TemplateSubSkuDetails(context, DebugSubOfferType.ThreeMonthsHigh),
            createTier1TemplateSubSkuDetails(context, DebugSubOfferType.SixMonthsLow),
            createTier1TemplateSubSkuDetails(context, DebugSubOfferType.SixMonthsHigh)
        )

    private fun createSubsPurchasableSkuDetails(context: Context): List<SkuDetails> =
        listOf(
            createTier1PurchaseSubSkuDetails(context, DebugSubOfferType.Default),
            createTier1PurchaseSubSkuDetails(context, DebugSubOfferType.OneMonthLow),
            createTier1PurchaseSubSkuDetails(context, DebugSubOfferType.OneMonthHigh),
            createTier1PurchaseSubSkuDetails(context, DebugSubOfferType.ThreeMonthsLow),
            createTier1PurchaseSubSkuDetails(context, DebugSubOfferType.ThreeMonthsHigh),
            createTier1PurchaseSubSkuDetails(context, DebugSubOfferType.SixMonthsLow),
            createTier1PurchaseSubSkuDetails(context, DebugSubOfferType.SixMonthsHigh)
        )

    /**
     * Gift JSON is used exactly as stored in the resources, with no format arguments.
     */
    private fun createGiftSkuDetails(context: Context): List<SkuDetails> =
        listOf(
            SkuDetails(context.getString(R.string.one_gift_sku_json)),
            SkuDetails(context.getString(R.string.two_gift_sku_json)),
            SkuDetails(context.getString(R.string.five_gift_sku_json)),
            SkuDetails(context.getString(R.string.ten_gift_sku_json)),
            SkuDetails(context.getString(R.string.fifty_gift_sku_json))
        )

    /**
     * The format arguments fill the resource's placeholders in order: template SKU, price, price
     * in micros, interval. For Default that gives template1.tier1, 5.99, 5990000 and P1M. If the
     * resource text is not valid JSON, the SkuDetails constructor throws.
     */
    private fun createTier1TemplateSubSkuDetails(context: Context, type: DebugSubOfferType) =
        SkuDetails(
            context.getString(
                R.string.tier1_sub_template_sku_json,
                type.templateSku,
                type.price,
                type.priceMicro,
                type.interval
            )
        )

    /**
     * Same as the template builder, but it uses purchaseSku and the purchasable JSON resource. For
     * Default that is group1.tier1 with the same price and interval.
     */
    private fun createTier1PurchaseSubSkuDetails(context: Context, type: DebugSubOfferType) =
        SkuDetails(
            context.getString(
                R.string.tier1_sub_purchasable_sku_json,
                type.purchaseSku,
                type.price,
                type.priceMicro,
                type.interval
            )
        )

    override fun consumeAsync(consumeParams: ConsumeParams, listener: ConsumeResponseListener) {
        // Reports success and echoes back the token the caller passed in.
        listener.onConsumeResponse(billingResultOk, consumeParams.purchaseToken)
    }

    override fun getConnectionState(): Int {
        // Always connected, which matches isReady.
        return ConnectionState.CONNECTED
    }

    override fun queryPurchasesAsync(
        params: QueryPurchasesParams,
        purchasesResponseListener: PurchasesResponseListener
    ) {
        // Params are ignored, and the purchase list is always empty.
        purchasesResponseListener
            .onQueryPurchasesResponse(billingResultOk, /*purchases*/ emptyList())
    }

    override fun acknowledgePurchase(
        params: AcknowledgePurchaseParams,
        listener: AcknowledgePurchaseResponseListener
    ) {
        // Every acknowledgement succeeds immediately.
        listener.onAcknowledgePurchaseResponse(billingResultOk)
    }

    override fun queryPurchasesAsync(skuType: String, listener: PurchasesResponseListener) {
        // The string-typed overload behaves like the params version: OK with no purchases.
        listener.onQueryPurchasesResponse(billingResultOk, emptyList())
    }

    // The calls below are part of the library's client but not used by the app: results are OK
    // and listeners are not called.
    override fun isFeatureSupported(feature: String): BillingResult = billingResultOk

    override fun showAlternativeBillingOnlyInformationDialog(
        activity: Activity,
        listener: AlternativeBillingOnlyInformationDialogListener
    ): BillingResult = billingResultOk

    override fun showExternalOfferInformationDialog(
        activity: Activity,
        listener: ExternalOfferInformationDialogListener
    ): BillingResult = billingResultOk

    override fun showInAppMessages(
        activity: Activity,
        params: InAppMessageParams,
        listener: InAppMessageResponseListener
    ): BillingResult = billingResultOk

    override fun createAlternativeBillingOnlyReportingDetailsAsync(listener: AlternativeBillingOnlyReportingDetailsListener) {}

    override fun createExternalOfferReportingDetailsAsync(listener: ExternalOfferReportingDetailsListener) {}

    override fun endConnection() {}

    override fun getBillingConfigAsync(params: GetBillingConfigParams, listener: BillingConfigResponseListener) {}

    override fun isAlternativeBillingOnlyAvailableAsync(listener: AlternativeBillingOnlyAvailabilityListener) {}

    override fun isExternalOfferAvailableAsync(listener: ExternalOfferAvailabilityListener) {}

    override fun queryPurchaseHistoryAsync(params: QueryPurchaseHistoryParams, listener: PurchaseHistoryResponseListener) {}

    override fun queryPurchaseHistoryAsync(skuType: String, listener: PurchaseHistoryResponseListener) {}

    /**
     * Creates the alert against the given activity with a fixed cheermote icon and shows it at
     * once. It is only reached from the block posted in launchBillingFlow, so it runs on the main
     * thread.
     */
    private fun makeDialog(activity: Activity, title: CharSequence, message: CharSequence) {
        val dialog = TwitchAlertDialog.create(activity, drawable.cheermote_vohiyo, title = title, message = message)
        dialog.show()
    }
}
