/*
 * Bundles a display name, an optional adjusted name color int, and the badges to display.
 */
package tv.twitch.android.shared.chat.settings.models

import tv.twitch.android.models.chat.BadgeModel

data class ChatAppearanceViewModel(
    val displayName: String,
    val adjustedNameColor: Int?,
    val displayBadges: List<BadgeModel>
)
