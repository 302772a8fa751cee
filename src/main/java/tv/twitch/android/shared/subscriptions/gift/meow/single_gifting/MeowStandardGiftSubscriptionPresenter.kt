/*
 * Runs a screen for buying one gift subscription for a single recipient on a channel, built on a
 * state machine of States, Events and Actions. Each activation pushes a fetch event. The fetch
 * asks the gift API for offers, prices them with SKU data from the purchaser, picks one offer, and
 * pushes the result back so the screen moves from Loading to Loaded. In Loaded, events from the
 * view delegate start a purchase, toggle anonymous gifting, open the terms of sale or dismiss.
 * Failures are shown as dialogs rather than as a state change.
 */
package tv.twitch.android.shared.subscriptions.gift.meow.single_gifting

import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentActivity
import io.reactivex.Single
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
import tv.twitch.android.routing.routers.WebViewRouter
import tv.twitch.android.shared.billing.purchase.GooglePurchaseRequirementsChecker
import tv.twitch.android.shared.subscriptions.CommerceProductType
import tv.twitch.android.shared.subscriptions.CommercePurchaseTracker
import tv.twitch.android.shared.subscriptions.OfferNotFoundException
import tv.twitch.android.shared.subscriptions.R
import tv.twitch.android.shared.subscriptions.dialog.SubscriptionAlertDialogFactory
import tv.twitch.android.shared.subscriptions.gift.getOfferWithPrice
import tv.twitch.android.shared.subscriptions.pub.SubscriptionGiftApi
import tv.twitch.android.shared.subscriptions.pub.models.Offer
import tv.twitch.android.shared.subscriptions.pub.models.OfferWithPriceComparator
import tv.twitch.android.shared.subscriptions.pub.models.gifts.StandardGiftSubscriptionResponse
import tv.twitch.android.shared.subscriptions.purchasers.GiftSubscriptionPurchaser
import tv.twitch.android.shared.subscriptions.purchasers.SubscriptionPurchaseResponse
import tv.twitch.android.util.async

class MeowStandardGiftSubscriptionPresenter @Inject constructor(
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
    private val purchaseRequirementsChecker: GooglePurchaseRequirementsChecker,
    private val webViewRouter: WebViewRouter,
) : RxPresenter<MeowStandardGiftSubscriptionPresenter.State, MeowStandardGiftSubscriptionViewDelegate>() {

    /**
     * Holds the subscription returned by the purchase requirements check; each purchase click
     * assigns a new one.
     */
    private var purchaseCheckerDisposable by AutoDisposeProperty()
    /**
     * Called by the Dismiss action; while it is null, dismissing has no effect.
     */
    var dismissListener: (() -> Unit)? = null

    /**
     * The whole State is passed to the view's render, so it serves as both presenter state and
     * view state.
     */
    sealed class State : PresenterState, ViewDelegateState {
        data class Loading(private val recipientUsername: String, private val recipientDisplayName: String) : State()

        /**
         * Built only from fetched data, with giftSkuBeingPurchased set to false; later updates
         * copy it unchanged.
         */
        data class Loaded(
            private val recipientDisplayName: String,
            val viewModel: MeowStandardGiftSubscriptionViewModel,
            val giftSkuBeingPurchased: Boolean
        ) : State()

        data class Error(private val reason: String?) : State()
    }

    /**
     * Fetch and data events come from the presenter itself, while View events are forwarded from
     * the view delegate by attach.
     */
    sealed class Event : StateUpdateEvent {
        data object FetchStandardGiftOffersRequested : Event()

        data class SubscriptionDataLoaded(val viewModel: MeowStandardGiftSubscriptionViewModel) : Event()

        sealed class View : Event(), ViewDelegateEvent {
            data object Dismiss : View()

            data object TermsOfSaleClicked : View()

            data class GiftSubscriptionClicked(
                val viewModel: MeowStandardGiftSubscriptionViewModel,
                val buttonStringRes: StringResource
            ) : View()

            data class GiftAnonymouslyToggled(val isSelected: Boolean) : View()
        }
    }

    /**
     * Side effects chosen by the processor and run by actionHandler after the state changes.
     */
    sealed class Action : PresenterAction {
        data object FetchStandardGiftOffers : Action()

        data class StartSubscriptionPurchaseProcess(
            val viewModel: MeowStandardGiftSubscriptionViewModel,
            val buttonStringRes: StringResource?,
            val isAnonymousGiftOptionSelected: Boolean
        ) : Action()

        data class TrackProductLoadedEvents(val viewModel: MeowStandardGiftSubscriptionViewModel) : Action()

        data object TermsOfSaleClicked : Action()

        data object Dismiss : Action()
    }

    /**
     * Pairs the API success response with the chosen offer and its store price;
     * anonymousGiftingString is resolved from resources once per fetch.
     */
    data class MeowStandardGiftSubscriptionViewModel(
        val response: StandardGiftSubscriptionResponse.Success,
        val displayOffer: Offer.Gift,
        val price: Price,
        val isAnonymousGiftOptionSelected: Boolean,
        private val anonymousGiftingString: String
    )

    /**
     * Starts in Loading, so the view can show the recipient before any offer data arrives.
     */
    private val stateMachine = StateMachine<State, Event, Action>(
        initialState = State.Loading(recipientUsername, recipientDisplayName),
        actionHandler = { action ->
            when (action) {
                is Action.FetchStandardGiftOffers -> fetchStandardGiftOffers()

                is Action.StartSubscriptionPurchaseProcess -> {
                    // Tracking starts before the requirements check, so a tracking session is
                    // opened even when the check never calls back.
                    startProductTracking(
                        viewModel = action.viewModel,
                        stringResource = action.buttonStringRes
                    )

                    // The purchase itself runs only inside the checker's callback, using the
                    // anonymous flag captured when the action was created.
                    purchaseCheckerDisposable = purchaseRequirementsChecker.checkRequirements(CommerceProductType.StandardGift) {
                        purchaseGiftSubscription(action.viewModel, action.isAnonymousGiftOptionSelected)
                    }
                }

                is Action.TrackProductLoadedEvents -> trackProductLoaded(action.viewModel)

                is Action.TermsOfSaleClicked -> directToWebViewForTos()

                is Action.Dismiss -> dismissListener?.invoke()
            }
        },
        processor = { state, event ->
            when (state) {
                is State.Loading -> {
                    // Only fetch and data events are handled while loading; view clicks that
                    // arrive during this time are dropped.
                    when (event) {
                        is Event.FetchStandardGiftOffersRequested -> {
                            state + Action.FetchStandardGiftOffers
                        }

                        is Event.SubscriptionDataLoaded -> {
                            // The first loaded data moves to Loaded and triggers product-loaded
                            // tracking; the fetch sets the anonymous option to false.
                            State.Loaded(
                                recipientDisplayName = recipientDisplayName,
                                viewModel = event.viewModel,
                                giftSkuBeingPurchased = false
                            ) + Action.TrackProductLoadedEvents(event.viewModel)
                        }

                        else -> state.noAction()
                    }
                }

                is State.Loaded -> {
                    // A refetch keeps the current screen. The new view model replaces the old one,
                    // which resets the anonymous toggle. For example, toggle on, then reactivate:
                    // the fetch builds a view model with false, and Loaded shows it unselected.
                    when (event) {
                        is Event.FetchStandardGiftOffersRequested ->
                            state + Action.FetchStandardGiftOffers

                        is Event.SubscriptionDataLoaded -> state.copy(viewModel = event.viewModel) +
                            Action.TrackProductLoadedEvents(event.viewModel)

                        is Event.View.GiftSubscriptionClicked ->
                            state + Action.StartSubscriptionPurchaseProcess(
                                viewModel = event.viewModel,
                                buttonStringRes = event.buttonStringRes,
                                isAnonymousGiftOptionSelected = state.viewModel.isAnonymousGiftOptionSelected
                            )

                        is Event.View.GiftAnonymouslyToggled ->
                            state.copy(
                                viewModel = state.viewModel.copy(isAnonymousGiftOptionSelected = event.isSelected)
                            ).noAction()

                        is Event.View.Dismiss -> state + Action.Dismiss

                        is Event.View.TermsOfSaleClicked -> state + Action.TermsOfSaleClicked
                    }
                }

                is State.Error -> state.noAction()
            }
        }
    ).also {
        // Registers the machine with the RxPresenter so its state feeds viewAndStateObserver
        // below.
        registerStateMachine(it)
    }

    init {
        // distinctUntilChanged skips rendering when the view and state pair equals the last one;
        // since the states are data classes, an equal copy does not re-render.
        viewAndStateObserver().distinctUntilChanged().directSubscribe { (view, state) ->
            view.render(state)
        }
    }

    /**
     * Runs on every activation, so returning to the screen fetches the offers again.
     */
    override fun onActive() {
        super.onActive()
        stateMachine.pushEvent(Event.FetchStandardGiftOffersRequested)
    }

    override fun attach(viewDelegate: MeowStandardGiftSubscriptionViewDelegate) {
        super.attach(viewDelegate)

        // Every delegate event goes into the state machine until the view detaches; the processor
        // decides which ones apply in the current state.
        viewDelegate.eventObserver().directSubscribe(DisposeOn.VIEW_DETACHED) {
            stateMachine.pushEvent(it)
        }
    }

    /**
     * Two chained async steps: the gift API response, then SKU details for its product. An Error
     * response becomes a failed Single, so both kinds of failure reach the same error handler.
     */
    private fun fetchStandardGiftOffers() {
        val fetchAndMapOfferData: Single<MeowStandardGiftSubscriptionViewModel> =
            giftApi.getStandardGiftOffers(channelId.toString(), recipientUsername).flatMap { response ->
                when (response) {
                    is StandardGiftSubscriptionResponse.Error ->
                        Single.error(IllegalStateException(response.errorReason))

                    is StandardGiftSubscriptionResponse.Success ->
                        giftSubscriptionPurchaser.getSkuData(listOf(response.giftProductModel)).map { skuToDetailsMap ->
                            val offerList = response.giftProductModel.giftOffers.mapNotNull { offer ->
                                getOfferWithPrice(offer, response.giftProductModel, skuToDetailsMap)
                            }

                            // The comparator's first offer is shown; if no offer could be priced,
                            // the list is empty and OfferNotFoundException sends the flow to the
                            // error handler.
                            val offerWithPrice =
                                offerList.sortedWith(OfferWithPriceComparator).firstOrNull()
                                    ?: throw OfferNotFoundException()

                            MeowStandardGiftSubscriptionViewModel(
                                response = response,
                                displayOffer = offerWithPrice.offer,
                                price = offerWithPrice.price,
                                isAnonymousGiftOptionSelected = false,
                                anonymousGiftingString = getAnonymousGiftingString()
                            )
                        }
                }
            }

        // On success the data goes back into the state machine instead of changing state directly.
        // On failure no event is pushed, so the state stays as it was, for example Loading on the
        // first fetch.
        fetchAndMapOfferData.async().directSubscribe(
            {
                stateMachine.pushEvent(Event.SubscriptionDataLoaded(it))
            },
            { throwable ->
                if (!buildConfig.isDebugConfigEnabled()) {
                    // Crash reports are skipped in debug builds; otherwise a missing offer and any
                    // other failure are logged with different messages.
                    if (throwable is OfferNotFoundException) {
                        crashReporter.logNonFatalException(throwable, R.string.failed_to_find_standard_gift_offer)
                    } else {
                        crashReporter.logNonFatalException(throwable, R.string.failed_to_fetch_standard_gifts)
                    }
                }

                // Load errors are tracked in every build, debug included.
                purchaseTracker.trackProductLoadErrorEvent(CommerceProductType.StandardGift, throwable.localizedMessage)

                // The same unexpected-error dialog is shown for every fetch failure.
                dialogFactory.createUnexpectedErrorDialog(activity).show()
            }
        )
    }

    /**
     * Reached from the StartSubscriptionPurchaseProcess action only after the requirements check
     * calls back.
     */
    @VisibleForTesting
    internal fun purchaseGiftSubscription(
        giftBuyWithChannelViewModel: MeowStandardGiftSubscriptionViewModel,
        isAnonymousGiftOptionSelected: Boolean
    ) {
        // Success needs no handling here. Ineligible and unexpected errors each get their own
        // dialog, and a stream error gets the unexpected-error dialog.
        giftSubscriptionPurchaser.purchase(
            activity,
            giftBuyWithChannelViewModel.response.giftProductModel,
            giftBuyWithChannelViewModel.displayOffer,
            isAnonymousGiftOptionSelected
        ).asyncSubscribe(
            { response ->
                when (response) {
                    is SubscriptionPurchaseResponse.Success -> {
                        // no op, the purchase callback updates the UI
                    }

                    is SubscriptionPurchaseResponse.Error.Ineligible -> {
                        dialogFactory.createIneligibleGiftDialog(activity).show()
                    }

                    is SubscriptionPurchaseResponse.Error.UnexpectedError -> {
                        dialogFactory.createUnexpectedErrorDialog(activity).show()
                    }
                }
            },
            {
                dialogFactory.createUnexpectedErrorDialog(activity).show()
            }
        )
    }

    /**
     * Reports one product entry built from the chosen offer's SKU price, the product id and the
     * offer quantity.
     */
    private fun trackProductLoaded(viewModel: MeowStandardGiftSubscriptionViewModel) {
        purchaseTracker.trackProductLoadedEvents(
            productType = CommerceProductType.StandardGift,
            productDataList = listOf(
                viewModel.price.skuPrice.toCommerceProductTrackingData(
                    productId = viewModel.response.giftProductModel.productId,
                    quantity = viewModel.displayOffer.quantity
                )
            )
        )
    }

    /**
     * Uses the same tracking data as trackProductLoaded, plus the clicked button's description,
     * which may be null.
     */
    private fun startProductTracking(
        viewModel: MeowStandardGiftSubscriptionViewModel,
        stringResource: StringResource?
    ) {
        purchaseTracker.startProductTracking(
            productData = viewModel.price.skuPrice.toCommerceProductTrackingData(
                productId = viewModel.response.giftProductModel.productId,
                quantity = viewModel.displayOffer.quantity
            ),
            productType = CommerceProductType.StandardGift,
            buttonContentDescription = stringResource
        )
    }

    /**
     * Stops the purchase session tracking for the standard gift product group.
     */
    fun stopSessionTracking() {
        purchaseTracker.stopSessionTracking(CommercePurchaseTracker.ProductGroup.StandardGift)
    }

    /**
     * Read from the activity's resources each time a fetch maps a successful response.
     */
    @VisibleForTesting
    internal fun getAnonymousGiftingString(): String {
        return activity.resources.getString(tv.twitch.android.core.strings.R.string.sub_gift_anonymous)
    }

    private fun directToWebViewForTos() {
        // Opens the terms of sale URL in a web view with a title string, then records the click
        // for the standard gift product type.
        webViewRouter.showWebViewActivity(
            activity,
            R.string.subscription_terms_of_sale_url,
            tv.twitch.android.core.strings.R.string.subscription_terms_of_sale
        )
        purchaseTracker.trackTermsOfSaleClickedEvent(CommerceProductType.StandardGift)
    }
}
