/*
 * Models the possible results of an ad request: no ad, an OpenRTB display ad with its format, a
 * raw VAST XML string, or a request error that carries a numeric code.
 */
package tv.twitch.android.shared.ads.models.edge.api

import tv.twitch.android.models.ads.MultiAdFormat
import tv.twitch.android.shared.ads.models.display.DisplayAdResponse

sealed class AdEdgeResponse {

    object NoAdResponse : AdEdgeResponse()

    data class OpenRtbDisplayAd(
        val displayAdResponse: DisplayAdResponse,
        val multiAdFormat: MultiAdFormat
    ) : AdEdgeResponse()

    data class VastXml(val vastString: String) : AdEdgeResponse()

    sealed class RequestError : AdEdgeResponse() {
        /**
         * Every request error exposes a code: Error takes it from the caller, while ParsingError
         * always reports 8004.
         */
        abstract val errorCode: Int

        data class Error(val errorMessage: String, override val errorCode: Int) : RequestError()
        data class ParsingError(val errorMessage: String) : RequestError() {
            override val errorCode: Int
                get() = 8004
        }
    }
}
