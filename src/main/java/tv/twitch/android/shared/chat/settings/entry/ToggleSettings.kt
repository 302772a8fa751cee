/*
 * Lists the on/off chat settings, two channel modes and two viewer preferences, each carrying the
 * string resource used as its title.
 */
package tv.twitch.android.shared.chat.settings.entry

import androidx.annotation.StringRes
import tv.twitch.android.core.strings.R

enum class ToggleSettings(@StringRes val titleRes: Int) {
    EMOTE_ONLY_CHAT(R.string.chat_settings_channel_mode_emote_only),
    SUB_ONLY_CHAT(R.string.chat_settings_channel_mode_sub_only),
    READABLE_COLORS(R.string.chat_settings_preferences_readable_colors),
    ANIMATED_EMOTES(R.string.chat_settings_preferences_animated_emotes)
}
