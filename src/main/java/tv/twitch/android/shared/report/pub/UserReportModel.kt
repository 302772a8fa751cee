/*
 * Parcelable report payload naming the reported content, the user, where it was filed, and an
 * optional channel and extras.
 */
package tv.twitch.android.shared.report.pub

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserReportModel(
    val contentType: ReportContentType,
    val contentId: String,
    val userId: String,
    val userName: String,
    val displayName: String,
    val location: String,
    val channelId: Int? = null,
    val extras: UserReportExtras? = null,
) : Parcelable {
    /**
     * True only when userId and userName are both non-empty; userId "123" with userName "" gives
     * false. contentId and displayName are not checked.
     */
    val isValidReportModel: Boolean
        get() = userId.isNotEmpty() && userName.isNotEmpty()
}
