/*
 * Describes a session's slot-assignment change as lists of added, removed and moved slots, which
 * Gson fills from snake_case keys.
 */
package tv.twitch.android.shared.gueststar.pub.pubsub

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SlotAssignmentsChangedData(
    @SerializedName("session_id") val sessionId: String,
    @SerializedName("slots_added") val slotsAdded: List<ParticipantSlotModel>,
    @SerializedName("slots_removed") val slotsRemoved: List<ParticipantSlotModel>,
    @SerializedName("slots_moved") val slotsMoved: List<MovedParticipantSlotModel>
)
