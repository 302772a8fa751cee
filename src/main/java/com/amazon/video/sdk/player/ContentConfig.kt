package com.amazon.video.sdk.player

/**
 * An interface containing the data needed to begin content playback.
 */
interface ContentConfig {
    /**
     * Playback Token allowing applications to load the desired content.
     */
    val playbackToken: String

    /**
     * Identifier (Title Id) for the video title
     */
    val titleId: String

    /**
     * Starting position of the content; null means none was supplied.
     */
    fun getPosition(): Long?

    /**
     * The content type.
     */
    val videoType: VideoType

    /**
     * Should not use packages downloaded or Stored Video packages for playback.
     */
    val doNotUseStoredAssets: Boolean

    /**
     * Custom session data (MediaSession) to be associated with the client session.
     */
    val sessionContext: Map<String, String>

    /**
     * Playback Envelope.
     */
    val playbackEnvelope: PlaybackEnvelope?

    /**
     * Whether to show ads
     */
    val showAds: Boolean
}
