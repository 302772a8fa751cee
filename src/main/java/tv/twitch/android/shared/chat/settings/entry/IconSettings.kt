/*
 * Pairs each icon setting with a drawable and an optional content-description string resource;
 * both entries have none.
 */
package tv.twitch.android.shared.chat.settings.entry

import tv.twitch.android.core.resources.R

enum class IconSettings(val iconId: Int, val iconImageDescription: Int?) {
    IDENTITY(
        iconId = R.drawable.ic_user,
        iconImageDescription = null,
    ),
    OFFENSIVE_LANGUAGE(
        iconId = R.drawable.ic_automod_outline,
        iconImageDescription = null,
    ),
}
