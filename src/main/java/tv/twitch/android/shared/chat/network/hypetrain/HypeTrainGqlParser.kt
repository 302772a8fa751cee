/*
 * Turns hype train GraphQL query results from two schema versions into the chat model types used
 * by the app. Each public entry point picks one of three outcomes: an ongoing execution first,
 * then an approaching train, and otherwise none. Private helpers walk down the fragment tree, from
 * execution to config, conductors and progress, and from there to levels and rewards. Server enums
 * are mapped by name and fall back to UNKNOWN or NONE. Two experiment flags decide whether golden
 * kappa and all-time-high data reach the models, and the injected date utility supplies the clock
 * used to turn relative timers into absolute dates.
 */
package tv.twitch.android.shared.chat.network.hypetrain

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
import tv.twitch.android.shared.chat.pub.model.HypeTrainEndReason
import tv.twitch.android.shared.chat.pub.model.HypeTrainExecution
import tv.twitch.android.shared.chat.pub.model.HypeTrainLevel
import tv.twitch.android.shared.chat.pub.model.HypeTrainParticipation
import tv.twitch.android.shared.chat.pub.model.HypeTrainParticipationAction
import tv.twitch.android.shared.chat.pub.model.HypeTrainParticipationConversionRate
import tv.twitch.android.shared.chat.pub.model.HypeTrainParticipationSource
import tv.twitch.android.shared.chat.pub.model.HypeTrainProgress
import tv.twitch.android.shared.chat.pub.model.HypeTrainResponse
import tv.twitch.android.shared.chat.pub.model.HypeTrainReward
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.gql.GetHypeTrainExecutionV2Query
import tv.twitch.gql.HypeTrainExecutionQuery
import tv.twitch.gql.fragment.HypeTrainCompletedV2
import tv.twitch.gql.fragment.HypeTrainConfigV2
import tv.twitch.gql.fragment.HypeTrainExecutionV2
import tv.twitch.gql.fragment.HypeTrainProgressV2

/**
 * Keeps no mutable state of its own, so calls can come in any order. Results depend only on the
 * input, the experiment flags and the current time read from coreDateUtil.
 */
class HypeTrainGqlParser @Inject constructor(
    private val coreDateUtil: CoreDateUtil,
    private val experimentHelper: ExperimentHelper
) {

    /**
     * An execution wins over an approaching train. The V2 execution parser returns null when
     * progress, config or expiresAt is missing, so a present but incomplete execution falls
     * through to the approaching check. If that is also absent, the result is None.
     */
    fun parseHypeTrainV2Response(data: GetHypeTrainExecutionV2Query.Data): HypeTrainResponse {
        val channel = data.user?.channel
        val execution = channel?.hypeTrain?.execution?.let {
            parseHypeTrainExecutionV2(it.hypeTrainExecutionV2)
        }
        if (execution != null) {
            return HypeTrainResponse.Ongoing(execution)
        }
        val approaching = channel?.hypeTrain?.approaching?.let {
            parseHypeTrainApproaching(it.hypeTrainApproaching)
        }
        if (approaching != null) {
            return HypeTrainResponse.Approaching(approaching)
        }
        return HypeTrainResponse.None
    }

    /**
     * The V1 execution parser never returns null. Any execution object in the response therefore
     * produces Ongoing, and the approaching data is read only when the channel has no execution at
     * all.
     */
    fun parseHypeTrainResponse(data: HypeTrainExecutionQuery.Data): HypeTrainResponse {
        val channel = data.user?.channel
        val execution = channel?.hypeTrain?.execution?.let {
            parseHypeTrainExecution(it.hypeTrainExecution)
        }
        if (execution != null) {
            return HypeTrainResponse.Ongoing(execution)
        }
        val approaching = channel?.hypeTrain?.approaching?.let {
            parseHypeTrainApproaching(it.hypeTrainApproaching)
        }
        if (approaching != null) {
            return HypeTrainResponse.Approaching(approaching)
        }
        return HypeTrainResponse.None
    }

    /**
     * An approaching train is never marked completed here. The golden kappa flag is reported only
     * for users in the on group of that experiment, and false for everyone else.
     */
    private fun parseHypeTrainApproaching(fragment: tv.twitch.gql.fragment.HypeTrainApproaching): HypeTrainApproaching {
        return HypeTrainApproaching(
            approachingId = fragment.id,
            goal = fragment.goal,
            hasCompleted = false,
            creatorColor = fragment.creatorColor,
            eventToExpirationTime = parseHypeTrainApproachingEventsMap(fragment.eventsRemaining),
            levelOneRewards = fragment.levelOneRewards.map { it.hypeTrainReward }.mapNotNull {
                // Level-one rewards the app can't represent (an unknown reward kind, a badge
                // without an image URL, an emote without a token) come back null and are dropped.
                parseHypeTrainReward(it)
            },
            participantsUserIds = fragment.participants,
            isGoldenKappaTrain = if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.ANDROID_GK_HYPE_TRAIN)) {
                fragment.isGoldenKappaTrain
            } else {
                false
            }
        )
    }

    /**
     * Builds a map from the events key to an absolute expiry date by adding each entry's
     * secondsRemaining to the current time. For example, at 1,000,000 ms with 30 seconds remaining
     * the date is 1,030,000 ms. Null entries are skipped, and a null list gives an empty map. If
     * two entries share the same events value, toMap keeps the later one.
     */
    private fun parseHypeTrainApproachingEventsMap(fragment: List<tv.twitch.gql.fragment.HypeTrainApproaching.EventsRemaining?>?): Map<Int, Date> {
        // The clock is read once, so every entry in the map is measured from the same instant.
        val currentTime = coreDateUtil.currentTimeInMillis
        return (fragment?.mapNotNull { event ->
            event?.let {
                val expires = coreDateUtil.getDateFromMillis(currentTime + TimeUnit.SECONDS.toMillis(event.secondsRemaining.toLong()))
                Pair(event.events, expires)
            }
        } ?: emptyList()).toMap()
    }

    /**
     * V1 executions carry no all-time-high, level-up or end-participation data, so those fields
     * are null. V1 progress always has a null allTimeHighState, which means
     * previousAllTimeHighState always resolves to NONE.
     */
    private fun parseHypeTrainExecution(fragment: tv.twitch.gql.fragment.HypeTrainExecution): HypeTrainExecution {
        // Progress is parsed ahead of the constructor because its allTimeHighState is also needed
        // for previousAllTimeHighState.
        val parsedProgress = fragment.progress.hypeTrainProgress.let { parseHypeTrainProgress(it) }
        return HypeTrainExecution(
            id = fragment.id,
            isActive = fragment.isActive,
            config = parseHypeTrainConfig(fragment.config.hypeTrainConfig),
            conductors = parseHypeTrainConductors(fragment.conductors),
            progress = parsedProgress,
            expiresAt = coreDateUtil.parseRFC3339FormatDateString(fragment.expiresAt),
            endReason = parseHypeTrainEndReason(fragment.endReason),
            isGoldenKappaTrain = if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.ANDROID_GK_HYPE_TRAIN)) {
                fragment.isGoldenKappaTrain
            } else {
                false
            },
            endParticipationTotals = null,
            previousAllTimeHighState = getAllTimeHighState(parsedProgress.allTimeHighState),
            allTimeHigh = null,
            levelUp = null
        )
    }

    /**
     * Each `?: return null` inside the argument list returns from this whole function. A missing
     * V2 progress, config or expiresAt therefore discards the execution entirely rather than
     * producing a partial model.
     */
    private fun parseHypeTrainExecutionV2(fragment: HypeTrainExecutionV2): HypeTrainExecution? {
        val parsedProgress = parseHypeTrainProgressV2(fragment.progress.hypeTrainProgressV2 ?: return null)
        // previousAllTimeHighState passes through the experiment gate a second time, after
        // parseHypeTrainProgressV2 has already applied it. The result is unchanged: with the flag
        // on the non-null state passes through, and with it off the value is NONE.
        return HypeTrainExecution(
            id = fragment.id,
            isActive = fragment.isActive,
            config = parseHypeTrainConfigV2(fragment.config.hypeTrainConfigV2 ?: return null),
            conductors = parseHypeTrainConductorsV2(fragment.conductors),
            progress = parsedProgress,
            expiresAt = coreDateUtil.parseRFC3339FormatDateString(fragment.expiresAt ?: return null),
            endReason = parseHypeTrainEndReason(fragment.endReason),
            isGoldenKappaTrain = if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.ANDROID_GK_HYPE_TRAIN)) {
                // Same experiment gate as for approaching trains: users outside the on group
                // always get false.
                fragment.isGoldenKappaTrain
            } else {
                false
            },
            endParticipationTotals = null,
            previousAllTimeHighState = getAllTimeHighState(parsedProgress.allTimeHighState),
            allTimeHigh = parseHypeTrainCompleted(fragment.allTimeHigh?.hypeTrainCompletedV2),
            levelUp = null
        )
    }

    /**
     * V1 config fills difficultySettings with the full level list for each difficulty and leaves
     * difficultySettingsV2 null. The V2 parser below does the reverse.
     */
    private fun parseHypeTrainConfig(fragment: tv.twitch.gql.fragment.HypeTrainConfig): HypeTrainConfig {
        return HypeTrainConfig(
            id = fragment.id,
            isEnabled = fragment.isEnabled,
            conductorRewards = fragment.conductorRewards.map {
                parseHypeTrainConductorReward(it.hypeTrainConductorReward)
            },
            difficulty = parseHypeTrainDifficulty(fragment.difficulty),
            difficultySettings = parseHypeTrainDifficultySettings(fragment.difficultySettings),
            difficultySettingsV2 = null,
            participationConversionRates = fragment.participationConversionRates.map {
                parseHypeTrainParticipationConversionRate(it.hypeTrainParticipationConversionRate)
            },
            emoteId = fragment.calloutEmote?.hypeTrainCalloutEmote?.id
        )
    }

    /**
     * V2 config supplies only a maximum level per difficulty, so difficultySettings is an empty
     * map and the per-difficulty data goes into difficultySettingsV2.
     */
    private fun parseHypeTrainConfigV2(fragment: HypeTrainConfigV2): HypeTrainConfig {
        return HypeTrainConfig(
            id = fragment.id,
            isEnabled = fragment.isEnabled,
            conductorRewards = fragment.conductorRewards.map {
                parseHypeTrainConductorReward(it.hypeTrainConductorReward)
            },
            difficulty = parseHypeTrainDifficulty(fragment.difficulty),
            difficultySettings = emptyMap(),
            difficultySettingsV2 = parseHypeTrainDifficultySettingsV2(fragment.difficultySettings),
            participationConversionRates = fragment.participationConversionRates.map {
                parseHypeTrainParticipationConversionRate(it.hypeTrainParticipationConversionRate)
            },
            emoteId = fragment.calloutEmote?.hypeTrainCalloutEmote?.id
        )
    }

    /**
     * Conductors keep the order in which the server lists them. V1 and V2 conductor wrappers both
     * expose the same conductor fragment, so they share parseHypeTrainConductor.
     */
    private fun parseHypeTrainConductors(fragment: List<tv.twitch.gql.fragment.HypeTrainExecution.Conductor>): List<HypeTrainConductor> {
        return mutableListOf<HypeTrainConductor>().apply {
            fragment.forEach {
                val conductor = it.hypeTrainConductor
                add(parseHypeTrainConductor(conductor))
            }
        }
    }

    private fun parseHypeTrainConductorsV2(fragment: List<HypeTrainExecutionV2.Conductor>): List<HypeTrainConductor> {
        return mutableListOf<HypeTrainConductor>().apply {
            fragment.forEach {
                val conductor = it.hypeTrainConductor
                add(parseHypeTrainConductor(conductor))
            }
        }
    }

    /**
     * The participation source is mapped once for the conductor itself and again for each of its
     * participations.
     */
    private fun parseHypeTrainConductor(fragment: tv.twitch.gql.fragment.HypeTrainConductor): HypeTrainConductor {
        return HypeTrainConductor(
            source = parseHypeTrainParticipationSource(fragment.source),
            participations = fragment.participation.map {
                parseHypeTrainParticipation(it.hypeTrainParticipation)
            },
            conductorUser = parseHypeTrainConductorUser(fragment.user.hypeTrainConductorUser)
        )
    }

    private fun parseHypeTrainConductorUser(fragment: tv.twitch.gql.fragment.HypeTrainConductorUser): HypeTrainConductorUser {
        return HypeTrainConductorUser(
            userId = fragment.id,
            userDisplayName = fragment.displayName,
            userName = fragment.login,
        )
    }

    /**
     * The response carries no money amount, so moneyAmount is always null here.
     */
    private fun parseHypeTrainParticipation(fragment: tv.twitch.gql.fragment.HypeTrainParticipation): HypeTrainParticipation {
        return HypeTrainParticipation(
            action = parseHypeTrainParticipationAction(fragment.action),
            quantity = fragment.quantity,
            source = parseHypeTrainParticipationSource(fragment.source),
            moneyAmount = null
        )
    }

    /**
     * V1 progress has no participation or all-time-high data, so both are null.
     */
    private fun parseHypeTrainProgress(fragment: tv.twitch.gql.fragment.HypeTrainProgress): HypeTrainProgress {
        return HypeTrainProgress(
            goal = fragment.goal,
            level = fragment.level.hypeTrainLevel.let { parseHypeTrainLevel(it) },
            progress = fragment.progression,
            remainingSecs = fragment.remainingSeconds,
            total = fragment.total,
            participation = null,
            allTimeHighState = null
        )
    }

    /**
     * The server's all-time-high state is first mapped to the app enum, with NONE for unknown
     * names, and then gated by the rollout experiment. Users outside the on group always see NONE.
     */
    private fun parseHypeTrainProgressV2(fragment: HypeTrainProgressV2): HypeTrainProgress {
        return HypeTrainProgress(
            goal = fragment.goal,
            level = fragment.level.hypeTrainLevel.let { parseHypeTrainLevel(it) },
            progress = fragment.progression,
            remainingSecs = fragment.remainingSeconds,
            total = fragment.total,
            participation = null,
            allTimeHighState = getAllTimeHighState(parseAllTimeHighState(fragment.allTimeHighState))
        )
    }

    /**
     * As with level rewards, rewards that can't be represented are dropped, so this list can be
     * shorter than the server's list.
     */
    private fun parseHypeTrainConductorReward(fragment: tv.twitch.gql.fragment.HypeTrainConductorReward): HypeTrainConductorReward {
        return HypeTrainConductorReward(
            source = parseHypeTrainParticipationSource(fragment.source),
            rewards = fragment.rewards.map { it.hypeTrainReward }.mapNotNull { parseHypeTrainReward(it) },
            type = parseHypeTrainConductorType(fragment.type)
        )
    }

    private fun parseHypeTrainParticipationConversionRate(fragment: tv.twitch.gql.fragment.HypeTrainParticipationConversionRate): HypeTrainParticipationConversionRate {
        return HypeTrainParticipationConversionRate(
            action = parseHypeTrainParticipationAction(fragment.action),
            rate = fragment.value
        )
    }

    /**
     * associate keeps the last entry when two settings map to the same difficulty, which also
     * happens when several unknown server values collapse to UNKNOWN.
     */
    private fun parseHypeTrainDifficultySettingsV2(fragment: List<HypeTrainConfigV2.DifficultySetting>): Map<HypeTrainDifficulty, HypeTrainDifficultySettingV2> {
        return fragment.associate {
            // The difficulty key is parsed here and parsed again inside parseHypeTrainDifficultyV2
            // for the value's own difficulty field, so the two always agree.
            parseHypeTrainDifficulty(it.hypeTrainDifficultySettingV2.difficulty) to parseHypeTrainDifficultyV2(it)
        }
    }

    /**
     * Each difficulty maps to its levels in server order. Duplicate difficulty keys resolve to the
     * last setting, as in the V2 variant.
     */
    private fun parseHypeTrainDifficultySettings(fragment: List<tv.twitch.gql.fragment.HypeTrainConfig.DifficultySetting>): Map<HypeTrainDifficulty, List<HypeTrainLevel>> {
        return fragment.associate {
            parseHypeTrainDifficulty(it.hypeTrainDifficultySetting.difficulty) to it.hypeTrainDifficultySetting.levels.map { level -> level.hypeTrainLevel }.map { level ->
                parseHypeTrainLevel(level)
            }
        }
    }

    private fun parseHypeTrainLevel(fragment: tv.twitch.gql.fragment.HypeTrainLevel): HypeTrainLevel {
        return HypeTrainLevel(
            goal = fragment.goal,
            rewards = fragment.rewards.map { it.hypeTrainReward }.mapNotNull { parseHypeTrainReward(it) },
            levelValue = fragment.value
        )
    }

    /**
     * A null maxLevel becomes 0.
     */
    private fun parseHypeTrainDifficultyV2(fragment: HypeTrainConfigV2.DifficultySetting): HypeTrainDifficultySettingV2 {
        return HypeTrainDifficultySettingV2(
            difficulty = parseHypeTrainDifficulty(fragment.hypeTrainDifficultySettingV2.difficulty),
            maxLevel = fragment.hypeTrainDifficultySettingV2.maxLevel ?: 0
        )
    }

    /**
     * Reads the reward as a union: the badge branch is checked first, then the emote branch. A
     * badge without an image URL, an emote without a token, or a reward matching neither branch
     * yields null. Every caller removes those nulls with mapNotNull.
     */
    private fun parseHypeTrainReward(fragment: tv.twitch.gql.fragment.HypeTrainReward): tv.twitch.android.shared.chat.pub.model.HypeTrainReward? {
        val onHypeTrainBadgeReward = fragment.onHypeTrainBadgeReward
        val onHypeTrainEmoteReward = fragment.onHypeTrainEmoteReward
        return if (onHypeTrainBadgeReward != null) {
            onHypeTrainBadgeReward.badge?.imageURL?.let {
                tv.twitch.android.shared.chat.pub.model.HypeTrainReward.HypeTrainBadgeReward(
                    id = fragment.id,
                    badgeImageUrl = it,
                )
            }
        } else if (onHypeTrainEmoteReward != null) {
            onHypeTrainEmoteReward.emote?.token?.let {
                tv.twitch.android.shared.chat.pub.model.HypeTrainReward.HypeTrainEmoteReward(
                    id = fragment.id,
                    emoteToken = it,
                )
            }
        } else {
            null
        }
    }

    /**
     * Matches the server enum's raw name against the app enum. valueOf throws
     * IllegalArgumentException for a name the app enum lacks, such as a value the server added
     * later, and that maps to UNKNOWN instead of failing the whole parse.
     */
    private fun parseHypeTrainConductorType(fragment: tv.twitch.gql.type.HypeTrainConductorType): HypeTrainConductorType {
        return try {
            HypeTrainConductorType.valueOf(fragment.rawValue)
        } catch (e: IllegalArgumentException) {
            HypeTrainConductorType.UNKNOWN
        }
    }

    /**
     * Same name-based mapping, with UNKNOWN as the fallback for unrecognised actions.
     */
    private fun parseHypeTrainParticipationAction(fragment: tv.twitch.gql.type.HypeTrainParticipationAction): HypeTrainParticipationAction {
        return try {
            HypeTrainParticipationAction.valueOf(fragment.rawValue)
        } catch (e: IllegalArgumentException) {
            HypeTrainParticipationAction.UNKNOWN
        }
    }

    /**
     * Same name-based mapping, with UNKNOWN as the fallback for unrecognised sources.
     */
    private fun parseHypeTrainParticipationSource(fragment: tv.twitch.gql.type.HypeTrainParticipationSource): HypeTrainParticipationSource {
        return try {
            HypeTrainParticipationSource.valueOf(fragment.rawValue)
        } catch (e: IllegalArgumentException) {
            HypeTrainParticipationSource.UNKNOWN
        }
    }

    /**
     * Same name-based mapping, with UNKNOWN as the fallback for unrecognised difficulties.
     */
    private fun parseHypeTrainDifficulty(fragment: tv.twitch.gql.type.HypeTrainDifficulty): HypeTrainDifficulty {
        return try {
            HypeTrainDifficulty.valueOf(fragment.rawValue)
        } catch (e: IllegalArgumentException) {
            HypeTrainDifficulty.UNKNOWN
        }
    }

    /**
     * A missing end reason stays null, which means the train has not ended. A present but
     * unrecognised reason becomes UNKNOWN, so the two cases stay distinct.
     */
    private fun parseHypeTrainEndReason(fragment: tv.twitch.gql.type.HypeTrainEndReason?): HypeTrainEndReason? {
        return try {
            fragment?.rawValue?.let {
                HypeTrainEndReason.valueOf(it)
            }
        } catch (e: IllegalArgumentException) {
            HypeTrainEndReason.UNKNOWN
        }
    }

    /**
     * Unlike the other enum mappers, an unrecognised name falls back to NONE, because this enum is
     * used without an UNKNOWN value.
     */
    private fun parseAllTimeHighState(fragment: tv.twitch.gql.type.HypeTrainAllTimeHighState): HypeTrainAllTimeHighState {
        return try {
            HypeTrainAllTimeHighState.valueOf(fragment.rawValue)
        } catch (e: IllegalArgumentException) {
            HypeTrainAllTimeHighState.NONE
        }
    }

    /**
     * This is the single gate for all-time-high state. With the rollout flag on, a null state
     * becomes NONE. With it off, every state becomes NONE.
     */
    private fun getAllTimeHighState(state: HypeTrainAllTimeHighState?): HypeTrainAllTimeHighState {
        return if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.HYPETRAIN_ALL_TIME_HIGH_ROLLOUT)) {
            state ?: HypeTrainAllTimeHighState.NONE
        } else {
            HypeTrainAllTimeHighState.NONE
        }
    }

    /**
     * Returns null when there is no all-time-high record or when the user is outside the rollout
     * experiment, so the gate matches getAllTimeHighState.
     */
    private fun parseHypeTrainCompleted(fragment: HypeTrainCompletedV2?): HypeTrainCompleted? {
        if (fragment == null) {
            return null
        }

        if (!experimentHelper.isInOnGroupForBinaryExperiment(Experiment.HYPETRAIN_ALL_TIME_HIGH_ROLLOUT)) {
            return null
        }

        // The level value is converted to Int for HypeTrainCompletedLevel, while goal, progression
        // and total are copied as they are.
        return HypeTrainCompleted(
            level = HypeTrainCompletedLevel(
                id = fragment.level.id,
                levelValue = fragment.level.value.toInt()
            ),
            goal = fragment.goal,
            progression = fragment.progression,
            total = fragment.total
        )
    }
}
