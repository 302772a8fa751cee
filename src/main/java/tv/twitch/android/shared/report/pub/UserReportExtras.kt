/*
 * Parcelable extra report data that turns itself into key and value query parameters.
 */
package tv.twitch.android.shared.report.pub

import android.os.Parcelable

interface UserReportExtras : Parcelable {
    fun getQueryParameters() : List<ReportQueryParameter>
}
