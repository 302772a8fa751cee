package com.amazon.video.sdk.player.playlist

import com.amazon.video.sdk.player.ContentConfig
import com.amazon.video.sdk.player.PlayerFeature
import com.amazon.video.sdk.player.RenderingConfig

/**
 * Playlist events are registered by class, and the type parameter ties each listener to that
 * PlaylistEvent subclass.
 */
interface PlaylistFeature : PlayerFeature {
    /**
     * Get the current playlist.
     */
    public val playlist: Playlist

    /**
     * Add video content(s) to the playlist.
     */
    public fun add(contents: List<ContentConfig>)

    /**
     * Remove video content(s) from the playlist.
     */
    public fun remove(contents: List<ContentConfig>)

    /**
     * Removes all video items from the playlist.
     */
    public fun clear()

    /**
     * Get the index of the playlist current item.
     *
     */
    public val currentItemIndex: Int?

    /**
     * Play a specific video from the playlist.
     *
     */
    public fun play(index: Int, config: RenderingConfig? = null)

    /**
     * Playlist items will automatically plays when current playback ends.
     * True by default.
     */
    public var autoPlay: Boolean


    /* Playlist types specific event support */
    public fun <E: PlaylistEvent> on(eventClass: Class<E>, listener: PlaylistEventListener<E>)

    public fun <E: PlaylistEvent> once(eventClass: Class<E>, listener: PlaylistEventListener<E>)

    /**
     * Takes the same event class and listener pair as on and once.
     */
    public fun <E: PlaylistEvent> off(eventClass: Class<E>, listener: PlaylistEventListener<E>)
}
