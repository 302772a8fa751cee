/*
 * Stands in for the real goals data source by turning debug events into pubsub events with fixed
 * goal data. Debug events pushed into debugEventDispatcher are mapped in the init block and
 * re-emitted on a private dispatcher. That private dispatcher backs
 * creatorSubscriptionGoalsPubSubEventObserver for every channel id. Started events become
 * created-state events and achieved events become finished-state events, both carrying the same
 * fixed goal data.
 */
package tv.twitch.android.shared.creator.goals.data

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.creatorgoals.CreatorGoalContributionType
import tv.twitch.android.models.creatorgoals.CreatorGoalState
import tv.twitch.android.shared.creator.goals.pubsub.CreatorGoalData
import tv.twitch.android.shared.creator.goals.pubsub.CreatorGoalDataWrapper
import tv.twitch.android.shared.creator.goals.pubsub.CreatorGoalPubSubEvent
import tv.twitch.android.util.safeSubscribe

class CreatorGoalsDebugDataSource @Inject constructor() : ICreatorGoalsDataSource {

    /**
     * Public input: callers push CreatorGoalsDebugEvent values here to drive the debug pubsub
     * stream.
     */
    val debugEventDispatcher = EventDispatcher<CreatorGoalsDebugEvent>()

    /**
     * Output side, fed only by the init block's subscription.
     */
    private val pubSubSubject = EventDispatcher<CreatorGoalPubSubEvent>()

    init {
        // Each debug event is turned into a pubsub event with fixed data. Started and achieved
        // share their id so they refer to the same goal.
        debugEventDispatcher.eventObserver().safeSubscribe { eventType ->
            when (eventType) {
                is CreatorGoalsDebugEvent.CreatorGoalStarted -> CreatorGoalPubSubEvent.CreatorGoalCreated(
                    CreatorGoalDataWrapper(
                        createDebugCreatorGoalEventData(
                            CreatorGoalState.CREATED,
                            eventType.contributionType == CreatorGoalContributionType.NEW_SUB_POINTS,
                        ),
                    ),
                )
                is CreatorGoalsDebugEvent.CreatorGoalAchieved -> CreatorGoalPubSubEvent.CreatorGoalAchieved(
                    CreatorGoalDataWrapper(
                        createDebugCreatorGoalEventData(
                            CreatorGoalState.FINISHED,
                            eventType.contributionType == CreatorGoalContributionType.NEW_SUB_POINTS,
                        ),
                    ),
                )
            }.also {
                // Each mapped event is pushed as soon as its debug event arrives, in the same
                // order.
                pubSubSubject.pushEvent(it)
            }
        }
    }

    /**
     * Only NEW_SUB_POINTS keeps its own type; any other requested type, such as SUBS, is reported
     * as SUB_POINTS. The progress numbers, 88 of 100, and the description are fixed.
     */
    private fun createDebugCreatorGoalEventData(
        state: CreatorGoalState,
        newSubGoal: Boolean,
    ) = CreatorGoalData(
        id = "debugSubGoal",
        contributionType = if (newSubGoal) CreatorGoalContributionType.NEW_SUB_POINTS.toString() else CreatorGoalContributionType.SUB_POINTS.toString(),
        state = state.toString(),
        currentContributions = 88.0,
        targetContributions = 100.0,
        description = "Pushing for that first 100 Subs!",
    )

    override fun creatorSubscriptionGoalsPubSubEventObserver(channelId: Int): Flowable<CreatorGoalPubSubEvent> {
        return pubSubSubject.eventObserver()
    }

    /**
     * Debug triggers; the contribution type only decides between new-sub points and sub points.
     */
    sealed class CreatorGoalsDebugEvent {
        data class CreatorGoalStarted(val contributionType: CreatorGoalContributionType) : CreatorGoalsDebugEvent()
        data class CreatorGoalAchieved(val contributionType: CreatorGoalContributionType) : CreatorGoalsDebugEvent()
    }
}
