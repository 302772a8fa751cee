/*
 * Bundles the player state, ad format, manifest, consent flag, theatre state and volume of one ad
 * session, and derives per-session values by switching on the sealed format and manifest types.
 * The getters are recomputed on every access, while isStitched is computed once at construction.
 * Because each when is exhaustive over sealed subclasses, adding a format or manifest subclass
 * will not compile until every getter handles it.
 */
package tv.twitch.android.shared.ads.models.context

import tv.twitch.android.models.ads.AdBreakPosition
import tv.twitch.android.models.ads.PbypTheatreState
import tv.twitch.android.models.ads.context.SessionPlayerState
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.shared.ads.models.context.AdSessionFormat.ClientInterruptiveAd
import tv.twitch.android.shared.ads.models.context.AdSessionFormat.MultiAdFormatAd
import tv.twitch.android.shared.ads.models.context.AdSessionFormat.SureStreamVideoAd

/**
 * The manifest stays private; only videoSessionId reads it, so callers see manifest data solely
 * through that getter.
 */
data class AdSessionContext(
    val sessionPlayerState: SessionPlayerState,
    val adSessionFormat: AdSessionFormat,
    private val adSessionManifest: AdSessionManifest,
    val isComScoreConsentGiven: Boolean,
    val pbypState: PbypTheatreState,
    val playerVolume: Float?
) {

    val channel: ChannelModel
        get() = sessionPlayerState.commonSessionPlayerState.channel
    val isStitched: Boolean = adSessionFormat is SureStreamVideoAd

    /**
     * Client-side interruptive breaks always report 30 seconds, and stitched breaks report null
     * since no length is held here.
     */
    val breakLengthSeconds: Int?
        get() = when (adSessionFormat) {
            is MultiAdFormatAd -> adSessionFormat.multiAdFormatMetadata.durationSeconds
            is SureStreamVideoAd -> null
            is ClientInterruptiveAd -> 30
        }

    /**
     * Multi-format ads are always treated as midroll; the other formats carry their own position.
     */
    val breakPosition: AdBreakPosition
        get() = when (adSessionFormat) {
            is MultiAdFormatAd -> AdBreakPosition.Midroll
            is SureStreamVideoAd -> adSessionFormat.sureStreamAdMetadata.adBreakPosition
            is ClientInterruptiveAd -> adSessionFormat.adBreakPosition
        }

    val adSessionId: String?
        get() = when (adSessionFormat) {
            is MultiAdFormatAd -> adSessionFormat.multiAdFormatMetadata.adSessionId
            is SureStreamVideoAd -> adSessionFormat.sureStreamAdMetadata.adSessionId
            is ClientInterruptiveAd -> adSessionFormat.adSessionId
        }

    val commercialId: String?
        get() = when (adSessionFormat) {
            is MultiAdFormatAd -> adSessionFormat.multiAdFormatMetadata.commercialId
            is SureStreamVideoAd -> adSessionFormat.sureStreamAdMetadata.commercialId
            is ClientInterruptiveAd -> null
        }

    val radsToken: String?
        get() = when (adSessionFormat) {
            is MultiAdFormatAd -> adSessionFormat.multiAdFormatMetadata.radsToken
            is SureStreamVideoAd -> adSessionFormat.sureStreamAdMetadata.radsToken
            is ClientInterruptiveAd -> adSessionFormat.radsToken
        }

    /**
     * Null for VOD; a live manifest always supplies a non-null id.
     */
    val videoSessionId: String?
        get() = when (adSessionManifest) {
            is AdSessionManifest.LiveManifest -> adSessionManifest.videoSessionId
            is AdSessionManifest.VodManifest -> null
        }

}
