/*
 * Holds the display data for one shortcut card, plus the action it triggers.
 */
package tv.twitch.android.shared.creator.home.feed.shortcuts.panel

import androidx.annotation.DrawableRes

class CreatorHomeFeedShortcutsPanelCardModel(
    val cardId: String,
    val title: String,
    val ctaLabel: String,
    @DrawableRes val icon: Int,
    @DrawableRes val iconBackground: Int,
    val cardAction: CardAction
)
