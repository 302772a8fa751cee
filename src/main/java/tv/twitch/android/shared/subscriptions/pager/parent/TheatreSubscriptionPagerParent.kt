/*
 * Links the subscription pager to the theatre screen in both directions. Theatre data streams
 * become pager events, and pager requests become theatre requests. Four Flowables are built at
 * construction, and eventProvider merges them for each subscriber: load events after tier 2
 * initialization, show events from commerce requests, and visibility events for the chat overlay
 * and the theatre overlay. requestUpdater sends each request to the chat, overlay or coordinator
 * updater, chosen by the request type and its parent. The load and show paths both read the
 * channel provider.
 */
package tv.twitch.android.shared.subscriptions.pager.parent

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.models.subscriptions.SubscriptionChannelModel
import tv.twitch.android.provider.experiments.helpers.MeowSubsExperiment
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPagerViewDelegate
import tv.twitch.android.shared.theatre.data.pub.TheatreInitializationTierProvider
import tv.twitch.android.shared.theatre.data.pub.model.TheatreChatOverlayState
import tv.twitch.android.shared.theatre.data.pub.model.TheatreChatRequest
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCommerceRequest
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCoordinatorRequest
import tv.twitch.android.shared.theatre.data.pub.model.TheatreInitializationTier
import tv.twitch.android.shared.theatre.data.pub.model.TheatreOverlayRequest
import tv.twitch.android.shared.theatre.data.pub.model.TheatreOverlayViewModel
import tv.twitch.android.shared.theatre.data.pub.model.TheatreViewState

/**
 * Connects the subscription pager to the theatre.
 *
 * Events it provides:
 * 1. A Tier 2 initialization loading the current channel [SubscriptionPagerParentEvent.LoadRequested].
 * 2. Any commerce action requesting to show subscription options [SubscriptionPagerParentEvent.ShowRequested].
 * 3. Visibility changes of the chat overlay and the theatre overlay [SubscriptionPagerParentEvent.ParentVisibilityUpdated].
 *
 * Requests it handles:
 * 1. Entering picture-in-picture [SubscriptionPagerParentRequest.InitiatePlayerInPlayer].
 * 2. Hiding either the theatre overlay or chat overlay [SubscriptionPagerParentRequest.HideInParent].
 * 3. Showing the pager in either the theatre overlay or chat overlay [SubscriptionPagerParentRequest.ShowInParent].
 */
class TheatreSubscriptionPagerParent @Inject constructor(
    private val subscriptionChannelProvider: DataProvider<SubscriptionChannelModel>,
    private val theatreInitTierProvider: TheatreInitializationTierProvider,
    theatreCommerceRequestProvider: DataProvider<TheatreCommerceRequest>,
    chatOverlayStateProvider: DataProvider<TheatreChatOverlayState>,
    private val theatreCoordinatorRequestUpdater: DataUpdater<TheatreCoordinatorRequest>,
    private val theatreChatRequestUpdater: DataUpdater<TheatreChatRequest>,
    private val theatreOverlayRequestUpdater: DataUpdater<TheatreOverlayRequest>,
    private val theatreViewStateProvider: DataProvider<TheatreViewState>,
    private val meowSubsExperiment: MeowSubsExperiment,
) : SubscriptionPagerParent {
    /**
     * Nothing is emitted until the tier 2 signal arrives. After that, flatMapPublisher switches to
     * the channel stream, and every channel it emits becomes its own LoadRequested event.
     */
    private val loadRequestedObserver: Flowable<SubscriptionPagerParentEvent.LoadRequested> =
        theatreInitTierProvider.observerForTier(TheatreInitializationTier.TIER_2)
            .flatMapPublisher { subscriptionChannelProvider.dataObserver() }
            .map { channel -> SubscriptionPagerParentEvent.LoadRequested(channel) }
    /**
     * ofType lets only ShowSubscriptionOptionsRequested through. withLatestFrom drops any such
     * request that arrives before the channel provider has emitted, because there is no latest
     * channel to pair it with.
     */
    private val showRequestedObserver: Flowable<SubscriptionPagerParentEvent> =
        theatreCommerceRequestProvider.dataObserver()
            .ofType(TheatreCommerceRequest.ShowSubscriptionOptionsRequested::class.java)
            .withLatestFrom(
                subscriptionChannelProvider.dataObserver(),
                BiFunction { requestedEvent, cachedChannel -> Pair(requestedEvent, cachedChannel) },
            )
            .flatMap { (requestedEvent, cachedChannel) ->
                val showRequestedEvent = SubscriptionPagerParentEvent.ShowRequested(
                    pageType = requestedEvent.subscriptionPageType,
                    trackingMetadata = requestedEvent.subscribeButtonTrackingMetadata,
                    subscriptionScreen = requestedEvent.subscriptionScreen,
                    chatModeMetadata = requestedEvent.chatModeMetadata,
                )
                // The list starts with just the show event, so with the experiment off each
                // commerce request yields exactly one event.
                val requestEvents = mutableListOf<SubscriptionPagerParentEvent>(showRequestedEvent)
                // With the experiment on, one request yields two events: LoadRequested, then
                // ShowRequested. The channel carried on the request wins, and the cached channel
                // is used only when the request's channelModel is null.
                if (meowSubsExperiment.meowSubsEnabled()) {
                    // The load request is emitted ahead of the show request.
                    requestEvents.add(
                        0,
                        SubscriptionPagerParentEvent.LoadRequested(requestedEvent.channelModel ?: cachedChannel),
                    )
                }
                // fromIterable emits the list in index order, so each request's events keep the
                // load-then-show order built above.
                Flowable.fromIterable(requestEvents)
            }
    /**
     * Hidden always reports both flags as false. Visible reports the parent as visible, and
     * isVisibleInParent is true only when the view shown in the chat overlay is a
     * SubscriptionPagerViewDelegate. Unlike the theatre overlay stream, nothing filters repeats
     * here, so every state emitted upstream produces an event.
     */
    private val chatOverlayParentVisibilityObserver: Flowable<SubscriptionPagerParentEvent.ParentVisibilityUpdated> =
        chatOverlayStateProvider.dataObserver()
            .map { chatOverlayState ->
                when (chatOverlayState) {
                    is TheatreChatOverlayState.Hidden -> SubscriptionPagerParentEvent.ParentVisibilityUpdated(
                        parent = SubscriptionPagerParentType.Theatre.ChatOverlay,
                        isParentVisible = false,
                        isVisibleInParent = false,
                    )

                    is TheatreChatOverlayState.Visible -> SubscriptionPagerParentEvent.ParentVisibilityUpdated(
                        parent = SubscriptionPagerParentType.Theatre.ChatOverlay,
                        isParentVisible = true,
                        isVisibleInParent = chatOverlayState.viewDelegate is SubscriptionPagerViewDelegate,
                    )
                }
            }
    /**
     * Only theatreOverlayViewModel is read from the whole view state. Upstream emissions that
     * leave it unchanged therefore map to the same event, and the filter below suppresses those.
     */
    private val theatreOverlayParentVisibilityObserver: Flowable<SubscriptionPagerParentEvent.ParentVisibilityUpdated> =
        theatreViewStateProvider.dataObserver()
            .map { theatreViewState ->
                when (val overlayState = theatreViewState.theatreOverlayViewModel) {
                    is TheatreOverlayViewModel.Hidden -> SubscriptionPagerParentEvent.ParentVisibilityUpdated(
                        parent = SubscriptionPagerParentType.Theatre.Overlay,
                        isParentVisible = false,
                        isVisibleInParent = false,
                    )

                    is TheatreOverlayViewModel.Visible -> SubscriptionPagerParentEvent.ParentVisibilityUpdated(
                        parent = SubscriptionPagerParentType.Theatre.Overlay,
                        isParentVisible = true,
                        isVisibleInParent = overlayState.viewDelegate is SubscriptionPagerViewDelegate,
                    )
                }
            }
            // Skip repeated visibility states.
            .distinctUntilChanged()

    /**
     * Each read of this property builds a new provider. Each call to dataObserver subscribes to
     * all four source streams again.
     */
    override val eventProvider: DataProvider<SubscriptionPagerParentEvent>
        get() = object : DataProvider<SubscriptionPagerParentEvent> {
            // merge interleaves events from the four sources as they arrive. Ordering holds only
            // within a single source, such as the load-before-show pair.
            override fun dataObserver(): Flowable<SubscriptionPagerParentEvent> {
                return Flowable.merge(
                    loadRequestedObserver,
                    showRequestedObserver,
                    theatreOverlayParentVisibilityObserver,
                    chatOverlayParentVisibilityObserver,
                )
            }
        }

    /**
     * Each read builds a new, stateless updater. All routing work goes to the three theatre
     * updaters injected in the constructor.
     */
    override val requestUpdater: DataUpdater<SubscriptionPagerParentRequest>
        get() = object : DataUpdater<SubscriptionPagerParentRequest> {
            override fun pushUpdate(newData: SubscriptionPagerParentRequest) {
                // The request type decides which theatre updater is used. For hide and show
                // requests, the parent then picks chat or overlay.
                when (newData) {
                    is SubscriptionPagerParentRequest.HideInParent -> {
                        // Only the two theatre parent types are handled. Any other parent type
                        // makes the hide request a no-op.
                        when (newData.parent) {
                            // The hide request carries no data, so the chat side receives a plain
                            // hide request.
                            SubscriptionPagerParentType.Theatre.ChatOverlay -> theatreChatRequestUpdater.pushUpdate(
                                TheatreChatRequest.ChatOverlayHideRequested,
                            )

                            SubscriptionPagerParentType.Theatre.Overlay -> theatreOverlayRequestUpdater.pushUpdate(
                                TheatreOverlayRequest.TheatreOverlayHideRequested,
                            )

                            else -> { /* Do nothing */
                            }
                        }
                    }

                    is SubscriptionPagerParentRequest.ShowInParent -> {
                        when (newData.parent) {
                            // The pager's view delegate is passed along so the chat overlay can
                            // display that exact view. The chat visibility stream later compares
                            // the displayed delegate to decide isVisibleInParent.
                            SubscriptionPagerParentType.Theatre.ChatOverlay -> theatreChatRequestUpdater.pushUpdate(
                                TheatreChatRequest.ChatOverlayDisplayRequested(
                                    viewDelegate = newData.viewDelegate,
                                ),
                            )

                            // The same routing as for chat, with the delegate sent to the theatre
                            // overlay instead. Parents other than the two theatre types are
                            // ignored here too.
                            SubscriptionPagerParentType.Theatre.Overlay -> theatreOverlayRequestUpdater.pushUpdate(
                                TheatreOverlayRequest.TheatreOverlayDisplayRequested(
                                    viewDelegate = newData.viewDelegate,
                                ),
                            )

                            else -> { /* Do nothing */
                            }
                        }
                    }

                    // The picture-in-picture request has no parent. It is always sent to the
                    // coordinator, and any request type not matched above is ignored.
                    SubscriptionPagerParentRequest.InitiatePlayerInPlayer -> {
                        theatreCoordinatorRequestUpdater.pushUpdate(
                            TheatreCoordinatorRequest.PipEnterRequested,
                        )
                    }

                    else -> { /* Do nothing */
                    }
                }
            }
        }
}
