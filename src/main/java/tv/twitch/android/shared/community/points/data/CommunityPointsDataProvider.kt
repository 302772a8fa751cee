/*
 * Follows the chat broadcaster's channel id and, for each distinct id, fetches that channel's
 * rewards and subscribes to its prediction events, keeping the results in BehaviorSubjects so
 * later subscribers get the latest value at once. When the channel changes, switchMap drops the
 * old channel's chains and starts new ones. Getters read the subjects directly; the observe
 * methods expose them as Flowables. The prediction lookups sort events newest first, and the event
 * lookup waits until the wanted id is present, so reading it by key cannot miss. The data
 * fetcher's lifecycle follows this presenter's.
 */
package tv.twitch.android.shared.community.points.data

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.communitypoints.CommunityPointsModel
import tv.twitch.android.models.communitypoints.CommunityPointsReward
import tv.twitch.android.models.communitypoints.CommunityPointsRewardType
import tv.twitch.android.models.communitypoints.Goal
import tv.twitch.android.models.communitypoints.Redemption
import tv.twitch.android.shared.chat.pub.IChatPropertiesProvider
import tv.twitch.android.shared.community.points.pub.CommunityPointsApi
import tv.twitch.android.shared.community.points.pub.models.Prediction
import tv.twitch.android.shared.community.points.pub.models.PredictionEvent
import tv.twitch.android.util.Optional
import tv.twitch.android.util.flow

/**
 * The viewer's channel points in the current chat's channel, in one place: the points model and
 * balance, the channel's rewards (fetched, then kept current from pubsub), its prediction events
 * with the viewer's predictions, and its goals with the viewer's contributions. One per chat.
 */
@FragmentScope
class CommunityPointsDataProvider @Inject constructor(
    private val communityPointsDataFetcher: CommunityPointsDataFetcher,
    private val communityPointsApi: CommunityPointsApi,
    private val predictionsProvider: IPredictionsProvider,
    private val goalsProvider: GoalsProvider,
    private val chatPropertiesProvider: IChatPropertiesProvider,
    private val twitchAccountManager: TwitchAccountManager
) : BasePresenter() {

    /**
     * Starts as an empty map, so the combined reward flows emit at once and the lookups return
     * null until a fetch arrives.
     */
    private val automaticRewardsSubject =
        BehaviorSubject.createDefault<Map<CommunityPointsRewardType, CommunityPointsReward.Automatic>>(emptyMap())
    /**
     * Keyed by reward id. Like the automatic map, it starts empty.
     */
    private val customRewardsSubject =
        BehaviorSubject.createDefault<Map<String, CommunityPointsReward.Custom>>(emptyMap())
    /**
     * Has no initial value, so prediction observers receive nothing until the first event map
     * comes from the provider.
     */
    private val predictionEventsSubject = BehaviorSubject.create<Map<String, PredictionEvent>>()

    /**
     * Null until the data fetcher has a model.
     */
    val pointsModel: CommunityPointsModel?
        get() = communityPointsDataFetcher.modelSubject.value

    /**
     * A failed fetch becomes an empty list, so only pubsub's entries remain. Map plus lets later
     * entries win: if the fetch gives type A a cost of 100 and pubsub has A at 50, the map holds
     * 50.
     */
    init {
        registerInternalObjectForLifecycleEvents(communityPointsDataFetcher)
        // Each channel's rewards are fetched once; pubsub's later changes to them are laid over.
        directSubscribe(
            channelIds().switchMap { channelId ->
                communityPointsApi.getAutomaticCommunityPointsRewards(channelId).toFlowable()
                    .onErrorReturn { emptyList() }
                    .switchMap { fetched ->
                        communityPointsDataFetcher.observeAutomaticRewardsChanges().flow().map { updated ->
                            fetched.associateBy { it.type } + updated
                        }
                    }
            }
        ) { automaticRewardsSubject.onNext(it) }
        // The deleted keys are subtracted last, so an id that is both created and deleted is left
        // out. combineLatest emits only after each of the three change streams has emitted once.
        directSubscribe(
            channelIds().switchMap { channelId ->
                communityPointsApi.getCustomCommunityPointsRewards(channelId).toFlowable()
                    .onErrorReturn { emptyList() }
                    .switchMap { fetched ->
                        Flowable.combineLatest(
                            communityPointsDataFetcher.observeCustomRewardsCreation().flow(),
                            communityPointsDataFetcher.observeCustomRewardsChanges().flow(),
                            communityPointsDataFetcher.observeCustomRewardsDeletion().flow()
                        ) { created, updated, deleted ->
                            fetched.associateBy { it.id } + created + updated - deleted.keys
                        }
                    }
            }
        ) { customRewardsSubject.onNext(it) }
        // Kept here, since pubsub's events reach only the listeners of the moment.
        directSubscribe(channelIds().switchMap { predictionsProvider.getChannelPredictionEvents(it) }) {
            // The whole map is replaced on each emission, so the provider's map must hold every
            // current event for the channel.
            predictionEventsSubject.onNext(it)
        }
    }

    /**
     * Repeated broadcaster emissions with the same id don't restart the fetches and subscriptions.
     */
    private fun channelIds(): Flowable<Int> =
        chatPropertiesProvider.chatBroadcaster().map { it.channelInfo.id }.distinctUntilChanged()

    fun observeModelChanges(): Observable<CommunityPointsModel> = communityPointsDataFetcher.observeModelChanges()

    fun observeCommunityPointsBalance(): Flowable<Int> = observeModelChanges().map { it.balance }.flow()

    fun observeBannedStatus(): Flowable<Boolean> = chatPropertiesProvider.chatBannedStatus()

    fun claimCommunityPoints(claimId: String) = communityPointsDataFetcher.claimCommunityPoints(claimId)

    fun observeNoInputRewardRedeemedReceived(): Observable<Redemption> =
        communityPointsDataFetcher.observeNoInputRewardRedeemedReceived()

    fun observeCombinedAutomaticRewards(): Flowable<Map<CommunityPointsRewardType, CommunityPointsReward.Automatic>> =
        automaticRewardsSubject.flow()

    fun observeCombinedCustomRewards(): Flowable<Map<String, CommunityPointsReward.Custom>> = customRewardsSubject.flow()

    /**
     * The automatic rewards, then the custom ones.
     */
    fun observeCombinedRewards(): Flowable<List<CommunityPointsReward>> =
        Flowable.combineLatest(observeCombinedAutomaticRewards(), observeCombinedCustomRewards()) { automatic, custom ->
            automatic.values.toList() + custom.values.toList()
        }

    /**
     * Null before the first fetch, or when the channel has no reward of this type.
     */
    fun getAutomaticRewardInfo(type: CommunityPointsRewardType): CommunityPointsReward.Automatic? =
        automaticRewardsSubject.value?.get(type)

    fun getCustomRewardInfo(rewardId: String): CommunityPointsReward.Custom? = customRewardsSubject.value?.get(rewardId)

    /**
     * The channel's prediction events, the newest first.
     */
    fun observeCurrentPredictionEvents(): Flowable<List<PredictionEvent>> =
        predictionEventsSubject.flow().map { events -> events.values.sortedByDescending { it.createdAt } }

    /**
     * The event with this id, each time it changes, with the viewer's prediction on it if any.
     */
    fun observeCombinedEventAndPredictionById(eventId: String): Flowable<Pair<PredictionEvent, Optional<Prediction>>> =
        channelIds().switchMap { channelId ->
            Flowable.combineLatest(
                predictionEventsSubject.flow().filter { it.containsKey(eventId) },
                predictionsProvider.getUserPredictionsForChannel(channelId)
            ) { events, predictions -> Pair(events.getValue(eventId), Optional(predictions[eventId])) }
        }

    /**
     * Each channel change switches to the new channel's goals.
     */
    fun observeGoalEvents(): Flowable<List<Goal>> = channelIds().switchMap { goalsProvider.observeGoals(it) }

    /**
     * Lists that lack the goal are skipped, so nothing is emitted until the goal appears.
     */
    fun observeGoalEventById(goalId: String): Flowable<Goal> =
        observeGoalEvents().filter { goals -> goals.any { it.id == goalId } }.map { goals -> goals.first { it.id == goalId } }

    /**
     * What the viewer has given to this goal this stream; 0 before any contribution.
     */
    fun observeGoalUserContributionById(goalId: String): Flowable<Int> =
        channelIds().switchMap { goalsProvider.observeUserContributions(it, twitchAccountManager.userId) }
            .map { it[goalId] ?: 0 }
}
