/*
 * Builds the mobile web URL that a report web view loads, and supplies the cookies sent with it.
 * generateReportUriString starts from the mobile web builder for the report's location, then
 * appends the user name and a "report" path segment. It adds the content type, content id and
 * channel id query parameters, and finally any extra parameters from the model's extras.
 */
package tv.twitch.android.shared.report.impl

import android.content.Context
import android.net.Uri
import javax.inject.Inject
import okhttp3.Cookie
import tv.twitch.android.shared.report.pub.UserReportExtras
import tv.twitch.android.shared.report.pub.UserReportModel
import tv.twitch.android.shared.webview.mobileweb.TwitchMobileWebUri

class ReportUrlUtil @Inject constructor(
    private val mobileWebUri: TwitchMobileWebUri
) {

    fun generateReportUriString(context: Context, userReportModel: UserReportModel): String {
        // The channel-id parameter carries userId, so for user abc with content id 7 the URL ends
        // in /abc/report?report-content-type=…&report-content-id=7&channel-id=<userId>, followed
        // by any extras.
        val urlBuilder =
            mobileWebUri.createBuilder(context, userReportModel.location)
                .appendPath(userReportModel.userName)
                .appendPath(REPORT_PATH_SEGMENT)
                .appendQueryParameter(CONTENT_TYPE_QUERY_PARAM, userReportModel.contentType.toString())
                .appendQueryParameter(CONTENT_ID_QUERY_PARAM, userReportModel.contentId)
                .appendQueryParameter(
                    CHANNEL_ID_QUERY_PARAM,
                    userReportModel.userId
                )
        maybeAppendExtras(urlBuilder, userReportModel.extras)

        return urlBuilder.build().toString()
    }

    private fun maybeAppendExtras(builder: Uri.Builder, extras: UserReportExtras?): Uri.Builder {
        // Extras are appended after the fixed parameters, in the order the list gives them. A null
        // extras object or a null parameter list adds nothing.
        extras?.getQueryParameters()?.forEach { reportQueryParameter ->
            builder.appendQueryParameter(
                reportQueryParameter.parameterKey,
                reportQueryParameter.parameterValue
            )
        }
        return builder
    }

    fun generateReportCookies(): List<Cookie> {
        // Delegates entirely to the mobile web URI helper; nothing here changes the cookies.
        return mobileWebUri.generateTachyonCookies()
    }

    /**
     * These strings become part of the URL that the web page reads, so changing them changes every
     * report request.
     */
    companion object {
        const val CONTENT_TYPE_QUERY_PARAM = "report-content-type"
        const val CONTENT_ID_QUERY_PARAM = "report-content-id"
        const val CHANNEL_ID_QUERY_PARAM = "channel-id"
        const val REPORT_PATH_SEGMENT = "report"
    }
}
