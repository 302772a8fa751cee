/*
 * Describes which kind of ad, if any, is running in the theatre player, with flags derived from
 * the concrete subtype.
 */
package tv.twitch.android.shared.ads.pub

import tv.twitch.android.models.ads.VideoAdType

sealed class TheatreAdsState {
    object NoAdActive : TheatreAdsState()
    object DisplayAdActive : TheatreAdsState()
    data class VideoAdActive(val isPaused: Boolean, val type: VideoAdType) : TheatreAdsState()
    data class AudioAdActive(val isPaused: Boolean) : TheatreAdsState()

    val isVideoAdActive: Boolean
        get() = this is VideoAdActive

    val isAudioAdActive: Boolean
        get() = this is AudioAdActive

    /**
     * Display ads count as not interruptive; only video and audio ads do.
     */
    val isInterruptiveAdActive
        get() = isVideoAdActive || isAudioAdActive

    val isSureStreamVideoAdActive: Boolean
        get() = (this as? VideoAdActive)?.type == VideoAdType.SureStream

    /**
     * Null means the question does not apply, since no ad or a display ad carries no paused flag.
     */
    val isAdPaused: Boolean?
        get() {
            return when (this) {
                is AudioAdActive -> isPaused
                is VideoAdActive -> isPaused
                else -> null
            }
        }

}
