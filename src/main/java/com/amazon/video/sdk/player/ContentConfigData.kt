package com.amazon.video.sdk.player

/**
 * Default implementation of [ContentConfig].
 *
 * @param playbackToken Playback Token allowing applications to load the desired content.
 * @param titleId The title ID for the content.
 * @param position The starting position of the content.
 * @param videoType The [VideoType] of the content.
 * @param sessionContext Custom session data (MediaSession)
 * @param playbackEnvelope The [PlaybackEnvelope] to be used for this content.
 */
data class ContentConfigData @JvmOverloads constructor(
    override val playbackToken: String,
    override val titleId: String,
    private val position: Long?,
    override val videoType: VideoType = VideoType.VOD,
    override val sessionContext: Map<String, String> = emptyMap(),
    override val playbackEnvelope: PlaybackEnvelope? = null,
    override val doNotUseStoredAssets: Boolean = false,
    override val showAds: Boolean = true
): ContentConfig {
    /**
     * position stays private and is read only through this override, yet as a constructor property
     * it is still part of equals, hashCode, toString and copy.
     */
    override fun getPosition(): Long? = position
}
