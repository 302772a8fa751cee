/*
 * Turns hype train pubsub events into chat models and folds later events into an existing
 * execution. A start event is parsed into a new HypeTrainExecution. Progress, level-up and end
 * events return copies of the execution passed in, while a conductor update edits that execution's
 * conductor list in place and returns the same object. Nested messages go through small helpers
 * that map enum names with valueOf and drop entries that fail to parse, so unknown sources,
 * actions, conductor types or reward types disappear from lists instead of throwing. A golden
 * kappa flag is true only when the experiment is on and the message also sets it.
 */
package tv.twitch.android.shared.hypetrain.data

import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.chat.pub.model.HypeTrainAllTimeHighState
import tv.twitch.android.shared.chat.pub.model.HypeTrainApproaching
import tv.twitch.android.shared.chat.pub.model.HypeTrainConductor
import tv.twitch.android.shared.chat.pub.model.HypeTrainConductorReward
import tv.twitch.android.shared.chat.pub.model.HypeTrainConductorType
import tv.twitch.android.shared.chat.pub.model.HypeTrainConductorUser
import tv.twitch.android.shared.chat.pub.model.HypeTrainConfig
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
import tv.twitch.android.shared.hypetrain.model.HypeTrainConductorMessage
import tv.twitch.android.shared.hypetrain.model.HypeTrainConfigMessage
import tv.twitch.android.shared.hypetrain.model.HypeTrainEventType
import tv.twitch.android.shared.hypetrain.model.HypeTrainLevelSettingMessage
import tv.twitch.android.shared.hypetrain.model.HypeTrainProgressMessage
import tv.twitch.android.shared.hypetrain.model.HypeTrainPubSubEvent
import tv.twitch.android.shared.hypetrain.model.HypeTrainRewardMessage
import tv.twitch.android.shared.hypetrain.model.HypeTrainUser
import tv.twitch.android.util.CoreDateUtil

class HypeTrainPubSubParser @Inject constructor(
	private val coreDateUtil: CoreDateUtil,
	private val experimentHelper: ExperimentHelper
) { 

	/**
	 * The approaching subtype and any other subtype not listed here have no event type and give
	 * null.
	 */
	fun parseHypeTrainEventType(pubsubEvent: HypeTrainPubSubEvent): HypeTrainEventType? {
		return when (pubsubEvent) {
			is HypeTrainPubSubEvent.HypeTrainStart -> HypeTrainEventType.Start
			is HypeTrainPubSubEvent.HypeTrainProgress -> HypeTrainEventType.Progress
			is HypeTrainPubSubEvent.HypeTrainLevelUp -> HypeTrainEventType.LevelUp
			is HypeTrainPubSubEvent.HypeTrainConductorUpdate -> HypeTrainEventType.ConductorUpdate
			is HypeTrainPubSubEvent.HypeTrainEnd -> HypeTrainEventType.Ended
			else -> null
		}
	}

	/*
		Applies the pubsub event to the current execution.
		A start event replaces the execution entirely; other unrecognised events leave it unchanged.
	 */
	fun applyPubSubToHypeTrainExecution(pubsubEvent: HypeTrainPubSubEvent, currentExecution: HypeTrainExecution): HypeTrainExecution {
		// Every branch except start works from currentExecution. Data class copy is shallow, so
		// the copies still share the execution's conductor list with the original.
		return when (pubsubEvent) {
			is HypeTrainPubSubEvent.HypeTrainStart -> {
				parseHypeTrainPubSubStart(pubsubEvent)
			}
			is HypeTrainPubSubEvent.HypeTrainProgress -> {
				applyHypeTrainPubSubProgress(pubsubEvent, currentExecution)
			}
			is HypeTrainPubSubEvent.HypeTrainLevelUp -> {
				applyHypeTrainPubSubLevelUp(pubsubEvent, currentExecution)
			}
			is HypeTrainPubSubEvent.HypeTrainConductorUpdate -> {
				applyHypeTrainPubSubConductorUpdate(pubsubEvent, currentExecution)
			}
			is HypeTrainPubSubEvent.HypeTrainEnd -> {
				applyHypeTrainPubSubEnd(pubsubEvent, currentExecution)
			}
			else -> currentExecution
		}
	}

	/**
	 * Level one rewards with an unsupported type, or missing the field their type needs, are
	 * dropped. A freshly parsed approach always starts with hasCompleted false.
	 */
	fun parseHypeTrainApproaching(pubsubEvent: HypeTrainPubSubEvent.HypeTrainApproaching): HypeTrainApproaching {
		val approachingData = pubsubEvent.data
		val levelOneRewards = approachingData.levelOneRewards.mapNotNull { parseHypeTrainReward(it) }
		val eventMap = parseHypeTrainApproachingEventMap(approachingData.eventsToRemainingSecs)
		return HypeTrainApproaching(
			approachingId = approachingData.approachingId,
			hasCompleted = false,
			goal = approachingData.goal,
			creatorColor = approachingData.creatorColor,
			eventToExpirationTime = eventMap,
			levelOneRewards = levelOneRewards,
			participantsUserIds = approachingData.participantUserIds,
			isGoldenKappaTrain = experimentHelper.isInOnGroupForBinaryExperiment(Experiment.ANDROID_GK_HYPE_TRAIN) && approachingData.isGoldenKappaTrain
		)
	}

	/**
	 * Converts "seconds remaining" into absolute dates, keyed by the event number parsed from the
	 * string key with toInt. The clock is read once, so every entry shares one base time. For
	 * example, at 1,000,000 ms the entry "3" to 30 becomes 3 to the date at 1,030,000 ms.
	 */
	private fun parseHypeTrainApproachingEventMap(approachingEventsToRemainingSecs: Map<String, Int>): Map<Int, Date> {
		val currentTimeInMillis = coreDateUtil.currentTimeInMillis
		return approachingEventsToRemainingSecs.mapNotNull { entry ->
			val eventAtMillis = currentTimeInMillis + TimeUnit.SECONDS.toMillis(entry.value.toLong())
			val eventAtDate = coreDateUtil.getDateFromMillis(eventAtMillis)
			entry.key.toInt() to eventAtDate
		}.toMap()
	}

	/**
	 * Only the values of the conductors map are parsed; its keys are ignored. A conductor whose
	 * source is not a known enum name is skipped.
	 */
	fun parseHypeTrainPubSubStart(pubsubEvent: HypeTrainPubSubEvent.HypeTrainStart): HypeTrainExecution {
		val startData = pubsubEvent.data
		// The conductors list is built with toMutableList because
		// applyHypeTrainPubSubConductorUpdate casts it to MutableList and writes to it. expiresAt
		// is handed to Date(long), so it is read as epoch milliseconds.
		return HypeTrainExecution(
			id = startData.id,
			isActive = true,
			config = parseHypeTrainConfig(startData.config, startData.id),
			conductors = startData.conductors.mapNotNull { it.value.let { conductorMessage -> parseHypeTrainConductor(conductorMessage) } }.toMutableList(),
			progress = parseHypeTrainProgress(startData.progress),
			expiresAt = Date(startData.expiresAt),
			endReason = startData.endingReason,
			endParticipationTotals = null,
			// All-time-high state is not derived from pubsub events
			previousAllTimeHighState = HypeTrainAllTimeHighState.NONE,
			isGoldenKappaTrain = experimentHelper.isInOnGroupForBinaryExperiment(Experiment.ANDROID_GK_HYPE_TRAIN) && startData.isGoldenKappaTrain,
			allTimeHigh = null,
			levelUp = null
		)
	}

	/**
	 * Participation is left null here; only applyHypeTrainPubSubProgress fills it in, and only
	 * when the level is unchanged.
	 */
	private fun parseHypeTrainProgress(progressMessage: HypeTrainProgressMessage): HypeTrainProgress {
		return HypeTrainProgress(
			goal = progressMessage.goal,
			level = parseHypeTrainLevel(progressMessage.level),
			progress = progressMessage.value,
			remainingSecs = progressMessage.remainingSeconds,
			total = progressMessage.total,
			participation = null,
			// All-time-high state is not derived from pubsub events
			allTimeHighState = HypeTrainAllTimeHighState.NONE
		)
	}

	private fun parseHypeTrainLevel(hypeTrainLevelSettingMessage: HypeTrainLevelSettingMessage): HypeTrainLevel {
		return HypeTrainLevel(
			levelValue = hypeTrainLevelSettingMessage.value,
			goal = hypeTrainLevelSettingMessage.goal,
			rewards = hypeTrainLevelSettingMessage.rewards.mapNotNull { parseHypeTrainReward(it) }
		)
	}

	/**
	 * A badge reward needs an image URL and an emote reward needs a token. When either is missing,
	 * or the type is any other value, the function returns null, and callers drop that reward
	 * through mapNotNull.
	 */
	private fun parseHypeTrainReward(hypeTrainRewardMessage: HypeTrainRewardMessage): HypeTrainReward? {
		return when(hypeTrainRewardMessage.type) {
			HypeTrainRewardType.BADGE -> {
				val imageUrl = hypeTrainRewardMessage.imageUrl ?: return null
				return HypeTrainReward.HypeTrainBadgeReward(
					id = hypeTrainRewardMessage.id,
					badgeImageUrl = imageUrl
				)
			}
			HypeTrainRewardType.EMOTE -> {
				val token = hypeTrainRewardMessage.token ?: return null
				return HypeTrainReward.HypeTrainEmoteReward(
					id = hypeTrainRewardMessage.id,
					emoteToken = token
				)
			}
			// Other reward types are ignored
			else -> null
		}
	}

	/**
	 * The config id joins the channel and train ids with a colon, for example channel "123" and
	 * train "abc" give "123:abc". When the train id is null, the id is the bare channel id.
	 */
	private fun parseHypeTrainConfig(hypeTrainConfigMessage: HypeTrainConfigMessage, hypeTrainId: String?): HypeTrainConfig {
		return HypeTrainConfig(
			id = hypeTrainId?.let { "${hypeTrainConfigMessage.channelId}:$it" } ?: hypeTrainConfigMessage.channelId,
			isEnabled = hypeTrainConfigMessage.isEnabled,
			conductorRewards = parseHypeTrainConductorRewards(hypeTrainConfigMessage.conductorRewards),
			difficulty = hypeTrainConfigMessage.difficulty,
			difficultySettings = hypeTrainConfigMessage.difficultySettings.mapValues { entry ->
				entry.value.map { parseHypeTrainLevel(it) }
			},
			difficultySettingsV2 = null,
			participationConversionRates = hypeTrainConfigMessage.participationConversionRates.mapNotNull { parseHypeTrainParticipationConversionRate(it) },
			emoteId = hypeTrainConfigMessage.calloutEmoteId
		)
	}

	private fun parseHypeTrainConductorReward(
		source: HypeTrainParticipationSource,
		typeString: String,
		rewards: List<HypeTrainRewardMessage>
	): HypeTrainConductorReward? {
		// valueOf matches the exact constant name, so the match is case sensitive.
		val type = try {
			HypeTrainConductorType.valueOf(typeString)
		} catch (e: IllegalArgumentException) {
			// Unknown conductor types are skipped
			null
		}

		// The rewards list is parsed before the type check runs. If the type is null, the elvis
		// operator returns null from the whole function, so no reward object is built.
		return HypeTrainConductorReward(
			source = source,
			rewards = rewards.mapNotNull { parseHypeTrainReward(it) },
			type = type ?: return null
		)
	}

	/**
	 * The outer keys are participation source names and the inner keys are conductor type names. A
	 * source key that is not a known name turns its whole inner map into an empty list. flatten
	 * then merges every source's rewards into one flat list.
	 */
	private fun parseHypeTrainConductorRewards(conductorRewards: Map<String, Map<String, List<HypeTrainRewardMessage>>>): List<HypeTrainConductorReward> {
		return conductorRewards.map { entry ->
			entry.key.let { source ->
				parseHypeTrainParticipationSource(source)
			}?.let { source ->
				entry.value.mapNotNull {
					parseHypeTrainConductorReward(
						source = source,
						typeString = it.key,
						rewards = it.value
					)
				}
			} ?: emptyList()
		}.flatten()
	}

	private fun parseHypeTrainParticipationSource(source: String): HypeTrainParticipationSource? {
		return try {
			HypeTrainParticipationSource.valueOf(source)
		} catch (e: IllegalArgumentException) {
			null
		}
	}

	/**
	 * A conductor with an unknown source is dropped. Participations that fail to parse are removed
	 * from the list without dropping the conductor.
	 */
	private fun parseHypeTrainConductor(conductorMessage: HypeTrainConductorMessage): HypeTrainConductor? {
		return HypeTrainConductor(
			source = parseHypeTrainParticipationSource(conductorMessage.source) ?: return null,
			participations = parseHypeTrainParticipationList(conductorMessage.participations),
			conductorUser = parseHypeTrainConductorUser(conductorMessage.user)
		)
	}

	private fun parseHypeTrainConductorUser(hypeTrainUser: HypeTrainUser): HypeTrainConductorUser {
		return HypeTrainConductorUser(
			userId = hypeTrainUser.id,
			userDisplayName = hypeTrainUser.displayName,
			userName = hypeTrainUser.userName
		)
	}

	/**
	 * Keys are expected to take the form "SOURCE.ACTION". A key with no dot, such as "X", splits
	 * into one part and gives null. Parts after the second, as in "A.B.C", are ignored.
	 */
	private fun parseHypeTrainParticipation(sourceActionString: String, participationValue: Int): HypeTrainParticipation? {
		val split = sourceActionString.split(".")
		if (split.size < 2) {
			return null
		}
		val source = parseHypeTrainParticipationSource(split[0]) ?: return null
		val action = try {
			HypeTrainParticipationAction.valueOf(split[1])
		} catch (e: IllegalArgumentException) {
			return null
		}

		// Pubsub participations carry no money amount.
		return HypeTrainParticipation(
			action = action,
			quantity = participationValue,
			source = source,
			moneyAmount = null
		)
	}

	/**
	 * Returns null instead of throwing when the name is not a HypeTrainParticipationAction
	 * constant.
	 */
	private fun parseHypeTrainParticipationAction(action: String): HypeTrainParticipationAction? {
		return try {
			HypeTrainParticipationAction.valueOf(action)
		} catch (e: IllegalArgumentException) {
			null
		}
	}

	private fun parseHypeTrainParticipationList(participations: Map<String, Int>): List<HypeTrainParticipation> {
		return participations.mapNotNull { parseHypeTrainParticipation(it.key, it.value) }
	}

	/**
	 * Uses the same "SOURCE.ACTION" key format as parseHypeTrainParticipation, but only the action
	 * is kept. Two keys that differ only in source therefore give two rates with the same action.
	 */
	private fun parseHypeTrainParticipationConversionRate(keyValuePair: Map.Entry<String, Int>): HypeTrainParticipationConversionRate? {
		val sourceActionSplit = keyValuePair.key.split(".")
		if (sourceActionSplit.size < 2) {
			return null
		}
		val action = sourceActionSplit[1].let { parseHypeTrainParticipationAction(it) } ?: return null
		return HypeTrainParticipationConversionRate(
			action = action,
			rate = keyValuePair.value
		)
	}

	/**
	 * Compares level numbers to decide how the event is applied. For example, with the execution
	 * at level 2 and an event at level 3, the event's progress is discarded and only
	 * previousAllTimeHighState moves. The new level is taken only when a level-up event, or a
	 * start event, replaces progress.
	 */
	private fun applyHypeTrainPubSubProgress(progress: HypeTrainPubSubEvent.HypeTrainProgress, execution: HypeTrainExecution): HypeTrainExecution {
		val updatedProgress = parseHypeTrainProgress(progress.data.progress)

		return if (execution.progress.level.levelValue != updatedProgress.level.levelValue) {
			execution.copy(
				previousAllTimeHighState = execution.progress.allTimeHighState ?: HypeTrainAllTimeHighState.NONE
			)
		} else {
			// With the level unchanged, progress is replaced and the triggering contribution is
			// attached. A missing action or source becomes UNKNOWN, and a missing currency leaves
			// moneyAmount null.
			execution.copy(
				progress = updatedProgress.copy(
					participation = HypeTrainProgressParticipation(
						userDisplayName = progress.data.userDisplayName,
						userLogin = progress.data.userLogin,
						action = progress.data.action ?: HypeTrainParticipationAction.UNKNOWN,
						source = progress.data.source ?: HypeTrainParticipationSource.UNKNOWN,
						quantity = progress.data.quantity,
						isLargeEvent = progress.data.isLargeEvent,
						moneyAmount = progress.data.initiatorCurrency?.let { parseHypeTrainInitiatorCurrency(it) }
					)
				),
				previousAllTimeHighState = execution.progress.allTimeHighState ?: HypeTrainAllTimeHighState.NONE
			)
		}
	}

	/**
	 * Copies amount, currency code and minor units field for field.
	 */
	private fun parseHypeTrainInitiatorCurrency(currency: HypeTrainAmountData): CurrencyInfo {
		return CurrencyInfo(
			amount = currency.amount,
			currencyCode = currency.currencyCode,
			minorUnits = currency.minorUnits
		)
	}
	
	/**
	 * Replaces progress wholesale, which also resets participation to null. The new expiry is read
	 * as epoch milliseconds. previousAllTimeHighState is kept from the execution.
	 */
	private fun applyHypeTrainPubSubLevelUp(levelUp: HypeTrainPubSubEvent.HypeTrainLevelUp, execution: HypeTrainExecution): HypeTrainExecution {
		return execution.copy(
			progress = parseHypeTrainProgress(levelUp.data.progress),
			expiresAt = Date(levelUp.data.timeToExpire)
		)
	}

	/**
	 * Returns the execution it was given, unchanged, when the conductor's source is unknown or its
	 * display name is null or blank.
	 */
	private fun applyHypeTrainPubSubConductorUpdate(update: HypeTrainPubSubEvent.HypeTrainConductorUpdate, execution: HypeTrainExecution): HypeTrainExecution {
		val updatedConductor = parseHypeTrainConductor(update.data) ?: return execution
		val updatedConductorUser = updatedConductor.conductorUser?.userDisplayName
		if (updatedConductorUser == null || updatedConductorUser.isBlank()) {
			// Bail out early if the updated conductor user is invalid
			return execution
		}

		// Conductors are matched by participation source, so each source holds at most one entry
		// through this path.
		val conductorIndex = execution.conductors.indexOfFirst { it.source == updatedConductor.source }

		// Both branches write into the shared list and return the same instance rather than a
		// copy. Any copy made earlier from this execution sees the change too. This depends on the
		// list being mutable, as the one built in parseHypeTrainPubSubStart is.
		if (conductorIndex >= 0) {
			// Replace existing conductor with the same participation source
			(execution.conductors as MutableList)[conductorIndex] = updatedConductor
			return execution
		} else {
			// Add the conductor with a new participation source at the front of the list
			(execution.conductors as MutableList).add(0, updatedConductor)
			return execution
		}
	}

	/**
	 * Sets the end reason and converts each participation total, including its currency, using the
	 * same field mapping as parseHypeTrainInitiatorCurrency. isActive and the other fields are
	 * carried over unchanged.
	 */
	private fun applyHypeTrainPubSubEnd(end: HypeTrainPubSubEvent.HypeTrainEnd, execution: HypeTrainExecution): HypeTrainExecution {
		return execution.copy(
			endReason = end.data.endingReason,
			endParticipationTotals = end.data.participationTotals.map { total ->
				HypeTrainParticipation(
					action = total.action,
					quantity = total.quantity,
					source = total.source,
					moneyAmount = total.initiatorCurrency?.let { currency ->
						CurrencyInfo(
							amount = currency.amount,
							currencyCode = currency.currencyCode,
							minorUnits = currency.minorUnits
						)
					}
				)
			}
		)
	}
}
