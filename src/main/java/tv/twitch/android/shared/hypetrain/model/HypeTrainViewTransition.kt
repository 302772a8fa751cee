/*
 * Defines every view state a hype train display can move to, each holding the data needed to draw
 * it, such as progress, emote ids, totals, string resources and style. Being sealed, the hierarchy
 * lets a when expression cover all cases without an else branch. Most cases also carry the ongoing
 * event they came from.
 */
package tv.twitch.android.shared.hypetrain.model

import androidx.annotation.StringRes
import tv.twitch.android.shared.hypetrain.HypeTrainStyle

sealed class HypeTrainViewTransition {
    /**
     * Bits, subs and hype chat totals are each nullable, so a completion summary can show any
     * subset of them.
     */
    data class Completed(
            val calloutEmoteId: String,
            val lastCompletedLevel: Int,
            val totalBits: Int?,
            val totalSubs: Int?,
            val totalHypeChatsSummary: String?,
            val event: HypeTrainEvent.Ongoing,
            @StringRes val successRes: Int
    ) : HypeTrainViewTransition()
    data class ConductorUpdate(val event: HypeTrainEvent.Ongoing) : HypeTrainViewTransition()
    /**
     * The private style still takes part in equals, hashCode and copy, so two states that differ
     * only in style are unequal.
     */
    data class Default(
            val currentProgress: ProgressViewModel,
            private val hypeTrainStyle: HypeTrainStyle,
            val subscribeButtonIconResource: Int?
    ) : HypeTrainViewTransition()
    data class Expired(val event: HypeTrainEvent.Ongoing) : HypeTrainViewTransition()
    data class LargeContribution(
        val contributionViewModel: LargeContributionViewModel,
        val progress: ProgressViewModel,
        val event: HypeTrainEvent.Ongoing,
        private val hypeTrainStyle: HypeTrainStyle,
        val subscribeButtonIconRes: Int?
    ) : HypeTrainViewTransition()
    data class LevelUp(
            val previousLevel: Int,
            val emoteId: String,
            private val progress: ProgressViewModel,
            val event: HypeTrainEvent.Ongoing,
            private val hypeTrainStyle: HypeTrainStyle
    ) : HypeTrainViewTransition()
    data class ProgressUpdate(
        val newProgress: ProgressViewModel,
        val event: HypeTrainEvent.Ongoing,
        private val hypeTrainStyle: HypeTrainStyle,
        val subscribeButtonIconRes: Int?
    ) : HypeTrainViewTransition()
    data class Rewards(val rewardEmoteIds: List<String>) : HypeTrainViewTransition()
    data class Start(
            val emoteId: String,
            private val progress: ProgressViewModel,
            val event: HypeTrainEvent.Ongoing,
            private val hypeTrainStyle: HypeTrainStyle,
            @StringRes val startedRes: Int,
            @StringRes val startedInstructionsRes: Int
    ) : HypeTrainViewTransition()
    /**
     * Wraps another transition, which may be any case, including another StyleUpdated.
     */
    data class StyleUpdated(val activeViewTransition: HypeTrainViewTransition) : HypeTrainViewTransition()
}
