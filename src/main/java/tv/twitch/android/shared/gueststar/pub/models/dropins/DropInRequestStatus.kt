package tv.twitch.android.shared.gueststar.pub.models.dropins

import com.google.gson.annotations.SerializedName

/**
 * The state of a drop in request. The serialized names are the values that the drop in pubsub
 * updates carry.
 */
enum class DropInRequestStatus {
    @SerializedName("PENDING")
    Pending,

    @SerializedName("APPROVED")
    Approved,

    @SerializedName("DENIED")
    Denied,

    @SerializedName("UNKNOWN")
    Unknown
}
