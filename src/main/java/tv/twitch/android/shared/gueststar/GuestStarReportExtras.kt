/*
 * Supplies report query parameters describing a Guest Star session, namely the host channel, the
 * session and each guest. The type is parcelable, so it can be passed between Android components.
 */
package tv.twitch.android.shared.gueststar

import android.os.Parcel
import android.os.Parcelable
import tv.twitch.android.shared.report.pub.ReportQueryParameter
import tv.twitch.android.shared.report.pub.UserReportExtras

data class GuestStarReportExtras(
    private val hostChannelId: String,
    private val sessionId: String,
    private val guestUserIds: List<String>
) : UserReportExtras {
    override fun getQueryParameters(): List<ReportQueryParameter> {
        val basicParameters = listOf(
            ReportQueryParameter("guest-star-host-channel-id", hostChannelId),
            ReportQueryParameter("guest-star-session-id", sessionId)
        )

        // Each guest gets its own parameter under a repeated key. For example, ids ["a","b"] yield
        // the host and session parameters followed by guest-star-guest-ids=a and
        // guest-star-guest-ids=b. An empty list yields only the two basic parameters.
        return basicParameters + guestUserIds.map { ReportQueryParameter("guest-star-guest-ids", it) }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // The write order of two strings and then the list must match the read order in
            // createFromParcel.
            writeString(hostChannelId)
            writeString(sessionId)
            writeStringList(guestUserIds)
        }
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android's
     * Parcelable mechanism looks up.
     */
    companion object CREATOR : Parcelable.Creator<GuestStarReportExtras> {
        override fun createFromParcel(parcel: Parcel): GuestStarReportExtras {
            return with(parcel) {
                GuestStarReportExtras(
                    hostChannelId = readString()!!,
                    sessionId = readString()!!,
                    guestUserIds = createStringArrayList()!!
                )
            }
        }

        override fun newArray(size: Int): Array<GuestStarReportExtras?> {
            return arrayOfNulls(size)
        }
    }
}
