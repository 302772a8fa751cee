/*
 * The error codes a Failure consent response can carry.
 */
package tv.twitch.android.feature.tos.update.pub.api

enum class UpdateUserProductConsentErrorCode {
    AUTH_FAILURE,
    UNAUTHENTICATED,
    INVALID_REQUEST,
    UNKNOWN,
    NONE,
    UNKNOWN__,
}
