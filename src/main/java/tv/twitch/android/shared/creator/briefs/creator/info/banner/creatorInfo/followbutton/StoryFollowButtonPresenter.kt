/*
 * Drives a follow button in the story player for the creator of the current brief. Each new
 * creator starts a follow-status lookup, and the button is shown only when the viewer can follow
 * and is not yet following. View clicks either follow directly or, after a confirmation dialog
 * that pauses playback, unfollow through FollowsManager. Every network result comes back as a
 * FollowingInfoReceived event, so all state changes pass through the state machine's processor.
 */
package tv.twitch.android.shared.creator.briefs.creator.info.banner.creatorInfo.followbutton

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.ui.kit.models.DismissibleDialogButton
import tv.twitch.android.core.ui.kit.patterns.Alert
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.theatre.data.model.CreatorBriefPlaybackEvent
import tv.twitch.android.shared.follow.button.FollowLocation
import tv.twitch.android.shared.follow.button.FollowProperties
import tv.twitch.android.shared.follow.button.FollowsManager
import tv.twitch.android.shared.follow.pub.FollowUserResponse
import tv.twitch.android.shared.follow.pub.IFollowApi

/**
 * Keeps no mutable fields of its own, since all follow state lives in the state machine. The
 * activity serves as both the dialog context and the source of strings.
 */
class StoryFollowButtonPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val viewDelegateFactory: StoryFollowButtonViewDelegateFactory,
    private val creatorBriefModelProvider: DataProvider<CreatorBrief>,
    private val playbackEventProvider: SharedEventDispatcher<CreatorBriefPlaybackEvent>,
    private val followsManager: FollowsManager,
    private val followApi: IFollowApi
) : RxPresenter<StoryFollowButtonPresenter.State, StoryFollowButtonViewDelegate>() {
    /**
     * Each action carries the state from before the event. FollowClicked sets isFollowing to true
     * at once, but ToggleFollow gets the old state with false, so toggleFollow follows.
     * UnfollowConfirmed clears the flag but passes the old true state, so it unfollows. A
     * FollowingInfoReceived with a null showButton keeps the current visibility and still
     * re-issues ShowOrHideButton with it. UnfollowClicked changes no state and only asks for
     * confirmation.
     */
    private val stateMachine: StateMachine<State, Event, Action> = StateMachine(
        initialState = State(),
        actionHandler = { action ->
            when (action) {
                is Action.CheckFollowingState -> checkFollowingState(action.followProperties)
                is Action.ShowOrHideButton -> showOrHideButton(action.showButton)
                is Action.ToggleFollow -> toggleFollow(action.state)
                is Action.ConfirmUnfollow -> showUnfollowConfirmation(action.state)
            }
        },
        processor = { state, event ->
            when (event) {
                is Event.CreatorSet -> state.copy(followProperties = event.followProperties) +
                    Action.CheckFollowingState(event.followProperties)
                is Event.FollowingInfoReceived -> state.copy(
                    showButton = event.showButton ?: state.showButton,
                    isFollowing = event.isFollowing
                ) + Action.ShowOrHideButton(event.showButton ?: state.showButton)
                is Event.View.FollowClicked -> state.copy(isFollowing = true) +
                    Action.ToggleFollow(state)
                is Event.View.UnfollowClicked -> state + Action.ConfirmUnfollow(state)
                is Event.View.UnfollowConfirmed -> state.copy(isFollowing = false) +
                    Action.ToggleFollow(state)
            }
        }
    )

    /**
     * The machine is registered and rendering is wired before view events and creator events are
     * subscribed. This means the first pushed event already reaches a registered machine.
     */
    init {
        registerStateMachine(stateMachine)
        registerWithContainer(viewDelegateFactory)
        renderViewOnStateChange()
        viewEventObserver().directSubscribe { stateMachine.pushEvent(it) }
        observeCreatorBriefInfo()
    }

    private fun show() = viewDelegateFactory.inflate()
    private fun hide() = viewDelegateFactory.detach()

    /**
     * Maps each brief to its creator and drops consecutive repeats. A later brief from the same
     * creator therefore does not query follow status again.
     */
    private fun observeCreatorBriefInfo() {
        val creator = creatorBriefModelProvider.dataObserver()
            .map { it.creator }
            .distinctUntilChanged()

        // Stays subscribed until DisposeOn.DESTROY. The story player location supplies both the
        // tracking screen name and the source.
        creator.directSubscribe(DisposeOn.DESTROY) {
            stateMachine.pushEvent(
                Event.CreatorSet(
                    FollowProperties(
                        displayName = it.displayName,
                        channelId = it.id.toInt(),
                        channelName = it.displayName,
                        screenName = FollowLocation.StoryPlayer.trackingString,
                        source = FollowLocation.StoryPlayer
                    )
                )
            )
        }
    }

    /**
     * Visibility is worked out here as !isFollowing && canFollow. For example, a viewer who
     * already follows (isFollowing true, canFollow true) gets false and the button is hidden. A
     * viewer who does not follow and can (false, true) gets true and sees it.
     */
    private fun checkFollowingState(followProperties: FollowProperties) {
        followApi.getChannelFollowStateById(followProperties.channelId).asyncSubscribe { followResponse ->
            stateMachine.pushEvent(
                Event.FollowingInfoReceived(
                    showButton = !followResponse.isFollowing && followResponse.canFollow,
                    isFollowing = followResponse.isFollowing
                )
            )
        }
    }

    /**
     * Called on every FollowingInfoReceived, even when visibility has not changed, so inflate or
     * detach may run repeatedly with the same value.
     */
    private fun showOrHideButton(showButton: Boolean) = if (showButton) show() else hide()

    /**
     * Does nothing, not even pausing, while no creator has been set. Otherwise it pauses playback
     * before showing the dialog. Both buttons dismiss the dialog and request play again, so
     * playback resumes whichever one is chosen.
     */
    private fun showUnfollowConfirmation(state: State) {
        state.followProperties?.let {
            playbackEventProvider.pushUpdate(
                CreatorBriefPlaybackEvent.TogglePlayPauseRequested(
                    play = false
                )
            )

            Alert(
                context = activity,
                titleText = activity.getString(R.string.unfollow),
                descriptionText = activity.getString(
                    R.string.stories_theater_unfollow_confirmation,
                    it.displayName
                ),
                primaryAlertButton = DismissibleDialogButton(activity.getString(R.string.unfollow)) { dialog ->
                    dialog.dismiss()
                    // The processor clears isFollowing and hands the prior, still-following state
                    // to toggleFollow, which then unfollows.
                    stateMachine.pushEvent(Event.View.UnfollowConfirmed)

                    playbackEventProvider.pushUpdate(
                        CreatorBriefPlaybackEvent.TogglePlayPauseRequested(
                            play = true
                        )
                    )
                },
                secondaryAlertButton = DismissibleDialogButton(activity.getString(R.string.cancel)) { dialog ->
                    dialog.dismiss()

                    playbackEventProvider.pushUpdate(
                        CreatorBriefPlaybackEvent.TogglePlayPauseRequested(
                            play = true
                        )
                    )
                }
            ).show()
        }
    }

    /**
     * Branches on the pre-click flag carried in the action, so true means the viewer was following
     * and is now unfollowed. Without followProperties, no request is sent.
     */
    private fun toggleFollow(state: State) {
        state.followProperties?.let {
            if (state.isFollowing) {
                unfollow(it)
            } else {
                follow(it)
            }
        }
    }

    /**
     * Follows made here never enable notifications. A completed call whose response is not
     * FollowUserResponse.Success reports false, and so does an error. Either way this reverses the
     * true value set optimistically on click.
     */
    private fun follow(followProperties: FollowProperties) {
        val followMono = followsManager.followChannel(
            followProperties = followProperties,
            enableNotifications = false
        )

        followMono.asyncSubscribe(
            onSuccess = {
                stateMachine.pushEvent(
                    Event.FollowingInfoReceived(
                        isFollowing = it is FollowUserResponse.Success
                    )
                )
            },
            onError = {
                stateMachine.pushEvent(Event.FollowingInfoReceived(isFollowing = false))
            }
        )
    }

    /**
     * Any completed unfollow reports false. An error reports true, restoring the flag that
     * UnfollowConfirmed cleared.
     */
    private fun unfollow(followProperties: FollowProperties) {
        followsManager.unfollowChannel(
            followProperties = followProperties
        ).asyncSubscribe(
            onSuccess = {
                stateMachine.pushEvent(
                    Event.FollowingInfoReceived(
                        isFollowing = false
                    )
                )
            },
            onError = {
                stateMachine.pushEvent(Event.FollowingInfoReceived(isFollowing = true))
            }
        )
    }

    /**
     * The defaults keep the button hidden and not following until the first status check returns.
     */
    data class State(
        val followProperties: FollowProperties? = null,
        val showButton: Boolean = false,
        val isFollowing: Boolean = false
    ) : PresenterState, ViewDelegateState

    sealed class Event : StateUpdateEvent {
        /**
         * showButton is null for follow and unfollow results, which keeps the current visibility.
         * Only the status check sets it.
         */
        data class FollowingInfoReceived(
            val showButton: Boolean? = null,
            val isFollowing: Boolean
        ) : Event()

        data class CreatorSet(val followProperties: FollowProperties) : Event()

        /**
         * Reaches the state machine through the viewEventObserver subscription set up in init.
         */
        sealed class View : Event(), ViewDelegateEvent {
            object FollowClicked : View()
            object UnfollowClicked : View()
            object UnfollowConfirmed : View()
        }
    }

    sealed class Action : PresenterAction {
        data class CheckFollowingState(val followProperties: FollowProperties) : Action()
        data class ShowOrHideButton(val showButton: Boolean) : Action()
        /**
         * Carries a whole state snapshot rather than a flag, so the handler can read both
         * followProperties and the prior isFollowing.
         */
        data class ToggleFollow(val state: State) : Action()
        data class ConfirmUnfollow(val state: State) : Action()
    }
}
