/*
 * Describes one entry of QueueInfoPubSubEventData.viewersRemoved; Gson fills userId from the
 * "viewer_id" key and removedByUserId from "removed_by".
 */
package tv.twitch.android.shared.gueststar.pub.pubsub

import com.google.gson.annotations.SerializedName

data class ViewerRemoved(
    @SerializedName("viewer_id") val userId: String,
    @SerializedName("was_promoted") val wasPromoted: Boolean,
    @SerializedName("removed_by") val removedByUserId: String
)
