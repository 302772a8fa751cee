/*
 * Drives the community gift subscription page with a state machine that turns fetch results,
 * view-style changes and view events into Initialized, Loaded or Error states. Each state is
 * rendered on the view and reported to availability tracking. Binding pushes a view-style change
 * at once and a fetch on the first active-and-attached moment, and the fetch answers with a Loaded
 * or Error event. A gift row click in the Loaded state starts product tracking, runs the purchase
 * requirements check and then purchases the bundle or shows an ineligibility dialog. Purchase
 * progress from the purchaser is forwarded to the pager as page events.
 */
package tv.twitch.android.shared.subscriptions.gift

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.firstActiveAndAttached
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.commerce.toCommerceProductTrackingData
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.AvailabilityTrackable
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.shared.analytics.availability.AvailableState
import tv.twitch.android.shared.analytics.availability.UnavailableState
import tv.twitch.android.shared.analytics.availability.registerAvailabilityTracker
import tv.twitch.android.shared.billing.purchase.GooglePurchaseRequirementsChecker
import tv.twitch.android.shared.subscriptions.CommerceProductType
import tv.twitch.android.shared.subscriptions.CommercePurchaseTracker
import tv.twitch.android.shared.subscriptions.R
import tv.twitch.android.shared.subscriptions.dialog.SubscriptionAlertDialogFactory
import tv.twitch.android.shared.subscriptions.experiments.GiftSubModalSkuOptimizationExperiment
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPage
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPageEvent
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPagerPresenter
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPagerPresenter.ViewStyle
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPagerStyledPagePresenter
import tv.twitch.android.shared.subscriptions.pub.models.CommunityGiftBundleModel
import tv.twitch.android.shared.subscriptions.pub.models.gifts.GiftType
import tv.twitch.android.shared.subscriptions.purchasers.GiftSubscriptionPurchaseEvent
import tv.twitch.android.shared.subscriptions.purchasers.GiftSubscriptionPurchaser
import tv.twitch.android.shared.subscriptions.purchasers.SubscriptionPurchaseResponse
import tv.twitch.android.shared.subscriptions.models.gifts.CommunityGiftBundleResponse

/**
 * Every state change goes through stateMachine. The page events this presenter emits reach the
 * pager through pageEventObserver, which reads the same dispatcher used by purchase and
 * handlePurchaseEvent.
 */
class CommunityGiftSubscriptionPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val pageEventDispatcher: EventDispatcher<SubscriptionPageEvent>,
    private val fetcher: CommunityGiftSubscriptionFetcher,
    private val giftSubscriptionPurchaser: GiftSubscriptionPurchaser,
    private val dialogFactory: SubscriptionAlertDialogFactory,
    private val purchaseTracker: CommercePurchaseTracker,
    private val crashReporter: CrashReporterUtil,
    availabilityTracker: AvailabilityTracker,
    private val giftSubModalSkuOptimizationExperiment: GiftSubModalSkuOptimizationExperiment,
    private val purchaseRequirementsChecker: GooglePurchaseRequirementsChecker
) : RxPresenter<CommunityGiftSubscriptionPresenter.State, CommunityGiftSubscriptionViewDelegate>(),
    SubscriptionPage, SubscriptionPagerStyledPagePresenter {

    /**
     * Holds the subscription from the most recent purchase requirements check; each gift row click
     * that reaches the action handler reassigns it.
     */
    private var purchaseCheckerDisposable: Disposable? by AutoDisposeProperty()

    /**
     * The processor only maps the current state and an event to a new state plus an optional
     * action. Side effects such as the network fetch, tracking and the purchase run in
     * actionHandler when that action is dispatched.
     */
    private val stateMachine = StateMachine<State, Event, Action>(
        initialState = State.Initialized(ViewStyle.DEFAULT),
        actionHandler = { action ->
            when (action) {
                is Action.FetchGiftSubscriptions -> fetchGiftSubscriptions(action.channelId, action.channelDisplayName)
                is Action.StartPurchaseTrackingAndPurchaseCommunityGift -> {
                    // Product tracking starts before the requirements check is issued, using the
                    // clicked bundle and the string resource of the button that was tapped.
                    startProductTracking(action.gift, action.buttonStringRes)
                    // The purchase callback uses the bundle and anonymous flag captured in the
                    // action, so toggling the option after the click does not change this
                    // purchase.
                    purchaseCheckerDisposable = purchaseRequirementsChecker.checkRequirements(CommerceProductType.CommunityGift) {
                        purchase(action.gift, action.isAnonymousGiftOptionSelected)
                    }
                }
                is Action.TrackProductLoadedEvents -> trackProductLoaded(action.gifts)
                is Action.TrackProductLoadErrorEvent -> purchaseTracker.trackProductLoadErrorEvent(
                    action.productType,
                    action.failureReason
                )
            }
        },
        processor = { state, event ->
            when (event) {
                is Event.FetchGiftSubscriptions -> {
                    // Fetching leaves the state untouched; the view keeps its current rendering
                    // until the result event arrives.
                    state + Action.FetchGiftSubscriptions(event.channelId, event.channelDisplayName)
                }
                is Event.GiftSubscriptionsLoaded -> {
                    // Tracking receives event.gifts, the full fetched list, not the
                    // experiment-filtered displayedGifts, so hidden bundles are tracked too.
                    enterLoadedState(state, event) +
                        Action.TrackProductLoadedEvents(productType = CommerceProductType.CommunityGift, gifts = event.gifts)
                }
                is Event.Error -> State.Error(state.viewStyle, event.reason) +
                    Action.TrackProductLoadErrorEvent(productType = CommerceProductType.CommunityGift, failureReason = event.reason)
                is Event.ViewStyleChanged -> updateViewStyleAndDisplayGift(state, event.viewStyle).noAction()
                is Event.View.GiftAnonymouslyOptionToggled -> when (state) {
                    is State.Initialized -> state.noAction()
                    is State.Loaded -> state.copy(isAnonymousGiftOptionSelected = event.isSelected).noAction()
                    is State.Error -> state.noAction()
                }
                is Event.View.GiftRowClicked -> when (state) {
                    is State.Initialized -> state.noAction()
                    is State.Loaded -> state +
                        Action.StartPurchaseTrackingAndPurchaseCommunityGift(
                            gift = event.gift,
                            isAnonymousGiftOptionSelected = state.isAnonymousGiftOptionSelected,
                            buttonStringRes = event.buttonStringRes
                        )
                    is State.Error -> state.noAction()
                }
            }
        }
    )

    /**
     * Every state carries viewStyle, so a style change survives transitions. All states report the
     * CommunitySubGifting component, with Loaded marked available and Error unavailable.
     */
    sealed class State : PresenterState, ViewDelegateState, AvailabilityTrackable {
        abstract val viewStyle: SubscriptionPagerPresenter.ViewStyle

        override val component: AvailabilityComponent
            get() = AvailabilityComponent.CommunitySubGifting

        // State before any fetch result has arrived; only the view style is known.
        data class Initialized(override val viewStyle: SubscriptionPagerPresenter.ViewStyle) : State()
        // displayedGifts is the fetched list after the experiment's filtering and ordering in
        // getDisplayedGifts, and it is what the view shows.
        data class Loaded(
            override val viewStyle: SubscriptionPagerPresenter.ViewStyle,
            val channelId: Int,
            val channelDisplayName: String,
            private val availableGifts: List<CommunityGiftBundleModel>,
            val displayedGifts: List<CommunityGiftBundleModel>,
            val emoteCount: Int,
            val isAnonymousGiftOptionSelected: Boolean
        ) : State(), AvailableState {
            /**
             * The anonymous option is offered only in the DEFAULT view style. The value is
             * computed at construction, so a copy with a new viewStyle recomputes it.
             */
            val isAnonymousGiftOptionAvailable: Boolean = viewStyle == ViewStyle.DEFAULT
        }

        // reason can be null, for example when a thrown fetch error has no localized message.
        data class Error(
            override val viewStyle: SubscriptionPagerPresenter.ViewStyle,
            override val reason: String?
        ) : State(), UnavailableState
    }

    /**
     * FetchGiftSubscriptions and ViewStyleChanged come from bind and setViewStyle.
     * GiftSubscriptionsLoaded and Error come from fetchGiftSubscriptions, and View events come
     * from the view delegate.
     */
    sealed class Event : StateUpdateEvent {
        data class FetchGiftSubscriptions(val channelId: Int, val channelDisplayName: String) : Event()
        data class GiftSubscriptionsLoaded(
            val channelId: Int,
            val channelDisplayName: String,
            val gifts: List<CommunityGiftBundleModel>,
            val emoteCount: Int
        ) : Event()

        data class Error(val reason: String?) : Event()
        data class ViewStyleChanged(val viewStyle: ViewStyle) : Event()
        /**
         * These are the events that attach forwards from the view delegate into the state machine.
         */
        sealed class View : Event(), ViewDelegateEvent {
            data class GiftAnonymouslyOptionToggled(val isSelected: Boolean) : View()
            data class GiftRowClicked(
                val gift: CommunityGiftBundleModel,
                val buttonStringRes: StringResource
            ) : View()
        }
    }

    /**
     * Each action is produced by the processor and carries exactly the data its side effect in
     * actionHandler needs.
     */
    sealed class Action : PresenterAction {
        data class FetchGiftSubscriptions(val channelId: Int, val channelDisplayName: String) : Action()
        data class TrackProductLoadedEvents(private val productType: CommerceProductType, val gifts: List<CommunityGiftBundleModel>) : Action()
        data class TrackProductLoadErrorEvent(val productType: CommerceProductType, val failureReason: String?) : Action()
        data class StartPurchaseTrackingAndPurchaseCommunityGift(
            val gift: CommunityGiftBundleModel,
            val isAnonymousGiftOptionSelected: Boolean,
            val buttonStringRes: StringResource
        ) : Action()
    }

    init {
        registerAvailabilityTracker(availabilityTracker)
        registerStateMachine(stateMachine)

        // distinctUntilChanged skips re-rendering when an event leaves the state equal by
        // data-class equality, for example a toggle while the state is Initialized or Error.
        viewAndStateObserver()
            .distinctUntilChanged()
            .directSubscribe { (view, state) -> view.render(state) }

        // Purchase progress arrives on the purchaser's own stream, separate from the single
        // response handled inside purchase.
        giftSubscriptionPurchaser.purchaseEventObserver
            .directSubscribe { handlePurchaseEvent(it) }
    }

    /**
     * The style goes through the state machine, so it updates whichever state is current rather
     * than replacing it.
     */
    override fun setViewStyle(viewStyle: SubscriptionPagerPresenter.ViewStyle) {
        stateMachine.pushEvent(Event.ViewStyleChanged(viewStyle))
    }

    override fun attach(viewDelegate: CommunityGiftSubscriptionViewDelegate) {
        super.attach(viewDelegate)

        // This subscription is disposed when the view detaches, so each attach subscribes again
        // and view events are not forwarded while detached.
        viewEventObserver()
            .directSubscribe(DisposeOn.VIEW_DETACHED) { stateMachine.pushEvent(it) }
    }

    /**
     * The style change is pushed immediately, while the fetch waits for the first moment the
     * presenter is active and attached. Calling bind again adds another one-shot fetch
     * subscription.
     */
    fun bind(channelId: Int, channelDisplayName: String, viewStyle: ViewStyle) {
        onActiveAndAttachedObservable().firstActiveAndAttached()
            .directSubscribe { stateMachine.pushEvent(Event.FetchGiftSubscriptions(channelId, channelDisplayName)) }

        stateMachine.pushEvent(Event.ViewStyleChanged(viewStyle))
    }

    override fun pageEventObserver(): Flowable<SubscriptionPageEvent> {
        return pageEventDispatcher.eventObserver()
    }

    /**
     * From Initialized or Error the anonymous option starts deselected; when a fetch result
     * arrives while already Loaded, the user's current selection is kept. viewStyle always comes
     * from the current state, never from the event.
     */
    private fun enterLoadedState(state: State, loaded: Event.GiftSubscriptionsLoaded): State =
        when (state) {
            is State.Initialized, is State.Error -> {
                State.Loaded(
                    viewStyle = state.viewStyle,
                    channelId = loaded.channelId,
                    channelDisplayName = loaded.channelDisplayName,
                    availableGifts = loaded.gifts,
                    displayedGifts = getDisplayedGifts(loaded.gifts),
                    emoteCount = loaded.emoteCount,
                    isAnonymousGiftOptionSelected = false
                )
            }
            is State.Loaded -> State.Loaded(
                viewStyle = state.viewStyle,
                channelId = loaded.channelId,
                channelDisplayName = loaded.channelDisplayName,
                availableGifts = loaded.gifts,
                displayedGifts = getDisplayedGifts(loaded.gifts),
                emoteCount = loaded.emoteCount,
                isAnonymousGiftOptionSelected = state.isAnonymousGiftOptionSelected
            )
        }

    /**
     * Only viewStyle changes; for Loaded the copy also recomputes isAnonymousGiftOptionAvailable.
     */
    private fun updateViewStyleAndDisplayGift(state: State, style: ViewStyle): State = when (state) {
        is State.Initialized -> state.copy(viewStyle = style)
        is State.Loaded -> state.copy(viewStyle = style)
        is State.Error -> state.copy(viewStyle = style)
    }

    /**
     * The experiment variant is read once per call and applied in three steps: optionally drop
     * 2-gift bundles, optionally drop 5-gift bundles, then optionally reverse. For quantities [1,
     * 2, 5, 10] with 2-gift hidden, 5-gift shown and reverse order on, the result is [10, 5, 1].
     * An empty input stays empty.
     */
    private fun getDisplayedGifts(list: List<CommunityGiftBundleModel>): List<CommunityGiftBundleModel> {
        val variant = giftSubModalSkuOptimizationExperiment.getEnabledVariant()
        fun List<CommunityGiftBundleModel>.maybeRemove2Gifts() =
            if (variant.shouldDisplay2GiftsSku) {
                this
            } else {
                this.filterNot { it.displayOffer.quantity == 2 }
            }

        fun List<CommunityGiftBundleModel>.maybeRemove5Gifts() =
            if (variant.shouldDisplay5GiftsSku) {
                this
            } else {
                this.filterNot { it.displayOffer.quantity == 5 }
            }

        fun List<CommunityGiftBundleModel>.maybeReverse() =
            if (variant.shouldDisplayInReverseOrder) {
                this.reversed()
            } else {
                this
            }

        return list.maybeRemove2Gifts()
            .maybeRemove5Gifts()
            .maybeReverse()
    }

    /**
     * Both the response path and the error path push exactly one event, so the page leaves
     * Initialized once the fetch completes or fails.
     */
    private fun fetchGiftSubscriptions(channelId: Int, channelDisplayName: String) {
        fetcher
            .fetch(channelId)
            .asyncSubscribe({ communityGiftBundleResponse ->
                val event = when (communityGiftBundleResponse) {
                    is CommunityGiftBundleResponse.Success -> Event.GiftSubscriptionsLoaded(
                        channelId = channelId,
                        channelDisplayName = channelDisplayName,
                        gifts = communityGiftBundleResponse.bundles,
                        emoteCount = communityGiftBundleResponse.emoteCount
                    )
                    is CommunityGiftBundleResponse.Error -> Event.Error(communityGiftBundleResponse.reason)
                }
                // A Success response becomes GiftSubscriptionsLoaded with the channel values
                // passed in here, and an Error response becomes Event.Error with its reason.
                stateMachine.pushEvent(event)
            }, {
                // A failed stream is logged as non-fatal and then shown as an Error state with the
                // throwable's localized message.
                crashReporter.logNonFatalException(it, R.string.failed_to_fetch_community_gifts)
                stateMachine.pushEvent(Event.Error(it.localizedMessage))
            })
    }

    /**
     * Bundles flagged as unable to be community gifted show the ineligibility dialog without
     * contacting the purchaser.
     */
    private fun purchase(model: CommunityGiftBundleModel, isAnonymousGiftOptionSelected: Boolean) {
        when {
            !model.canCommunityGift -> dialogFactory.createIneligibleGiftDialog(activity).show()
            else -> giftSubscriptionPurchaser
                .purchase(
                    activity,
                    model.giftProduct,
                    model.displayOffer,
                    isAnonymousGiftOptionSelected
                ).asyncSubscribe(
                    { response ->
                        when (response) {
                            // Success here only means the Google Play flow is starting;
                            // verification results arrive later through handlePurchaseEvent.
                            SubscriptionPurchaseResponse.Success -> {
                                pageEventDispatcher.pushEvent(SubscriptionPageEvent.EnteringGooglePlayPurchaseFlow)
                            }
                            is SubscriptionPurchaseResponse.Error.Ineligible -> dialogFactory.createIneligibleGiftDialog(
                                activity
                            ).show()
                            is SubscriptionPurchaseResponse.Error.UnexpectedError -> dialogFactory.createUnexpectedErrorDialog(
                                activity
                            ).show()
                        }
                    },
                    {
                        // A failed purchase stream is handled the same way as an UnexpectedError
                        // response.
                        dialogFactory.createUnexpectedErrorDialog(activity).show()
                    }
                )
        }
    }

    private fun handlePurchaseEvent(purchaseEvent: GiftSubscriptionPurchaseEvent) {
        when (purchaseEvent) {
            // Payment processing results need no handling on this page; only the verification
            // events change what the pager sees.
            GiftSubscriptionPurchaseEvent.OnProcessAndroidPaymentError,
            is GiftSubscriptionPurchaseEvent.OnProcessAndroidPaymentSuccess -> Unit
            is GiftSubscriptionPurchaseEvent.OnVerificationStarted -> {
                pageEventDispatcher.pushEvent(SubscriptionPageEvent.PurchaseProcessingInitiated)
            }
            is GiftSubscriptionPurchaseEvent.OnVerificationCompleted -> {
                // Community gifts report their quantity, defaulting to 1 when it is null, and
                // Standard gifts report the recipient's name. Any other gift type pushes no event.
                val event = when (purchaseEvent.giftType) {
                    GiftType.Community -> SubscriptionPageEvent.CommunityGiftSubscriptionPurchased(
                        purchaseEvent.quantity ?: 1
                    )
                    GiftType.Standard -> SubscriptionPageEvent.StandardGiftSubscriptionPurchased(
                        purchaseEvent.recipientDisplayName
                    )
                    else -> null
                }
                event?.let { pageEventDispatcher.pushEvent(event) }
            }
            is GiftSubscriptionPurchaseEvent.OnVerificationFailed -> {
                // Verification failure is shown as an unexpected error; the state machine is not
                // told, so the page stays in its current state.
                dialogFactory.createUnexpectedErrorDialog(activity).show()
            }
        }
    }

    /**
     * Each bundle becomes tracking data built from its SKU price, product id and offer quantity,
     * and all of them are sent in one call.
     */
    private fun trackProductLoaded(list: List<CommunityGiftBundleModel>) {
        purchaseTracker
            .trackProductLoadedEvents(
                CommerceProductType.CommunityGift,
                list.map {
                    it.price.skuPrice.toCommerceProductTrackingData(
                        it.giftProduct.productId,
                        it.displayOffer.quantity
                    )
                }
            )
    }

    /**
     * Uses the same mapping as trackProductLoaded for the single clicked bundle and adds the
     * button's string resource.
     */
    private fun startProductTracking(model: CommunityGiftBundleModel, resource: StringResource) {
        purchaseTracker.startProductTracking(model.price.skuPrice
            .toCommerceProductTrackingData(
                model.giftProduct.productId,
                model.displayOffer.quantity
            ), CommerceProductType.CommunityGift, resource)
    }
}
