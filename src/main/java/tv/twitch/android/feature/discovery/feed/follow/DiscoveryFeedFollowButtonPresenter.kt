/*
 * Shows the follow and notifications buttons for a discovery feed item by wrapping a shared
 * channel follow button presenter. Three kinds of input become events in one state machine: follow
 * status from that presenter, the feed item set by the caller, and hide requests. Clicks from the
 * view go through the same machine and come out as actions that forward to the shared presenter
 * and track follows or unfollows. Each state is mapped to a view state, which is rendered only
 * when the view or that mapped state changes.
 */
package tv.twitch.android.feature.discovery.feed.follow

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.resources.R
import tv.twitch.android.models.Playable
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.shared.follow.button.ChannelFollowButtonPresenter
import tv.twitch.android.shared.follow.button.FollowLocation
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedInteractionsApi
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedTrackingInfo
import tv.twitch.android.shared.viewer.pub.FeedItem

class DiscoveryFeedFollowButtonPresenter @Inject constructor(
    private val viewDelegateFactory: DiscoveryFeedFollowButtonViewDelegateFactory,
    private val channelFollowButtonPresenter: ChannelFollowButtonPresenter,
    private val interactionsApi: DiscoveryFeedInteractionsApi
) : RxPresenter<DiscoveryFeedFollowButtonPresenter.State, DiscoveryFeedFollowButtonViewDelegate>() {

    sealed class State : PresenterState {
        /**
         * Either field may be null, because Loaded is entered by whichever event comes first, and
         * no event ever sets isHidden back to false.
         */
        data class Loaded(
            val feedItem: FeedItem.ContentItem?,
            val followAndNotificationStatus: ChannelFollowButtonPresenter.FollowAndNotificationStatus?,
            val isHidden: Boolean = false
        ) : State()

        /**
         * Starting state before any event; it renders as Hidden.
         */
        data object Init : State()
    }

    sealed class Event : StateUpdateEvent {
        sealed class View : Event(), ViewDelegateEvent {
            object FollowClicked : View()
            object NotificationsClicked : View()
        }

        data class FollowNotificationsStateChanged(
            val followAndNotificationStatus: ChannelFollowButtonPresenter.FollowAndNotificationStatus
        ) : Event()

        data class SetFeedItem(
            val feedItem: FeedItem.ContentItem
        ) : Event()

        /**
         * Hiding is one-way: nothing in the processor clears it.
         */
        object HideFollowVisibility : Event()
    }

    sealed class Action : PresenterAction {
        object ToggleNotifications : Action()
        /**
         * isFollowing is the status the click leads to, not the status before it.
         */
        data class FollowOrUnfollow(val isFollowing: Boolean, val feedItem: FeedItem.ContentItem) : Action()
    }

    private val stateMachine = StateMachine<State, Event, Action>(State.Init, actionHandler = { action ->
        when(action) {
            Action.ToggleNotifications -> channelFollowButtonPresenter.notificationButtonClicked()
            is Action.FollowOrUnfollow -> {
                // The click is forwarded first, then tracked with the intended new status.
                channelFollowButtonPresenter.followButtonClicked()
                trackFollowInteraction(action.isFollowing, action.feedItem)
            }
        }
    }, processor = { state, event ->
        when (event) {
            Event.View.FollowClicked -> {
                when(state) {
                    is State.Init -> state.noAction()

                    is State.Loaded -> {
                        // The click toggles the current follow status; an unknown status counts as not following
                        val isFollowing = state.followAndNotificationStatus?.following == true
                        // Example: following is true, so the action is FollowOrUnfollow(false,
                        // item), which then calls trackUnfollow. With no feed item yet, a null
                        // action is added instead.
                        state + state.feedItem?.let {
                            Action.FollowOrUnfollow(!isFollowing, it)
                        }
                    }
                }
            }

            Event.View.NotificationsClicked -> {
                // Unlike follow clicks, this produces its action in any state, including Init.
                state + Action.ToggleNotifications
            }

            is Event.FollowNotificationsStateChanged -> {
                when (state) {
                    // The status that arrives first starts Loaded with no feed item, so follow
                    // clicks produce no action until SetFeedItem arrives.
                    State.Init -> State.Loaded(feedItem = null, followAndNotificationStatus =  event.followAndNotificationStatus).noAction()
                    is State.Loaded -> state.copy(followAndNotificationStatus = event.followAndNotificationStatus).noAction()
                }
            }

            is Event.SetFeedItem -> {
                when (state) {
                    is State.Init -> State.Loaded(feedItem = event.feedItem, followAndNotificationStatus = null).noAction()
                    is State.Loaded -> state.copy(feedItem = event.feedItem).noAction()
                }
            }

            Event.HideFollowVisibility -> {
                when (state) {
                    // Hiding from Init still moves to Loaded, so events that come later keep
                    // isHidden set.
                    State.Init -> State.Loaded(feedItem = null, followAndNotificationStatus = null, isHidden = true).noAction()
                    is State.Loaded -> state.copy(isHidden = true).noAction()
                }
            }
        }
    })

    /**
     * Hidden until a follow status is known or once hidden; otherwise the follow button shows
     * while the channel is not followed, and the notifications icon follows its status.
     */
    private fun mapToViewDelegateState(state: State): DiscoveryFeedFollowButtonViewDelegate.State {
        // Example: a visible Loaded state with following false and notificationsOn true gives the
        // follow button shown, the notifications button hidden and the enabled icon.
        val status = (state as? State.Loaded)?.takeIf { !it.isHidden }?.followAndNotificationStatus
            ?: return DiscoveryFeedFollowButtonViewDelegate.State.Hidden
        return DiscoveryFeedFollowButtonViewDelegate.State.Visible(
            showFollowButton = !status.following,
            showNotificationButton = status.following,
            notificationIconRes = if (status.notificationsOn) R.drawable.ic_notification_enabled else R.drawable.ic_notification_disabled,
        )
    }

    private fun trackFollowInteraction(isFollowing: Boolean, item: FeedItem.ContentItem) {
        if (isFollowing) {
            interactionsApi.trackFollow(item)
        } else {
            interactionsApi.trackUnfollow(item)
        }
    }

    /**
     * Only inflates the view through the factory; it does not reset the state machine, so a hidden
     * state stays hidden.
     */
    fun show() {
        viewDelegateFactory.inflate()
    }

    fun hide() {
        viewDelegateFactory.detach()
    }

    fun setFollowButtonInfo(channelModel: ChannelModel?, followLocation: FollowLocation, playable: Playable?, trackingInfo: DiscoveryFeedTrackingInfo, feedItem: FeedItem.ContentItem) {
        // The shared presenter gets the channel and tracking id, while only the feed item is kept
        // in this presenter's own state.
        channelFollowButtonPresenter.setInfo(channelModel, followLocation, playable, itemTrackingId = trackingInfo.itemTrackingId)
        stateMachine.pushEvent(Event.SetFeedItem(feedItem))
    }

    fun setVisibilityOverride(visible: Boolean) {
        // Passing true does nothing, so this override can hide the buttons but never show them
        // again.
        if (!visible) {
            stateMachine.pushEvent(Event.HideFollowVisibility)
        }
    }

    /**
     * Calls the shared presenter directly, skipping the state machine, so no follow or unfollow
     * tracking happens on this path.
     */
    fun followButtonClicked() {
        channelFollowButtonPresenter.followButtonClicked()
    }

    init {
        registerStateMachine(stateMachine)
        registerWithContainer(viewDelegateFactory)
        // Clicks from the view go into the state machine, which turns them into actions.
        directSubscribe(viewEventObserver()) { stateMachine.pushEvent(it) }

        // distinctUntilChanged compares the view and mapped-state pair, so a state change that
        // maps to the same view state causes no new render.
        directSubscribe(viewAndStateObserver().map { (view, state) ->
            view to mapToViewDelegateState(state)
        }.distinctUntilChanged()) {
            it.first.render(it.second)
        }

        // Every status the shared presenter emits becomes a status-changed event, which moves Init
        // to Loaded.
        directSubscribe(channelFollowButtonPresenter.stateObserver()) { stateMachine.pushEvent(Event.FollowNotificationsStateChanged(it)) }
        // The shared presenter receives this presenter's lifecycle events, so its state observer
        // keeps running while this presenter is active.
        registerSubPresenterForLifecycleEvents(channelFollowButtonPresenter)
    }
}
