/*
 * Models the outcome of turning a VAST response into an ad. It is either a video VAST, an audio ad
 * pod, an unexpected response or no ad. Every outcome carries its list of parsing errors.
 */
package tv.twitch.android.shared.ads.models.vast

import tv.twitch.android.shared.ads.models.AudioAdsPod
import tv.twitch.android.shared.ads.models.sdk.VAST

sealed class VastConvertedResult {
    abstract val errors: List<ParsingError>

    data class VideoVast(val vast: VAST, override val errors: List<ParsingError>) : VastConvertedResult()

    data class AudioVast(val audioAdsPod: AudioAdsPod, override val errors: List<ParsingError>) : VastConvertedResult()

    data class UnexpectedVast(override val errors: List<ParsingError>) : VastConvertedResult() {
        // Wraps one error in a single-item list, for callers that have only one failure to report.
        constructor(error: ParsingError) : this(listOf(error))
    }

    data class NoAdResponse(override val errors: List<ParsingError>) : VastConvertedResult()
}
