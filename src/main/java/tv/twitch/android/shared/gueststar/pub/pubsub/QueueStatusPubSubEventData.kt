/*
 * Carries a pubsub payload holding only the queue status, which Gson parses from the
 * "queue_status" key.
 */
package tv.twitch.android.shared.gueststar.pub.pubsub

import com.google.gson.annotations.SerializedName
import tv.twitch.android.shared.gueststar.pub.models.QueueStatus

data class QueueStatusPubSubEventData(
    @SerializedName("queue_status") val queueStatus: QueueStatus
)
