package tv.twitch.android.feature.discovery.feed.item

import tv.twitch.android.core.mvp.presenter.StateMachine

/**
 * Reduces each FeedContentItemPresenterUpdateEvent against the current state, starting from
 * State.Initial.
 */
object DiscoveryFeedContentItemPresenterStateMachine {

    fun create(): StateMachine<FeedContentItemPresenter.State, FeedContentItemPresenterUpdateEvent, FeedContentItemPresenter.Action> {
        return StateMachine(
            initialState = FeedContentItemPresenter.State.Initial,
            processor = { state, stateUpdate ->
                when (stateUpdate) {
                    is FeedContentItemPresenterUpdateEvent.FirstLoad -> processFirstLoadEvent(
                        stateUpdate
                    )
                    is FeedContentItemPresenterUpdateEvent.FollowStatusUpdated -> processFollowStatusUpdatedEvent(
                        state.loadedOrThrow(stateUpdate), stateUpdate
                    )
                    is FeedContentItemPresenterUpdateEvent.ItemImpressionEnd -> processItemImpressionEndEvent(
                        state.loadedOrThrow(stateUpdate), stateUpdate
                    )
                    is FeedContentItemPresenterUpdateEvent.ItemImpressionStart -> processItemImpressionStartEvent(
                        state.loadedOrThrow(stateUpdate), stateUpdate
                    )
                    is FeedContentItemPresenterUpdateEvent.MuteUpdatedEvent -> processMuteUpdatedEvent(
                        state.loadedOrThrow(stateUpdate), stateUpdate
                    )
                    is FeedContentItemPresenterUpdateEvent.OverlayVisibilityEvent -> processOverlayVisibilityEvent(
                        state.loadedOrThrow(stateUpdate), stateUpdate
                    )
                    is FeedContentItemPresenterUpdateEvent.PlaybackEvent -> processPlaybackEvent(
                        state.loadedOrThrow(stateUpdate), stateUpdate
                    )
                    is FeedContentItemPresenterUpdateEvent.PlayerStatusUpdate -> processPlayerStatusUpdateEvent(
                        state.loadedOrThrow(stateUpdate), stateUpdate
                    )
                    is FeedContentItemPresenterUpdateEvent.StreamDown -> processStreamDownEvent(
                        state.loadedOrThrow(stateUpdate)
                    )
                    is FeedContentItemPresenterUpdateEvent.StreamInfoUpdate -> processStreamInfoUpdateEvent(
                        state.loadedOrThrow(stateUpdate), stateUpdate
                    )
                    is FeedContentItemPresenterUpdateEvent.StreamUp -> processStreamUpEvent(
                        state.loadedOrThrow(stateUpdate)
                    )
                    is FeedContentItemPresenterUpdateEvent.StreamViewerCountChanged -> processStreamViewerCountChangedEvent(
                        state.loadedOrThrow(stateUpdate), stateUpdate
                    )
                    is FeedContentItemPresenterUpdateEvent.VideoSizeChanged -> processVideoSizeChanged(
                        state.loadedOrThrow(stateUpdate), stateUpdate
                    )
                    // MaxWatchDurationReached is matched as a single object, not by type. This
                    // when is the lambda's result and has no else branch, so every event type must
                    // have a branch here or it will not compile.
                    FeedContentItemPresenterUpdateEvent.MaxWatchDurationReached -> processMaxWatchDurationReached(
                        state.loadedOrThrow(stateUpdate)
                    )
                    is FeedContentItemPresenterUpdateEvent.ContainerClicked -> processContainerClickedEvent(
                        state.loadedOrThrow(stateUpdate), stateUpdate
                    )
                    is FeedContentItemPresenterUpdateEvent.TogglePlayPause -> processTogglePlayPause(
                        state.loadedOrThrow(stateUpdate)
                    )
                }
            }
        )
    }
}
