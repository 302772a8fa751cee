/*
 * Turns a Retrofit Result holding a raw ad-edge response body into one AdEdgeResponse variant.
 * convert handles the status code and errors first. It then reads the body once as text, logs it
 * in chunks and branches on the content subtype: JSON is parsed by Gson into a display ad whose
 * format comes from the experiment flags and the ad's width and height, XML is kept as raw VAST
 * text, and any other subtype becomes a parsing error.
 */
package tv.twitch.android.shared.ad.edge.api

import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.adapter.rxjava2.Result
import tv.twitch.android.models.ads.MultiAdFormat
import tv.twitch.android.provider.experiments.helpers.DisplayAdsExperimentHelper
import tv.twitch.android.shared.ads.models.display.DisplayAdResponse
import tv.twitch.android.shared.ads.models.edge.api.AdEdgeResponse
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger

class AdEdgeResponseConverter(
    private val gson: Gson,
    private val displayAdsExperimentHelper: DisplayAdsExperimentHelper
) {

    fun convert(result: Result<ResponseBody>): AdEdgeResponse {
        val response = result.response()
        val body = result.response()?.body()
        return when {
            // The 204 check comes before the error and null-body branch, so a no-content reply
            // maps to NoAdResponse rather than to a request error.
            response != null && response.code() == 204 -> {
                AdEdgeResponse.NoAdResponse
            }
            // Covers both a failed call and a response without a body. The message falls back to
            // "unknown error" when the Result carries no throwable, and the code is always 8003.
            result.isError || body == null -> {
                AdEdgeResponse.RequestError.Error(
                    errorMessage = result.error()?.message ?: "unknown error",
                    errorCode = 8003
                )
            }
            else -> {
                // string() consumes the body stream, so the text is read once here and reused for
                // logging, the empty check and parsing.
                val rawResponseBody = body.string()
                logAdEdgeResponse(rawResponseBody)
                if (rawResponseBody.isEmpty()) {
                    AdEdgeResponse.RequestError.ParsingError("empty body")
                } else {
                    when (body.contentType()?.subtype) {
                        "json" -> {
                            getDisplayAdResponse(rawResponseBody)
                        }
                        "xml" -> {
                            AdEdgeResponse.VastXml(rawResponseBody)
                        }
                        else -> {
                            val message =
                                "could not parse content type: ${body.contentType()?.type}/${body.contentType()?.subtype}"
                            AdEdgeResponse.RequestError.ParsingError(message)
                        }
                    }
                }
            }
        }
    }

    /**
     * Logs the full response in chunks of 3000 characters
     */
    private fun logAdEdgeResponse(response: String) {
        val chunkSize = 3000
        // For example, a 7000-character response logs three entries covering 0–3000, 3000–6000 and
        // 6000–7000, because minOf clamps the last end to the length.
        for (i in 0..response.length step chunkSize) {
            Logger.d(
                LogTag.ADS_INFO,
                "adEdgeResponse: ${response.subSequence(
                    i,
                    minOf(i + chunkSize, response.length)
                )}"
            )
        }
    }

    private fun getDisplayAdResponse(rawResponseBody: String): AdEdgeResponse {
        val displayAdResponse = gson.fromJson(rawResponseBody, DisplayAdResponse::class.java)
        // When neither the banner flag nor the skyscraper flag is on, every parsed display ad
        // becomes LeftThird whatever its size. Otherwise the size decides, and the result may be
        // null.
        val format = if (displayAdsExperimentHelper.areBannerDisplayAdsEnabled() || displayAdsExperimentHelper.areSkyscraperDisplayAdsEnabled()) {
             getMultiAdFormat(displayAdResponse)
        } else {
            MultiAdFormat.LeftThird
        }
        // A null format, meaning a size that matches neither known pair, becomes a parsing error
        // instead of a display ad.
        return format?.let { AdEdgeResponse.OpenRtbDisplayAd(displayAdResponse, it) }
            ?: AdEdgeResponse.RequestError.ParsingError("invalid display ad size")
    }

    private fun getMultiAdFormat(displayAdResponse: DisplayAdResponse): MultiAdFormat? {
        // Width 160 and height 600 give "160x600", which is compared with the companion constants
        // formatted the same way.
        val size = "${displayAdResponse.width}x${displayAdResponse.height}"
        return when (size) {
            "${SKYSCRAPER_SDA_WIDTH}x$SKYSCRAPER_SDA_HEIGHT" -> {
                // This branch is reached only when at least one flag is on, so with only banners
                // enabled a 160x600 ad falls back to LeftThird.
                if (displayAdsExperimentHelper.areSkyscraperDisplayAdsEnabled()) {
                    MultiAdFormat.Skyscraper
                } else {
                    MultiAdFormat.LeftThird
                }
            }
            "${BANNER_SDA_WIDTH}x$BANNER_SDA_HEIGHT" -> {
                // With only skyscrapers enabled, a 320x50 ad still shows as LeftThird.
                if (displayAdsExperimentHelper.areBannerDisplayAdsEnabled()) {
                    MultiAdFormat.Banner
                } else {
                    MultiAdFormat.LeftThird
                }
            }
            else -> null
        }
    }

    /**
     * Pixel dimensions matched against the width and height of the parsed display ad.
     */
    companion object {
        val SKYSCRAPER_SDA_WIDTH = 160
        val SKYSCRAPER_SDA_HEIGHT = 600

        val BANNER_SDA_WIDTH = 320
        val BANNER_SDA_HEIGHT = 50
    }
}
