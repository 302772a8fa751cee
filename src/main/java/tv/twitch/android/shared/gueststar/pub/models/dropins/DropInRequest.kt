/*
 * Holds one drop-in request and checks whether it is still pending for a given channel.
 */
package tv.twitch.android.shared.gueststar.pub.models.dropins

data class DropInRequest(
    val hostId: String,
    private val userId: String,
    val requestStatus: DropInRequestStatus
) {
    fun isPendingForChannel(channelId: String?): Boolean {
        // A null channelId never matches, because hostId is non-null.
        return requestStatus == DropInRequestStatus.Pending && hostId == channelId
    }
}
