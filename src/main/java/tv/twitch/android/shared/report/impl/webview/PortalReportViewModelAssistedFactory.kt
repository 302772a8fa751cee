/*
 * Holds the injected URL util and tracker so the view model can be built later, once the dialog
 * knows the UserReportModel.
 */
package tv.twitch.android.shared.report.impl.webview

import javax.inject.Inject
import tv.twitch.android.shared.report.impl.ReportUrlUtil
import tv.twitch.android.shared.report.pub.UserReportModel

/**
 * Makes the report dialog's view model for the reported user.
 */
class PortalReportViewModelAssistedFactory @Inject constructor(
    private val reportUrlUtil: ReportUrlUtil,
    private val webViewReportTracker: WebViewReportTracker,
) {
    /**
     * Each call builds a new view model; the report model is the only argument that changes from
     * call to call.
     */
    fun createPortalReportViewModel(userReportModel: UserReportModel): PortalReportViewModel =
        PortalReportViewModel(reportUrlUtil, userReportModel, webViewReportTracker)
}
