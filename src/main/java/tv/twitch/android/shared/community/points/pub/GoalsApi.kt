package tv.twitch.android.shared.community.points.pub

import io.reactivex.Single
import tv.twitch.android.models.communitychallenges.GoalContributionResponse
import tv.twitch.android.models.communitypoints.Goal

/**
 * The back end's channel points goals: a channel's goals, the viewer's contributions, and
 * contributing.
 */
interface GoalsApi {
    fun contributeToGoal(channelId: Int, goal: Goal, amount: Int): Single<GoalContributionResponse>

    fun getGqlGoals(channelId: Int): Single<List<Goal>>

    /**
     * The viewer's contribution this stream, by goal id.
     */
    fun getGqlUserContributions(channelId: Int): Single<Map<String, Int>>
}
