/*
 * Defines the channel pubsub event types. Each subtype wraps a "data" payload and passes that
 * payload's sessionId to the base constructor.
 */
package tv.twitch.android.shared.gueststar.pub.pubsub

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
sealed class GuestStarChannelPubSubEvent(@Transient open val sessionId: String) {
    /**
     * This has no initial value, so reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("type")
    lateinit var type: String

    @Keep
    data class SlotAssignmentsChanged(
        @SerializedName("data") val data: SlotAssignmentsChangedData
    ) : GuestStarChannelPubSubEvent(data.sessionId)

    @Keep
    data class SlotSettingsChanged(
        @SerializedName("data") val data: SlotSettingsChangedData
    ) : GuestStarChannelPubSubEvent(data.sessionId)

    @Keep
    data class CallEnded(
        @SerializedName("data") val data: CallEndedData
    ) : GuestStarChannelPubSubEvent(data.sessionId)
}
