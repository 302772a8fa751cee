/*
 * Describes what is being cast (a live channel, a VOD or a clip) and converts it to and from the
 * receiver's custom-data JSON. Each kind builds on the base toJSON, which writes channel, channel
 * id and quality, and then adds its own identifiers. The isDifferentFrom checks read the
 * receiver's current JSON back through valueInJSON. Each compares the key that identifies its kind
 * of media plus quality, and reports true if either differs. The top-level function dispatches to
 * the right check for any subtype.
 */
package tv.twitch.android.shared.chromecast.model

import org.json.JSONException
import org.json.JSONObject
import tv.twitch.android.util.Logger
import tv.twitch.android.util.StringUtils

sealed class ChromecastCustomData(
        open val channelName: String,
        open val channelId: Int,
        open val quality: String?) {

    data class Live(override val channelName: String, override val channelId: Int,
            override val quality: String?) : ChromecastCustomData(channelName, channelId, quality) {
        /**
         * A live item is identified by channel name alone. A null or channel-less json yields
         * null, which never equals a non-null channelName, so the result is true.
         */
        fun isDifferentFrom(json: JSONObject?): Boolean {
            val channel = valueInJSON(json, "channel")
            val quality = valueInJSON(json, "quality")

            return channelName != channel || !StringUtils.equals(quality, this.quality)
        }
    }

    data class Vod(override val channelName: String, override val channelId: Int,
            override val quality: String?,
            val vodId: String, val viewsCount: Long) : ChromecastCustomData(channelName, channelId, quality) {
        @Throws(JSONException::class)
        override fun toJSON(): JSONObject {
            return super.toJSON()
                    .apply {
                        put("views", viewsCount)
                        put("vod_id", vodId)
                    }
        }

        /**
         * A VOD is matched by vod_id and quality, not by channel name.
         */
        fun isDifferentFrom(json: JSONObject?): Boolean {
            val vodId = valueInJSON(json, "vod_id")
            val quality = valueInJSON(json, "quality")

            return !StringUtils.equals(vodId, this.vodId) || !StringUtils.equals(quality, this.quality)
        }
    }

    data class Clip(override val channelName: String, override val channelId: Int,
            override val quality: String?,
            val clipId: String, val viewsCount: Long) : ChromecastCustomData(channelName, channelId, quality) {
        @Throws(JSONException::class)
        override fun toJSON(): JSONObject {
            return super.toJSON()
                    .apply {
                        put("clip_id", clipId)
                        put("views", viewsCount)
                        // Clips also write vod_id as 0 next to clip_id, and they are compared only
                        // on clip_id and quality.
                        put("vod_id", 0)
                    }
        }

        fun isDifferentFrom(json: JSONObject?): Boolean {
            val clipId = valueInJSON(json, "clip_id")
            val quality = valueInJSON(json, "quality")

            return !StringUtils.equals(clipId, this.clipId) || !StringUtils.equals(quality, this.quality)
        }
    }

    @Throws(JSONException::class)
    open fun toJSON(): JSONObject {
        return JSONObject()
                .apply {
                    put("channel", channelName)
                    put("channel_id", channelId)
                    // In org.json, putting a null value removes the key, so a null quality leaves
                    // "quality" out of the JSON. valueInJSON then reads it back as null.
                    put("quality", quality)
                }
    }

    /**
     * Returns null for a null json, a missing key, or a read that throws. In the last case the
     * error is logged instead of propagated.
     */
    protected fun valueInJSON(json: JSONObject?, key: String): String? {
        if (json == null) {
            return null
        } else {
            try {
                if (json.has(key)) {
                    // getString converts non-string values to text, so a numeric vod_id of 0 is
                    // read as "0".
                    return json.getString(key)
                }
            } catch (e: JSONException) {
                Logger.e("Error accessing data in Chromecast: $e")
            }

            return null
        }
    }
}

/**
 * Whether the receiver's custom data names other media than [customData], by the rule of its kind.
 */
fun isDifferentFrom(customData: ChromecastCustomData, json: JSONObject?): Boolean = when (customData) {
    is ChromecastCustomData.Live -> customData.isDifferentFrom(json)
    is ChromecastCustomData.Vod -> customData.isDifferentFrom(json)
    is ChromecastCustomData.Clip -> customData.isDifferentFrom(json)
}
