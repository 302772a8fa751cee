/*
 * Drives one subscription product page inside a pager. It fetches a channel's products together
 * with the Amazon connection status and feeds the results into a state machine of Loading, Loaded
 * and Error states that the view renders. It also loads benefit bitmaps and starts Google Play or
 * Prime purchases. View clicks, fetch results, bitmap results and purchase callbacks all become
 * events. The processor turns each event into a new state plus actions, and the action handler
 * runs the side effects (tracking, asset loads, purchases, refetches), which in turn push further
 * events. The constructor wires up rendering and purchase listeners, and bind must be called
 * before any product is fetched.
 */
package tv.twitch.android.shared.subscriptions.iap.meow

import android.os.Bundle
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.FragmentActivity
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.crashreporter.CrashReporterUtil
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
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.user.LoggedInUserInfoProvider
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.chat.BadgeModel
import tv.twitch.android.models.commerce.CommerceProductTrackingData
import tv.twitch.android.models.commerce.SubscriptionScreen
import tv.twitch.android.models.commerce.toCommerceProductTrackingData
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
import tv.twitch.android.shared.billing.RxBillingClient
import tv.twitch.android.shared.billing.purchase.GooglePurchaseRequirementsChecker
import tv.twitch.android.shared.emotes.emotepicker.models.EmoteImageDescriptor
import tv.twitch.android.shared.emotes.lockedemoteupsellcard.models.ChannelEmoteUiModel
import tv.twitch.android.shared.emotes.utils.AnimatedEmotesPresenterUtils
import tv.twitch.android.shared.emotes.utils.AnimatedEmotesUrlUtil
import tv.twitch.android.shared.meow.helpers.BitmapResult
import tv.twitch.android.shared.meow.helpers.SubscriptionBitmapFetcher
import tv.twitch.android.shared.meow.model.MeowInPagePurchaseErrorType
import tv.twitch.android.shared.subscriptions.CommerceProductType
import tv.twitch.android.shared.subscriptions.CommercePurchaseEventType
import tv.twitch.android.shared.subscriptions.CommercePurchaseTracker
import tv.twitch.android.shared.subscriptions.R
import tv.twitch.android.shared.subscriptions.SubscriptionProductFetcher
import tv.twitch.android.shared.subscriptions.SubscriptionTracker
import tv.twitch.android.shared.subscriptions.UserSubscriptionsManager
import tv.twitch.android.shared.subscriptions.amazon.AmazonAccountConnectionFetcher
import tv.twitch.android.shared.subscriptions.dialog.SubscriptionAlertDialogFactory
import tv.twitch.android.shared.subscriptions.gift.meow.component.communitygift.CommerceSessionRelatedEventsTracker
import tv.twitch.android.shared.subscriptions.helpers.UserProductSubscriptionStatusHelper
import tv.twitch.android.shared.subscriptions.iap.meow.component.SubscriptionProductPageUiModel
import tv.twitch.android.shared.subscriptions.iap.meow.component.SubscriptionProductPageUiModelHelper
import tv.twitch.android.shared.subscriptions.iap.meow.component.details.page.benefits.MarqueePageTrackingData
import tv.twitch.android.shared.subscriptions.iap.meow.component.details.page.benefits.SubscriptionBenefit
import tv.twitch.android.shared.subscriptions.iap.meow.component.details.page.benefits.updateBadgeBitmapResult
import tv.twitch.android.shared.subscriptions.iap.meow.component.details.page.benefits.updateEmoteBitmapResult
import tv.twitch.android.shared.subscriptions.iap.meow.component.details.page.benefits.updateProfileImageBitmapResult
import tv.twitch.android.shared.subscriptions.models.ProductSubscriptionStatus
import tv.twitch.android.shared.subscriptions.models.SubscriptionPageAction
import tv.twitch.android.shared.subscriptions.models.SubscriptionProductViewModel
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPage
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPageEvent
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPagerPresenter
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPagerStyledPagePresenter
import tv.twitch.android.shared.subscriptions.pub.SubscriptionErrorType
import tv.twitch.android.shared.subscriptions.pub.models.AmazonConnectionStatus
import tv.twitch.android.shared.subscriptions.pub.models.GoogleOfferModel
import tv.twitch.android.shared.subscriptions.pub.models.Offer
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionProductModel
import tv.twitch.android.shared.subscriptions.pub.models.toCommerceProductTrackingData
import tv.twitch.android.shared.subscriptions.purchasers.GooglePlaySubscriptionPurchaser
import tv.twitch.android.shared.subscriptions.purchasers.PrimeSubscriptionPurchaser
import tv.twitch.android.shared.subscriptions.purchasers.SubscriptionPurchaseResponse
import tv.twitch.android.shared.subscriptions.purchasers.SubscriptionUpdateListener
import tv.twitch.android.util.async
import tv.twitch.android.util.zipPair

/**
 * The pager uses the SubscriptionPage and SubscriptionPagerStyledPagePresenter interfaces to set
 * this page's view style and to observe its page events. Because screen is a var, each tracking
 * call reads whatever value it holds at the moment of that call.
 */
class MeowSubscriptionProductPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val bitmapFetcher: SubscriptionBitmapFetcher,
    private val subscriptionFetcher: SubscriptionProductFetcher,
    private val mainPurchaser: GooglePlaySubscriptionPurchaser,
    private val primePurchaser: PrimeSubscriptionPurchaser,
    private val dialogFactory: SubscriptionAlertDialogFactory,
    private val subscriptionTracker: SubscriptionTracker,
    private val pageEventDispatcher: EventDispatcher<SubscriptionPageEvent>,
    private val twitchAccountManager: TwitchAccountManager,
    private val loginRouter: LoginRouter,
    var screen: SubscriptionScreen,
    private val purchaseTracker: CommercePurchaseTracker,
    private val commerceSessionRelatedEventsTracker: CommerceSessionRelatedEventsTracker,
    private val webViewRouter: WebViewRouter,
    private val userSubscriptionsManager: UserSubscriptionsManager,
    private val amazonAccountConnectionFetcher: AmazonAccountConnectionFetcher,
    private val animatedEmotesUrlUtil: AnimatedEmotesUrlUtil,
    private val animatedEmotesPresenterUtils: AnimatedEmotesPresenterUtils,
    availabilityTracker: AvailabilityTracker,
    private val loggedInUserInfoProvider: LoggedInUserInfoProvider,
    private val googlePurchaseRequirementsChecker: GooglePurchaseRequirementsChecker,
    private val subscriptionProductPageUiModelHelper: SubscriptionProductPageUiModelHelper,
    private val userProductSubscriptionStatusHelper: UserProductSubscriptionStatusHelper,
) : RxPresenter<MeowSubscriptionProductPresenter.State, MeowSubscriptionProductViewDelegate>(),
    SubscriptionPage,
    SubscriptionPagerStyledPagePresenter {

    companion object

    // Forwarded to the tap-purchase and Prime-success tracking calls; it stays null unless the
    // owner sets it.
    var multiStreamId: String? = null
    // Added to mainPurchaser in init and removed in onDestroy, so these callbacks reach the
    // presenter only for its lifetime. Only the verification-failure, payment-success and
    // payment-error callbacks do anything here; the other three are empty.
    private val mainPurchaserUpdateListener =
        object :
            SubscriptionUpdateListener {
            override fun onPurchaseVerificationStarted(channelId: Int, channelDisplayName: String) {}

            override fun onPurchaseVerificationCompleted(
                channelId: Int,
                channelDisplayName: String,
            ) {
            }

            override fun onSubscriptionCanceled(channelId: Int) {}

            // Only the dialog is shown; no state event is pushed, so the page model and
            // offerSkuBeingPurchased keep their current values.
            override fun onPurchaseVerificationFailed(channelId: Int, channelDisplayName: String) {
                showUnexpectedErrorDialog()
            }

            override fun onProcessAndroidPaymentSuccess(
                channelId: Int,
                channelDisplayName: String,
            ) {
                // The success is handed to the pager through the shared page dispatcher, while the
                // channelId received here is not forwarded.
                pageEventDispatcher.pushEvent(
                    SubscriptionPageEvent.ProcessAndroidPaymentSucceeded(
                        channelDisplayName,
                        CommerceProductType.Subscriptions,
                        null,
                    ),
                )
            }

            override fun onProcessAndroidPaymentError(channelId: Int, channelDisplayName: String) {
                // In a Loaded state this event rebuilds the page with no selected offer and clears
                // offerSkuBeingPurchased, and only after that is the dialog shown.
                stateMachine.pushEvent(
                    Event.PurchaseFailedFromInPageError(
                        MeowInPagePurchaseErrorType.ERROR_IN_PROCESS_ANDROID_PAYMENT,
                    ),
                )
                showUnexpectedErrorDialog()
            }
        }

    // Goes through the state machine rather than the view, so that a Loaded state also rebuilds
    // its page UI model for the new style.
    override fun setViewStyle(viewStyle: SubscriptionPagerPresenter.ViewStyle) {
        stateMachine.pushEvent(Event.ViewStyleChanged(viewStyle))
    }

    // Starts status observation, applies the initial view style and builds the fetch pipeline for
    // one channel. Both channelId and channelDisplayName are captured by the lambdas below, so
    // every later Error event reports this channel. A null creatorColor becomes Color.Unspecified.
    fun bind(
        channelId: Int,
        channelDisplayName: String,
        viewStyle: SubscriptionPagerPresenter.ViewStyle,
        creatorColor: Color?,
    ) {
        // Status changes for this channel push CacheFirst requests into fetchRequestDispatcher,
        // which is the same stream consumed just below.
        observeSubscriptionStatusUpdates(channelId)

        stateMachine.pushEvent(Event.ViewStyleChanged(viewStyle))

        // Each subscription to this stream begins with a CacheFirst request, so a fetch starts
        // without waiting for any event. Later requests come from Action.Refetch (ForceNetwork) or
        // from subscription status changes (CacheFirst). Because of switchMap, a new request drops
        // the fetch still in flight, so only the latest request's pair is delivered. The third
        // fetch argument is true only for ForceNetwork.
        val productRequests = fetchRequestDispatcher.eventObserver()
            .startWith(FetchRequest.CacheFirst)
            .switchMap { request ->
                zipPair(
                    subscriptionFetcher.fetchSubscriptionProducts(
                        mainPurchaser,
                        channelId,
                        request == FetchRequest.ForceNetwork,
                    ),
                    amazonAccountConnectionFetcher.fetchAmazonConnectionStatus(),
                ).toFlowable()
            }

        // The fetch runs only through onActiveAndAttachedObservable and is stored in an
        // AutoDisposeProperty bound to DESTROY. The async() call sits before subscribe, so the
        // callbacks below run after the scheduling applied by async.
        fetchDisposable = onActiveAndAttachedObservable()
            .switchMapFlowable(productRequests)
            .async()
            .subscribe(
                { (response, amazonConnectionStatus) ->
                    when (response) {
                        is SubscriptionProductFetcher.SubscriptionProductViewModelResponse.Success -> {
                            // The first product becomes the page's product. The whole list is
                            // still passed on, because combineEmotesForTier also takes the emotes
                            // of products at lower tiers.
                            val product = response.products.first()
                            stateMachine.pushEvent(
                                Event.ProductLoaded(
                                    product,
                                    creatorColor ?: Color.Unspecified,
                                    combineEmotesForTier(product.model.tier, response.products),
                                    amazonConnectionStatus,
                                    product.model.channelProfileImageURL,
                                ),
                            )
                        }
                        is SubscriptionProductFetcher.SubscriptionProductViewModelResponse.Error -> {
                            // A typed fetch error leads to the Error state. Its errorType later
                            // decides whether a retry button is shown.
                            stateMachine.pushEvent(
                                Event.Error(
                                    response.errorType,
                                    channelId,
                                    channelDisplayName,
                                ),
                            )
                        }
                    }
                },
                {
                    // A thrown error is logged as non-fatal and reported as GENERIC with the
                    // throwable's localized message as reason, which gives the Error state a retry
                    // button.
                    CrashReporterUtil.logNonFatalException(
                        it,
                        R.string.error_fetching_subscription_products,
                    )
                    stateMachine.pushEvent(
                        Event.Error(
                            SubscriptionErrorType.GENERIC,
                            channelId,
                            channelDisplayName,
                            it.localizedMessage,
                        ),
                    )
                },
            )
    }

    override fun attach(viewDelegate: MeowSubscriptionProductViewDelegate) {
        // A burst of view events of one type within 300 ms reaches the state machine as its last
        // event only; an event of another type in between is kept. A double tap on an offer
        // therefore starts one Subscribe, but every view event is delayed by that much.
        directSubscribe(
            viewDelegate.eventObserver()
                .groupBy { it::class }
                .flatMap { it.debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()) },
            DisposeOn.VIEW_DETACHED,
        ) {
            stateMachine.pushEvent(it)
        }
        super.attach(viewDelegate)
    }

    // The animated-emote setting subscription is disposed when the presenter goes inactive. Each
    // emission rewrites the emote URLs of a Loaded state.
    override fun onActive() {
        super.onActive()
        asyncSubscribe(
            loggedInUserInfoProvider.animatedEmotesEnabledSettingObservable,
            DisposeOn.INACTIVE,
        ) {
            stateMachine.pushEvent(Event.AnimatedEmotesSettingsChanged)
        }

        // Marks the page as current in the pager on every activation. The flag is copied onto
        // whatever state is current.
        stateMachine.pushEvent(Event.IsCurrentPageInPagerUpdated(true))
    }

    override fun onInactive() {
        super.onInactive()
        // Clears the current-page flag; in every state only isCurrentPageInPager changes.
        stateMachine.pushEvent(Event.IsCurrentPageInPagerUpdated(false))
    }

    override fun onViewDetached() {
        super.onViewDetached()
        // The detach event makes the processor release bitmap resources held in a Loaded state.
        stateMachine.pushEvent(Event.OnViewDetached)
    }

    // Products are sorted from highest tier to lowest, and those above the given tier are dropped.
    // For example, with products at tiers 1, 2 and 3 and a tier-2 page, the tier-2 emotes come
    // first, then the tier-1 emotes, and tier 3 is left out. A null emoteSets adds nothing. The
    // flat list then goes through moveAnimatedEmotesToFront and is mapped to UI models whose URL
    // comes from animatedEmotesUrlUtil and whose descriptor depends on the asset type.
    private fun combineEmotesForTier(
        tier: SubscriptionProductTier,
        products: List<SubscriptionProductViewModel>,
    ): List<ChannelEmoteUiModel> {
        return products
            .map(SubscriptionProductViewModel::model)
            .sortedByDescending(SubscriptionProductModel::tier)
            .filter { it.tier.tierNumber <= tier.tierNumber }
            .flatMap { it.emoteSets?.flatMap { set -> set.emotes }.orEmpty() }
            .let { emotes ->
                animatedEmotesPresenterUtils.moveAnimatedEmotesToFront(
                    emotes,
                )
            }
            .map { emoteModel ->
                ChannelEmoteUiModel(
                    id = emoteModel.id,
                    token = emoteModel.token,
                    emoteImageDescriptor = getEmoteDescriptorBasedOnAssetType(
                        emoteModel.assetType,
                    ),
                    url = animatedEmotesUrlUtil.getEmoteUrl(
                        activity.applicationContext,
                        emoteModel.id,
                    ),
                    assetType = emoteModel.assetType,
                )
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the listener registration made in init, so purchaser callbacks stop reaching this
        // destroyed presenter.
        mainPurchaser.removeSubscriptionUpdateListener(mainPurchaserUpdateListener)
    }

    // The initial state is Loading with the DEFAULT style and isCurrentPageInPager set to true, so
    // the view can render before bind supplies the real style. actionHandler carries out actions
    // with side effects, while processor maps each state and event to the next state and actions.
    // Benefit assets are trimmed here to at most three badges and ten emote slots before loading
    // starts.
    private val stateMachine = StateMachine<State, Event, Action>(
        initialState = State.Loading(
            viewStyle = SubscriptionPagerPresenter.ViewStyle.DEFAULT,
            isCurrentPageInPager = true,
        ),
        actionHandler = { action ->
            when (action) {
                // Dismissal is handled by the pager, which receives it through the shared page
                // dispatcher.
                Action.DismissPage -> pageEventDispatcher.pushEvent(SubscriptionPageEvent.DismissClicked)
                // ForceNetwork makes the bind pipeline fetch with its force flag set, so the cache
                // is bypassed.
                Action.Refetch -> fetchRequestDispatcher.pushEvent(FetchRequest.ForceNetwork)
                is Action.HandleSubscriptionPageAction -> handleSubscriptionPageAction(action.pageAction)
                is Action.LoadBenefitsAssets -> observeBenefitsAssetsLoad(
                    action.profileImageUrl,
                    getFirstThreeBadges(action.badgeModels),
                    getFirstTenEmotes(action.emotes),
                )
                is Action.LoadSubscribedBadgeAssets -> observeSubscribedBadgeAssetsLoad(action.badgeModels)
                is Action.TrackProductLoad -> trackProductLoaded(action.product)
                is Action.TrackProductLoadError -> trackSubscriptionLoadError(action.error)
                is Action.TrackSubscriptionProductView -> subscriptionTracker.trackSubscriptionProductView(
                    screen,
                    action.product.model.channelId,
                    action.product.model.tier.toReadableString(activity),
                    action.product.model.benefit,
                )
                is Action.TrackPrimeToggle -> purchaseTracker.trackPrimeToggle(
                    CommerceProductType.Subscriptions,
                    action.primeSelected,
                )
                is Action.TrackOfferClicked -> purchaseTracker.trackMultiMonthOfferSelect(
                    CommerceProductType.Subscriptions,
                    action.productTrackingData,
                )
                is Action.TrackMarqueeView -> commerceSessionRelatedEventsTracker.trackMarqueeInteractions(
                    CommerceProductType.Subscriptions,
                    action.channelId.toString(),
                    action.pageTrackingName,
                    action.pageIndex,
                )
            }
        },
        processor = { state, event ->
            when (event) {
                is Event.ProductLoaded ->
                    enterLoadedState(state, event) +
                        updateModelAndMaybeTrackProductLoad(state, event) +
                        maybeLoadBenefitsAssets(state, event) +
                        maybeLoadSubscribedBadgeAssets(state, event)
                is Event.Error -> enterErrorState(state, event) + Action.TrackProductLoadError(event)
                is Event.ViewStyleChanged -> copyViewStyleAndUpdatePresenterModel(state, event)
                is Event.IsCurrentPageInPagerUpdated -> state.copyState(event.isCurrentPageInPager).noAction()
                is Event.ProfileImageBitmapLoaded -> when (state) {
                    is State.Loaded -> {
                        // A bitmap that arrives while the state is not Loaded is dropped. The same
                        // holds for the three bitmap events below.
                        state.copy(
                            subscriptionProductPageUiModel = state.subscriptionProductPageUiModel.copy(
                                subBenefitsSectionUiModel = state.subscriptionProductPageUiModel.subBenefitsSectionUiModel.updateProfileImageBitmapResult(
                                    event.bitmapResult,
                                ),
                            ),
                        )
                    }
                    else -> state
                }.noAction()
                is Event.SubBadgeBitmapsLoaded -> when (state) {
                    is State.Loaded -> {
                        // Sub badge bitmaps go into the benefits section, next to the profile
                        // image and the emotes.
                        state.copy(
                            subscriptionProductPageUiModel = state.subscriptionProductPageUiModel.copy(
                                subBenefitsSectionUiModel = state.subscriptionProductPageUiModel.subBenefitsSectionUiModel.updateBadgeBitmapResult(
                                    event.bitmapResult,
                                ),
                            ),
                        )
                    }
                    else -> state
                }.noAction()
                is Event.SubscribedBadgeAssetsLoaded -> when (state) {
                    is State.Loaded -> {
                        // Unlike the other bitmap events, this one goes through the helper,
                        // because the subscribed badge assets live in the subscribed overview
                        // section rather than in the benefits section.
                        state.copy(
                            subscriptionProductPageUiModel =
                            subscriptionProductPageUiModelHelper.updateSubscribedBadgeAssets(
                                state.subscriptionProductPageUiModel,
                                event.bitmapResult,
                            ),
                        )
                    }
                    else -> state
                }.noAction()
                is Event.EmoteBitmapsLoaded -> when (state) {
                    is State.Loaded -> {
                        state.copy(
                            subscriptionProductPageUiModel = state.subscriptionProductPageUiModel.copy(
                                subBenefitsSectionUiModel = state.subscriptionProductPageUiModel.subBenefitsSectionUiModel.updateEmoteBitmapResult(
                                    event.bitmapResult,
                                ),
                            ),
                        )
                    }
                    else -> state
                }.noAction()
                // Only state.emotes is rewritten here; the page UI model is not rebuilt until a
                // later event passes these emotes back to the helper.
                Event.AnimatedEmotesSettingsChanged -> when (state) {
                    is State.Loaded -> {
                        state.copy(
                            emotes = animatedEmotesUrlUtil.updateEmoteUrlsWithAnimationSettings(
                                state.emotes,
                            ),
                        )
                    }
                    else -> state
                }.noAction()
                // A user cancel and every in-page purchase failure end the same way. The page is
                // rebuilt from its current creator color, benefits, badge assets, emotes, product
                // and status, with no selected offer, and offerSkuBeingPurchased is cleared. The
                // Prime selection is kept.
                Event.UserCancelledPurchase, is Event.PurchaseFailedFromInPageError -> {
                    if (state is State.Loaded) {
                        // ensure the purchase progress has stopped
                        val existingProgress =
                            (state.subscriptionProductPageUiModel as? SubscriptionProductPageUiModel.SubscribedPageUiModel)?.subscribedOverviewSection?.subscribedSubBadgeAssets
                        state.copy(
                            subscriptionProductPageUiModel = subscriptionProductPageUiModelHelper.createSubProductPageUiModel(
                                creatorColor = state.subscriptionProductPageUiModel.subBenefitsSectionUiModel.creatorColor,
                                subBenefitsList = state.subscriptionProductPageUiModel.subBenefitsSectionUiModel.subBenefitsList,
                                badgeAssets = existingProgress,
                                emotes = state.emotes,
                                subscriptionProductViewModel = state.product,
                                subscriptionStatus = state.productSubscriptionStatus,
                                isUserPrimeEligible = state.isPrimeSelected,
                                selectedSubId = null, // clear any selected offer state
                                viewStyle = state.viewStyle,
                            ),
                            offerSkuBeingPurchased = null,
                        ).noAction()
                    } else {
                        // Outside Loaded there is no purchase UI to reset, so the state stays as
                        // it is.
                        state.noAction()
                    }
                }
                // The release work happens inside releaseAssets, which returns the state with its
                // bitmap references cleared.
                Event.OnViewDetached -> releaseAssets(state)
                // Dismiss works in any state, including Loading and Error.
                Event.View.DismissClicked -> state + Action.DismissPage
                // Drops back to Loading while keeping the view style and the pager flag, then
                // forces a network fetch.
                Event.View.RetryClicked -> State.Loading(state.viewStyle, state.isCurrentPageInPager) + Action.Refetch
                is Event.View.PrimeToggled -> when (state) {
                    is State.Loaded -> state.handlePrimeToggledEvent(
                        state.productSubscriptionStatus,
                        isPrimeSelected = event.primeSelected,
                    )
                    else -> state.noAction()
                }
                is Event.View.OfferClicked -> when (state) {
                    is State.Loaded -> {
                        // Offer values may be null, and the match is made on the offer's sku. For
                        // example, if a click arrives for an sku that is no longer among the
                        // product's offers, nothing changes and no purchase starts.
                        val offerModel = state.product.offerModels.values.firstOrNull {
                            it?.offer?.sku == event.sku
                        }
                        if (offerModel == null) {
                            state.noAction()
                        } else {
                            // Update the state with the offer being purchased:
                            val existingBitmapProgressModel =
                                (state.subscriptionProductPageUiModel as? SubscriptionProductPageUiModel.SubscribedPageUiModel)?.subscribedOverviewSection?.subscribedSubBadgeAssets
                            // Rebuilds the page with selectedSubId set to the clicked sku, so the
                            // view can show which offer is being purchased while the purchase flow
                            // runs.
                            val updatedSubProductPageUiModel =
                                subscriptionProductPageUiModelHelper.createSubProductPageUiModel(
                                    creatorColor = state.subscriptionProductPageUiModel.subBenefitsSectionUiModel.creatorColor,
                                    subBenefitsList = state.subscriptionProductPageUiModel.subBenefitsSectionUiModel.subBenefitsList,
                                    badgeAssets = existingBitmapProgressModel,
                                    emotes = state.emotes,
                                    subscriptionProductViewModel = state.product,
                                    subscriptionStatus = state.productSubscriptionStatus,
                                    isUserPrimeEligible = state.isPrimeSelected,
                                    selectedSubId = event.sku,
                                    viewStyle = state.viewStyle,
                                )

                            // Two actions follow the state change in order: the offer-click
                            // tracking, then the Subscribe page action. Subscribe carries the
                            // Prime selection, the product and the matched offer, so
                            // handleSubscriptionPageAction can choose between Prime and Google
                            // Play.
                            state.copy(
                                subscriptionProductPageUiModel = updatedSubProductPageUiModel,
                                offerSkuBeingPurchased = event.sku,
                            ) + Action.TrackOfferClicked(offerModel.toCommerceProductTrackingData()) +
                                Action.HandleSubscriptionPageAction(
                                    SubscriptionPageAction.Subscribe(
                                        state.isPrimeSelected,
                                        state.product,
                                        offerModel,
                                        null,
                                    ),
                                )
                        }
                    }
                    is State.Error -> state.noAction()
                    is State.Loading -> state.noAction()
                }
                // Terms of sale needs no product, so it is handled in every state.
                Event.View.TermsOfSaleClicked -> state + Action.HandleSubscriptionPageAction(
                    SubscriptionPageAction.TermsOfSaleClicked,
                )
                // Connecting Amazon needs the loaded product, so Loading and Error ignore the
                // click.
                Event.View.PrimeSignUpClicked -> when (state) {
                    is State.Loaded -> state + Action.HandleSubscriptionPageAction(
                        SubscriptionPageAction.ConnectAmazonClicked(state.product),
                    )
                    is State.Loading -> state.noAction()
                    is State.Error -> state.noAction()
                }
                is Event.View.MarqueePageViewed -> when (state) {
                    is State.Loaded -> state + Action.TrackMarqueeView(
                        state.product.model.channelId,
                        event.marqueePageTrackingData.pageIndex,
                        event.marqueePageTrackingData.pageTrackingName,
                    )
                    is State.Loading -> state.noAction()
                    is State.Error -> state.noAction()
                }
            }
        },
    )

    // The pager listens here for dismissals, successful payments, Amazon connection clicks and
    // entry into the Google Play flow.
    override fun pageEventObserver(): Flowable<SubscriptionPageEvent> {
        return pageEventDispatcher.eventObserver()
    }

    // Every load resets isPrimeSelected to false and offerSkuBeingPurchased to null, so a refetch
    // that finishes during a purchase also clears the selected offer. Subscribed badge assets from
    // an earlier Loaded state carry over. The benefits list carries over only for the same
    // channel. For example, reloading channel 42 over channel 42 keeps the existing benefits, but
    // a product for channel 7 passes null and lets the helper build them again.
    private fun enterLoadedState(
        state: State,
        action: Event.ProductLoaded,
    ): State {
        val productSubscriptionStatus =
            userProductSubscriptionStatusHelper.getProductSubscriptionStatus(
                product = action.product.model,
                amazonConnectionStatus = action.amazonConnectionStatus,
            )

        val badgeBitmapProgressModel =
            ((state as? State.Loaded)?.subscriptionProductPageUiModel as? SubscriptionProductPageUiModel.SubscribedPageUiModel)?.subscribedOverviewSection?.subscribedSubBadgeAssets

        // Read once per load and stored in the state; it is not re-read until the next
        // ProductLoaded.
        val googlePlayPurchasesEnabled = mainPurchaser.isAvailable()

        // Keep the existing benefits only when the new product is for the same channel.
        val benefits = if (state is State.Loaded && action.product.model.channelId == state.product.model.channelId) {
            state.subscriptionProductPageUiModel.subBenefitsSectionUiModel.subBenefitsList
        } else {
            null
        }

        return State.Loaded(
            viewStyle = state.viewStyle,
            isCurrentPageInPager = state.isCurrentPageInPager,
            subscriptionProductPageUiModel = subscriptionProductPageUiModelHelper.createSubProductPageUiModel(
                creatorColor = action.creatorColor,
                subBenefitsList = benefits,
                badgeAssets = badgeBitmapProgressModel,
                emotes = action.emotes,
                subscriptionProductViewModel = action.product,
                subscriptionStatus = productSubscriptionStatus,
                isUserPrimeEligible = false,
                selectedSubId = null,
                viewStyle = state.viewStyle,
            ),
            productSubscriptionStatus = productSubscriptionStatus,
            product = action.product,
            emotes = action.emotes,
            amazonConnectionStatus = action.amazonConnectionStatus,
            googlePlayPurchasesEnabled = googlePlayPurchasesEnabled,
            isPrimeSelected = false,
            offerSkuBeingPurchased = null,
        )
    }

    // All three states map to Error the same way. Only GENERIC gets a retry button, so
    // SUBSCRIPTION_NOT_AVAILABLE shows no retry. The reason is the event's own, which defaults to
    // the error type's string.
    private fun enterErrorState(
        state: State,
        action: Event.Error,
    ): State = when (state) {
        is State.Error, is State.Loading, is State.Loaded -> {
            State.Error(
                state.viewStyle,
                state.isCurrentPageInPager,
                action.errorType,
                action.channelId,
                action.channelDisplayName,
                when (action.errorType) {
                    SubscriptionErrorType.GENERIC -> true
                    SubscriptionErrorType.SUBSCRIPTION_NOT_AVAILABLE -> false
                },
                action.reason,
            )
        }
    }

    // Only a Loaded state has a page UI model to rebuild, and it uses its current emotes to do so.
    // Loading and Error only record the new style so that a later load can use it.
    private fun copyViewStyleAndUpdatePresenterModel(
        state: State,
        action: Event.ViewStyleChanged,
    ): StateAndAction<State, Action> = when (state) {
        is State.Loading -> state.copy(viewStyle = action.viewStyle).noAction()
        is State.Loaded -> {
            val updatedPageUiModel =
                subscriptionProductPageUiModelHelper.updateViewStyle(
                    state.subscriptionProductPageUiModel,
                    state.emotes,
                    action.viewStyle,
                )
            state.copy(
                viewStyle = action.viewStyle,
                subscriptionProductPageUiModel = updatedPageUiModel,
            ).noAction()
        }

        is State.Error -> state.copy(viewStyle = action.viewStyle).noAction()
    }

    // The first load out of Loading or Error always requests the profile image, badges and emotes.
    // A reload while Loaded skips loading only when badge bitmaps already exist, are not empty,
    // and the badge list is equal to the new one. The profile image URL and the emotes are not
    // compared. For example, a reload that changes only the emotes but keeps the same badges with
    // bitmaps present loads nothing.
    private fun maybeLoadBenefitsAssets(
        state: State,
        action: Event.ProductLoaded,
    ): Action? = when (state) {
        is State.Loading, is State.Error -> Action.LoadBenefitsAssets(
            action.profileImageUrl,
            action.product.model.subscriberBadges,
            action.emotes,
        )
        is State.Loaded -> {
            val existingBadgeBitmapResults =
                subscriptionProductPageUiModelHelper.getBadgeBitmaps(state.subscriptionProductPageUiModel)
            if (existingBadgeBitmapResults != null && existingBadgeBitmapResults.isNotEmpty() && state.product.model.subscriberBadges == action.product.model.subscriberBadges) {
                // Load is not needed since we are already fully loaded.
                null
            } else {
                // Re-load if we don't have the assets or they differ from the existing assets.
                Action.LoadBenefitsAssets(
                    action.profileImageUrl,
                    action.product.model.subscriberBadges,
                    action.emotes,
                )
            }
        }
    }

    private fun maybeLoadSubscribedBadgeAssets(
        state: State,
        action: Event.ProductLoaded,
    ): Action? {
        // Users who are not subscribed get no subscribed-badge load in any state.
        if (!action.product.model.isSubscribed) {
            return null
        }
        val currentBadge = action.product.model.subscriberBadgeProgress?.currentBadge
        val nextBadge = action.product.model.subscriberBadgeProgress?.nextBadge
        // Always yields either no badges or exactly two, as getTwoSubscriberBadges shows.
        val subBadges = getTwoSubscriberBadges(
            currentBadge = currentBadge,
            nextBadge = nextBadge,
        )

        return when (state) {
            is State.Loading, is State.Error -> {
                // The first load always requests the badges, even when the list is empty.
                Action.LoadSubscribedBadgeAssets(subBadges)
            }
            is State.Loaded -> {
                // Do the assets currently rendered on screen match the new results?
                val shouldRefreshCurrent =
                    state.product.model.subscriberBadgeProgress?.currentBadge != action.product.model.subscriberBadgeProgress?.currentBadge
                val shouldRefreshNext =
                    state.product.model.subscriberBadgeProgress?.nextBadge != action.product.model.subscriberBadgeProgress?.nextBadge
                val existingBitmaps =
                    (state.subscriptionProductPageUiModel as? SubscriptionProductPageUiModel.SubscribedPageUiModel)?.subscribedOverviewSection?.subscribedSubBadgeAssets
                // True when the existing assets are present but hold an empty bitmap list, which
                // forces a reload. Missing assets (null) give false here.
                val hadExistingResult = existingBitmaps?.bitmaps?.isEmpty() == true
                // Re-load if we don't have the assets or they differ from the existing assets.
                if (shouldRefreshCurrent || shouldRefreshNext || hadExistingResult || subBadges.isEmpty()) {
                    // The reload also runs when subBadges is empty, in which case loadSubBadges is
                    // called with an empty list.
                    Action.LoadSubscribedBadgeAssets(subBadges)
                } else {
                    // Load is not needed since we are already fully loaded.
                    null
                }
            }
        }
    }

    // For example, (null, B) gives an empty list, (A, null) gives [A, A], and (A, B) gives [A, B].
    // The next badge is ignored whenever the current badge is null.
    private fun getTwoSubscriberBadges(
        currentBadge: BadgeModel?,
        nextBadge: BadgeModel?,
    ): List<BadgeModel> {
        return if (currentBadge == null) {
            // No badges? Just return an empty list:
            emptyList()
        } else if (nextBadge == null) {
            // Without a next badge, the current badge is used twice.
            listOf(currentBadge, currentBadge)
        } else {
            listOf(currentBadge, nextBadge)
        }
    }

    // Load and view tracking fire only on the move out of Loading or Error. Refetches while
    // Loaded, such as those caused by status changes, do not track again.
    private fun updateModelAndMaybeTrackProductLoad(
        state: State,
        action: Event.ProductLoaded,
    ): List<Action> = when (state) {
        is State.Loading, is State.Error -> listOf(
            Action.TrackProductLoad(action.product),
            Action.TrackSubscriptionProductView(action.product),
        )

        is State.Loaded -> emptyList()
    }

    // A toggle has an effect only when the status is NotSubscribed.PrimeConnectedAndAvailable. In
    // that case the page is rebuilt with the new Prime flag, keeps offerSkuBeingPurchased as its
    // selected offer, and the toggle is tracked. Every other status leaves the state unchanged and
    // tracks nothing.
    private fun State.Loaded.handlePrimeToggledEvent(
        productSubscriptionStatus: ProductSubscriptionStatus,
        isPrimeSelected: Boolean,
    ): StateAndAction<State, Action> = when (productSubscriptionStatus) {
        is ProductSubscriptionStatus.NotSubscribed.PrimeConnectedAndAvailable ->
            copy(
                subscriptionProductPageUiModel = subscriptionProductPageUiModelHelper.createSubProductPageUiModel(
                    creatorColor = subscriptionProductPageUiModel.subBenefitsSectionUiModel.creatorColor,
                    subBenefitsList = subscriptionProductPageUiModel.subBenefitsSectionUiModel.subBenefitsList,
                    badgeAssets = (subscriptionProductPageUiModel as? SubscriptionProductPageUiModel.SubscribedPageUiModel)?.subscribedOverviewSection?.subscribedSubBadgeAssets,
                    emotes = emotes,
                    subscriptionProductViewModel = product,
                    subscriptionStatus = productSubscriptionStatus,
                    isUserPrimeEligible = isPrimeSelected,
                    selectedSubId = offerSkuBeingPurchased,
                    viewStyle = viewStyle,
                ),
                isPrimeSelected = isPrimeSelected,
            ) + Action.TrackPrimeToggle(
                primeSelected = isPrimeSelected,
            )

        else -> noAction()
    }

    // Carries fetch requests from Action.Refetch and from status changes into the switchMap set up
    // in bind.
    private val fetchRequestDispatcher = EventDispatcher<FetchRequest>()
    // Reassigning these properties is how bind stores its subscriptions; the property delegate
    // ties them to DESTROY.
    private var fetchDisposable: Disposable? by AutoDisposeProperty(DisposeOn.DESTROY)
    private var pubsubDisposable: Disposable? by AutoDisposeProperty(DisposeOn.DESTROY)
    // Holds the requirement check started by subscribe, and is reassigned on every Google Play
    // subscribe attempt.
    private var purchaseCheckerDisposable: Disposable? by AutoDisposeProperty()

    // The init block runs after every property declared above it, including stateMachine,
    // fetchRequestDispatcher and the disposable properties. Moving it higher would register a
    // state machine that does not exist yet.
    init {
        registerStateMachine(stateMachine)
        // The view renders only when the view or the state changes. Because all state types are
        // data classes, a copy with equal fields causes no render.
        directSubscribe(viewAndStateObserver().distinctUntilChanged()) { (view, state) ->
            view.render(state)
        }
        // Availability is reported from the states: Loaded is an AvailableState, Error is an
        // UnavailableState carrying its reason, and all of them report the SubModal component.
        registerAvailabilityTracker(availabilityTracker)
        mainPurchaser.addSubscriptionUpdateListener(mainPurchaserUpdateListener)
        // Google Play purchase updates are observed from construction until destroy, whether or
        // not a view is attached.
        observeGooglePlayPurchaseUpdates()
    }

    // Every state carries viewStyle and isCurrentPageInPager, so transitions between states keep
    // both values.
    sealed class State : PresenterState, ViewDelegateState, AvailabilityTrackable {
        override val component: AvailabilityComponent get() = AvailabilityComponent.SubModal

        abstract val viewStyle: SubscriptionPagerPresenter.ViewStyle
        abstract val isCurrentPageInPager: Boolean

        data class Loading(
            override val viewStyle: SubscriptionPagerPresenter.ViewStyle,
            override val isCurrentPageInPager: Boolean,
        ) : State()

        /**
         * The private fields are never read here but still take part in data-class equality, so a
         * change in Amazon status or Google Play availability alone triggers a new render.
         * offerSkuBeingPurchased is non-null from an offer click until a cancel, an in-page
         * failure or a reload.
         */
        data class Loaded(
            override val viewStyle: SubscriptionPagerPresenter.ViewStyle,
            override val isCurrentPageInPager: Boolean,
            val subscriptionProductPageUiModel: SubscriptionProductPageUiModel,
            val productSubscriptionStatus: ProductSubscriptionStatus,
            val product: SubscriptionProductViewModel,
            val emotes: List<ChannelEmoteUiModel>,
            private val amazonConnectionStatus: AmazonConnectionStatus,
            private val googlePlayPurchasesEnabled: Boolean,
            val isPrimeSelected: Boolean,
            val offerSkuBeingPurchased: String?,
        ) : State(), AvailableState

        /**
         * hasRetryButton is fixed when the state is entered, from the error type; reason fulfils
         * UnavailableState for availability tracking.
         */
        data class Error(
            override val viewStyle: SubscriptionPagerPresenter.ViewStyle,
            override val isCurrentPageInPager: Boolean,
            private val errorType: SubscriptionErrorType,
            val channelId: Int,
            private val channelDisplayName: String,
            val hasRetryButton: Boolean,
            override val reason: String?,
        ) : State(), UnavailableState

        /**
         * Copies only the pager flag, whatever the state's subtype.
         */
        fun copyState(isCurrentPageInPager: Boolean): State {
            return when (this) {
                is Error -> copy(isCurrentPageInPager = isCurrentPageInPager)
                is Loaded -> copy(isCurrentPageInPager = isCurrentPageInPager)
                is Loading -> copy(isCurrentPageInPager = isCurrentPageInPager)
            }
        }
    }

    sealed class Event : StateUpdateEvent {
        data class ViewStyleChanged(val viewStyle: SubscriptionPagerPresenter.ViewStyle) : Event()
        data class ProductLoaded(
            val product: SubscriptionProductViewModel,
            val creatorColor: Color,
            val emotes: List<ChannelEmoteUiModel>,
            val amazonConnectionStatus: AmazonConnectionStatus,
            val profileImageUrl: String?,
        ) : Event()

        /**
         * Results of the bitmap loads started by the load actions; each one updates a Loaded state
         * only.
         */
        data class ProfileImageBitmapLoaded(val bitmapResult: BitmapResult) : Event()
        data class SubBadgeBitmapsLoaded(val bitmapResult: BitmapResult) : Event()
        data class SubscribedBadgeAssetsLoaded(val bitmapResult: BitmapResult) : Event()
        data class EmoteBitmapsLoaded(val bitmapResult: BitmapResult) : Event()
        data class IsCurrentPageInPagerUpdated(val isCurrentPageInPager: Boolean) : Event()

        /**
         * Pushed when Google Play reports that the purchase was canceled.
         */
        object UserCancelledPurchase : Event()

        data class PurchaseFailedFromInPageError(private val errorType: MeowInPagePurchaseErrorType) :
            Event()

        /**
         * These are the only events that come from the view delegate, and they pass through the
         * per-type debounce set up in attach.
         */
        sealed class View : Event(), ViewDelegateEvent {
            object RetryClicked : View()
            object DismissClicked : View()
            data class PrimeToggled(val primeSelected: Boolean) : View()
            data class OfferClicked(val sku: String) : View()
            object PrimeSignUpClicked : View()
            object TermsOfSaleClicked : View()
            data class MarqueePageViewed(val marqueePageTrackingData: MarqueePageTrackingData) :
                View()
        }

        /**
         * The default reason is the error type's string; stream failures in bind pass the
         * throwable's localized message instead.
         */
        data class Error(
            val errorType: SubscriptionErrorType,
            val channelId: Int,
            val channelDisplayName: String,
            val reason: String? = errorType.toString(),
        ) : Event()

        /**
         * Carries no data; the handler rebuilds emote URLs from the current state.
         */
        object AnimatedEmotesSettingsChanged : Event()

        /**
         * Triggers asset release in releaseAssets.
         */
        object OnViewDetached : Event()
    }

    // Each action is carried out by the state machine's actionHandler, once the processor has
    // produced the new state.
    sealed class Action : PresenterAction {
        object DismissPage : Action()
        object Refetch : Action()
        /**
         * The badge and emote lists are trimmed to three and ten entries when this action is
         * handled, not when it is created.
         */
        data class LoadBenefitsAssets(
            val profileImageUrl: String?,
            val badgeModels: List<BadgeModel>,
            val emotes: List<ChannelEmoteUiModel>,
        ) : Action()

        data class HandleSubscriptionPageAction(val pageAction: SubscriptionPageAction) : Action()
        data class LoadSubscribedBadgeAssets(val badgeModels: List<BadgeModel>) : Action()
        data class TrackProductLoad(val product: SubscriptionProductViewModel) : Action()
        data class TrackSubscriptionProductView(val product: SubscriptionProductViewModel) : Action()
        /**
         * Carries the whole error event, so tracking can read its channelId and reason.
         */
        data class TrackProductLoadError(val error: Event.Error) : Action()
        data class TrackPrimeToggle(val primeSelected: Boolean) : Action()
        data class TrackOfferClicked(val productTrackingData: CommerceProductTrackingData) :
            Action()

        data class TrackMarqueeView(val channelId: Int, val pageIndex: Int, val pageTrackingName: String) :
            Action()
    }

    private fun observeSubscriptionStatusUpdates(channelId: Int) {
        // Status changes on other channels are filtered out. A change on this channel asks for a
        // CacheFirst fetch, not a forced one, and like the product fetch it is tied to
        // onActiveAndAttachedObservable.
        pubsubDisposable = onActiveAndAttachedObservable()
            .switchMapFlowable(userSubscriptionsManager.observeSubscriptionStatusChanges())
            .filter { it.channelId == channelId }
            .subscribe { fetchRequestDispatcher.pushEvent(FetchRequest.CacheFirst) }
    }

    // Each input that is not empty starts its own load, and each result comes back to the state
    // machine as a separate event. Emotes are nullable because getFirstTenEmotes returns null for
    // an empty list, which skips the emote load.
    private fun observeBenefitsAssetsLoad(
        profileImageUrl: String?,
        badgeModels: List<BadgeModel>,
        emotes: List<ChannelEmoteUiModel>?,
    ) {
        if (!profileImageUrl.isNullOrEmpty()) {
            directSubscribe(
                bitmapFetcher.loadProfileImageForMarquee(profileImageUrl),
            ) { bitmapResult ->
                stateMachine.pushEvent(Event.ProfileImageBitmapLoaded(bitmapResult))
            }
        }

        if (badgeModels.isNotEmpty()) {
            directSubscribe(bitmapFetcher.loadSubBadges(badgeModels)) { bitmapResult ->
                stateMachine.pushEvent(Event.SubBadgeBitmapsLoaded(bitmapResult))
            }
        }

        if (!emotes.isNullOrEmpty()) {
            directSubscribe(
                bitmapFetcher.loadEmotesForMarquee(emotes),
            ) { bitmapResult ->
                stateMachine.pushEvent(Event.EmoteBitmapsLoaded(bitmapResult))
            }
        }
    }

    // Unlike the benefits load, this one does not check for an empty badge list before calling the
    // fetcher.
    private fun observeSubscribedBadgeAssetsLoad(badgeModels: List<BadgeModel>) {
        directSubscribe(
            bitmapFetcher.loadSubBadges(badgeModels),
        ) { bitmapResult ->
            stateMachine.pushEvent(Event.SubscribedBadgeAssetsLoaded(bitmapResult))
        }
    }

    // A cancel resets the in-page purchase state. An error both resets it and shows the
    // unexpected-error dialog. Pending and Updated are ignored here, and errors from the update
    // stream itself are swallowed by the empty error handler.
    private fun observeGooglePlayPurchaseUpdates() {
        directSubscribe(
            mainPurchaser.observeGooglePlayPurchaseUpdates(),
            DisposeOn.DESTROY,
            {
                when (it) {
                    RxBillingClient.PurchasesUpdate.Canceled -> {
                        stateMachine.pushEvent(Event.UserCancelledPurchase)
                    }
                    is RxBillingClient.PurchasesUpdate.Error -> {
                        stateMachine.pushEvent(
                            Event.PurchaseFailedFromInPageError(
                                MeowInPagePurchaseErrorType.ERROR_IN_GOOGLE_PLAY,
                            ),
                        )
                        dialogFactory.createUnexpectedErrorDialog(activity).show()
                    }
                    RxBillingClient.PurchasesUpdate.Pending,
                    is RxBillingClient.PurchasesUpdate.Updated,
                    -> Unit
                }
            },
            {},
        )
    }

    // Subscribe goes to Prime or Google Play according to the action's isPrime flag.
    // Connect-Amazon and terms-of-sale actions have their own handlers, while CancelSubscription
    // and any other page action do nothing.
    private fun handleSubscriptionPageAction(action: SubscriptionPageAction) {
        when (action) {
            is SubscriptionPageAction.Subscribe -> {
                if (action.isPrime) {
                    subscribeWithPrime(action.product, action.buttonStringRes)
                } else {
                    subscribe(action.product, action.selectedOffer, action.buttonStringRes)
                }
            }
            is SubscriptionPageAction.CancelSubscription -> {
                // no-op
            }
            is SubscriptionPageAction.ConnectAmazonClicked -> {
                connectAmazon(action.product)
            }
            SubscriptionPageAction.TermsOfSaleClicked -> {
                directToWebViewForTos()
            }
            else -> Unit
        }
    }

    // The pager is told first, and the two tracking calls follow; screen is read at this moment.
    private fun connectAmazon(product: SubscriptionProductViewModel) {
        pageEventDispatcher.pushEvent(SubscriptionPageEvent.ConnectAmazonClicked(product))
        subscriptionTracker.trackTapActivatePrime(screen)
        purchaseTracker.trackPrimeLinkingEvent(CommercePurchaseEventType.Session.PrimeLinkClick)
    }

    // Opens the terms-of-sale URL from a string resource in a web view, titled by a core string,
    // then tracks the click.
    private fun directToWebViewForTos() {
        webViewRouter.showWebViewActivity(
            activity,
            R.string.subscription_terms_of_sale_url,
            tv.twitch.android.core.strings.R.string.subscription_terms_of_sale,
        )
        purchaseTracker.trackTermsOfSaleClickedEvent(CommerceProductType.Subscriptions)
    }

    // Tracking waits until the subscription status request completes. It sends the same error
    // event with the error's reason whether that request succeeds or fails, and the returned
    // status itself is not used.
    private fun trackSubscriptionLoadError(error: Event.Error) {
        asyncSubscribe(
            userSubscriptionsManager.getSubscriptionStatus(error.channelId),
            DisposeOn.DESTROY,
            { purchaseTracker.trackProductLoadErrorEvent(CommerceProductType.Subscriptions, error.reason) },
            { purchaseTracker.trackProductLoadErrorEvent(CommerceProductType.Subscriptions, error.reason) },
        )
    }

    private fun subscribe(
        product: SubscriptionProductViewModel,
        offerModel: GoogleOfferModel<Offer.Subscription>?,
        buttonStringRes: StringResource?,
    ) {
        // A logged-out user gets the login prompt, with the stream name and the Stream destination
        // ordinal in the bundle. No tracking and no purchase happen in that case.
        if (!twitchAccountManager.isLoggedIn) {
            loginRouter.showLoginPromptDialog(
                activity,
                LoginSource.SubscribeButton,
                Bundle().apply {
                    putString("streamName", product.model.channelDisplayName)
                    putInt("destinationOrdinal", Destinations.Stream.ordinal)
                },
            )
            return
        }
        // Tracking starts before the requirements check, so it is recorded even when the check
        // never reaches the purchase.
        startProductTracking(product, offerModel, buttonStringRes)
        // The purchase itself starts only from the callback passed to the requirements checker.
        purchaseCheckerDisposable = googlePurchaseRequirementsChecker.checkRequirements(
            CommerceProductType.Subscriptions,
        ) {
            purchase(product, offerModel)
        }
    }

    // Success tells the pager that the Google Play flow is starting. Both an Error response and a
    // thrown error show the dialog and reset the selected offer. The subscription is added to the
    // presenter's disposables.
    private fun purchase(
        product: SubscriptionProductViewModel,
        model: GoogleOfferModel<Offer.Subscription>?,
    ) {
        val disposable = mainPurchaser
            .purchase(activity, product, model)
            .async()
            .subscribe(
                {
                    when (it) {
                        SubscriptionPurchaseResponse.Success -> pageEventDispatcher.pushEvent(
                            SubscriptionPageEvent.EnteringGooglePlayPurchaseFlow,
                        )
                        is SubscriptionPurchaseResponse.Error -> {
                            showUnexpectedErrorDialog()
                            stateMachine.pushEvent(
                                Event.PurchaseFailedFromInPageError(
                                    MeowInPagePurchaseErrorType.ERROR_OPENING_GOOGLE_PLAY,
                                ),
                            )
                        }
                    }
                },
                {
                    CrashReporterUtil.logNonFatalException(
                        it,
                        R.string.failed_to_purchase_subscription,
                    )
                    showUnexpectedErrorDialog()
                    stateMachine.pushEvent(
                        Event.PurchaseFailedFromInPageError(
                            MeowInPagePurchaseErrorType.ERROR_OPENING_GOOGLE_PLAY,
                        ),
                    )
                },
            )
        addDisposable(disposable)
    }

    // Unlike the Google Play path, the login prompt here carries no bundle, and no requirements
    // check runs before the Prime purchase.
    private fun subscribeWithPrime(model: SubscriptionProductViewModel, buttonStringRes: StringResource?) {
        if (!twitchAccountManager.isLoggedIn) {
            loginRouter.showLoginPromptDialog(activity, LoginSource.SubscribeButton)
            return
        }
        subscriptionTracker.trackTapPrimeSubscribe(screen, model.model.channelId)
        purchaseTracker.startPrimePurchaseTracking(buttonStringRes)
        val disposable = primePurchaser
            .purchase(model)
            .async()
            .subscribe(
                {
                    // The tracking calls below read screen and multiStreamId at the time the
                    // response arrives.
                    if (it is SubscriptionPurchaseResponse.Success) {
                        pageEventDispatcher.pushEvent(
                            SubscriptionPageEvent.ProcessAndroidPaymentSucceeded(
                                model.model.channelDisplayName,
                                CommerceProductType.Subscriptions,
                                null,
                            ),
                        )
                        subscriptionTracker.trackPrimeSubscribeSuccess(
                            screen,
                            model.model.channelId,
                            multiStreamId,
                        )
                        purchaseTracker.trackPrimePurchaseEvent(
                            CommercePurchaseEventType.Purchase.PrimePurchaseSuccess,
                        )
                        // Clearing the Amazon connection cache makes the next status fetch read a
                        // fresh connection status instead of the one cached before the Prime
                        // purchase.
                        amazonAccountConnectionFetcher.clearCache()
                    } else if (it is SubscriptionPurchaseResponse.Error) {
                        stateMachine.pushEvent(
                            Event.PurchaseFailedFromInPageError(MeowInPagePurchaseErrorType.ERROR_SUBSCRIBING_WITH_PRIME),
                        )
                        showUnexpectedErrorDialog()
                        // Only UnexpectedError carries a description, so every other Error subtype
                        // is tracked with a null reason.
                        val reason = (it as? SubscriptionPurchaseResponse.Error.UnexpectedError)?.description
                        purchaseTracker.trackPrimePurchaseEvent(
                            CommercePurchaseEventType.Purchase.PrimePurchaseFailure(
                                reason,
                            ),
                        )
                    }
                },
                {
                    // A thrown error dismisses the page through the pager before the in-page state
                    // is reset and the failure is tracked.
                    pageEventDispatcher.pushEvent(SubscriptionPageEvent.DismissClicked)
                    stateMachine.pushEvent(
                        Event.PurchaseFailedFromInPageError(
                            MeowInPagePurchaseErrorType.ERROR_SUBSCRIBING_WITH_PRIME,
                        ),
                    )
                    purchaseTracker.trackPrimePurchaseEvent(
                        CommercePurchaseEventType.Purchase.PrimePurchaseFailure(
                            it.localizedMessage,
                        ),
                    )
                    showUnexpectedErrorDialog()
                },
            )
        addDisposable(disposable)
    }

    private fun showUnexpectedErrorDialog() {
        dialogFactory.createUnexpectedErrorDialog(activity).show()
    }

    // Produces one tracking entry per non-null offer, each built from the offer's sku price, the
    // product id and the offer's interval duration.
    private fun trackProductLoaded(product: SubscriptionProductViewModel) {
        purchaseTracker.trackProductLoadedEvents(
            CommerceProductType.Subscriptions,
            product.offerModels.values
                .filterNotNull()
                .map {
                    it.price.skuPrice.toCommerceProductTrackingData(
                        product.model.id,
                        null,
                        it.interval.duration,
                    )
                },
        )
    }

    // The offer may be null, and then the sku price and the display price are null too.
    // toCommerceProductTrackingData is called on that nullable price, with a null duration in that
    // case.
    private fun startProductTracking(
        product: SubscriptionProductViewModel,
        offer: GoogleOfferModel<Offer.Subscription>?,
        buttonStringRes: StringResource?,
    ) {
        val skuPrice = offer?.price?.skuPrice
        subscriptionTracker.trackTapPurchase(
            screen,
            product.model.channelId,
            skuPrice?.displayPrice,
            multiStreamId,
        )
        purchaseTracker.startProductTracking(
            skuPrice.toCommerceProductTrackingData(
                product.model.id,
                null,
                offer?.interval?.duration,
            ),
            CommerceProductType.Subscriptions,
            buttonStringRes,
        )
    }

    private fun getEmoteDescriptorBasedOnAssetType(assetType: EmoteModelAssetType): EmoteImageDescriptor {
        // The descriptor only decides whether an animation icon is drawn; the URL is chosen
        // separately in combineEmotesForTier.
        return if (animatedEmotesPresenterUtils.shouldDisplayAnimationIcon(assetType)) {
            EmoteImageDescriptor.ANIMATED
        } else {
            EmoteImageDescriptor.NONE
        }
    }

    // Release completables are subscribed for the intro profile image, the badge benefits and the
    // subscribed badge assets. Emote and AdFree benefits are left alone. The model then drops the
    // subscribed assets and replaces the profile and badge results with empty results that hold an
    // already-completed release. A second detach therefore subscribes only those completed
    // completables.
    private fun releaseAssets(state: State): StateAndAction<State, Action> = when (state) {
        is State.Loaded -> {
            val subscriptionProductPageUiModel = state.subscriptionProductPageUiModel
            for (benefit in subscriptionProductPageUiModel.subBenefitsSectionUiModel.subBenefitsList) {
                when (benefit) {
                    is SubscriptionBenefit.Intro -> benefit.profileImageBitmapResult?.releaseCompletable?.let { releaseCompletable ->
                        directSubscribe(releaseCompletable) {}
                    }
                    is SubscriptionBenefit.Badge -> benefit.badgeBitmapResult?.releaseCompletable?.let { releaseCompletable ->
                        directSubscribe(releaseCompletable) {}
                    }
                    is SubscriptionBenefit.AdFree, is SubscriptionBenefit.Emotes -> Unit
                }
            }
            // Special handling for the Sub badge overview section bitmaps:
            if (subscriptionProductPageUiModel is SubscriptionProductPageUiModel.SubscribedPageUiModel) {
                subscriptionProductPageUiModel.subscribedOverviewSection.subscribedSubBadgeAssets?.releaseCompletable?.let { releaseCompletable ->
                    directSubscribe(releaseCompletable) {}
                }
            }

            // Update the model
            val updatedPageUiModel = subscriptionProductPageUiModelHelper.updateSubscribedBadgeAssets(
                state.subscriptionProductPageUiModel,
                null,
            )
            val subBenefitsSectionUiModel = updatedPageUiModel.subBenefitsSectionUiModel
            val releasedSectionUiModel = subBenefitsSectionUiModel.updateProfileImageBitmapResult(
                BitmapResult(emptyList(), Completable.complete()),
            )
            state.copy(
                subscriptionProductPageUiModel = updatedPageUiModel.copy(
                    subBenefitsSectionUiModel = releasedSectionUiModel.updateBadgeBitmapResult(
                        BitmapResult(emptyList(), Completable.complete()),
                    ),
                ),
            ).noAction()
        }
        is State.Error, is State.Loading -> state.noAction()
    }

    // ForceNetwork comes only from Retry; CacheFirst is the initial request and the one used after
    // status changes.
    private enum class FetchRequest { ForceNetwork, CacheFirst }

    // Fills three slots by repeating badges. [A] gives [A, A, A], [A, B] gives [A, B, B], and [A,
    // B, C, D] gives [A, B, C]. An empty list stays empty, and the benefits load then skips
    // badges.
    private fun getFirstThreeBadges(badgeModels: List<BadgeModel>): List<BadgeModel> {
        return when (badgeModels.size) {
            1 -> listOf(badgeModels[0], badgeModels[0], badgeModels[0])
            2 -> listOf(badgeModels[0], badgeModels[1], badgeModels[1])
            else -> badgeModels.take(3)
        }
    }

    // Fills ten slots by cycling the list. [a, b, c] gives a, b, c, a, b, c, a, b, c, a. Twelve
    // emotes are cut to the first ten, and an empty list returns null so that no emote load
    // starts.
    internal fun getFirstTenEmotes(emotes: List<ChannelEmoteUiModel>): List<ChannelEmoteUiModel>? {
        return when (emotes.size) {
            0 -> null
            // Repeat the emotes until ten slots are filled.
            in 1..9 -> generateSequence { emotes }.flatten().take(10).toList()
            else -> emotes.take(10)
        }
    }
}
