/*
 * Result of setting an emote prefix: either the resulting prefix details or an error response,
 * told apart by which subclass is returned.
 */
package tv.twitch.android.models.emotes

sealed class SetEmotePrefixResponse {
    data class EmotePrefixModel(
        val isEditable: Boolean,
        val name: String,
        val state: SubscriptionEmotePrefixState
    ) : SetEmotePrefixResponse()

    data class ErrorResponse(val errorResponse: SubscriptionEmotePrefixErrorResponse) : SetEmotePrefixResponse()
}
