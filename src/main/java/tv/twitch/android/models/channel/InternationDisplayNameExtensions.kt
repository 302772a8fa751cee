package tv.twitch.android.models.channel

import android.content.Context

/**
 * The display name, followed by the login name when the two differ by more than letter case
 * (a display name in another script, say).
 */
fun ChannelInfo.internationalDisplayName(context: Context): String {
    return if (displayName.isBlank() || displayName.equals(name, ignoreCase = true)) {
        displayName.ifBlank { name }
    } else {
        "$displayName ($name)"
    }
}
