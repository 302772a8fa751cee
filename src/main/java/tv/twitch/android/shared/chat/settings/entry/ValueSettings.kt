/*
 * Lists the value-based chat channel modes, follower-only and slow mode, each with a title string
 * resource.
 */
package tv.twitch.android.shared.chat.settings.entry

import androidx.annotation.StringRes
import tv.twitch.android.core.strings.R

enum class ValueSettings(@StringRes val titleRes: Int) {
    FOLLOWER_ONLY(R.string.chat_settings_channel_mode_followers_only),
    SLOW_MODE(R.string.chat_settings_channel_mode_slow_mode)
}
