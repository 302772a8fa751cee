package tv.twitch.android.shared.gueststar.pub.pubsub

import com.google.gson.annotations.SerializedName

/**
 * A viewer who joined the request-to-join queue.
 */
data class ViewerAdded(
    @SerializedName("viewer_id") val userId: String
)
