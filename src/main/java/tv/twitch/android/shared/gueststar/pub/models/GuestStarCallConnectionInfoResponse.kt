/*
 * Wraps a call connection result: success carries the connection model, and error carries nothing.
 */
package tv.twitch.android.shared.gueststar.pub.models

sealed class GuestStarCallConnectionInfoResponse {
    data class Success(val model: GuestStarCallConnectionModel) : GuestStarCallConnectionInfoResponse()
    object Error : GuestStarCallConnectionInfoResponse()
}
