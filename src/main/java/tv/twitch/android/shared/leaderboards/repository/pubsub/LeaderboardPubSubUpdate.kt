package tv.twitch.android.shared.leaderboards.repository.pubsub

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A message of the leaderboard events topic: the entry that changed (its context), the event
 * that changed it and the board's current top ranking.
 */
@Keep
class LeaderboardPubSubUpdate(
    @SerializedName("entry_context")
    val entryContext: LeaderboardPubSubEntryContext,
    @SerializedName("event")
    val event: LeaderboardPubSubEvent,
    @SerializedName("top")
    val currentRanking: List<LeaderboardPubSubEntry>
)

/**
 * The entry of the user whose contribution sent the update.
 */
@Keep
class LeaderboardPubSubEntryContext(
    @SerializedName("entry")
    val entry: LeaderboardPubSubEntry
)
