/*
 * Carries the unseen notification count, read from the summary's "unseen_view_count" field.
 */
package tv.twitch.android.feature.notification.center.pubsub

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OnsiteNotificationUpdateSummary(
    @SerializedName("unseen_view_count") val unseenViewCount: Int,
)
