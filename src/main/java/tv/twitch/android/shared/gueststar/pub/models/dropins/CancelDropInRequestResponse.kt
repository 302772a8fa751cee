/*
 * Result of cancelling a drop-in request: a bare success, or an error carrying its code.
 */
package tv.twitch.android.shared.gueststar.pub.models.dropins

sealed class CancelDropInRequestResponse {
    object Success : CancelDropInRequestResponse()

    data class Error(
        val error: CancelDropInRequestResponseErrorCode,
    ) : CancelDropInRequestResponse()
}
