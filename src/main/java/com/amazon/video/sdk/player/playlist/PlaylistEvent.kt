package com.amazon.video.sdk.player.playlist

import com.amazon.video.sdk.player.ContentConfig
import com.amazon.video.sdk.player.error.PlaybackError

/**
 * Sealed, so an exhaustive when over these three events needs no else branch. Most fields are
 * nullable, e.g. CurrentItemChange may carry no index or item.
 */
sealed class PlaylistEvent {
    /**
     * Triggered when the playlist changes.
     *
     * @see [PlaylistFeature.playlist]
     */
    data class PlaylistChange(val playlist: Playlist) : PlaylistEvent()

    /**
     * Triggered when the current playlist item changes.
     *
     * @see [PlaylistFeature.currentItemIndex]
     */
    data class CurrentItemChange(
        val currentItemIndex: Int?,
        val currentItem: ContentConfig?,
        val prevItem: ContentConfig?
    ) : PlaylistEvent()

    /**
     * Triggered when player encounters an error associated with the current playlist item.
     */
    data class PlaylistError(
        val content: ContentConfig?,
        val error: PlaybackError
    ) : PlaylistEvent()
}
