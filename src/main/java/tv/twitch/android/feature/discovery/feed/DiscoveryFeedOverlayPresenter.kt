/*
 * Drives the overlay drawn on top of one discovery feed item: it holds that item's display state,
 * reacts to taps, live stream updates and follow status changes, and turns them into navigation,
 * tracking, sharing and sub-presenter calls. Every input (a public setter, a view event, a pubsub
 * update or a follow button state change) is pushed as an Event into one StateMachine. Its
 * processStateUpdates returns the next State plus a list of Actions, which the actionHandler then
 * carries out. The state starts at Init, and only an OnFeedItemLoaded event moves it to Loaded;
 * every other event is dropped until then, and a later OnFeedItemLoaded is ignored. The follow
 * button and explicit signals sub-presenters are set up through actions, get their containers in
 * attach, and are shown and hidden together with this presenter's view.
 */
package tv.twitch.android.feature.discovery.feed

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.discovery.feed.analytics.DiscoveryFeedTracker
import tv.twitch.android.feature.discovery.feed.analytics.DiscoveryFeedWatchTimeManager
import tv.twitch.android.feature.discovery.feed.analytics.ItemClickProperties
import tv.twitch.android.feature.discovery.feed.follow.DiscoveryFeedFollowButtonPresenter
import tv.twitch.android.feature.discovery.feed.overflow.DiscoveryFeedOverflowMenuVisibilityEvent
import tv.twitch.android.feature.discovery.feed.signals.DiscoveryFeedExplicitSignalsEvent
import tv.twitch.android.feature.discovery.feed.signals.DiscoveryFeedExplicitSignalsPresenter
import tv.twitch.android.feature.discovery.feed.signals.DiscoveryFeedExplicitSignalsViewDelegate
import tv.twitch.android.models.ContentLabel
import tv.twitch.android.models.Feed
import tv.twitch.android.models.NavTag
import tv.twitch.android.models.PartialStreamModel
import tv.twitch.android.models.Playable
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.contentclassification.MatureContentViewerTrackingModel
import tv.twitch.android.models.discoveryfeed.DiscoveryFeedStoriesShelfGestureEvent
import tv.twitch.android.models.feed.FeedLocation
import tv.twitch.android.models.profile.ProfileScope
import tv.twitch.android.provider.experiments.SavantValueProvider
import tv.twitch.android.provider.experiments.helpers.DiscoveryFeedExperiment
import tv.twitch.android.routing.routers.BrowserRouter
import tv.twitch.android.routing.routers.ProfileRouter
import tv.twitch.android.routing.routers.TheatreRouter
import tv.twitch.android.shared.analytics.availability.Availability
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.shared.follow.button.ChannelFollowButtonPresenter
import tv.twitch.android.shared.follow.button.FollowLocation
import tv.twitch.android.shared.share.panel.ShareLocation
import tv.twitch.android.shared.share.panel.ShareUtil
import tv.twitch.android.shared.stream.pubsub.BroadcastSettingsPubSubClient
import tv.twitch.android.shared.stream.pubsub.StreamUpdatePubSubClient
import tv.twitch.android.shared.stream.pubsub.model.BroadcastSettingsUpdatePubSubEvent
import tv.twitch.android.shared.stream.pubsub.model.StreamUpdatePubSubEvent
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedInteractionsApi
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedNavigationInfo
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedTrackingInfo
import tv.twitch.android.shared.viewer.pub.FeedItem
import tv.twitch.android.shared.viewer.pub.FeedSessionInfoUpdater
import tv.twitch.android.shared.viewer.pub.UserFeedbackType

/**
 * State serves as both presenter state and view state, so each new State is rendered by
 * DiscoveryFeedOverlayViewDelegate through the renderViewOnStateChange call in init.
 */
class DiscoveryFeedOverlayPresenter @Inject constructor(
    private val fragmentActivity: FragmentActivity,
    private val profileRouter: ProfileRouter,
    private val theatreRouter: TheatreRouter,
    private val followButtonPresenter: DiscoveryFeedFollowButtonPresenter,
    private val explicitSignalsPresenter: DiscoveryFeedExplicitSignalsPresenter,
    private val discoveryFeedTracker: DiscoveryFeedTracker,
    private val broadcastSettingsPubSubClient: BroadcastSettingsPubSubClient,
    private val streamUpdatePubSubClient: StreamUpdatePubSubClient,
    private val overflowMenuVisibilityEventUpdater: DataUpdater<DiscoveryFeedOverflowMenuVisibilityEvent>,
    private val navTag: NavTag,
    private val shareUtil: ShareUtil,
    private val interactionsApi: DiscoveryFeedInteractionsApi,
    private val navigationInfoUpdater: DataUpdater<DiscoveryFeedNavigationInfo>,
    private val availabilityTracker: AvailabilityTracker,
    private val discoveryFeedExperiment: DiscoveryFeedExperiment,
    private val explicitSignalsEventProvider: DataProvider<DiscoveryFeedExplicitSignalsEvent>,
    private val feedLocation: FeedLocation,
    private val feedSessionInfoUpdater: FeedSessionInfoUpdater,
    private val watchTimeManager: DiscoveryFeedWatchTimeManager,
    private val browserRouter: BrowserRouter,
    private val savantValueProvider: SavantValueProvider,
    private val storiesShelfGestureEventUpdater: DataUpdater<DiscoveryFeedStoriesShelfGestureEvent>,
) : RxPresenter<DiscoveryFeedOverlayPresenter.State, DiscoveryFeedOverlayViewDelegate>() {

    // Holds the subscription made by subscribeToExplicitSignalEvents. Each SetExplicitSignalsInfo
    // action, run on load and after every feedback change, assigns a new subscription here through
    // the AutoDisposeProperty delegate.
    private var explicitSignalsDisposable: Disposable? by AutoDisposeProperty()

    // Init means no feed item has been set yet. Loaded is reached only through OnFeedItemLoaded,
    // and every transition out of Loaded returns another Loaded.
    sealed class State : PresenterState, ViewDelegateState {
        object Init : State()
        // Defaults are read from the model and feed item at construction, so a fresh Loaded
        // mirrors the item as it was loaded. The live fields are later overwritten through copy by
        // pubsub events, and feedItem changes only when a new feedback type is set.
        data class Loaded(
            val model: DiscoveryFeedViewModel,
            val feedItem: FeedItem.ContentItem,
            val adapterPosition: Int,
            val isUserFollowing: Boolean = false,
            val isLive: Boolean = model.isBroadcasterLive,
            val liveViewerCount: Int? = feedItem.viewerCount,
            val liveStreamTitle: String = feedItem.trackingInfo.title,
            val liveGameName: String = feedItem.trackingInfo.category,
            val liveCategoryId: String = feedItem.trackingInfo.categoryId,
            val maxWatchDurationReached: Boolean = false,
            val hasBrandedContent: Boolean? = model.hasBrandedContent,
            val cclLabels: List<ContentLabel> = model.cclLabels,
        ) : State()
    }

    // Entry point that moves the presenter out of Init. It checks the item's watch limit first, so
    // the Loaded state can start out already blocked. A call made once the state is Loaded has no
    // effect, because processStateUpdates ignores OnFeedItemLoaded there.
    fun setFeedItem(feedItem: FeedItem.ContentItem, isUserFollowing: Boolean, adapterPosition: Int) {
        // The limit is given in seconds and is null when the item has no watch-fire behavior.
        val watchFireSeconds = feedItem.watchFireBehavior?.maxStreamWatchSeconds
        // Remaining watch time for items with a watch limit; null when there is no limit.
        val remainingWatchMillis = watchFireSeconds?.let { maxSeconds ->
            watchTimeManager.getWatchTimeRemainingMillis(
                feedItem.itemId,
                TimeUnit.SECONDS.toMillis(maxSeconds.toLong()),
            )
        }
        // Example: maxStreamWatchSeconds of 30 asks the manager against a 30000 ms limit. A
        // remaining value of 0 or less gives true, but only when the preview timer experiment is
        // on. When there is no limit (null), the result is always false.
        val watchDurationReached = remainingWatchMillis != null && remainingWatchMillis <= 0 && discoveryFeedExperiment.isPreviewTimerEnabled
        stateMachine.pushEvent(Event.OnFeedItemLoaded(feedItem, isUserFollowing, adapterPosition, watchDurationReached))
    }

    // Called when the watch limit runs out during playback. Loaded sets maxWatchDurationReached
    // only if the preview timer experiment is on, and the event is dropped while still in Init.
    fun maxWatchDurationReached() {
        stateMachine.pushEvent(Event.MaxWatchDurationReached)
    }

    // Inputs to the state machine. Events under View come from the view delegate through
    // viewEventObserver; the rest come from the public setters, the pubsub clients, the follow
    // button state and the explicit signals provider.
    sealed class Event : StateUpdateEvent {
        /**
         * watchDurationReached is worked out by setFeedItem before the event is pushed, so the
         * state machine itself never queries the watch time manager.
         */
        data class OnFeedItemLoaded(
            val feedItem: FeedItem.ContentItem,
            val isUserFollowing: Boolean,
            val adapterPosition: Int,
            val watchDurationReached: Boolean,
        ) : Event()

        object StreamUp : Event()
        object StreamDown : Event()
        data class StreamViewerCountChanged(val updatedViewerCount: Int) : Event()
        /**
         * gameId arrives as an Int and is stored in string form in both the model's gameId and
         * liveCategoryId.
         */
        data class OnStreamInfoChanged(val title: String, val game: String, val gameId: Int) : Event()
        data object MaxWatchDurationReached : Event()

        /**
         * Only the status's following flag is used, to update isUserFollowing.
         */
        data class FollowAndNotificationStatusChanged(
            val status: ChannelFollowButtonPresenter.FollowAndNotificationStatus,
        ) : Event()

        /**
         * Each of these events first triggers the stories shelf close update in init before it
         * reaches the state machine.
         */
        sealed class View : Event(), ViewDelegateEvent {
            data object FollowButtonClicked : View()
            data object WatchButtonClicked : View()
            data object OverflowMenuClick : View()
            data object TitleClick : View()
            data object ChannelStatusClick : View()
            data object ChannelNameClick : View()
            data object MatureContentTagClicked : View()
            data object ShareClicked : View()
            data object BrandedContentClicked : View()
        }

        /**
         * Carries the tracking subsection mapped from a like, dislike, undo like or undo dislike
         * coming from the explicit signals provider.
         */
        data class OnExplicitSignalClick(val clickSubsectionValues: DiscoveryFeedTracker.ClickSubsectionValues) : Event()
        data class SetFeedbackType(val feedbackType: UserFeedbackType) : Event()
    }

    // Side effects requested by processStateUpdates. The actionHandler of stateMachine carries
    // them out in the order they are listed.
    sealed class Action : PresenterAction {

        object RecordUserInteraction : Action()
        data class NavigateToLiveChannel(val playable: Playable, val feedItem: FeedItem.ContentItem) : Action()
        /**
         * deeplinkToClipPage opens the profile scoped to clips. It is true only when the channel
         * status of a clip item is tapped while the channel is offline.
         */
        data class NavigateToProfile(val deeplinkToClipPage: Boolean, val feedItem: FeedItem.ContentItem) : Action()
        data class DisplayActionSheet(
            val viewModel: DiscoveryFeedViewModel,
            val trackingInfo: DiscoveryFeedTrackingInfo,
            val feedItem: FeedItem.ContentItem,
        ) : Action()
        data class TrackMenuClick(val feedItem: FeedItem.ContentItem) : Action()
        data class OpenDisclosureActionSheet(
            val channelName: String?,
            val matureContentTagNames: List<String>?,
            val trackingModel: MatureContentViewerTrackingModel,
            val isError: Boolean,
        ) : Action()
        /**
         * Channel and playable may be null. The handler adds the follow location derived from
         * navTag before passing them to the follow button presenter.
         */
        data class SetFollowButtonInfo(
            val channel: ChannelModel?,
            val playable: Playable?,
            val trackingInfo: DiscoveryFeedTrackingInfo,
            val feedItem: FeedItem.ContentItem,
        ) : Action()

        /**
         * Sent on load and again after each feedback type change, so the signals view always works
         * from the current item.
         */
        data class SetExplicitSignalsInfo(
            val feedItem: FeedItem.ContentItem,
            val visibility: DiscoveryFeedExplicitSignalsViewDelegate.ExplicitSignalsVisibility,
        ) : Action()

        /**
         * true shows the follow button, so the load transition passes the inverse of
         * isUserFollowing.
         */
        data class SetFollowButtonVisibility(val visible: Boolean) : Action()
        /**
         * Flat snapshot of the values reported with an item click. The handler copies them into
         * ItemClickProperties.
         */
        data class TrackItemClick(
            val trackingInfo: DiscoveryFeedTrackingInfo,
            val itemPosition: Int,
            val isFollowing: Boolean,
            val broadcastId: String?,
            val clickSubsectionValues: DiscoveryFeedTracker.ClickSubsectionValues,
            val isLive: Boolean,
            val category: String,
            val categoryId: String,
            val title: String,
        ) : Action() {
            // Builds the snapshot from the current Loaded state, so category, category id and
            // title reflect the latest stream info update rather than the values the item was
            // loaded with.
            constructor(
                state: State.Loaded,
                clickSubsectionValues: DiscoveryFeedTracker.ClickSubsectionValues
            ) : this(
                state.feedItem.trackingInfo,
                state.adapterPosition,
                state.isUserFollowing,
                state.feedItem.broadcastId,
                clickSubsectionValues,
                state.isLive,
                state.liveGameName,
                state.liveCategoryId,
                state.liveStreamTitle,
            )
        }

        /**
         * Requested on every load. Stream up, stream down and viewer count events from this
         * subscription keep isLive and liveViewerCount current.
         */
        data class ObserveStreamInfoUpdates(val channelId: String) : Action()
        /**
         * Requested only for stream items. Its stream info updates refresh the title and category.
         */
        data class ObserveBroadcastUpdates(val channelId: String) : Action()

        data class ShareItem(val feedItem: FeedItem.ContentItem) : Action()
        data object FollowChannel : Action()
        data object LaunchPaidPromotionsInfo : Action()
    }

    // Starts in Init and is registered with the presenter, so its state drives rendering. The
    // processor is side-effect free for every event except SetFeedbackType, which also writes the
    // feed session info while it computes the new state.
    private val stateMachine =
        StateMachine<State, Event, Action>(
            State.Init,
            processor = ::processStateUpdates,
            actionHandler = { action ->
                when (action) {
                    is Action.TrackItemClick -> {
                        // The tracker receives isLive and the live category and title as they
                        // stood in the state when the click happened.
                        discoveryFeedTracker.trackItemClick(
                            ItemClickProperties(
                                action.trackingInfo,
                                action.itemPosition,
                                action.isLive,
                                action.isFollowing,
                                action.broadcastId,
                                action.category,
                                action.categoryId,
                                action.title,
                                action.clickSubsectionValues,
                            ),
                        )
                    }

                    is Action.NavigateToProfile -> {
                        navigateToProfile(action.deeplinkToClipPage, action.feedItem)
                    }
                    is Action.NavigateToLiveChannel -> {
                        navigateToLiveChannel(action.playable, action.feedItem)
                    }
                    is Action.TrackMenuClick -> {
                        discoveryFeedTracker.trackMenuClick(action.feedItem)
                    }
                    is Action.DisplayActionSheet -> {
                        // The menu is not opened here. A Show event carrying the item's model and
                        // tracking info is published through the updater for whoever observes it.
                        val overflowMenuVisibilityEvent = DiscoveryFeedOverflowMenuVisibilityEvent.Show(
                            action.viewModel,
                            action.trackingInfo,
                            action.feedItem,
                        )
                        overflowMenuVisibilityEventUpdater.pushUpdate(overflowMenuVisibilityEvent)
                    }
                    is Action.RecordUserInteraction,
                    is Action.OpenDisclosureActionSheet -> {}
                    is Action.SetFollowButtonInfo -> {
                        // Gives the follow button the channel and playable to follow, together
                        // with the location it sits in.
                        followButtonPresenter.setFollowButtonInfo(
                            action.channel,
                            followLocation(navTag),
                            action.playable,
                            action.trackingInfo,
                            action.feedItem,
                        )
                    }
                    is Action.SetFollowButtonVisibility -> {
                        followButtonPresenter.setVisibilityOverride(action.visible)
                    }
                    is Action.SetExplicitSignalsInfo -> {
                        // The sub-presenter gets the new item first, and only then is the signal
                        // event subscription started again.
                        explicitSignalsPresenter.setExplicitSignalsInfo(action.feedItem, action.visibility)
                        subscribeToExplicitSignalEvents()
                    }
                    is Action.ObserveStreamInfoUpdates -> {
                        setupStreamInfoUpdates(action.channelId)
                    }
                    is Action.ObserveBroadcastUpdates -> {
                        setupBroadcastInfoUpdates(action.channelId)
                    }
                    is Action.ShareItem -> {
                        shareItem(action.feedItem)
                    }
                    is Action.FollowChannel -> {
                        // Following is delegated to the follow button presenter. The resulting
                        // status comes back through observeFollowStatus as a
                        // FollowAndNotificationStatusChanged event.
                        followButtonPresenter.followButtonClicked()
                    }
                    is Action.LaunchPaidPromotionsInfo -> {
                        launchPaidPromotionsInfo()
                    }
                }
            },
            debugName = "DiscoveryFeedOverlayPresenter",
        ).apply {
            // Registered inside apply, so the machine is tied to this presenter as soon as the
            // field is set. That happens before init runs, because this property is declared above
            // it.
            this@DiscoveryFeedOverlayPresenter.registerStateMachine(this)
        }

    // Runs after stateMachine is initialized, since property initializers and init blocks run in
    // declaration order. The pushEvent calls below depend on that order.
    init {
        renderViewOnStateChange()
        // Every view event, whatever its kind, publishes the shelf close update first and is only
        // then forwarded to the state machine.
        viewEventObserver().doOnNext {
            // close the shelf whenever there is a CTA tap
            storiesShelfGestureEventUpdater.pushUpdate(DiscoveryFeedStoriesShelfGestureEvent.TapCtaToCloseShelf)
        }.directSubscribe {
            stateMachine.pushEvent(it)
        }
        observeFollowStatus()
        // Registering the sub-presenters lets them receive this presenter's lifecycle events along
        // with it.
        registerSubPresentersForLifecycleEvents(
            followButtonPresenter,
            explicitSignalsPresenter,
        )
    }

    // Turns follow button state into FollowAndNotificationStatusChanged events. Only Loaded states
    // pass, repeats of an equal state are dropped, and a null status is skipped, so
    // isUserFollowing changes only when the follow button reports a status.
    private fun observeFollowStatus() {
        followButtonPresenter
            .stateObserver()
            .ofType(DiscoveryFeedFollowButtonPresenter.State.Loaded::class.java)
            .distinctUntilChanged()
            .directSubscribe {
                it.followAndNotificationStatus?.let { status ->
                    stateMachine.pushEvent(Event.FollowAndNotificationStatusChanged(status))
                }
            }
    }

    // Transition function: for each state and event pair it returns the next state and the actions
    // to run. In Init only OnFeedItemLoaded has an effect. In Loaded every event is matched
    // without an else branch, so any new Event subclass must be handled here before the code
    // compiles.
    internal fun processStateUpdates(state: State, event: Event): StateAndAction<State, Action> = when (state) {
        is State.Init -> when (event) {
            is Event.OnFeedItemLoaded -> {
                // The view model is built once here and reused for both the state and the follow
                // button info.
                val model = event.feedItem.toDiscoveryFeedViewModel()
                // The load actions run in list order: configure the follow button, hide it if the
                // user already follows, set up explicit signals, then start the pubsub
                // subscriptions. listOfNotNull drops the broadcast entry for items that are not
                // streams.
                State.Loaded(
                    model,
                    event.feedItem,
                    event.adapterPosition,
                    event.isUserFollowing,
                    maxWatchDurationReached = event.watchDurationReached,
                ) + listOfNotNull(
                    Action.SetFollowButtonInfo(
                        model.getChannelModel(),
                        event.feedItem.playable,
                        event.feedItem.trackingInfo,
                        event.feedItem,
                    ),
                    Action.SetFollowButtonVisibility(!event.isUserFollowing),
                    Action.SetExplicitSignalsInfo(
                        event.feedItem,
                        event.feedItem.getExplicitSignalsVisibility(),
                    ),
                    Action.ObserveStreamInfoUpdates(event.feedItem.channelId),
                    (event.feedItem as? FeedItem.ContentItem.StreamItem)?.let {
                        // Broadcast settings updates are observed only for stream items; clip
                        // items get stream updates alone.
                        Action.ObserveBroadcastUpdates(it.channelId)
                    },
                )
            }
            else -> state.noAction()
        }
        is State.Loaded -> when (event) {
            is Event.StreamUp -> state.copy(isLive = true).noAction()
            is Event.StreamDown -> state.copy(isLive = false).noAction()
            is Event.StreamViewerCountChanged -> state.copy(liveViewerCount = event.updatedViewerCount).noAction()
            is Event.View.FollowButtonClicked -> state + Action.FollowChannel
            is Event.View.WatchButtonClicked -> state + Action.NavigateToLiveChannel(state.feedItem.playable, state.feedItem)
            is Event.View.OverflowMenuClick ->
                state +
                    Action.DisplayActionSheet(state.model, state.feedItem.trackingInfo, state.feedItem) +
                    Action.TrackMenuClick(state.feedItem)
            is Event.View.ChannelStatusClick ->
                state +
                    if (state.isLive) {
                        // When the channel is live, the stream opens. A stream item uses its own
                        // playable, while any other item gets a partial stream model built from
                        // the broadcaster id.
                        Action.NavigateToLiveChannel(
                            if (state.feedItem is FeedItem.ContentItem.StreamItem) {
                                state.model.playable
                            } else {
                                PartialStreamModel.fromChannelId(state.model.broadcasterId)
                            },
                            state.feedItem,
                        )
                    } else {
                        // When the channel is not live, the profile opens instead, deep linked to
                        // the clips scope when the item is a clip.
                        Action.NavigateToProfile(state.feedItem is FeedItem.ContentItem.ClipItem, state.feedItem)
                    } +
                    Action.TrackItemClick(state, DiscoveryFeedTracker.ClickSubsectionValues.Avatar)
            is Event.View.ChannelNameClick ->
                state + listOf(
                    Action.TrackItemClick(state, DiscoveryFeedTracker.ClickSubsectionValues.Channel),
                    Action.NavigateToProfile(false, state.feedItem),
                )
            is Event.View.TitleClick -> state.noAction()
            is Event.OnFeedItemLoaded -> state.noAction()
            is Event.OnStreamInfoChanged -> state.copy(
                model = state.model.copy(
                    title = event.title,
                    gameDisplayName = event.game,
                    gameId = event.gameId.toString(),
                ),
                liveStreamTitle = event.title,
                liveGameName = event.game,
                liveCategoryId = event.gameId.toString(),
            ).noAction()
            is Event.View.MatureContentTagClicked -> {
                // Label ids are joined with the default comma and space separator and wrapped in
                // brackets for tracking. For example, ids a and b give [a, b], and an empty label
                // list gives [].
                val contentLabelsString = state.model.cclLabels.joinToString { it.id }
                // The sheet gets the localized label names for display and the joined ids for
                // tracking. broadcastId stays null when the item has none.
                state + Action.OpenDisclosureActionSheet(
                    state.model.broadcasterName,
                    state.model.cclLabels.map { label -> label.localizedName },
                    MatureContentViewerTrackingModel(
                        state.model.broadcasterId,
                        "[$contentLabelsString]",
                        state.feedItem.broadcastId?.toLong(),
                        false,
                        state.liveCategoryId,
                    ),
                    false,
                )
            }
            is Event.View.ShareClicked -> state + Action.ShareItem(state.feedItem)
            is Event.View.BrandedContentClicked -> state + Action.LaunchPaidPromotionsInfo
            is Event.FollowAndNotificationStatusChanged -> {
                // Only the following flag is kept. The follow button visibility set at load is not
                // changed here.
                state.copy(isUserFollowing = event.status.following).noAction()
            }
            is Event.OnExplicitSignalClick -> state + Action.TrackItemClick(state, event.clickSubsectionValues)
            is Event.SetFeedbackType -> {
                // The item is copied with the new feedback type, and the session store receives
                // the same type, keyed by the feed location and the item id.
                val updatedItem = state.feedItem.copy(event.feedbackType).also {
                    feedSessionInfoUpdater.updateUserFeedbackTypeForItem(
                        feedLocation,
                        state.feedItem.itemId,
                        event.feedbackType,
                    )
                }
                // The updated item replaces the old one in state and is sent again to the explicit
                // signals presenter, which also restarts the signal event subscription.
                state.copy(feedItem = updatedItem) +
                    Action.SetExplicitSignalsInfo(
                        updatedItem,
                        updatedItem.getExplicitSignalsVisibility(),
                    )
            }
            is Event.MaxWatchDurationReached -> {
                (
                    if (discoveryFeedExperiment.isPreviewTimerEnabled) {
                        // With the preview timer experiment off, the event leaves the state
                        // unchanged.
                        state.copy(maxWatchDurationReached = true)
                    } else {
                        state
                    }
                ).noAction()
            }
        }
    }

    // Like and dislike controls are visible only for clip items, each gated by its own experiment
    // flag; stream items get both hidden.
    private fun FeedItem.getExplicitSignalsVisibility() =
        (this is FeedItem.ContentItem.ClipItem).let { isClip ->
            DiscoveryFeedExplicitSignalsViewDelegate.ExplicitSignalsVisibility(
                isClip && discoveryFeedExperiment.isExplicitSignalsLikeEnabled,
                isClip && discoveryFeedExperiment.isExplicitSignalsDislikeEnabled,
            )
        }

    // Records the navigation, publishes NavigateButMaintainFocusId, marks the profile root as
    // available, then opens the profile. The CLIPS scope is passed only when deeplinkToClipPage is
    // true; otherwise null leaves the default scope.
    private fun navigateToProfile(deeplinkToClipPage: Boolean, item: FeedItem.ContentItem) {
        interactionsApi.trackNavigateToChannel(item)
        navigationInfoUpdater.pushUpdate(DiscoveryFeedNavigationInfo.NavigateButMaintainFocusId)
        availabilityTracker.trackAvailability(AvailabilityComponent.ProfileRoot, Availability.Available)
        profileRouter.showProfileDirectly(
            fragmentActivity,
            item.profileResponseModel,
            navTag,
            true,
            if (deeplinkToClipPage) ProfileScope.CLIPS else null,
            null,
        )
    }

    // Takes the same record and publish steps as navigateToProfile, then opens the theatre for the
    // given playable.
    private fun navigateToLiveChannel(playable: Playable, item: FeedItem.ContentItem) {
        interactionsApi.trackNavigateToStream(item)
        navigationInfoUpdater.pushUpdate(DiscoveryFeedNavigationInfo.NavigateButMaintainFocusId)
        theatreRouter.show(fragmentActivity, playable, null, null, navTag)
    }

    // The sub-presenters get their containers before super.attach and are shown only after it
    // returns.
    override fun attach(viewDelegate: DiscoveryFeedOverlayViewDelegate) {
        followButtonPresenter.setViewDelegateContainer(viewDelegate.followButtonContainer)
        explicitSignalsPresenter.setViewDelegateContainer(viewDelegate.explicitSignalsContainer)
        super.attach(viewDelegate)
        followButtonPresenter.show()
        explicitSignalsPresenter.show()
    }

    // Mirrors attach: both sub-presenters are hidden once this presenter's view has detached.
    override fun onViewDetached() {
        super.onViewDetached()
        followButtonPresenter.hide()
        explicitSignalsPresenter.hide()
    }

    // ofType lets only StreamInfoUpdate events through; each one becomes an OnStreamInfoChanged
    // event carrying its title, game and game id.
    private fun setupBroadcastInfoUpdates(channelId: String) {
        broadcastSettingsPubSubClient.broadcastSettingsUpdates(channelId)
            .ofType(BroadcastSettingsUpdatePubSubEvent.StreamInfoUpdate::class.java).directSubscribe { update ->
            stateMachine.pushEvent(Event.OnStreamInfoChanged(update.title, update.game, update.gameId))
        }
    }

    // Opens the help page from the experiment value when it is present, and falls back to the
    // constant otherwise.
    private fun launchPaidPromotionsInfo() {
        browserRouter.launchBrowserWithUri(
            fragmentActivity,
            Uri.parse(
                savantValueProvider.brandedContentHelperCenterUrl
                    ?: DEFAULT_BRANDED_CONTENT_HELP_CENTER_URL,
            ),
            false,
            null,
            false,
        )
    }

    // Maps stream pubsub events to state events. Watch party updates produce no event.
    private fun setupStreamInfoUpdates(channelId: String) {
        streamUpdatePubSubClient.streamUpdates(channelId).directSubscribe { streamUpdatePubSubEvent ->
            when (streamUpdatePubSubEvent) {
                StreamUpdatePubSubEvent.StreamDownEvent -> stateMachine.pushEvent(Event.StreamDown)
                is StreamUpdatePubSubEvent.StreamReceivedWatchPartyUpdateEvent -> {
                    // no-op
                }
                is StreamUpdatePubSubEvent.StreamUpEvent -> stateMachine.pushEvent(Event.StreamUp)
                is StreamUpdatePubSubEvent.StreamViewerCountChangedEvent -> stateMachine.pushEvent(
                    Event.StreamViewerCountChanged(streamUpdatePubSubEvent.viewerCount),
                )
            }
        }
    }

    // Signal events are consumed only while the presenter is active. switchMap swaps to an empty
    // stream when it becomes inactive and resubscribes to the provider when it is active again.
    // DialogVisibilityChange maps to null and is not forwarded.
    private fun subscribeToExplicitSignalEvents() {
        explicitSignalsDisposable = onActiveObserver()
            .switchMap { isActive ->
                if (isActive) {
                    explicitSignalsEventProvider.dataObserver()
                } else {
                    Flowable.empty()
                }
            }
            .subscribe { explicitSignalsEvent ->
                val clickSubsectionValues = when (explicitSignalsEvent) {
                    is DiscoveryFeedExplicitSignalsEvent.Like -> DiscoveryFeedTracker.ClickSubsectionValues.Like
                    is DiscoveryFeedExplicitSignalsEvent.Dislike -> DiscoveryFeedTracker.ClickSubsectionValues.Dislike
                    is DiscoveryFeedExplicitSignalsEvent.UndoLike -> DiscoveryFeedTracker.ClickSubsectionValues.UndoLike
                    is DiscoveryFeedExplicitSignalsEvent.UndoDislike -> DiscoveryFeedTracker.ClickSubsectionValues.UndoDislike
                    is DiscoveryFeedExplicitSignalsEvent.DialogVisibilityChange -> null
                }
                if (clickSubsectionValues != null) {
                    stateMachine.pushEvent(Event.OnExplicitSignalClick(clickSubsectionValues))
                }
            }
    }

    // Maps the nav tag to a follow location: Feed.Live to LiveFeed, Feed.Clips to ClipFeed, and
    // anything else to Unknown.
    private fun followLocation(tag: NavTag) = when (tag) {
        is Feed.Live -> FollowLocation.LiveFeed
        is Feed.Clips -> FollowLocation.ClipFeed
        else -> FollowLocation.Unknown
    }

    // Handles both content item kinds: clips share their clip model and streams share their
    // channel, both tagged with the feed share location.
    private fun shareItem(item: FeedItem.ContentItem) {
        when (item) {
            is FeedItem.ContentItem.ClipItem ->
                shareUtil.shareClip(fragmentActivity, item.clipModel, ShareLocation.FEED)
            is FeedItem.ContentItem.StreamItem ->
                shareUtil.shareStream(fragmentActivity, item.streamModel.channel, ShareLocation.FEED)
        }
    }

    // Pushes a new user feedback type into the state machine. It is ignored while the state is
    // still Init.
    fun setFeedbackType(feedbackType: UserFeedbackType) {
        stateMachine.pushEvent(Event.SetFeedbackType(feedbackType))
    }

    companion object {
        /**
         * Used only when the experiment value provides no help center URL.
         */
        private const val DEFAULT_BRANDED_CONTENT_HELP_CENTER_URL = "https://help.example/s/article/branded-content-policy"
    }
}
