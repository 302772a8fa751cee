package tv.twitch.android.shared.report.pub

import androidx.fragment.app.FragmentActivity

/**
 * Opens the report form for the reported content.
 */
interface ReportDialogRouter {
    fun showReportFragment(activity: FragmentActivity, reportModel: UserReportModel)
}
