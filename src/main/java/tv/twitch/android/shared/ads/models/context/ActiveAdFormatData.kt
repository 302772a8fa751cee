/*
 * Wraps the metadata of the currently active ad (client video, SureStream, audio or display) in a
 * sealed hierarchy, so callers can read its format, id, creative id and duration in one way. Each
 * subclass fixes adFormat, formatName and subFormatName at construction from its own metadata. The
 * shared getters switch on the subclass to pick the matching metadata field. Because the class is
 * sealed, these when expressions need no else branch, and adding a subclass forces every getter to
 * handle it.
 */
package tv.twitch.android.shared.ads.models.context

import tv.twitch.android.models.ads.AdFormat
import tv.twitch.android.models.ads.MultiAdFormat
import tv.twitch.android.models.ads.SureStreamAdMetadata
import tv.twitch.android.shared.ads.models.AdMetadata
import tv.twitch.android.shared.ads.models.AudioAd
import tv.twitch.android.shared.ads.models.display.DisplayAdInfo
import tv.twitch.android.shared.ads.models.display.DisplayAdType

sealed class ActiveAdFormatData(
    val adFormat: AdFormat?,
    val formatName: String?,
    val subFormatName: String? = null
) {
    val adId: String?
        get() {
            return when (val adFormatData = this) {
                is ActiveClientVideoAdData -> adFormatData.adMetadata.adId
                is ActiveSureStreamAdData -> adFormatData.sureStreamAdMetadata.adLineItemId
                is ActiveAudioAdData -> adFormatData.audioAd.adId
                is ActiveDisplayAdData -> adFormatData.displayAdInfo.adId
            }
        }

    /**
     * Display ads supply their creativeCfId here, while the other three formats use their plain
     * creativeId.
     */
    val creativeIdForDSAUrlInput: String?
        get() {
            return when (val adFormatData = this) {
                is ActiveClientVideoAdData -> adFormatData.adMetadata.creativeId
                is ActiveSureStreamAdData -> adFormatData.sureStreamAdMetadata.creativeId
                is ActiveAudioAdData -> adFormatData.audioAd.creativeId
                is ActiveDisplayAdData -> adFormatData.displayAdInfo.creativeCfId
            }
        }

    /**
     * Client video duration is parsed with toIntOrNull, so a non-integer string such as "15.5"
     * yields null instead of throwing.
     */
    val durationInSeconds: Int?
        get() {
            return when (val adFormatData = this) {
                is ActiveClientVideoAdData -> adFormatData.adMetadata.adDuration.toIntOrNull()
                is ActiveSureStreamAdData -> adFormatData.sureStreamAdMetadata.duration.toInt()
                is ActiveAudioAdData -> adFormatData.audioAd.durationSeconds
                is ActiveDisplayAdData -> adFormatData.displayAdInfo.durationSeconds
            }
        }

    data class ActiveClientVideoAdData(val adMetadata: AdMetadata) : ActiveAdFormatData(
        adFormat = AdFormat.StandardVideoAd,
        formatName = MultiAdFormat.StandardVideo.rawFormatValue
    )

    /**
     * SureStream takes its AdFormat from its metadata but reports the same standard video format
     * name as client video.
     */
    data class ActiveSureStreamAdData(val sureStreamAdMetadata: SureStreamAdMetadata) : ActiveAdFormatData(
        adFormat = sureStreamAdMetadata.adFormat,
        formatName = MultiAdFormat.StandardVideo.rawFormatValue
    )

    /**
     * Audio ads carry no AdFormat, so adFormat is null and only formatName identifies them.
     */
    data class ActiveAudioAdData(val audioAd: AudioAd) : ActiveAdFormatData(
        adFormat = null,
        formatName = MultiAdFormat.StandardAudio.rawFormatValue
    )

    data class ActiveDisplayAdData(val displayAdInfo: DisplayAdInfo) : ActiveAdFormatData(
        adFormat = null,
        formatName = when (displayAdInfo.displayAdType) {
            DisplayAdType.LeftThird -> MultiAdFormat.LeftThird.rawFormatValue
            DisplayAdType.Banner -> MultiAdFormat.Banner.rawFormatValue
            DisplayAdType.Skyscraper -> MultiAdFormat.Skyscraper.rawFormatValue
            else -> null
        },
        subFormatName = if (displayAdInfo.displayAdType == DisplayAdType.Skyscraper) MultiAdFormat.Skyscraper.subFormatValue else null
    )
}
