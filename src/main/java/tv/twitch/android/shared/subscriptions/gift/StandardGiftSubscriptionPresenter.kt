/*
 * Drives the gift-subscription screen for one channel and recipient: it loads gift offers, pairs
 * them with store prices, shows one offer and then runs the purchase. View events and the
 * presenter's own events go into a state machine. Its processor maps the current state and an
 * event to a new state plus an optional action, and its action handler runs side effects such as
 * network calls, tracking and purchases. Results of those side effects come back as further
 * events, for example SubscriptionDataLoaded after a fetch. Failures show an alert dialog, and
 * dismissListener tells the host when the screen should close.
 */
package tv.twitch.android.shared.subscriptions.gift

import androidx.fragment.app.FragmentActivity
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.commerce.Price
import tv.twitch.android.models.commerce.toCommerceProductTrackingData
import tv.twitch.android.shared.billing.purchase.GooglePurchaseRequirementsChecker
import tv.twitch.android.shared.subscriptions.CommerceProductType
import tv.twitch.android.shared.subscriptions.CommercePurchaseTracker
import tv.twitch.android.shared.subscriptions.OfferNotFoundException
import tv.twitch.android.shared.subscriptions.R
import tv.twitch.android.shared.subscriptions.dialog.SubscriptionAlertDialogFactory
import tv.twitch.android.shared.subscriptions.pub.SubscriptionGiftApi
import tv.twitch.android.shared.subscriptions.pub.models.Offer
import tv.twitch.android.shared.subscriptions.pub.models.OfferWithPriceComparator
import tv.twitch.android.shared.subscriptions.pub.models.gifts.StandardGiftSubscriptionResponse
import tv.twitch.android.shared.subscriptions.purchasers.GiftSubscriptionPurchaser
import tv.twitch.android.shared.subscriptions.purchasers.SubscriptionPurchaseResponse
import tv.twitch.android.util.async

class StandardGiftSubscriptionPresenter @Inject constructor(
    private val activity: FragmentActivity,
    @Named("channelId") private val channelId: Int,
    @Named("recipientUsername") private val recipientUsername: String,
    @Named("recipientDisplayName") private val recipientDisplayName: String,
    private val giftSubscriptionPurchaser: GiftSubscriptionPurchaser,
    private val giftApi: SubscriptionGiftApi,
    private val dialogFactory: SubscriptionAlertDialogFactory,
    private val purchaseTracker: CommercePurchaseTracker,
    private val crashReporter: CrashReporterUtil,
    private val buildConfig: BuildConfigUtil,
    private val purchaseRequirementsChecker: GooglePurchaseRequirementsChecker
) : RxPresenter<StandardGiftSubscriptionPresenter.State, StandardGiftSubscriptionViewDelegate>() {

    /**
     * Called after a failed offer load and after any purchase response, including Ineligible and
     * UnexpectedError, but not when the purchase Single itself errors.
     */
    var dismissListener: (() -> Unit)? = null

    /**
     * Starts in Loading with the recipient names, so the view can render them before any offer
     * data arrives.
     */
    private val stateMachine =
        StateMachine<State, Event, Action>(State.Loading(recipientUsername, recipientDisplayName), actionHandler = { action ->
            when (action) {
                // The fetch result does not change state here; it comes back later as
                // Event.SubscriptionDataLoaded.
                Action.FetchStandardGiftOffers -> fetchStandardGiftOffers()
                is Action.StartSubscriptionPurchaseProcess -> {
                    // Tracking starts before the requirements check, so a click that fails the
                    // check is still tracked.
                    startProductTracking(action.viewModel, action.buttonStringRes)
                    // The returned Disposable is kept in the auto-dispose property declared below.
                    purchaseCheckerDisposable =
                        purchaseRequirementsChecker.checkRequirements(CommerceProductType.StandardGift) {
                            // The purchase runs only from the checker's callback, using the
                            // anonymous flag captured at click time rather than the current state.
                            purchaseGiftSubscription(
                                action.viewModel,
                                action.isAnonymousGiftOptionSelected
                            )
                        }
                }
                is Action.TrackProductLoadedEvents -> trackProductLoaded(action.viewModel)
            }
        },
            processor = { state, event ->
                when (state) {
                    is State.Loading -> when (event) {
                        is Event.FetchStandardGiftOffersRequested -> {
                            // A fetch request leaves Loading unchanged; the state moves on only
                            // when SubscriptionDataLoaded arrives.
                            state + Action.FetchStandardGiftOffers
                        }
                        is Event.SubscriptionDataLoaded -> {
                            // The first load always starts with the anonymous option off and
                            // records a product-loaded tracking event.
                            State.Loaded(event.viewModel, false) + Action.TrackProductLoadedEvents(
                                event.viewModel
                            )
                        }
                        else -> {
                            // View events are ignored while loading, so a click or toggle before
                            // offers arrive is dropped.
                            state.noAction()
                        }
                    }
                    is State.Loaded -> when (event) {
                        is Event.FetchStandardGiftOffersRequested -> {
                            // Every fetch request re-fetches, even when data is already loaded,
                            // such as on each onActive.
                            state + Action.FetchStandardGiftOffers
                        }
                        is Event.SubscriptionDataLoaded -> {
                            // A reload replaces only the view model, keeps the user's anonymous
                            // choice and tracks the product again.
                            state.copy(viewModel = event.viewModel) + Action.TrackProductLoadedEvents(
                                event.viewModel
                            )
                        }
                        is Event.View.GiftAnonymouslyToggled -> {
                            state.copy(isAnonymousGiftOptionSelected = event.isSelected).noAction()
                        }
                        is Event.View.GiftSubscriptionClicked -> {
                            // The purchase uses the view model carried by the click event,
                            // together with the anonymous flag stored in the state.
                            state + Action.StartSubscriptionPurchaseProcess(
                                event.viewModel,
                                event.buttonStringRes,
                                state.isAnonymousGiftOptionSelected
                            )
                        }
                    }
                }
            })

    /**
     * The action handler reads and assigns this property only when actions run, which happens
     * after construction.
     */
    private var purchaseCheckerDisposable: Disposable? by AutoDisposeProperty()

    init {
        registerStateMachine(stateMachine)
        // distinctUntilChanged skips a render when neither the view delegate nor the state has
        // changed.
        viewAndStateObserver().distinctUntilChanged().directSubscribe { (viewDelegate, state) ->
            viewDelegate.render(state)
        }
    }

    override fun onActive() {
        super.onActive()
        // Each time the presenter becomes active it asks for a fresh fetch, which both states
        // accept.
        stateMachine.pushEvent(Event.FetchStandardGiftOffersRequested)
    }

    override fun attach(viewDelegate: StandardGiftSubscriptionViewDelegate) {
        super.attach(viewDelegate)
        // The subscription ends when the view detaches, so each attach forwards events from the
        // new delegate only.
        viewDelegate.eventObserver().directSubscribe(DisposeOn.VIEW_DETACHED) { event ->
            stateMachine.pushEvent(event)
        }
    }

    private fun fetchStandardGiftOffers() {
        // The API takes the channel id as a string. A Success response leads to a store price
        // lookup, and an Error response becomes a failed Single.
        giftApi.getStandardGiftOffers(channelId.toString(), recipientUsername).flatMap { response ->
            when (response) {
                is StandardGiftSubscriptionResponse.Success -> {
                    // Store data is requested only for the single gift product in the response.
                    giftSubscriptionPurchaser.getSkuData(listOf(response.giftProductModel))
                        .map { data ->
                            val offerWithLowestPrice = response
                                .giftProductModel
                                .giftOffers.mapNotNull { offer ->
                                    getOfferWithPrice(
                                        offer,
                                        response.giftProductModel,
                                        data
                                    )
                                }
                                .sortedWith(OfferWithPriceComparator)
                                .firstOrNull() ?: throw OfferNotFoundException()
                            // The shown offer and its price stay together, so tracking and
                            // purchase use the same offer.
                            StandardGiftSubscriptionViewModel(
                                response = response,
                                displayOffer = offerWithLowestPrice.offer,
                                price = offerWithLowestPrice.price
                            )
                        }
                }
                is StandardGiftSubscriptionResponse.Error -> {
                    // The server's error reason becomes the exception message, which is later
                    // passed to the load-error tracking call.
                    Single.error(IllegalStateException(response.errorReason))
                }
            }
        }.async().directSubscribe(
            onSuccess = {
                stateMachine.pushEvent(Event.SubscriptionDataLoaded(it))
            },
            onError = {
                if (!buildConfig.isDebugConfigEnabled()) {
                    // Non-fatal crash reports are skipped in debug configurations. Tracking, the
                    // error dialog and the dismissal below happen in every build.
                    if (it is OfferNotFoundException) {
                        crashReporter.logNonFatalException(
                            it,
                            R.string.failed_to_find_standard_gift_offer,
                        )
                    } else {
                        crashReporter.logNonFatalException(
                            it,
                            R.string.failed_to_fetch_standard_gifts
                        )
                    }
                }
                purchaseTracker.trackProductLoadErrorEvent(
                    CommerceProductType.StandardGift,
                    it.localizedMessage
                )
                dialogFactory.createUnexpectedErrorDialog(activity).show()
                dismissListener?.invoke()
            })
    }

    /**
     * Called from the requirements checker's callback once purchase requirements are met.
     */
    internal fun purchaseGiftSubscription(
        viewModel: StandardGiftSubscriptionViewModel,
        isAnonymousGiftOptionSelected: Boolean
    ) {
        // The response type picks the dialog, and the screen is then dismissed. If the purchase
        // Single errors, only the unexpected-error dialog shows and the screen stays open.
        giftSubscriptionPurchaser.purchase(
            activity = activity,
            giftProduct = viewModel.response.giftProductModel,
            giftOffer = viewModel.displayOffer,
            isAnonymous = isAnonymousGiftOptionSelected
        ).asyncSubscribe(
            onSuccess = {
                when (it) {
                    is SubscriptionPurchaseResponse.Success -> {
                        // Nothing to show on success.
                    }
                    is SubscriptionPurchaseResponse.Error.Ineligible -> {
                        dialogFactory.createIneligibleGiftDialog(activity).show()
                    }
                    is SubscriptionPurchaseResponse.Error.UnexpectedError -> {
                        dialogFactory.createUnexpectedErrorDialog(activity).show()
                    }
                }
                dismissListener?.invoke()
            },
            onError = {
                dialogFactory.createUnexpectedErrorDialog(activity).show()
            }
        )
    }

    private fun trackProductLoaded(viewModel: StandardGiftSubscriptionViewModel) {
        // The tracking data is built from the store price, the product id and the shown offer's
        // quantity, the same inputs used by startProductTracking.
        purchaseTracker.trackProductLoadedEvents(
            productType = CommerceProductType.StandardGift,
            productDataList = listOf(
                viewModel.price.skuPrice.toCommerceProductTrackingData(
                    viewModel.response.giftProductModel.productId,
                    viewModel.displayOffer.quantity,
                )
            )
        )
    }

    private fun startProductTracking(
        viewModel: StandardGiftSubscriptionViewModel,
        buttonStringRes: StringResource?
    ) {
        // buttonStringRes may be null and is passed through as the button content description.
        purchaseTracker.startProductTracking(
            productData = viewModel.price.skuPrice.toCommerceProductTrackingData(
                viewModel.response.giftProductModel.productId,
                viewModel.displayOffer.quantity,
            ),
            productType = CommerceProductType.StandardGift,
            buttonContentDescription = buttonStringRes
        )
    }

    /**
     * Ends the tracking session for the standard-gift product group. Nothing in this presenter
     * calls it, so the owner must call it when the session ends.
     */
    fun stopSessionTracking() {
        purchaseTracker.stopSessionTracking(CommercePurchaseTracker.ProductGroup.StandardGift)
    }

    sealed class State : PresenterState, ViewDelegateState {
        /**
         * isAnonymousGiftOptionSelected holds the user's toggle and survives reloads of the view
         * model.
         */
        data class Loaded(
            val viewModel: StandardGiftSubscriptionViewModel,
            val isAnonymousGiftOptionSelected: Boolean
        ) : State()

        /**
         * Carries only the recipient names, since no offer data exists yet.
         */
        data class Loading(val recipientUsername: String, val recipientDisplayName: String) : State()
    }

    sealed class Event : StateUpdateEvent {
        object FetchStandardGiftOffersRequested : Event()
        data class SubscriptionDataLoaded(
            val viewModel: StandardGiftSubscriptionViewModel
        ) : Event()

        /**
         * Only these subtypes come from the view delegate; the others are pushed by the presenter
         * itself.
         */
        sealed class View : Event(), ViewDelegateEvent {
            data class GiftSubscriptionClicked(
                val viewModel: StandardGiftSubscriptionViewModel,
                val buttonStringRes: StringResource?
            ) : View()

            data class GiftAnonymouslyToggled(
                val isSelected: Boolean
            ) : View()
        }
    }

    sealed class Action : PresenterAction {
        object FetchStandardGiftOffers : Action()
        /**
         * Carries everything the purchase needs, so the handler does not have to read the state
         * again.
         */
        data class StartSubscriptionPurchaseProcess(
            val viewModel: StandardGiftSubscriptionViewModel,
            val buttonStringRes: StringResource?,
            val isAnonymousGiftOptionSelected: Boolean
        ) : Action()

        data class TrackProductLoadedEvents(
            val viewModel: StandardGiftSubscriptionViewModel
        ) : Action()
    }

    /**
     * Pairs the server response with the one offer chosen for display and that offer's store
     * price.
     */
    data class StandardGiftSubscriptionViewModel(
        val response: StandardGiftSubscriptionResponse.Success,
        val displayOffer: Offer.Gift,
        val price: Price
    )
}
