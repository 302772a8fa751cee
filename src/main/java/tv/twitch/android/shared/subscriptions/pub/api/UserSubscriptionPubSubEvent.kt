package tv.twitch.android.shared.subscriptions.pub.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A change to the user's subscription to a channel.
 */
@Keep
data class UserSubscriptionPubSubEvent(
    @SerializedName("channel_id") val channelId: String
)
