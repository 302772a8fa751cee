/*
 * Builds fixed, hand-filled hype train models and pub-sub events, and simulates contributions
 * while a train is approaching by returning updated copies of an approaching event.
 * hypeTrainExecution, hypeTrainPubSubStart and hypeTrainPubSubStartV2 each assemble one whole
 * train from literal ids, a SUBS conductor and an expiry five minutes after the call; the
 * execution and the V1 start event also fill in five EASY levels of emote rewards and conversion
 * rates. hypeTrainApproachingStart and its V2 twin build the first approaching event, taking the
 * participant list and event map from two private helpers. The contribute functions take that
 * event back and return a new one with the list and map recomputed. Nothing is stored between
 * calls, so the caller must keep the latest event and pass it to the next contribute call.
 */
package tv.twitch.android.shared.hypetrain.debug

import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import tv.twitch.android.shared.chat.pub.model.HypeTrainAllTimeHighState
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
import tv.twitch.android.shared.chat.pub.model.HypeTrainReward
import tv.twitch.android.shared.chat.pub.model.HypeTrainRewardType
import tv.twitch.android.shared.hypetrain.model.HypeTrainApproachingData
import tv.twitch.android.shared.hypetrain.model.HypeTrainCompletedLevelMessageV2
import tv.twitch.android.shared.hypetrain.model.HypeTrainCompletedMessageV2
import tv.twitch.android.shared.hypetrain.model.HypeTrainConductorMessage
import tv.twitch.android.shared.hypetrain.model.HypeTrainConfigMessage
import tv.twitch.android.shared.hypetrain.model.HypeTrainConfigMessageV2
import tv.twitch.android.shared.hypetrain.model.HypeTrainKickoffConfigMessage
import tv.twitch.android.shared.hypetrain.model.HypeTrainLevelSettingMessage
import tv.twitch.android.shared.hypetrain.model.HypeTrainProgressMessage
import tv.twitch.android.shared.hypetrain.model.HypeTrainProgressMessageV2
import tv.twitch.android.shared.hypetrain.model.HypeTrainPubSubEvent
import tv.twitch.android.shared.hypetrain.model.HypeTrainPubSubEventV2
import tv.twitch.android.shared.hypetrain.model.HypeTrainRewardMessage
import tv.twitch.android.shared.hypetrain.model.HypeTrainStartData
import tv.twitch.android.shared.hypetrain.model.HypeTrainStartV2Data
import tv.twitch.android.shared.hypetrain.model.HypeTrainUser

/**
 * Has no fields, and every function builds new instances from literals and its arguments on each
 * call, so nothing carries over from one call to the next.
 */
object HypeTrainDebugModelFactory {

    /**
     * Returns an EASY execution whose progress sits on level one, with goal 1600. The level goals
     * run 1600, 3400, 5500, 7800 and 10800, and each level has five emote rewards. isActive and
     * allTimeHighState are passed straight through, and allTimeHighState is written both into the
     * progress and into the execution, so the two always agree. Many arguments are positional, so
     * reordering the parameters of a model constructor would quietly move these numbers into other
     * fields.
     */
    fun hypeTrainExecution(
        isActive: Boolean,
        allTimeHighState: HypeTrainAllTimeHighState
    ): HypeTrainExecution {
        // This one badge list is handed to both the BITS and the SUBS conductor reward below, so
        // both sources get the same badge.
        val rewards = listOf(
            HypeTrainReward.HypeTrainBadgeReward(
                "1",
                "https://static-cdn.jtvnw.net/badges/v1/fae4086c-3190-44d4-83c8-8ef0cbe1a515/2"
            )
        )
        // The progress level repeats level one of the EASY table with the same goal and emotes. If
        // that table changes, this copy has to be edited by hand to keep matching. The expiry
        // comes from createExpireDate, so it is five minutes after this call, not a fixed moment.
        return HypeTrainExecution(
            id = "1234",
            true,
            config = HypeTrainConfig(
                "1:1234",
                true,
                conductorRewards = listOf(
                    HypeTrainConductorReward(
                        HypeTrainParticipationSource.BITS,
                        rewards,
                        HypeTrainConductorType.CURRENT
                    ),
                    HypeTrainConductorReward(
                        HypeTrainParticipationSource.SUBS,
                        rewards,
                        HypeTrainConductorType.CURRENT
                    )
                ),
                difficulty = HypeTrainDifficulty.EASY,
                mapOf(
                    HypeTrainDifficulty.EASY to listOf(
                        HypeTrainLevel(
                            1600,
                            listOf(
                                HypeTrainReward.HypeTrainEmoteReward("301739462", "HypeChimp"),
                                HypeTrainReward.HypeTrainEmoteReward("301739463", "HypeGhost"),
                                HypeTrainReward.HypeTrainEmoteReward("301739465", "HypeChest"),
                                HypeTrainReward.HypeTrainEmoteReward("301739466", "HypeFrog"),
                                HypeTrainReward.HypeTrainEmoteReward("301739468", "HypeCherry")
                            ),
                            1
                        ),
                        HypeTrainLevel(
                            3400,
                            listOf(
                                HypeTrainReward.HypeTrainEmoteReward("301739479", "HypeSideeye"),
                                HypeTrainReward.HypeTrainEmoteReward("301739472", "HypeBrain"),
                                HypeTrainReward.HypeTrainEmoteReward("301739475", "HypeZap"),
                                HypeTrainReward.HypeTrainEmoteReward("301739476", "HypeShip"),
                                HypeTrainReward.HypeTrainEmoteReward("301739478", "HypeSign")
                            ),
                            2
                        ),
                        HypeTrainLevel(
                            5500,
                            listOf(
                                HypeTrainReward.HypeTrainEmoteReward("301739481", "HypeYikes"),
                                HypeTrainReward.HypeTrainEmoteReward("301739482", "HypeRacer"),
                                HypeTrainReward.HypeTrainEmoteReward("301739483", "HypeCar"),
                                HypeTrainReward.HypeTrainEmoteReward("301739484", "HypeFirst"),
                                HypeTrainReward.HypeTrainEmoteReward("301739485", "HypeTrophy")
                            ),
                            3
                        ),
                        HypeTrainLevel(
                            7800,
                            listOf(
                                HypeTrainReward.HypeTrainEmoteReward("301739489", "HypeBlock"),
                                HypeTrainReward.HypeTrainEmoteReward("301739490", "HypeDaze"),
                                HypeTrainReward.HypeTrainEmoteReward("301739491", "HypeBounce"),
                                HypeTrainReward.HypeTrainEmoteReward("301739492", "HypeJewel"),
                                HypeTrainReward.HypeTrainEmoteReward("301739493", "HypeBlob")
                            ),
                            4
                        ),
                        HypeTrainLevel(
                            10800,
                            listOf(
                                HypeTrainReward.HypeTrainEmoteReward("301739495", "HypeLove"),
                                HypeTrainReward.HypeTrainEmoteReward("301739496", "HypePunk"),
                                HypeTrainReward.HypeTrainEmoteReward("301739497", "HypeKO"),
                                HypeTrainReward.HypeTrainEmoteReward("301739499", "HypePunch"),
                                HypeTrainReward.HypeTrainEmoteReward("301739501", "HypeFire")
                            ),
                            5
                        )
                    )
                ),
                mapOf(
                    HypeTrainDifficulty.EASY to HypeTrainDifficultySettingV2(HypeTrainDifficulty.EASY, 355),
                ),
                participationConversionRates = listOf(
                    HypeTrainParticipationConversionRate(
                        HypeTrainParticipationAction.TIER_3_SUB,
                        2500
                    ),
                    HypeTrainParticipationConversionRate(
                        HypeTrainParticipationAction.TIER_1_SUB,
                        500
                    ),
                    HypeTrainParticipationConversionRate(
                        HypeTrainParticipationAction.TIER_1_GIFTED_SUB,
                        500
                    ),
                    HypeTrainParticipationConversionRate(
                        HypeTrainParticipationAction.CHEER,
                        1
                    ),
                    HypeTrainParticipationConversionRate(
                        HypeTrainParticipationAction.BITS_ON_EXTENSION,
                        1
                    ),
                    HypeTrainParticipationConversionRate(
                        HypeTrainParticipationAction.TIER_3_GIFTED_SUB,
                        2500
                    ),
                    HypeTrainParticipationConversionRate(
                        HypeTrainParticipationAction.TIER_2_SUB,
                        1000
                    ),
                    HypeTrainParticipationConversionRate(
                        HypeTrainParticipationAction.TIER_2_GIFTED_SUB,
                        1000
                    )
                ),
                "160402",
            ),
            conductors = mutableListOf(
                HypeTrainConductor(
                    HypeTrainParticipationSource.SUBS,
                    participations = listOf(
                        HypeTrainParticipation(
                            HypeTrainParticipationAction.TIER_1_SUB,
                            1,
                            HypeTrainParticipationSource.SUBS,
                            null
                        )
                    ),
                    HypeTrainConductorUser(
                        "487442221",
                        "hypetrainfan",
                        "hypetrainfan"
                    )
                )
            ),
            progress = HypeTrainProgress(
                1600,
                level = HypeTrainLevel(
                    1600,
                    listOf(
                        HypeTrainReward.HypeTrainEmoteReward("301739462", "HypeChimp"),
                        HypeTrainReward.HypeTrainEmoteReward("301739463", "HypeGhost"),
                        HypeTrainReward.HypeTrainEmoteReward("301739465", "HypeChest"),
                        HypeTrainReward.HypeTrainEmoteReward("301739466", "HypeFrog"),
                        HypeTrainReward.HypeTrainEmoteReward("301739468", "HypeCherry")
                    ),
                    1
                ),
                900,
                260,
                1500,
                null,
                allTimeHighState = allTimeHighState
            ),
            createExpireDate(),
            null,
            null,
            isActive,
            allTimeHighState,
            HypeTrainCompleted(
                level = HypeTrainCompletedLevel(
                    id = "id",
                    10
                ),
                1000,
                100,
                150
            ),
            null
        )
    }

    /**
     * Builds the first approaching event for a goal. For goal 10 the list holds "1" to "8", and 10
     * - 8 is 2, so the event map gets one entry. isActive sets the golden Kappa flag. The
     * approaching id and creator color are fixed literals.
     */
    fun hypeTrainApproachingStart(goal: Int, isActive: Boolean): HypeTrainPubSubEvent.HypeTrainApproaching {
        // The ids are the strings "1" to n. Later, the other-contribution functions append the
        // next free number from this sequence.
        val participantIds = getParticipantsUsersIds(goal)
        // The map is chosen from the list's real size, not from the goal alone, so the first event
        // matches the participants it carries.
        val events =  getUpdateEventsToRemainingSecsMap(goal, participantIds.size)
        // The five level-one emote rewards are written out separately from the identical list in
        // the V2 function, so editing one does not change the other.
        val rewards = listOf<HypeTrainRewardMessage>(
            createHypeTrainEmoteRewardMessage(
                "emotesv2_680c3aae688947d8b6067cff1a8bcdbe",
                "HypeShame"
            ),
            createHypeTrainEmoteRewardMessage(
                "emotesv2_6a99bc2baae743099b23ed6ab07bc5c4",
                "HypeHide"
            ),
            createHypeTrainEmoteRewardMessage(
                "emotesv2_62199faa2ca34ea8a0f3567990a72a14",
                "HypeHeh"
            ),
            createHypeTrainEmoteRewardMessage(
                "emotesv2_69a7806c6837428f82475e99677d2f78",
                "HypeDoh"
            ),
            createHypeTrainEmoteRewardMessage(
                "emotesv2_a964a0cbae9348e6bd981bc714eec71d",
                "HypeYum"
            ),
        )
        // Wraps the data in the V1 approaching event, the type that
        // selfContributeToHypeTrainApproaching and otherContributesToHypeTrainApproaching accept
        // back.
        return HypeTrainPubSubEvent.HypeTrainApproaching(
            HypeTrainApproachingData(
                approachingId = "choochooApproachingId",
                goal = goal,
                creatorColor = "1F69FF",
                eventsToRemainingSecs = events,
                levelOneRewards = rewards,
                participantUserIds = participantIds,
                isGoldenKappaTrain = isActive
            )
        )
    }

    /**
     * Same construction as hypeTrainApproachingStart, wrapped in the V2 approaching event. The
     * payload is the same HypeTrainApproachingData type, so the V2 contribute functions copy it in
     * the same way.
     */
    fun hypeTrainApproachingStartV2(goal: Int, isActive: Boolean): HypeTrainPubSubEventV2.HypeTrainApproaching {
        val participantIds = getParticipantsUsersIds(goal)
        val events =  getUpdateEventsToRemainingSecsMap(goal, participantIds.size)
        val rewards = listOf<HypeTrainRewardMessage>(
            createHypeTrainEmoteRewardMessage(
                "emotesv2_680c3aae688947d8b6067cff1a8bcdbe",
                "HypeShame"
            ),
            createHypeTrainEmoteRewardMessage(
                "emotesv2_6a99bc2baae743099b23ed6ab07bc5c4",
                "HypeHide"
            ),
            createHypeTrainEmoteRewardMessage(
                "emotesv2_62199faa2ca34ea8a0f3567990a72a14",
                "HypeHeh"
            ),
            createHypeTrainEmoteRewardMessage(
                "emotesv2_69a7806c6837428f82475e99677d2f78",
                "HypeDoh"
            ),
            createHypeTrainEmoteRewardMessage(
                "emotesv2_a964a0cbae9348e6bd981bc714eec71d",
                "HypeYum"
            ),
        )
        return HypeTrainPubSubEventV2.HypeTrainApproaching(
            HypeTrainApproachingData(
                approachingId = "choochooApproachingId",
                goal = goal,
                creatorColor = "1F69FF",
                eventsToRemainingSecs = events,
                levelOneRewards = rewards,
                participantUserIds = participantIds,
                isGoldenKappaTrain = isActive
            )
        )
    }

    /**
     * Simulates the current user joining the approaching train, and adds them at most once. If
     * userId is already listed, the same event instance comes back unchanged. Otherwise a new
     * event carries the list with userId appended and an event map recomputed for the new size.
     * Example with goal 10 and the eight starting ids: the user becomes the ninth entry, 10 - 9 is
     * 1, and the map switches to its two-entry form.
     */
    fun selfContributeToHypeTrainApproaching(
        currentApproaching: HypeTrainPubSubEvent.HypeTrainApproaching,
        userId: String
    ): HypeTrainPubSubEvent.HypeTrainApproaching {
        // The membership test is an exact string match, so a userId equal to one of the generated
        // ids, such as "3", counts as already present.
        if (!currentApproaching.data.participantUserIds.contains(userId)) {
            // The map is computed for size + 1 because it has to describe the list after the
            // append, which happens in this same copy call.
            return HypeTrainPubSubEvent.HypeTrainApproaching(currentApproaching.data.copy(
                eventsToRemainingSecs =
                getUpdateEventsToRemainingSecsMap(
                    currentApproaching.data.goal,
                    currentApproaching.data.participantUserIds.size + 1
                ),
                participantUserIds = currentApproaching.data.participantUserIds + userId
            ))
        }
        // On a repeat contribution no copy is made and the event map is not recomputed.
        return currentApproaching
    }

    /**
     * V2 twin of selfContributeToHypeTrainApproaching. It keeps the same at-most-once rule and the
     * same size + 1 recompute, and returns a V2 approaching event.
     */
    fun selfContributeToHypeTrainApproachingV2(
        currentApproaching: HypeTrainPubSubEventV2.HypeTrainApproaching,
        userId: String
    ): HypeTrainPubSubEventV2.HypeTrainApproaching {
        if (!currentApproaching.data.participantUserIds.contains(userId)) {
            return HypeTrainPubSubEventV2.HypeTrainApproaching(currentApproaching.data.copy(
                eventsToRemainingSecs =
                getUpdateEventsToRemainingSecsMap(
                    currentApproaching.data.goal,
                    currentApproaching.data.participantUserIds.size + 1
                ),
                participantUserIds = currentApproaching.data.participantUserIds + userId
            ))
        }
        return currentApproaching
    }

    /**
     * Simulates another viewer joining. Unlike the self version, it always appends an entry. It
     * picks a new numeric id that skips over the current user's own entry: the generated ids are
     * "1" to n, so the next free one is size + 1, or just size when userId already takes one slot.
     */
    fun otherContributesToHypeTrainApproaching(
        currentApproaching: HypeTrainPubSubEvent.HypeTrainApproaching,
        userId: String
    ): HypeTrainPubSubEvent.HypeTrainApproaching {
        // Example: with "1" to "8" listed and userId absent, size is 8 and the new id is "9". If
        // the user has already joined, the list has nine entries including userId, so size alone
        // gives "9" again. A further call then gives "10" in either case.
        val otherId =
            if (currentApproaching.data.participantUserIds.contains(userId)){
                currentApproaching.data.participantUserIds.size
            }
            else
                currentApproaching.data.participantUserIds.size + 1

        // The event map always uses size + 1, which is the size after this append, whichever
        // branch picked the id.
        return HypeTrainPubSubEvent.HypeTrainApproaching(currentApproaching.data.copy(
            eventsToRemainingSecs =
            getUpdateEventsToRemainingSecsMap(
                currentApproaching.data.goal,
                currentApproaching.data.participantUserIds.size + 1
            ),
            participantUserIds = currentApproaching.data.participantUserIds + otherId.toString()
        ))
    }

    /**
     * V2 twin of otherContributesToHypeTrainApproaching. It picks the id the same way and
     * recomputes the map the same way, wrapped in a V2 approaching event.
     */
    fun otherContributesToHypeTrainApproachingV2(
        currentApproaching: HypeTrainPubSubEventV2.HypeTrainApproaching,
        userId: String
    ): HypeTrainPubSubEventV2.HypeTrainApproaching {
        val otherId =
            if (currentApproaching.data.participantUserIds.contains(userId)){
                currentApproaching.data.participantUserIds.size
            }
            else
                currentApproaching.data.participantUserIds.size + 1

        return HypeTrainPubSubEventV2.HypeTrainApproaching(currentApproaching.data.copy(
            eventsToRemainingSecs =
            getUpdateEventsToRemainingSecsMap(
                currentApproaching.data.goal,
                currentApproaching.data.participantUserIds.size + 1
            ),
            participantUserIds = currentApproaching.data.participantUserIds + otherId.toString()
        ))
    }

    // Roughly two thirds of the goal, but never fewer than goal - 2 participants
    private fun getParticipantsUsersIds(goal: Int) =
        mutableListOf<String>().apply {
            // Rounds two thirds of the goal up, for example goal 5 gives 3.3, which becomes 4.
            val ids = (goal * .66).ceil()
            // Takes the larger of the two counts: when goal - 2 exceeds the rounded value, goal -
            // 2 wins. Goal 5 gives 4 ids, since 5 - 4 is only 1. Goal 9 gives ceil(5.94) = 6, and
            // 9 - 6 is 3, so it gets 7 ids. From goal 9 upward the count is always goal - 2, which
            // leaves the list two short of the goal.
            val numOfIds = if (goal - ids > 2) goal - 2 else ids
            // The range 1..numOfIds is empty when the count is 0 or less, so a goal of 0 or below
            // yields an empty list rather than an error.
            for (i in 1..numOfIds)
                add(i.toString())
        }

    /**
     * Only a goal above 5 with exactly one participant missing gets the two-entry map. Every other
     * case gets the single entry, including goals of 5 or less and counts that have reached or
     * passed the goal.
     */
    private fun getUpdateEventsToRemainingSecsMap(goal: Int, participantsSize: Int) =
        if (goal > 5) {
            // The test is equality: for goal 10, nine participants give two entries, while ten or
            // eleven fall back to one.
            if (goal - participantsSize == 1)
                getTwoEventsMap()
            else
                getOneEventMap()
        } else {
            getOneEventMap()
        }

    private fun getOneEventMap() = mapOf("1" to 90)
    /**
     * Both maps contain "1" to 90, so switching between them only adds or drops the "2" to 15
     * entry.
     */
    private fun getTwoEventsMap() = mapOf("1" to 90, "2" to 15)


    /**
     * Builds a V1 start event that mirrors most of hypeTrainExecution in message form. Config maps
     * are keyed by strings such as "SUBS.TIER_1_SUB". Conductor rewards are nested by source and
     * then by "CURRENT". The level table repeats the same five EASY goals and emotes. The rate map
     * adds a BITS.POLLS entry that the execution's rate list does not have. The expiry is passed
     * as epoch milliseconds from createExpireDate().time, and isActive is the last argument.
     */
    fun hypeTrainPubSubStart(isActive: Boolean, allTimeHighState: HypeTrainAllTimeHighState): HypeTrainPubSubEvent.HypeTrainStart {
        // Conductors are keyed here by the string "1", whereas the V2 start event passes them as a
        // plain list.
        return HypeTrainPubSubEvent.HypeTrainStart(
            HypeTrainStartData(
                id = "1234",
                "12345",
                0,
                0,
                createExpireDate().time,
                null,
                null,
                mapOf(),
                conductors = mapOf(
                    "1" to HypeTrainConductorMessage(
                        source = "SUBS",
                        user = HypeTrainUser("487442221","username","trainRider"),
                        participations = mapOf("SUBS:TIER_1_SUB" to 1)
                    )
                ),
                config = HypeTrainConfigMessage(
                    "1:1234",
                    "160402",
                    "SabaPing",
                    HypeTrainKickoffConfigMessage(
                        duration = 0,
                        0,
                        0
                    ),
                    0,
                    true,
                    0,
                    difficulty = HypeTrainDifficulty.EASY,
                    mapOf(
                        "SUBS.TIER_2_SUB" to 1,
                        "SUBS.TIER_3_GIFTED_SUB" to 5,
                        "SUBS.TIER_1_SUB" to 5,
                        "BITS.BITS_ON_EXTENSION" to 1000,
                        "SUBS.TIER_2_GIFTED_SUB" to 5,
                        "SUBS.TIER_1_GIFTED_SUB" to 5,
                        "BITS.POLLS" to 5,
                        "BITS.CHEER" to 5,
                        "SUBS.TIER_3_SUB" to 5
                    ),
                    mapOf(
                        "SUBS.TIER_3_SUB" to 2500,
                        "SUBS.TIER_1_SUB" to 500,
                        "SUBS.TIER_1_GIFTED_SUB" to 500,
                        "BITS.CHEER" to 1,
                        "BITS.BITS_ON_EXTENSION" to 1,
                        "BITS.POLLS" to 1,
                        "SUBS.TIER_3_GIFTED_SUB" to 2500,
                        "SUBS.TIER_2_SUB" to 1000,
                        "SUBS.TIER_2_GIFTED_SUB" to 1000
                    ),
                    mapOf(
                        "SUBS" to mapOf("CURRENT" to listOf(createHypeTrainConductorRewardMessage())),
                        "BITS" to mapOf("CURRENT" to listOf(createHypeTrainConductorRewardMessage()))
                    ),
                    mapOf(
                        HypeTrainDifficulty.EASY to listOf(
                            HypeTrainLevelSettingMessage(
                                1, 1600,listOf(
                                    createHypeTrainEmoteRewardMessage("301739462", "HypeChimp"),
                                    createHypeTrainEmoteRewardMessage("301739463", "HypeGhost"),
                                    createHypeTrainEmoteRewardMessage("301739465", "HypeChest"),
                                    createHypeTrainEmoteRewardMessage("301739466", "HypeFrog"),
                                    createHypeTrainEmoteRewardMessage("301739468", "HypeCherry")
                                )),
                            HypeTrainLevelSettingMessage(
                                2, 3400, listOf(
                                    createHypeTrainEmoteRewardMessage("301739479", "HypeSideeye"),
                                    createHypeTrainEmoteRewardMessage("301739472", "HypeBrain"),
                                    createHypeTrainEmoteRewardMessage("301739475", "HypeZap"),
                                    createHypeTrainEmoteRewardMessage("301739476", "HypeShip"),
                                    createHypeTrainEmoteRewardMessage("301739478", "HypeSign")
                                )),
                            HypeTrainLevelSettingMessage(
                                3, 5500, listOf(
                                    createHypeTrainEmoteRewardMessage("301739481", "HypeYikes"),
                                    createHypeTrainEmoteRewardMessage("301739482", "HypeRacer"),
                                    createHypeTrainEmoteRewardMessage("301739483", "HypeCar"),
                                    createHypeTrainEmoteRewardMessage("301739484", "HypeFirst"),
                                    createHypeTrainEmoteRewardMessage("301739485", "HypeTrophy")
                                )),
                            HypeTrainLevelSettingMessage(
                                4, 7800, listOf(
                                    createHypeTrainEmoteRewardMessage("301739489", "HypeBlock"),
                                    createHypeTrainEmoteRewardMessage("301739490", "HypeDaze"),
                                    createHypeTrainEmoteRewardMessage("301739491", "HypeBounce"),
                                    createHypeTrainEmoteRewardMessage("301739492", "HypeJewel"),
                                    createHypeTrainEmoteRewardMessage("301739493", "HypeBlob")
                                )),
                            HypeTrainLevelSettingMessage(
                                5, 10800, listOf(
                                    createHypeTrainEmoteRewardMessage("301739495", "HypeLove"),
                                    createHypeTrainEmoteRewardMessage("301739496", "HypePunk"),
                                    createHypeTrainEmoteRewardMessage("301739497", "HypeKO"),
                                    createHypeTrainEmoteRewardMessage("301739499", "HypePunch"),
                                    createHypeTrainEmoteRewardMessage("301739501", "HypeFire")
                                )),
                        )
                    )
                ),
                progress = HypeTrainProgressMessage(
                    HypeTrainLevelSettingMessage(
                        1, 1600,listOf(
                            createHypeTrainEmoteRewardMessage("301739462", "HypeChimp"),
                            createHypeTrainEmoteRewardMessage("301739463", "HypeGhost"),
                            createHypeTrainEmoteRewardMessage("301739465", "HypeChest"),
                            createHypeTrainEmoteRewardMessage("301739466", "HypeFrog"),
                            createHypeTrainEmoteRewardMessage("301739468", "HypeCherry")
                        )),
                    900,
                    1600,
                    1500,
                    260,
                    allTimeHighState = allTimeHighState
                ),
                isActive
            )
        )
    }
    /**
     * Builds the V2 start event. The two timestamps are Date() at call time, and the expiry is a
     * Date five minutes later rather than milliseconds. Its config passes three empty lists where
     * the V1 config passes filled maps, so those collections carry no entries. The level-one goal
     * 1600 and its emotes arrive only through the progress message. isActive becomes
     * isGoldenKappaTrain.
     */
    fun hypeTrainPubSubStartV2(isActive: Boolean, allTimeHighState: HypeTrainAllTimeHighState): HypeTrainPubSubEventV2.HypeTrainStartV2 {
        // Unlike the V1 start event, this one also fills allTimeHigh with a completed-train
        // message built from literals.
        return HypeTrainPubSubEventV2.HypeTrainStartV2(
            HypeTrainStartV2Data(
                id = "1234",
                "12345",
                Date(),
                Date(),
                createExpireDate(),
                null,
                null,
                conductors = listOf(
                    HypeTrainConductorMessage(
                        source = "SUBS",
                        user = HypeTrainUser("487442221","username","trainRider"),
                        participations = mapOf("SUBS:TIER_1_SUB" to 1)
                    )
                ),
                config = HypeTrainConfigMessageV2(
                    "1:1234",
                    "160402",
                    "SabaPing",
                    HypeTrainKickoffConfigMessage(
                        duration = 0,
                        0,
                        0
                    ),
                    0,
                    true,
                    0,
                    difficulty = HypeTrainDifficulty.EASY,
                    emptyList(),
                    emptyList(),
                    emptyList()
                ),
                progress = HypeTrainProgressMessageV2(
                    HypeTrainLevelSettingMessage(
                        1, 1600,listOf(
                            createHypeTrainEmoteRewardMessage("301739462", "HypeChimp"),
                            createHypeTrainEmoteRewardMessage("301739463", "HypeGhost"),
                            createHypeTrainEmoteRewardMessage("301739465", "HypeChest"),
                            createHypeTrainEmoteRewardMessage("301739466", "HypeFrog"),
                            createHypeTrainEmoteRewardMessage("301739468", "HypeCherry")
                        )),
                    900,
                    1600,
                    1500,
                    260,
                    allTimeHighState = allTimeHighState
                ),
                allTimeHigh = HypeTrainCompletedMessageV2(
                    1600, 900, 1000, HypeTrainCompletedLevelMessageV2("id", 1000)
                ),
                isGoldenKappaTrain = isActive
            )
        )
    }

    /**
     * Builds the badge reward message used for both the SUBS and BITS conductors in the V1 start
     * event. It uses the same badge image URL as the badge reward in hypeTrainExecution.
     */
    private fun createHypeTrainConductorRewardMessage(): HypeTrainRewardMessage {
        return HypeTrainRewardMessage(
            "1",
            HypeTrainRewardType.BADGE,
            "",
            null,
            null,
            "https://static-cdn.jtvnw.net/badges/v1/fae4086c-3190-44d4-83c8-8ef0cbe1a515/2"
        )
    }

    /**
     * Only the id and token vary. The third argument is an empty string and the last two are null,
     * whereas the badge message puts its image URL in the last argument.
     */
    private fun createHypeTrainEmoteRewardMessage(id: String, token: String): HypeTrainRewardMessage {
        return HypeTrainRewardMessage(id, HypeTrainRewardType.EMOTE, "", token, null, null)
    }

    /**
     * Reads the clock on every call, so the result is the current time plus 300,000 ms. Two calls
     * made while building one model can therefore differ slightly.
     */
    private fun createExpireDate(): Date {
        return Date(Date().time + TimeUnit.MINUTES.toMillis(5))
    }

    /**
     * Rounds up and then converts to Int. Inside, the one-argument call ceil(this) resolves to
     * kotlin.math.ceil, because this extension itself takes no arguments.
     */
    private fun Double.ceil() = ceil(this).toInt()
}
