/*
 * Supplies Gson a polymorphic adapter that chooses the QnaChannelPubsubEvent subtype from each
 * payload's label string.
 */
package tv.twitch.android.shared.qna.network.pubsub

import com.google.gson.TypeAdapterFactory

import javax.inject.Inject

import tv.twitch.android.adapters.RuntimeTypeAdapterFactory

class QnaTypeAdapterFactories @Inject constructor() {

    val channelPubsubFactories: Set<@JvmSuppressWildcards TypeAdapterFactory>
        get() = setOf(
                RuntimeTypeAdapterFactory.of(QnaChannelPubsubEvent::class.java)
                        .registerSubtype(QnaChannelPubsubEvent.QnaSessionCreated::class.java, "qna-session-created")
                        .registerSubtype(QnaChannelPubsubEvent.QnaSessionUpdated::class.java, "qna-session-updated")
        )
}
