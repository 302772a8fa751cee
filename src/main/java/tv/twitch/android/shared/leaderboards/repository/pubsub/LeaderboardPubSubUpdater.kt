/*
 * Turns leaderboard PubSub messages into rank-sorted ranking updates, merged with the latest
 * loaded leaderboard state. observeEventsForLeaderboard subscribes to a topic derived from the
 * leaderboard id. It pairs each message with the current ranking from the data-state stream and
 * drops the message when no loaded leaderboard matches. normalizePubSubRanking then rebuilds the
 * message's entries. Known users keep their stored user data but take the new rank and score. The
 * triggering user can be built from the event's display name, and any remaining users are fetched
 * through the user API before sorting.
 */
package tv.twitch.android.shared.leaderboards.repository.pubsub

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.pubsub.PubSubController
import tv.twitch.android.core.pubsub.PubSubResourceTopic
import tv.twitch.android.core.pubsub.PubSubTopic
import tv.twitch.android.models.leaderboard.ChannelLeaderboardRank
import tv.twitch.android.models.leaderboard.ChannelLeaderboardUser
import tv.twitch.android.shared.leaderboards.model.LeaderboardPubSubRankingUpdate
import tv.twitch.android.shared.leaderboards.repository.LeaderboardsDataState
import tv.twitch.android.shared.user.pub.ICoreUserApi
import tv.twitch.android.util.async

class LeaderboardPubSubUpdater @Inject constructor(
    private val pubSubController: PubSubController,
    private val userApi: ICoreUserApi,
    @Named("MainThreadScheduler") private val mainThreadScheduler: Scheduler
) {

    /**
     * Emits nothing until dataStateObserver has emitted at least once, because withLatestFrom
     * drops messages that arrive before its first value.
     */
    fun observeEventsForLeaderboard(
        leaderboardId: String,
        dataStateObserver: Flowable<LeaderboardsDataState>
    ): Flowable<LeaderboardPubSubRankingUpdate> {
        // The final switchMapSingle cancels a pending user lookup when a newer message arrives, so
        // only the latest message's result is emitted.
        return pubSubController.subscribeToTopic(
            constructPubSubTopic(leaderboardId),
            LeaderboardPubSubUpdate::class.java
        )
            .withLatestFrom(dataStateObserver) { update, currentDataState ->
                val currentLeaderboard =
                    (currentDataState as? LeaderboardsDataState.Loaded)
                        ?.channelLeaderboards
                        ?.getLeaderboardById(leaderboardId)
                // The ranking is null when the state is not Loaded or the id is not found, and the
                // next step discards such messages.
                update to currentLeaderboard?.ranking
            }
            .switchMapMaybe { (update, leaderboardRanking) ->
                leaderboardRanking?.let { update to it }?.let { Maybe.just(it) } ?: Maybe.empty()
            }
            .subscribeOn(mainThreadScheduler)
            .switchMapSingle { (update, leaderboardRanking) ->
                normalizePubSubRanking(update, leaderboardRanking)
            }
    }

    /**
     * For example, an id of x-y-3 gives the topic id x-y, while an id with no hyphen is used
     * unchanged.
     */
    private fun constructPubSubTopic(leaderboardId: String): PubSubResourceTopic {
        // The topic id is the leaderboard id without its last hyphen-separated part
        val queueLeaderboardId = leaderboardId.substringBeforeLast("-")
        return PubSubTopic.LEADERBOARD_EVENTS.forLeaderboardId(queueLeaderboardId)
    }

    /**
     * Unknown users whose ids the API does not return are dropped from the result. Example: stored
     * ranking has A and B, and the message lists A, C and D, with C as the triggering entry and a
     * display name present. A keeps its stored user with the new rank, C is built locally, and
     * only D is fetched.
     */
    private fun normalizePubSubRanking(
        update: LeaderboardPubSubUpdate,
        leaderboardRanking: List<ChannelLeaderboardRank>
    ): Single<LeaderboardPubSubRankingUpdate> {
        // This is the entry that triggered this message; its rebuilt rank is also returned
        // separately in the result.
        val currentRankingMarker = update.entryContext.entry
        // Null when metadata is absent or lacks the key, in which case an unknown triggering user
        // also needs the API lookup.
        val userName = update.event.metadata?.get("display_name")
        // First separate entries that already have a ranking from those that don't
        val (entriesWithRanking, entriesWithoutRanking) =
            update.currentRanking.map { entry ->
                var rank = leaderboardRanking.firstOrNull { it.user.id == entry.userId }
                // The entry of the update itself can be built from the event's display name
                if (rank == null && entry.userId == currentRankingMarker.userId && userName != null) {
                    rank = normalize(entry, userName)
                }
                entry to rank
            }.partition { (_, rank) -> rank != null }

        // Map the needed updated ranks
        val entriesWithRankingNormalized = entriesWithRanking
            .mapNotNull { (newRank, currentRank) ->
                currentRank?.copy(
                    rank = newRank.rank,
                    score = newRank.score
                )
            }

        // Then run a lookup for entries without updated leaderboard in case pubsub has a user we dont
        return (
            entriesWithoutRanking.map { it.first.userId }
                .takeIf { it.isNotEmpty() }?.let { userIds ->
                    async(userApi.getUsersByIds(userIds)).map { usersFromApi ->
                        entriesWithRankingNormalized + entriesWithoutRanking.mapNotNull { (newRank, _) ->
                            usersFromApi.firstOrNull { user -> user.id.toString() == newRank.userId }
                                ?.let { user ->
                                    normalize(newRank, user.displayName)
                                }
                        }
                    }
                } ?: Single.just(entriesWithRankingNormalized)
            ).map { leaderboardEntries ->
                // Finally sort new entries
                val mergedSortedValues = leaderboardEntries.sortedBy { rank -> rank.rank }
                // The second value is searched in the unsorted list and is null when the
                // triggering user was dropped.
                LeaderboardPubSubRankingUpdate(
                    mergedSortedValues,
                    leaderboardEntries.firstOrNull { it.user.id == currentRankingMarker.userId }
                )
            }
    }

    /**
     * Used both for the triggering entry and for users fetched from the API.
     */
    internal fun normalize(entry: LeaderboardPubSubEntry, displayName: String) =
        ChannelLeaderboardRank(
            rank = entry.rank,
            score = entry.score,
            user = ChannelLeaderboardUser(
                id = entry.userId,
                displayName = displayName
            )
        )

    companion object
}
