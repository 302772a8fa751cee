/*
 * Carries a queue-info pubsub payload that Gson parses by the @SerializedName keys, not by the
 * property names.
 */
package tv.twitch.android.shared.gueststar.pub.pubsub

import com.google.gson.annotations.SerializedName
import tv.twitch.android.shared.gueststar.pub.models.QueueStatus

/**
 * Key "updated_count" fills size, and the singular key "viewer_added" fills the list viewersAdded,
 * so a property can be renamed freely but each key string must match the payload.
 */
data class QueueInfoPubSubEventData(
    @SerializedName("channel_id") val channelId: String,
    @SerializedName("queue_status") val queueStatus: QueueStatus,
    @SerializedName("audio_only_enabled") val audioOnlyEnabled: Boolean,
    @SerializedName("minimum_follow_length") val minFollowLengthMinutes: Int,
    @SerializedName("minimum_sub_length") val minSubLengthMonths: Int,
    @SerializedName("followers_enabled") val followersEnabled: Boolean,
    @SerializedName("subs_enabled") val subsEnabled: Boolean,
    @SerializedName("updated_count") val size: Int,
    @SerializedName("viewers_removed") val viewersRemoved: List<ViewerRemoved>,
    @SerializedName("viewer_added") val viewersAdded: List<ViewerAdded>
)
