package tv.twitch.android.models.channel

import android.content.Context
import tv.twitch.android.core.strings.DisplayNameFormatter
import tv.twitch.android.models.social.ChatUser

/**
 * The display name, followed by the login name where the display name is not plain ASCII.
 */
fun ChannelInfo.internationalDisplayName(context: Context): String =
    DisplayNameFormatter.internationalizedDisplayName(context, displayName, name)

fun ChatUser.internationalDisplayName(context: Context): String =
    DisplayNameFormatter.internationalizedDisplayName(context, displayName, username)
