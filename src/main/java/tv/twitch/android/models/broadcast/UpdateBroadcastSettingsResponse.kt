/*
 * Broadcast-settings update outcome: success carries status and category strings, while an error
 * carries only its code.
 */
package tv.twitch.android.models.broadcast

sealed class UpdateBroadcastSettingsResponse {
    data class Success(
        val status: String,
        val category: String
    ) : UpdateBroadcastSettingsResponse()

    data class Error(
        val code: UpdateBroadcastSettingsErrorCode
    ) : UpdateBroadcastSettingsResponse()
}
