package tv.twitch.android.util

import org.json.JSONObject

object JSONUtil {
    /**
     * The string under [key], or null when the key is absent or holds null.
     */
    @JvmStatic
    fun optString(jsonObject: JSONObject, key: String): String? =
        if (jsonObject.isNull(key)) null else jsonObject.optString(key)
}
