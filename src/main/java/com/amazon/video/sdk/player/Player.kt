package com.amazon.video.sdk.player

import com.amazon.video.sdk.Feature
import com.amazon.video.sdk.player.error.PlaybackError
import com.amazon.video.sdk.player.playlist.PlaylistFeature
import com.amazon.video.sdk.player.timeline.TimeData
import com.amazon.video.sdk.player.timeline.Timeline
import com.amazon.video.sdk.player.videopreviewasset.VideoPreviewAssetFeature
import com.amazon.video.sdk.stream.StreamFeature

/**
 * The media Player
 */
interface Player: Feature {

    /**
     * Changes are also announced as PlayerEvent.TimelineChange, and the end of the timeline as
     * PlayerEvent.TimelineEnded.
     */
    val timeline: Timeline

    /**
     * The same TimeData type is delivered in PlayerEvent.TimeDataChange when the current time
     * changes.
     */
    val currentTime: TimeData

    /**
     * Apply the given playback rate.
     * Use 1.0f for same speed, -1.0f for reverse, and 2.0f for 2x fast forward.
     */
    var playbackRate: Float

    /**
     * Apply the given rendering configuration.
     */
    var renderingConfig: RenderingConfig

    val volumeFeature: VolumeFeature

    val adPlaybackFeature: AdPlaybackFeature

    /**
     * Every feature handle here is non-null, even when the matching entry in FeatureConfigs, such
     * as stream, videoPreviewAsset or playlist, is null.
     */
    val streamFeature: StreamFeature

    val videoPreviewAssetFeature: VideoPreviewAssetFeature

    val playlistFeature: PlaylistFeature

    /**
     * A handle to the current loaded content state
     */
    val contentState: ContentState

    /**
     * A handle to the player's playback state
     */
    val playbackState: PlaybackState

    /**
     * A handle to the current player error. This is non null when playbackState is PlaybackState.ERROR.
     * After calling play/pause/unload/destroy, playbackState will change from PlaybackState.ERROR to PlaybackState.PLAYING/PlaybackState.PAUSED/
     * PlaybackState.UNLOADED/PlaybackState.DESTROYED and error will change from non null to null.
     */
    val error: PlaybackError?

    /**
     * A handle to the current content error. This MAY NOT be null when playbackState is PlaybackState.ERROR, and it may still be null when
     * playbackState is PlaybackState.PLAYING or PlaybackState.PAUSED, which means playback error will NOT cause player to enter PlaybackState.ERROR.
     * After calling play/pause/unload/destroy, contentState will change from ContentState.Error to:
     * 1. ContentState.Loaded, if loaded ContentConfig is still MEDIA type and playback is still ongoing
     * 2. ContentState.Unloaded, if loaded ContentConfig is still non-MEDIA type and playback is still ongoing
     * 3. ContentState.Idle, if playback is not ongoing
     * contentError will also be nulled out, with playbackState usually changing to PlaybackState.PLAYING/PlaybackState.PAUSED, unless
     * playbackError is causing player to enter PlaybackState.ERROR shortly.
     */
    val contentError: PlaybackError?

    /**
     * Adds the listener that will be called when the given event type is fired.
     *
     * @param type the class of the event to attach a listener to.
     * @param listener the listener to attach.
     */
    fun <E : PlayerEvent> on(type: Class<E>, listener: EventListener<E>)

    /**
     * Adds the listener that will be called only once when the given event type is fired.
     *
     * @param type the class of the event to attach a listener to.
     * @param listener the listener to attach.
     */
    fun <E : PlayerEvent> once(type: Class<E>, listener: EventListener<E>)

    /**
     * Removes the listener on a specific event type.
     *
     * @param type the class of the event to detach a listener from.
     * @param listener the listener to detach.
     */
    fun <E : PlayerEvent> off(type: Class<E>, listener: EventListener<E>)

    /**
     * Start playing the given [ContentConfig]
     * If it's MEDIA type, the player enters PLAYING state, else the player enters PAUSED state
     *
     * @param contentConfig the configuration for the content to be loaded.
     * @param renderingConfig the configuration for rendering.
     */
    fun start(contentConfig: ContentConfig, renderingConfig: RenderingConfig)

    /**
     * Start or resume playback.
     * If the /play call succeeds, the content state is Loaded and playbackState is PlaybackState.PLAYING.
     * Otherwise, playbackState is PlaybackState.ERROR and the error is non null.
     */
    fun play()

    /**
     * Pause the playback.
     * If the /pause call succeeds, the content state remains Loaded and playbackState is PlaybackState.PAUSED.
     * Otherwise, playbackState is PlaybackState.ERROR and the error is non null.
     */
    fun pause()

    /**
     * Seek to the specified position.
     *
     * @param position time to seek to.
     */
    fun seek(position: Long)

    /**
     * Takes only the content; unlike start, no RenderingConfig is passed with it. Progress and
     * failure surface through contentState and contentError, since the call returns nothing.
     */
    fun load(contentConfig: ContentConfig)

    /**
     * Per the error contract above, this moves playbackState out of PlaybackState.ERROR to
     * PlaybackState.UNLOADED and nulls error. Only destroy states that the player must not be used
     * afterwards.
     */
    fun unload()

    /**
     * Removes the player and all listeners. The player must not be used after this call.
     */
    fun destroy()

    /**
     * Indicates whether video_track_recreation is supported at runtime
     **/
    val isVideoTrackRecreationSupported: Boolean

    /**
     * Indicates if the runtime PlayBack Speed adjustment is supported or not
     **/
    val isPlaybackRateAdjustmentSupported: Boolean
}
