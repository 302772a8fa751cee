package tv.twitch.android.shared.bits.cheermote

/**
 * Either a Success or an Error. Both carry the channel ID, so a caller can match a response to the
 * channel it asked for.
 */
sealed class CheermotesResponse {

    abstract val channelId: Int

    /**
     * Helper class with data to construct cheermotes.
     *
     * @param channelId The ID of the channel the cheermotes are for.
     * @param cheermotesHelper The CheermotesHelper which can be used to create cheermotes.
     */
    data class Success(
        override val channelId: Int,
        val cheermotesHelper: CheermotesHelper
    ) : CheermotesResponse()

    /**
     * Helper class with data for an error that occurred when trying to retrieve cheermotes.
     *
     * @param channelId The ID of the channel the cheermotes would have been for.
     * @param throwable The error thrown when trying to retrieve cheermotes.
     */
    data class Error(
        override val channelId: Int,
        val throwable: Throwable
    ) : CheermotesResponse()

}
