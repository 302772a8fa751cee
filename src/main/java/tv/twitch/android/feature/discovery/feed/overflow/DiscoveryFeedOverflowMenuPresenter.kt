/*
 * Shows a bottom-sheet overflow menu for one discovery feed item, where the viewer can follow,
 * toggle notifications, block, mark the item not interested, report it or cancel.
 * setAndShowViewModel sends the item into a state machine, which moves to a Loaded state,
 * configures the follow button presenter, and then inflates the sheet. View clicks and
 * follow-status updates go through the same state machine. Its processor maps each state and event
 * to a new state plus actions, and its action handler runs side effects such as blocking, routing
 * and closing. Outcomes meant for the host are emitted through observeOverflowMenuEvents.
 */
package tv.twitch.android.feature.discovery.feed.overflow

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.activities.ExtraViewContainer
import tv.twitch.android.core.fetchers.RequestIdHolder
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerViewFactory
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.feature.discovery.feed.DiscoveryFeedRecommendationInfoFactory
import tv.twitch.android.feature.discovery.feed.DiscoveryFeedViewModel
import tv.twitch.android.feature.discovery.feed.analytics.DiscoveryFeedTracker
import tv.twitch.android.feature.discovery.feed.getChannelModel
import tv.twitch.android.models.Playable
import tv.twitch.android.models.RecommendationFeedbackType
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.discovery.RemoveItemListener
import tv.twitch.android.models.recommendationfeedback.ItemRemovedTrackingInfo
import tv.twitch.android.models.recommendationfeedback.RecommendationInfo
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.routing.routers.RecommendationsRouter
import tv.twitch.android.shared.blocking.BlockedUsersManager
import tv.twitch.android.shared.blocking.pub.BlockContext
import tv.twitch.android.shared.follow.button.ChannelFollowButtonPresenter
import tv.twitch.android.shared.follow.button.FollowLocation
import tv.twitch.android.shared.report.pub.ReportContentType
import tv.twitch.android.shared.report.pub.ReportDialogRouter
import tv.twitch.android.shared.report.pub.UserReportModel
import tv.twitch.android.shared.sprig.SprigEvent
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegateProvider
import tv.twitch.android.shared.ui.elements.bottomsheet.registerBottomSheetWithViewDelegateFactory
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedInteractionsApi
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedTrackingInfo
import tv.twitch.android.shared.viewer.pub.FeedItem

/**
 * The single constructor parameter without val, the bottom sheet provider, is used once to build
 * the sheet delegate. The screen name is passed as the report location.
 */
class DiscoveryFeedOverflowMenuPresenter @Inject constructor(
    private val viewDelegateFactory: DiscoveryFeedOverflowMenuViewDelegateFactory,
    private val blockedUsersManager: BlockedUsersManager,
    private val reportUserDialogRouter: ReportDialogRouter,
    private val fragmentActivity: FragmentActivity,
    private val channelFollowButtonPresenter: ChannelFollowButtonPresenter,
    @Named("screenName") private val screenName: String,
    bottomSheetBehaviorViewDelegateProvider: BottomSheetBehaviorViewDelegateProvider,
    private val extraViewContainer: ExtraViewContainer,
    private val recommendationsRouter: RecommendationsRouter,
    private val requestIdHolder: RequestIdHolder,
    private val interactionsApi: DiscoveryFeedInteractionsApi,
    private val discoveryFeedTracker: DiscoveryFeedTracker,
    private val discoveryFeedRecommendationInfoFactory: DiscoveryFeedRecommendationInfoFactory
) : RxPresenter<DiscoveryFeedOverflowMenuPresenter.State, DiscoveryFeedOverflowMenuViewDelegate>() {

    /**
     * Created once per presenter. Its content view is attached to and detached from the extra view
     * container as the presenter's active flag changes.
     */
    private val bottomSheetBehaviorViewDelegate: BottomSheetBehaviorViewDelegate =
        bottomSheetBehaviorViewDelegateProvider.provide()
    /**
     * Host-facing stream, separate from view state. Only block results, not-interested messages
     * and survey (sprig) events are pushed here.
     */
    private val overflowMenuEventSubject = EventDispatcher<OverflowMenuEvent>()
    /**
     * Starts in Init. The action handler below performs all side effects, so the processor stays a
     * pure mapping from state and event to state and actions.
     */
    private val stateMachine = StateMachine<State, Event, Action>(
        State.Init,
        actionHandler = { action ->
            when (action) {
                is Action.Block -> asyncSubscribe(
                    blockedUsersManager.blockUser(
                        username = null,
                        userId = action.broadcasterId,
                        context = BlockContext.FEED
                    ),
                    { overflowMenuEventSubject.pushEvent(OverflowMenuEvent.Blocked) },
                    { overflowMenuEventSubject.pushEvent(OverflowMenuEvent.RemoveItemFailure) }
                )
                is Action.ToggleFollowing -> channelFollowButtonPresenter.followButtonClicked()
                is Action.TrackFollowStatusChanged -> {
                    // Compares with == false and == true because the previous status is nullable.
                    // A null previous status never tracks anything. For example, previous false
                    // and new true tracks a follow, and previous true and new false tracks an
                    // unfollow.
                    if (action.newFollowStatus && action.currentFollowStatus == false) {
                        trackFollowInteraction(action.feedItem)
                    } else if (!action.newFollowStatus && action.currentFollowStatus == true) {
                        trackUnfollowInteraction(action.feedItem)
                    }
                }
                is Action.NotInterested -> {
                    discoveryFeedTracker.trackNotInterested(action.recommendationInfo)
                    // Opens the recommendation reasons screen. Nothing is removed or tracked here;
                    // that only happens when the listener below is called back with the chosen
                    // feedback type.
                    recommendationsRouter.showRecommendationReasons(
                        fragmentActivity,
                        action.recommendationInfo,
                        requestIdHolder.getRequestId(),
                        object : RemoveItemListener {
                            override fun onItemRequestedForRemoval(itemRemovedTrackingInfo: ItemRemovedTrackingInfo) {
                                // The survey event is emitted only when the playable is a clip or
                                // a stream. For other playables it is null and is skipped.
                                action.sprigEvent?.let {
                                    overflowMenuEventSubject.pushEvent(OverflowMenuEvent.ReportSprigEvent(it))
                                }
                                // CHANNEL feedback with a display name gives the named channel
                                // message, and CHANNEL feedback without one gives the generic
                                // channel message. Every other feedback type gives the generic
                                // content message.
                                val message = when (itemRemovedTrackingInfo.feedbackType) {
                                    RecommendationFeedbackType.CHANNEL -> {
                                        action.feedItem.channelDisplayName?.let {
                                            StringResource.fromStringId(R.string.mdf_channel_name_has_been_removed, it)
                                        } ?: run {
                                            StringResource.fromStringId(R.string.mdf_channel_has_been_removed)
                                        }
                                    }
                                    else -> StringResource.fromStringId(R.string.mdf_content_has_been_removed)
                                }
                                // The host receives the message first, then the removal is
                                // reported to the interactions API along with its feedback type.
                                overflowMenuEventSubject.pushEvent(OverflowMenuEvent.NotInterested(message))
                                trackNotInterestedInteraction(action.feedItem, itemRemovedTrackingInfo.feedbackType)
                            }
                        }
                    )
                }
                is Action.Report -> reportUserDialogRouter.showReportFragment(fragmentActivity, action.userReportModel)
                // Close is appended after the main action in every button case except follow and
                // notifications, so those two leave the sheet open.
                Action.Close -> hide()
                is Action.UserCancel -> action.sprigEvent?.let {
                    overflowMenuEventSubject.pushEvent(OverflowMenuEvent.ReportSprigEvent(it))
                }
                // Notification toggling, like follow toggling, is handed entirely to the follow
                // button presenter, whose state then comes back as
                // UpdateFollowAndNotificationStatus.
                Action.ToggleNotifications -> channelFollowButtonPresenter.notificationButtonClicked()
                is Action.UpdateFollowButtonPresenter -> channelFollowButtonPresenter.setInfo(
                    channelModel = action.channelModel,
                    location = FollowLocation.LiveFeed,
                    playable = action.playable,
                    itemTrackingId = action.trackingInfo.itemTrackingId
                )
            }
        },
        processor = handleStateChange@{ state, event ->
            if (event is Event.UpdateViewModel) {
                // UpdateViewModel is accepted in any state, including Init, so it is the only
                // event that can leave Init. It also replaces any earlier Loaded state.
                handleUpdateViewModelEvent(event)
            } else {
                // While still in Init, every other event is ignored and the state is kept.
                val loadedState = state as? State.Loaded ?: return@handleStateChange noAction(state)
                when {
                    event is Event.View.BlockButtonClicked -> {
                        // Blocking uses the broadcaster id as a string with no username; the close
                        // is queued alongside the block request.
                        loadedState + Action.Block(loadedState.broadcasterIdString) + Action.Close
                    }
                    event is Event.View.FollowButtonClicked -> loadedState + Action.ToggleFollowing
                    event is Event.View.NotInterestedButtonClicked -> {
                        // Recommendation info is built from the current view model and tracking
                        // info at click time, not when the item was loaded.
                        val recommendationInfo =
                            discoveryFeedRecommendationInfoFactory.createRecommendationInfo(
                                viewModel = loadedState.viewModel,
                                trackingInfo = loadedState.trackingInfo
                            )
                        loadedState + Action.NotInterested(
                            recommendationInfo = recommendationInfo,
                            sprigEvent = loadedState.viewModel.playable.toSprigNotInterestedEvent(),
                            feedItem = loadedState.feedItem
                        ) + Action.Close
                    }
                    event is Event.View.ReportButtonClicked -> {
                        val userReportModel = UserReportModel(
                            contentType = loadedState.viewModel.playable.toReportContentType(),
                            contentId = loadedState.feedItem.playableId(),
                            userId = loadedState.broadcasterIdString,
                            userName = loadedState.viewModel.broadcasterName,
                            displayName = loadedState.viewModel.broadcasterDisplayName,
                            location = screenName
                        )
                        loadedState + Action.Report(userReportModel) + Action.Close
                    }
                    event is Event.UpdateViewModel -> handleUpdateViewModelEvent(event)
                    event is Event.UpdateFollowAndNotificationStatus -> {
                        // True only when a previous status exists and its following flag differs.
                        // The first status after a load (previous null) is just stored. For
                        // example, null then following=true stores the status without tracking;
                        // true then false produces TrackFollowStatusChanged(true, false).
                        val isStatusChange =
                            loadedState.followAndNotificationStatus?.let {
                                event.status.following != it.following
                            } ?: false
                        val action =
                            Action.TrackFollowStatusChanged(
                                currentFollowStatus = loadedState.followAndNotificationStatus?.following,
                                newFollowStatus = event.status.following,
                                feedItem = loadedState.feedItem
                            ).takeIf { isStatusChange }
                        // The new status is always stored, even when no tracking action was
                        // produced.
                        loadedState.copy(followAndNotificationStatus = event.status) + action
                    }
                    event is Event.View.CancelButtonClicked -> {
                        // The cancel action carries a survey event chosen by playable type, which
                        // may be null.
                        val cancelSprigEvent = loadedState.viewModel.playable.toSprigBackEvent()
                        loadedState + Action.UserCancel(cancelSprigEvent) + Action.Close
                    }
                    event is Event.View.NotificationsButtonClicked -> loadedState + Action.ToggleNotifications
                    else -> noAction(state)
                }
            }
        }
    )

    /**
     * While active, the sheet's content view is the container's extra view; when inactive, it is
     * removed again.
     */
    init {
        directSubscribe(onActiveObserver(), onNext = { active ->
            if (active) {
                // The container is cleared before adding, so the sheet's content is not added on
                // top of earlier extra views after repeated activations.
                extraViewContainer.clearExtraViews()
                extraViewContainer.addExtraView(bottomSheetBehaviorViewDelegate.contentView)
            } else {
                extraViewContainer.removeExtraView(bottomSheetBehaviorViewDelegate.contentView)
            }
        })
        // The state machine is registered before the view wiring so its state feeds
        // viewAndStateObserver below.
        registerStateMachine(stateMachine)
        registerViewFactory(viewDelegateFactory)
        registerBottomSheetWithViewDelegateFactory(viewDelegateFactory, bottomSheetBehaviorViewDelegate)
        // distinctUntilChanged drops repeated identical view and state pairs. Because Loaded is a
        // data class, an update that changes no field is not rendered again.
        directSubscribe(viewAndStateObserver().distinctUntilChanged(), onNext = { (view, state) ->
            view.render(state.toViewDelegateState())
        })
        // Clicks from the view delegate enter the same state machine as the programmatic events.
        directSubscribe(viewEventObserver(), onNext = stateMachine::pushEvent)
        // Every state emitted by the follow button presenter becomes a status event, so follow and
        // notification icons stay in sync with it.
        directSubscribe(
            channelFollowButtonPresenter.stateObserver().map {
                Event.UpdateFollowAndNotificationStatus(it)
            },
            onNext = stateMachine::pushEvent
        )
    }

    /**
     * Builds a fresh Loaded state with an unknown (null) follow status, so the old item's status
     * is dropped. It also asks the follow button presenter to load the new channel for the
     * LiveFeed location.
     */
    private fun handleUpdateViewModelEvent(event: Event.UpdateViewModel): StateAndAction<State, Action> =
        State.Loaded(
            viewModel = event.viewModel,
            followAndNotificationStatus = null,
            trackingInfo = event.trackingInfo,
            feedItem = event.feedItem
        ) + Action.UpdateFollowButtonPresenter(
            channelModel = event.viewModel.getChannelModel(),
            playable = event.viewModel.playable,
            trackingInfo = event.trackingInfo
        )

    /**
     * Only inflates the view. What it shows comes from the state already held by the state
     * machine.
     */
    private fun show() {
        viewDelegateFactory.inflate()
    }

    /**
     * Public so the host can dismiss the sheet; the Close action also ends here.
     */
    fun hide() {
        viewDelegateFactory.detach()
    }

    /**
     * Pushes the item into the state machine and then inflates the sheet. Calling it again with
     * another item replaces the whole Loaded state.
     */
    fun setAndShowViewModel(
        viewModel: DiscoveryFeedViewModel,
        trackingInfo: DiscoveryFeedTrackingInfo,
        feedItem: FeedItem.ContentItem
    ) {
        stateMachine.pushEvent(Event.UpdateViewModel(viewModel, trackingInfo, feedItem))
        show()
    }

    /**
     * Hosts subscribe here to react to blocks, removals, failures and survey events.
     */
    fun observeOverflowMenuEvents(): Flowable<OverflowMenuEvent> {
        return overflowMenuEventSubject.eventObserver()
    }

    /**
     * Init renders as hidden. Loaded holds everything needed to render the menu and build actions.
     */
    sealed class State : PresenterState, ViewDelegateState {
        object Init : State()

        data class Loaded(
            val viewModel: DiscoveryFeedViewModel,
            val followAndNotificationStatus: ChannelFollowButtonPresenter.FollowAndNotificationStatus?,
            val trackingInfo: DiscoveryFeedTrackingInfo,
            val feedItem: FeedItem.ContentItem
        ) : State() {

            /**
             * Converted on every read; block and report both need the id as a string.
             */
            val broadcasterIdString: String
                get() = viewModel.broadcasterId.toString()
        }
    }

    /**
     * Events come from three sources: the host (UpdateViewModel), the follow button presenter
     * (status) and the view (View subclasses).
     */
    sealed class Event : StateUpdateEvent {
        data class UpdateViewModel(
            val viewModel: DiscoveryFeedViewModel,
            val trackingInfo: DiscoveryFeedTrackingInfo,
            val feedItem: FeedItem.ContentItem
        ) : Event()

        data class UpdateFollowAndNotificationStatus(
            val status: ChannelFollowButtonPresenter.FollowAndNotificationStatus
        ) : Event()

        /**
         * Each button is a stateless object, since clicks carry no data; the current item is read
         * from the Loaded state.
         */
        sealed class View : Event(), ViewDelegateEvent {
            object FollowButtonClicked : View()
            object NotificationsButtonClicked : View()
            object BlockButtonClicked : View()
            object NotInterestedButtonClicked : View()
            object ReportButtonClicked : View()
            object CancelButtonClicked : View()
        }
    }

    /**
     * Side effects the processor asks for; each is executed by the state machine's action handler.
     */
    sealed class Action : PresenterAction {
        data class Block(val broadcasterId: String) : Action()
        object ToggleFollowing : Action()
        object ToggleNotifications : Action()
        object Close : Action()
        data class NotInterested(
            val recommendationInfo: RecommendationInfo,
            val sprigEvent: SprigEvent?,
            val feedItem: FeedItem.ContentItem
        ) : Action()
        data class Report(val userReportModel: UserReportModel) : Action()
        /**
         * Sent on every load so the follow button presenter is pointed at the current channel and
         * playable.
         */
        data class UpdateFollowButtonPresenter(
            val channelModel: ChannelModel,
            val playable: Playable,
            val trackingInfo: DiscoveryFeedTrackingInfo
        ) : Action()
        /**
         * The current status is nullable to match the stored status, but this action is only
         * created when a previous status exists.
         */
        data class TrackFollowStatusChanged(
            val currentFollowStatus: Boolean?,
            val newFollowStatus: Boolean,
            val feedItem: FeedItem.ContentItem
        ) : Action()
        /**
         * Carries a nullable survey event so cancelling a non-clip, non-stream item still closes
         * the sheet.
         */
        data class UserCancel(val sprigEvent: SprigEvent?) : Action()
    }

    /**
     * Results the host must act on, such as removing the item or showing a message; these are not
     * rendered by this menu.
     */
    sealed class OverflowMenuEvent {
        object Blocked : OverflowMenuEvent()
        /**
         * The message is already resolved to the right removal string, so the host only needs to
         * display it.
         */
        data class NotInterested(val message: StringResource) : OverflowMenuEvent()
        object RemoveItemFailure : OverflowMenuEvent()
        data class ReportSprigEvent(val sprigEvent: SprigEvent) : OverflowMenuEvent()
    }

    /**
     * These three helpers forward interactions to the feed interactions API with the content item
     * they concern.
     */
    private fun trackFollowInteraction(item: FeedItem.ContentItem) {
        interactionsApi.trackFollow(item)
    }

    private fun trackUnfollowInteraction(item: FeedItem.ContentItem) {
        interactionsApi.trackUnfollow(item)
    }

    private fun trackNotInterestedInteraction(item: FeedItem.ContentItem, type: RecommendationFeedbackType) {
        interactionsApi.trackNotInterested(item, type)
    }
}

/**
 * Maps presenter state to view state. A null follow status turns every flag false: follow button
 * disabled, follow text shown, notification button hidden, notifications-disabled icon. For
 * example, following=true with notificationsOn=false hides the follow text, shows the notification
 * button, and uses the unfollow and notifications-disabled icons.
 */
private fun DiscoveryFeedOverflowMenuPresenter.State.toViewDelegateState(): DiscoveryFeedOverflowMenuViewDelegate.State {
    return when (this) {
        DiscoveryFeedOverflowMenuPresenter.State.Init -> DiscoveryFeedOverflowMenuViewDelegate.State.Hidden
        is DiscoveryFeedOverflowMenuPresenter.State.Loaded -> {
            val isFollowing = followAndNotificationStatus?.following == true
            val isEnableFollowButton = followAndNotificationStatus?.isEnableFollowButton == true
            val notificationsOn = followAndNotificationStatus?.notificationsOn == true
            DiscoveryFeedOverflowMenuViewDelegate.State.Visible(
                broadcasterDisplayName = viewModel.broadcasterDisplayName,
                enableFollowButton = isEnableFollowButton,
                showFollowButtonText = !isFollowing,
                showNotificationButton = isFollowing,
                followIconRes = if (isFollowing) R.drawable.ic_action_unfollow_up else R.drawable.ic_action_follow_up,
                notificationIconRes = if (notificationsOn) R.drawable.ic_notification_enabled else R.drawable.ic_notification_disabled
            )
        }
    }
}

/**
 * Clips and streams get their own report types; any other playable reports as UNKNOWN.
 */
private fun Playable.toReportContentType(): ReportContentType {
    return when (this) {
        is ClipModel -> ReportContentType.CLIP_REPORT
        is StreamModel -> ReportContentType.LIVESTREAM_REPORT
        else -> ReportContentType.UNKNOWN
    }
}

/**
 * Returns null for playables that are neither clips nor streams, in which case no survey event is
 * sent.
 */
private fun Playable.toSprigNotInterestedEvent(): SprigEvent? {
    return when (this) {
        is ClipModel -> SprigEvent.MDF_CLIPS_OVERFLOW_NOT_INTERESTED
        is StreamModel -> SprigEvent.MDF_LIVE_OVERFLOW_NOT_INTERESTED
        else -> null
    }
}

/**
 * Same clip and stream split as above, but for the cancel (back) survey event.
 */
private fun Playable.toSprigBackEvent(): SprigEvent? {
    return when (this) {
        is ClipModel -> SprigEvent.MDF_CLIPS_OVERFLOW_BACK
        is StreamModel -> SprigEvent.MDF_LIVE_OVERFLOW_BACK
        else -> null
    }
}
