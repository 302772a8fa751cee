/*
 * Models a join outcome as success or an error carrying a code.
 */
package tv.twitch.android.shared.gueststar.pub.models

sealed class JoinGuestStarSessionResponse {
    data class Error(val code: JoinGuestStarSessionErrorCode) : JoinGuestStarSessionResponse()
    object Success : JoinGuestStarSessionResponse()
}
