/*
 * Gson-deserialized leaderboard PubSub event carrying an optional string-to-string metadata map.
 */
package tv.twitch.android.shared.leaderboards.repository.pubsub

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class LeaderboardPubSubEvent(
    @SerializedName("metadata")
    val metadata: Map<String, String>? = null
)
