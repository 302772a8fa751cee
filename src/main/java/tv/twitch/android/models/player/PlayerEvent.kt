/*
 * Defines the closed set of events a video player can report, as a sealed hierarchy, so a `when`
 * over it can be checked for exhaustiveness. Events without data are singleton objects, and events
 * with a payload are data classes compared by value. Nested sealed classes group related cases so
 * that a handler can match a whole group or a single case.
 */
package tv.twitch.android.models.player

import tv.twitch.android.models.ads.AdQuartileEvent
import tv.twitch.android.models.ads.ClientAdRequestMetadata
import tv.twitch.android.models.ads.MultiAdFormatMetadata
import tv.twitch.android.models.ads.PbypPreflightMessage
import tv.twitch.android.models.ads.SureStreamAdMetadata

sealed class PlayerEvent {

    object FirstPlay : PlayerEvent()

    object PlayerReady : PlayerEvent()

    object FallbackPlayerRequested : PlayerEvent()

    /**
     * Each subclass overrides `exception`, so any Error can be read without knowing whether it
     * came from the playlist or the video.
     */
    sealed class Error(open val exception: Exception) : PlayerEvent() {
        data class Playlist(override val exception: Exception) : Error(exception)

        data class Video(override val exception: Exception) : Error(exception)
    }

    /**
     * `properties` may be null, so an event can carry just a name.
     */
    data class AnalyticsEvent(val name: String, val properties: String?) : PlayerEvent()

    data class VideoSizeChanged(val width: Int, val height: Int) : PlayerEvent()

    data class ClosedCaptionsReceived(val cc: String) : PlayerEvent()

    /**
     * Started and Ended each carry a BufferReason, so the two can be paired by reason.
     */
    sealed class Buffering : PlayerEvent() {
        data class Started(val reason: BufferReason) : Buffering()

        data class Ended(val reason: BufferReason) : Buffering()
    }

    data class Reassignment(val reassignment: ReassignmentModel) : PlayerEvent()

    sealed class Metadata : PlayerEvent() {
        data class PlayerMetadata(val playerMetadataModel: PlayerMetadataModel) : Metadata()
        /**
         * Ads sits under Metadata, so an exhaustive `when` over Metadata must also cover every ad
         * case or match Ads as a whole.
         */
        sealed class Ads : Metadata() {
            data class OnSurestreamAdStarted(val adMetadata: SureStreamAdMetadata) : Ads()
            object OnSurestreamAdEnded : Ads()
            data class OnHlsMidrollRequested(val midrollMetadata: ClientAdRequestMetadata.ClientMidrollMetadata) : Ads()
            data class OnSurestreamAdQuartile(val adQuartileEvent: AdQuartileEvent) : Ads()
            data class OnPbypPreflightMessage(val pbypPreflightMessage: PbypPreflightMessage) : Ads()
            data class OnMultiformatAdRequested(val multiAdFormatMetadata: MultiAdFormatMetadata) : Ads()
        }
    }
}
