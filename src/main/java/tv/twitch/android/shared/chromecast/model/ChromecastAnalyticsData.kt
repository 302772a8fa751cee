/*
 * Holds analytics fields for a cast session and turns them into a JSON blob. Partner, cluster and
 * a fixed Android sender tag are always written, while vod type, login and turbo appear only when
 * they are non-null.
 */
package tv.twitch.android.shared.chromecast.model

import org.json.JSONException
import org.json.JSONObject

data class ChromecastAnalyticsData(
    private val isPartner: Boolean,
    private val cluster: String,
    var login: String? = null,
    var turbo: Boolean? = null,
    private val vodType: String? = null
) {

    @Throws(JSONException::class)
    fun toBlob(): JSONObject {
        val result = JSONObject()
        result.put("partner", isPartner)
        result.put("cluster", cluster)
        result.put("chromecast_sender", "android")

        vodType?.let {
            result.put("vod_type", it)
        }

        login?.let {
            result.put("login", it)
        }

        turbo?.let {
            result.put("turbo", it)
        }

        return result
    }
}
