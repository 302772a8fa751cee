/*
 * Maps offline banner query data to either a success carrying the banner URL or an error that says
 * why none is available.
 */
package tv.twitch.android.shared.creator.stream.preview.network

import javax.inject.Inject
import tv.twitch.gql.OfflineBannerQuery

class CreatorStreamPreviewOfflineBannerParser @Inject constructor() {
    fun parseOfflineBannerUrl(data: OfflineBannerQuery.Data): OfflineBannerResponse {
        val user = data.user

        // A present user with a null image URL means the banner is not available; a missing user
        // falls through to Unknown.
        if (user != null) {
            val bannerUrl = user.offlineImageURL
            return if (bannerUrl != null) {
                OfflineBannerResponse.Success(bannerUrl)
            } else {
                OfflineBannerResponse.Error(OfflineBannerErrorType.BannerNotAvailable)
            }
        }

        return OfflineBannerResponse.Error(OfflineBannerErrorType.Unknown)
    }
}
