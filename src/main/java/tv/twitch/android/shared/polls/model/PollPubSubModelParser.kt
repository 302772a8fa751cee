/*
 * Maps the Gson-bound PollPubSubResponse field by field into PollModel. Status strings go through
 * a fixed table to PollState, vote totals are rewrapped, duration seconds become milliseconds and
 * the start time string is parsed to epoch milliseconds. parsePollPubSubResponse is the only entry
 * point, and nothing here keeps state between calls.
 */
package tv.twitch.android.shared.polls.model

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.shared.polls.pub.PollChannelPointsVoteSettings
import tv.twitch.android.shared.polls.pub.PollChoice
import tv.twitch.android.shared.polls.pub.PollModel
import tv.twitch.android.shared.polls.pub.PollState
import tv.twitch.android.shared.polls.pub.PollTopCommunityPointsContributor
import tv.twitch.android.shared.polls.pub.PollVotes

/**
 * Turns a poll pubsub update into the same PollModel the poll query gives; the update has no
 * viewer's votes, so pollVoter stays null (the data source keeps the last one it had).
 */
class PollPubSubModelParser @Inject constructor() {

    fun parsePollPubSubResponse(response: PollPubSubResponse): PollModel {
        // Arguments are positional and must follow PollModel's constructor order; channelInfo is
        // left at its default. For example, durationSeconds 90 gives durationMS 90000.
        return PollModel(
            response.pollId,
            response.title,
            parsePollStatus(response.status),
            response.choices.map { PollChoice(it.choiceId, it.title, PollVotes(it.votes.total)) },
            parseStartTime(response.startedAt),
            TimeUnit.SECONDS.toMillis(response.durationSeconds.toLong()),
            PollVotes(response.votes.total),
            null,
            response.topCommunityPointsContributor?.let { contributor ->
                contributor.displayName?.let {
                    // A contributor without a display name is dropped, because
                    // PollTopCommunityPointsContributor needs a non-null name; a missing
                    // contributor also gives null.
                    PollTopCommunityPointsContributor(contributor.channelPointsContributed, it)
                }
            },
            PollModel.Settings(
                PollChannelPointsVoteSettings(
                    response.settings.channelPointsVotes.isEnabled,
                    response.settings.channelPointsVotes.cost
                )
            )
        )
    }

    private fun parsePollStatus(status: String): PollState {
        // The match is exact and case-sensitive, so "active" or any status not listed becomes
        // Unknown instead of failing.
        return when (status) {
            "ACTIVE" -> PollState.Active
            "COMPLETED" -> PollState.Completed
            "TERMINATED" -> PollState.Terminated
            "ARCHIVED" -> PollState.Archived
            "MODERATED" -> PollState.Moderated
            else -> PollState.Unknown
        }
    }

    /**
     * RFC 3339 time in UTC; the fraction of a second is dropped.
     */
    private fun parseStartTime(startedAt: String): Long {
        // A new formatter is made on each call, so no SimpleDateFormat, which is not thread-safe,
        // is shared between callers.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        // Without this, the pattern would be read in the device's time zone.
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        // take(19) keeps just the "yyyy-MM-dd'T'HH:mm:ss" part, cutting off fractions and any zone
        // suffix. Text that cannot be parsed makes parse throw ParseException; 0L covers only a
        // null result.
        return sdf.parse(startedAt.take(19))?.time ?: 0L
    }
}
