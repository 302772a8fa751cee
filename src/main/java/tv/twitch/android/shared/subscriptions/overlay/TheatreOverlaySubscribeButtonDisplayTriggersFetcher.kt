/*
 * Turns live stream signals into Unit emissions that tell the theatre overlay when to show its
 * subscribe button, with the source picked by the current experiment variant.
 * observeDisplayTriggers reads the variant once and routes to one of three paths: sub-goal pub-sub
 * events, chat subscription notices, or chat message counts. Each path filters its events through
 * a rule and maps what passes to Unit. Two mutable fields carry state across emissions and across
 * calls on the same instance: the time of the user's own last subscription notice and a per-minute
 * message count summary.
 */
package tv.twitch.android.shared.subscriptions.overlay

import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Provider
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.provider.experiments.helpers.TheatreOverlaySubscribeButtonExperiment
import tv.twitch.android.provider.experiments.helpers.TheatreOverlaySubscribeButtonExperimentVariants
import tv.twitch.android.shared.chat.pub.IChatConnectionController
import tv.twitch.android.shared.chat.pub.events.ChatNoticeEvent
import tv.twitch.android.shared.creator.goals.data.ICreatorGoalsDataSource
import tv.twitch.android.shared.creator.goals.pubsub.CreatorGoalPubSubEvent
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.chat.library.model.ChatSubscriptionNoticeType

class TheatreOverlaySubscribeButtonDisplayTriggersFetcher @Inject constructor(
    private val chatConnectionControllerProvider: Provider<IChatConnectionController>,
    private val accountManager: TwitchAccountManager,
    private val coreDateUtil: CoreDateUtil,
    private val theatreOverlaySubscribeButtonExperiment: TheatreOverlaySubscribeButtonExperiment,
    private val creatorGoalsDataSource: ICreatorGoalsDataSource,
) {

    companion object

    /**
     * Last summary built by the chat activity path, written in doOnNext before filtering so that
     * every batch, shown or not, feeds the next comparison.
     */
    private var latestMessagesReceivedSummary: MessagesReceivedSummary? = null
    /**
     * Clock time of the last subscription notice sent by the signed-in user; 0 means none has been
     * seen on this instance.
     */
    private var latestGiftSubsUsedTimestamp: Long = 0

    /**
     * The variant is read only when this is called, so a later change of variant needs a new call;
     * any other variant yields a Flowable that completes without emitting.
     */
    fun observeDisplayTriggers(creatorId: Int): Flowable<Unit> {
        val experimentVariant = theatreOverlaySubscribeButtonExperiment.getCurrentExperimentVariant()
        return when (experimentVariant) {
            TheatreOverlaySubscribeButtonExperimentVariants.SUB_GOAL_STARTED_OR_UPDATED -> {
                subscribeToSubGoalVariantTriggers(creatorId)
            }
            TheatreOverlaySubscribeButtonExperimentVariants.COMMERCE_SPENT_INCREASED -> {
                subscribeToCommerceSpentTriggers()
            }
            TheatreOverlaySubscribeButtonExperimentVariants.CHAT_ACTIVITY_INCREASED -> {
                subscribeToChatMessageEventTriggers()
            }
            else -> Flowable.empty()
        }
    }

    /**
     * Each event from the creator's subscription goal stream that passes isEligibleSubGoalEvent
     * becomes one Unit.
     */
    private fun subscribeToSubGoalVariantTriggers(creatorId: Int): Flowable<Unit> {
        return creatorGoalsDataSource.creatorSubscriptionGoalsPubSubEventObserver(creatorId)
            .filter { isEligibleSubGoalEvent(it) }
            .map { Unit }
    }

    private fun isEligibleSubGoalEvent(subGoalEvent: CreatorGoalPubSubEvent): Boolean {
        return when (subGoalEvent) {
            is CreatorGoalPubSubEvent.CreatorGoalCreated ->
                // Any sub goal creation is a valid trigger.
                true
            is CreatorGoalPubSubEvent.CreatorGoalUpdated -> {
                val goal = subGoalEvent.data.goal
                // Only trigger if an update pushes the contribution value past the halfway point or 90% mark.
                val currentContributions = goal.currentContributions
                val targetContributions = goal.targetContributions

                // A target of zero or less never triggers, which also keeps the ratios from
                // dividing by zero.
                if (targetContributions > 0) {
                    val currentContributionsPercent = currentContributions / targetContributions
                    // The previous ratio is estimated as if this update added exactly one
                    // contribution, so a threshold counts as crossed only when removing one
                    // contribution would put the ratio back under it.
                    val previousContributionsPercent = (currentContributions - 1) / targetContributions

                    return (currentContributionsPercent >= 0.50 && previousContributionsPercent < 0.50) ||
                        (currentContributionsPercent >= 0.90 && previousContributionsPercent < 0.90)
                } else {
                    false
                }
            }
            is CreatorGoalPubSubEvent.CreatorGoalAchieved -> {
                false
            }
            is CreatorGoalPubSubEvent.CreatorGoalFinished -> {
                // Never trigger on goal finished events.
                false
            }
        }
    }

    private fun subscribeToCommerceSpentTriggers(): Flowable<Unit> {
        // The provider is resolved when this method runs, not when notices arrive.
        return chatConnectionControllerProvider.get().observeNoticeEvents()
            .ofType(ChatNoticeEvent.SubscriptionNoticeEvent::class.java)
            .map {
                val myUserId = accountManager.userId
                val noticeSenderUserId = it.notice.userMessage.userInfo.userId
                // Any subscription notice from the user themself records the time and never
                // triggers the overlay.
                if (noticeSenderUserId != null && noticeSenderUserId == myUserId) {
                    // User spent.
                    latestGiftSubsUsedTimestamp = coreDateUtil.currentTimeInMillis
                    false
                } else {
                    (it.notice.type == ChatSubscriptionNoticeType.SubMassGift)
                        && it.notice.massGiftCount >= 4
                        && run {
                        // True while no notice from the user has been recorded, so the 30-minute
                        // cooldown does not apply yet.
                        val hasUserEverGiftedSubsThisSession = latestGiftSubsUsedTimestamp == 0L
                        // toMinutes truncates, so 30 minutes 59 seconds counts as 30 and does not
                        // pass the test below. For example, with an own notice at 10:00, a mass
                        // gift of 5 subs at 10:20 is dropped and one at 10:31 triggers.
                        val minutesSinceLatestGiftSubs = TimeUnit.MILLISECONDS.toMinutes(
                            coreDateUtil.currentTimeInMillis - latestGiftSubsUsedTimestamp
                        )
                        hasUserEverGiftedSubsThisSession || minutesSinceLatestGiftSubs > 30
                    }
                }
            }
            .filter { it }
            .map { Unit }
    }

    private fun subscribeToChatMessageEventTriggers(): Flowable<Unit> {
        // Each received batch is folded into the summary, stored, and then checked, so the order
        // of doOnNext before filter matters.
        return subscribeToChatMessagesReceivedKmp()
            .map { chatMessagesReceivedEvent ->
                createUpdatedMessagesReceivedSummary(
                    coreDateUtil.currentTimeInMillis,
                    latestMessagesReceivedSummary,
                    chatMessagesReceivedEvent
                )
            }
            .doOnNext { latestMessagesReceivedSummary = it }
            .filter { shouldDisplayOverlayBasedOnVariantThreeRules(it) }
            .map { Unit }
    }

    /**
     * Only the number of messages in each received batch is kept.
     */
    private fun subscribeToChatMessagesReceivedKmp(): Flowable<Int> {
        return chatConnectionControllerProvider.get().observeMessagesReceived()
            .map { it.messages.size }
    }

    private fun createUpdatedMessagesReceivedSummary(
        currentTimeInMillis: Long,
        latestMessagesReceivedSummary: MessagesReceivedSummary?,
        chatMessagesReceivedEvent: Int
    ): MessagesReceivedSummary {
        val currentTimeInMinutes = TimeUnit.MILLISECONDS.toMinutes(currentTimeInMillis)
        // A summary older than the previous minute is thrown away. The fresh one has
        // countOneMinuteBack 0, so it cannot trigger until a full later minute has passed.
        return if (latestMessagesReceivedSummary == null || latestMessagesReceivedSummary.timestampInMinutes < (currentTimeInMinutes - 1)) {
            // If it's been more than 1 minute since the message summary was last updated, create a new one
            // from scratch.
            MessagesReceivedSummary(
                timestampInMinutes = currentTimeInMinutes,
                count = chatMessagesReceivedEvent,
                countOneMinuteBack = 0
            )
        } else {
            // It's been less than 1 minute since chat message summary was last updated, so update the summary.
            if (latestMessagesReceivedSummary.timestampInMinutes == (currentTimeInMinutes - 1)) {
                // New minute, set count of latest summary as previous minute count.
                MessagesReceivedSummary(
                    timestampInMinutes = currentTimeInMinutes,
                    count = chatMessagesReceivedEvent,
                    countOneMinuteBack = latestMessagesReceivedSummary.count
                )
            } else {
                // Still within previous minute interval, update count.
                latestMessagesReceivedSummary.copy(count = latestMessagesReceivedSummary.count + chatMessagesReceivedEvent)
            }
        }
    }

    private fun shouldDisplayOverlayBasedOnVariantThreeRules(latestChatMessageSummary: MessagesReceivedSummary): Boolean {
        return if (latestChatMessageSummary.count == 0) {
            // No messages received in the current minute.
            false
        } else {
            val countOneMinuteBack = latestChatMessageSummary.countOneMinuteBack
            // For example, 12 messages last minute and 25 so far this minute give a delta of 13
            // and a ratio of about 1.08, so the overlay shows. Every further batch that minute
            // that keeps the ratio at or above 0.75 triggers again.
            val minOneMinuteBackDelta = latestChatMessageSummary.count - countOneMinuteBack
            val oneMinuteBackIncreasePercent = minOneMinuteBackDelta.toFloat() / countOneMinuteBack.toFloat()
            // Display upon spanning a 75% or higher increase in messages over a one-minute period.
            countOneMinuteBack >= 10 && oneMinuteBackIncreasePercent >= 0.75
        }
    }

    /**
     * Holds message counts for the current clock minute and the minute before it, keyed by whole
     * minutes since the epoch.
     */
    data class MessagesReceivedSummary(
        val timestampInMinutes: Long,
        val count: Int,
        val countOneMinuteBack: Int,
    )
}
