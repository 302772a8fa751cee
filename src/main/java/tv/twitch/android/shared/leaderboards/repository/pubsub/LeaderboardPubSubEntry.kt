package tv.twitch.android.shared.leaderboards.repository.pubsub

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One place of a leaderboard as the events topic sends it: rank, score and the user's id.
 */
@Keep
data class LeaderboardPubSubEntry(
    @SerializedName("rank")
    val rank: Int,
    @SerializedName("score")
    val score: Int,
    @SerializedName("entry_key")
    val userId: String
)
