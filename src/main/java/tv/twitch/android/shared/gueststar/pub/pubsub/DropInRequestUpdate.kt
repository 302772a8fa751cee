/*
 * Holds a drop-in request pubsub update that Gson builds from JSON. The hostId is read from the
 * "active_drop_in_request" key, the status is a DropInRequestStatus and the expiry is kept as a
 * raw string. equals, hashCode and toString all cover the four fields, including the private
 * expiresAt.
 */
package tv.twitch.android.shared.gueststar.pub.pubsub

import com.google.gson.annotations.SerializedName

import tv.twitch.android.shared.gueststar.pub.models.dropins.DropInRequestStatus

class DropInRequestUpdate(
    @SerializedName("user_id")
    val userId: String,

    @SerializedName("active_drop_in_request")
    val hostId: String,

    @SerializedName("status")
    val status: DropInRequestStatus,

    @SerializedName("expires_at")
    private val expiresAt: String
) {

    override fun toString(): String {
        return "DropInRequestUpdate(userId=$userId, hostId=$hostId, status=$status, expiresAt=$expiresAt)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DropInRequestUpdate) return false

        if (userId != other.userId) return false
        if (hostId != other.hostId) return false
        if (status != other.status) return false
        // expiresAt is compared as text, so one instant written in two string formats counts as
        // different.
        if (expiresAt != other.expiresAt) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + hostId.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + expiresAt.hashCode()
        return result
    }
}
