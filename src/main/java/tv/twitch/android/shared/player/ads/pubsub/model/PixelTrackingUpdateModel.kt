/*
 * Payload of a pixel-tracking update, saying whether to refresh.
 */
package tv.twitch.android.shared.player.ads.pubsub.model

import androidx.annotation.Keep

@Keep
data class PixelTrackingUpdateModel(
    val refresh: Boolean
)
