/*
 * Immutable snapshot of everything the expanded hype train view draws: level progress text, one
 * conductor each for subs and bits, the level's emotes, all-time-high status with optional record
 * text, and flags for which purchase buttons appear.
 */
package tv.twitch.android.shared.hypetrain.ongoing.expanded

import android.text.Spannable
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.shared.chat.pub.model.HypeTrainAllTimeHighState

data class HypeTrainExpandedViewModel(
    val level: Int,
    val levelTargetTextRes: StringResource,
    val levelTargetTextSpannable: Spannable,
    val subsConductor: HypeTrainConductorViewModel,
    val bitsConductor: HypeTrainConductorViewModel,
    val isGoldenKappaTrain: Boolean,
    val allTimeHighState: HypeTrainAllTimeHighState,
    val levelEmotes: List<HypeTrainEmoteViewModel>,
    val subButtonVisible: Boolean,
    val giftButtonVisible: Boolean,
    val bitsButtonVisible: Boolean,
    val allTimeHighRecordText: Spannable?,
)
