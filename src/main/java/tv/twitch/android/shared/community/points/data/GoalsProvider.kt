/*
 * Keeps live views of a channel's goals and of one user's per-goal contributions by loading a
 * snapshot from the goals repository and then folding pub-sub events into it. Each public stream
 * makes one fetch, uses an empty result if that fetch fails, and then switches to the event
 * stream. There, scan emits the snapshot first and a new state after each event. Contributing to a
 * goal goes straight to the repository.
 */
package tv.twitch.android.shared.community.points.data

import io.reactivex.Flowable
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.models.communitychallenges.GoalContributionResponse
import tv.twitch.android.models.communitychallenges.submodel.GoalState
import tv.twitch.android.models.communitypoints.Goal
import tv.twitch.android.shared.community.points.api.GoalsRepository
import tv.twitch.android.shared.community.points.api.GoalsRepository.GoalUpdateEvent
import tv.twitch.android.shared.community.points.api.GoalsRepository.GoalUpdateEvent.GoalContribution
import tv.twitch.android.shared.community.points.api.GoalsRepository.GoalUpdateEvent.GoalCreated
import tv.twitch.android.shared.community.points.api.GoalsRepository.GoalUpdateEvent.GoalDeleted
import tv.twitch.android.shared.community.points.api.GoalsRepository.GoalUpdateEvent.GoalUpdated
import tv.twitch.android.shared.community.points.api.GoalsRepository.UserContributionEvent
import tv.twitch.android.util.mainThread

class GoalsProvider @Inject constructor(private val goalsApi: GoalsRepository) {

    /**
     * The filter runs after scan, so every event still updates the full list, but only Started or
     * Ended goals are emitted.
     */
    fun observeGoals(channelId: Int): Flowable<List<Goal>> =
        goalsApi.getGqlGoals(channelId)
            .mainThread()
            .onErrorReturn { emptyList() }
            .flatMapPublisher { initialState ->
                updateGoalsWithChannelPubSub(
                    initialState,
                    channelId
                ).map { goals
                    ->
                    goals.filter { goal -> goal.status == GoalState.Started || goal.status ==
                            GoalState.Ended }
                }
            }

    /**
     * Maps goal id to points; a failed fetch starts from an empty map and pub-sub events still
     * fill it.
     */
    fun observeUserContributions(channelId: Int, userId: Int): Flowable<Map<String, Int>> =
        goalsApi.getGqlUserContributions(channelId)
            .mainThread()
            .onErrorReturn { LinkedHashMap() }
            .flatMapPublisher { initialState ->
                updateUserContributionWithUserPubSub(
                    initialState.toMutableMap(),
                    userId
                )
            }

    fun contributeToGoal(channelId: Int, goal: Goal, amount: Int): Single<GoalContributionResponse> =
        goalsApi.contributeToGoal(channelId, goal, amount)

    private fun updateUserContributionWithUserPubSub(
        initialState: MutableMap<String, Int>,
        userId: Int
    ): Flowable<MutableMap<String, Int>> =
        goalsApi.getGoalUserPubSubEvents(userId)
            .scan(
                initialState
            ) { currentState: MutableMap<String, Int>, event: UserContributionEvent ->
                currentState[event.goalId] = event.userPointsContributedThisStream
                // The same map is mutated and re-emitted on every event. A later event for a goal
                // overwrites its value: 50 then 80 gives 80, not 130.
                currentState
            }

    /**
     * Created goals are appended without an id check, and a delete drops every goal with that id.
     */
    private fun updateGoalsWithChannelPubSub(initialState: List<Goal>, channelId: Int): Flowable<List<Goal>> =
        goalsApi.getGoalPubSubEvents(channelId)
            .scan(initialState) { currentState: List<Goal>, event: GoalUpdateEvent ->
                when (event) {
                    is GoalCreated -> currentState.plus(event.goal)
                    is GoalUpdated, is GoalContribution -> {
                        updateGoal(
                            currentState,
                            event.goal
                        )
                    }
                    is GoalDeleted -> currentState.filter { it.id != event.goal.id }
                }
            }

    /**
     * Replaces by id; an update for a goal not already in the list changes nothing, so that goal
     * is not added.
     */
    private fun updateGoal(currentState: List<Goal>, updatedGoal: Goal) = currentState.map {
        if (it.id == updatedGoal.id) updatedGoal else it
    }
}
