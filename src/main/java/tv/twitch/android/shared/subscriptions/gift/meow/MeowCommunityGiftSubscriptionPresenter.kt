/*
 * Drives a subscription-pager page that loads community gift bundles for one channel, shows them
 * and launches their purchase through Google Play. View events, lifecycle callbacks and async
 * results are turned into Events pushed to a single StateMachine. Its processor returns a new
 * State plus optional Actions, and the actionHandler carries out side effects such as fetching,
 * tracking and starting purchases, which push further Events in turn. The view is re-rendered on
 * each distinct (view, state) pair. bind starts the flow, and its fetch waits until the presenter
 * is active and attached; purchase outcomes arrive later through purchaser observers subscribed at
 * construction.
 */
package tv.twitch.android.shared.subscriptions.gift.meow

import androidx.fragment.app.FragmentActivity

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable

import javax.inject.Inject

import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.firstActiveAndAttached
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.commerce.toCommerceProductTrackingData
import tv.twitch.android.provider.experiments.helpers.MeowSubsExperiment
import tv.twitch.android.routing.routers.WebViewRouter
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.AvailabilityTrackable
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.shared.analytics.availability.AvailableState
import tv.twitch.android.shared.analytics.availability.UnavailableState
import tv.twitch.android.shared.analytics.availability.registerAvailabilityTracker
import tv.twitch.android.shared.billing.RxBillingClient
import tv.twitch.android.shared.billing.purchase.GooglePurchaseRequirementsChecker
import tv.twitch.android.shared.meow.model.MeowInPagePurchaseErrorType
import tv.twitch.android.shared.preferences.TheatreLayoutPreferences
import tv.twitch.android.shared.subscriptions.models.gifts.CommunityGiftBundleResponse
import tv.twitch.android.shared.subscriptions.CommerceProductType
import tv.twitch.android.shared.subscriptions.CommercePurchaseTracker
import tv.twitch.android.shared.subscriptions.R
import tv.twitch.android.shared.subscriptions.dialog.SubscriptionAlertDialogFactory
import tv.twitch.android.shared.subscriptions.experiments.GiftSubModalSkuOptimizationExperiment
import tv.twitch.android.shared.subscriptions.gift.CommunityGiftSubscriptionFetcher
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPage
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPageEvent
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPagerPresenter
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPagerStyledPagePresenter
import tv.twitch.android.shared.subscriptions.pub.models.CommunityGiftBundleModel
import tv.twitch.android.shared.subscriptions.pub.models.gifts.GiftType
import tv.twitch.android.shared.subscriptions.purchasers.GiftSubscriptionPurchaseEvent
import tv.twitch.android.shared.subscriptions.purchasers.GiftSubscriptionPurchaser
import tv.twitch.android.shared.subscriptions.purchasers.SubscriptionPurchaseResponse
import tv.twitch.android.core.strings.StringResource

/**
 * Implements SubscriptionPage so the pager can read this page's events from pageEventObserver, and
 * SubscriptionPagerStyledPagePresenter so the pager can push a view style through setViewStyle.
 * The activity serves as the host for dialogs, resource strings, the animation check, the web view
 * and the billing flow.
 */
class MeowCommunityGiftSubscriptionPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val pageEventDispatcher: EventDispatcher<SubscriptionPageEvent>,
    private val fetcher: CommunityGiftSubscriptionFetcher,
    private val giftSubscriptionPurchaser: GiftSubscriptionPurchaser,
    private val dialogFactory: SubscriptionAlertDialogFactory,
    private val purchaseTracker: CommercePurchaseTracker,
    private val crashReporter: CrashReporterUtil,
    availabilityTracker: AvailabilityTracker,
    private val giftSubModalSkuOptimizationExperiment: GiftSubModalSkuOptimizationExperiment,
    private val purchaseRequirementsChecker: GooglePurchaseRequirementsChecker,
    private val theatrePrefs: TheatreLayoutPreferences,
    private val meowSubsExperiment: MeowSubsExperiment,
    private val experience: Experience,
    private val webViewRouter: WebViewRouter
) : RxPresenter<MeowCommunityGiftSubscriptionPresenter.State, MeowCommunityGiftSubscriptionViewDelegate>(),
    SubscriptionPage,
    SubscriptionPagerStyledPagePresenter {

    /**
     * Actions are side effects that the processor emits and the actionHandler runs; their results
     * reach the state only when a handler later pushes a new Event.
     */
    sealed class Action : PresenterAction {
        data class FetchGiftSubscriptions(val channelId: Int, val channelDisplayName: String) : Action()

        /**
         * Carries the anonymous flag as read from Loaded at click time, so a toggle made
         * afterwards does not affect a purchase that was already requested.
         */
        data class StartPurchaseTrackingAndPurchaseCommunityGift(
            val gift: CommunityGiftBundleModel,
            val isAnonymousGiftOptionSelected: Boolean,
            val buttonStringRes: StringResource
        ) : Action()

        data class TrackProductLoadedEvents(
            val productType: CommerceProductType,
            val gifts: List<CommunityGiftBundleModel>
        ) : Action()

        data class TrackProductLoadErrorEvent(val productType: CommerceProductType, val failureReason: String?) :
            Action()

        object TermsOfSaleClicked : Action()
        /**
         * Emitted after each successful load; it marks the gift-subs tooltip preference as shown.
         */
        object MaybeSkipCommerceTooltip : Action()
    }

    /**
     * Events are the only inputs to the state machine; View subclasses also arrive from the view
     * delegate through viewEventObserver while a view is attached.
     */
    sealed class Event : StateUpdateEvent {
        data class FetchGiftSubscriptionsRequested(val channelId: Int, val channelDisplayName: String) : Event()

        data class GiftSubscriptionsLoaded(
                val channelId: Int,
                val channelDisplayName: String,
                val gifts: List<CommunityGiftBundleModel>,
                val emoteCount: Int
        ) : Event()

        data class Error(val reason: String?) : Event()
        data class ViewStyleChanged(val viewStyle: SubscriptionPagerPresenter.ViewStyle) : Event()
        data class IsCurrentPageInPagerUpdated(val isCurrentPageInPager: Boolean) : Event()
        /**
         * giftSku is the sku of the display offer whose purchase was started; it is kept in
         * Loaded.giftSkuBeingPurchased until a completion, cancel or failure event clears it.
         */
        data class StartedPurchase(val giftSku: String) : Event()
        object CompletedPurchase : Event()
        object UserCancelledPurchase : Event()
        data class PurchaseFailedFromInPageError(val errorType: MeowInPagePurchaseErrorType) : Event()

        /**
         * Because these are ViewDelegateEvents, attach forwards them from the view straight into
         * the state machine.
         */
        sealed class View : Event(), ViewDelegateEvent {
            data class GiftRowClicked(
                val gift: CommunityGiftBundleModel,
                val buttonStringRes: StringResource
            ) : View()

            data class GiftAnonymouslyOptionToggled(val isSelected: Boolean) : View()
            object TermsOfSaleClicked : View()
        }
    }

    /**
     * Every state carries viewStyle and isCurrentPageInPager, so those values survive moves
     * between Initialized, Error and Loaded. Through AvailabilityTrackable, Loaded reports
     * available and Error reports unavailable for the CommunitySubGifting component.
     */
    sealed class State : PresenterState, ViewDelegateState, AvailabilityTrackable {
        abstract val viewStyle: SubscriptionPagerPresenter.ViewStyle
        abstract val isCurrentPageInPager: Boolean

        override val component: AvailabilityComponent = AvailabilityComponent.CommunitySubGifting

        /**
         * Changes only the pager flag and keeps the concrete subtype and all other fields;
         * IsCurrentPageInPagerUpdated uses it so that either pager transition works from any
         * state.
         */
        fun copyState(isCurrentPageInPager: Boolean) = when (this) {
            is Loaded -> copy(isCurrentPageInPager = isCurrentPageInPager)
            is Initialized -> copy(isCurrentPageInPager = isCurrentPageInPager)
            is Error -> copy(isCurrentPageInPager = isCurrentPageInPager)
        }

        /**
         * Starting state before any fetch result; view events that need gifts are dropped here.
         */
        data class Initialized(
                override val viewStyle: SubscriptionPagerPresenter.ViewStyle,
                override val isCurrentPageInPager: Boolean
        ) : State()

        /**
         * Entered from any state when a fetch fails; a later GiftSubscriptionsLoaded moves it to
         * Loaded with the anonymous option reset to unselected.
         */
        data class Error(
                override val viewStyle: SubscriptionPagerPresenter.ViewStyle,
                override val isCurrentPageInPager: Boolean,
                override var reason: String?
        ) : State(), UnavailableState

        /**
         * availableGifts is the full fetched list, and displayedGifts is the experiment-filtered,
         * possibly reversed subset that the description string is built from.
         * giftSkuBeingPurchased is non-null only between StartedPurchase and the next completion,
         * cancel, failure or reload.
         */
        data class Loaded(
                override val viewStyle: SubscriptionPagerPresenter.ViewStyle,
                override val isCurrentPageInPager: Boolean,
                val channelId: Int,
                val channelDisplayName: String,
                val availableGifts: List<CommunityGiftBundleModel>,
                val displayedGifts: List<CommunityGiftBundleModel>,
                val emoteCount: Int,
                val allowAnimations: Boolean,
                val isAnonymousGiftOptionSelected: Boolean,
                val giftDescriptionString: String,
                val anonymousGiftingString: String,
                val giftSkuBeingPurchased: String?
        ) : State(), AvailableState {
            /**
             * Derived from viewStyle when the instance is built; since style changes go through
             * copy, a new value follows each change. Example: any style other than DEFAULT gives
             * false, whatever isAnonymousGiftOptionSelected holds.
             */
            val isAnonymousGiftOptionAvailable: Boolean =
                    viewStyle == SubscriptionPagerPresenter.ViewStyle.DEFAULT
        }
    }

    /**
     * Starts in Initialized with the DEFAULT style and the page marked as current; bind pushes the
     * real style right away.
     */
    internal val stateMachine = StateMachine<State, Event, Action>(
        initialState = State.Initialized(SubscriptionPagerPresenter.ViewStyle.DEFAULT, true),
        actionHandler = { action ->
            when (action) {
                is Action.FetchGiftSubscriptions -> {
                    fetchGiftSubscriptions(action.channelId, action.channelDisplayName)
                }
                is Action.StartPurchaseTrackingAndPurchaseCommunityGift -> {
                    // Tracking starts before the requirements check runs; purchase is called only
                    // from the checker's callback.
                    startProductTracking(action.gift, action.buttonStringRes)
                    purchaseCheckerDisposable = purchaseRequirementsChecker.checkRequirements(
                        CommerceProductType.CommunityGift,
                        { purchase(action.gift, action.isAnonymousGiftOptionSelected) }
                    )
                }
                is Action.TrackProductLoadedEvents -> {
                    trackProductLoaded(action.gifts)
                }
                is Action.TrackProductLoadErrorEvent -> {
                    purchaseTracker.trackProductLoadErrorEvent(action.productType, action.failureReason)
                }
                Action.TermsOfSaleClicked -> {
                    directToWebViewForTos()
                }
                Action.MaybeSkipCommerceTooltip -> {
                    // The guard means the preference is written only when it was not already set.
                    if (!theatrePrefs.giftSubsTooltipShown) {
                        theatrePrefs.giftSubsTooltipShown = true
                    }
                }
            }
        },
        processor = { state, event ->
            when (event) {
                is Event.Error -> {
                    // Error replaces any state, including Loaded, and keeps its style and pager
                    // flag; the same reason is also reported as a product load error.
                    State.Error(
                        state.viewStyle,
                        state.isCurrentPageInPager,
                        event.reason
                    ) + Action.TrackProductLoadErrorEvent(CommerceProductType.CommunityGift, event.reason)
                }
                is Event.FetchGiftSubscriptionsRequested -> {
                    // The state stays as it is; the fetch runs as a side effect, and its result
                    // returns later as GiftSubscriptionsLoaded or Error.
                    state + Action.FetchGiftSubscriptions(event.channelId, event.channelDisplayName)
                }
                is Event.GiftSubscriptionsLoaded -> {
                    // Besides building Loaded, this reports loaded tracking for the full fetched
                    // list rather than the displayed subset, and it sets the tooltip flag.
                    enterLoadedState(state, event) + Action.TrackProductLoadedEvents(
                        CommerceProductType.CommunityGift,
                        event.gifts
                    ) + Action.MaybeSkipCommerceTooltip
                }
                is Event.IsCurrentPageInPagerUpdated -> state.copyState(
                    isCurrentPageInPager = event.isCurrentPageInPager
                ).noAction()
                is Event.View.GiftAnonymouslyOptionToggled -> {
                    // The toggle only matters once gifts are loaded; other states drop it.
                    when (state) {
                        is State.Initialized -> state.noAction()
                        is State.Loaded -> {
                            state.copy(isAnonymousGiftOptionSelected = event.isSelected).noAction()
                        }
                        is State.Error -> state.noAction()
                    }
                }
                is Event.View.GiftRowClicked -> {
                    when (state) {
                        is State.Error -> state.noAction()
                        is State.Initialized -> state.noAction()
                        is State.Loaded -> {
                            // Clicks outside Loaded are dropped. Loaded is left unchanged here;
                            // giftSkuBeingPurchased is set later, by StartedPurchase, once the
                            // purchaser reports success.
                            state + Action.StartPurchaseTrackingAndPurchaseCommunityGift(
                                gift = event.gift,
                                isAnonymousGiftOptionSelected = state.isAnonymousGiftOptionSelected,
                                buttonStringRes = event.buttonStringRes
                            )
                        }
                    }
                }
                is Event.ViewStyleChanged -> {
                    // Only the style is replaced; displayedGifts and the strings keep the values
                    // computed at load.
                    updateViewStyleAndDisplayGift(state, event.viewStyle).noAction()
                }
                // Completion, cancellation and in-page failures all end a purchase the same way,
                // by clearing giftSkuBeingPurchased; outside Loaded there is nothing to clear.
                Event.CompletedPurchase, Event.UserCancelledPurchase,
                is Event.PurchaseFailedFromInPageError -> {
                    when (state) {
                        is State.Error -> state.noAction()
                        is State.Initialized -> state.noAction()
                        is State.Loaded -> {
                            state.copy(giftSkuBeingPurchased = null).noAction()
                        }
                    }
                }
                is Event.StartedPurchase -> {
                    // A StartedPurchase that arrives outside Loaded is dropped.
                    when (state) {
                        is State.Error -> state.noAction()
                        is State.Initialized -> state.noAction()
                        is State.Loaded -> {
                            state.copy(giftSkuBeingPurchased = event.giftSku).noAction()
                        }
                    }
                }
                Event.View.TermsOfSaleClicked -> {
                    state + Action.TermsOfSaleClicked
                }
            }
        }
    )

    /**
     * The render, purchase-event and Google Play subscriptions are made once here at construction.
     * View events, by contrast, are subscribed in attach and tied to DisposeOn.VIEW_DETACHED.
     */
    init {
        registerAvailabilityTracker(availabilityTracker)
        registerStateMachine(stateMachine)
        directSubscribe(viewAndStateObserver().distinctUntilChanged()) { (view, state) ->
            view.render(state)
        }
        directSubscribe(giftSubscriptionPurchaser.purchaseEventObserver) { handlePurchaseEvent(it) }
        observeGooglePlayPurchaseUpdates()
    }

    /**
     * Builds Loaded from the event and keeps the style and pager flag of the previous state.
     * Coming from Initialized or Error, the anonymous option starts unselected; on a reload from
     * Loaded, the user's earlier choice is kept. Both branches reset giftSkuBeingPurchased, so a
     * reload clears any purchase in progress.
     */
    private fun enterLoadedState(
        state: State,
        loaded: Event.GiftSubscriptionsLoaded
    ) = when (state) {
        is State.Initialized, is State.Error -> {
            val displayedGifts = getDisplayedGifts(loaded.gifts)
            State.Loaded(
                state.viewStyle,
                state.isCurrentPageInPager,
                loaded.channelId,
                loaded.channelDisplayName,
                loaded.gifts,
                displayedGifts,
                loaded.emoteCount,
                allowAnimations(),
                isAnonymousGiftOptionSelected = false,
                getGiftDescriptionString(displayedGifts, loaded.channelDisplayName),
                getAnonymousGiftingString(),
                giftSkuBeingPurchased = null
            )
        }
        is State.Loaded -> {
            val displayedGifts = getDisplayedGifts(loaded.gifts)
            State.Loaded(
                state.viewStyle,
                state.isCurrentPageInPager,
                loaded.channelId,
                loaded.channelDisplayName,
                loaded.gifts,
                displayedGifts,
                loaded.emoteCount,
                allowAnimations(),
                state.isAnonymousGiftOptionSelected,
                getGiftDescriptionString(displayedGifts, loaded.channelDisplayName),
                getAnonymousGiftingString(),
                giftSkuBeingPurchased = null
            )
        }
    }

    private fun updateViewStyleAndDisplayGift(
        state: State,
        style: SubscriptionPagerPresenter.ViewStyle
    ): State {
        return when (state) {
            is State.Initialized -> {
                state.copy(viewStyle = style)
            }
            is State.Loaded -> {
                state.copy(
                    viewStyle = style
                )
            }
            is State.Error -> {
                state.copy(viewStyle = style)
            }
        }
    }

    /**
     * Called by the pager. The style is routed as an event rather than set directly, so the change
     * goes through the processor like any other input.
     */
    override fun setViewStyle(viewStyle: SubscriptionPagerPresenter.ViewStyle) {
        stateMachine.pushEvent(Event.ViewStyleChanged(viewStyle))
    }

    /**
     * View events are forwarded only while a view is attached; this subscription is disposed on
     * detach and made again on the next attach.
     */
    override fun attach(viewDelegate: MeowCommunityGiftSubscriptionViewDelegate) {
        super.attach(viewDelegate)

        directSubscribe(viewEventObserver(), DisposeOn.VIEW_DETACHED) { event ->
            stateMachine.pushEvent(event)
        }
    }

    /**
     * onActive and onInactive keep isCurrentPageInPager in step with whether this page is the
     * active one in the pager.
     */
    override fun onActive() {
        super.onActive()
        stateMachine.pushEvent(Event.IsCurrentPageInPagerUpdated(true))
    }

    override fun onInactive() {
        super.onInactive()
        stateMachine.pushEvent(Event.IsCurrentPageInPagerUpdated(false))
    }

    /**
     * The fetch request waits for the first moment the presenter is both active and attached, so
     * binding a page that is not yet shown does not load it. The style event is pushed right away,
     * without that wait.
     */
    fun bind(channelId: Int, channelDisplayName: String, viewStyle: SubscriptionPagerPresenter.ViewStyle) {
        directSubscribe(onActiveAndAttachedObservable().firstActiveAndAttached()) {
            stateMachine.pushEvent(Event.FetchGiftSubscriptionsRequested(channelId, channelDisplayName))
        }
        stateMachine.pushEvent(Event.ViewStyleChanged(viewStyle))
    }

    /**
     * Returns the shared dispatcher's stream, which this presenter feeds on purchase start,
     * payment success and verification completion.
     */
    override fun pageEventObserver(): Flowable<SubscriptionPageEvent> {
        return pageEventDispatcher.eventObserver()
    }

    /**
     * Each disabled quantity is filtered out in turn, keeping the fetched order, and reversal is
     * applied last. Example: fetched quantities [1, 2, 5, 10] with a variant that hides 2, shows 5
     * and reverses give [1, 5, 10] after filtering, then [10, 5, 1]. An empty input gives an empty
     * result.
     */
    private fun getDisplayedGifts(gifts: List<CommunityGiftBundleModel>): List<CommunityGiftBundleModel> {
        val enabledVariant = giftSubModalSkuOptimizationExperiment.getEnabledVariant()
        var displayedGifts = gifts
        if (!enabledVariant.shouldDisplay2GiftsSku) {
            displayedGifts = displayedGifts.filterNot { it.displayOffer.quantity == 2 }
        }
        if (!enabledVariant.shouldDisplay5GiftsSku) {
            displayedGifts = displayedGifts.filterNot { it.displayOffer.quantity == 5 }
        }

        return if (enabledVariant.shouldDisplayInReverseOrder) {
            displayedGifts.reversed()
        } else {
            displayedGifts
        }
    }

    /**
     * Both response types become events: Success becomes GiftSubscriptionsLoaded, and a response
     * Error becomes Event.Error with its reason. A stream error is logged as non-fatal and becomes
     * Event.Error with the throwable's localized message, which can be null.
     */
    private fun fetchGiftSubscriptions(channelId: Int, channelDisplayName: String) {
        fetcher.fetch(channelId).asyncSubscribe(
            { response ->
                when (response) {
                    is CommunityGiftBundleResponse.Success -> stateMachine.pushEvent(
                        Event.GiftSubscriptionsLoaded(
                            channelId,
                            channelDisplayName,
                            response.bundles,
                            response.emoteCount
                        )
                    )
                    is CommunityGiftBundleResponse.Error -> stateMachine.pushEvent(Event.Error(response.reason))
                }
            }, { error ->
                crashReporter.logNonFatalException(error, R.string.failed_to_fetch_community_gifts)
                stateMachine.pushEvent(Event.Error(error.localizedMessage))
            })
    }

    /**
     * A bundle that cannot be community-gifted shows the ineligible dialog and returns without
     * pushing any event, so no sku is recorded. On a Success response, the sku is recorded and the
     * pager is told the Google Play flow is being entered; the payment outcome comes later through
     * handlePurchaseEvent and observeGooglePlayPurchaseUpdates.
     */
    internal fun purchase(model: CommunityGiftBundleModel, isAnonymousGift: Boolean) {
        if (!model.canCommunityGift) {
            dialogFactory.createIneligibleGiftDialog(activity).show()
            return
        }
        asyncSubscribe(
            giftSubscriptionPurchaser.purchase(
                activity,
                model.giftProduct,
                model.displayOffer,
                isAnonymousGift
            ),
            onSuccess = {
                when (it) {
                    SubscriptionPurchaseResponse.Success -> {
                        stateMachine.pushEvent(Event.StartedPurchase(model.displayOffer.sku))
                        pageEventDispatcher.pushEvent(SubscriptionPageEvent.EnteringGooglePlayPurchaseFlow)
                    }
                    is SubscriptionPurchaseResponse.Error.Ineligible -> {
                        stateMachine.pushEvent(
                            Event.PurchaseFailedFromInPageError(
                                MeowInPagePurchaseErrorType.ERROR_OPENING_GOOGLE_PLAY
                            )
                        )
                        dialogFactory.createIneligibleGiftDialog(activity).show()
                    }
                    is SubscriptionPurchaseResponse.Error.UnexpectedError -> {
                        stateMachine.pushEvent(
                            Event.PurchaseFailedFromInPageError(
                                MeowInPagePurchaseErrorType.ERROR_OPENING_GOOGLE_PLAY
                            )
                        )
                        dialogFactory.createUnexpectedErrorDialog(activity).show()
                    }
                }
            },
            onError = {
                stateMachine.pushEvent(
                    Event.PurchaseFailedFromInPageError(
                        MeowInPagePurchaseErrorType.ERROR_OPENING_GOOGLE_PLAY
                    )
                )
                dialogFactory.createUnexpectedErrorDialog(activity).show()
            }
        )
    }

    /**
     * Translates purchaser events into state and page events. Payment success clears the sku and
     * forwards the channel name, product type and quantity to the pager. Payment error clears the
     * sku with ERROR_IN_PROCESS_ANDROID_PAYMENT and shows a dialog. Verification failure only
     * shows a dialog and pushes no state event.
     */
    private fun handlePurchaseEvent(event: GiftSubscriptionPurchaseEvent) {
        when (event) {
            is GiftSubscriptionPurchaseEvent.OnProcessAndroidPaymentSuccess -> {
                stateMachine.pushEvent(Event.CompletedPurchase)
                pageEventDispatcher.pushEvent(
                    SubscriptionPageEvent.ProcessAndroidPaymentSucceeded(
                        event.channelDisplayName,
                        event.productType,
                        event.quantity
                    )
                )
            }
            GiftSubscriptionPurchaseEvent.OnProcessAndroidPaymentError -> {
                stateMachine.pushEvent(
                    Event.PurchaseFailedFromInPageError(
                        MeowInPagePurchaseErrorType.ERROR_IN_PROCESS_ANDROID_PAYMENT
                    )
                )
                dialogFactory.createUnexpectedErrorDialog(activity).show()
            }
            is GiftSubscriptionPurchaseEvent.OnVerificationStarted -> {
            }
            is GiftSubscriptionPurchaseEvent.OnVerificationCompleted -> {
                // Example: a Community gift with a null quantity yields
                // CommunityGiftSubscriptionPurchased(1), and a quantity of 5 yields 5. Gift types
                // other than Community and Standard produce null, so nothing is pushed.
                val pageEvent = when (event.giftType) {
                    GiftType.Community -> {
                        SubscriptionPageEvent.CommunityGiftSubscriptionPurchased(
                            event.quantity ?: 1
                        )
                    }
                    GiftType.Standard -> {
                        SubscriptionPageEvent.StandardGiftSubscriptionPurchased(event.recipientDisplayName)
                    }
                    else -> null
                }
                pageEvent?.let(pageEventDispatcher::pushEvent)
            }
            is GiftSubscriptionPurchaseEvent.OnVerificationFailed -> {
                dialogFactory.createUnexpectedErrorDialog(activity).show()
            }
        }
    }

    /**
     * Here only Canceled and Error change the state; Updated and Pending leave it alone, and
     * completion is left to the purchaser's payment events. For Error, the dialog is shown before
     * the failure event is pushed.
     */
    private fun observeGooglePlayPurchaseUpdates() {
        directSubscribe(
            giftSubscriptionPurchaser.observeGooglePlayPurchaseUpdates(),
            onNext = { purchase ->
                when (purchase) {
                    is RxBillingClient.PurchasesUpdate.Updated -> {
                    }
                    RxBillingClient.PurchasesUpdate.Pending -> {
                    }
                    RxBillingClient.PurchasesUpdate.Canceled -> {
                        stateMachine.pushEvent(Event.UserCancelledPurchase)
                    }
                    is RxBillingClient.PurchasesUpdate.Error -> {
                        dialogFactory.createUnexpectedErrorDialog(activity).show()
                        stateMachine.pushEvent(
                            Event.PurchaseFailedFromInPageError(
                                MeowInPagePurchaseErrorType.ERROR_IN_GOOGLE_PLAY
                            )
                        )
                    }
                }
            },
            onError = {}
        )
    }

    /**
     * Each bundle is reported with its sku price, product id and display-offer quantity.
     */
    private fun trackProductLoaded(gifts: List<CommunityGiftBundleModel>) {
        purchaseTracker.trackProductLoadedEvents(
            CommerceProductType.CommunityGift,
            gifts.map { it.price.skuPrice.toCommerceProductTrackingData(it.giftProduct.productId, it.displayOffer.quantity) }
        )
    }

    /**
     * Builds the same tracking data as trackProductLoaded, but for the clicked gift only, together
     * with the tapped button's string resource.
     */
    private fun startProductTracking(gift: CommunityGiftBundleModel, stringResource: StringResource) {
        purchaseTracker.startProductTracking(
            productData = gift.price.skuPrice.toCommerceProductTrackingData(gift.giftProduct.productId, gift.displayOffer.quantity),
            productType = CommerceProductType.CommunityGift,
            stringResource
        )
    }

    /**
     * Receives the displayed subset. mapNotNull drops bundles without a quantity, and the largest
     * remaining quantity both selects the plural form and fills the first format argument, with
     * the channel name second. Example: quantities [1, 5, 10] give 10; an empty list gives 0.
     */
    private fun getGiftDescriptionString(
        availableGifts: List<CommunityGiftBundleModel>,
        channelDisplayName: String
    ): String {
        val quantity = availableGifts.mapNotNull { it.displayOffer.quantity }.maxOrNull() ?: 0

        return activity.resources.getQuantityString(
            tv.twitch.android.core.strings.R.plurals.meow_community_gift_description,
            quantity,
            quantity,
            channelDisplayName
        )
    }

    private fun getAnonymousGiftingString(): String {
        return activity.resources.getString(tv.twitch.android.core.strings.R.string.sub_gift_anonymous)
    }

    /**
     * Both the experiment and the device setting must allow animations. This is evaluated only
     * when Loaded is built, so a later change takes effect on the next load.
     */
    private fun allowAnimations(): Boolean {
        return meowSubsExperiment.allowAnimations() && experience.areDeviceAnimationsEnabled(activity)
    }

    /**
     * Opens the terms-of-sale page first, then records the click for the community gift product.
     */
    private fun directToWebViewForTos() {
        webViewRouter.showWebViewActivity(
            activity,
            R.string.subscription_terms_of_sale_url,
            tv.twitch.android.core.strings.R.string.subscription_terms_of_sale
        )
        purchaseTracker.trackTermsOfSaleClickedEvent(CommerceProductType.CommunityGift)
    }

    /**
     * Holds the Disposable returned by the most recent requirements check, which the
     * StartPurchaseTrackingAndPurchaseCommunityGift handler assigns.
     */
    private var purchaseCheckerDisposable: Disposable? by AutoDisposeProperty()
}
