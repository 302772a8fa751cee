/*
 * Carries the new settings of a single slot together with its session id, parsed by Gson.
 */
package tv.twitch.android.shared.gueststar.pub.pubsub

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SlotSettingsChangedData(
    @SerializedName("session_id") val sessionId: String,
    @SerializedName("slot") val slot: ParticipantSlotModel
)
