/*
 * Gives callers one place for channel goal work. The three request methods pass straight through
 * to the injected GoalsApi. The two stream methods subscribe to a channel or user pub-sub topic
 * and turn raw responses into the nested event types. Goal payloads from the channel topic go
 * through GoalPubSubParser before being wrapped, so every GoalUpdateEvent carries a parsed Goal.
 * Messages of any other response type are dropped rather than ending the stream with an error.
 */
package tv.twitch.android.shared.community.points.api

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import tv.twitch.android.core.pubsub.PubSubController
import tv.twitch.android.core.pubsub.PubSubTopic
import tv.twitch.android.models.communitychallenges.GoalContributionResponse
import tv.twitch.android.models.communitypoints.CommunityPointsUserResponse
import tv.twitch.android.models.communitypoints.Goal
import tv.twitch.android.shared.community.points.models.CommunityPointsChannelResponse
import tv.twitch.android.shared.community.points.pub.GoalsApi
import javax.inject.Inject

class GoalsRepository @Inject constructor(
    private val goalsApi: GoalsApi,
    private val pubSubController: PubSubController,
    private val goalPubSubParser: GoalPubSubParser
) {

    /**
     * Pass-through to GoalsApi; no caching, retry or threading is added in this class.
     */
    fun contributeToGoal(channelId: Int, goal: Goal, amount: Int): Single<GoalContributionResponse> {
        return goalsApi.contributeToGoal(channelId, goal, amount)
    }

    fun getGqlGoals(channelId: Int): Single<List<Goal>> {
        return goalsApi.getGqlGoals(channelId)
    }

    fun getGqlUserContributions(channelId: Int): Single<Map<String, Int>> {
        return goalsApi.getGqlUserContributions(channelId)
    }

    /**
     * Builds the channel topic from the id and maps each of the four goal response kinds to the
     * matching GoalUpdateEvent. Contribution messages nest the goal one level deeper, under the
     * contribution. Because flatMapMaybe turns any other response into Maybe.empty(), those
     * messages emit nothing and the Flowable keeps running.
     */
    fun getGoalPubSubEvents(channelId: Int): Flowable<GoalUpdateEvent> {
        val topic = PubSubTopic.COMMUNITY_POINTS_CHANNEL.forChannelId(channelId)
        return pubSubController.subscribeToTopic(topic, CommunityPointsChannelResponse::class.java)
            .flatMapMaybe { pubSubEvent ->
                when (pubSubEvent) {
                    is CommunityPointsChannelResponse.GoalDeletedType ->
                        Maybe.just(
                            GoalUpdateEvent.GoalDeleted(
                                goalPubSubParser.parseGoalPubSub(
                                    pubSubEvent.container.goal
                                )
                            )
                        )
                    is CommunityPointsChannelResponse.GoalUpdatedType ->
                        Maybe.just(
                            GoalUpdateEvent.GoalUpdated(
                                goalPubSubParser.parseGoalPubSub(
                                    pubSubEvent.container.goal
                                )
                            )
                        )
                    is CommunityPointsChannelResponse.GoalCreatedType ->
                        Maybe.just(
                            GoalUpdateEvent.GoalCreated(
                                goalPubSubParser.parseGoalPubSub(
                                    pubSubEvent.container.goal
                                )
                            )
                        )
                    is CommunityPointsChannelResponse.GoalContributionType ->
                        Maybe.just(
                            GoalUpdateEvent.GoalContribution(
                                goalPubSubParser.parseGoalPubSub(
                                    pubSubEvent.container.contribution.goal
                                )
                            )
                        )
                    else -> Maybe.empty()
                }
            }
    }

    /**
     * Listens on the user's own topic and keeps only goal contribution messages, reducing each to
     * the goal id and the stream contribution. The goal is not parsed here; only its id is read.
     */
    fun getGoalUserPubSubEvents(userId: Int): Flowable<UserContributionEvent> {
        val topic = PubSubTopic.COMMUNITY_POINTS_USER.forUserId(userId)
        return pubSubController.subscribeToTopic(topic, CommunityPointsUserResponse::class.java)
            .flatMapMaybe { pubSubEvent ->
                when (pubSubEvent) {
                    is CommunityPointsUserResponse.GoalContributionType ->
                        Maybe.just(
                            UserContributionEvent(
                                pubSubEvent.container.contribution.goal.id,
                                pubSubEvent.container.contribution.streamContribution
                            )
                        )
                    else -> Maybe.empty()
                }
            }
    }

    /**
     * Filled from the message's streamContribution value, paired with the id of the goal it
     * applies to.
     */
    data class UserContributionEvent(val goalId: String, val userPointsContributedThisStream: Int)

    /**
     * Every subtype carries the parsed goal, so subscribers can read goal without checking the
     * kind; the subtype only says which change happened.
     */
    sealed class GoalUpdateEvent {
        abstract val goal: Goal

        data class GoalCreated(override val goal: Goal) : GoalUpdateEvent()
        data class GoalDeleted(override val goal: Goal) : GoalUpdateEvent()
        data class GoalUpdated(override val goal: Goal) : GoalUpdateEvent()
        data class GoalContribution(override val goal: Goal) : GoalUpdateEvent()
    }
}
