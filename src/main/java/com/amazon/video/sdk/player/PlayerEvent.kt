package com.amazon.video.sdk.player

import com.amazon.video.sdk.player.error.PlaybackError
import com.amazon.video.sdk.player.timeline.TimeData
import com.amazon.video.sdk.player.timeline.Timeline

/**
 * Player events.
 */
sealed class PlayerEvent {
    /**
     * An event that is dispatched when the current time of the playing provider has changed.
     *
     * @param timeData The TimeData.
     */
    data class TimeDataChange internal constructor(val timeData: TimeData): PlayerEvent()

    /**
     * Indicates when the timeline state changed.
     *
     * @param timeline The Timeline.
     */
    data class TimelineChange internal constructor(val timeline: Timeline): PlayerEvent()

    /**
     * An event that is triggered whenever the player enters a new player state.
     *
     * @param playbackState The PlaybackState that the player just entered.
     */
    data class PlaybackStateChange internal constructor(val playbackState: PlaybackState): PlayerEvent()

    /**
     * An event that is triggered whenever the player enters a new content state.
     *
     * @param contentState The ContentState that the player just entered.
     */
    data class ContentStateChange internal constructor(val contentState: ContentState): PlayerEvent()

    /**
     * An event that is triggered whenever playback encounters an error.
     *
     * @param playbackError A PlaybackError that occurred.
     */
    data class PlayerError internal constructor(val playbackError: PlaybackError): PlayerEvent()

    /**
     * An event that is triggered whenever content playback encounters an error.
     *
     * @param playbackError A PlaybackError associated with the content that occurred.
     */
     data class ContentError internal constructor(val playbackError: PlaybackError): PlayerEvent()

    /**
     * An event that is triggered when the timeline has ended.
     */
    object TimelineEnded: PlayerEvent()
}
