/*
 * Turns hype train pub-sub messages into chat models and folds each incoming event into the
 * current HypeTrainExecution. A start event builds a new execution, and progress, level-up,
 * conductor-update and end events are applied to an existing one. Most of these return a copy, but
 * conductor updates change the existing conductors list in place. Shared helpers parse progress,
 * levels, rewards, conductors, participations and config, and they drop entries whose source,
 * action, reward data or difficulty can't be read. Two binary experiments gate the golden-kappa
 * flag and the all-time-high state; when an experiment is off, these become false and NONE.
 */
package tv.twitch.android.shared.hypetrain.data

import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.chat.pub.model.HypeTrainAllTimeHighState
import tv.twitch.android.shared.chat.pub.model.HypeTrainApproaching
import tv.twitch.android.shared.chat.pub.model.HypeTrainCompleted
import tv.twitch.android.shared.chat.pub.model.HypeTrainCompletedLevel
import tv.twitch.android.shared.chat.pub.model.HypeTrainConductor
import tv.twitch.android.shared.chat.pub.model.HypeTrainConductorReward
import tv.twitch.android.shared.chat.pub.model.HypeTrainConductorType
import tv.twitch.android.shared.chat.pub.model.HypeTrainConductorUser
import tv.twitch.android.shared.chat.pub.model.HypeTrainConfig
import tv.twitch.android.shared.chat.pub.model.HypeTrainDifficulty
import tv.twitch.android.shared.chat.pub.model.HypeTrainDifficultySettingV2
import tv.twitch.android.shared.chat.pub.model.HypeTrainExecution
import tv.twitch.android.shared.chat.pub.model.HypeTrainLevel
import tv.twitch.android.shared.chat.pub.model.HypeTrainParticipation
import tv.twitch.android.shared.chat.pub.model.HypeTrainParticipationAction
import tv.twitch.android.shared.chat.pub.model.HypeTrainParticipationConversionRate
import tv.twitch.android.shared.chat.pub.model.HypeTrainParticipationSource
import tv.twitch.android.shared.chat.pub.model.HypeTrainProgress
import tv.twitch.android.shared.chat.pub.model.HypeTrainProgressParticipation
import tv.twitch.android.shared.chat.pub.model.HypeTrainReward
import tv.twitch.android.shared.chat.pub.model.HypeTrainRewardType
import tv.twitch.android.shared.currency.models.CurrencyInfo
import tv.twitch.android.shared.hypetrain.model.HypeTrainAmountData
import tv.twitch.android.shared.hypetrain.model.HypeTrainCompletedLevelMessageV2
import tv.twitch.android.shared.hypetrain.model.HypeTrainCompletedMessageV2
import tv.twitch.android.shared.hypetrain.model.HypeTrainConductorMessage
import tv.twitch.android.shared.hypetrain.model.HypeTrainConductorRewardMessageV2
import tv.twitch.android.shared.hypetrain.model.HypeTrainConfigMessageV2
import tv.twitch.android.shared.hypetrain.model.HypeTrainConversationRateMessage
import tv.twitch.android.shared.hypetrain.model.HypeTrainDifficultyMessageV2
import tv.twitch.android.shared.hypetrain.model.HypeTrainEventType
import tv.twitch.android.shared.hypetrain.model.HypeTrainLevelSettingMessage
import tv.twitch.android.shared.hypetrain.model.HypeTrainProgressMessage
import tv.twitch.android.shared.hypetrain.model.HypeTrainProgressMessageV2
import tv.twitch.android.shared.hypetrain.model.HypeTrainPubSubEventV2
import tv.twitch.android.shared.hypetrain.model.HypeTrainRewardMessage
import tv.twitch.android.shared.hypetrain.model.HypeTrainUser
import tv.twitch.android.util.CoreDateUtil

/**
 * Keeps no state of its own between calls. Every gated value asks the experiment helper again, so
 * a change in an experiment takes effect on the next event. Approaching-expiration dates are based
 * on the clock in coreDateUtil.
 */
class HypeTrainPubSubParserV2 @Inject constructor(
    private val coreDateUtil: CoreDateUtil,
    private val experimentHelper: ExperimentHelper
) {
    /**
     * Any subtype not listed here, for example an approaching event, maps to null, so callers must
     * handle a null type.
     */
    fun parseHypeTrainEventTypeV2(pubsubEvent: HypeTrainPubSubEventV2): HypeTrainEventType? = when (pubsubEvent) {
        is HypeTrainPubSubEventV2.HypeTrainStartV2 -> HypeTrainEventType.Start
        is HypeTrainPubSubEventV2.HypeTrainProgress -> HypeTrainEventType.Progress
        is HypeTrainPubSubEventV2.HypeTrainLevelUp -> HypeTrainEventType.LevelUp
        is HypeTrainPubSubEventV2.HypeTrainConductorUpdate -> HypeTrainEventType.ConductorUpdate
        is HypeTrainPubSubEventV2.HypeTrainEnd -> HypeTrainEventType.Ended
        else -> null
    }

    /**
     * Routes each event to its handler. Subtypes with no handler return currentExecution as it is.
     */
    fun applyPubSubToHypeTrainExecutionV2(
        pubsubEvent: HypeTrainPubSubEventV2,
        currentExecution: HypeTrainExecution
    ): HypeTrainExecution =
        when (pubsubEvent) {
            is HypeTrainPubSubEventV2.HypeTrainStartV2 -> {
                // A start event ignores currentExecution entirely, so earlier conductors, end
                // totals and the level-up marker are replaced by the fresh execution.
                parseHypeTrainPubSubStartV2(pubsubEvent)
            }
            is HypeTrainPubSubEventV2.HypeTrainProgress -> {
                applyHypeTrainPubSubProgressV2(pubsubEvent, currentExecution)
            }
            is HypeTrainPubSubEventV2.HypeTrainLevelUp -> {
                applyHypeTrainPubSubLevelUpV2(pubsubEvent, currentExecution)
            }
            is HypeTrainPubSubEventV2.HypeTrainConductorUpdate -> {
                applyHypeTrainPubSubConductorUpdateV2(pubsubEvent, currentExecution)
            }
            is HypeTrainPubSubEventV2.HypeTrainEnd -> {
                applyHypeTrainPubSubEndV2(pubsubEvent, currentExecution)
            }
            else -> currentExecution
        }

    /**
     * hasCompleted is always false here. A level-one reward with no image or token is dropped, and
     * isGoldenKappaTrain is taken from the message only when the experiment is on.
     */
    fun parseHypeTrainApproachingV2(pubsubEvent: HypeTrainPubSubEventV2.HypeTrainApproaching) = with(pubsubEvent.data) {
        HypeTrainApproaching(
            approachingId = approachingId,
            goal = goal,
            hasCompleted = false,
            creatorColor = creatorColor,
            eventToExpirationTime = parseHypeTrainApproachingEventMap(eventsToRemainingSecs),
            levelOneRewards = levelOneRewards.mapNotNull { parseHypeTrainReward(it) },
            participantsUserIds = participantUserIds,
            isGoldenKappaTrain = if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.ANDROID_GK_HYPE_TRAIN)) isGoldenKappaTrain else false
        )
    }

    /**
     * Turns relative seconds into absolute dates from one snapshot of the clock, so all entries
     * share the same base. For example, if now is 1,000,000 ms, the entry "2" to 30 becomes key 2
     * with a date at 1,030,000 ms. Every key must be a numeric string, or toInt throws
     * NumberFormatException. If two keys parse to the same Int, the later one wins.
     */
    private fun parseHypeTrainApproachingEventMap(eventsToRemainingSecs: Map<String, Int>): MutableMap<Int, Date> {
        val now = coreDateUtil.currentTimeInMillis
        return eventsToRemainingSecs.map {
            val date = coreDateUtil.getDateFromMillis(now + TimeUnit.SECONDS.toMillis(it.value.toLong()))
            it.key.toInt() to date
        }.toMap(mutableMapOf())
    }

    /**
     * The progress is parsed once, and its all-time-high state is also stored as
     * previousAllTimeHighState. The conductors list is built mutable because
     * applyHypeTrainPubSubConductorUpdateV2 edits it in place. levelUp and endParticipationTotals
     * start as null.
     */
    fun parseHypeTrainPubSubStartV2(pubsubEvent: HypeTrainPubSubEventV2.HypeTrainStartV2) = with(pubsubEvent.data) {
        val hypeTrainProgress = parseHypeTrainProgressV2(progress)
        val hypeTrainAllTimeHigh = this.allTimeHigh
        HypeTrainExecution(
            id = id,
            isActive = true,
            config = parseHypeTrainConfigV2(config, id),
            conductors = conductors.mapNotNull { parseHypeTrainConductor(it) }.toMutableList(),
            progress = hypeTrainProgress,
            expiresAt = expiresAt,
            endReason = endingReason,
            endParticipationTotals = null,
            isGoldenKappaTrain = if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.ANDROID_GK_HYPE_TRAIN)) isGoldenKappaTrain else false,
            previousAllTimeHighState = getAllTimeHighState(hypeTrainProgress.allTimeHighState),
            allTimeHigh = parseHypeTrainCompleted(hypeTrainAllTimeHigh),
            levelUp = null
        )
    }

    /**
     * Each entry maps a "SOURCE.ACTION" key to a count. Keys that can't be parsed are left out
     * rather than failing the whole list.
     */
    private fun parseHypeTrainParticipationList(participations: Map<String, Int>) = participations.mapNotNull {
        parseHypeTrainParticipation(it.key, it.value)
    }

    /**
     * previousAllTimeHighState is always taken from the execution's progress before this event is
     * applied. If the event's level differs from the current level, only that field changes and
     * the event's progress is discarded. For example, an execution at level 2 receiving a level-3
     * progress keeps its level-2 progress until a level-up event replaces it.
     */
    private fun applyHypeTrainPubSubProgressV2(
        progress: HypeTrainPubSubEventV2.HypeTrainProgress,
        execution: HypeTrainExecution
    ): HypeTrainExecution {
        val hypeTrainProgress = parseHypeTrainProgress(progress.data.progress)
        val allTimeHighState = getAllTimeHighState(execution.progress.allTimeHighState)
        if (execution.progress.level.levelValue != hypeTrainProgress.level.levelValue) {
            return execution.copy(previousAllTimeHighState = allTimeHighState)
        } else {
            // A missing initiator currency leaves moneyAmount null. A missing action or source
            // further down falls back to UNKNOWN.
            val initiatorCurrency = progress.data.initiatorCurrency?.let { parseHypeTrainInitiatorCurrency(it) }
            return execution.copy(
                progress = hypeTrainProgress.copy(
                    participation = HypeTrainProgressParticipation(
                        userDisplayName = progress.data.userDisplayName,
                        userLogin = progress.data.userLogin,
                        action = progress.data.action ?: HypeTrainParticipationAction.UNKNOWN,
                        source = progress.data.source ?: HypeTrainParticipationSource.UNKNOWN,
                        quantity = progress.data.quantity,
                        isLargeEvent = progress.data.isLargeEvent,
                        moneyAmount = initiatorCurrency
                    )
                ),
                previousAllTimeHighState = allTimeHighState
            )
        }
    }

    private fun parseHypeTrainInitiatorCurrency(data: HypeTrainAmountData) =
        CurrencyInfo(data.amount, data.currencyCode, data.minorUnits)

    /**
     * Replaces progress wholesale, so participation becomes null. It sets expiresAt by passing
     * timeToExpire to Date(long), which treats it as epoch milliseconds, and records the new level
     * value in levelUp. previousAllTimeHighState is left unchanged.
     */
    private fun applyHypeTrainPubSubLevelUpV2(levelUp: HypeTrainPubSubEventV2.HypeTrainLevelUp, execution: HypeTrainExecution): HypeTrainExecution {
        val data = levelUp.data
        val hypeTrainProgress = parseHypeTrainProgress(data.progress)

        return execution.copy(
            progress = hypeTrainProgress,
            expiresAt = Date(data.timeToExpire),
            levelUp = hypeTrainProgress.level.levelValue
        )
    }

    /**
     * Changes execution.conductors in place and returns the same execution instance, not a copy.
     * The list must be a MutableList at runtime, as the one built by parseHypeTrainPubSubStartV2
     * is.
     */
    private fun applyHypeTrainPubSubConductorUpdateV2(
        conductorUpdate: HypeTrainPubSubEventV2.HypeTrainConductorUpdate,
        execution: HypeTrainExecution
    ): HypeTrainExecution {
        // Updates whose source can't be parsed, or whose user has a null or blank display name,
        // leave the execution untouched.
        val updatedConductor = parseHypeTrainConductor(conductorUpdate.data) ?: return execution

        if (updatedConductor.conductorUser?.userDisplayName.isNullOrBlank()) {
            return execution
        }

        // Check if there is already a conductor with this source
        val existingConductorIndex = execution.conductors.indexOfFirst {
            it.source == updatedConductor.source
        }

        // Keeps at most one conductor per source. A known source is replaced at its own position,
        // and a new source goes to the front. For example, with [A] as the list, an update for B
        // gives [B, A], and a later update for A replaces the entry at index 1.
        if (existingConductorIndex >= 0) {
            (execution.conductors as MutableList)[existingConductorIndex] = updatedConductor
        } else {
            (execution.conductors as MutableList).add(index = 0, updatedConductor)
        }

        return execution
    }

    /**
     * Records the ending reason and the per-action totals, each with its currency when present.
     * isActive and progress are left as they were.
     */
    private fun applyHypeTrainPubSubEndV2(
        end: HypeTrainPubSubEventV2.HypeTrainEnd,
        execution: HypeTrainExecution
    ): HypeTrainExecution {
        val participationTotals = end.data.participationTotals
        val parsedTotals = participationTotals.map { total ->
            HypeTrainParticipation(
                action = total.action,
                quantity = total.quantity,
                source = total.source,
                moneyAmount = total.initiatorCurrency?.let {
                    CurrencyInfo(
                        amount = it.amount,
                        minorUnits = it.minorUnits,
                        currencyCode = it.currencyCode
                    )
                }
            )
        }
        return execution.copy(endReason = end.data.endingReason, endParticipationTotals = parsedTotals)
    }

    /**
     * The elvis return exits the whole function, so a conductor with an unknown source yields null
     * instead of a partly built object.
     */
    private fun parseHypeTrainConductor(conductor: HypeTrainConductorMessage): HypeTrainConductor? {
        return HypeTrainConductor(
            source = parseHypeTrainParticipationSource(conductor.source) ?: return null,
            participations = parseHypeTrainParticipationList(conductor.participations),
            conductorUser = parseHypeTrainConductorUser(conductor.user)
        )
    }

    /**
     * For example, "X.Y.Z" uses only X and Y, and "X" alone gives a size of 1 and returns null.
     * The source and the action must each match an enum constant name exactly, or the entry is
     * dropped. moneyAmount is always null for these map-based participations.
     */
    private fun parseHypeTrainParticipation(participation: String, value: Int): HypeTrainParticipation? {
        // Keys are formatted as SOURCE.ACTION
        val splitParticipation = participation.split(".")
        if (splitParticipation.size < 2) {
            return null
        }

        return HypeTrainParticipation(
            source = parseHypeTrainParticipationSource(splitParticipation[0]) ?: return null,
            action = try {
                HypeTrainParticipationAction.valueOf(splitParticipation[1])
            } catch (e: IllegalArgumentException) {
                return null
            },
            quantity = value,
            moneyAmount = null
        )
    }

    /**
     * valueOf needs an exact, case-sensitive match with a constant name. Any other string gives
     * null instead of throwing.
     */
    private fun parseHypeTrainParticipationSource(source: String): HypeTrainParticipationSource? {
        return try {
            HypeTrainParticipationSource.valueOf(source)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /**
     * The id combines both values when an execution id exists. For example, channel "c1" and
     * execution "e9" give "c1:e9"; with no execution id it is just "c1". The legacy
     * difficultySettings map is always empty here, and only difficultySettingsV2 is filled in.
     */
    private fun parseHypeTrainConfigV2(config: HypeTrainConfigMessageV2, executionId: String?): HypeTrainConfig {
        return HypeTrainConfig(
            id = if (executionId == null) {
                config.channelId
            } else {
                "${config.channelId}:$executionId"
            },
            isEnabled = config.isEnabled,
            conductorRewards = config.conductorRewards.map { parseHypeTrainConductorRewardV2(it) },
            difficulty = config.difficulty,
            difficultySettings = emptyMap(),
            difficultySettingsV2 = parseHypeTrainDifficultySettingsV2(config.difficultySettings),
            participationConversionRates = config.participationConversionRates.mapNotNull { parseHypeTrainParticipationConversionRate(it) },
            emoteId = config.calloutEmoteId
        )
    }

    /**
     * Handles the message type used by progress and level-up events. The field mapping is the same
     * as in parseHypeTrainProgressV2, which handles start events. Participation always starts as
     * null and is filled in only by applyHypeTrainPubSubProgressV2.
     */
    private fun parseHypeTrainProgress(progress: HypeTrainProgressMessage): HypeTrainProgress {
        return HypeTrainProgress(
            goal = progress.goal,
            level = parseHypeTrainLevel(progress.level),
            progress = progress.value,
            remainingSecs = progress.remainingSeconds,
            total = progress.total,
            participation = null,
            allTimeHighState = getAllTimeHighState(progress.allTimeHighState)
        )
    }

    private fun parseHypeTrainProgressV2(progressMessage: HypeTrainProgressMessageV2) = with(progressMessage) {
        HypeTrainProgress(
            goal = goal,
            level = parseHypeTrainLevel(level),
            progress = value,
            remainingSecs = remainingSeconds,
            total = total,
            participation = null,
            allTimeHighState = getAllTimeHighState(allTimeHighState)
        )
    }

    /**
     * A conversion rate without an action yields null, and the config parser drops it.
     */
    private fun parseHypeTrainParticipationConversionRate(conversionRate: HypeTrainConversationRateMessage): HypeTrainParticipationConversionRate? {
        return HypeTrainParticipationConversionRate(
            action = conversionRate.action ?: return null,
            rate = conversionRate.value
        )
    }

    /**
     * A badge needs an image URL and an emote needs a token; without it, the reward is null. Any
     * other reward type is null as well, so callers use mapNotNull.
     */
    private fun parseHypeTrainReward(reward: HypeTrainRewardMessage): HypeTrainReward? {
        return when (reward.type) {
            HypeTrainRewardType.BADGE -> HypeTrainReward.HypeTrainBadgeReward(
                id = reward.id,
                badgeImageUrl = reward.imageUrl ?: return null
            )
            HypeTrainRewardType.EMOTE -> HypeTrainReward.HypeTrainEmoteReward(
                id = reward.id,
                emoteToken = reward.token ?: return null
            )
            else -> null
        }
    }

    /**
     * Rewards that can't be parsed are removed, so a level may end up with fewer rewards than the
     * message listed.
     */
    private fun parseHypeTrainLevel(level: HypeTrainLevelSettingMessage): HypeTrainLevel {
        return HypeTrainLevel(
            levelValue = level.value,
            goal = level.goal,
            rewards = level.rewards.mapNotNull { parseHypeTrainReward(it) }
        )
    }

    private fun parseHypeTrainConductorUser(user: HypeTrainUser): HypeTrainConductorUser {
        return HypeTrainConductorUser(
            userId = user.id,
            userDisplayName = user.displayName,
            userName = user.userName
        )
    }

    /**
     * When the rollout experiment is on, a null message state becomes NONE. When it is off, every
     * input gives NONE, which includes the previousAllTimeHighState values set by the start and
     * progress handlers.
     */
    private fun getAllTimeHighState(messageState: HypeTrainAllTimeHighState?) = if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.HYPETRAIN_ALL_TIME_HIGH_ROLLOUT)) {
        messageState ?: HypeTrainAllTimeHighState.NONE
    } else {
        HypeTrainAllTimeHighState.NONE
    }

    /**
     * Used only for the allTimeHigh field of a start event, and it keeps just the completed
     * level's id and value.
     */
    private fun parseHypeTrainCompleted(allTimeHigh: HypeTrainCompletedMessageV2) = with(allTimeHigh) {
        HypeTrainCompleted(
            level = parseHypeTrainLevelV2(level),
            goal = goal,
            progression = progression,
            total = total
        )
    }

    private fun parseHypeTrainLevelV2(level: HypeTrainCompletedLevelMessageV2) = with(level) {
        HypeTrainCompletedLevel(
            id = id,
            levelValue = value
        )
    }

    /**
     * An unrecognised type string becomes UNKNOWN, so the conductor reward is kept instead of
     * dropped.
     */
    private fun parseHypeTrainConductorRewardV2(conductorReward: HypeTrainConductorRewardMessageV2) = with(conductorReward) {
        HypeTrainConductorReward(
            type = (try {
                HypeTrainConductorType.valueOf(type)
            } catch (e: IllegalArgumentException) {
                // Unrecognized conductor types fall back to UNKNOWN
                null
            }) ?: HypeTrainConductorType.UNKNOWN,
            source = source,
            rewards = rewards.mapNotNull { parseHypeTrainReward(it) }
        )
    }

    /**
     * Entries with a null difficulty are filtered out first, so the non-null assertions here and
     * in parseHypeTrainDifficultyMessageV2 only ever see set values. If a difficulty appears
     * twice, associate keeps the later entry.
     */
    private fun parseHypeTrainDifficultySettingsV2(difficultySettings: List<HypeTrainDifficultyMessageV2>): Map<HypeTrainDifficulty, HypeTrainDifficultySettingV2> =
        difficultySettings.filter { it.difficulty != null }.associate { message ->
            message.difficulty!! to parseHypeTrainDifficultyMessageV2(message)
        }

    /**
     * The caller must pass a message whose difficulty is non-null, or the assertion throws
     * NullPointerException.
     */
    private fun parseHypeTrainDifficultyMessageV2(message: HypeTrainDifficultyMessageV2) = with(message) {
        HypeTrainDifficultySettingV2(
            difficulty = difficulty!!,
            maxLevel = maxLevel
        )
    }
}
