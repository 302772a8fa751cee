/*
 * Sealed set of icon styles for hero panel cards, each bundling a drawable resource with an icon
 * tint and a background tint colour resource as constructor defaults. The factory picks one style
 * per insight type, and the view holder reads the three ids to draw the icon.
 */
package tv.twitch.android.shared.creator.home.feed.hero.panel

import tv.twitch.android.core.resources.R.drawable
import tv.twitch.android.core.ui.kit.resources.R.color

sealed class CreatorHomeFeedHeroPanelCardIcon {
    /**
     * The colour ids are nullable on the base type and the view holder skips tinting when they are
     * null; the four subclasses here override them as non-null Int.
     */
    abstract val iconDrawableResId: Int
    abstract val iconColorResId: Int?
    abstract val iconBackgroundColorResId: Int?

    data class Clock(
        override val iconDrawableResId: Int = drawable.ic_clock,
        override val iconColorResId: Int = color.cyan_9,
        override val iconBackgroundColorResId: Int = color.cyan_15,
    ) : CreatorHomeFeedHeroPanelCardIcon()

    data class Heart(
        override val iconDrawableResId: Int = drawable.ic_heart,
        override val iconColorResId: Int = color.magenta_10,
        override val iconBackgroundColorResId: Int = color.magenta_13,
    ) : CreatorHomeFeedHeroPanelCardIcon()

    data class Visible(
        override val iconDrawableResId: Int = drawable.ic_visibility_visible,
        override val iconColorResId: Int = color.orange_11,
        override val iconBackgroundColorResId: Int = color.orange_15,
    ) : CreatorHomeFeedHeroPanelCardIcon()

    data class Chat(
        override val iconDrawableResId: Int = drawable.ic_chat_show,
        override val iconColorResId: Int = color.yellow_11,
        override val iconBackgroundColorResId: Int = color.yellow_15,
    ) : CreatorHomeFeedHeroPanelCardIcon()
}
