/*
 * Drives a channel subscribe button by fetching that channel's subscription products, turning the
 * response and the caller's tier state into a ButtonState, and rendering a view state built from
 * that state and the latest button style. bind records the channel and fetches each time the
 * presenter reports itself active. Each fetch pushes a state, and the init pipeline renders only
 * once a view, a state and a style are all present. While active, status-change updates for the
 * bound channel trigger a refetch. Clicks are paired with the latest state, forwarded to listeners
 * and tracked, and availability reporting reflects whether the state is Error.
 */
package tv.twitch.android.shared.subscriptions.button

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.models.commerce.SubscriptionScreen
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.analytics.availability.Availability
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.shared.analytics.availability.CommonUnavailabilityReason
import tv.twitch.android.shared.billing.ui.BillingUnavailableDialog
import tv.twitch.android.shared.subscriptions.R
import tv.twitch.android.shared.subscriptions.SubscriptionEligibilityUtil
import tv.twitch.android.shared.subscriptions.SubscriptionProductFetcher
import tv.twitch.android.shared.subscriptions.SubscriptionTracker
import tv.twitch.android.shared.subscriptions.UserSubscriptionsManager
import tv.twitch.android.shared.subscriptions.pub.SubscriptionErrorType
import tv.twitch.android.shared.subscriptions.pub.button.ISubscribeButtonPresenter
import tv.twitch.android.shared.subscriptions.pub.button.ISubscribeButtonPresenter.ButtonState
import tv.twitch.android.shared.subscriptions.pub.button.SubscribeButtonTierState
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionButtonClickEvent
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionProductsResponse
import tv.twitch.android.util.safeSubscribe

class SubscribeButtonPresenter @Inject constructor(
    private val subscriptionProductFetcher: SubscriptionProductFetcher,
    private val subscriptionsManager: UserSubscriptionsManager,
    private val subscriptionTracker: SubscriptionTracker,
    private val eligibilityUtil: SubscriptionEligibilityUtil,
    availabilityTracker: AvailabilityTracker,
    private val crashReporter: CrashReporterUtil,
    private val billingUnavailableDialog: BillingUnavailableDialog,
    private val subscribeButtonViewDelegateFactories: SubscribeButtonViewDelegateFactories,
    private val experimentHelper: ExperimentHelper
) : RxPresenter<ButtonState, SubscribeButtonViewDelegate>(), ISubscribeButtonPresenter {

    /**
     * Null until bind runs. While null, status updates never match it and click tracking is
     * skipped.
     */
    private var channelId: Int? = null

    /**
     * Only passed through to click tracking; nothing here sets it.
     */
    var multiStreamId: String? = null

    /**
     * Set in attach. Before that, show and hide do nothing and click tracking falls back to a
     * default screen.
     */
    private var viewDelegate: SubscribeButtonViewDelegate? = null

    /**
     * Holds the subscription created by the latest bind, which waits for the presenter to become
     * active before fetching.
     */
    private var fetchDisposable: Disposable? by AutoDisposeProperty()

    private val clickEventDispatcher = EventDispatcher<SubscriptionButtonClickEvent>()

    /**
     * combineLatest needs one value from each source, so nothing renders until updateButtonStyle
     * or inflateForDefault pushes a style.
     */
    private val buttonStyleSubject: BehaviorSubject<SubscribeButtonStyle> = BehaviorSubject.create()

    fun updateButtonStyle(buttonStyle: SubscribeButtonStyle) {
        buttonStyleSubject.onNext(buttonStyle)
    }

    init {
        registerAvailabilityTracker(availabilityTracker)

        directSubscribe(
            Flowable.combineLatest(
                viewAndStateObserver(),
                buttonStyleSubject.toFlowable(BackpressureStrategy.LATEST),
                { (view, state), buttonStyle -> Triple(view, state, buttonStyle) })
        ) { (viewDelegate, state, buttonStyle) ->
            val subscriptionPurchasingAvailable = subscriptionsManager.isSubscriptionPurchasingAvailable()
            val viewState =
                when (state) {
                    // These three states hide the button, so a failed fetch never leaves a stale
                    // button visible.
                    ButtonState.Ineligible,
                    ButtonState.NotSubscribedToTier2PlusSubOnlyStream,
                    ButtonState.Error ->
                        SubscribeButtonViewDelegate.ViewState.Hidden
                    ButtonState.NotSubscribed ->
                        SubscribeButtonViewDelegate.ViewState.Subscribe(buttonStyle!!)
                    ButtonState.SubscribedToTier2PlusSubOnlyStream ->
                        SubscribeButtonViewDelegate.ViewState.SubscribedToTier2PlusSubOnlyStream(buttonStyle!!)
                    ButtonState.Subscribed ->
                        SubscribeButtonViewDelegate.ViewState.Subscribed(subscriptionPurchasingAvailable, buttonStyle!!)
                    ButtonState.GiftASub ->
                        SubscribeButtonViewDelegate.ViewState.GiftASub(subscriptionPurchasingAvailable, buttonStyle!!)
                }
            viewDelegate.render(viewState)
        }
    }

    private fun registerAvailabilityTracker(tracker: AvailabilityTracker) {
        directSubscribe(
            stateObserver().map {
                when (it) {
                    ButtonState.Error -> Availability.Unavailable(CommonUnavailabilityReason.ApiError.reason)
                    else -> Availability.Available
                }
            }.distinctUntilChanged()
        ) { availability ->
            tracker.trackAvailability(
                AvailabilityComponent.SubButton,
                availability
            )
        }
    }

    override fun onActive() {
        super.onActive()
        // Subscribed again on every onActive and disposed when the presenter goes inactive, so
        // updates are missed while it is inactive.
        asyncSubscribe(
            subscriptionsManager.observeSubscriptionStatusChanges(),
            DisposeOn.INACTIVE,
            onNext = { statusUpdate ->
                if (statusUpdate.channelId == channelId) {
                    fetchSubscriptionStatus(statusUpdate.channelId)
                }
            }
        )
    }

    override fun inflateForDefault() {
        registerAndInflateViewDelegate(subscribeButtonViewDelegateFactories.defaultViewDelegateFactory)

        // The experiment's on group gets DefaultSameColor. Because this is pushed after inflation,
        // the first render waits for it.
        buttonStyleSubject.onNext(
            if (experimentHelper.isInOnGroupForBinaryExperiment(
                    Experiment.GIFT_A_SUB_CTA_COLOR_EXPERIMENT
                )
            ) {
                SubscribeButtonStyle.DefaultSameColor
            } else {
                SubscribeButtonStyle.Default
            }
        )
    }

    override fun subscriptionButtonClickEventObserver() = clickEventDispatcher.eventObserver()

    override fun attach(viewDelegate: SubscribeButtonViewDelegate) {
        super.attach(viewDelegate)
        // withLatestFrom drops clicks that arrive before any state has been pushed, so nothing is
        // dispatched or tracked for them.
        asyncSubscribe(
            viewDelegate.eventObserver()
                .ofType(SubscribeButtonViewDelegate.ViewEvent.Clicked::class.java)
                .withLatestFrom(
                    stateObserver(),
                    BiFunction<SubscribeButtonViewDelegate.ViewEvent.Clicked, ButtonState, Pair<SubscribeButtonViewDelegate.ViewEvent.Clicked, ButtonState>> { clicked, state -> clicked to state }
                )) { (clicked, state) ->
            clickEventDispatcher.pushEvent(
                SubscriptionButtonClickEvent(
                    clicked.pageType,
                    clicked.subscribeButtonTrackingMetadata
                )
            )
            // The current state's isSubscribed is passed as the resub flag.
            trackSubscribeButtonClick(state.isSubscribed)
        }
        this.viewDelegate = viewDelegate
        // May show a billing-unavailable dialog. The subscription ends when the view detaches.
        directSubscribe(billingUnavailableDialog.maybeShowBillingUnavailableDialog(), DisposeOn.VIEW_DETACHED) {}
    }

    override fun bind(channelId: Int, subscribeButtonTierState: SubscribeButtonTierState) {
        this.channelId = channelId
        // The fetch runs again on every true emission, so each return to the active state
        // refreshes the button for the bound channel.
        this.fetchDisposable = onActiveObserver()
            .filter { isActive -> isActive }
            .safeSubscribe {
                fetchSubscriptionStatus(channelId, subscribeButtonTierState)
            }
    }

    override fun show() {
        viewDelegate?.show()
    }

    override fun hide() {
        viewDelegate?.hide()
    }

    private fun fetchSubscriptionStatus(
        channelId: Int,
        state: SubscribeButtonTierState = SubscribeButtonTierState.NOT_TIER_2_PLUS
    ) {
        // Unlike the status listener, this fetch is tied to DESTROY, so a request in flight still
        // pushes its result after the presenter goes inactive.
        asyncSubscribe(
            subscriptionProductFetcher.fetchSubscriptionProducts(channelId),
            DisposeOn.DESTROY,
            { response ->
                if (response is SubscriptionProductsResponse.Error) {
                    // Error types other than these two push nothing, so the previous state, if
                    // any, stays on screen.
                    when (response.type) {
                        SubscriptionErrorType.GENERIC ->
                            pushState(ButtonState.Error)
                        SubscriptionErrorType.SUBSCRIPTION_NOT_AVAILABLE -> {
                            pushState(ButtonState.Ineligible)
                        }
                        else -> {
                        }
                    }
                } else if (response is SubscriptionProductsResponse.Success) {
                    val isEligible = eligibilityUtil.isChannelEligibleForSubscription(response)
                    val isChannelGiftEligible =
                        eligibilityUtil.isChannelEligibleForCommunityGiftPurchase(response)

                    // The order of the branches matters. The tier state from bind overrides the
                    // response, and gift eligibility is checked before plain Subscribed. A
                    // subscribed user in a gift-eligible channel therefore gets GiftASub.
                    // Eligibility is checked only for users who are not subscribed.
                    val buttonState = when {
                        state == SubscribeButtonTierState.TIER_2_PLUS_SUBSCRIBED -> {
                            ButtonState.SubscribedToTier2PlusSubOnlyStream
                        }
                        state == SubscribeButtonTierState.TIER_2_PLUS_NOT_SUBSCRIBED -> {
                            ButtonState.NotSubscribedToTier2PlusSubOnlyStream
                        }
                        response.isSubscribed && isChannelGiftEligible -> {
                            ButtonState.GiftASub
                        }
                        response.isSubscribed -> {
                            ButtonState.Subscribed
                        }
                        !isEligible -> {
                            ButtonState.Ineligible
                        }
                        else -> {
                            ButtonState.NotSubscribed
                        }
                    }
                    pushState(buttonState)
                }
            },
            {
                // Fetch failures are logged as non-fatal and shown as Error, which hides the
                // button and reports it unavailable.
                crashReporter.logNonFatalException(
                    it,
                    R.string.error_fetching_subscription_products_for_sub_button
                )
                pushState(ButtonState.Error)
            }
        )
    }

    private fun trackSubscribeButtonClick(isResub: Boolean) {
        // THEATRE_MODE is used when no view is attached.
        val screen = viewDelegate?.screen ?: SubscriptionScreen.THEATRE_MODE
        // No tracking event is sent before bind has set a channel.
        channelId?.let {
            subscriptionTracker.trackTapSubscribe(screen, it, isResub, multiStreamId)
        }
    }

    /**
     * Registers the factory with the container before inflating it.
     */
    private fun registerAndInflateViewDelegate(factory: ViewDelegateFactory<SubscribeButtonViewDelegate>) {
        registerWithContainer(factory)
        factory.inflate()
    }
}
