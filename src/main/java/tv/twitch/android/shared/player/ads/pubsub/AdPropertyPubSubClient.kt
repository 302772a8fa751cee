/*
 * Listens for pixel-tracking refresh messages for one channel over pub-sub. Each message is
 * decoded as an AdPropertyRefreshEvent, and only the pixel-tracking updates are passed on as their
 * inner model.
 */
package tv.twitch.android.shared.player.ads.pubsub

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.pubsub.PubSubController
import tv.twitch.android.core.pubsub.PubSubTopic
import tv.twitch.android.shared.player.ads.pubsub.model.AdPropertyRefreshEvent
import tv.twitch.android.shared.player.ads.pubsub.model.PixelTrackingUpdateModel

class AdPropertyPubSubClient @Inject constructor(
    private val pubSubController: PubSubController
) {

    fun pixelTrackingUpdates(targetChannelId: String): Flowable<PixelTrackingUpdateModel> {
        // Any other AdPropertyRefreshEvent subtype is dropped by ofType. Each kept event is
        // unwrapped to the model in its "data" field.
        return pubSubController.subscribeToTopic(
            PubSubTopic.AD_PROPERTY_REFRESH.forChannelId(targetChannelId),
            AdPropertyRefreshEvent::class.java
        )
            .ofType(AdPropertyRefreshEvent.PixelTrackingUpdate::class.java)
            .map { it.container }
    }
}
