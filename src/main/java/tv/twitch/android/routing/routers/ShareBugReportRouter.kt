/*
 * Declares two dialogs, bug report and heap dump, each opened from an activity.
 */
package tv.twitch.android.routing.routers

import androidx.fragment.app.FragmentActivity

interface ShareBugReportRouter {
    fun showBugReportDialog(activity: FragmentActivity)

    fun showHeapDumpDialog(activity: FragmentActivity)
}
