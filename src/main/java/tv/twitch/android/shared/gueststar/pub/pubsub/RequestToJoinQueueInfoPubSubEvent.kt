package tv.twitch.android.shared.gueststar.pub.pubsub

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Request-to-join queue events on a channel's topic. The subtypes are told apart by the "type"
 * labels that GuestStarTypeAdapterFactories registers.
 */
@Keep
sealed class RequestToJoinQueueInfoPubSubEvent {
    @Keep
    data class QueueInfoUpdate(
        @SerializedName("data") val data: QueueInfoPubSubEventData
    ) : RequestToJoinQueueInfoPubSubEvent()

    @Keep
    data class QueueStatusUpdate(
        @SerializedName("data") val data: QueueStatusPubSubEventData
    ) : RequestToJoinQueueInfoPubSubEvent()

    /**
     * The host emptied the queue.
     */
    @Keep
    class QueueClearedEvent : RequestToJoinQueueInfoPubSubEvent()
}
