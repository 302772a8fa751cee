/*
 * Result of an offline banner lookup: either the banner URL or an error type.
 */
package tv.twitch.android.shared.creator.stream.preview.network

sealed class OfflineBannerResponse {
    data class Success(val offlineBannerUrl: String) : OfflineBannerResponse()
    data class Error(val error: OfflineBannerErrorType) : OfflineBannerResponse()
}
