package tv.twitch.android.shared.gueststar.pub.pubsub

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The guest star session whose call ended.
 */
@Keep
data class CallEndedData(
    @SerializedName("session_id") val sessionId: String
)
