/*
 * A card lookup gives Success holding the model, or Error.
 */
package tv.twitch.android.models.emotes

sealed class EmoteCardModelResponse {
    data class Success(val emoteCardModel: EmoteCardModel) : EmoteCardModelResponse()
    object Error : EmoteCardModelResponse()
}
