/*
 * Models the three outcomes of parsing a video VAST response: a parsed document, no ad, or a
 * failure. Every case carries parsing errors, and only success adds the parsed VAST and the
 * non-fatal errors.
 */
package tv.twitch.android.shared.ad.vast.parser.pub

import tv.twitch.android.shared.ads.models.sdk.VAST
import tv.twitch.android.shared.ads.models.vast.ParsingError
import tv.twitch.android.shared.ads.models.vast.VastParseNonFatalError

sealed class VideoVastParseResult {
    abstract val errors: List<ParsingError>

    data class Success(
        val vast: VAST,
        override val errors: List<ParsingError>,
        val nonFatalErrors: List<VastParseNonFatalError>
    ) : VideoVastParseResult()

    data class NoAdResponse(override val errors: List<ParsingError>) : VideoVastParseResult()
    data class Error(override val errors: List<ParsingError>) : VideoVastParseResult()
}
