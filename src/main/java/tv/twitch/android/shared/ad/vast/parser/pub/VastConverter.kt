package tv.twitch.android.shared.ad.vast.parser.pub

import tv.twitch.android.shared.ads.models.vast.VastConvertedResult
import tv.twitch.android.shared.ads.models.vast.VastParseResult

/** Turns parsed VAST into what the video or audio ad players play. */
interface VastConverter {

    fun convertToVideoAdVastModel(vastParseResult: VastParseResult): VastConvertedResult

    fun convertToAudioAdVastModel(vastParseResult: VastParseResult): VastConvertedResult

    fun convertToError(): VastConvertedResult
}
