package tv.twitch.android.shared.ad.vast.parser.pub

import io.reactivex.Single
import tv.twitch.android.shared.ads.models.vast.VastParseResult

/** Parses a VAST response, following its wrappers, into its ads. */
interface VastParser {

    fun parseVast(vastResponse: String): Single<VastParseResult>

    fun parseVideoAdVast(vastResponse: String): Single<VideoVastParseResult>

    fun downloadAndParseVideoAdVast(vastUrl: String): Single<VideoVastParseResult>
}
