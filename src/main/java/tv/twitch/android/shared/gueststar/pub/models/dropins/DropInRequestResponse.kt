package tv.twitch.android.shared.gueststar.pub.models.dropins

/**
 * Lookup result: the found request, or NotFound with no error details.
 */
sealed class DropInRequestResponse {
    data class Success(val request: DropInRequest) : DropInRequestResponse()

    /**
     *  The request was not found.
     */
    object NotFound : DropInRequestResponse()
}
