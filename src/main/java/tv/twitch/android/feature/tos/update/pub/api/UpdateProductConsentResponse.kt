/*
 * The result of sending consent: Success, or Failure carrying an
 * UpdateUserProductConsentErrorCode.
 */
package tv.twitch.android.feature.tos.update.pub.api

sealed class UpdateProductConsentResponse {
    object Success : UpdateProductConsentResponse()

    data class Failure(val errorCode: UpdateUserProductConsentErrorCode) : UpdateProductConsentResponse()
}
