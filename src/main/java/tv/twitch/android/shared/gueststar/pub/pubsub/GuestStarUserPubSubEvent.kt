package tv.twitch.android.shared.gueststar.pub.pubsub

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Guest star events on the user's own topic. The subtypes are told apart by the "type" labels
 * that GuestStarTypeAdapterFactories registers.
 */
@Keep
sealed class GuestStarUserPubSubEvent {
    @Keep
    data class InviteChanged(
        @SerializedName("data") val data: InviteChangedData
    ) : GuestStarUserPubSubEvent()

    @Keep
    data class SlotPublisherJoined(
        @SerializedName("data") val data: SlotPublisherJoinedData
    ) : GuestStarUserPubSubEvent()

    @Keep
    data class DropInRequestUpdateEvent(
        @SerializedName("data") val data: DropInRequestUpdate
    ) : GuestStarUserPubSubEvent()

    @Keep
    data class CollaboratorStatusUpdateEvent(
        @SerializedName("data") val data: CollaboratorStatusUpdate
    ) : GuestStarUserPubSubEvent()

    /**
     * An invite to a host's session was added or taken back. An unknown operation reads as null.
     */
    @Keep
    data class InviteChangedData(
        @SerializedName("operation") val operation: InviteOperation?,
        @SerializedName("host") val host: InviteHost,
        @SerializedName("invite") val invite: ParticipantInvite
    )

    @Keep
    enum class InviteOperation {
        ADDED,
        REMOVED
    }

    @Keep
    data class InviteHost(
        @SerializedName("id") val hostId: String,
        @SerializedName("login") val userName: String,
        @SerializedName("display_name") val displayName: String,
        @SerializedName("profile_images") val profileImages: ProfileImages?
    )

    @Keep
    data class ParticipantInvite(
        @SerializedName("user_id") val userId: String
    )

    /**
     * The user started publishing into a slot; the nonce tells the device that publishes apart.
     */
    @Keep
    data class SlotPublisherJoinedData(
        @SerializedName("session_id") val sessionId: String,
        @SerializedName("publisher_nonce") val publisherNonce: String,
        @SerializedName("slot_published") val slotPublished: SlotPublished
    )

    @Keep
    data class SlotPublished(
        @SerializedName("user_id") val userId: String
    )
}
