/*
 * Holds the payload's "summary" object, which is nullable so the payload can arrive without a
 * summary.
 */
package tv.twitch.android.feature.notification.center.pubsub

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OnsiteNotificationPubSubEventContainer(
    @SerializedName("summary") val summary: OnsiteNotificationUpdateSummary?,
)
