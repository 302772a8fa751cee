/*
 * Defines a closed hierarchy of ad events, grouped by source: client-side video ads, SureStream
 * ads, click and channel-skin state, display ads, audio ads, ad fetching and errors. Because every
 * group is sealed, a `when` over AdEvent or any group can be exhaustive without an else branch.
 * The three marker interfaces at the bottom cut across the groups, so consumers can react to any
 * playback start, resume or session end with one `is` check, whatever its source.
 */
package tv.twitch.android.shared.ads.models

import tv.twitch.android.models.ads.CompletionRate
import tv.twitch.android.models.ads.SureStreamAdMetadata
import tv.twitch.android.shared.ads.models.display.DisplayAdInfo

sealed class AdEvent {
    sealed class ClientSide : AdEvent() {
        data class AdCompletionRate(
            val completionRate: CompletionRate,
            val adMetadata: AdMetadata
        ) : ClientSide()

        data class AdClickThrough(
            val adMetadata: AdMetadata,
            val isAppInstallAd: Boolean
        ) : ClientSide()

        data class AdLoading(val adMetadata: AdMetadata) : ClientSide()

        /**
         * The metadata is private but still takes part in the generated equals, hashCode and
         * toString, so two events with different metadata are unequal even though consumers cannot
         * read it.
         */
        data class AdBufferingStart(private val adMetadata: AdMetadata) : ClientSide()

        data class AdBufferingEnd(private val adMetadata: AdMetadata) : ClientSide()

        data class AdResume(private val adMetadata: AdMetadata) : ClientSide(), AdResumeEvent

        /**
         * adIds defaults to null, so callers that have no ad identifiers can omit it.
         */
        data class AdPlaybackStarted(
            val adMetadata: AdMetadata,
            val adIds: Set<String>? = null
        ) : ClientSide(), AdPlaybackStartedEvent {
            /**
             * Read through the metadata chain on each access rather than stored; as a body
             * property it is left out of the data class's equals, hashCode and copy.
             */
            val playerAdTrackingSnapshot: IPlayerAdTrackingSnapshot?
                get() = adMetadata.adRequestInfo.baseAdRequestInfo.playerAdTrackingSnapshot
        }

        data class AdPause(private val adMetadata: AdMetadata) : ClientSide()

        data class AdPlaybackCompleted(val adMetadata: AdMetadata) : ClientSide(),
            AdSessionEndedEvent
    }

    sealed class ClickEvent : AdEvent() {
        object LearnMore : ClickEvent()
        object DSAInfo : ClickEvent()
        object AppInstall : ClickEvent()
    }

    sealed class ChannelSkins : AdEvent() {
        object Active : ChannelSkins()
        object Inactive : ChannelSkins()
    }

    sealed class SureStream : AdEvent() {
        /**
         * Every SureStream event exposes its metadata through this abstract property, so consumers
         * can read it without knowing which subtype they hold.
         */
        abstract val sureStreamAdMetadata: SureStreamAdMetadata

        data class AdCompletionRate(
            val completionRate: CompletionRate,
            override val sureStreamAdMetadata: SureStreamAdMetadata,
            val playerAdTrackingSnapshot: IPlayerAdTrackingSnapshot
        ) : SureStream() {
            /**
             * Because every CompletionRate value is listed and there is no else branch, adding a
             * new value will not compile until it is classified here; only Start yields true.
             */
            val isStartEvent: Boolean
                get() = when (completionRate) {
                    CompletionRate.Start -> true
                    CompletionRate.FirstQuartile,
                    CompletionRate.Midpoint,
                    CompletionRate.ThirdQuartile,
                    CompletionRate.Finish -> false
                }
        }

        data class AdBufferingStart(override val sureStreamAdMetadata: SureStreamAdMetadata) :
            SureStream()

        data class AdBufferingEnd(override val sureStreamAdMetadata: SureStreamAdMetadata) :
            SureStream()

        data class AdResume(override val sureStreamAdMetadata: SureStreamAdMetadata) : SureStream(),
            AdResumeEvent

        data class AdPlaybackStarted(
            override val sureStreamAdMetadata: SureStreamAdMetadata,
            val playerAdTrackingSnapshot: IPlayerAdTrackingSnapshot
        ) : SureStream(), AdPlaybackStartedEvent

        data class AdPause(override val sureStreamAdMetadata: SureStreamAdMetadata) : SureStream()

        data class AdPlaybackCompleted(
            override val sureStreamAdMetadata: SureStreamAdMetadata,
            val playerAdTrackingSnapshot: IPlayerAdTrackingSnapshot
        ) : SureStream(), AdSessionEndedEvent

        /**
         * A plain class with a protected constructor and hand-written equals, hashCode and
         * toString covering the four fields a data class would generate. Reading
         * sureStreamAdMetadata or the snapshot before they are assigned throws
         * UninitializedPropertyAccessException, and so do equals, hashCode and toString.
         */
        class VideoAdClick protected constructor() : SureStream() {
            override lateinit var sureStreamAdMetadata: SureStreamAdMetadata
                private set
            private lateinit var playerAdTrackingSnapshot: IPlayerAdTrackingSnapshot
            private var isFromCta = false
            private var url: String? = null

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is VideoAdClick) return false
                if (sureStreamAdMetadata != other.sureStreamAdMetadata) return false
                if (playerAdTrackingSnapshot != other.playerAdTrackingSnapshot) return false
                if (isFromCta != other.isFromCta) return false
                if (url != other.url) return false
                return true
            }

            /**
             * Combines the four field hashes in declaration order with multiplier 31; a null url
             * adds 0. For field hashes a, b and c with a null url, the result is
             * ((a*31+b)*31+c)*31.
             */
            override fun hashCode(): Int {
                val result = ((sureStreamAdMetadata.hashCode() * 31 + playerAdTrackingSnapshot.hashCode()) * 31 +
                    isFromCta.hashCode()) * 31
                return result + (url?.hashCode() ?: 0)
            }

            override fun toString(): String =
                "VideoAdClick(sureStreamAdMetadata=$sureStreamAdMetadata, playerAdTrackingSnapshot=" +
                    "$playerAdTrackingSnapshot, isFromCta=$isFromCta, url=$url)"
        }
    }

    sealed class MultiAdFormat : AdEvent() {
        object AdRequestFailed : MultiAdFormat()
    }

    sealed class DisplayAd : AdEvent() {
        data class Start(val displayAdInfo: DisplayAdInfo) : DisplayAd()
        object End : DisplayAd()
    }

    sealed class AudioAd : AdEvent() {
        /**
         * The fully qualified name is needed because this nested AudioAd group shadows the model
         * class of the same name.
         */
        data class Start(val audioAd: tv.twitch.android.shared.ads.models.AudioAd) : AudioAd(), AdPlaybackStartedEvent
        object AdPause : AudioAd()
        data class SendToBackground(val audioAdsContext: AudioAdsContext) : AudioAd()
        object AdResume : AudioAd(), AdResumeEvent
        object End : AudioAd(), AdSessionEndedEvent
    }

    sealed class AdFetchEvent : AdEvent() {
        data class VideoAdRequestResponse(
            val adRequestInfo: AdRequestInfo,
            val adCount: Int
        ) : AdFetchEvent()

        data class AdResponseParsedAndValidated(
            val adRequestInfo: AdRequestInfo,
            val adCount: Int,
            val adIds: Set<String>?
        ) : AdFetchEvent()

        /**
         * Both fields are private but are still compared by the generated equals.
         */
        data class EligibilityCheckCompleted(
            private val shouldRequestAd: Boolean,
            private val adRequestInfo: AdRequestInfo
        ) : AdFetchEvent()
    }

    sealed class AdErrorEvent : AdEvent() {
        object ErrorCreatingAdSessionContext : AdErrorEvent()

        data class AdsNotAvailable(val adRequestInfo: AdRequestInfo) : AdErrorEvent()

        data class AdRequestError(
            val adRequestInfo: AdRequestInfo,
            val code: String?,
            val type: String?,
            val description: String?
        ) : AdErrorEvent()

        data class VideoAdError(
            val adRequestInfo: AdRequestInfo,
            val adErrorCode: String,
            val adErrorType: String,
            val errorMessage: String
        ) : AdErrorEvent()
    }

    /**
     * These markers have no members and serve only for grouping: ClientSide, SureStream and
     * AudioAd events implement them, so one `is` check matches playback starts from all three
     * sources.
     */
    interface AdPlaybackStartedEvent

    interface AdResumeEvent

    /**
     * Implemented by the ClientSide and SureStream playback-completed events and by AudioAd.End.
     */
    interface AdSessionEndedEvent
}
