/*
 * Gson binds the polls pubsub JSON to these classes by the snake_case names in SerializedName.
 * @Keep stops the shrinker from renaming or removing them, which would break that reflective
 * binding. Votes serves both the poll total and each choice's count.
 */
package tv.twitch.android.shared.polls.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A poll as the channel's polls pubsub topic sends it. It carries no viewer's own votes.
 */
@Keep
data class PollPubSubResponse(
    @SerializedName("poll_id") val pollId: String,
    @SerializedName("title") val title: String,
    @SerializedName("status") val status: String,
    @SerializedName("started_at") val startedAt: String,
    @SerializedName("duration_seconds") val durationSeconds: Int,
    @SerializedName("choices") val choices: List<Choice>,
    @SerializedName("votes") val votes: Votes,
    @SerializedName("top_community_points_contributor") val topCommunityPointsContributor: Contributor?,
    @SerializedName("settings") val settings: Settings,
) {
    /**
     * choice_id becomes PollChoice.id in PollPubSubModelParser.
     */
    @Keep
    data class Choice(
        @SerializedName("choice_id") val choiceId: String,
        @SerializedName("title") val title: String,
        @SerializedName("votes") val votes: Votes,
    )

    @Keep
    data class Votes(@SerializedName("total") val total: Int)

    /**
     * displayName may be null; the parser then drops the whole contributor.
     */
    @Keep
    data class Contributor(
        @SerializedName("display_name") val displayName: String?,
        @SerializedName("channel_points_contributed") val channelPointsContributed: Int,
    )

    /**
     * Only the channel points voting settings are read from this object.
     */
    @Keep
    data class Settings(@SerializedName("channel_points_votes") val channelPointsVotes: ChannelPointsVotes) {
        /**
         * The parser copies isEnabled and cost as they are into PollChannelPointsVoteSettings.
         */
        @Keep
        data class ChannelPointsVotes(
            @SerializedName("is_enabled") val isEnabled: Boolean,
            @SerializedName("cost") val cost: Int,
        )
    }
}
