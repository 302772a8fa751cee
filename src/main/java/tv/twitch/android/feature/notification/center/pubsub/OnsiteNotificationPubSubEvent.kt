/*
 * Gson model for the outer pub/sub notification payload, whose "data" object becomes the
 * container.
 */
package tv.twitch.android.feature.notification.center.pubsub

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OnsiteNotificationPubSubEvent(
    @SerializedName("data") val container: OnsiteNotificationPubSubEventContainer,
)
