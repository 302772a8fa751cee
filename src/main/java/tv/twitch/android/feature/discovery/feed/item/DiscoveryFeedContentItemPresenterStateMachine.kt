/*
 * Provides a pure reducer for feed content items that turns each update event into a new presenter
 * state plus optional actions. The state starts as Initial and becomes Loaded only through
 * FirstLoad. Every other event requires a Loaded state and throws InvalidStateException otherwise,
 * so FirstLoad must come first. Most handlers copy a field from the event into Loaded. The rest
 * emit actions for analytics tracking, navigation to a live channel or playback toggling. Private
 * helpers build analytics property objects from the liveness, follow, title, category, video size
 * and player status fields that earlier events stored in the state.
 */
package tv.twitch.android.feature.discovery.feed.item

import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.InvalidStateException
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.feature.discovery.feed.analytics.DiscoveryFeedTracker.ClickSubsectionValues
import tv.twitch.android.feature.discovery.feed.analytics.ItemClickProperties
import tv.twitch.android.feature.discovery.feed.analytics.ItemImpressionProperties
import tv.twitch.android.shared.viewer.pub.FeedItem

object DiscoveryFeedContentItemPresenterStateMachine {

    /**
     * FirstLoad ignores the current state, so a second FirstLoad replaces an existing Loaded state
     * with fresh defaults. Every other branch unwraps Loaded through loadedOrThrow first.
     */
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
                    // MaxWatchDurationReached is a single object, so it is matched by equality
                    // rather than with an is check.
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

    /**
     * Leaves the state unchanged and asks for navigation to the live channel of the current feed
     * item.
     */
    internal fun processMaxWatchDurationReached(loaded: FeedContentItemPresenter.State.Loaded):
        StateAndAction<FeedContentItemPresenter.State, FeedContentItemPresenter.Action> {
        return loaded.plus(FeedContentItemPresenter.Action.NavigateToLiveChannel(loaded.feedItem))
    }

    /**
     * The stored dimensions later become videoOrientation in the impression properties. Until this
     * event arrives, that orientation is null.
     */
    internal fun processVideoSizeChanged(
        loaded: FeedContentItemPresenter.State.Loaded,
        update: FeedContentItemPresenterUpdateEvent.VideoSizeChanged
    ): StateAndAction<FeedContentItemPresenter.State, FeedContentItemPresenter.Action> = noAction(loaded.copy(
        videoDimensions = FeedContentItemPresenter.VideoDimensions(update.width, update.height))
    )

    /**
     * Updates liveViewerCount only. Impression streamCCU is read from the feed item's streamModel,
     * not from this field.
     */
    internal fun processStreamViewerCountChangedEvent(
        loaded: FeedContentItemPresenter.State.Loaded,
        viewerCountUpdate: FeedContentItemPresenterUpdateEvent.StreamViewerCountChanged
    ): StateAndAction<FeedContentItemPresenter.State, FeedContentItemPresenter.Action> = noAction(loaded.copy(
        liveViewerCount = viewerCountUpdate.updatedViewerCount)
    )

    internal fun processStreamUpEvent(loaded: FeedContentItemPresenter.State.Loaded):
        StateAndAction<FeedContentItemPresenter.State, FeedContentItemPresenter.Action> = noAction(loaded.copy(isLive = true))

    /**
     * These three fields feed title, category and categoryId in every click and impression
     * payload. The game id is stored in its string form.
     */
    internal fun processStreamInfoUpdateEvent(
        loaded: FeedContentItemPresenter.State.Loaded,
        streamInfoUpdate: FeedContentItemPresenterUpdateEvent.StreamInfoUpdate
    ): StateAndAction<FeedContentItemPresenter.State, FeedContentItemPresenter.Action> = noAction(loaded.copy(
        liveStreamTitle = streamInfoUpdate.title,
        liveGameName = streamInfoUpdate.game,
        liveCategoryId = streamInfoUpdate.gameId.toString())
    )

    internal fun processStreamDownEvent(loaded: FeedContentItemPresenter.State.Loaded):
        StateAndAction<FeedContentItemPresenter.State, FeedContentItemPresenter.Action> = noAction(loaded.copy(isLive = false))

    /**
     * The stored player status is reported as endStatus when an impression ends.
     */
    internal fun processPlayerStatusUpdateEvent(
        loaded: FeedContentItemPresenter.State.Loaded,
        streamStatusUpdate: FeedContentItemPresenterUpdateEvent.PlayerStatusUpdate
    ): StateAndAction<FeedContentItemPresenter.State, FeedContentItemPresenter.Action> =
        noAction(loaded.copy(playerStatus = streamStatusUpdate.endStatusValues))

    /**
     * Tracks a Resume click when playback starts and a Pause click when it stops. The click
     * payload is built from the state before isPlaying changes.
     */
    internal fun processPlaybackEvent(
        loaded: FeedContentItemPresenter.State.Loaded,
        playbackEvent: FeedContentItemPresenterUpdateEvent.PlaybackEvent
    ): StateAndAction<FeedContentItemPresenter.State, FeedContentItemPresenter.Action> {
        val subsection = if (playbackEvent.isPlaying) ClickSubsectionValues.Resume else ClickSubsectionValues.Pause
        return loaded.copy(isPlaying = playbackEvent.isPlaying).plus(
            FeedContentItemPresenter.Action.TrackItemClick(loaded.itemClickProperties(playbackEvent.adapterPosition, subsection))
        )
    }

    internal fun processOverlayVisibilityEvent(
        loaded: FeedContentItemPresenter.State.Loaded,
        overlayUpdate: FeedContentItemPresenterUpdateEvent.OverlayVisibilityEvent
    ): StateAndAction<FeedContentItemPresenter.State, FeedContentItemPresenter.Action> =
        noAction(loaded.copy(isOverlayVisible = overlayUpdate.isOverlayVisible))

    /**
     * The mute flag is always stored. When shouldTrackClick is false, takeIf yields null, and null
     * is passed to plus in place of the tracking action.
     */
    internal fun processMuteUpdatedEvent(
        loaded: FeedContentItemPresenter.State.Loaded,
        muteUpdatedEvent: FeedContentItemPresenterUpdateEvent.MuteUpdatedEvent
    ): StateAndAction<FeedContentItemPresenter.State, FeedContentItemPresenter.Action> {
        val subsection = if (muteUpdatedEvent.isMuted) ClickSubsectionValues.Mute else ClickSubsectionValues.Unmute
        return loaded.copy(isMuted = muteUpdatedEvent.isMuted).plus(
                FeedContentItemPresenter.Action.TrackItemClick(
                    loaded.itemClickProperties(muteUpdatedEvent.adapterPosition, subsection)
                ).takeIf { muteUpdatedEvent.shouldTrackClick }
        )
    }

    /**
     * Makes no state change. Tracking info and position come from the event, while liveness,
     * follow, category, title and orientation come from the state, and isComplete is always false
     * here.
     */
    internal fun processItemImpressionStartEvent(
        loaded: FeedContentItemPresenter.State.Loaded,
        itemImpressionStartEvent: FeedContentItemPresenterUpdateEvent.ItemImpressionStart
    ): StateAndAction<FeedContentItemPresenter.State, FeedContentItemPresenter.Action> =
        loaded.plus(FeedContentItemPresenter.Action.TrackItemImpression(loaded.startImpressionProperties(itemImpressionStartEvent)))

    /**
     * Mirrors the start case, but the end payload also carries the event's completion flag, its
     * endWith value and the stored player status.
     */
    internal fun processItemImpressionEndEvent(
        loaded: FeedContentItemPresenter.State.Loaded,
        itemImpressionEndEvent: FeedContentItemPresenterUpdateEvent.ItemImpressionEnd
    ): StateAndAction<FeedContentItemPresenter.State, FeedContentItemPresenter.Action> =
        loaded.plus(FeedContentItemPresenter.Action.TrackItemImpression(loaded.endImpressionProperties(itemImpressionEndEvent)))

    /**
     * A follow update always lands as a Loaded follow state, which replaces Pending if it was
     * still set.
     */
    internal fun processFollowStatusUpdatedEvent(
        loaded: FeedContentItemPresenter.State.Loaded,
        followStatusUpdated: FeedContentItemPresenterUpdateEvent.FollowStatusUpdated
    ): StateAndAction<FeedContentItemPresenter.State, FeedContentItemPresenter.Action> = noAction(loaded.copy(
        followState = FeedContentItemViewDelegate.FollowState.Loaded(followStatusUpdated.isFollowing))
    )

    /**
     * Builds the first Loaded state from the feed item and the mute flag and leaves every other
     * field at its default. For example, a missing follow response or a null isFollowing gives
     * Pending, while isFollowing false gives Loaded(false).
     */
    internal fun processFirstLoadEvent(
        firstLoad: FeedContentItemPresenterUpdateEvent.FirstLoad
    ): StateAndAction<FeedContentItemPresenter.State, FeedContentItemPresenter.Action> = noAction(FeedContentItemPresenter.State.Loaded(
            feedItem = firstLoad.feedItem,
            followState = firstLoad.feedItem.followModelResponse?.isFollowing?.let {
                FeedContentItemViewDelegate.FollowState.Loaded(it)
            } ?: FeedContentItemViewDelegate.FollowState.Pending,
            isMuted = firstLoad.isMuted
        )
    )

    internal fun processContainerClickedEvent(
        loaded: FeedContentItemPresenter.State.Loaded,
        clickEvent: FeedContentItemPresenterUpdateEvent.ContainerClicked
    ): StateAndAction<FeedContentItemPresenter.State, FeedContentItemPresenter.Action> {
        // The branch depends on the item type. A clip toggles isPlaying and asks for
        // TogglePlayback with no click tracking. A stream keeps the state as it is, adds the
        // navigation action first and then a TapToEnter click.
        return when(loaded.feedItem) {
            is FeedItem.ContentItem.ClipItem -> {
                val newState = loaded.copy(isPlaying = loaded.isPlaying.not())
                newState.plus(FeedContentItemPresenter.Action.TogglePlayback)
            }
            is FeedItem.ContentItem.StreamItem -> {
                val impressionEvent = FeedContentItemPresenter.Action.TrackItemClick(loaded.itemClickProperties(clickEvent.adapterPosition,
                        ClickSubsectionValues.TapToEnter))
                val navigateEvent = FeedContentItemPresenter.Action.NavigateToLiveChannel(loaded.feedItem)
                loaded.plus(
                    navigateEvent
                ).plus(impressionEvent)
            }
        }
    }

    /**
     * Works like a clip container tap but for any item type, and tracks no click.
     */
    internal fun processTogglePlayPause(loaded: FeedContentItemPresenter.State.Loaded):
        StateAndAction<FeedContentItemPresenter.State, FeedContentItemPresenter.Action> =
        loaded.copy(isPlaying = loaded.isPlaying.not()).plus(
            FeedContentItemPresenter.Action.TogglePlayback)

    /**
     * Narrows the state to Loaded. Any other state, such as Initial, throws with both the state
     * and the offending event.
     */
    internal fun FeedContentItemPresenter.State.loadedOrThrow(event: FeedContentItemPresenterUpdateEvent) =
        if (this is FeedContentItemPresenter.State.Loaded) {
            this
        } else {
            throw InvalidStateException(this, event)
        }

    /**
     * isFollowing counts as true only for a Loaded follow state with isFollowing set. Pending
     * counts as false.
     */
    private fun FeedContentItemPresenter.State.Loaded.itemClickProperties(
        position: Int,
        subsection: ClickSubsectionValues
    ) = ItemClickProperties(
        discoveryFeedTrackingInfo = feedItem.trackingInfo,
        itemPosition = position,
        isLive = isLive,
        isFollowing = (followState as? FeedContentItemViewDelegate.FollowState.Loaded)?.isFollowing == true,
        broadcastId = feedItem.broadcastId,
        category = liveGameName,
        categoryId = liveCategoryId,
        title = liveStreamTitle,
        clickSubsection = subsection
    )

    /**
     * streamCCU is null for items that are not streams or that have no stream model, and
     * videoOrientation stays null until a size change has been processed.
     */
    private fun FeedContentItemPresenter.State.Loaded.startImpressionProperties(
        impressionStart: FeedContentItemPresenterUpdateEvent.ItemImpressionStart
    ) = ItemImpressionProperties.Start(
        discoveryFeedTrackingInfo = impressionStart.trackingInfo,
        itemPosition = impressionStart.adapterPosition,
        isLive = isLive,
        isFollowing = (followState as? FeedContentItemViewDelegate.FollowState.Loaded)?.isFollowing == true,
        broadcastId = feedItem.broadcastId,
        category = liveGameName,
        categoryId = liveCategoryId,
        title = liveStreamTitle,
        streamCCU = (feedItem as? FeedItem.ContentItem.StreamItem)?.streamModel?.viewerCount,
        videoOrientation = videoDimensions?.toVideoOrientation(),
        isComplete = false
    )

    /**
     * Shares its field mapping with the start payload, so a change to one mapping usually needs
     * the same change in the other.
     */
    private fun FeedContentItemPresenter.State.Loaded.endImpressionProperties(
        impressionEnd: FeedContentItemPresenterUpdateEvent.ItemImpressionEnd
    ) = ItemImpressionProperties.End(
        discoveryFeedTrackingInfo = impressionEnd.trackingInfo,
        itemPosition = impressionEnd.adapterPosition,
        isLive = isLive,
        isFollowing = (followState as? FeedContentItemViewDelegate.FollowState.Loaded)?.isFollowing == true,
        broadcastId = feedItem.broadcastId,
        category = liveGameName,
        categoryId = liveCategoryId,
        title = liveStreamTitle,
        streamCCU = (feedItem as? FeedItem.ContentItem.StreamItem)?.streamModel?.viewerCount,
        videoOrientation = videoDimensions?.toVideoOrientation(),
        isComplete = impressionEnd.isComplete,
        endWith = impressionEnd.endWith,
        endStatus = playerStatus
    )
}
