/*
 * Drives the full-screen Bits purchase sheet: a state machine turns show requests, loaded bundles
 * and balance, chat-position and orientation changes, and purchase results into four states, and
 * runs side effects such as tracking, back-press handling and dialogs as actions. Callers call
 * show, then loadBitsBundles and loadBitsBalance, and the results come back as events that move
 * Initialized to Loaded. Bundle clicks pass a requirements check and then start a Google Play
 * purchase through the IAP manager. Purchase outcomes return through a registered callback and a
 * Play update stream, and move the sheet to Hidden or show an error dialog. Attach and detach of
 * the view delegate are republished to outside listeners through eventObserver.
 */
package tv.twitch.android.shared.bits.meow

import android.view.HapticFeedbackConstants
import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.Utility
import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.example.MeowBitsPurchaseViewDelegateFactory
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.bits.IapBundleModel
import tv.twitch.android.models.chat.OneChatHorizontalPosition
import tv.twitch.android.models.chat.OneChatPosition
import tv.twitch.android.models.commerce.BitsPurchaseScreen
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.routing.routers.WebViewRouter
import tv.twitch.android.shared.api.pub.bits.BitsApi
import tv.twitch.android.shared.billing.RxBillingClient.PurchasesUpdate
import tv.twitch.android.shared.billing.purchase.GooglePurchaseRequirementsChecker
import tv.twitch.android.shared.bits.R
import tv.twitch.android.shared.bits.billing.BitsIAPManager
import tv.twitch.android.shared.bits.meow.component.bundle.BitsBundleAnnotationType
import tv.twitch.android.shared.bits.models.MeowIapBundleViewModel
import tv.twitch.android.shared.bits.util.toCommerceProductTrackingData
import tv.twitch.android.shared.experiments.ExperimentHelperImpl
import tv.twitch.android.shared.meow.model.MeowInPagePurchaseErrorType
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadataProvider
import tv.twitch.android.shared.preferences.TheatreLayoutPreferences
import tv.twitch.android.shared.subscriptions.CommerceProductType
import tv.twitch.android.shared.subscriptions.CommercePurchaseTracker
import tv.twitch.android.shared.subscriptions.CommerceSessionTrackingData
import tv.twitch.android.util.Logger
import tv.twitch.android.util.NumberFormatUtil

/**
 * Presenter whose rendered state is State and whose view is MeowBitsPurchaseViewDelegate; many
 * collaborators are used only inside actionHandler.
 */
class MeowBitsPurchasePresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val viewDelegateFactory: MeowBitsPurchaseViewDelegateFactory,
    private val iapManager: BitsIAPManager,
    private val bitsApi: BitsApi,
    private val experience: Experience,
    private val theatrePrefs: TheatreLayoutPreferences,
    private val backpressManager: BackPressManager,
    private val numOfBitsNeededProvider: DataProvider<Int>,
    private val purchaseRequirementsChecker: GooglePurchaseRequirementsChecker,
    private val dialogFactory: BitsDialogFactory,
    private val experimentHelper: ExperimentHelper,
    private val savantHelper: ExperimentHelperImpl,
    private val purchaseTracker: CommercePurchaseTracker,
    private val chatModeMetadataProvider: ChatModeMetadataProvider,
    private val webViewRouter: WebViewRouter,
    private val bitsBundleHelper: BitsBundleHelper,
) : RxPresenter<MeowBitsPurchasePresenter.State, MeowBitsPurchaseViewDelegate>() {

    /**
     * Holds the subscription from the purchase requirements check that a PurchaseBitsBundle action
     * starts; each bundle click assigns a new one.
     */
    private var purchaseCheckerDisposable: Disposable? by AutoDisposeProperty()

    /**
     * The processor maps a (state, event) pair to a new state and optional actions, and
     * actionHandler then performs those actions. The initial state has no channel, no target
     * amount and the default chat position, so the layout config is already valid before the first
     * show.
     */
    private val stateMachine: StateMachine<State, Event, Action> = StateMachine(
        initialState = State.Initialized(
            channelId = null,
            meowConfig = getMeowConfig(getDefaultOneChatPosition()),
            oneChatPosition = getDefaultOneChatPosition(),
            numOfBitsNeeded = 0,
            numOfBitsNeededFormatted = null,
            allowAnimations = allowAnimations(),
        ),
        actionHandler = {
            when (it) {
                is Action.StartSessionTracking ->
                    purchaseTracker.startSessionTracking(
                        CommerceSessionTrackingData(
                            source = it.sourceScreen,
                            productType = CommerceProductType.Bits,
                            channelId = it.channelId,
                            chatModeMetadata = chatModeMetadataProvider.getChatModeMetadata(),
                        ),
                        button = it.buttonText,
                    )
                is Action.TrackProductsLoaded ->
                    if (it.bitsBundles.isNotEmpty()) {
                        // An empty bundle list sends no product-loaded tracking.
                        purchaseTracker.trackProductLoadedEvents(
                            CommerceProductType.Bits,
                            it.bitsBundles.map { model ->
                                model.iapBundleModel.toCommerceProductTrackingData()
                            },
                        )
                    }
                is Action.TrackProductLoadError ->
                    purchaseTracker.trackProductLoadErrorEvent(
                        CommerceProductType.Bits,
                        failureReason = it.reason,
                    )
                is Action.StartProductTracking ->
                    purchaseTracker.startProductTracking(
                        productData = it.bitsBundle.iapBundleModel.toCommerceProductTrackingData(),
                        productType = CommerceProductType.Bits,
                        buttonContentDescription = StringResource.fromString(it.bitsBundle.iapBundleModel.priceString),
                    )
                is Action.MaybeTrackRecommendedFlagLoaded ->
                    it.bitsBundle?.let { nonNullBitsBundle ->
                        purchaseTracker.trackRecommendedFlagLoadedEvent(
                            nonNullBitsBundle.iapBundleModel.toCommerceProductTrackingData(),
                            CommerceProductType.Bits,
                        )
                    }
                is Action.PurchaseBitsBundle -> {
                    // The purchase flow is started only from inside the callback passed to the
                    // requirements checker, so a click that does not reach that callback leaves
                    // the state at Loaded with bitsBundleBeingPurchased set.
                    purchaseCheckerDisposable = purchaseRequirementsChecker.checkRequirements(
                        CommerceProductType.Bits,
                    ) {
                        // A null channel id, which occurs only if no show request has set one,
                        // skips the purchase flow.
                        it.channelId?.let { channelId -> startPurchaseFlow(channelId, it.bitsBundle) }
                    }
                }
                // A new generic error dialog is built on each action.
                Action.ShowErrorDialog -> dialogFactory.createGenericErrorDialog(activity).show()
                // Registers backPressCallback, which pushes DismissClicked, so the system back
                // button closes the sheet while it is visible.
                Action.EnableBackPress -> backpressManager.enableBackPressFor(
                    this,
                    ::backPressCallback,
                )
                // Paired with EnableBackPress; issued on every transition into Hidden.
                Action.DisableBackPress -> backpressManager.disableBackPressFor(this)
                // hide() detaches the view, and the resulting Detached attach state is republished
                // as HideRequested.
                Action.HideTheatreOverlay -> hide()
                // Opens the acceptable use policy page; no state change goes with it.
                Action.BitsLegalTextClicked -> directToWebviewForLegalTextClick()
            }
        },
        processor = { state: State, event: Event ->
            when (event) {
                is Event.ShowBitsPurchaseRequested ->
                    when (state) {
                        is State.Initialized ->
                            state
                                .copyState(
                                    channelId = event.channelId,
                                    meowConfig = state.meowConfig,
                                    oneChatPosition = state.oneChatPosition,
                                    numOfBitsNeeded = state.numOfBitsNeeded,
                                    numOfBitsNeededFormatted = state.numOfBitsNeededFormatted,
                                    allowAnimations = state.allowAnimations,
                                )
                                .plus(Action.EnableBackPress)
                                .plus(
                                    Action.StartSessionTracking(
                                        sourceScreen = event.sourceScreen,
                                        channelId = event.channelId,
                                        buttonText = event.buttonText,
                                    ),
                                )
                        is State.Loaded, is State.Error -> {
                            // A sheet that already has data or an error keeps it; only the channel
                            // id is replaced and back press is registered again, with no new
                            // session tracking.
                            state
                                .copyState(
                                    channelId = event.channelId,
                                    meowConfig = state.meowConfig,
                                    oneChatPosition = state.oneChatPosition,
                                    numOfBitsNeeded = state.numOfBitsNeeded,
                                    numOfBitsNeededFormatted = state.numOfBitsNeededFormatted,
                                    allowAnimations = state.allowAnimations,
                                )
                                .plus(Action.EnableBackPress)
                        }
                        is State.Hidden ->
                            State.Initialized(
                                channelId = event.channelId,
                                meowConfig = getMeowConfig(state.oneChatPosition), // Calculates the correct player ratio
                                oneChatPosition = state.oneChatPosition,
                                numOfBitsNeeded = state.numOfBitsNeeded,
                                numOfBitsNeededFormatted = state.numOfBitsNeededFormatted,
                                allowAnimations = state.allowAnimations,
                            )
                                .plus(Action.EnableBackPress)
                                .plus(
                                    Action.StartSessionTracking(
                                        sourceScreen = event.sourceScreen,
                                        channelId = event.channelId,
                                        buttonText = event.buttonText,
                                    ),
                                )
                    }

                is Event.BitsBundlesLoaded ->
                    when (state) {
                        is State.Initialized ->
                            State.Loaded(
                                channelId = state.channelId,
                                meowConfig = state.meowConfig,
                                oneChatPosition = state.oneChatPosition,
                                numOfBitsNeeded = state.numOfBitsNeeded,
                                numOfBitsNeededFormatted = state.numOfBitsNeededFormatted,
                                allowAnimations = allowAnimations(),
                                bitsBalance = null,
                                bitsBalanceFormatted = null,
                                bitsBundleBeingPurchased = null,
                                bitsBundles = getBitsBundlesWithAnnotations(state.numOfBitsNeeded, event.bitsBundles),
                            )
                                .plus(Action.TrackProductsLoaded(event.bitsBundles))
                                .plus(
                                    Action.MaybeTrackRecommendedFlagLoaded(
                                        findForYouBitsBundle(state.numOfBitsNeeded, event.bitsBundles),
                                    ),
                                )
                        is State.Loaded ->
                            state
                                .copy(
                                    bitsBundles = getBitsBundlesWithAnnotations(state.numOfBitsNeeded, event.bitsBundles),
                                )
                                .plus(Action.TrackProductsLoaded(event.bitsBundles))
                                .plus(Action.MaybeTrackRecommendedFlagLoaded(findForYouBitsBundle(state.numOfBitsNeeded, event.bitsBundles)))
                        is State.Hidden, is State.Error -> {
                            // Bundles that arrive after the sheet is hidden or failed are dropped,
                            // and nothing is tracked for them.
                            state.noAction()
                        }
                    }

                is Event.BitsBalanceLoaded ->
                    when (state) {
                        is State.Initialized ->
                            State.Loaded(
                                channelId = state.channelId,
                                meowConfig = state.meowConfig,
                                oneChatPosition = state.oneChatPosition,
                                numOfBitsNeeded = state.numOfBitsNeeded,
                                numOfBitsNeededFormatted = state.numOfBitsNeededFormatted,
                                allowAnimations = state.allowAnimations,
                                bitsBalance = event.bitsBalance,
                                bitsBalanceFormatted = getFormattedBitsCount(event.bitsBalance),
                                bitsBundleBeingPurchased = null,
                                bitsBundles = null,
                            )
                                .noAction()
                        is State.Loaded ->
                            state
                                .copy(
                                    bitsBalance = event.bitsBalance,
                                    bitsBalanceFormatted = getFormattedBitsCount(event.bitsBalance),
                                )
                                .noAction()
                        is State.Hidden, is State.Error -> {
                            // A balance that arrives while hidden or in error is dropped.
                            state.noAction()
                        }
                    }
                is Event.NumOfBitsNeededUpdated -> {
                    // Every state stores the new target amount; only Loaded also re-annotates its
                    // bundles and re-checks the recommended bundle.
                    when (state) {
                        // Re-annotate the loaded bundles for the updated amount
                        is State.Loaded -> {
                            // Example: a Loaded sheet with target 0 shows POPULAR and BEST_VALUE
                            // labels; when the target becomes 500, the bundle whose amount equals
                            // the helper's for-you amount for 500 gets FOR_YOU and all others lose
                            // their label.
                            state
                                .copy(
                                    numOfBitsNeeded = event.numOfBitsNeeded,
                                    numOfBitsNeededFormatted = getFormattedNumOfBitsNeeded(event.numOfBitsNeeded),
                                    bitsBundles = getBitsBundlesWithAnnotations(event.numOfBitsNeeded, state.bitsBundles),
                                )
                                .plus(
                                    Action.MaybeTrackRecommendedFlagLoaded(
                                        findForYouBitsBundle(event.numOfBitsNeeded, state.bitsBundles),
                                    ),
                                )
                        }
                        // Any other state we should just update the numOfBitsNeeded and formatted num
                        is State.Initialized, is State.Hidden, is State.Error -> {
                            // Without loaded bundles there is nothing to annotate; the stored
                            // amount is applied when bundles arrive later.
                            state
                                .copyState(
                                    channelId = state.channelId,
                                    meowConfig = state.meowConfig,
                                    oneChatPosition = state.oneChatPosition,
                                    numOfBitsNeeded = event.numOfBitsNeeded,
                                    numOfBitsNeededFormatted = getFormattedNumOfBitsNeeded(event.numOfBitsNeeded),
                                    allowAnimations = state.allowAnimations,
                                )
                                .noAction()
                        }
                    }
                }
                is Event.Error ->
                    when (state) {
                        is State.Initialized,
                        is State.Loaded,
                        ->
                            State.Error(
                                channelId = state.channelId,
                                meowConfig = state.meowConfig,
                                oneChatPosition = state.oneChatPosition,
                                numOfBitsNeeded = state.numOfBitsNeeded,
                                numOfBitsNeededFormatted = state.numOfBitsNeededFormatted,
                                allowAnimations = state.allowAnimations,
                                reason = event.reason,
                            )
                                .plus(Action.TrackProductLoadError(event.reason))
                        is State.Error ->
                            state
                                .copy(reason = event.reason)
                                .noAction()
                        is State.Hidden -> state.noAction()
                    }
                is Event.OneChatPositionUpdated ->
                    when (state) {
                        is State.Initialized, is State.Loaded, is State.Hidden, is State.Error ->
                            state
                                .copyState(
                                    channelId = state.channelId,
                                    meowConfig = getMeowConfig(event.oneChatPosition),
                                    oneChatPosition = event.oneChatPosition,
                                    numOfBitsNeeded = state.numOfBitsNeeded,
                                    numOfBitsNeededFormatted = state.numOfBitsNeededFormatted,
                                    allowAnimations = state.allowAnimations,
                                ).noAction()
                    }
                // Only a Loaded sheet can be mid-purchase, so only it moves to Hidden and releases
                // back press; success in other states changes nothing.
                Event.PurchaseSucceeded -> {
                    // Going to Hidden drops balance and bundles, so the next show starts again
                    // from Initialized.
                    when (state) {
                        is State.Loaded ->
                            State.Hidden(
                                channelId = state.channelId,
                                meowConfig = state.meowConfig,
                                oneChatPosition = state.oneChatPosition,
                                numOfBitsNeeded = state.numOfBitsNeeded,
                                numOfBitsNeededFormatted = state.numOfBitsNeededFormatted,
                                allowAnimations = state.allowAnimations,
                            ).plus(Action.DisableBackPress)
                                .plus(Action.HideTheatreOverlay)
                        is State.Initialized, is State.Hidden, is State.Error -> state.noAction()
                    }
                }
                // Clearing bitsBundleBeingPurchased lets the view leave its in-progress look while
                // keeping the loaded bundles.
                Event.UserCancelledPurchase -> {
                    when (state) {
                        is State.Loaded ->
                            state
                                .copy(bitsBundleBeingPurchased = null)
                                .noAction()
                        is State.Initialized, is State.Hidden, is State.Error -> state.noAction()
                    }
                }
                is Event.PurchaseFailedFromInPageError -> {
                    // The error dialog is shown in every state; the state is never moved to Error,
                    // because this is a purchase failure, not a load failure.
                    when (state) {
                        is State.Loaded -> {
                            // Clears the in-progress bundle so the user can pick again.
                            state
                                .copy(
                                    bitsBundleBeingPurchased = null,
                                )
                                .plus(Action.ShowErrorDialog)
                        }
                        is State.Initialized, is State.Hidden, is State.Error -> {
                            // State is left as it is and only the dialog action is attached.
                            state.plus(Action.ShowErrorDialog)
                        }
                    }
                }
                is Event.ViewEvent.DismissClicked ->
                    when (state) {
                        is State.Initialized, is State.Loaded, is State.Error ->
                            State.Hidden(
                                channelId = state.channelId,
                                meowConfig = state.meowConfig,
                                oneChatPosition = state.oneChatPosition,
                                numOfBitsNeeded = state.numOfBitsNeeded,
                                numOfBitsNeededFormatted = state.numOfBitsNeededFormatted,
                                allowAnimations = state.allowAnimations,
                            )
                                .plus(Action.DisableBackPress)
                                .plus(Action.HideTheatreOverlay)
                        is State.Hidden -> state.noAction()
                    }
                is Event.ViewEvent.OrientationChange ->
                    when (state) {
                        is State.Initialized, is State.Loaded, is State.Hidden, is State.Error ->
                            state
                                .copyState(
                                    channelId = state.channelId,
                                    meowConfig = getMeowConfig(state.oneChatPosition),
                                    oneChatPosition = state.oneChatPosition,
                                    numOfBitsNeeded = state.numOfBitsNeeded,
                                    numOfBitsNeededFormatted = state.numOfBitsNeededFormatted,
                                    allowAnimations = state.allowAnimations,
                                ).noAction()
                    }
                is Event.ViewEvent.BitsBundleClicked ->
                    when (state) {
                        is State.Loaded ->
                            state
                                .copy(
                                    bitsBundleBeingPurchased = event.bitsBundle,
                                ).plus(Action.StartProductTracking(event.bitsBundle))
                                .plus(Action.PurchaseBitsBundle(state.channelId, event.bitsBundle))
                        is State.Initialized, is State.Hidden, is State.Error ->
                            state.noAction()
                    }
                // Handled the same in every state: the state stays and the legal page is opened.
                Event.ViewEvent.BitsLegalTextClicked ->
                    state
                        .plus(Action.BitsLegalTextClicked)
            }
        },
    )

    /**
     * Events for outside listeners, built from the view delegate factory's attach stream;
     * ShowRequested carries the inflated view delegate.
     */
    sealed class MeowBitsPurchasePresenterEvent {
        // Carries the view delegate that was just inflated.
        data class ShowRequested(val viewDelegate: BaseViewDelegate) : MeowBitsPurchasePresenterEvent()
        // Published when the view delegate is detached.
        data object HideRequested : MeowBitsPurchasePresenterEvent()
    }

    /**
     * Receives purchase outcomes from the IAP manager; registered in init only when the experiment
     * is on, and removed in onDestroy.
     */
    private val purchaseCallback = object : BitsIAPManager.PurchaseCallback {
        override fun onProcessAndroidPaymentError() {
            // Failure while processing the payment shows the error dialog through
            // PurchaseFailedFromInPageError.
            stateMachine.pushEvent(Event.PurchaseFailedFromInPageError(MeowInPagePurchaseErrorType.ERROR_IN_PROCESS_ANDROID_PAYMENT))
        }

        // Success hides a Loaded sheet and then gives a long-press haptic pulse; the code is not
        // read.
        override fun onProcessAndroidPaymentSuccess(code: Int) {
            // The state transition is pushed before the haptic feedback runs.
            stateMachine.pushEvent(Event.PurchaseSucceeded)
            successHapticFeedback()
        }

        // The verification callbacks, like onPurchaseVerificationStarted, leave the state
        // untouched; only processing success or error moves the state machine.
        override fun onPurchaseVerificationCompleted(
            price: String,
            code: Int,
        ) {
            // No-op
        }

        // Verification failure is not surfaced from here.
        override fun onPurchaseVerificationFailed(
            price: String,
            code: Int,
        ) {
            // No-op
        }

        // Start of verification is not shown in the state.
        override fun onPurchaseVerificationStarted() {
            // No-Op
        }
    }

    /**
     * Source of the Flowable returned by eventObserver; fed only by
     * observerAndPublishShowAndHideEvents.
     */
    private val eventDispatcher = EventDispatcher<MeowBitsPurchasePresenterEvent>()

    /**
     * Side effects returned by the processor and run by actionHandler; keeping them out of the
     * processor leaves state changes free of direct UI and tracking calls.
     */
    sealed class Action : PresenterAction {
        // Issued on every show request.
        data object EnableBackPress : Action()
        // Issued whenever the sheet enters Hidden.
        data object DisableBackPress : Action()
        // Issued for every in-page purchase failure, whatever the state.
        data object ShowErrorDialog : Action()
        // Issued together with DisableBackPress on dismiss and on purchase success.
        data object HideTheatreOverlay : Action()

        // Issued only when showing from Initialized or Hidden, so re-showing a Loaded or Error
        // sheet does not open a second session.
        data class StartSessionTracking(
            val sourceScreen: BitsPurchaseScreen,
            val channelId: Int,
            val buttonText: StringResource,
        ) : Action()
        // Carries the raw loaded list; tracking is skipped when it is empty.
        data class TrackProductsLoaded(val bitsBundles: List<MeowIapBundleViewModel>) : Action()
        // Issued on a bundle click in Loaded, before the purchase action.
        data class StartProductTracking(val bitsBundle: MeowIapBundleViewModel) : Action()
        // Reason is the load error's localized message and may be null.
        data class TrackProductLoadError(val reason: String?) : Action()
        // channelId is nullable because State.channelId is null until the first show request.
        data class PurchaseBitsBundle(
            val channelId: Int?,
            val bitsBundle: MeowIapBundleViewModel,
        ) : Action()
        // Null when there is no target amount, no bundles or no matching bundle; nothing is
        // tracked then.
        data class MaybeTrackRecommendedFlagLoaded(val bitsBundle: MeowIapBundleViewModel?) : Action()
        // Opens the acceptable use policy page.
        data object BitsLegalTextClicked : Action()
    }

    /**
     * Inputs to the state machine; ViewEvent members are also ViewDelegateEvent, so the view
     * delegate can emit them and viewEventObserver forwards them.
     */
    sealed class Event : StateUpdateEvent {
        /**
         * Pushed by show() after the view is inflated.
         */
        data class ShowBitsPurchaseRequested(
            val sourceScreen: BitsPurchaseScreen,
            val channelId: Int,
            val buttonText: StringResource,
        ) : Event()
        /**
         * Bundles start with no annotation; the processor labels them against numOfBitsNeeded.
         */
        data class BitsBundlesLoaded(val bitsBundles: List<MeowIapBundleViewModel>) : Event()
        /**
         * Pushed by loadBitsBalance on success.
         */
        data class BitsBalanceLoaded(val bitsBalance: Int) : Event()
        /**
         * Pushed from numOfBitsNeededProvider, only when the value changes.
         */
        data class NumOfBitsNeededUpdated(val numOfBitsNeeded: Int) : Event()
        /**
         * Load failure of the bundles; moves Initialized or Loaded to Error.
         */
        data class Error(val reason: String?) : Event()
        /**
         * Pushed from the theatre layout preferences; recomputes meowConfig in every state.
         */
        data class OneChatPositionUpdated(val oneChatPosition: OneChatPosition) : Event()
        /**
         * Pushed by purchaseCallback on payment processing success.
         */
        data object PurchaseSucceeded : Event()
        /**
         * Pushed when the Play update stream reports Canceled.
         */
        data object UserCancelledPurchase : Event()
        /**
         * errorType is not read by the processor; every type leads to the same dialog.
         */
        data class PurchaseFailedFromInPageError(val errorType: MeowInPagePurchaseErrorType) : Event()

        /**
         * Events that originate in the view or the device rather than in data loading.
         */
        sealed class ViewEvent : Event(), ViewDelegateEvent {
            /**
             * Also pushed by backPressCallback.
             */
            object DismissClicked : ViewEvent()
            /**
             * Pushed on each configuration change so the layout config is rebuilt for the new
             * orientation.
             */
            object OrientationChange : ViewEvent()
            /**
             * Acted on only in Loaded.
             */
            data class BitsBundleClicked(val bitsBundle: MeowIapBundleViewModel) : ViewEvent()
            /**
             * Handled in every state.
             */
            object BitsLegalTextClicked : ViewEvent()
        }
    }

    /**
     * Every state carries the same six layout and target fields so any transition can move them
     * across; Loaded adds balance and bundles, and Error adds a reason.
     */
    sealed class State : PresenterState, ViewDelegateState {
        /**
         * Null until the first ShowBitsPurchaseRequested.
         */
        abstract val channelId: Int?
        abstract val meowConfig: MeowBitsPurchaseConfig
        /**
         * Source of meowConfig's landscape side; updated from the theatre layout preferences.
         */
        abstract val oneChatPosition: OneChatPosition
        /**
         * A value of 0 or less means no target, which switches annotations from FOR_YOU to POPULAR
         * and BEST_VALUE.
         */
        abstract val numOfBitsNeeded: Int
        /**
         * Null whenever numOfBitsNeeded is 0 or less.
         */
        abstract val numOfBitsNeededFormatted: String?
        abstract val allowAnimations: Boolean

        /**
         * Shown, or about to be shown, with neither balance nor bundles yet.
         */
        data class Initialized(
            override val channelId: Int?,
            override val meowConfig: MeowBitsPurchaseConfig,
            override val oneChatPosition: OneChatPosition,
            override val numOfBitsNeeded: Int,
            override val numOfBitsNeededFormatted: String?,
            override val allowAnimations: Boolean,
        ) : State()

        /**
         * Either balance or bundles alone moves Initialized here, so the other may still be null;
         * balance first leaves bitsBundles null until BitsBundlesLoaded fills it in.
         */
        data class Loaded(
            override val channelId: Int?,
            override val meowConfig: MeowBitsPurchaseConfig,
            override val oneChatPosition: OneChatPosition,
            override val numOfBitsNeeded: Int,
            override val numOfBitsNeededFormatted: String?,
            override val allowAnimations: Boolean,
            val bitsBalance: Int?,
            val bitsBalanceFormatted: String?,
            val bitsBundleBeingPurchased: MeowIapBundleViewModel?,
            val bitsBundles: List<MeowIapBundleViewModel>?,
        ) : State()

        /**
         * Dismissed or purchase finished; keeps only the shared fields so a later show can rebuild
         * from them.
         */
        data class Hidden(
            override val channelId: Int?,
            override val meowConfig: MeowBitsPurchaseConfig,
            override val oneChatPosition: OneChatPosition,
            override val numOfBitsNeeded: Int,
            override val numOfBitsNeededFormatted: String?,
            override val allowAnimations: Boolean,
        ) : State()

        /**
         * Entered on a bundle load failure; reason may be null when the error has no localized
         * message.
         */
        data class Error(
            override val channelId: Int?,
            override val meowConfig: MeowBitsPurchaseConfig,
            override val oneChatPosition: OneChatPosition,
            override val numOfBitsNeeded: Int,
            override val numOfBitsNeededFormatted: String?,
            override val allowAnimations: Boolean,
            var reason: String?,
        ) : State()

        /**
         * Replaces the six shared fields while keeping the concrete subclass and its extra fields;
         * for example, a Loaded state keeps balance and bundles, and an Error keeps its reason.
         */
        fun copyState(
            channelId: Int?,
            meowConfig: MeowBitsPurchaseConfig,
            oneChatPosition: OneChatPosition,
            numOfBitsNeeded: Int,
            numOfBitsNeededFormatted: String?,
            allowAnimations: Boolean,
        ): State {
            // Each branch calls the data class copy of its own subclass, so the result type always
            // matches the receiver.
            return when (this) {
                is Initialized ->
                    copy(
                        channelId = channelId,
                        meowConfig = meowConfig,
                        oneChatPosition = oneChatPosition,
                        numOfBitsNeeded = numOfBitsNeeded,
                        numOfBitsNeededFormatted = numOfBitsNeededFormatted,
                        allowAnimations = allowAnimations,
                    )
                is Loaded ->
                    copy(
                        channelId = channelId,
                        meowConfig = meowConfig,
                        oneChatPosition = oneChatPosition,
                        numOfBitsNeeded = numOfBitsNeeded,
                        numOfBitsNeededFormatted = numOfBitsNeededFormatted,
                        allowAnimations = allowAnimations,
                    )
                is Hidden ->
                    copy(
                        channelId = channelId,
                        meowConfig = meowConfig,
                        oneChatPosition = oneChatPosition,
                        numOfBitsNeeded = numOfBitsNeeded,
                        numOfBitsNeededFormatted = numOfBitsNeededFormatted,
                        allowAnimations = allowAnimations,
                    )
                is Error ->
                    copy(
                        channelId = channelId,
                        meowConfig = meowConfig,
                        oneChatPosition = oneChatPosition,
                        numOfBitsNeeded = numOfBitsNeeded,
                        numOfBitsNeededFormatted = numOfBitsNeededFormatted,
                        allowAnimations = allowAnimations,
                    )
            }
        }
    }

    /**
     * Runs after stateMachine, purchaseCallback and eventDispatcher are assigned, since Kotlin
     * initializes members in textual order and this block comes after them.
     */
    init {
        // The state machine is registered before any observer below can push an event into it.
        registerStateMachine(stateMachine)
        registerWithContainer(viewDelegateFactory)
        renderViewOnStateChange()
        // View events go straight into the state machine without mapping.
        viewEventObserver().directSubscribe { stateMachine.pushEvent(it) }
        // Republishes view attach and detach to listeners of eventObserver.
        observerAndPublishShowAndHideEvents()
        observeOneChatPosition()
        // The first value from the provider sets numOfBitsNeeded even before the sheet is shown.
        observeNumOfBitsNeeded()
        // The subscription is made whether or not the experiment is on, while the purchase
        // callback below is not.
        observeGooglePlayPurchaseUpdates()

        // Without the experiment the purchase callback is not added, so payment processing
        // outcomes do not reach the state machine.
        if (meowBitsEnabled()) {
            iapManager.addPurchaseCallback(purchaseCallback)
        }

        // Each configuration change rebuilds meowConfig, since landscape and portrait use
        // different configs.
        configurationChangedObserver.directSubscribe { stateMachine.pushEvent(Event.ViewEvent.OrientationChange) }
    }

    /**
     * Removal runs whether or not the callback was added in init.
     */
    override fun onDestroy() {
        super.onDestroy()
        iapManager.removePurchaseCallback(purchaseCallback)
    }

    /**
     * Stream of ShowRequested and HideRequested events for the code that hosts the sheet.
     */
    fun eventObserver(): Flowable<MeowBitsPurchasePresenterEvent> = eventDispatcher.eventObserver()

    /**
     * Inflating first makes the attach stream emit Inflated, so ShowRequested goes out before the
     * state machine sees the request; bundles and balance are not loaded here.
     */
    fun show(sourceScreen: BitsPurchaseScreen, channelId: Int, buttonText: StringResource) {
        viewDelegateFactory.inflate()
        stateMachine.pushEvent(Event.ShowBitsPurchaseRequested(sourceScreen, channelId, buttonText))
    }

    /**
     * Detaches the view; the state is not changed here, since callers on the dismiss path change
     * it before this runs.
     */
    fun hide() {
        viewDelegateFactory.detach()
    }

    /**
     * Results arrive as events: success becomes BitsBundlesLoaded and failure becomes Error with
     * the throwable's localized message.
     */
    fun loadBitsBundles() {
        iapManager.fetchBitsBundles(
            {
                // Entries that are not IapBundleModel are dropped; the rest are wrapped with a
                // null annotation for the processor to fill.
                stateMachine.pushEvent(
                    Event.BitsBundlesLoaded(
                        bitsBundles = it.mapNotNull { bundle -> (bundle as? IapBundleModel)?.let { bm -> MeowIapBundleViewModel(bm, null) } },
                    ),
                )
            },
            { stateMachine.pushEvent(Event.Error(it.localizedMessage)) },
        )
    }

    /**
     * The request is disposed when the view detaches; failure is only logged and leaves the state
     * unchanged.
     */
    fun loadBitsBalance(channelId: Int) {
        asyncSubscribe(
            bitsApi.getBitsBalance(channelId),
            DisposeOn.VIEW_DETACHED,
            { stateMachine.pushEvent(Event.BitsBalanceLoaded(it.balance)) },
            { Logger.e("Get balance error") },
        )
    }

    /**
     * Maps the view delegate factory's attach states to the outside events.
     */
    private fun observerAndPublishShowAndHideEvents() {
        viewDelegateFactory
            .viewAttachObserver()
            .directSubscribe {
                // UnInflated produces no outside event.
                when (it) {
                    is ViewDelegateFactory.ViewAttachState.Inflated<*> -> eventDispatcher.pushEvent(
                        MeowBitsPurchasePresenterEvent.ShowRequested(it.viewDelegate),
                    )
                    is ViewDelegateFactory.ViewAttachState.Detached<*> -> eventDispatcher.pushEvent(
                        MeowBitsPurchasePresenterEvent.HideRequested,
                    )
                    is ViewDelegateFactory.ViewAttachState.UnInflated<*> -> {
                        // no-op
                    }
                }
            }
    }

    /**
     * Each new chat position rebuilds meowConfig in whatever state is current.
     */
    private fun observeOneChatPosition() {
        theatrePrefs
            .oneChatPositionObserver()
            .directSubscribe {
                stateMachine.pushEvent(Event.OneChatPositionUpdated(it))
            }
    }

    /**
     * distinctUntilChanged keeps a repeated amount from re-annotating bundles and re-tracking the
     * recommended bundle.
     */
    private fun observeNumOfBitsNeeded() {
        numOfBitsNeededProvider
            .dataObserver()
            .distinctUntilChanged()
            .directSubscribe {
                stateMachine.pushEvent(Event.NumOfBitsNeededUpdated(it))
            }
    }

    /**
     * Sets annotationType on the given bundle objects in place and returns a new list of those
     * same objects; a null list gives null. With a positive target, the one matching amount is
     * FOR_YOU; otherwise POPULAR and BEST_VALUE come from the experiment helper.
     */
    private fun getBitsBundlesWithAnnotations(
        numOfBitsNeeded: Int,
        bitsBundles: List<MeowIapBundleViewModel>?,
    ): List<MeowIapBundleViewModel>? {
        // map over bundles that already carry labels overwrites them, so stale labels from a
        // previous target are cleared.
        return bitsBundles?.map {
            val items = it.also { bitsBundle ->
                if (numOfBitsNeeded > 0) {
                    // Example: if the helper returns 300 for the current target, only bundles with
                    // bitsAmount 300 get FOR_YOU.
                    if (bitsBundle.iapBundleModel.bitsAmount == bitsBundleHelper.getForYouBitsBundle(numOfBitsNeeded)) {
                        bitsBundle.annotationType = BitsBundleAnnotationType.FOR_YOU
                    } else {
                        bitsBundle.annotationType = null
                    }
                } else {
                    // POPULAR is checked first, so if both helper amounts are equal that bundle is
                    // labelled POPULAR rather than BEST_VALUE.
                    if (bitsBundle.iapBundleModel.bitsAmount == savantHelper.getPopularBitsBundle()) {
                        bitsBundle.annotationType = BitsBundleAnnotationType.POPULAR
                    } else if (bitsBundle.iapBundleModel.bitsAmount == savantHelper.getBestDealBitsBundle()) {
                        bitsBundle.annotationType = BitsBundleAnnotationType.BEST_VALUE
                    } else {
                        bitsBundle.annotationType = null
                    }
                }
            }
            // The mutated bundle itself is the mapped element.
            items
        }
    }

    /**
     * Uses the same match as the FOR_YOU label and returns the first matching bundle; no target or
     * no list gives null.
     */
    private fun findForYouBitsBundle(numOfBitsNeeded: Int, bitsBundles: List<MeowIapBundleViewModel>?): MeowIapBundleViewModel? {
        return if (numOfBitsNeeded > 0 && bitsBundles != null) {
            bitsBundles.find { it.iapBundleModel.bitsAmount == bitsBundleHelper.getForYouBitsBundle(numOfBitsNeeded) }
        } else {
            null
        }
    }

    /**
     * Builds a fresh IapBundleModel from the chosen bundle's product and SKU details; a failure to
     * open checkout becomes an ERROR_OPENING_GOOGLE_PLAY in-page error and so an error dialog.
     */
    internal fun startPurchaseFlow(channelId: Int, model: MeowIapBundleViewModel) {
        iapManager.purchase(
            activity,
            IapBundleModel(model.iapBundleModel.product, model.iapBundleModel.skuDetails),
            channelId,
            onErrorEnteringCheckout = { stateMachine.pushEvent(Event.PurchaseFailedFromInPageError(MeowInPagePurchaseErrorType.ERROR_OPENING_GOOGLE_PLAY)) },
        )
    }

    /**
     * Maps Play purchase updates to events; the error handler of the stream is empty, so a stream
     * failure reaches no state.
     */
    private fun observeGooglePlayPurchaseUpdates() {
        iapManager.observeGooglePlayPurchaseUpdates().directSubscribe(
            {
                when (it) {
                    // Cancel clears the in-progress bundle in Loaded.
                    PurchasesUpdate.Canceled -> stateMachine.pushEvent(Event.UserCancelledPurchase)
                    is PurchasesUpdate.Error -> stateMachine.pushEvent(Event.PurchaseFailedFromInPageError(MeowInPagePurchaseErrorType.ERROR_IN_GOOGLE_PLAY))
                    is PurchasesUpdate.Updated -> {
                        // The outcome arrives through purchaseCallback
                    }
                    // A pending purchase changes nothing.
                    PurchasesUpdate.Pending -> {
                        // no-op
                    }
                }
            },
            { },
        )
    }

    /**
     * Used for the initial state before the theatre preferences emit a position.
     */
    internal fun getDefaultOneChatPosition(): OneChatPosition = OneChatPosition(
        verticalPosition = 100,
        horizontalPosition = OneChatHorizontalPosition.Left,
    )

    /**
     * Example: in landscape with chat on the Right the result is LandscapeLeft, and with chat on
     * the Left, as in the default position, it is LandscapeRight; in portrait the position is
     * ignored and the top guide comes from the screen size.
     */
    internal fun getMeowConfig(oneChatPosition: OneChatPosition): MeowBitsPurchaseConfig {
        return if (experience.isLandscapeMode(activity)) {
            if (oneChatPosition.horizontalPosition == OneChatHorizontalPosition.Right) {
                MeowBitsPurchaseConfig.LandscapeLeft
            } else {
                MeowBitsPurchaseConfig.LandscapeRight
            }
        } else {
            // May be null when the screen size is not positive.
            val topGuidePercentage = calculateTopGuideBasedOnPlayerRatio()
            MeowBitsPurchaseConfig.Portrait(topGuidePercentage)
        }
    }

    /**
     * Back press goes through the same path as the dismiss button.
     */
    internal fun backPressCallback() {
        stateMachine.pushEvent(Event.ViewEvent.DismissClicked)
    }

    /**
     * A null count stays null.
     */
    internal fun getFormattedBitsCount(bitsCount: Int?): String? {
        return bitsCount?.let { NumberFormatUtil.format(it) }
    }

    /**
     * Example: 0 or a negative amount gives null, so nothing is shown; a positive amount such as
     * 1500 is formatted by NumberFormatUtil.
     */
    internal fun getFormattedNumOfBitsNeeded(numOfBitsNeeded: Int?): String? {
        return when {
            numOfBitsNeeded == null || numOfBitsNeeded <= 0 -> null
            else -> NumberFormatUtil.format(numOfBitsNeeded)
        }
    }

    /**
     * Read for the initial state and again when the first bundles arrive; other transitions copy
     * the stored value.
     */
    private fun allowAnimations(): Boolean {
        return experience.areDeviceAnimationsEnabled(activity)
    }

    /**
     * Controls only whether purchaseCallback is registered.
     */
    private fun meowBitsEnabled(): Boolean {
        return experimentHelper.isInOnGroupForBinaryExperiment(Experiment.MEOW_BITS_PURCHASE)
    }

    /**
     * Opens the policy page in a web view activity with its title string.
     */
    private fun directToWebviewForLegalTextClick() {
        webViewRouter.showWebViewActivity(
            activity,
            R.string.bits_acceptable_use_policy_url,
            tv.twitch.android.core.strings.R.string.bits_acceptable_use_policy,
        )
    }

    /**
     * Returns the height of a 16:9 player across the screen width, divided by the screen height,
     * both in dp. Example: width 360 and height 800 give a player height of about 202 and a result
     * of about 0.25; a non-positive size gives null.
     */
    private fun calculateTopGuideBasedOnPlayerRatio(): Float? {
        val screenHeight = Utility.getScreenHeightInDP(activity).toFloat()
        val playerToScreenRatio = 9 * Utility.getScreenWidthInDP(activity) / 16
        return if (playerToScreenRatio > 0 && screenHeight > 0) {
            playerToScreenRatio / screenHeight
        } else {
            null
        }
    }

    /**
     * Haptic pulse on the window's root view after a successful purchase.
     */
    private fun successHapticFeedback() {
        activity.window.decorView.rootView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
    }
}
