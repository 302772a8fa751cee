/*
 * Result of updating a guest star invite state: a bare success, or an error carrying its code.
 */
package tv.twitch.android.shared.gueststar.pub.models

sealed class UpdateGuestStarInviteStateResponse {

    data class Error(
        val code: UpdateGuestStarInviteStateErrorCode,
    ) : UpdateGuestStarInviteStateResponse()

    object Success : UpdateGuestStarInviteStateResponse()
}
