package tv.twitch.android.shared.qna.network.pubsub

import com.google.gson.annotations.SerializedName

/**
 * A Q&A message of the channel's pubsub topic; QnaTypeAdapterFactories picks the subclass by its
 * type label.
 */
sealed class QnaChannelPubsubEvent {

    data class QnaSessionCreated(@SerializedName("data") val data: QnaSessionData) : QnaChannelPubsubEvent()

    data class QnaSessionUpdated(@SerializedName("data") val data: QnaSessionData) : QnaChannelPubsubEvent()
}
