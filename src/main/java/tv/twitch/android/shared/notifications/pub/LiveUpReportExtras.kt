/*
 * A parcelable report extra that carries a live-up message and passes it to the report flow as one
 * query parameter.
 */
package tv.twitch.android.shared.notifications.pub

import kotlinx.parcelize.Parcelize
import tv.twitch.android.shared.report.pub.ReportQueryParameter
import tv.twitch.android.shared.report.pub.UserReportExtras

@Parcelize
data class LiveUpReportExtras(private val liveUpMessage: String) : UserReportExtras {
    override fun getQueryParameters(): List<ReportQueryParameter> {
        return listOf(ReportQueryParameter("live-up-message", liveUpMessage))
    }

    companion object
}
