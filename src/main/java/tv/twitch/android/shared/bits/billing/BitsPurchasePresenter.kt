/*
 * Presenter for the Bits purchase screen: it fetches Bits bundles from BitsIAPManager, turns them
 * into adapter view models, and starts the Google purchase flow when a bundle is tapped and the
 * purchase requirements check passes. attachViewDelegate must run before loadBundles,
 * setOnCloseListener or onConfigurationChanged, since they all use the lateinit view delegate. The
 * purchaseFlowStarted flag is shared between startPurchaseFlow and the purchase callback, which
 * decides when the close listener runs. A commerce tracking session is started in loadBundles and
 * stopped on back press, and the per-bundle and purchase tracking events in between use it.
 */
package tv.twitch.android.shared.bits.billing

import androidx.fragment.app.FragmentActivity
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.bits.BitsBundleModel
import tv.twitch.android.models.bits.IapBundleModel
import tv.twitch.android.models.commerce.BitsPurchaseScreen
import tv.twitch.android.provider.experiments.helpers.LowerBitsSkuExperiment
import tv.twitch.android.shared.billing.purchase.GooglePurchaseRequirementsChecker
import tv.twitch.android.shared.bits.BitsPurchaseViewDelegate
import tv.twitch.android.shared.bits.BitsTracker
import tv.twitch.android.shared.bits.util.toCommerceProductTrackingData
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadataProvider
import tv.twitch.android.shared.subscriptions.CommerceProductType
import tv.twitch.android.shared.subscriptions.CommercePurchaseTracker
import tv.twitch.android.shared.subscriptions.CommerceSessionTrackingData

class BitsPurchasePresenter @Inject constructor(
    private val mActivity: FragmentActivity,
    private val iapManager: BitsIAPManager,
    private val mAdapterBinder: BitsPurchaseAdapterBinder,
    private val mBitsTracker: BitsTracker,
    private val lowerBitsSkuExperiment: LowerBitsSkuExperiment,
    private val bitsIAPBundleViewModelFactory: BitsIapBundleViewModelFactory,
    private val purchaseTracker: CommercePurchaseTracker,
    private val purchaseRequirementsChecker: GooglePurchaseRequirementsChecker,
    private val chatModeMetadataProvider: ChatModeMetadataProvider
) : BasePresenter() {
    /**
     * Reading this before attachViewDelegate has run throws UninitializedPropertyAccessException.
     */
    private lateinit var mViewDelegate: BitsPurchaseViewDelegate
    val viewDelegate: BitsPurchaseViewDelegate
        get() = mViewDelegate
    private var onCloseListener: (() -> Unit)? = null
    /**
     * Set only in startPurchaseFlow and cleared by each verification callback, so verification of
     * a purchase this presenter did not start does not close the screen.
     */
    private var purchaseFlowStarted: Boolean = false
    private val purchaseCallback = object : BitsIAPManager.PurchaseCallback {

        override fun onProcessAndroidPaymentSuccess(responseCode: Int) = Unit

        override fun onProcessAndroidPaymentError() = Unit

        // The screen closes here only for a flow begun by this presenter; the flag is reset either
        // way.
        override fun onPurchaseVerificationStarted() {
            if (purchaseFlowStarted) {
                onCloseListener?.invoke()
            }
            purchaseFlowStarted = false
        }

        // Completion closes the screen whether or not a flow was started here.
        override fun onPurchaseVerificationCompleted(price: String, pointsAmount: Int) {
            onCloseListener?.invoke()
            purchaseFlowStarted = false
        }

        // A failed verification leaves the screen open so the user can pick a bundle again.
        override fun onPurchaseVerificationFailed(price: String, pointsAmount: Int) {
            purchaseFlowStarted = false
        }
    }
    /**
     * Each bundle tap assigns a new requirements check here, replacing the previous one.
     */
    private var purchaseCheckerDisposable: Disposable? by AutoDisposeProperty()

    init {
        // Registered at construction so results arrive even before a view is attached; onDestroy
        // removes it.
        iapManager.addPurchaseCallback(purchaseCallback)
    }

    fun attachViewDelegate(viewDelegate: BitsPurchaseViewDelegate) {
        mViewDelegate = viewDelegate
        viewDelegate.setAdapter(mAdapterBinder.adapter)
        // Only BackPressed is handled; it ends the Bits session that loadBundles started, and the
        // subscription ends when the view detaches.
        directSubscribe(
            viewDelegate.eventObserver(),
            DisposeOn.VIEW_DETACHED
        ) { event ->
            if (event == BitsPurchaseViewDelegate.ViewEvent.BackPressed) {
                purchaseTracker.stopSessionTracking(CommercePurchaseTracker.ProductGroup.Bits)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        iapManager.removePurchaseCallback(purchaseCallback)
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        mViewDelegate.onConfigurationChanged()
    }

    fun loadBundles(
        channelId: Int,
        buttonText: StringResource,
        sourceScreen: BitsPurchaseScreen
    ) {
        // The session must exist before the bundle and purchase events, because startPurchaseFlow
        // reads its session id.
        startSessionTracking(sourceScreen, channelId, buttonText)
        mBitsTracker.trackBuyBitsButtonClicked(channelId, chatModeMetadataProvider.chatModeMetadata)
        mViewDelegate.showProgress()
        iapManager.fetchBitsBundles(
            { bundles ->
                mViewDelegate.hideProgress()
                bindBundles(channelId, bundles)
                // Runs after bindBundles, so isEmpty reflects the newly fetched list.
                mViewDelegate.setNoResultsVisible(mAdapterBinder.isEmpty())
                mBitsTracker.trackBitsBundlesView(channelId)
                // Only IapBundleModel entries are reported as loaded products.
                trackProductLoaded(bundles.filterIsInstance<IapBundleModel>())
            },
            { throwable ->
                mViewDelegate.hideProgress()
                // Binding an empty list clears any bundles shown by an earlier load before the
                // error is displayed.
                bindBundles(channelId, emptyList())
                mViewDelegate.showError()
                purchaseTracker.trackProductLoadErrorEvent(
                    CommerceProductType.Bits,
                    throwable.localizedMessage
                )
            }
        )
    }

    /**
     * The same listener serves the close button and the closing after purchase verification.
     */
    fun setOnCloseListener(listener: () -> Unit) {
        onCloseListener = listener
        mViewDelegate.setCloseButtonClickListener(listener)
    }

    fun getViewDelegate(): BaseViewDelegate {
        return mViewDelegate
    }

    /**
     * For bundles [promo A, B, C], promo A is skipped and B is promoted; if the first non-promo
     * bundle is not an IapBundleModel, the cast yields null.
     */
    private fun bindBundles(channelId: Int, bundles: List<BitsBundleModel>) {
        // The first non-promo bundle is passed to every view model as the promoted one
        val promotedIAPBundle = bundles
            .filterNot { it is IapBundleModel && it.isPromo }
            .firstOrNull() as? IapBundleModel

        val adapterItems = bundles.map {
            when (it) {
                is IapBundleModel -> {
                    bitsIAPBundleViewModelFactory.create(
                        channelId,
                        it,
                        promotedIAPBundle,
                        lowerBitsSkuExperiment.isNewLabelEnabled(it.product.id)
                    ) { viewModel ->
                        startProductTracking(viewModel.bundleModel)

                        // A tap first starts product tracking; the purchase flow starts only if
                        // the requirements checker invokes this lambda.
                        purchaseCheckerDisposable = purchaseRequirementsChecker
                            .checkRequirements(CommerceProductType.Bits) {
                                startPurchaseFlow(channelId, viewModel.bundleModel)
                            }
                    }
                }
            }
        }
        mAdapterBinder.bindBundles(adapterItems)
    }

    private fun startSessionTracking(
        sourceScreen: BitsPurchaseScreen,
        channelId: Int,
        buttonLabel: StringResource
    ) {
        purchaseTracker.startSessionTracking(
            CommerceSessionTrackingData(
                channelId = channelId,
                source = sourceScreen,
                productType = CommerceProductType.Bits,
                chatModeMetadata = chatModeMetadataProvider.chatModeMetadata
            ),
            buttonLabel
        )
    }

    /**
     * The flag is set before purchase is called, so a verification callback fired during the
     * purchase already sees it; the empty lambda means the outcome is handled only by
     * purchaseCallback.
     */
    internal fun startPurchaseFlow(channelId: Int, bundleModel: IapBundleModel) {
        purchaseFlowStarted = true
        iapManager.purchase(mActivity, bundleModel, channelId) { }
        // The bits amount is sent as a string, together with the session id from the session begun
        // in loadBundles.
        mBitsTracker.trackBuyBitsSingleBundleButtonClicked(
            channelId,
            bundleModel.bitsAmount.toString(),
            bundleModel.priceString,
            purchaseTracker.getCurrentSessionId(CommerceProductType.Bits),
            chatModeMetadataProvider.chatModeMetadata
        )
    }

    /**
     * A null list is reported as an empty product list.
     */
    private fun trackProductLoaded(bundles: List<IapBundleModel>?) {
        purchaseTracker.trackProductLoadedEvents(
            CommerceProductType.Bits,
            bundles?.map { it.toCommerceProductTrackingData() }.orEmpty()
        )
    }

    /**
     * The raw price string is wrapped as a StringResource label for the product event.
     */
    private fun startProductTracking(bundle: IapBundleModel) {
        purchaseTracker.startProductTracking(
            bundle.toCommerceProductTrackingData(),
            CommerceProductType.Bits,
            StringResource.fromString(bundle.priceString)
        )
    }
}
