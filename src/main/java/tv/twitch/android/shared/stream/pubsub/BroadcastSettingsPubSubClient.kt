/*
 * Opens a stream of broadcast settings events for one channel. It subscribes the shared
 * PubSubController to that channel's topic and has it parse each message as the event class.
 */
package tv.twitch.android.shared.stream.pubsub

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.pubsub.PubSubController
import tv.twitch.android.core.pubsub.PubSubTopic
import tv.twitch.android.shared.stream.pubsub.model.BroadcastSettingsUpdatePubSubEvent

/**
 * Holds no state of its own; the channel id is given on each call.
 */
class BroadcastSettingsPubSubClient @Inject constructor(private val pubSubController: PubSubController) {

    /**
     * The channel's broadcast settings changes (title and category), parsed into a
     * BroadcastSettingsUpdatePubSubEvent subtype.
     */
    fun broadcastSettingsUpdates(channelId: String): Flowable<BroadcastSettingsUpdatePubSubEvent> =
        pubSubController.subscribeToTopic(
            PubSubTopic.BROADCAST_SETTINGS_UPDATE_EVENTS.forChannelId(channelId),
            BroadcastSettingsUpdatePubSubEvent::class.java
        )
}
