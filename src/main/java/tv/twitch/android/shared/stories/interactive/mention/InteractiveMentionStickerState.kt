/*
 * Immutable snapshot of a mention sticker's user and color resources, replaced through copy on
 * every change.
 */
package tv.twitch.android.shared.stories.interactive.mention

import androidx.annotation.ColorRes
import tv.twitch.android.core.ui.kit.resources.R

data class InteractiveMentionStickerState(
    val userId: String = "",
    val username: String = "",
    @ColorRes val textColor: Int = R.color.twitch_purple,
    @ColorRes val backgroundColor: Int = R.color.white,
    val avatarUrl: String? = null,
)
