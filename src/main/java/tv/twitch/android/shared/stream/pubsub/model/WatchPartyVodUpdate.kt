/*
 * Gson model for the "vod" payload of a watch party update, mapping snake_case JSON keys to
 * properties, every one of them a String.
 */
package tv.twitch.android.shared.stream.pubsub.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WatchPartyVodUpdate(
    @SerializedName("increment_url") val incrementUrl: String,
    @SerializedName("vod_id") val vodId: String,
    @SerializedName("title") val title: String,
    @SerializedName("wp_id") val watchPartyId: String,
    @SerializedName("broadcast_type") val broadcastType: String,
    @SerializedName("viewable") val viewable: String
)
