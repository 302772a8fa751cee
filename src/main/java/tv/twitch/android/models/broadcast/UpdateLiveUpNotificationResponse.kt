/*
 * Live-up notification update outcome: success wraps the resulting custom live-up model, while an
 * error wraps only a code.
 */
package tv.twitch.android.models.broadcast

import tv.twitch.android.models.CustomLiveUpModel

sealed class UpdateLiveUpNotificationResponse {
    data class Success(
        val model: CustomLiveUpModel
    ): UpdateLiveUpNotificationResponse()

    data class Error(
        val code: UpdateLiveUpNotificationErrorCode
    ): UpdateLiveUpNotificationResponse()
}
