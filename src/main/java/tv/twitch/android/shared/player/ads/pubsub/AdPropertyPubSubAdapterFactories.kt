/*
 * Supplies a Gson factory that maps the label "pixel_tracking_update" to the PixelTrackingUpdate
 * subclass. This lets an AdPropertyRefreshEvent payload decode to its concrete subtype. It is
 * returned as a one-element set.
 */
package tv.twitch.android.shared.player.ads.pubsub

import com.google.gson.TypeAdapterFactory
import javax.inject.Inject
import tv.twitch.android.adapters.RuntimeTypeAdapterFactory
import tv.twitch.android.shared.player.ads.pubsub.model.AdPropertyRefreshEvent

class AdPropertyPubSubAdapterFactories @Inject constructor() {
    fun getFactories(): Set<TypeAdapterFactory?> {
        return setOf(
            RuntimeTypeAdapterFactory.of(
                AdPropertyRefreshEvent::class.java
            )
                .registerSubtype(
                    AdPropertyRefreshEvent.PixelTrackingUpdate::class.java,
                    "pixel_tracking_update"
                )
        )
    }
}
