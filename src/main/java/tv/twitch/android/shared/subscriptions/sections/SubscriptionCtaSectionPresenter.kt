/*
 * Presents the subscribe call-to-action section through one state machine that holds either no
 * data or a loaded view model. The latest CTA container update and subscription product data are
 * paired and pushed in as a load event, which rebuilds the view model. Clicks and toggles from the
 * view delegate go into the same machine and change state only once it is loaded. Each resulting
 * action either forwards a page-level action through the page action updater or reports to the
 * purchase tracker. State changes reach the view delegate through a deduplicated render
 * subscription.
 */
package tv.twitch.android.shared.subscriptions.sections

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.commerce.CommerceProductTrackingData
import tv.twitch.android.shared.subscriptions.CommerceProductType
import tv.twitch.android.shared.subscriptions.CommercePurchaseTracker
import tv.twitch.android.shared.subscriptions.helpers.SubscriptionConfigHelper
import tv.twitch.android.shared.subscriptions.helpers.UserProductSubscriptionStatusHelper
import tv.twitch.android.shared.subscriptions.models.SubscriptionCtaContainerUpdate
import tv.twitch.android.shared.subscriptions.models.SubscriptionPageAction
import tv.twitch.android.shared.subscriptions.models.SubscriptionPresenterModel
import tv.twitch.android.shared.subscriptions.models.SubscriptionProductViewModel
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPagerPresenter
import tv.twitch.android.shared.subscriptions.pub.models.AmazonConnectionStatus
import tv.twitch.android.shared.subscriptions.pub.models.GoogleOfferModel
import tv.twitch.android.shared.subscriptions.pub.models.Offer
import tv.twitch.android.shared.subscriptions.pub.models.toCommerceProductTrackingData

/**
 * The three data sources are the inputs: two providers feed the load event and the updater carries
 * clicks out. The two helpers compute subscription status and button configuration, and the
 * tracker receives analytics.
 */
class SubscriptionCtaSectionPresenter @Inject constructor(
    private val subscriptionProductDataProvider: DataProvider<SubscriptionPresenterModel>,
    private val subscriptionPageActionUpdater: DataUpdater<SubscriptionPageAction>,
    private val ctaContainerUpdateProvider: DataProvider<SubscriptionCtaContainerUpdate>,
    private val userProductSubscriptionStatusHelper: UserProductSubscriptionStatusHelper,
    private val commercePurchaseTracker: CommercePurchaseTracker,
    private val subscriptionConfigHelper: SubscriptionConfigHelper
) : RxPresenter<SubscriptionCtaSectionPresenter.State, SubscriptionCtaSectionViewDelegate>() {

    /**
     * The processor maps each state and event pair to a new state plus an optional action. The
     * action handler performs the side effects, so the processor itself stays free of calls to the
     * updater or tracker.
     */
    private val stateMachine = StateMachine<State, Event, Action>(
        initialState = State.Init,
        processor = { state, event ->
            when (event) {
                is Event.ProductAndPositionLoaded -> {
                    // On the first load the Prime toggle starts off, so the view model is built
                    // with primeSelected false. The tracker is told the Amazon connection status
                    // every time data loads.
                    when (state) {
                        State.Init -> {
                            State.Loaded(
                                viewModel = createViewModel(
                                    event.product,
                                    event.amazonConnectionStatus,
                                    event.pagerViewStyle,
                                    event.ctaContainer,
                                    false
                                )
                            ) + Action.UpdateAmazonConnectionStatusForTracking(
                                event.amazonConnectionStatus
                            )
                        }
                        is State.Loaded -> {
                            // A reload keeps the user's current Prime toggle but rebuilds
                            // everything else from the new data. The selected offer therefore
                            // returns to the default picked by getInitialSelectedOffer, even if
                            // the user had chosen another offer.
                            State.Loaded(
                                viewModel = createViewModel(
                                    event.product,
                                    event.amazonConnectionStatus,
                                    event.pagerViewStyle,
                                    event.ctaContainer,
                                    state.viewModel.primeSelected
                                )
                            ) + Action.UpdateAmazonConnectionStatusForTracking(
                                event.amazonConnectionStatus
                            )
                        }
                    }
                }
                // Every view event below is dropped with no action while the state is Init,
                // because each one reads or changes the loaded view model.
                Event.View.TermsOfSaleClicked -> {
                    when (state) {
                        State.Init -> state.noAction()
                        is State.Loaded -> state + Action.UpdateSubscriptionPageAction(
                            SubscriptionPageAction.TermsOfSaleClicked
                        )
                    }
                }
                // The page receives the currently loaded product, so the connect flow refers to
                // whatever product the latest load event supplied.
                Event.View.ConnectAmazonClicked -> {
                    when (state) {
                        State.Init -> state.noAction()
                        is State.Loaded -> state + Action.UpdateSubscriptionPageAction(
                            SubscriptionPageAction.ConnectAmazonClicked(state.viewModel.product)
                        )
                    }
                }
                is Event.View.SubClicked -> {
                    // Whether the purchase is a Prime one comes from the click event, not from the
                    // stored primeSelected flag. The button text resource is copied from the
                    // current section config so the page knows which label was shown.
                    when (state) {
                        State.Init -> state.noAction()
                        is State.Loaded -> state + Action.UpdateSubscriptionPageAction(
                            SubscriptionPageAction.Subscribe(
                                isPrime = event.isPrimePurchase,
                                product = state.viewModel.product,
                                selectedOffer = state.viewModel.selectedOffer,
                                buttonStringRes = state.viewModel
                                    .sectionConfig
                                    .subscribeButtonConfig
                                    .subscribeButtonText
                            )
                        )
                    }
                }
                is Event.View.CancelSubClicked -> {
                    // Cancel carries only the loaded product and does not check the subscription
                    // status here.
                    when (state) {
                        State.Init -> state.noAction()
                        is State.Loaded -> state + Action.UpdateSubscriptionPageAction(
                            SubscriptionPageAction.CancelSubscription(state.viewModel.product)
                        )
                    }
                }
                is Event.View.PrimeToggled -> {
                    // Toggling Prime stores the new flag and asks the config helper to rebuild the
                    // subscribe button config for the new flag. The helper receives the
                    // still-selected offer and the current subscription status. The toggle is also
                    // reported to the tracker.
                    when (state) {
                        State.Init -> state.noAction()
                        is State.Loaded -> {
                            state.copy(
                                viewModel = state.viewModel.copy(
                                    primeSelected = event.primeSelected,
                                    sectionConfig = subscriptionConfigHelper
                                        .updateSubscribeButtonConfig(
                                            currentConfig = state.viewModel.sectionConfig,
                                            isPrime = event.primeSelected,
                                            offer = state.viewModel.selectedOffer,
                                            productSubscriptionStatus = state.viewModel
                                                .productSubscriptionStatus
                                        )
                                )
                            ) + Action.TrackPrimeToggle(event.primeSelected)
                        }
                    }
                }
                is Event.View.OfferClicked -> {
                    // Picking an offer replaces the selected offer and rebuilds only the button
                    // text, using the Prime flag already in state. The offer is converted to
                    // tracking data for the analytics event.
                    when (state) {
                        State.Init -> state.noAction()
                        is State.Loaded -> {
                            state.copy(
                                viewModel = state.viewModel.copy(
                                    selectedOffer = event.offerModel,
                                    sectionConfig = subscriptionConfigHelper
                                        .updateTextInSubscribeButtonConfig(
                                            currentConfig = state.viewModel.sectionConfig,
                                            isPrime = state.viewModel.primeSelected,
                                            model = event.offerModel
                                        )
                                )
                            ) + Action.TrackOfferSelect(
                                event.offerModel.toCommerceProductTrackingData()
                            )
                        }
                    }
                }
            }
        },
        actionHandler = { action ->
            when (action) {
                is Action.UpdateSubscriptionPageAction -> {
                    // The presenter does not act on page actions itself; it only pushes them to
                    // the updater for its observers.
                    subscriptionPageActionUpdater.pushUpdate(action.pageAction)
                }
                is Action.TrackOfferSelect -> {
                    // Each tracker call below is tagged with the Subscriptions product type.
                    commercePurchaseTracker.trackMultiMonthOfferSelect(
                        CommerceProductType.Subscriptions,
                        action.productTrackingData
                    )
                }
                is Action.TrackAccordionExpandCollapse -> {
                    commercePurchaseTracker.trackMultiMonthOfferAccordionExpandCollapse(
                        CommerceProductType.Subscriptions,
                        action.isExpanded
                    )
                }
                is Action.TrackPrimeToggle -> {
                    commercePurchaseTracker.trackPrimeToggle(
                        CommerceProductType.Subscriptions,
                        action.primeSelected
                    )
                }
                is Action.UpdateAmazonConnectionStatusForTracking -> {
                    // Both flags are true only for a Connected status whose own field is set; any
                    // other status reports false for both. For example, Connected with hasPrime
                    // true and hasPrimeCreditAvailable false reports primeConnected true and
                    // primeSubAvailable false.
                    commercePurchaseTracker.updateAmazonConnectionStatus(
                        primeConnected = action.amazonConnectionStatus is AmazonConnectionStatus.Connected &&
                                action.amazonConnectionStatus.hasPrime,
                        primeSubAvailable = action.amazonConnectionStatus is AmazonConnectionStatus.Connected &&
                                action.amazonConnectionStatus.hasPrimeCreditAvailable
                    )
                }
            }
        }
    )

    init {
        // The state machine is registered before the subscriptions below, which push events into
        // it.
        registerStateMachine(stateMachine)
        // Render calls are skipped when the renderer and state pair equals the previous one.
        // Loaded is a data class, so equal view models do not re-render.
        viewAndStateObserver()
            .distinctUntilChanged()
            .directSubscribe { (renderer, state) -> renderer.render(state) }
        // Every view event from the delegate goes straight into the state machine, which ignores
        // it until data has loaded.
        viewEventObserver(this)
            .directSubscribe {
                stateMachine.pushEvent(it)
            }
        // The load subscription starts last, after the render and view event subscriptions are
        // already in place.
        observeProductAndPositionUpdates()
    }

    /**
     * The state also serves as the view delegate's render state. Init means no product has loaded
     * yet, and Loaded holds the whole section view model.
     */
    sealed class State : PresenterState, ViewDelegateState {
        object Init : State()
        data class Loaded(
            val viewModel: SubsCtaSectionViewModel
        ) : State()
    }

    sealed class Event : StateUpdateEvent {
        /**
         * These events come from the view delegate, while ProductAndPositionLoaded comes only from
         * the combined data subscription.
         */
        sealed class View : Event(), ViewDelegateEvent {
            object TermsOfSaleClicked : View()
            object ConnectAmazonClicked : View()
            data class SubClicked(val isPrimePurchase: Boolean) : View()
            object CancelSubClicked : View()
            data class PrimeToggled(val primeSelected: Boolean) : View()
            data class OfferClicked(val offerModel: GoogleOfferModel<Offer.Subscription>) : View()
        }

        /**
         * One event bundles the product data with the container the section should be shown in, so
         * both always update together.
         */
        data class ProductAndPositionLoaded(
            val product: SubscriptionProductViewModel,
            val amazonConnectionStatus: AmazonConnectionStatus,
            val pagerViewStyle: SubscriptionPagerPresenter.ViewStyle,
            val ctaContainer: ViewDelegateContainer
        ) : Event()
    }

    /**
     * These are the side effects the processor asks for. The handler turns each one into a call on
     * the updater or the tracker.
     */
    sealed class Action : PresenterAction {
        data class UpdateSubscriptionPageAction(
            val pageAction: SubscriptionPageAction
        ) : Action()

        data class UpdateAmazonConnectionStatusForTracking(
            val amazonConnectionStatus: AmazonConnectionStatus
        ) : Action()

        data class TrackOfferSelect(
            val productTrackingData: CommerceProductTrackingData
        ) : Action()

        data class TrackPrimeToggle(
            val primeSelected: Boolean
        ) : Action()

        data class TrackAccordionExpandCollapse(
            val isExpanded: Boolean
        ) : Action()
    }

    private fun createViewModel(
        product: SubscriptionProductViewModel,
        amazonConnectionStatus: AmazonConnectionStatus,
        pagerViewStyle: SubscriptionPagerPresenter.ViewStyle,
        ctaContainer: ViewDelegateContainer,
        primeSelected: Boolean
    ): SubsCtaSectionViewModel {
        // The same lookup is used again for the section config, so the stored selected offer and
        // the offer the config was built from match on every load.
        val defaultOfferModel = getInitialSelectedOffer(product.offerModels)
        // The subscription status depends on both the product model and the Amazon connection. It
        // is used to pick the section config and is stored for later button updates.
        val productSubscriptionStatus = userProductSubscriptionStatusHelper
            .getProductSubscriptionStatus(product.model, amazonConnectionStatus)
        val sectionConfig = subscriptionConfigHelper.getSectionConfig(
            productSubscriptionStatus = productSubscriptionStatus,
            product = product,
            isPrime = primeSelected,
            subscribeOfferModel = getInitialSelectedOffer(product.offerModels),
            pagerViewStyle = pagerViewStyle,
        )

        return SubsCtaSectionViewModel(
            product = product,
            amazonConnectionStatus = amazonConnectionStatus,
            ctaContainer = ctaContainer,
            pagerViewStyle = pagerViewStyle,
            selectedOffer = defaultOfferModel,
            productSubscriptionStatus = productSubscriptionStatus,
            primeSelected = primeSelected,
            sectionConfig = sectionConfig
        )
    }

    /**
     * Returns the first offer that is present and non-null, checked in the order one month, three
     * months, then six months. A key that maps to null falls through to the next one. For example,
     * a map holding only a three-month offer returns that offer. If none of the three keys is
     * present or non-null, the result is null.
     */
    private fun getInitialSelectedOffer(map: Map<String, GoogleOfferModel<Offer.Subscription>?>) =
        map["one_month_offer"]
            ?: map["three_months_offer"]
            ?: map["six_months_offer"]

    private fun observeProductAndPositionUpdates() {
        // combineLatest emits only after both providers have produced a value, then again on each
        // later value from either one. The pair is deduplicated by equality, so repeating an
        // identical container and product pair sends no new load event.
        Flowable.combineLatest(
            ctaContainerUpdateProvider.dataObserver(),
            subscriptionProductDataProvider.dataObserver(),
            BiFunction { containerUpdate: SubscriptionCtaContainerUpdate, subProduct: SubscriptionPresenterModel ->
                containerUpdate to subProduct
            }
        )
            .distinctUntilChanged()
            .directSubscribe { (containerUpdate, subProduct) ->
                stateMachine.pushEvent(
                    Event.ProductAndPositionLoaded(
                        product = subProduct.product,
                        amazonConnectionStatus = subProduct.amazonConnectionStatus,
                        pagerViewStyle = subProduct.pagerViewStyle,
                        ctaContainer = containerUpdate.container
                    )
                )
            }
    }
}
