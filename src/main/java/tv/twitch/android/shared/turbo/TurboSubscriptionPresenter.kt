/*
 * Drives a Turbo subscription screen through a state machine. Events from the view, the product
 * fetcher, the purchaser's payment stream and the cancel flow go to the processor, which returns a
 * new State plus Actions. The action handler then runs side effects such as fetching, checkout,
 * dialogs, routing and tracking. The first fetch is requested once, when the presenter first
 * becomes active and attached, and its response selects Subscribed, Unsubscribed, Ineligible or
 * Error. Async results come back only as events pushed into stateMachine, so every state change
 * passes through the processor. FetchReason decides which analytics go with each fetch.
 */
package tv.twitch.android.shared.turbo

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import java.util.Date
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.firstActiveAndAttached
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.commerce.TurboPurchaseScreen
import tv.twitch.android.routing.routers.BrowserRouter
import tv.twitch.android.routing.routers.WebViewRouter
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.AvailabilityTrackable
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.shared.analytics.availability.AvailableState
import tv.twitch.android.shared.analytics.availability.UnavailableState
import tv.twitch.android.shared.analytics.availability.registerAvailabilityTracker
import tv.twitch.android.shared.billing.models.PurchaseVerificationStatus
import tv.twitch.android.shared.billing.purchase.GooglePurchaseRequirementsChecker
import tv.twitch.android.shared.purchaser.billing.OfferPurchaser
import tv.twitch.android.shared.purchaser.db.OfferPurchaseEntity
import tv.twitch.android.shared.purchaser.model.TwitchGoogleOffer
import tv.twitch.android.shared.purchaser.model.toCommerceProductTrackingData
import tv.twitch.android.shared.subscriptions.CommerceProductType
import tv.twitch.android.shared.subscriptions.CommercePurchaseTracker
import tv.twitch.android.shared.subscriptions.pub.SubscriptionApi
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionBenefitModel
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionCancelResponse
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionPlatform
import tv.twitch.android.shared.subscriptions.pub.turbo.TurboSubscriptionProduct
import tv.twitch.android.shared.turbo.benefit.TurboBenefitsAdapterBinder
import tv.twitch.android.shared.turbo.data.TurboSubscriptionProductFetcher
import tv.twitch.android.shared.turbo.menu.TurboTracker
import tv.twitch.android.shared.turbo.model.TurboSubscriptionProductResponse
import tv.twitch.android.shared.ui.inapp.notification.SnackbarPresenter
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.util.mainThread

/**
 * The activity is shared by dialogs, routing, the snackbar and checkout. turboPurchaseScreen
 * decides whether states are built as dialog views (THEATRE_UPSELL) and which page-view location
 * is tracked.
 */
class TurboSubscriptionPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val benefitsAdapter: TurboBenefitsAdapterBinder,
    private val browserRouter: BrowserRouter,
    private val subscriptionApi: SubscriptionApi,
    private val accountManager: TwitchAccountManager,
    private val alertDialogFactory: TurboAlertDialogFactory,
    private val fetcher: TurboSubscriptionProductFetcher,
    private val webViewRouter: WebViewRouter,
    private val purchaser: OfferPurchaser,
    private val googlePurchaseRequirementsChecker: GooglePurchaseRequirementsChecker,
    private val snackbarPresenter: SnackbarPresenter,
    private val purchaseTracker: CommercePurchaseTracker,
    internal val turboPurchaseScreen: TurboPurchaseScreen,
    internal val turboTracker: TurboTracker,
    availabilityTracker: AvailabilityTracker,
    private val externalEventDispatcher: EventDispatcher<TurboEvent>,
    private val experience: Experience,
) : RxPresenter<TurboSubscriptionPresenter.State, TurboSubscriptionViewDelegate>() {

    /**
     * Every state reports AvailabilityComponent.Turbo to availability tracking. Unsubscribed,
     * Subscribed and Ineligible count as available; Error counts as unavailable and carries its
     * reason.
     */
    sealed class State : PresenterState, ViewDelegateState, AvailabilityTrackable {
        /**
         * The processor reads this from the experience on every event, so ConfigurationUpdated can
         * copy a fresh value into whichever state is current.
         */
        abstract val isPortraitMode: Boolean

        override val component: AvailabilityComponent = AvailabilityComponent.Turbo

        data class Init(override val isPortraitMode: Boolean) : State()
        /**
         * isPurchaseProcessing turns true on a payment Initiated event and is kept when a fetch
         * returns Unsubscribed again. isBenefitViewExpanded follows the expand and collapse view
         * events and is reset to false on every fetch result.
         */
        data class Unsubscribed(
            val product: TurboSubscriptionProduct,
            val offer: TwitchGoogleOffer,
            val isPurchaseProcessing: Boolean,
            val isDialogView: Boolean,
            val isBenefitViewExpanded: Boolean,
            override val isPortraitMode: Boolean
        ) : State(), AvailableState
        data class Subscribed(
            val product: TurboSubscriptionProduct,
            val viewState: SubscribedViewState,
            val isDialogView: Boolean,
            override val isPortraitMode: Boolean
        ) : State(), AvailableState
        data class Ineligible(
            val product: TurboSubscriptionProduct,
            val isDialogView: Boolean,
            override val isPortraitMode: Boolean
        ) : State(), AvailableState
        data class Error(
            override val reason: String?,
            val isDialogView: Boolean,
            override val isPortraitMode: Boolean
        ) : State(), UnavailableState
    }

    /**
     * getSubscribedViewState derives this from the benefit. The exception is
     * CancellationInProgress, which the processor sets while the cancel request is running.
     */
    sealed class SubscribedViewState {
        data class Renewing(val renewDate: Date, val subscriptionPlatform: SubscriptionPlatform) :
            SubscribedViewState()

        data class Canceled(val endDate: Date) : SubscribedViewState()
        object Lifetime : SubscribedViewState()
        object CancellationInProgress : SubscribedViewState()
        object Unknown : SubscribedViewState()
    }

    /**
     * Events outside View come from inside the presenter: fetch results, the purchaser's payment
     * stream, the cancel flow and configuration changes.
     */
    sealed class Event : StateUpdateEvent {
        object FetchRequested : Event()
        sealed class View : Event(), ViewDelegateEvent {
            data class PurchaseButtonClicked(val buttonStringResource: StringResource) : View()
            object CancelSubscriptionClicked : View()
            object ErrorRetryButtonClicked : View()
            object CloseButtonClicked : View()
            object BenefitViewExpanded : View()
            object BenefitViewCollapsed : View()
            object TermsOfSaleClicked : View()
        }
        data class OnFetchSuccess(val response: TurboSubscriptionProductResponse) : Event()
        data class OnFetchError(val errorReason: String) : Event()
        data class ProcessPaymentEventReceived(
            val processPaymentEvent: OfferPurchaser.ProcessPaymentEvent
        ) : Event()

        /**
         * Carries the benefit end date next to the response, so the success dialog can show when
         * access stops.
         */
        data class CancelSubscriptionResponseReceived(
            val response: SubscriptionCancelResponse,
            val benefitEndDate: Date
        ) : Event()
        data object CancelSubscriptionInitiated : Event()
        data object ConfigurationUpdated : Event()
    }

    /**
     * Actions used to trigger side effects (e.g. network requests) that are executed
     * outside the state machine.
     */
    sealed class Action : PresenterAction {
        /**
         * reason is passed through to fetchTurboProduct, where it decides which tracking calls run
         * on the result.
         */
        data class FetchTurboProduct(val reason: FetchReason) : Action()
        data class InitiateCheckout(
            val offer: TwitchGoogleOffer,
            val buttonStringResource: StringResource
        ) : Action()

        data object ShowPurchaseSuccessSnackbar : Action()
        /**
         * originId becomes the subscriptionId of the cancel request, and benefitEndDate is passed
         * to the confirmation dialog.
         */
        data class CancelSubscription(val originId: String, val benefitEndDate: Date) : Action()
        data class ShowCancelSuccessDialog(val benefitEndDate: Date) : Action()
        data object ShowUnexpectedErrorDialog : Action()
        object ShowTermsOfSaleWebView : Action()
        /**
         * The handler pushes the event to externalEventDispatcher, whose stream is exposed to
         * clients as eventObserver.
         */
        data class EmitTurboEvent(val event: TurboEvent) : Action()
        data object ConfigurationUpdated : Action()
    }

    sealed class TurboEvent {
        object CloseRequested : TurboEvent()
    }

    companion object {}

    /**
     * Built in init. Every async callback pushes its outcome here instead of changing state
     * directly.
     */
    internal val stateMachine: StateMachine<State, Event, Action>
    val eventObserver: Flowable<TurboEvent> = externalEventDispatcher.eventObserver()
    /**
     * Invoked when an unexpected-error dialog is dismissed; while it is null, dismissal does
     * nothing extra.
     */
    private var dismissListener: (() -> Unit)? = null
    /**
     * Holds the Disposable returned by the purchase-requirements check that initiateCheckout
     * starts.
     */
    private var purchasePreconditionDisposable by AutoDisposeProperty()

    /**
     * The state machine is built first because the registration, the view-event subscription, the
     * first-fetch trigger and the payment observer all push into it.
     */
    init {
        // Starts in Init with the current orientation. No fetch is made until the first
        // active-and-attached signal arrives.
        val initState = State.Init(experience.isPortraitMode(activity))
        stateMachine = StateMachine(
            initialState = initState,
            actionHandler = { action ->
                when (action) {
                    is Action.FetchTurboProduct -> {
                        fetchTurboProduct(action.reason)
                    }
                    is Action.InitiateCheckout -> {
                        initiateCheckout(action.offer, action.buttonStringResource)
                    }
                    Action.ShowPurchaseSuccessSnackbar -> {
                        snackbarPresenter.showSnackbar(
                            activity,
                            StringResource.fromStringId(tv.twitch.android.core.strings.R.string.successful_subscription_purchase)
                        )
                    }
                    is Action.CancelSubscription -> {
                        cancelSubscription(
                            originId = action.originId,
                            date = action.benefitEndDate
                        )
                    }
                    is Action.ShowCancelSuccessDialog -> {
                        showCancelSuccessDialog(action.benefitEndDate)
                    }
                    Action.ShowUnexpectedErrorDialog -> {
                        // Shows the error dialog and forwards its dismissal to dismissListener, if
                        // one is set.
                        alertDialogFactory.createUnexpectedErrorDialog(activity) {
                            dismissListener?.invoke()
                        }.show()
                    }
                    Action.ShowTermsOfSaleWebView -> {
                        showTermsOfSaleWebView()
                    }
                    is Action.EmitTurboEvent -> {
                        externalEventDispatcher.pushEvent(action.event)
                    }
                    Action.ConfigurationUpdated -> {
                        benefitsAdapter.adapter.notifyDataSetChanged()
                    }
                }
            },
            processor = { currentState, event ->
                val isDialogView = (turboPurchaseScreen == TurboPurchaseScreen.THEATRE_UPSELL)
                val isPortraitMode = experience.isPortraitMode(activity)
                when (event) {
                    // Keeps the current state and only queues the InitialFetch, which tracks both
                    // product load and page view.
                    Event.FetchRequested -> {
                        val initialFetch = FetchReason.InitialFetch
                        currentState + Action.FetchTurboProduct(initialFetch)
                    }
                    is Event.OnFetchSuccess -> {
                        // Example: an Unsubscribed response while the current state is
                        // Unsubscribed with isPurchaseProcessing true gives a new Unsubscribed
                        // that keeps true. From Init or any other state, the flag becomes false.
                        val newState = when (val response = event.response) {
                            is TurboSubscriptionProductResponse.Subscribed -> {
                                State.Subscribed(
                                    product = response.twitchProduct,
                                    viewState = getSubscribedViewState(response.twitchProduct.benefit),
                                    isPortraitMode = isPortraitMode,
                                    isDialogView = isDialogView
                                )
                            }
                            is TurboSubscriptionProductResponse.Unsubscribed -> {
                                State.Unsubscribed(
                                    product = response.twitchProduct,
                                    offer = response.twitchGoogleOffer,
                                    isPurchaseProcessing = currentState is State.Unsubscribed && currentState.isPurchaseProcessing,
                                    isPortraitMode = isPortraitMode,
                                    isBenefitViewExpanded = false,
                                    isDialogView = isDialogView
                                )
                            }
                            is TurboSubscriptionProductResponse.UnsubscribedAndIneligible -> {
                                State.Ineligible(
                                    product = response.twitchProduct,
                                    isPortraitMode = isPortraitMode,
                                    isDialogView = isDialogView
                                )
                            }
                            is TurboSubscriptionProductResponse.Error -> {
                                State.Error(
                                    reason = response.errorMessage,
                                    isPortraitMode = isPortraitMode,
                                    isDialogView = isDialogView
                                )
                            }
                        }
                        // Fetch results never queue actions, because fetchTurboProduct has already
                        // tracked them before pushing this event.
                        noAction(newState)
                    }
                    is Event.OnFetchError -> {
                        noAction(
                            State.Error(
                                reason = event.errorReason,
                                isPortraitMode = isPortraitMode,
                                isDialogView = isDialogView
                            )
                        )
                    }
                    is Event.View.PurchaseButtonClicked -> {
                        // Only Unsubscribed holds an offer, so purchase clicks in any other state
                        // change nothing.
                        if (currentState is State.Unsubscribed) {
                            currentState + Action.InitiateCheckout(
                                currentState.offer,
                                event.buttonStringResource
                            )
                        } else {
                            noAction(currentState)
                        }
                    }
                    is Event.ProcessPaymentEventReceived -> {
                        // Payment events that arrive in any state other than Unsubscribed are
                        // dropped unchanged.
                        if (currentState is State.Unsubscribed) {
                            when (val processPaymentEvent = event.processPaymentEvent) {
                                is OfferPurchaser.ProcessPaymentEvent.Initiated -> {
                                    val newState =
                                        currentState.copy(isPurchaseProcessing = true)
                                    noAction(newState)
                                }
                                is OfferPurchaser.ProcessPaymentEvent.Completed -> {
                                    // Example: a Fulfilled completion on the theatre upsell
                                    // (isDialogView true) shows the snackbar and asks the client
                                    // to close. On other screens it refetches with AfterPurchase,
                                    // so the page can switch to Subscribed, and then shows the
                                    // snackbar. Any other status only refetches.
                                    when (processPaymentEvent.purchaseVerificationStatus) {
                                        is PurchaseVerificationStatus.Fulfilled -> {
                                            if (isDialogView) {
                                                (currentState + Action.ShowPurchaseSuccessSnackbar) +
                                                        Action.EmitTurboEvent(TurboEvent.CloseRequested)
                                            } else {
                                                val afterSuccessfulPurchase =
                                                    FetchReason.AfterPurchase
                                                (currentState + Action.FetchTurboProduct(
                                                    afterSuccessfulPurchase
                                                )) + Action.ShowPurchaseSuccessSnackbar
                                            }
                                        }
                                        else -> {
                                            val afterPurchase = FetchReason.AfterPurchase
                                            currentState + Action.FetchTurboProduct(afterPurchase)
                                        }
                                    }
                                }
                            }
                        } else noAction(currentState)
                    }
                    // Cancelling needs a Subscribed state whose benefit has both originId and
                    // endsAt. If either is missing, or the state is anything else, the
                    // unexpected-error dialog is shown instead.
                    Event.View.CancelSubscriptionClicked -> {
                        (currentState as? State.Subscribed)?.let { state ->
                            NullableUtils.ifNotNull(
                                state.product.benefit?.originId,
                                state.product.benefit?.endsAt,
                                ::Pair
                            )?.let { idAndEndDate ->
                                currentState + Action.CancelSubscription(
                                    idAndEndDate.first,
                                    idAndEndDate.second
                                )
                            } ?: currentState + Action.ShowUnexpectedErrorDialog
                        } ?: currentState + Action.ShowUnexpectedErrorDialog
                    }
                    // Shows CancellationInProgress while the API call runs. The AfterCancel
                    // refetch that follows the response replaces it.
                    Event.CancelSubscriptionInitiated -> {
                        if (currentState is State.Subscribed) {
                            noAction(
                                currentState.copy(viewState = SubscribedViewState.CancellationInProgress)
                            )
                        } else {
                            noAction(currentState)
                        }
                    }
                    is Event.CancelSubscriptionResponseReceived -> {
                        // Both outcomes refetch with AfterCancel, which tracks neither product
                        // load nor page view; only the dialog shown differs.
                        when (event.response) {
                            is SubscriptionCancelResponse.Failure -> {
                                val afterCancel = FetchReason.AfterCancel
                                (currentState + Action.ShowUnexpectedErrorDialog) +
                                        Action.FetchTurboProduct(afterCancel)
                            }
                            SubscriptionCancelResponse.Success -> {
                                (currentState + Action.ShowCancelSuccessDialog(event.benefitEndDate)) +
                                        Action.FetchTurboProduct(FetchReason.AfterCancel)
                            }
                        }
                    }
                    // Resets to Init from any state and refetches with RetryOnError, which tracks
                    // the same way as the initial fetch.
                    Event.View.ErrorRetryButtonClicked -> {
                        State.Init(isPortraitMode) +
                                Action.FetchTurboProduct(FetchReason.RetryOnError)
                    }
                    Event.View.CloseButtonClicked -> {
                        // Emit a close event to be handled by the client
                        currentState + Action.EmitTurboEvent(TurboEvent.CloseRequested)
                    }
                    Event.View.TermsOfSaleClicked -> {
                        currentState + Action.ShowTermsOfSaleWebView
                    }
                    // Each state variant copies in the newly read orientation, then
                    // Action.ConfigurationUpdated makes the benefits adapter rebind its items.
                    Event.ConfigurationUpdated -> {
                        when (currentState) {
                            is State.Unsubscribed -> {
                                currentState.copy(isPortraitMode = isPortraitMode)
                            }
                            is State.Error -> {
                                currentState.copy(isPortraitMode = isPortraitMode)
                            }
                            is State.Ineligible -> {
                                currentState.copy(isPortraitMode = isPortraitMode)
                            }
                            is State.Init -> {
                                currentState.copy(isPortraitMode = isPortraitMode)
                            }
                            is State.Subscribed -> {
                                currentState.copy(isPortraitMode = isPortraitMode)
                            }
                        } + Action.ConfigurationUpdated
                    }
                    // Expansion is only stored on Unsubscribed; in other states the event leaves
                    // everything unchanged.
                    Event.View.BenefitViewExpanded -> {
                        if (currentState is State.Unsubscribed) {
                            noAction(
                                currentState.copy(isBenefitViewExpanded = true)
                            )
                        } else {
                            noAction(currentState)
                        }
                    }
                    Event.View.BenefitViewCollapsed -> {
                        if (currentState is State.Unsubscribed) {
                            noAction(
                                currentState.copy(isBenefitViewExpanded = false)
                            )
                        } else {
                            noAction(currentState)
                        }
                    }
                }
            }
        )
        registerStateMachine(stateMachine)
        renderViewOnStateChange()
        // View delegate events are pushed as they arrive; each Event.View subclass is a
        // ViewDelegateEvent the processor handles.
        viewEventObserver().directSubscribe { viewEvent ->
            stateMachine.pushEvent(viewEvent)
        }
        registerAvailabilityTracker(this, availabilityTracker)
        // firstActiveAndAttached limits this to the first occurrence, so later re-attaches do not
        // fetch again.
        onActiveAndAttachedObservable().firstActiveAndAttached().directSubscribe {
            stateMachine.pushEvent(Event.FetchRequested)
        }
        observePaymentProcessingEvents()
    }

    /**
     * Sets the adapter and subscribes to configuration changes before super.attach. The
     * subscription is disposed when the view detaches, so each attach subscribes exactly once
     * more.
     */
    override fun attach(viewDelegate: TurboSubscriptionViewDelegate) {
        viewDelegate.setAdapter(benefitsAdapter)
        configurationChangedObserver.directSubscribe(DisposeOn.VIEW_DETACHED) {
            stateMachine.pushEvent(Event.ConfigurationUpdated)
        }
        super.attach(viewDelegate)
    }

    /**
     * Example: AfterPurchase (false, true) skips product-load tracking but still tracks the
     * subscribed page view, while AfterCancel (false, false) tracks neither.
     */
    enum class FetchReason(
        val shouldTrackProductLoad: Boolean,
        val shouldTrackPageView: Boolean
    ) {
        InitialFetch(true, true),
        RetryOnError(true, true),
        AfterPurchase(false, true),
        AfterCancel(false, false)
    }

    /**
     * Tracking runs before the event is pushed. On error, the reason is formatted as "SimpleName:
     * message"; for example, an IOException with message "timeout" becomes "IOException: timeout".
     */
    private fun fetchTurboProduct(reason: FetchReason) {
        asyncSubscribe(
            single = fetcher.fetchTurboProductViewModel(),
            onSuccess = { response: TurboSubscriptionProductResponse ->
                maybeTrackProductLoadedEvent(reason, response)
                maybeTrackSubscribedPageView(reason, response)
                stateMachine.pushEvent(Event.OnFetchSuccess(response))
            },
            onError = { error ->
                maybeTrackProductLoadedEvent(reason, null, error)
                stateMachine.pushEvent(Event.OnFetchError("${error.javaClass.simpleName}: ${error.message}"))
            }
        )
    }

    /**
     * Marks the session as subscribed only for a Subscribed response. A null response, meaning the
     * fetch threw, reports the throwable in the same "SimpleName: message" format as OnFetchError.
     */
    private fun maybeTrackProductLoadedEvent(
        fetchReason: FetchReason,
        response: TurboSubscriptionProductResponse?,
        error: Throwable? = null
    ) {
        if (!fetchReason.shouldTrackProductLoad) return
        purchaseTracker.updateSessionIsSubscribed(
            CommerceProductType.Turbo,
            response is TurboSubscriptionProductResponse.Subscribed
        )
        when (response) {
            is TurboSubscriptionProductResponse.Error -> {
                purchaseTracker.trackProductLoadErrorEvent(
                    CommerceProductType.Turbo,
                    response.errorMessage
                )
            }
            is TurboSubscriptionProductResponse.UnsubscribedAndIneligible -> {
                purchaseTracker.trackProductLoadErrorEvent(
                    CommerceProductType.Turbo,
                    response.ineligibleReason
                )
            }
            is TurboSubscriptionProductResponse.Subscribed -> {
                // A Subscribed user has no offer to report, so an empty list is tracked; only
                // Unsubscribed reports its Google offer.
                purchaseTracker.trackProductLoadedEvents(
                    CommerceProductType.Turbo,
                    emptyList()
                )
            }
            is TurboSubscriptionProductResponse.Unsubscribed -> {
                purchaseTracker.trackProductLoadedEvents(
                    CommerceProductType.Turbo,
                    listOf(response.twitchGoogleOffer.toCommerceProductTrackingData())
                )
            }
            null -> {
                purchaseTracker.trackProductLoadErrorEvent(
                    CommerceProductType.Turbo,
                    "${error?.javaClass?.simpleName}: ${error?.message}"
                )
            }
        }
    }

    /**
     * Page views are tracked only for Subscribed responses. After a purchase the location is
     * always AfterSuccessfulPurchase; otherwise it is mapped from turboPurchaseScreen.
     */
    private fun maybeTrackSubscribedPageView(
        fetchReason: FetchReason,
        response: TurboSubscriptionProductResponse
    ) {
        if (!fetchReason.shouldTrackPageView) return
        if (response is TurboSubscriptionProductResponse.Subscribed) {
            val pageViewLocation = when (fetchReason) {
                FetchReason.AfterPurchase -> TurboTracker.TurboPageViewLocation.AfterSuccessfulPurchase
                else -> when (turboPurchaseScreen) {
                    is TurboPurchaseScreen.HOME_FRAGMENT -> TurboTracker.TurboPageViewLocation.Homepage(
                        turboPurchaseScreen.screenName
                    )
                    TurboPurchaseScreen.SUBSCRIPTION_MANAGEMENT -> TurboTracker.TurboPageViewLocation.AccountSettings
                    TurboPurchaseScreen.THEATRE_UPSELL -> TurboTracker.TurboPageViewLocation.Theatre
                }
            }
            // True only when the benefit is both an Android subscription and renewing; a null
            // benefit gives false.
            val shouldDisplayExpirationDate =
                response.twitchProduct.benefit?.isAndroidSubscription == true &&
                        response.twitchProduct.benefit?.isRenewing == true
            turboTracker.trackSubscribedPageViewEvent(
                location = pageViewLocation,
                showCancelSubscription = shouldDisplayExpirationDate
            )
        }
    }

    /**
     * The checkout steps are passed as a block to the requirements checker. Tracking starts with
     * the clicked button's string resource, and the purchase entity records the product id and
     * type, Turbo, the Twitch offer id and the currency code.
     */
    private fun initiateCheckout(offer: TwitchGoogleOffer, buttonStringResource: StringResource) {
        purchasePreconditionDisposable = googlePurchaseRequirementsChecker.checkRequirements(
            CommerceProductType.Turbo
        ) {
            purchaseTracker.startProductTracking(
                offer.toCommerceProductTrackingData(),
                CommerceProductType.Turbo,
                buttonStringResource
            )
            // onSuccess does nothing, because purchase progress reaches the state through
            // observePaymentProcessingEvents. A failure to start checkout shows the
            // unexpected-error dialog.
            asyncSubscribe(
                single = purchaser.initiateCheckout(
                    activity, offer, OfferPurchaseEntity(
                        offer.googleOffer.googleProductDetails.productId,
                        offer.googleOffer.googleProductDetails.productType,
                        CommerceProductType.Turbo,
                        offer.twitchOffer.offerId,
                        offer.googleOffer.priceCurrencyCode
                    )
                ),
                onSuccess = { },
                onError = {
                    alertDialogFactory.createUnexpectedErrorDialog(activity) {
                        dismissListener?.invoke()
                    }.show()
                }
            )
        }
    }

    /**
     * The purchaser's stream is filtered to Turbo purchase entities and moved to the main thread
     * before events are pushed into the state machine.
     */
    private fun observePaymentProcessingEvents() {
        purchaser.processPaymentEventObserver
            .mainThread()
            .filter { it.purchaseEntity.twitchProductType == CommerceProductType.Turbo }
            .directSubscribe { event: OfferPurchaser.ProcessPaymentEvent ->
                stateMachine.pushEvent(Event.ProcessPaymentEventReceived(event))
            }
    }

    /**
     * ManageSubscription is tracked as soon as the confirmation dialog opens, while
     * CancelInitiation and the API call happen only when the user confirms.
     */
    private fun cancelSubscription(originId: String, date: Date) {
        turboTracker.trackCancelEvent(
            TurboTracker.TurboCancelEvent.ManageSubscription,
            turboPurchaseScreen.screenName
        )
        alertDialogFactory.createCancelConfirmationDialog(
            activity,
            date,
            { dialog ->
                turboTracker.trackCancelEvent(
                    TurboTracker.TurboCancelEvent.CancelInitiation,
                    turboPurchaseScreen.screenName
                )
                // Pushed before the request starts, so the view shows CancellationInProgress while
                // the call is in flight.
                stateMachine.pushEvent(Event.CancelSubscriptionInitiated)
                // Sends the account's user id as a string and originId as the subscription id; the
                // result and error handlers receive the presenter and the benefit end date.
                asyncSubscribe(
                    single = subscriptionApi.cancelSubscription(
                        userId = accountManager.userId.toString(),
                        subscriptionId = originId
                    ),
                    onSuccess = CancelSubscriptionResponseHandler(this, date),
                    onError = tv.twitch.android.shared.turbo.CancelSubscriptionErrorHandler(this, date)
                )
                dialog.dismiss()
            }
        ).show()
    }

    /**
     * Wraps a cancel response together with its end date into CancelSubscriptionResponseReceived
     * for the processor.
     */
    private inner class CancelSubscriptionResultHandler(val endDate: Date) : (SubscriptionCancelResponse) -> Unit {
        override fun invoke(cancelResponse: SubscriptionCancelResponse) {
            stateMachine.pushEvent(
                Event.CancelSubscriptionResponseReceived(
                    cancelResponse,
                    endDate
                )
            )
        }
    }

    /**
     * Turns a thrown error into a Failure response, using the message or, when that is null, the
     * class name, so the processor treats it like a failed response.
     */
    private inner class CancelSubscriptionErrorHandler(val endDate: Date) : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            stateMachine.pushEvent(
                Event.CancelSubscriptionResponseReceived(
                    SubscriptionCancelResponse.Failure(throwable.message ?: throwable.javaClass.name),
                    endDate
                )
            )
        }
    }

    /**
     * The first callback only dismisses the dialog; the second tracks CancelSuccessDetails.
     */
    private fun showCancelSuccessDialog(date: Date) {
        alertDialogFactory.createCanceledSuccessDialog(
            activity,
            date,
            { dialog -> dialog.dismiss() },
            {
                turboTracker.trackCancelEvent(
                    TurboTracker.TurboCancelEvent.CancelSuccessDetails,
                    turboPurchaseScreen.screenName
                )
            }
        ).show()
    }

    private fun showTermsOfSaleWebView() {
        webViewRouter.showWebViewActivity(
            activity,
            R.string.terms_of_sale_url,
            tv.twitch.android.core.strings.R.string.subscription_terms_of_sale
        )
        purchaseTracker.trackTermsOfSaleClickedEvent(CommerceProductType.Turbo)
    }

    /**
     * renewsAt takes precedence and gives Renewing; otherwise endsAt gives Canceled, and a benefit
     * with neither is Lifetime. A null benefit gives Unknown. Example: a benefit with both
     * renewsAt and endsAt set yields Renewing.
     */
    private fun getSubscribedViewState(benefit: SubscriptionBenefitModel?): SubscribedViewState =
        benefit?.let {
            benefit.renewsAt?.let {
                SubscribedViewState.Renewing(benefit.renewsAt!!, benefit.platform)
            } ?: benefit.endsAt?.let {
                val endDate = benefit.endsAt!!
                SubscribedViewState.Canceled(endDate)
            } ?: SubscribedViewState.Lifetime
        } ?: SubscribedViewState.Unknown

    /**
     * Passing null clears the listener, so error-dialog dismissals trigger nothing extra.
     */
    fun setDismissListener(dismissListener: (() -> Unit)?) {
        this.dismissListener = dismissListener
    }

    /**
     * Ends the Turbo product-group session in the purchase tracker; nothing in this class calls
     * it, so callers decide when.
     */
    fun stopSessionTracking() {
        purchaseTracker.stopSessionTracking(CommercePurchaseTracker.ProductGroup.Turbo)
    }
}
