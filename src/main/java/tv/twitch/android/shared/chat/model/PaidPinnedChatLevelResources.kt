/*
 * Looks up the resources of a paid pinned message by its level: one background drawable per level,
 * and a gradient of colour resources resolved to colour ints through a Context. UNKNOWN is never
 * left without a resource. It takes level ten's drawable and level eight's gradient.
 */
package tv.twitch.android.shared.chat.model

import android.content.Context
import androidx.core.content.ContextCompat
import tv.twitch.android.shared.chat.R
import tv.twitch.android.shared.chat.network.pinnedchat.model.PaidPinnedChatLevel

/**
 * The background drawable of a paid pin of this level.
 */
fun getLevelBackgroundResId(level: PaidPinnedChatLevel): Int {
    // Each of the ten levels has its own drawable. UNKNOWN shares the top level's drawable instead
    // of throwing.
    return when (level) {
        PaidPinnedChatLevel.ONE -> R.drawable.paid_pinned_chat_background_level_1
        PaidPinnedChatLevel.TWO -> R.drawable.paid_pinned_chat_background_level_2
        PaidPinnedChatLevel.THREE -> R.drawable.paid_pinned_chat_background_level_3
        PaidPinnedChatLevel.FOUR -> R.drawable.paid_pinned_chat_background_level_4
        PaidPinnedChatLevel.FIVE -> R.drawable.paid_pinned_chat_background_level_5
        PaidPinnedChatLevel.SIX -> R.drawable.paid_pinned_chat_background_level_6
        PaidPinnedChatLevel.SEVEN -> R.drawable.paid_pinned_chat_background_level_7
        PaidPinnedChatLevel.EIGHT -> R.drawable.paid_pinned_chat_background_level_8
        PaidPinnedChatLevel.NINE -> R.drawable.paid_pinned_chat_background_level_9
        PaidPinnedChatLevel.TEN, PaidPinnedChatLevel.UNKNOWN -> R.drawable.paid_pinned_chat_background_level_10
    }
}

/**
 * The gradient colours, left to right, of a pinned cheer of this level. The colours go up to level
 * eight; the levels above it, and an unknown level, keep level eight's.
 */
fun getPinnedCheerLevelGradientArray(level: PaidPinnedChatLevel, context: Context): IntArray {
    // The number of colour stops grows with the level: two for levels one to three, three for four
    // and five, four for six, six for seven, and five for eight and above. Callers must not expect
    // an array of fixed length.
    val colors = when (level) {
        PaidPinnedChatLevel.ONE -> listOf(
            R.color.pinned_cheer_background_lvl_1_step_1,
            R.color.pinned_cheer_background_lvl_1_step_2
        )
        PaidPinnedChatLevel.TWO -> listOf(
            R.color.pinned_cheer_background_lvl_2_step_1,
            R.color.pinned_cheer_background_lvl_2_step_2
        )
        PaidPinnedChatLevel.THREE -> listOf(
            R.color.pinned_cheer_background_lvl_3_step_1,
            R.color.pinned_cheer_background_lvl_3_step_2
        )
        PaidPinnedChatLevel.FOUR -> listOf(
            R.color.pinned_cheer_background_lvl_4_step_1,
            R.color.pinned_cheer_background_lvl_4_step_2,
            R.color.pinned_cheer_background_lvl_4_step_3
        )
        PaidPinnedChatLevel.FIVE -> listOf(
            R.color.pinned_cheer_background_lvl_5_step_1,
            R.color.pinned_cheer_background_lvl_5_step_2,
            R.color.pinned_cheer_background_lvl_5_step_3
        )
        PaidPinnedChatLevel.SIX -> listOf(
            R.color.pinned_cheer_background_lvl_6_step_1,
            R.color.pinned_cheer_background_lvl_6_step_2,
            R.color.pinned_cheer_background_lvl_6_step_3,
            R.color.pinned_cheer_background_lvl_6_step_4
        )
        PaidPinnedChatLevel.SEVEN -> listOf(
            R.color.pinned_cheer_background_lvl_7_step_1,
            R.color.pinned_cheer_background_lvl_7_step_2,
            R.color.pinned_cheer_background_lvl_7_step_3,
            R.color.pinned_cheer_background_lvl_7_step_4,
            R.color.pinned_cheer_background_lvl_7_step_5,
            R.color.pinned_cheer_background_lvl_7_step_6
        )
        PaidPinnedChatLevel.EIGHT, PaidPinnedChatLevel.NINE, PaidPinnedChatLevel.TEN, PaidPinnedChatLevel.UNKNOWN -> listOf(
            R.color.pinned_cheer_background_lvl_8_step_1,
            R.color.pinned_cheer_background_lvl_8_step_2,
            R.color.pinned_cheer_background_lvl_8_step_3,
            R.color.pinned_cheer_background_lvl_8_step_4,
            R.color.pinned_cheer_background_lvl_8_step_5
        )
    }
    // The resource ids are resolved in list order, so step 1 lands at index 0. For example, level
    // FOUR yields an IntArray of three colours running from step 1 to step 3.
    return colors.map { ContextCompat.getColor(context, it) }.toIntArray()
}
