/*
 * Declares the warning and timeout status dialogs, each keyed by a channel ID and a user ID as
 * strings.
 */
package tv.twitch.android.routing.routers

import androidx.fragment.app.FragmentActivity

interface ModStrikeDialogRouter {
    fun showWarningStatusDialog(activity: FragmentActivity, channelID: String, userID: String)

    fun showTimeoutStatusDialog(activity: FragmentActivity, channelID: String, userID: String)
}
