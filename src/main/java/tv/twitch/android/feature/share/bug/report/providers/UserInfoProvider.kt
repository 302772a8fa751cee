/*
 * Reports the signed-in account's username, display name and user ID as text, with no attachment,
 * and is always enabled.
 */
package tv.twitch.android.feature.share.bug.report.providers

import android.content.Context
import java.io.File
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.util.DebugInfoProvider

object UserInfoProvider : DebugInfoProvider {

    override fun debugInfoTitleText() = "User Info"

    /**
     * A new TwitchAccountManager is built on every call, and all three values are read from that
     * one instance.
     */
    override fun debugInfoBodyText(context: Context) =
        with(TwitchAccountManager()) {
            "Username: $username" +
            "\nDisplay name: $displayName" +
            "\nUser ID: $userId"
        }

    override fun debugInfoFile(context: Context): File? = null

    override fun isEnabled() = true
}
