/*
 * Shows one channel's subscription product page. It fetches the channel's products together with
 * the Amazon connection status, picks one product to show, and turns the outcome into
 * ProductLoaded or Error events for a state machine whose Initialized, Loaded or Error state the
 * view renders. The action handler carries out the side effects the processor returns: model and
 * container updates, page events, refetches and analytics. User choices from the page sections
 * arrive through subscriptionPageActionProvider and lead to Google Play or Prime purchase, cancel
 * dialogs, Amazon linking or the terms of sale. bind starts the fetch and status streams, and
 * attach wires view events and section actions for each attached view.
 */
package tv.twitch.android.shared.subscriptions.iap

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.device.locale.LocaleUtil
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.switchMapFlowable
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R as TwitchR
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.user.LoggedInUserInfoProvider
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.commerce.SubscriptionScreen
import tv.twitch.android.models.commerce.toCommerceProductTrackingData
import tv.twitch.android.models.dialog.IDismissableView
import tv.twitch.android.models.emotes.EmoteModelAssetType
import tv.twitch.android.models.login.LoginSource
import tv.twitch.android.models.subscriptions.SubscriptionProductTier
import tv.twitch.android.routing.Destinations
import tv.twitch.android.routing.routers.LoginRouter
import tv.twitch.android.routing.routers.WebViewRouter
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.AvailabilityTrackable
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.shared.analytics.availability.AvailableState
import tv.twitch.android.shared.analytics.availability.UnavailableState
import tv.twitch.android.shared.analytics.availability.registerAvailabilityTracker
import tv.twitch.android.shared.billing.pub.models.InternalServerErrorException
import tv.twitch.android.shared.billing.purchase.GooglePurchaseRequirementsChecker
import tv.twitch.android.shared.emotes.emotepicker.models.EmoteImageDescriptor
import tv.twitch.android.shared.emotes.lockedemoteupsellcard.models.ChannelEmoteUiModel
import tv.twitch.android.shared.emotes.utils.AnimatedEmotesPresenterUtils
import tv.twitch.android.shared.emotes.utils.AnimatedEmotesUrlUtil
import tv.twitch.android.shared.legal.kftc.KftcPresenter
import tv.twitch.android.shared.subscriptions.CommerceProductType
import tv.twitch.android.shared.subscriptions.CommercePurchaseEventType
import tv.twitch.android.shared.subscriptions.CommercePurchaseTracker
import tv.twitch.android.shared.subscriptions.R
import tv.twitch.android.shared.subscriptions.SubscriptionProductFetcher
import tv.twitch.android.shared.subscriptions.SubscriptionTracker
import tv.twitch.android.shared.subscriptions.UserSubscriptionsManager
import tv.twitch.android.shared.subscriptions.amazon.AmazonAccountConnectionFetcher
import tv.twitch.android.shared.subscriptions.dialog.SubscriptionAlertDialogFactory
import tv.twitch.android.shared.subscriptions.models.SubscriberBadgeContainerUpdate
import tv.twitch.android.shared.subscriptions.models.SubscriptionCtaContainerUpdate
import tv.twitch.android.shared.subscriptions.models.SubscriptionPageAction
import tv.twitch.android.shared.subscriptions.models.SubscriptionPresenterModel
import tv.twitch.android.shared.subscriptions.models.SubscriptionProductViewModel
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPage
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPageEvent
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPagerPresenter.ViewStyle
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPagerStyledPagePresenter
import tv.twitch.android.shared.subscriptions.pub.SubscriptionErrorType
import tv.twitch.android.shared.subscriptions.pub.models.AmazonConnectionStatus
import tv.twitch.android.shared.subscriptions.pub.models.GoogleOfferModel
import tv.twitch.android.shared.subscriptions.pub.models.Offer
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionBenefitModel
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionCancelResponse
import tv.twitch.android.shared.subscriptions.purchasers.GooglePlaySubscriptionPurchaser
import tv.twitch.android.shared.subscriptions.purchasers.PrimeSubscriptionPurchaser
import tv.twitch.android.shared.subscriptions.purchasers.SubscriptionPurchaseResponse
import tv.twitch.android.shared.subscriptions.purchasers.SubscriptionUpdateListener
import tv.twitch.android.shared.subscriptions.sections.SubscriberBadgeSectionPresenter
import tv.twitch.android.shared.subscriptions.sections.SubscriptionCtaSectionPresenter
import tv.twitch.android.shared.ui.elements.dialog.TwitchAlertDialog
import tv.twitch.android.util.LogArg
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.util.async
import tv.twitch.android.util.zipPair

/**
 * Presenter behind one subscription page in a pager. State changes flow through stateMachine, and
 * every result that leaves the page (dismiss, purchase progress, purchase success, Amazon linking)
 * is pushed to pageEventDispatcher for whoever observes pageEventObserver.
 */
class SubscriptionProductPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val subscriptionFetcher: SubscriptionProductFetcher,
    private val mainPurchaser: GooglePlaySubscriptionPurchaser,
    private val primePurchaser: PrimeSubscriptionPurchaser,
    private val dialogFactory: SubscriptionAlertDialogFactory,
    private val subscriptionTracker: SubscriptionTracker,
    private val localeUtil: LocaleUtil,
    private val pageEventDispatcher: EventDispatcher<SubscriptionPageEvent>,
    private val twitchAccountManager: TwitchAccountManager,
    private val loginRouter: LoginRouter,
    var screen: SubscriptionScreen,
    private val purchaseTracker: CommercePurchaseTracker,
    private val webViewRouter: WebViewRouter,
    private val userSubscriptionsManager: UserSubscriptionsManager,
    private val amazonAccountConnectionFetcher: AmazonAccountConnectionFetcher,
    private val animatedEmotesUrlUtil: AnimatedEmotesUrlUtil,
    private val animatedEmotesPresenterUtils: AnimatedEmotesPresenterUtils,
    availabilityTracker: AvailabilityTracker,
    private val loggedInUserInfoProvider: LoggedInUserInfoProvider,
    private val ctaSectionPresenter: SubscriptionCtaSectionPresenter,
    private val subscriptionModelUpdater: DataUpdater<SubscriptionPresenterModel>,
    private val subscriptionPageActionProvider: DataProvider<SubscriptionPageAction>,
    private val ctaContainerUpdater: DataUpdater<SubscriptionCtaContainerUpdate>,
    private val subBadgeSectionPresenter: SubscriberBadgeSectionPresenter,
    private val subBadgeContainerUpdater: DataUpdater<SubscriberBadgeContainerUpdate>,
    private val googlePurchaseRequirementsChecker: GooglePurchaseRequirementsChecker,
) : RxPresenter<SubscriptionProductPresenter.State, SubscriptionProductViewDelegate>(),
    SubscriptionPage, SubscriptionPagerStyledPagePresenter {
    // Optional id that is only passed through to the product-view, tap-purchase and Prime-success
    // tracking calls. It is never read elsewhere in this presenter.
    var multiStreamId: String? = null

    // Registered on mainPurchaser in init and removed in onDestroy. It turns Google Play purchase
    // verification callbacks into page events, so the page reacts even when the purchase result
    // arrives outside the purchase() subscription.
    private val purchaserListener: SubscriptionUpdateListener =
        object : SubscriptionUpdateListener {
            override fun onPurchaseVerificationStarted(channelId: Int, channelDisplayName: String) {
                // Tells the pager that verification is running, so it can show a processing state
                // before the result is known.
                pageEventDispatcher.pushEvent(SubscriptionPageEvent.PurchaseProcessingInitiated)
            }

            override fun onPurchaseVerificationCompleted(
                channelId: Int,
                channelDisplayName: String,
            ) {
                // This is the only place a SubscriptionPurchased event is built for the Google
                // Play purchaser. The purchase() subscription itself only reports
                // EnteringGooglePlayPurchaseFlow. The success styling uses the Google Play
                // purchaser's colour and icon, not Prime's.
                pageEventDispatcher.pushEvent(
                    SubscriptionPageEvent.SubscriptionPurchased(
                        channelDisplayName,
                        TwitchR.string.successful_subscription_purchase,
                        mainPurchaser.colorResId,
                        mainPurchaser.iconResId,
                    ),
                )
            }

            override fun onPurchaseVerificationFailed(channelId: Int, channelDisplayName: String) {
                // A failed verification only shows the generic error dialog. The state machine is
                // not told, so the page keeps its current state.
                showUnexpectedErrorDialog()
            }

            // Main Google Play subscription purchaser callbacks that we don't need
            override fun onSubscriptionCanceled(channelId: Int) {}
            // Empty overrides that the listener interface requires. These callbacks have no effect
            // on this page.
            override fun onProcessAndroidPaymentError(channelId: Int, channelDisplayName: String) {}
            override fun onProcessAndroidPaymentSuccess(
                channelId: Int,
                channelDisplayName: String,
            ) {}
        }

    // Starts in Initialized with the DEFAULT style. The processor maps (state, event) to a new
    // state plus actions, and actionHandler runs each action's side effect. State transitions
    // therefore stay in the processor, and all external calls stay in the handler.
    private val stateMachine = StateMachine<State, Event, Action>(
        State.Initialized(ViewStyle.DEFAULT),
        actionHandler = { action ->
            when (action) {
                is Action.UpdateSubscriptionPresenterModel -> {
                    // Publishes the product, Amazon status and pager style through the shared
                    // DataUpdater, so anything observing SubscriptionPresenterModel sees the
                    // latest combination.
                    subscriptionModelUpdater.pushUpdate(action.subscriptionPresenterModel)
                }

                is Action.UpdateSectionContainers -> {
                    // Hands the view's container handles to the CTA and badge section updaters.
                    // This action is only produced in the Loaded state.
                    updateSectionContainers(action.ctaContainer, action.subBadgeContainer)
                }

                // The page does not close itself. It asks the pager to dismiss it through a page
                // event.
                Action.DismissPage -> pageEventDispatcher.pushEvent(SubscriptionPageEvent.DismissClicked)

                // A retry pushes ForceNetwork into the fetch stream built in bind. Its switchMap
                // drops any fetch still in flight and starts one that bypasses the cache.
                Action.Refetch -> fetchRequestDispatcher.pushEvent(FetchRequest.ForceNetwork)

                is Action.TrackProductLoad -> trackProductLoaded(action.product)

                is Action.TrackProductLoadError -> trackSubscriptionLoadError(action.error)

                is Action.TrackSubscriptionProductView -> {
                    // Reads the current value of the mutable screen property when the action runs,
                    // not when the product was loaded.
                    subscriptionTracker.trackSubscriptionProductView(
                        screen = screen,
                        channelId = action.product.model.channelId,
                        multiStreamId = multiStreamId,
                        model = action.product.model.benefit,
                    )
                }
            }
        },
        processor = { state, event ->
            when (event) {
                is Event.ProductLoaded -> {
                    // The new state comes from the event, but the extra actions are chosen from
                    // the previous state. This is what limits load and view tracking to the first
                    // success after Initialized or Error.
                    enterLoadedState(
                        state,
                        event,
                    ) + updateModelAndMaybeTrackProductLoad(state, event)
                }

                is Event.Error -> {
                    // Any error replaces the current state, including a Loaded one, and always
                    // records a load-error tracking event.
                    enterErrorState(state, event) + Action.TrackProductLoadError(event)
                }

                is Event.ViewStyleChanged ->
                    copyViewStyleAndUpdatePresenterModel(state, event)
                is Event.View.ContentAttached -> {
                    // Containers are only forwarded once a product is loaded. In Initialized or
                    // Error the event is consumed without storing the containers.
                    when (state) {
                        is State.Initialized -> {
                            state.noAction()
                        }

                        is State.Loaded -> {
                            state + Action.UpdateSectionContainers(
                                event.ctaContainer,
                                event.subBadgeContainer,
                            )
                        }

                        is State.Error -> {
                            state.noAction()
                        }
                    }
                }
                is Event.AnimatedEmotesSettingsChanged -> {
                    // Only a Loaded state has emotes to rewrite. The copy changes only emote URLs
                    // and emits no action, so the only effect is a re-render.
                    when (state) {
                        is State.Initialized -> {
                            state.noAction()
                        }

                        is State.Loaded -> {
                            state.copy(
                                emotes = animatedEmotesUrlUtil.updateEmoteUrlsWithAnimationSettings(
                                    state.emotes,
                                ),
                            ).noAction()
                        }

                        is State.Error -> {
                            state.noAction()
                        }
                    }
                }
                // View clicks leave the state unchanged and are turned into actions, so dismiss
                // and retry run through actionHandler like every other side effect.
                Event.View.DismissClicked -> state + Action.DismissPage
                is Event.View.RetryClicked -> state + Action.Refetch
            }
        },
    )

    // Kind of fetch request fed into the stream built in bind. CacheFirst is used for the initial
    // fetch and for status-change refreshes. ForceNetwork is used for a retry and after a
    // successful Google Play cancel.
    private enum class FetchRequest {
        ForceNetwork,
        CacheFirst,
    }
    // Source of the refetch requests that the fetch pipeline in bind switches on.
    private val fetchRequestDispatcher = EventDispatcher<FetchRequest>()

    // Holds the product fetch subscription created in bind. It is released when the presenter is
    // destroyed.
    private var fetchDisposable: Disposable? by AutoDisposeProperty(DisposeOn.DESTROY)
    // Holds the subscription-status-change subscription created by
    // observeSubscriptionStatusUpdates, released on destroy.
    private var pubsubDisposable: Disposable? by AutoDisposeProperty(DisposeOn.DESTROY)
    // Holds the purchase-requirements check started in subscribe. It is reassigned on each
    // subscribe tap.
    private var purchaseCheckerDisposable: Disposable? by AutoDisposeProperty()

    // Registers the state machine before the render subscription, so the view is rendered from its
    // states. distinctUntilChanged skips re-rendering a (view, state) pair equal to the previous
    // one. The purchaser listener added here is removed in onDestroy.
    init {
        registerStateMachine(stateMachine)
        viewAndStateObserver().distinctUntilChanged().directSubscribe { (view, state) -> view.render(state) }
        registerAvailabilityTracker(availabilityTracker)
        registerSubPresentersForLifecycleEvents(ctaSectionPresenter, subBadgeSectionPresenter)
        mainPurchaser.addSubscriptionUpdateListener(purchaserListener)
    }

    // Starts observing status changes for channelId, applies the requested style, and builds the
    // fetch pipeline. The pipeline runs inside onActiveAndAttachedObservable, and startWith makes
    // each new inner subscription begin with a CacheFirst fetch.
    fun bind(channelId: Int, channelDisplayName: String, viewStyle: ViewStyle = ViewStyle.DEFAULT) {
        // Status changes for this channel later push CacheFirst into the same dispatcher the fetch
        // pipeline listens to.
        observeSubscriptionStatusUpdates(channelId)
        // The style is pushed before any product arrives, so the first Loaded state inherits it
        // from Initialized.
        stateMachine.pushEvent(Event.ViewStyleChanged(viewStyle))

        // Fetch from the cache first; force network only when explicitly requested.
        onActiveAndAttachedObservable()
            .switchMapFlowable(
                fetchRequestDispatcher.eventObserver().startWith(FetchRequest.CacheFirst)
                    .switchMap { type ->
                        val isForceNetwork = type == FetchRequest.ForceNetwork
                        // Requests products and Amazon connection status for each fetch request
                        // and delivers them together as one pair. A single event then carries
                        // both. isForceNetwork is true only for ForceNetwork requests.
                        zipPair(
                            subscriptionFetcher.fetchSubscriptionProducts(
                                mainPurchaser,
                                channelId,
                                isForceNetwork,
                            ),
                            amazonAccountConnectionFetcher.fetchAmazonConnectionStatus(),
                        )
                            .toFlowable()
                    },
            )
            .async()
            .subscribe(
                { pair ->
                    val response = pair.first
                    // A successful product response is only shown with the Amazon status fetched
                    // alongside it.
                    val connectionStatus = pair.second
                    // A fetcher-level Error response is not a stream failure. It becomes an Error
                    // event, and the stream stays subscribed.
                    when (response) {
                        is SubscriptionProductFetcher.SubscriptionProductViewModelResponse.Success -> {
                            // Picks the first product, in fetcher order, that the user already has
                            // or can buy through Google Play or Prime. Example: for [Tier 1
                            // ineligible, Tier 2 subscribed, Tier 3 eligible], Tier 2 is picked
                            // because find stops at the first match.
                            val model = response.products.find {
                                it.model.isSubscribed ||
                                    mainPurchaser.isEligibleForPurchase(it.model) ||
                                    primePurchaser.isEligibleForPurchase(it.model)
                            }
                            if (model != null) {
                                // The picked product's tier decides which emotes are shown. Lower
                                // tiers' emotes are included by combineEmotesForTier.
                                val tier = model.model.tier
                                val emotes = combineEmotesForTier(tier, response.products)
                                stateMachine.pushEvent(
                                    Event.ProductLoaded(model, emotes, connectionStatus),
                                )
                            } else {
                                // A successful response with no displayable product is still an
                                // error for the page. It is reported as GENERIC with a fixed
                                // reason string.
                                stateMachine.pushEvent(
                                    Event.Error(
                                        SubscriptionErrorType.GENERIC,
                                        channelId,
                                        channelDisplayName,
                                        "No product to display",
                                    ),
                                )
                            }
                        }

                        is SubscriptionProductFetcher.SubscriptionProductViewModelResponse.Error -> {
                            // Passes no reason, so Event.Error's default makes the reason the
                            // error type's toString().
                            stateMachine.pushEvent(
                                Event.Error(response.errorType, channelId, channelDisplayName),
                            )
                        }
                    }
                },
                { e ->
                    CrashReporterUtil.logNonFatalException(
                        e,
                        R.string.error_fetching_subscription_products,
                    )
                    // Stream failures are logged as non-fatal, and the page shows the GENERIC
                    // error with the exception's localized message as the reason. That message may
                    // be null.
                    stateMachine.pushEvent(
                        Event.Error(
                            SubscriptionErrorType.GENERIC,
                            channelId,
                            channelDisplayName,
                            e.localizedMessage,
                        ),
                    )
                },
            )
            .let { fetchDisposable = it }
    }

    // Called by the pager when its layout style changes. The processor recomputes colour and
    // republishes the model if a product is loaded.
    override fun setViewStyle(viewStyle: ViewStyle) {
        stateMachine.pushEvent(Event.ViewStyleChanged(viewStyle))
    }

    override fun attach(viewDelegate: SubscriptionProductViewDelegate) {
        // View events are debounced by 300 ms on the main thread, so rapid repeated taps collapse
        // to the last one. The subscription ends when the view detaches.
        viewDelegate.eventObserver()
            .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .directSubscribe(DisposeOn.VIEW_DETACHED) { stateMachine.pushEvent(it) }
        // The section presenters are attached after this presenter's own attach, using
        // sub-view-delegates taken from the same view delegate.
        super.attach(viewDelegate)
        ctaSectionPresenter.attach(viewDelegate.ctaSectionViewDelegate)
        subBadgeSectionPresenter.attach(viewDelegate.subBadgeSectionViewDelegate)
        // Section actions are observed again on every attach, and each subscription ends on view
        // detach.
        observeSubscriptionAction()
    }

    // While active, every emission of the animated-emotes setting re-evaluates emote URLs in a
    // Loaded state. The subscription is dropped when the presenter goes inactive.
    override fun onActive() {
        super.onActive()
        loggedInUserInfoProvider
            .animatedEmotesEnabledSettingObservable
            .asyncSubscribe(DisposeOn.INACTIVE) {
                stateMachine.pushEvent(Event.AnimatedEmotesSettingsChanged)
            }
    }

    // Balances the addSubscriptionUpdateListener call in init, so the purchaser keeps no reference
    // to this presenter after destroy.
    override fun onDestroy() {
        super.onDestroy()
        mainPurchaser.removeSubscriptionUpdateListener(purchaserListener)
    }

    // Exposes the page events pushed by this presenter (dismiss, purchase progress, purchased,
    // Amazon linking) to the pager.
    override fun pageEventObserver(): Flowable<SubscriptionPageEvent> {
        return pageEventDispatcher.eventObserver()
    }

    // Every previous state is handled the same way. Only its view style is carried over, and
    // everything else comes from the event. Google Play availability and the KFTC flag are read at
    // the moment the event is processed.
    private fun enterLoadedState(state: State, loaded: Event.ProductLoaded): State =
        when (state) {
            is State.Initialized,
            is State.Loaded,
            is State.Error,
            -> {
                State.Loaded(
                    state.viewStyle,
                    loaded.product,
                    loaded.emotes,
                    loaded.amazonConnectionStatus,
                    mainPurchaser.isAvailable(),
                    KftcPresenter.isKftcEnabled(localeUtil),
                    getSubscribedColorResId(loaded.product.model.benefit, state.viewStyle),
                    getSubscribedDrawableResId(loaded.product.model.benefit),
                )
            }
        }

    // Any earlier product, emotes and Amazon status are discarded. Only the view style survives
    // into the Error state.
    private fun enterErrorState(state: State, e: Event.Error): State =
        when (state) {
            is State.Initialized, is State.Loaded, is State.Error -> {
                State.Error(
                    state.viewStyle,
                    e.errorType,
                    e.channelId,
                    e.channelDisplayName,
                    e.reason,
                )
            }
        }

    // In Loaded the colour is recomputed because it depends on the style. Example: a Prime benefit
    // uses the Prime colour in DEFAULT but white in OVERLAY. A new presenter model with the new
    // pager style is published. Other states only store the style.
    private fun copyViewStyleAndUpdatePresenterModel(
        state: State,
        event: Event.ViewStyleChanged,
    ): StateAndAction<State, Action> {
        return when (state) {
            is State.Initialized ->
                state.copy(viewStyle = event.viewStyle)
                    .noAction()
            is State.Loaded ->
                state.copy(
                    viewStyle = event.viewStyle,
                    subscribedColorResId = getSubscribedColorResId(
                        state.product.model.benefit,
                        event.viewStyle,
                    ),
                ) + Action.UpdateSubscriptionPresenterModel(
                    SubscriptionPresenterModel(
                        product = state.product,
                        amazonConnectionStatus = state.amazonConnectionStatus,
                        pagerViewStyle = event.viewStyle,
                    ),
                )
            is State.Error -> {
                state.copy(viewStyle = event.viewStyle)
                    .noAction()
            }
        }
    }

    // Coming from Initialized or Error, the model update is followed by load and view tracking.
    // Coming from Loaded, for example after a status-change refetch, only the model is updated.
    // Example: a cache-first load followed by one refresh tracks exactly once.
    private fun updateModelAndMaybeTrackProductLoad(
        state: State,
        loaded: Event.ProductLoaded,
    ): List<Action> {
        return when (state) {
            is State.Initialized, is State.Error -> {
                listOf(
                    Action.UpdateSubscriptionPresenterModel(
                        SubscriptionPresenterModel(
                            product = loaded.product,
                            amazonConnectionStatus = loaded.amazonConnectionStatus,
                            pagerViewStyle = state.viewStyle,
                        ),
                    ),
                    Action.TrackProductLoad(loaded.product),
                    Action.TrackSubscriptionProductView(loaded.product),
                )
            }
            is State.Loaded -> {
                listOf(
                    Action.UpdateSubscriptionPresenterModel(
                        SubscriptionPresenterModel(
                            product = loaded.product,
                            amazonConnectionStatus = loaded.amazonConnectionStatus,
                            pagerViewStyle = state.viewStyle,
                        ),
                    ),
                )
            }
        }
    }

    // Listens, while active and attached, to subscription status changes, ignores other channels,
    // and asks for a cache-first refetch for this one.
    private fun observeSubscriptionStatusUpdates(channelId: Int) {
        onActiveAndAttachedObservable()
            .switchMapFlowable(userSubscriptionsManager.observeSubscriptionStatusChanges())
            .filter { it.channelId == channelId }
            .subscribe {
                fetchRequestDispatcher.pushEvent(FetchRequest.CacheFirst)
            }
            .let { pubsubDisposable = it }
    }

    // Actions raised by the CTA or badge sections are debounced by 300 ms on the main thread,
    // which also collapses double taps on purchase or cancel. They are dispatched by type.
    private fun observeSubscriptionAction() {
        subscriptionPageActionProvider.dataObserver()
            .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .directSubscribe(DisposeOn.VIEW_DETACHED) {
                when (it) {
                    is SubscriptionPageAction.Subscribe -> {
                        // The Prime path ignores the selected Google offer. Only the Google Play
                        // path uses it.
                        if (it.isPrime) {
                            subscribeWithPrime(it.product, it.buttonStringRes)
                        } else {
                            subscribe(
                                it.product,
                                it.selectedOffer,
                                it.buttonStringRes,
                            )
                        }
                    }

                    is SubscriptionPageAction.CancelSubscription -> {
                        showCancelConfirmationDialog(it.product)
                    }

                    is SubscriptionPageAction.ConnectAmazonClicked -> {
                        connectAmazon(it.product)
                    }
                    SubscriptionPageAction.TermsOfSaleClicked -> {
                        directToWebViewForTos()
                    }
                }
            }
    }

    // Linking is delegated to the pager through a page event. This presenter only records the tap
    // in both trackers.
    private fun connectAmazon(model: SubscriptionProductViewModel) {
        pageEventDispatcher.pushEvent(SubscriptionPageEvent.ConnectAmazonClicked(model))
        subscriptionTracker.trackTapActivatePrime(screen)
        purchaseTracker.trackPrimeLinkingEvent(CommercePurchaseEventType.Session.PrimeLinkClick)
    }

    // Opens the terms-of-sale URL from a string resource with a localized title, then records the
    // click.
    private fun directToWebViewForTos() {
        webViewRouter.showWebViewActivity(
            activity,
            R.string.subscription_terms_of_sale_url,
            TwitchR.string.subscription_terms_of_sale,
        )
        purchaseTracker.trackTermsOfSaleClickedEvent(CommerceProductType.Subscriptions)
    }

    // Records the load error after the status request for the channel finishes, whether it
    // succeeds or fails. In both cases the event's reason is used.
    private fun trackSubscriptionLoadError(product: Event.Error) {
        userSubscriptionsManager.getSubscriptionStatus(product.channelId)
            .asyncSubscribe(
                {
                    purchaseTracker.trackProductLoadErrorEvent(
                        CommerceProductType.Subscriptions,
                        product.reason,
                    )
                },
                {
                    purchaseTracker.trackProductLoadErrorEvent(
                        CommerceProductType.Subscriptions,
                        product.reason,
                    )
                },
            )
    }

    private fun getSubscribedColorResId(
        model: SubscriptionBenefitModel?,
        style: ViewStyle,
    ): Int {
        // Every non-overlay style uses the purchaser colour chosen by the benefit. Prime benefits
        // get Prime's colour. A null or non-Prime benefit gets the Google Play colour.
        return when (style) {
            ViewStyle.MEOW_PORTRAIT,
            ViewStyle.MEOW_LANDSCAPE_FULL,
            ViewStyle.MEOW_LANDSCAPE_TABLET,
            ViewStyle.MEOW_PORTRAIT_TABLET,
            ViewStyle.MEOW_LANDSCAPE_HALF,
            ViewStyle.DEFAULT,
            -> {
                if (model != null && model.isPrime) {
                    primePurchaser.colorResId
                } else {
                    mainPurchaser.colorResId
                }
            }

            // The overlay style always uses white, whatever the benefit.
            ViewStyle.OVERLAY -> tv.twitch.android.core.ui.kit.resources.R.color.white
        }
    }

    // Same Prime or Google Play choice as the colour, without depending on the style. A null
    // benefit falls back to the Google Play icon.
    private fun getSubscribedDrawableResId(model: SubscriptionBenefitModel?): Int {
        return if (model != null && model.isPrime) {
            primePurchaser.iconResId
        } else {
            mainPurchaser.iconResId
        }
    }

    /*
    Subscriptions come as multiple responses from the fetcher. We use the tier to determine what
    to display. For example, a Tier-3 sub should be able to display emotes from Tier-1 and Tier-2
     */
    private fun combineEmotesForTier(
        tier: SubscriptionProductTier,
        products: List<SubscriptionProductViewModel>,
    ): List<ChannelEmoteUiModel> =
        products.map { it.model }
            .sortedByDescending { it.tier.tierNumber }
            .filter { it.tier.tierNumber <= tier.tierNumber }
            .flatMap { product -> product.emoteSets?.flatMap { it.emotes } ?: listOf() }
            .let { emotes -> animatedEmotesPresenterUtils.moveAnimatedEmotesToFront(emotes) }
            .map { emote ->

                val emoteUrl = animatedEmotesUrlUtil.getEmoteUrl(activity.applicationContext, emote.id)
                // Emotes arrive here ordered from the highest eligible tier down, then with
                // animated ones moved to the front. Example: for tier 2 with products of tiers 1
                // to 3, tier 3 is filtered out, tier 2 emotes come before tier 1's, and null emote
                // sets add nothing. The descriptor is ANIMATED only when the util says the
                // animation icon should show.
                val emoteImageDescriptor = getEmoteDescriptorBasedOnAssetType(emote.assetType)

                // Each emote gets a URL from the animated-emotes util, so the URL can reflect the
                // current animation setting.
                ChannelEmoteUiModel(
                    id = emote.id,
                    token = emote.token,
                    emoteImageDescriptor = emoteImageDescriptor,
                    url = emoteUrl,
                    assetType = emote.assetType,
                )
            }

    // Called for non-Prime subscribe actions. The offer and button text may be null and are only
    // used for tracking and the purchase call.
    private fun subscribe(
        model: SubscriptionProductViewModel,
        offer: GoogleOfferModel<Offer.Subscription>?,
        buttonSource: StringResource?,
    ) {
        // A logged-out user only sees the login prompt. Nothing is tracked or purchased.
        if (!twitchAccountManager.isLoggedIn) {
            loginRouter.showLoginPromptDialog(
                activity,
                LoginSource.SubscribeButton,
                Bundle().apply {
                    // Extras for the login prompt: the channel display name and the Stream
                    // destination ordinal.
                    putString("streamName", model.model.channelDisplayName)
                    putInt("destinationOrdinal", Destinations.Stream.ordinal)
                },
            )
        } else {
            // The tap is tracked before the requirements check, so it is recorded even if the
            // purchase never starts.
            startProductTracking(model, offer, buttonSource)

            // purchase runs only through this callback, so the Google Play flow starts only after
            // the requirements checker calls it.
            purchaseCheckerDisposable = googlePurchaseRequirementsChecker.checkRequirements(
                CommerceProductType.Subscriptions,
                { purchase(model, offer) },
            )
        }
    }

    // Starts the Google Play purchase. Success only means the Play flow is entering, and the
    // purchased event comes from purchaserListener. Responses other than Success and Error are
    // ignored.
    private fun purchase(
        model: SubscriptionProductViewModel,
        offer: GoogleOfferModel<Offer.Subscription>?,
    ) {
        mainPurchaser.purchase(
            activity = activity,
            product = model,
            model = offer,
        ).async()
            .subscribe(
                { response ->
                    if (response == SubscriptionPurchaseResponse.Success) {
                        pageEventDispatcher.pushEvent(SubscriptionPageEvent.EnteringGooglePlayPurchaseFlow)
                    } else if (response is SubscriptionPurchaseResponse.Error) {
                        showUnexpectedErrorDialog()
                    }
                },
                { e ->
                    CrashReporterUtil.logNonFatalException(
                        e,
                        R.string.failed_to_purchase_subscription,
                    )
                    showUnexpectedErrorDialog()
                },
            )
            .let { addDisposable(it) }
    }

    // Gift subscriptions are cancelled through the fetcher using the benefit's originId and
    // productId via NullableUtils.ifNotNull. Other subscriptions go through the Google Play
    // purchaser. Only the Google Play path pushes a ForceNetwork refetch on success.
    private fun cancel(
        model: SubscriptionProductViewModel,
        dismissableView: IDismissableView,
    ) {
        // Both success paths dismiss the confirmation dialog before showing the success dialog, so
        // the two dialogs are not shown together.
        if (model.isGift()) {
            NullableUtils.ifNotNull(model.model.benefit?.originId, model.model.benefit?.productId) {
                originId,
                productId,
                ->
                subscriptionFetcher.cancelGiftSubscription(originId, productId)
                    .asyncSubscribe(
                        {
                            dismissableView.dismiss()
                            showCancelSuccessDialog(model)
                        },
                        { e ->
                            handleCancelError(e, model, dismissableView)
                        },
                    )
            }
        } else {
            // A Failure response is handled separately from a thrown error. Both end in dismissal
            // and the generic error dialog.
            mainPurchaser.cancel(model)
                .asyncSubscribe(
                    { response ->
                        if (response == SubscriptionCancelResponse.Success) {
                            // The refetch is pushed before the success dialog, so the page reloads
                            // products from the network.
                            fetchRequestDispatcher.pushEvent(FetchRequest.ForceNetwork)
                            dismissableView.dismiss()
                            showCancelSuccessDialog(model)
                        } else if (
                            response is SubscriptionCancelResponse.Failure
                        ) {
                            handleCancelFailure(response, model, dismissableView)
                        }
                    },
                    { e ->
                        handleCancelError(e, model, dismissableView)
                    },
                )
        }
    }

    // Shared by both cancel paths for thrown errors. It logs the product id and gift flag, records
    // the cancel error, closes the confirmation dialog and shows the generic error dialog.
    internal fun handleCancelError(
        e: Throwable,
        model: SubscriptionProductViewModel,
        dismissableView: IDismissableView,
    ) {
        // The gift flag is logged via toString on a nullable Boolean, so a missing benefit is
        // logged as null.
        CrashReporterUtil.logNonFatalException(
            e,
            R.string.failed_to_cancel_subscription_product_x_is_gift_y,
            LogArg.Unsafe(model.model.id),
            LogArg.Unsafe(model.model.benefit?.isGift.toString()),
        )
        subscriptionTracker.trackTapCancelError(screen, model.model.channelId)
        dismissableView.dismiss()
        showUnexpectedErrorDialog()
    }

    // A server-side cancel failure has no exception of its own. It is logged as
    // InternalServerErrorException with the response description, then handled like a thrown
    // error.
    private fun handleCancelFailure(
        response: SubscriptionCancelResponse.Failure,
        model: SubscriptionProductViewModel,
        dismissableView: IDismissableView,
    ) {
        CrashReporterUtil.logNonFatalException(
            InternalServerErrorException(),
            R.string.failed_to_cancel_subscription_product,
            LogArg.Unsafe(response.description),
        )
        subscriptionTracker.trackTapCancelError(screen, model.model.channelId)
        dismissableView.dismiss()
        showUnexpectedErrorDialog()
    }

    // Prime purchases need a logged-in user. Here, unlike subscribe, the login prompt is shown
    // without extras. The tap is tracked and Prime purchase tracking is started before the
    // purchase request.
    private fun subscribeWithPrime(
        model: SubscriptionProductViewModel,
        buttonSource: StringResource?,
    ) {
        if (!twitchAccountManager.isLoggedIn) {
            loginRouter.showLoginPromptDialog(activity, LoginSource.SubscribeButton)
        } else {
            subscriptionTracker.trackTapPrimeSubscribe(screen, model.model.channelId)
            purchaseTracker.startPrimePurchaseTracking(buttonSource)

            // Whatever the outcome, success, error response or stream failure, the page is asked
            // to dismiss.
            primePurchaser.purchase(model)
                .async()
                .subscribe(
                    { response ->
                        return@subscribe when (response) {
                            is SubscriptionPurchaseResponse.Success -> {
                                // On success the pager gets a purchased event styled with Prime's
                                // colour and icon, the success is tracked, and the cached Amazon
                                // connection status is cleared.
                                pageEventDispatcher.pushEvent(
                                    SubscriptionPageEvent.SubscriptionPurchased(
                                        channelDisplayName = model.model.channelDisplayName,
                                        subtitleTextResId = TwitchR.string.successful_subscription_prime,
                                        colorResId = primePurchaser.colorResId,
                                        drawableResId = primePurchaser.iconResId,
                                    ),
                                )
                                subscriptionTracker.trackPrimeSubscribeSuccess(
                                    screen = screen,
                                    channelId = model.model.channelId,
                                    multiStreamId = multiStreamId,
                                )
                                purchaseTracker.trackPrimePurchaseEvent(
                                    CommercePurchaseEventType.Purchase.PrimePurchaseSuccess,
                                )
                                // Clearing the cache makes the next fetch request ask for the
                                // Amazon connection status again.
                                amazonAccountConnectionFetcher.clearCache()
                            }

                            is SubscriptionPurchaseResponse.Error -> {
                                showUnexpectedErrorDialog()
                                // Only an UnexpectedError carries a description. Other error
                                // responses are tracked with a null description.
                                purchaseTracker.trackPrimePurchaseEvent(
                                    CommercePurchaseEventType.Purchase.PrimePurchaseFailure(
                                        (response as? SubscriptionPurchaseResponse.Error.UnexpectedError)
                                            ?.description,
                                    ),
                                )
                            }
                        }.also { pageEventDispatcher.pushEvent(SubscriptionPageEvent.DismissClicked) }
                    },
                    { e ->
                        pageEventDispatcher.pushEvent(SubscriptionPageEvent.DismissClicked)
                        // A stream failure is tracked with the exception's localized message,
                        // which may be null.
                        purchaseTracker.trackPrimePurchaseEvent(
                            CommercePurchaseEventType.Purchase.PrimePurchaseFailure(e.localizedMessage),
                        )
                        showUnexpectedErrorDialog()
                    },
                )
                .let { addDisposable(it) }
        }
    }

    // The cancel tap is tracked before any dialog. For non-gift subscriptions the dialog needs a
    // renewal date, and when renewsAt is null no dialog is shown.
    private fun showCancelConfirmationDialog(model: SubscriptionProductViewModel) {
        subscriptionTracker.trackTapCancel(screen, model.model.channelId)
        if (model.isGift()) {
            dialogFactory.createCancelGiftConfirmationDialog(
                activity,
                model.model.channelDisplayName,
                { dismissableView -> handleCancelRequestConfirmed(model, dismissableView) },
            )
                .show()
        } else {
            model.model.benefit?.renewsAt?.let { expiresAt ->
                dialogFactory.createCancelConfirmationDialog(
                    activity,
                    model.model.channelDisplayName,
                    expiresAt,
                    { dismissableView -> handleCancelRequestConfirmed(model, dismissableView) },
                )
                    .show()
            }
        }
    }

    // Progress is shown only when the dismissable view is a TwitchAlertDialogViewDelegate. The
    // cancel request runs either way.
    private fun handleCancelRequestConfirmed(
        model: SubscriptionProductViewModel,
        dismissableView: IDismissableView,
    ) {
        subscriptionTracker.trackTapCancelConfirmation(screen, model.model.channelId)
        val dialog = dismissableView as? TwitchAlertDialog.TwitchAlertDialogViewDelegate
        dialog?.showProgress()
        cancel(model, dismissableView)
    }

    // Internal so it can be called from outside this class. Its dialogs close both themselves and
    // the page. The non-gift dialog needs a renewal date and also tracks taps on its more-info
    // button.
    internal fun showCancelSuccessDialog(model: SubscriptionProductViewModel) {
        if (model.isGift()) {
            dialogFactory.createGiftCanceledSuccessDialog(
                activity,
                model.model.channelDisplayName,
            ) {
                pageEventDispatcher.pushEvent(SubscriptionPageEvent.DismissClicked)
                it.dismiss()
            }
                .show()
        } else {
            model.model.benefit?.renewsAt?.let { expiresAt ->
                dialogFactory.createCanceledSuccessDialog(
                    activity,
                    model.model.channelDisplayName,
                    expiresAt,
                    {
                        pageEventDispatcher.pushEvent(SubscriptionPageEvent.DismissClicked)
                        it.dismiss()
                    },
                    {
                        subscriptionTracker.trackTapCancelSuccessMoreInfo(
                            screen,
                            model.model.channelId,
                        )
                    },
                )
                    .show()
            }
        }
    }

    // Generic error dialog shared by the purchase, verification and cancel failure paths.
    private fun showUnexpectedErrorDialog() {
        dialogFactory.createUnexpectedErrorDialog(activity).show()
    }

    // Builds one tracking entry per non-null offer in offerModels. Example: two offers with one
    // null give one entry, with the product id, that offer's price and its interval duration.
    private fun trackProductLoaded(product: SubscriptionProductViewModel) {
        val productTracking = product.offerModels.values.filterNotNull().map {
            it.price.skuPrice.toCommerceProductTrackingData(
                product.model.id,
                null,
                it.interval.duration,
            )
        }
        purchaseTracker.trackProductLoadedEvents(
            CommerceProductType.Subscriptions,
            productTracking,
        )
    }

    // Tracks the purchase tap with the offer's display price and starts purchase tracking. When
    // offer is null, the price and duration passed on are null.
    private fun startProductTracking(
        model: SubscriptionProductViewModel,
        offer: GoogleOfferModel<Offer.Subscription>?,
        resource: StringResource?,
    ) {
        val skuPrice = offer?.price?.skuPrice
        subscriptionTracker.trackTapPurchase(
            screen,
            model.model.channelId,
            skuPrice?.displayPrice,
            multiStreamId,
        )
        purchaseTracker.startProductTracking(
            skuPrice.toCommerceProductTrackingData(
                model.model.id,
                null,
                offer?.interval?.duration,
            ),
            CommerceProductType.Subscriptions,
            resource,
        )
    }

    // Maps an emote's asset type to the badge drawn on it. Only two results exist: ANIMATED or
    // NONE.
    private fun getEmoteDescriptorBasedOnAssetType(
        assetType: EmoteModelAssetType,
    ): EmoteImageDescriptor =
        if (animatedEmotesPresenterUtils.shouldDisplayAnimationIcon(assetType)) {
            EmoteImageDescriptor.ANIMATED
        } else {
            EmoteImageDescriptor.NONE
        }

    // Wraps each container in its update type and pushes it, so the CTA and badge section
    // presenters can place their views.
    private fun updateSectionContainers(
        ctaContainer: ViewDelegateContainer,
        subBadgeContainer: ViewDelegateContainer,
    ) {
        ctaContainerUpdater.pushUpdate(SubscriptionCtaContainerUpdate(ctaContainer))
        subBadgeContainerUpdater.pushUpdate(SubscriberBadgeContainerUpdate(subBadgeContainer))
    }

    // Side effects returned by the processor and run by actionHandler.
    sealed class Action : PresenterAction {
        data class TrackSubscriptionProductView(val product: SubscriptionProductViewModel) : Action()
        data class TrackProductLoad(val product: SubscriptionProductViewModel) : Action()
        data class TrackProductLoadError(val error: Event.Error) : Action()
        object Refetch : Action()
        object DismissPage : Action()
        data class UpdateSubscriptionPresenterModel(
            val subscriptionPresenterModel: SubscriptionPresenterModel,
        ) : Action()

        data class UpdateSectionContainers(
            val ctaContainer: ViewDelegateContainer,
            val subBadgeContainer: ViewDelegateContainer,
        ) : Action()
    }

    // Inputs to the state machine. View events come from the debounced view event stream, and the
    // rest are pushed by this presenter.
    sealed class Event : StateUpdateEvent {
        data class ProductLoaded(
            val product: SubscriptionProductViewModel,
            val emotes: List<ChannelEmoteUiModel>,
            val amazonConnectionStatus: AmazonConnectionStatus,
        ) : Event()

        /**
         * reason defaults to the error type's toString(). The fetch-failure path passes the
         * exception message, and the no-product path passes a fixed string.
         */
        data class Error(
            val errorType: SubscriptionErrorType,
            val channelId: Int,
            val channelDisplayName: String,
            val reason: String? = errorType.toString(),
        ) : Event()

        data class ViewStyleChanged(val viewStyle: ViewStyle) : Event()

        object AnimatedEmotesSettingsChanged : Event()

        /**
         * Events raised by the view delegate and forwarded through attach.
         */
        sealed class View : Event(), ViewDelegateEvent {
            object RetryClicked : View()
            object DismissClicked : View()
            data class ContentAttached(
                val ctaContainer: ViewDelegateContainer,
                val subBadgeContainer: ViewDelegateContainer,
            ) : View()
        }
    }

    // Every state reports the SubModal availability component. Loaded marks it available and Error
    // marks it unavailable, and Initialized does neither.
    sealed class State : PresenterState, ViewDelegateState, AvailabilityTrackable {
        abstract val viewStyle: ViewStyle

        override val component: AvailabilityComponent
            get() = AvailabilityComponent.SubModal

        // subscriptions view style
        data class Initialized(override val viewStyle: ViewStyle) : State()
        /**
         * Snapshot built by enterLoadedState. Colour and icon are resolved here so the view does
         * not need purchaser access. The colour is recomputed on style changes.
         */
        data class Loaded(
            // subscriptions view style
            override val viewStyle: ViewStyle,
            val product: SubscriptionProductViewModel,
            val emotes: List<ChannelEmoteUiModel>,
            val amazonConnectionStatus: AmazonConnectionStatus,
            val googlePlayPurchasesEnabled: Boolean,
            val isKftcEnabled: Boolean,
            val subscribedColorResId: Int,
            val subscribedDrawableResId: Int,
        ) : State(), AvailableState

        /**
         * Carries everything needed to render the error and report unavailability, including the
         * optional reason.
         */
        data class Error(
            // subscriptions view style
            override val viewStyle: ViewStyle,
            val errorType: SubscriptionErrorType,
            val channelId: Int,
            val channelDisplayName: String,
            override val reason: String?,
        ) : State(), UnavailableState
    }

    companion object
}
