/*
 * Runs the cheering and Bits purchase panel for one channel's chat and publishes BitsEvent values
 * that other components observe through eventObserver. Each time the presenter becomes active it
 * loads the channel's bits info and, for eligible channels, its cheermotes; once a
 * CheermotesHelper exists, chat input passed to setChatUserInput is parsed into a pending cheer.
 * The panel then fetches the balance through BitsIAPManager, validates the cheer and shows either
 * a valid cheer, an error, an insufficient-funds buy button, a campaign, a promotion or a default
 * view. attemptToSpendBits sends the cheer at once, or first runs a countdown warning for cheers
 * of 1000 or more bits. The nullable fields balanceModel, infoModel, cheermotesHelper and
 * pendingCheerModel carry state between these calls, and purchaseCallback reports purchase results
 * back into the panel.
 */
package tv.twitch.android.shared.bits

import androidx.fragment.app.FragmentActivity
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable

import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.bits.BitsBalanceModel
import tv.twitch.android.models.bits.ChannelBitsInfoModel
import tv.twitch.android.models.bits.IapBundleModel
import tv.twitch.android.models.bits.SendCheerResponse
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.channel.internationalDisplayName
import tv.twitch.android.models.commerce.BitsPurchaseScreen
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.analytics.availability.Availability
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.shared.api.pub.bits.BitsApi
import tv.twitch.android.shared.billing.purchase.GooglePurchaseRequirementsChecker
import tv.twitch.android.shared.bits.billing.BitsIAPManager
import tv.twitch.android.shared.bits.cheermote.CheerValidator
import tv.twitch.android.shared.bits.cheermote.CheermotesHelper
import tv.twitch.android.shared.bits.cheermote.CheermotesProvider
import tv.twitch.android.shared.bits.cheermote.CheermotesResponse
import tv.twitch.android.shared.bits.cheermote.PendingCheerModel
import tv.twitch.android.shared.bits.experiments.SimplifiedCheeringExperiment
import tv.twitch.android.shared.bits.pubsub.BitsPubSubClient
import tv.twitch.android.shared.bits.util.toCommerceProductTrackingData
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadataProvider
import tv.twitch.android.shared.subscriptions.CommerceProductType
import tv.twitch.android.shared.subscriptions.CommercePurchaseTracker
import tv.twitch.android.shared.subscriptions.CommerceSessionTrackingData
import tv.twitch.android.shared.ui.elements.progress.CountdownProgressBarWidget
import tv.twitch.android.shared.ui.inapp.notification.SnackbarPresenter
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.util.NumberFormatUtil
import tv.twitch.android.util.ToastUtil

/**
 * channelInfo and bitsViewDelegateFactory come from the assisted factory and the rest is injected.
 * The view factory may be null, so every view call goes through the nullable viewDelegate and the
 * presenter still tracks state and pushes events without a view.
 */
class BitsSpendingPresenter @AssistedInject constructor(
    private val activity: FragmentActivity,
    @Assisted private val channelInfo: ChannelInfo,
    private val bitsApi: BitsApi,
    private val cheermotesProvider: CheermotesProvider,
    private val bitsInfoProvider: BitsInfoProvider,
    private val bitsTracker: BitsTracker,
    private val iapManager: BitsIAPManager,
    private val toastUtil: ToastUtil,
    private val snackbarPresenter: SnackbarPresenter,
    private val bitsUserEducationPresenter: BitsUserEducationPresenter,
    private val bitsEventDispatcher: EventDispatcher<BitsEvent>,
    private val cheerValidator: CheerValidator,
    private val availabilityTracker: AvailabilityTracker,
    bitsPubSubClient: BitsPubSubClient,
    @Assisted private val bitsViewDelegateFactory: BitsViewDelegate.Factory?,
    private val purchaseTracker: CommercePurchaseTracker,
    private val purchaseRequirementsChecker: GooglePurchaseRequirementsChecker,
    private val simplifiedCheeringExperiment: SimplifiedCheeringExperiment,
    private val backPressManager: BackPressManager,
    private val bitsChatOverlayVisibilityUpdater: DataUpdater<BitsChatOverlayVisibility>,
    private val chatCommerceRequestUpdater: DataUpdater<ChatCommerceRequest>,
    private val numOfBitsNeededUpdater: DataUpdater<Int>,
    private val fragmentRouter: IFragmentRouter,
    private val experimentHelper: ExperimentHelper,
    private val chatModeMetadataProvider: ChatModeMetadataProvider
) : BasePresenter() {

    sealed class BitsEvent {
        object TransactionStarted : BitsEvent()
        object ShowTransactionWarningRequested : BitsEvent()
        /**
         * Carries true when the countdown completes and the cheer is sent, and false when it is
         * canceled.
         */
        data class ResetMessageInputViewRequested(val shouldClearAndCollapse: Boolean) : BitsEvent()
        object ClearAndHideBitsView : BitsEvent()
        /**
         * isVisible carries the bitsEnabled value at the moment cheermotes load; channelBitsInfo
         * is private, so observers can read only the helper and the flag.
         */
        data class BitsInfoSuccess(private val channelBitsInfo: ChannelBitsInfoModel, val cheermotesHelper: CheermotesHelper, val isVisible: Boolean) : BitsEvent()
        data class BitsError(val reason: String) : BitsEvent()
        object NotEligible : BitsEvent()
        /**
         * Carries the cheer whose send failed, so an observer can act on the exact message and
         * amount.
         */
        data class SendCheerBitsError(val pendingBitsList: PendingCheerModel) : BitsEvent()
        /**
         * Carries the result of iapManager.isPurchasingAvailable after a balance loads.
         */
        data class BuyBitsEnabled(val isVisible: Boolean) : BitsEvent()
    }

    @AssistedFactory
    interface Factory {
        fun create(channelInfo: ChannelInfo, bitsViewDelegateFactory: BitsViewDelegate.Factory?): BitsSpendingPresenter
    }

    // Cached once and used as the target of every API, IAP and tracking call.
    private val channelId: Int = channelInfo.id
    // Resolved once from the activity at construction and used only in the large-cheer warning.
    private val channelDisplayName: String = channelInfo.internationalDisplayName(activity)

    // True from the start of a large-cheer warning until transactionWarningComplete runs; while
    // set, attemptToSpendBits refuses to send.
    private var warningUserOfTransaction: Boolean = false

    // Null until a balance fetch succeeds and reset to null whenever the panel is set up or
    // hidden, so setChatUserInput and setBitsWidgetVisible also use it as the "panel is loaded"
    // flag.
    private var balanceModel: BitsBalanceModel? = null
    private var infoModel: ChannelBitsInfoModel? = null
    // Set only by a successful cheermotes response; until then setChatUserInput does nothing,
    // balance updates are dropped and channelHasBits returns false.
    private var cheermotesHelper: CheermotesHelper? = null
    // Result of the latest parse of the chat input; null means the input holds no cheer, which
    // switches updatePendingBitsView to its campaign, promotion or default mode.
    private var pendingCheerModel: PendingCheerModel? = null
    // Read by every validation and by BitsInfoSuccess; changing it does not refresh a panel that
    // is already shown.
    private var bitsEnabled: Boolean = true

    // Built on first access, so the experiment decides the configuration at that moment. The
    // pending-spend area starts hidden, and the property is null when no factory was given.
    private val viewDelegate by lazy {
        bitsViewDelegateFactory?.createViewDelegate(
            if (simplifiedCheeringExperiment.isSimplifiedCheeringExperimentEnabled()) BitsViewDelegate.BitsViewConfiguration.BITS_BALANCE_ONLY else BitsViewDelegate.BitsViewConfiguration.DEFAULT
        )?.also { viewDelegate ->
            viewDelegate.setPendingSpendBitsVisible(false)
        }
    }

    // Listeners subscribe here; the events themselves are pushed through bitsEventDispatcher.
    val eventObserver: Flowable<BitsEvent> = bitsEventDispatcher.eventObserver()

    // Registered in init and removed in onDestroy.
    private val purchaseCallback = object : BitsIAPManager.PurchaseCallback {
        override fun onPurchaseVerificationStarted() {
            viewDelegate?.setLoadingIndicatorVisible(true)
            // Outside the experiment's on group a processing toast is shown; inside it nothing is
            // shown until verification completes.
            if (!experimentHelper.isInOnGroupForBinaryExperiment(Experiment.MEOW_BITS_PURCHASE_SNACKBAR)) {
                toastUtil.showToast(activity.getString(R.string.bits_transaction_processing))
            }
        }

        override fun onPurchaseVerificationCompleted(price: String, bitsAmount: Int) {
            // Sets the panel up again so that the new balance is fetched and the pending cheer is
            // revalidated against it.
            setupAndShowPendingView()

            if (!experimentHelper.isInOnGroupForBinaryExperiment(Experiment.MEOW_BITS_PURCHASE_SNACKBAR)) {
                toastUtil.showToast(activity.getString(R.string.bits_purchase_successful))
            } else {
                // The on group gets a snackbar with the formatted bundle amount in place of the
                // success toast.
                snackbarPresenter.showSnackbar(activity, activity.getString(R.string.bits_bundle_confirmation, NumberFormatUtil.format(bitsAmount)))
            }
            bitsTracker.trackTransactionCompleted(channelId, bitsAmount, price, true)
        }

        // Hides loading and shows a failure toast in every experiment group, then tracks the
        // purchase with a false success flag.
        override fun onPurchaseVerificationFailed(price: String, bitsAmount: Int) {
            viewDelegate?.setLoadingIndicatorVisible(false)

            toastUtil.showToast(activity.getString(R.string.bits_purchase_failed))
            bitsTracker.trackTransactionCompleted(channelId, bitsAmount, price, false)
        }

        override fun onProcessAndroidPaymentSuccess(bitsBundleId: Int) {}

        override fun onProcessAndroidPaymentError() {}
    }

    // Holds the pending purchase requirements check
    private var purchaseCheckerDisposable: Disposable? by AutoDisposeProperty()

    // Runs for the presenter's whole life: the callback is hooked before any purchase can start,
    // and live balance updates are passed to the view.
    init {
        iapManager.addPurchaseCallback(purchaseCallback)

        // Updates only the displayed balance, not balanceModel, and values that arrive before
        // cheermotes load are dropped.
        asyncSubscribe(bitsPubSubClient.bitsBalanceUpdates().map { it.balance }) { balance ->
            cheermotesHelper?.let { cheermoteHelper ->
                viewDelegate?.showBalance(balance, cheermoteHelper)
            }
        }
    }

    companion object {
        /**
         * Tag passed with every info bottom sheet shown through the fragment router.
         */
        private const val BITS_BOTTOM_SHEET_TAG = "BitsBottomSheetFragmentTag"
    }

    override fun onActive() {
        super.onActive()

        // Disposed on INACTIVE, so the subscription is made again on each activation; every
        // emission reruns onBitsInfoFetched and with it the cheermotes subscription.
        asyncSubscribe(bitsInfoProvider.subscribeForChannel(channelId), DisposeOn.INACTIVE) { response ->
            onBitsInfoFetched(response.bitsInfo)
        }
    }

    override fun onInactive() {
        super.onInactive()

        // Stops any warning countdown when the presenter leaves the active state.
        viewDelegate?.cancelSpendBitsWarning()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unhooks the callback so later purchase results are no longer delivered to this
        // presenter.
        iapManager.removePurchaseCallback(purchaseCallback)
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        viewDelegate?.onConfigurationChanged()
    }

    // Registered with BackPressManager only while the panel is shown: setupAndShowPendingView
    // enables it and clearAndHidePendingBitsView disables it.
    private fun onBackPressed() {
        clearAndHidePendingBitsView()
        purchaseTracker.stopSessionTracking(CommercePurchaseTracker.ProductGroup.Bits)
    }

    // True once a cheermotes response has succeeded for this channel.
    fun channelHasBits(): Boolean {
        return cheermotesHelper != null
    }

    fun setBitsEnabled(isEnabled: Boolean) {
        bitsEnabled = isEnabled
    }

    // Does nothing until cheermotes load. A parsed cheer in non-blank input ends any Bits session
    // tracking, then either opens the panel (which fetches the balance and revalidates) or, when a
    // balance is already loaded, only revalidates. Otherwise a loaded panel is hidden and zero
    // bits needed is reported.
    fun setChatUserInput(input: String) {
        cheermotesHelper?.let { cheermotesHelper ->
            pendingCheerModel = cheermotesHelper.parseMessageForBits(input)

            if (input.isNotBlank() && pendingCheerModel != null) {
                purchaseTracker.stopSessionTracking(CommercePurchaseTracker.ProductGroup.Bits)

                if (balanceModel == null) {
                    setupAndShowPendingView()
                } else {
                    updatePendingBitsView()
                }
            } else {
                if (balanceModel != null) {
                    clearAndHidePendingBitsView()
                    purchaseTracker.stopSessionTracking(CommercePurchaseTracker.ProductGroup.Bits)
                }

                numOfBitsNeededUpdater.pushUpdate(0)
            }
        }
    }

    // Opens the panel when asked to and no balance is loaded yet; in any other case it hides the
    // panel when no cheer is pending and a balance is loaded, whatever isVisible says.
    fun setBitsWidgetVisible(isVisible: Boolean) {
        if (isVisible && balanceModel == null) {
            setupAndShowPendingView()
        } else if (pendingCheerModel == null && balanceModel != null) {
            clearAndHidePendingBitsView()
        }
    }

    private fun startBitsTimer(countDownListener: CountdownProgressBarWidget.Listener) {
        // The listener decides what happens when the countdown completes or is canceled; see
        // shouldShowWarningOfTransaction.
        viewDelegate?.startBitsTimer(5000, 500, countDownListener)
    }

    fun cancelBitsTimer() {
        viewDelegate?.cancelSpendBitsWarning()
    }

    fun hideBitsTimer() {
        viewDelegate?.hideBitsTimer()
    }

    // A parsed cheer with zero bits counts as not pending.
    fun hasPendingBits(): Boolean {
        return pendingCheerModel?.let { pendingBits -> pendingBits.numBits > 0 } ?: false
    }

    fun isRunningBitsTimer(): Boolean {
        return viewDelegate?.isRunningBitsTimer() ?: false
    }

    // Order matters because && short-circuits: shouldShowWarningOfTransaction has side effects, so
    // the warning starts only for a valid cheer that is not already being warned about. Returns
    // true only when the cheer was sent at once; for example a valid 500-bit cheer is sent and
    // returns true, while a valid 1000-bit cheer starts the warning and returns false.
    fun attemptToSpendBits(): Boolean {
        if (canSpendBits() && !warningUserOfTransaction && !shouldShowWarningOfTransaction()) {
            pendingCheerModel?.let { pendingBitsList ->
                spendBits(pendingBitsList)
                return true
            }
        }
        return false
    }

    // Returns false, with no side effects, when no cheer is pending or cheermotes are missing. At
    // 1000 bits or more it sets the warning flag and starts the countdown only if none is running,
    // so repeated calls do not restart it, but it always redraws the warning text.
    private fun shouldShowWarningOfTransaction(): Boolean {
        return NullableUtils.ifNotNull(pendingCheerModel, cheermotesHelper, channelDisplayName) { pendingBitsList, cheermotesHelper, channelDisplayName ->
            if (pendingBitsList.numBits >= 1000) {
                warningUserOfTransaction = true
                if (!isRunningBitsTimer()) {
                    bitsEventDispatcher.pushEvent(BitsEvent.ShowTransactionWarningRequested)
                    startBitsTimer(object : CountdownProgressBarWidget.Listener {
                        // Completion sends the cheer and asks for the input to be cleared and
                        // collapsed.
                        override fun onComplete() {
                            transactionWarningComplete(true)
                            bitsEventDispatcher.pushEvent(BitsEvent.ResetMessageInputViewRequested(true))
                        }

                        // Cancelation returns the panel to the pending-cheer view and resets the
                        // input without clearing it.
                        override fun onCanceled() {
                            transactionWarningComplete(false)
                            bitsEventDispatcher.pushEvent(BitsEvent.ResetMessageInputViewRequested(false))
                        }
                    })
                }

                viewDelegate?.warnUserOfTransaction(channelDisplayName, pendingBitsList, cheermotesHelper)
                true
            } else false
        } ?: false
    }


    // Hides the pending view and the chat overlays and announces the start before the network
    // call. The subscription lives until DESTROY, so the result is still handled if the presenter
    // goes inactive first. pendingCheerModel is left unchanged here.
    fun spendBits(pendingBitsList: PendingCheerModel) {

        viewDelegate?.setPendingSpendBitsVisible(false)

        // Dismiss the chat overlays
        bitsChatOverlayVisibilityUpdater.pushUpdate(BitsChatOverlayVisibility(false, false))
        bitsEventDispatcher.pushEvent(BitsEvent.TransactionStarted)

        asyncSubscribe(bitsApi.sendCheer(channelId, pendingBitsList.mMessage, pendingBitsList.numBits), DisposeOn.DESTROY, { response ->
            when (response) {
                SendCheerResponse.Success -> {
                    // Nothing to do on success
                }
                SendCheerResponse.Error -> {
                    // An Error response shows the failure snackbar and hands the failed cheer to
                    // observers; a stream error below shows only the snackbar.
                    viewDelegate?.showPendingCheerFailureSnackbar()
                    bitsEventDispatcher.pushEvent(BitsEvent.SendCheerBitsError(pendingBitsList))
                }
            }
        }, {
            viewDelegate?.showPendingCheerFailureSnackbar()
        })
    }

    // Acts only while a warning is flagged and a cheer is pending, and clears the flag first. It
    // uses the current pendingCheerModel, which may have changed through setChatUserInput since
    // the warning began.
    fun transactionWarningComplete(shouldSpend: Boolean) {
        if (warningUserOfTransaction) {
            pendingCheerModel?.let {
                warningUserOfTransaction = false
                if (shouldSpend) {
                    it?.let { spendBits(it) }
                } else {
                    updatePendingBitsView()
                }
            }
        }
    }

    private fun canSpendBits(): Boolean {
        // A null infoModel counts as not eligible.
        return infoModel?.eligible == true && isValidBitsMessage()
    }

    private fun isValidBitsMessage(): Boolean {
        // Also false while the balance has not loaded, so no cheer can be sent before the panel
        // shows a balance.
        return NullableUtils.ifNotNull(pendingCheerModel, infoModel, balanceModel) { pendingBitsList, infoModel, balance ->
            cheerValidator.validate(bitsEnabled, channelId, balance, pendingBitsList, infoModel).isValidForSpending
        } ?: false
    }

    fun clearAndHidePendingBitsView() {
        // Clearing the balance forces the next setupAndShowPendingView to fetch it again; the
        // pending cheer itself is kept.
        balanceModel = null

        backPressManager.disableBackPressFor(this)
        bitsChatOverlayVisibilityUpdater.pushUpdate(BitsChatOverlayVisibility(isVisible = false, isOverlayVisible = false))
        viewDelegate?.setPendingSpendBitsVisible(false)
        bitsEventDispatcher.pushEvent(BitsEvent.ClearAndHideBitsView)
    }


    // Resets the balance, enables back handling, shows the panel with its loading indicator and a
    // learn-more title, and then asks the IAP manager for the balance and bundles.
    private fun setupAndShowPendingView() {
        balanceModel = null

        backPressManager.enableBackPressFor(this) {
            onBackPressed()
        }

        bitsChatOverlayVisibilityUpdater.pushUpdate(BitsChatOverlayVisibility(isVisible = true, isOverlayVisible = false))
        viewDelegate?.setPendingSpendBitsVisible(true)
        viewDelegate?.setLoadingIndicatorVisible(true)
        viewDelegate?.showTitleAndAboutIcon { showBitsBottomSheetOfType(BitsInfoBottomSheetFragment.Type.LearnMore) }

        // The success branch runs only when the balance, infoModel and cheermotesHelper are all
        // present; otherwise nothing happens and the loading indicator stays visible.
        iapManager.fetchBitsBalanceAndBundles(channelId, { bitsBalanceModel ->
            NullableUtils.ifNotNull(bitsBalanceModel, infoModel, cheermotesHelper) { balance, _, cheermotesHelper ->
                this.balanceModel = balance
                viewDelegate?.setLoadingIndicatorVisible(false)
                viewDelegate?.showBalance(balance.balance, cheermotesHelper)
                // Each successful fetch makes a new subscription that reports purchase
                // availability as BuyBitsEnabled.
                asyncSubscribe(iapManager.isPurchasingAvailable(true)) { enabled ->
                    bitsEventDispatcher.pushEvent(BitsEvent.BuyBitsEnabled(enabled))
                }
                viewDelegate?.setBadgeInfo(balance)
                // Must come after balanceModel is assigned, because the pending-cheer branch of
                // updatePendingBitsView needs a loaded balance.
                updatePendingBitsView()

                availabilityTracker.trackAvailability(
                    AvailabilityComponent.BitsPanel,
                    Availability.Available
                )
            }
        }, { throwable ->
            viewDelegate?.setLoadingIndicatorVisible(false)
            // A failed fetch hides loading, shows an error toast and records the panel as
            // unavailable with the error message.
            viewDelegate?.showBitsErrorToast()

            availabilityTracker.trackAvailability(
                AvailabilityComponent.BitsPanel,
                Availability.Unavailable(throwable.message)
            )
        })
    }

    // With no pending cheer it shows the first match in priority order: an active campaign
    // cheermote, then an IAP promotion, then the default view. With a pending cheer it validates
    // and shows the matching result.
    internal fun updatePendingBitsView() {
        if (pendingCheerModel == null) {
            var isViewUpdated = false
            cheermotesHelper?.let { cheermotesHelper ->
                cheermotesHelper.getFirstActiveCampaignCheermote()?.let { cheermoteAndCampaign ->
                    val cheermote = cheermoteAndCampaign.first
                    val campaign = cheermoteAndCampaign.second
                    viewDelegate?.let { viewDelegate ->
                        viewDelegate.showCampaign(cheermote, campaign, cheermotesHelper) { about ->
                            showBitsBottomSheetOfType(BitsInfoBottomSheetFragment.Type.CampaignInfo(campaign, about))
                        }
                        // A campaign counts as shown only when a view exists, so without one the
                        // promotion branch is still tried.
                        isViewUpdated = true
                    }
                }
            }

            if (!isViewUpdated) {
                iapManager.getPromotion()?.let { promotion ->
                    showPromotion(promotion)
                    // Counts as shown even when showPromotion draws nothing because the promotion
                    // lacks an id or type, so the default view is then skipped.
                    isViewUpdated = true
                }
            }

            if (!isViewUpdated) showDefault()
        } else {
            // If any of the four values is null, nothing is redrawn.
            NullableUtils.ifNotNull(infoModel, balanceModel, cheermotesHelper, pendingCheerModel) { infoModel, balanceModel,
                                                                                      bitsActionHelper, pendingBitsList ->
                val cheerValidationResult = cheerValidator.validate(bitsEnabled, channelId, balanceModel, pendingBitsList, infoModel)

                when (cheerValidationResult.resultCode) {
                    CheerValidator.ResultCode.ERROR_USER_NOT_ENOUGH_BITS -> showInsufficientBits(cheerValidationResult.message, pendingBitsList, balanceModel, bitsActionHelper)
                    CheerValidator.ResultCode.SUCCESS -> {
                        // Any outcome other than insufficient funds reports zero bits needed.
                        numOfBitsNeededUpdater.pushUpdate(0)
                        viewDelegate?.showValidPendingCheer(pendingBitsList, bitsActionHelper)
                    }
                    else -> {
                        numOfBitsNeededUpdater.pushUpdate(0)
                        viewDelegate?.showErrorMessage(cheerValidationResult.message)
                    }
                }

                // Only result codes that carry a tracking event are reported.
                cheerValidationResult.resultCode.trackingEvent?.let { error -> bitsTracker.trackBitsCardCheerError(error) }

                bitsChatOverlayVisibilityUpdater.pushUpdate(BitsChatOverlayVisibility(isVisible = true, isOverlayVisible = true))
            }
        }
    }

    private fun showBitsBottomSheetOfType(type: BitsInfoBottomSheetFragment.Type) {
        fragmentRouter.showDialogFragmentIfEmpty(activity, BitsInfoBottomSheetFragment(type), BITS_BOTTOM_SHEET_TAG)
    }

    // bitsNeeded is the shortfall; for example a 500-bit cheer against a balance of 120 gives 380,
    // which is shown, published and used to pick a bundle.
    private fun showInsufficientBits(errorMessage: String, pendingBitsList: PendingCheerModel, balanceModel: BitsBalanceModel, cheermotesHelper: CheermotesHelper) {
        val bitsNeeded = pendingBitsList.numBits - balanceModel.balance
        viewDelegate?.showBalanceTooLowForCheer(errorMessage, bitsNeeded, pendingBitsList.numBits, cheermotesHelper)
        bitsTracker.trackInsufficientFundsView(channelId)
        numOfBitsNeededUpdater.pushUpdate(bitsNeeded)

        maybeShowBuyBitsButton(bitsNeeded)
    }

    // Makes a new subscription on each call and binds a buy button only when purchasing is
    // available. It picks the smallest bundle that covers the amount, and falls back to a generic
    // button that opens the purchase list when the amount is null or no bundle fits.
    private fun maybeShowBuyBitsButton(bitsNeeded: Int?) {
        asyncSubscribe(iapManager.isPurchasingAvailable(true)) { enabled ->
            if (enabled) {
                val bundle = if (bitsNeeded != null) {
                    iapManager.getMinBundleForAmount(bitsNeeded)
                } else {
                    null
                }

                // No bundle to match the amount needed, so just show the bits purchase list
                if (bundle == null) {
                    val buyButtonText = StringResource.fromStringId(R.string.get_bits_title)
                    viewDelegate?.bindBuyButton(buyButtonText, false) {
                        chatCommerceRequestUpdater.pushUpdate(
                            ChatCommerceRequest.ShowBitsPurchaseListRequested(
                                buyButtonText,
                                BitsPurchaseScreen.CHAT_AUTO_SUGGESTED_GENERIC,
                                chatModeMetadataProvider.getChatModeMetadata()
                            )
                        )
                        bitsTracker.trackBuyBitsButtonClicked(channelId, chatModeMetadataProvider.getChatModeMetadata())
                    }
                } else {
                    val buyButtonText = StringResource.fromStringId(
                        R.string.simplified_bits_buy_amount_and_price,
                        bundle.bitsAmount,
                        bundle.priceString
                    )
                    viewDelegate?.bindBuyButton(buyButtonText, bundle.isPromo) {
                        // The session has to start before the click is tracked, because the click
                        // event reads the current session id.
                        trackSessionStartAndProductLoad(bundle)
                        startProductTracking(buyButtonText, bundle)

                        bitsTracker.trackBuyBitsBundleButtonFromInsufficientFundsClicked(
                            targetUserId = channelId,
                            bitsAmount = bundle.bitsAmount.toString(),
                            cellPrice = bundle.priceString,
                            commerceSessionId = purchaseTracker.getCurrentSessionId(CommerceProductType.Bits),
                            metadata = chatModeMetadataProvider.getChatModeMetadata()
                        )

                        // The purchase starts only through the requirements check's callback.
                        purchaseCheckerDisposable = purchaseRequirementsChecker.checkRequirements(
                            CommerceProductType.Bits
                        ) {
                            startPurchaseFlow(bundle)
                        }
                    }
                }
            }
        }
    }

    // Starts the store purchase for the bundle and ignores the completion lambda; results arrive
    // through purchaseCallback.
    internal fun startPurchaseFlow(bundle: IapBundleModel) =
        iapManager.purchase(activity, bundle, channelId) {}

    private fun showDefault() =
        viewDelegate?.showDefault { showBitsBottomSheetOfType(BitsInfoBottomSheetFragment.Type.LearnMore) }

    // Shows nothing unless the promotion has both a promo id and a promo type; the view is
    // recorded with trackPromotionView each time it is shown.
    private fun showPromotion(promotion: IapBundleModel) {
        promotion.product.promoId?.let { promoId ->
            promotion.product.promoType?.let { promoType ->
                viewDelegate?.showPromotion(promotion,
                    { showBitsBottomSheetOfType(BitsInfoBottomSheetFragment.Type.LearnMore) },
                    { buyBitsButtonText ->
                        trackSessionStartAndProductLoad(promotion)
                        // Follows the same sequence as the bundle button: start the session, track
                        // the product, track the click with the session id, then check
                        // requirements before purchasing.
                        startProductTracking(buyBitsButtonText, promotion)

                        bitsTracker.trackBuyPromoBundleButtonClicked(
                            targetUserId = channelId,
                            promoType = promoType,
                            promoId = promoId,
                            bitsAmount = promotion.bitsAmount.toString(),
                            cellPrice = promotion.priceString,
                            commerceSessionId = purchaseTracker.getCurrentSessionId(CommerceProductType.Bits),
                            metadata = chatModeMetadataProvider.getChatModeMetadata()
                        )

                        purchaseCheckerDisposable = purchaseRequirementsChecker.checkRequirements(
                            CommerceProductType.Bits
                        ) {
                            startPurchaseFlow(promotion)
                        }
                    }
                )
                bitsTracker.trackPromotionView(channelId, promoType, promoId)
            }
        }
    }

    private fun onBitsInfoFetched(infoModel: ChannelBitsInfoModel?) {
        // A null model is reported with a fixed reason, and the stored infoModel stays as it was.
        if (infoModel == null) {
            bitsEventDispatcher.pushEvent(BitsEvent.BitsError("BitsInfo parsing error"))
        } else {
            this.infoModel = infoModel
            if (infoModel.eligible) {
                // Disposed on INACTIVE; each bits info emission opens a new cheermotes
                // subscription.
                asyncSubscribe(cheermotesProvider.subscribeForChannelId(channelId), DisposeOn.INACTIVE, { cheermoteResponse ->
                    when (cheermoteResponse) {
                        is CheermotesResponse.Success -> {
                            // Storing the helper here is what allows setChatUserInput and the
                            // balance updates to take effect.
                            cheermotesHelper = cheermoteResponse.cheermotesHelper
                            bitsEventDispatcher.pushEvent(BitsEvent.BitsInfoSuccess(
                                    infoModel,
                                    cheermoteResponse.cheermotesHelper,
                                    bitsEnabled))
                        }
                        is CheermotesResponse.Error -> {
                            // The reason falls back to "API Error" when the throwable has no
                            // message, and a stream error falls back to "Network Error".
                            bitsEventDispatcher.pushEvent(BitsEvent.BitsError(
                                    cheermoteResponse.throwable.message ?: "API Error"))
                        }
                    }
                }, { error -> bitsEventDispatcher.pushEvent(BitsEvent.BitsError(error.message ?: "Network Error")) })
            } else {
                // An ineligible channel gets no cheermotes request, and canSpendBits then returns
                // false.
                bitsEventDispatcher.pushEvent(BitsEvent.NotEligible)
            }
        }
    }

    // Starts a Bits commerce session with CHAT_AUTO_SUGGESTED as its source and the current chat
    // mode, then records this one bundle as the product loaded.
    private fun trackSessionStartAndProductLoad(iapBundleModel: IapBundleModel) {
        val productType = CommerceProductType.Bits
        purchaseTracker.startSessionTracking(
            sessionData = CommerceSessionTrackingData(
                source = BitsPurchaseScreen.CHAT_AUTO_SUGGESTED,
                productType = productType,
                channelId = channelId,
                chatModeMetadata = chatModeMetadataProvider.getChatModeMetadata()
            ),
            null
        )
        purchaseTracker.trackProductLoadedEvents(productType, listOf(iapBundleModel.toCommerceProductTrackingData()))
    }

    private fun startProductTracking(buyButtonText: StringResource, bundle: IapBundleModel) {
        // The button text is passed along with the bundle data, so the product event records what
        // the user saw.
        purchaseTracker.startProductTracking(bundle.toCommerceProductTrackingData(), CommerceProductType.Bits, buyButtonText)
    }
}
