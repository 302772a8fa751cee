/*
 * Presents one content item in a discovery feed, either a live stream or a clip. It binds the
 * item, starts playback through a shared player pool when the item becomes active, reports
 * impressions and periodic watch events, and routes taps and mute toggles. View-facing changes go
 * into a state machine as events. The actions it emits come back through
 * observeStateMachineActions to the tracker and the theatre router. bindStreamModel must run
 * before most other methods, because they read the lateinit feedItem. The watch and mute timing
 * fields are filled by the playback subscriptions and the mute toggle, read when watch events are
 * built, and zeroed in onInactive.
 */
package tv.twitch.android.feature.discovery.feed.item

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.roundToLong
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.discovery.feed.DiscoveryFeedOverlayPresenter
import tv.twitch.android.feature.discovery.feed.analytics.DiscoveryFeedTracker
import tv.twitch.android.feature.discovery.feed.analytics.DiscoveryFeedWatchTimeManager
import tv.twitch.android.feature.discovery.feed.analytics.ItemClickProperties
import tv.twitch.android.feature.discovery.feed.analytics.ItemImpressionProperties
import tv.twitch.android.feature.discovery.feed.item.FeedContentItemPresenterUpdateEvent.ContainerClicked
import tv.twitch.android.feature.discovery.feed.item.FeedContentItemPresenterUpdateEvent.FirstLoad
import tv.twitch.android.feature.discovery.feed.item.FeedContentItemPresenterUpdateEvent.FollowStatusUpdated
import tv.twitch.android.feature.discovery.feed.item.FeedContentItemPresenterUpdateEvent.ItemImpressionEnd
import tv.twitch.android.feature.discovery.feed.item.FeedContentItemPresenterUpdateEvent.ItemImpressionStart
import tv.twitch.android.feature.discovery.feed.item.FeedContentItemPresenterUpdateEvent.MuteUpdatedEvent
import tv.twitch.android.feature.discovery.feed.item.FeedContentItemPresenterUpdateEvent.OverlayVisibilityEvent
import tv.twitch.android.feature.discovery.feed.item.FeedContentItemPresenterUpdateEvent.PlayerStatusUpdate
import tv.twitch.android.feature.discovery.feed.item.FeedContentItemPresenterUpdateEvent.StreamDown
import tv.twitch.android.feature.discovery.feed.item.FeedContentItemPresenterUpdateEvent.StreamInfoUpdate
import tv.twitch.android.feature.discovery.feed.item.FeedContentItemPresenterUpdateEvent.StreamUp
import tv.twitch.android.feature.discovery.feed.item.FeedContentItemPresenterUpdateEvent.StreamViewerCountChanged
import tv.twitch.android.feature.discovery.feed.item.FeedContentItemPresenterUpdateEvent.TogglePlayPause
import tv.twitch.android.feature.discovery.feed.player.MdfPlayerPool
import tv.twitch.android.feature.discovery.feed.progressbar.DiscoveryFeedProgressBarConfig
import tv.twitch.android.feature.discovery.feed.progressbar.DiscoveryFeedProgressBarUpdateEvent
import tv.twitch.android.feature.discovery.feed.progressbar.DiscoveryFeedProgressBarUpdater
import tv.twitch.android.feature.discovery.feed.signals.DiscoveryFeedExplicitSignalsEvent
import tv.twitch.android.models.NavTag
import tv.twitch.android.models.clips.VideoOrientation
import tv.twitch.android.models.discoveryfeed.DiscoveryFeedStoriesShelfGestureEvent
import tv.twitch.android.models.discoveryfeed.DiscoveryFeedStoriesShelfState
import tv.twitch.android.provider.experiments.helpers.DiscoveryFeedExperiment
import tv.twitch.android.routing.routers.TheatreRouter
import tv.twitch.android.shared.player.core.TwitchPlayer
import tv.twitch.android.shared.stream.preloader.LoadingStatus
import tv.twitch.android.shared.stream.pubsub.BroadcastSettingsPubSubClient
import tv.twitch.android.shared.stream.pubsub.StreamUpdatePubSubClient
import tv.twitch.android.shared.stream.pubsub.model.BroadcastSettingsUpdatePubSubEvent
import tv.twitch.android.shared.stream.pubsub.model.StreamUpdatePubSubEvent
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedInteractionsApi
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedNavigationInfo
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedWatchFireBehavior
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedWatchReason
import tv.twitch.android.shared.viewer.pub.FeedItem
import tv.twitch.android.shared.viewer.pub.FeedSessionInfoUpdater
import tv.twitch.android.shared.viewer.pub.UserFeedbackType
import tv.twitch.android.shared.viewer.pub.asIntervalFlowable
import tv.twitch.android.util.CurrentTimeMillisProvider
import tv.twitch.android.util.async
import tv.twitch.android.util.mainThread
import tv.twitch.android.util.safeSubscribe

/**
 * The overlay presenter gets lifecycle events from this presenter and is attached to the nested
 * overlay view in attach. The pub-sub clients are queried by the bound item's channel id.
 */
class FeedContentItemPresenter @Inject constructor(
    private val fragmentActivity: FragmentActivity,
    private val mdfPlayerPool: MdfPlayerPool,
    private val discoveryFeedOverlayPresenter: DiscoveryFeedOverlayPresenter,
    private val broadcastSettingsPubSubClient: BroadcastSettingsPubSubClient,
    private val streamUpdatePubSubClient: StreamUpdatePubSubClient,
    internal val discoveryFeedProgressBarUpdater: DiscoveryFeedProgressBarUpdater,
    private val interactionsApi: DiscoveryFeedInteractionsApi,
    private val discoveryFeedTracker: DiscoveryFeedTracker,
    private val timeProvider: CurrentTimeMillisProvider,
    internal val explicitSignalsEventProvider: DataProvider<DiscoveryFeedExplicitSignalsEvent>,
    private val feedSessionInfoUpdater: FeedSessionInfoUpdater,
    private val watchTimeManager: DiscoveryFeedWatchTimeManager,
    private val theatreRouter: TheatreRouter,
    private val navTag: NavTag,
    private val navigationInfoUpdater: DataUpdater<DiscoveryFeedNavigationInfo>,
    private val discoveryFeedExperiment: DiscoveryFeedExperiment,
    private val storiesShelfStateProvider: DataProvider<DiscoveryFeedStoriesShelfState>,
    private val storiesShelfGestureEventUpdater: DataUpdater<DiscoveryFeedStoriesShelfGestureEvent>,
) : RxPresenter<FeedContentItemPresenter.State, FeedContentItemViewDelegate>() {

    sealed class State : PresenterState, ViewDelegateState {
        /**
         * State before bindStreamModel pushes FirstLoad.
         */
        object Initial : State()
        /**
         * Most defaults come from the bound item, so FirstLoad can build a full state from the
         * item alone. liveViewerCount is filled only for StreamItem and is null for clips. The
         * title, category and category id start from the tracking info until StreamInfoUpdate
         * events replace them.
         */
        data class Loaded(
            val feedItem: FeedItem.ContentItem,
            val isPlaying: Boolean = false,
            val isOverlayVisible: Boolean = false,
            val followState: FeedContentItemViewDelegate.FollowState = FeedContentItemViewDelegate.FollowState.Pending,
            val playerStatus: DiscoveryFeedTracker.EndStatusValues = DiscoveryFeedTracker.EndStatusValues.Unknown,
            val isMuted: Boolean = false,
            val isLive: Boolean = feedItem.isLive,
            private val liveViewerCount: Int? = (feedItem as? FeedItem.ContentItem.StreamItem)?.streamModel?.viewerCount,
            val liveStreamTitle: String = feedItem.trackingInfo.title,
            val liveGameName: String = feedItem.trackingInfo.category,
            val liveCategoryId: String = feedItem.trackingInfo.categoryId,
            val videoDimensions: VideoDimensions? = null,
        ) : State()
    }

    data class VideoDimensions(
        val width: Int,
        val height: Int,
    ) {
        /**
         * Only a strictly wider frame counts as horizontal. For example, 1920x1080 gives
         * Horizontal, while 1080x1080 and 1080x1920 both give Vertical.
         */
        fun toVideoOrientation(): VideoOrientation = if (width > height) VideoOrientation.Horizontal else VideoOrientation.Vertical
    }

    /**
     * Emitted by the state machine and handled in observeStateMachineActions. TogglePlayback is
     * ignored there.
     */
    interface Action : PresenterAction {
        data object TogglePlayback : Action
        /**
         * The handler reads the presenter's own feedItem, not the item held in this action.
         */
        data class NavigateToLiveChannel(private val feedItem: FeedItem.ContentItem) : Action
        data class TrackItemClick(val properties: ItemClickProperties) : Action
        data class TrackItemImpression(val properties: ItemImpressionProperties) : Action
    }

    /**
     * Set when PLAYING is seen while the item is active, and cleared on pause or stop. Only stream
     * items fold the elapsed span into cumulativeWatchTimeMillis.
     */
    private var watchStartTimeMillis: Long? = null // Null if not currently watching
    /**
     * Opened on a mute toggle or when playback starts while muted. Each close adds now minus this
     * value to cumulativeMuteTimeMillis.
     */
    private var lastMuteTimeMillis: Long? = null // Null if not currently muted
    /**
     * Not cleared by resetInteractionsTiming. It is cleared each time the watch-event stream is
     * subscribed, so the first event of an activation has no gap.
     */
    private var lastWatchTimeMillis: Long? = null // Time of the last tracked watch event
    /**
     * Sum of closed stream play spans. For clips it stays 0, because the pause and stop branches
     * add only for StreamItem.
     */
    private var cumulativeWatchTimeMillis: Long = 0L
    private var cumulativeMuteTimeMillis: Long = 0L
    /**
     * Read as the clip watch total in calculateTotalTimeWatchedSeconds and zeroed in
     * resetInteractionsTiming. Nothing in this class adds to it.
     */
    internal var cumulativeClipWatchTime: Long = 0L
    internal var previousClipPositionMillis: Long? = null
    /**
     * Sent, rounded to seconds, as the clip offset of each watch event. It is null right after the
     * watch stream subscribes.
     */
    internal var currentClipPositionMillis: Long? = null
    /**
     * Set only by bindStreamModel. Reading it earlier throws, which is why onInactive checks
     * isInitialized first.
     */
    lateinit var feedItem: FeedItem.ContentItem
    /**
     * Stays NO_POSITION until bound. It is copied into impression, mute and click events.
     */
    internal var adapterPosition: Int = RecyclerView.NO_POSITION
    /**
     * Container clicks are not handled in attach. They pass through here so
     * observeStoriesShelfGestures can pair each click with the latest shelf state.
     */
    private val containerClickedEventDispatcher = EventDispatcher<FeedContentItemViewDelegate.Event.ContainerClicked>()

    private var hideMetadataTimerDisposable: Disposable? by AutoDisposeProperty()
    private var activeStateForCurrentItemDisposable: Disposable? by AutoDisposeProperty()
    private var loadingErrorsForCurrentItemDisposable: Disposable? by AutoDisposeProperty()
    private var playerForCurrentItemDisposable: Disposable? by AutoDisposeProperty()
    internal var playbackStateDisposable: Disposable? by AutoDisposeProperty()
    internal var playerPlayPauseEventDisposable: Disposable? by AutoDisposeProperty()
    internal var playerVideoSizeChangedDisposable: Disposable? by AutoDisposeProperty()
    internal var explicitSignalsDialogDisposable: Disposable? by AutoDisposeProperty()
    private var progressBarUpdateDisposable: Disposable? by AutoDisposeProperty()
    internal var videoTimeDisposable: Disposable? by AutoDisposeProperty()
    private var playbackChangeDisposable: Disposable? by AutoDisposeProperty()

    companion object {}

    /**
     * The single sink for state events. Its actions are read back in observeStateMachineActions.
     */
    internal val stateMachine = DiscoveryFeedContentItemPresenterStateMachine.create()
    private var navigateToTheatreDisposable: Disposable? by AutoDisposeProperty()

    /**
     * Emits a tick at once and then every 500 ms on the Android main thread. Flowable.interval is
     * cold, so each subscriber gets its own timer starting from 0.
     */
    internal val videoTimeFlowable = Flowable.interval(
        0,
        500,
        TimeUnit.MILLISECONDS,
        AndroidSchedulers.mainThread(),
    )

    /**
     * The steps here run once per presenter instance. The subscriptions set up in bindStreamModel
     * are instead reassigned on every bind.
     */
    init {
        registerInternalObjectForLifecycleEvents(discoveryFeedOverlayPresenter)

        registerStateMachine(stateMachine)
        renderViewOnStateChange()

        observeStateMachineActions()
        observeStoriesShelfGestures()
    }

    /**
     * The fields are stored first, because the subscriptions and helpers below read this.feedItem
     * and this.adapterPosition rather than the parameters.
     */
    fun bindStreamModel(feedItem: FeedItem.ContentItem, adapterPosition: Int) {
        this.feedItem = feedItem
        this.adapterPosition = adapterPosition
        stateMachine.pushEvent(
            FirstLoad(
                feedItem = feedItem,
                overlayVisibility = false,
                isMuted = mdfPlayerPool.isFeedMuted(),
            ),
        )

        // Runs on every transition to active, not only the first. Each activation tracks an
        // impression start, then decides whether to play based on the remaining watch budget.
        activeStateForCurrentItemDisposable = onActiveObserver()
            .filter { isActive -> isActive }
            .subscribe {
                trackItemImpressionDisplay()
                // Null when the item has no watch-fire behavior or no maxStreamWatchSeconds.
                // Otherwise the cap goes to the watch-time manager in milliseconds, so a 30 s cap
                // is passed as 30000.
                val maxWatchDurationMillis = feedItem.watchFireBehavior?.maxStreamWatchSeconds?.let { seconds ->
                    watchTimeManager.getWatchTimeRemainingMillis(
                        feedItem.itemId,
                        TimeUnit.SECONDS.toMillis(seconds),
                    )
                }

                when {
                    // With no cap, the item always plays.
                    maxWatchDurationMillis == null -> {
                        activateFeedItem(feedItem, adapterPosition)
                    }
                    // Budget left. If the manager returns 18000, the item plays, and with the
                    // preview timer enabled the theatre opens after 18 s. onInactive disposes that
                    // timer if the item is left first.
                    maxWatchDurationMillis > 0 -> {
                        activateFeedItem(feedItem, adapterPosition)
                        if (discoveryFeedExperiment.isPreviewTimerEnabled) {
                            navigateToTheatreDisposable = Single.timer(maxWatchDurationMillis, TimeUnit.MILLISECONDS)
                                .mainThread()
                                .safeSubscribe {
                                    // Reads the feedItem property at fire time, not the captured
                                    // parameter.
                                    theatreRouter.show(fragmentActivity, this.feedItem.playable, null, null, navTag)
                                }
                        }
                    }
                    else -> {
                        // Budget zero or negative. With the preview timer, playback is never
                        // activated and the overlay is told the limit was reached. Without it, the
                        // item plays as if uncapped.
                        if (discoveryFeedExperiment.isPreviewTimerEnabled) {
                            discoveryFeedOverlayPresenter.maxWatchDurationReached()
                        } else {
                            activateFeedItem(feedItem, adapterPosition)
                        }
                    }
                }
            }

        // Only an Empty loading status is acted on. It is recorded as an Error end status, and
        // other statuses are dropped by ofType.
        loadingErrorsForCurrentItemDisposable = mdfPlayerPool.loadingStatusForItemObservable(feedItem.itemId)
            .ofType(LoadingStatus.Empty::class.java)
            .subscribe {
                stateMachine.pushEvent(PlayerStatusUpdate(DiscoveryFeedTracker.EndStatusValues.Error))
            }

        // Pairs the item's player with the current view. Absent views are filtered out by the
        // Maybe.empty step, so a binding needs both a player and a view. A new emission from
        // either side runs StreamPlayerBinder again, and an empty player Optional records an error
        // instead.
        playerForCurrentItemDisposable = Flowable.combineLatest(
            mdfPlayerPool.playerForItemObservable(feedItem.itemId),
            viewObserver()
                .flatMapMaybe { viewDelegate ->
                    if (viewDelegate.isPresent) Maybe.just(viewDelegate.get()) else Maybe.empty()
                },
        ) { player, viewDelegate ->
            Pair(player, viewDelegate)
        }
            .subscribe { (player, viewDelegate) ->
                player.ifPresentOrElse(
                    {
                        StreamPlayerBinder(viewDelegate, this, feedItem).invoke(it)
                    },
                    {
                        stateMachine.pushEvent(PlayerStatusUpdate(DiscoveryFeedTracker.EndStatusValues.Error))
                    },
                )
            }

        // Seeds the follow state only when the item carries a follow response. Otherwise Loaded
        // keeps its Pending default.
        feedItem.followModelResponse?.let { followModel ->
            stateMachine.pushEvent(FollowStatusUpdated(followModel.isFollowing, followModel.notificationsEnabled))
        }

        updateProgressBarOnPlayerState()
        updateWatchTimingOnPlaybackChanges()
        // A missing follow response is passed to the overlay as not following.
        discoveryFeedOverlayPresenter.setFeedItem(feedItem, feedItem.followModelResponse?.isFollowing == true, adapterPosition)
        // Subscribes by channel id for every bound item, clip or stream, since the method does not
        // check the item type.
        setupStreamInfoAndBroadcastUpdatesForStreamItem()
    }

    private fun activateFeedItem(feedItem: FeedItem.ContentItem, adapterPosition: Int) {
        // The player pool is activated before tracking starts. The mute event then syncs the view
        // to the pool's mute flag without logging a click.
        mdfPlayerPool.activatePlayerForItem(feedItem.itemId)
        trackImpressionThenWatchEvents()
        stateMachine.pushEvent(MuteUpdatedEvent(mdfPlayerPool.isFeedMuted(), adapterPosition = adapterPosition, shouldTrackClick = false))
    }

    private fun setupStreamInfoAndBroadcastUpdatesForStreamItem() {
        // Only the StreamInfoUpdate subtype of broadcast-settings events is passed on, as title,
        // game and game id changes.
        directSubscribe(broadcastSettingsPubSubClient.broadcastSettingsUpdates(feedItem.channelId)
            .ofType(BroadcastSettingsUpdatePubSubEvent.StreamInfoUpdate::class.java), onNext = {
            stateMachine.pushEvent(
                StreamInfoUpdate(
                    title = it.title,
                    game = it.game,
                    gameId = it.gameId,
                ),
            )
        })

        // Watch-party updates fall through with no effect. Up, down and viewer-count events each
        // map to a matching state event.
        directSubscribe(streamUpdatePubSubClient.streamUpdates(feedItem.channelId), onNext = {
            when (it) {
                is StreamUpdatePubSubEvent.StreamDownEvent -> {
                    stateMachine.pushEvent(StreamDown)
                }
                is StreamUpdatePubSubEvent.StreamReceivedWatchPartyUpdateEvent -> {
                }
                is StreamUpdatePubSubEvent.StreamUpEvent -> {
                    stateMachine.pushEvent(StreamUp)
                }
                is StreamUpdatePubSubEvent.StreamViewerCountChangedEvent -> {
                    stateMachine.pushEvent(StreamViewerCountChanged(it.viewerCount))
                }
            }
        })
    }

    override fun attach(viewDelegate: FeedContentItemViewDelegate) {
        super.attach(viewDelegate)

        // The overlay presenter is attached to the nested overlay view of the same delegate.
        discoveryFeedOverlayPresenter.attach(viewDelegate.overlayViewDelegate)

        // Disposed when the view detaches, so each attach subscribes again to the new delegate's
        // events.
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED, onNext = {
            when (it) {
                is FeedContentItemViewDelegate.Event.ContainerClicked -> {
                    containerClickedEventDispatcher.pushEvent(it)
                }
                is FeedContentItemViewDelegate.Event.ToggleMute -> {
                    startOverlayHideTimer()
                    // Flips the pool's mute flag, not a flag local to this item. The state event
                    // then reads the flag back, so it reports the value after the flip.
                    mdfPlayerPool.setFeedMuted(!mdfPlayerPool.isFeedMuted())
                    stateMachine.pushEvent(
                        MuteUpdatedEvent(
                            isMuted = mdfPlayerPool.isFeedMuted(),
                            adapterPosition = adapterPosition,
                            shouldTrackClick = true,
                        ),
                    )

                    // Mute timing follows the pool flag. For example, muting at 5000 ms and
                    // unmuting at 12000 ms adds 7000 ms to cumulativeMuteTimeMillis.
                    if (mdfPlayerPool.isFeedMuted()) {
                        lastMuteTimeMillis = timeProvider.currentTimeMillis()
                    } else {
                        lastMuteTimeMillis?.let { lastMute ->
                            val now = timeProvider.currentTimeMillis()
                            cumulativeMuteTimeMillis += (now - lastMute)
                        }
                        lastMuteTimeMillis = null
                    }
                }
                is FeedContentItemViewDelegate.Event.TogglePlayPause -> {
                    // Every play or pause tap also restarts the overlay hide timer.
                    stateMachine.pushEvent(TogglePlayPause)
                    startOverlayHideTimer()
                }
            }
        })
    }

    override fun onInactive() {
        super.onInactive()
        // Cancels a pending preview-limit jump to the theatre, so leaving the item before the
        // timer fires opens nothing.
        navigateToTheatreDisposable?.dispose()
        if (::feedItem.isInitialized) {
            // The impression end is pushed before the reset below, because isComplete reads the
            // watch totals that reset zeroes.
            trackItemImpressionEnd()
            // Watched time is rounded to whole seconds before it is converted back. For example,
            // 15400 ms becomes 15 s and is recorded as 15000 ms.
            watchTimeManager.incrementWatchTime(
                feedItemId = feedItem.itemId,
                timeMillis = TimeUnit.SECONDS.toMillis(calculateTotalTimeWatchedSeconds().toLong()),
            )
        }
        resetInteractionsTiming()
    }

    private fun startOverlayHideTimer() {
        // Hide the feed metadata overlay after 2 seconds
        hideMetadataTimerDisposable = Completable.timer(2, TimeUnit.SECONDS).async().safeSubscribe {
            stateMachine.pushEvent(OverlayVisibilityEvent(isOverlayVisible = false))
        }
    }

    private fun trackItemImpressionDisplay() {
        stateMachine.pushEvent(
            ItemImpressionStart(
                trackingInfo = feedItem.trackingInfo,
                adapterPosition = adapterPosition,
            ),
        )
    }

    private fun trackImpressionThenWatchEvents() {
        // The id returned for the impression is attached to every watch event of this activation.
        val trackingId = interactionsApi.trackImpression(feedItem)
        trackWatchEventsStream(trackingId)
        // Remember the clip as seen for this feed session
        if (feedItem is FeedItem.ContentItem.ClipItem) {
            // Only clips are recorded as seen, by their slug id.
            feedSessionInfoUpdater.addSeenClipId((feedItem as FeedItem.ContentItem.ClipItem).clipModel.clipSlugId)
        }
    }

    /**
     * Disposed when the presenter goes inactive. Disposal runs doFinally, so leaving the item
     * always sends one EXIT watch event.
     */
    private fun trackWatchEventsStream(trackingId: String) {
        asyncSubscribe(
            when (val watchReporting = feedItem.watchFireBehavior) {
                is DiscoveryFeedWatchFireBehavior.Breakpoints -> watchReporting.asIntervalFlowable()
                // With no watch-fire behavior, the empty Flowable completes at once. doFinally
                // then sends a single EXIT event immediately and no INTERVAL events.
                null -> Flowable.empty<Long>()
            }
                .doOnSubscribe {
                    lastWatchTimeMillis = null
                    currentClipPositionMillis = null
                }
                .doFinally {
                    trackSingleWatchEvent(trackingId, DiscoveryFeedWatchReason.EXIT)
                },
            DisposeOn.INACTIVE,
        ) {
            trackSingleWatchEvent(trackingId, DiscoveryFeedWatchReason.INTERVAL)
        }
    }

    /**
     * secondsSinceLastWatch is the rounded gap since the previous event. For example, a previous event at
     * 10_000 ms and now 25_400 ms gives 15_400 ms, reported as 15 s. It is null for the first
     * event after subscribing.
     */
    private fun trackSingleWatchEvent(trackingId: String, reason: DiscoveryFeedWatchReason) {
        // lastWatchTimeMillis is updated before trackWatch, so the next event measures its gap
        // from this one.
        val currentTimeMillis = timeProvider.currentTimeMillis()
        val timeSinceLastTrackMillis = lastWatchTimeMillis?.let {
            (currentTimeMillis - it).millisToSeconds()
        }
        lastWatchTimeMillis = currentTimeMillis
        interactionsApi.trackWatch(
            feedItem = feedItem,
            impressionId = trackingId,
            clipOffsetSeconds = currentClipPositionMillis?.millisToSeconds()?.toInt(),
            watchReason = reason,
            muteDurationSeconds = calculateMuteDurationSeconds().toInt(),
            secondsSinceLastWatch = timeSinceLastTrackMillis?.toInt(),
            totalSecondsWatched = calculateTotalTimeWatchedSeconds(),
        )
    }

    /**
     * Includes the open mute span only while the pool reports muted. For example, 4000 ms banked
     * plus a span from 10000 ms to now 13600 ms gives 7600 ms, reported as 8 s.
     */
    private fun calculateMuteDurationSeconds(): Long {
        val totalMillis = cumulativeMuteTimeMillis
        val lastMuteTimeMillisLocal = lastMuteTimeMillis
        if (mdfPlayerPool.isFeedMuted() && lastMuteTimeMillisLocal != null) {
            val currentTimeMillis = timeProvider.currentTimeMillis()
            return (totalMillis + (currentTimeMillis - lastMuteTimeMillisLocal)).millisToSeconds()
        }
        return totalMillis.millisToSeconds()
    }

    /**
     * The end reason is always AppClose, whatever made the item inactive.
     */
    private fun trackItemImpressionEnd() {
        stateMachine.pushEvent(
            ItemImpressionEnd(
                trackingInfo = feedItem.trackingInfo,
                adapterPosition = adapterPosition,
                endWith = DiscoveryFeedTracker.EndWithValues.AppClose,
                isComplete = isComplete(),
            ),
        )
    }

    /**
     * lastWatchTimeMillis and currentClipPositionMillis are left alone. They are cleared when the
     * next watch stream subscribes.
     */
    private fun resetInteractionsTiming() {
        cumulativeMuteTimeMillis = 0L
        lastMuteTimeMillis = null
        cumulativeClipWatchTime = 0L
        cumulativeWatchTimeMillis = 0L
        previousClipPositionMillis = null
        watchStartTimeMillis = null
    }

    private fun updateProgressBarOnPlayerState() {
        // switchMap drops the inner player stream as soon as the item turns inactive. Only clips
        // ever reach the progress bar, because streams map to an empty Flowable.
        progressBarUpdateDisposable = onActiveObserver()
            .switchMap { isActive ->
                if (isActive && feedItem is FeedItem.ContentItem.ClipItem) {
                    getPlayerAndPlaybackObservable()
                } else {
                    Flowable.empty()
                }
            }
            .subscribe { (player, playbackState) ->
                when (playbackState) {
                    TwitchPlayer.PlaybackState.PREPARING -> {
                        discoveryFeedProgressBarUpdater.updateProgressBar(
                            DiscoveryFeedProgressBarUpdateEvent.Loading(
                                feedItem = feedItem,
                            ),
                        )
                    }

                    TwitchPlayer.PlaybackState.PLAYING -> {
                        discoveryFeedProgressBarUpdater.updateProgressBar(
                            DiscoveryFeedProgressBarUpdateEvent.Playing(
                                config = DiscoveryFeedProgressBarConfig(
                                    currentPositionSeconds = TimeUnit.MILLISECONDS.toSeconds(player.currentPosition.toLong()).toInt(),
                                    totalDurationSeconds = TimeUnit.MILLISECONDS.toSeconds(player.duration.toLong()).toInt(),
                                    creatorColourInt = feedItem.creatorColourInt,
                                ),
                                feedItem = feedItem,
                            ),
                        )
                    }

                    TwitchPlayer.PlaybackState.PAUSED -> {
                        discoveryFeedProgressBarUpdater.updateProgressBar(
                            DiscoveryFeedProgressBarUpdateEvent.Paused(
                                feedItem = feedItem,
                            ),
                        )
                    }

                    TwitchPlayer.PlaybackState.PLAYBACK_COMPLETE -> {
                        discoveryFeedProgressBarUpdater.updateProgressBar(
                            DiscoveryFeedProgressBarUpdateEvent.Completed(
                                feedItem = feedItem,
                            ),
                        )
                    }

                    else -> {
                        // do nothing
                    }
                }
            }
    }

    private fun updateWatchTimingOnPlaybackChanges() {
        // Nothing is timed until both the item's player and the active flag have emitted. Events
        // seen while inactive are ignored.
        playbackChangeDisposable = Flowable.combineLatest(
            getPlayerAndPlaybackObservable(),
            onActiveObserver(),
        ) { playbackPair, isActive ->
            Pair(playbackPair.second, isActive)
        }.subscribe { (playbackState, isActive) ->
            if (isActive) {
                when (playbackState) {
                    // Opens a watch span. It also opens a mute span if the pool is muted, which
                    // replaces any mute span already open.
                    TwitchPlayer.PlaybackState.PLAYING -> {
                        watchStartTimeMillis = timeProvider.currentTimeMillis()
                        lastMuteTimeMillis = if (mdfPlayerPool.isFeedMuted()) {
                            timeProvider.currentTimeMillis()
                        } else {
                            null
                        }
                    }
                    // Closes both spans. For a stream that played from 1000 ms to 9000 ms, 8000 ms
                    // is banked. For clips only the mute span is banked.
                    TwitchPlayer.PlaybackState.PAUSED -> {
                        watchStartTimeMillis?.let {
                            if (feedItem is FeedItem.ContentItem.StreamItem) {
                                val now = timeProvider.currentTimeMillis()
                                cumulativeWatchTimeMillis += (now - it)
                            }
                        }
                        watchStartTimeMillis = null
                        lastMuteTimeMillis?.let {
                            val now = timeProvider.currentTimeMillis()
                            cumulativeMuteTimeMillis += (now - it)
                        }
                        lastMuteTimeMillis = null
                    }
                    // The same closing steps as a pause. IDLE never reaches this point, because
                    // getPlayerAndPlaybackObservable filters it out.
                    TwitchPlayer.PlaybackState.ERROR,
                    TwitchPlayer.PlaybackState.IDLE,
                    TwitchPlayer.PlaybackState.STOPPED,
                    TwitchPlayer.PlaybackState.PLAYBACK_COMPLETE,
                    -> {
                        watchStartTimeMillis?.let {
                            if (feedItem is FeedItem.ContentItem.StreamItem) {
                                val now = timeProvider.currentTimeMillis()
                                cumulativeWatchTimeMillis += (now - it)
                            }
                        }
                        watchStartTimeMillis = null
                        lastMuteTimeMillis?.let {
                            val now = timeProvider.currentTimeMillis()
                            cumulativeMuteTimeMillis += (now - it)
                        }
                        lastMuteTimeMillis = null
                    }
                    else -> {
                        // do nothing
                    }
                }
            }
        }
    }

    /**
     * Empty player Optionals are skipped, and each present player's playback states are paired
     * with that player. IDLE states are dropped here.
     */
    private fun getPlayerAndPlaybackObservable(): Flowable<Pair<TwitchPlayer, TwitchPlayer.PlaybackState>> = mdfPlayerPool.playerForItemObservable(feedItem.itemId)
        .flatMapMaybe { playerOptional ->
            if (playerOptional.isPresent) {
                Maybe.just(playerOptional.get())
            } else {
                Maybe.empty()
            }
        }.flatMap { player ->
            player.playbackStateObserver().filter {
                it != TwitchPlayer.PlaybackState.IDLE
            }.map { playbackState ->
                player to playbackState
            }
        }

    /**
     * Streams are measured by wall-clock play spans, and clips by cumulativeClipWatchTime.
     */
    private fun calculateTotalTimeWatchedSeconds(): Int = if (feedItem is FeedItem.ContentItem.StreamItem) {
        calculateTotalStreamTimeWatchedSeconds()
    } else {
        cumulativeClipWatchTime.millisToSeconds().toInt()
    }

    /**
     * Adds the open span, if any, to the banked total. For example, 20000 ms banked plus a span
     * started 5000 ms ago gives 25 s.
     */
    private fun calculateTotalStreamTimeWatchedSeconds(): Int {
        val currentTimeWatched = watchStartTimeMillis?.let {
            val now = timeProvider.currentTimeMillis()
            now - it
        } ?: 0L
        return (cumulativeWatchTimeMillis + currentTimeWatched).millisToSeconds().toInt()
    }

    private fun Long.millisToSeconds(): Long {
        // Rounds half up, so 1499 ms gives 1 and 1500 ms gives 2.
        return (this * 1.0 / 1000).roundToLong()
    }

    /**
     * Only the two matched item types can return true. A clip is complete when whole watched
     * seconds reach its duration truncated to an Int, so 30 s watched against a 30.9 s clip
     * counts. A stream is complete only when it has a cap and the cap is reached.
     */
    private fun isComplete(): Boolean {
        val totalWatchTimeSeconds = calculateTotalTimeWatchedSeconds()

        when (val item = feedItem) {
            is FeedItem.ContentItem.ClipItem -> {
                val duration = item.clipModel.duration.toInt()
                if (totalWatchTimeSeconds >= duration) {
                    return true
                }
            }
            is FeedItem.ContentItem.StreamItem -> {
                val duration = item.watchFireBehavior?.maxStreamWatchSeconds
                if (duration != null && totalWatchTimeSeconds >= duration) {
                    return true
                }
            }
        }

        return false
    }

    private fun observeStateMachineActions() {
        directSubscribe(stateMachine.observeActions(), onNext = {
            when (it) {
                is Action.TrackItemClick -> {
                    discoveryFeedTracker.trackItemClick(it.properties)
                }
                is Action.TrackItemImpression -> {
                    // Impression properties other than Start and End are dropped.
                    if (it.properties is ItemImpressionProperties.End) {
                        discoveryFeedTracker.trackItemImpressionEnd(it.properties)
                    } else if (it.properties is ItemImpressionProperties.Start) {
                        discoveryFeedTracker.trackItemImpressionStart(it.properties)
                    }
                }
                is Action.TogglePlayback -> {
                    // Not used in this presenter
                }
                is Action.NavigateToLiveChannel -> {
                    // Tracks the navigation and tells the feed to keep its focus id before the
                    // theatre opens, then uses the presenter's current feedItem.
                    interactionsApi.trackNavigateToStream(feedItem)
                    navigationInfoUpdater.pushUpdate(DiscoveryFeedNavigationInfo.NavigateButMaintainFocusId)
                    theatreRouter.show(fragmentActivity, feedItem.playable, null, null, navTag)
                }
            }
        })
    }

    private fun observeStoriesShelfGestures() {
        directSubscribe(
            containerClickedEventDispatcher.eventObserver().withLatestFrom(storiesShelfStateProvider.dataObserver().startWith(DiscoveryFeedStoriesShelfState.CloseShelf)) { event, storiesState ->
                event to storiesState
            },
        ) { (event, storiesState) ->
            when (storiesState) {
                is DiscoveryFeedStoriesShelfState.CloseShelf -> {
                    handleContainerClicked(isOverlayVisible = event.isOverlayVisible)
                }
                is DiscoveryFeedStoriesShelfState.OpenShelf -> {
                    // While the shelf is open, a tap on the feed closes the shelf and leaves the
                    // overlay as it is.
                    storiesShelfGestureEventUpdater.pushUpdate(DiscoveryFeedStoriesShelfGestureEvent.TapFeedToCloseShelf)
                }
            }
        }
    }

    private fun handleContainerClicked(isOverlayVisible: Boolean) {
        // With the control pill hidden, the click goes to the state machine as a ContainerClicked.
        // Otherwise the tap toggles the overlay based on the visibility the view reported.
        if (discoveryFeedExperiment.isControlPillHidden) {
            stateMachine.pushEvent(ContainerClicked(adapterPosition = adapterPosition))
        } else {
            if (isOverlayVisible) {
                stateMachine.pushEvent(OverlayVisibilityEvent(isOverlayVisible = false))
            } else {
                stateMachine.pushEvent(OverlayVisibilityEvent(isOverlayVisible = true))
                // The hide timer starts only when the overlay is being shown.
                startOverlayHideTimer()
            }
        }
    }

    fun setFeedbackType(feedbackType: UserFeedbackType) {
        // Passed straight to the overlay presenter. The state machine is not involved.
        discoveryFeedOverlayPresenter.setFeedbackType(feedbackType)
    }
}
