/*
 * Snapshot of one train run, joining its config, conductors, progress, expiry and outcome.
 */
package tv.twitch.android.shared.chat.pub.model

import java.util.Date

/**
 * endReason, endParticipationTotals, allTimeHigh and levelUp may be null; private isActive still
 * takes part in equals.
 */
data class HypeTrainExecution(val id: String, private val isActive: Boolean, val config: HypeTrainConfig, val conductors: List<HypeTrainConductor>, val progress: HypeTrainProgress, val expiresAt: Date, val endReason: HypeTrainEndReason?, val endParticipationTotals: List<HypeTrainParticipation>?, val isGoldenKappaTrain: Boolean, val previousAllTimeHighState: HypeTrainAllTimeHighState, val allTimeHigh: HypeTrainCompleted?, val levelUp: Int?)
