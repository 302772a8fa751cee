/*
 * Supplies user reports about a VOD with a single "media-timestamp" query parameter; @Parcelize
 * makes it Parcelable, so it can be placed in a Bundle or Intent.
 */
package tv.twitch.android.feature.theatre.vod

import kotlinx.parcelize.Parcelize
import tv.twitch.android.shared.report.pub.ReportQueryParameter
import tv.twitch.android.shared.report.pub.UserReportExtras

@Parcelize
data class VodReportExtras(private val mediaTimestamp: String) : UserReportExtras {
    override fun getQueryParameters(): List<ReportQueryParameter> {
        return listOf(
            ReportQueryParameter("media-timestamp", mediaTimestamp)
        )
    }

    companion object
}
