/*
 * Result of making a drop-in request: success carries the request, error carries its code.
 */
package tv.twitch.android.shared.gueststar.pub.models.dropins

sealed class MakeDropInRequestResponse {
    data class Success(
        val dropInRequest: DropInRequest
    ) : MakeDropInRequestResponse()

    data class Error(
        val error: MakeDropInRequestResponseErrorCode
    ) : MakeDropInRequestResponse()
}
