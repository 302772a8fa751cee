/*
 * Fetches a VOD manifest. It requests an access token for the vod id and player type, then asks
 * for the manifest with its token and signature. A NULL_ACCESS_TOKEN error response is emitted
 * instead when either is missing. There is no token reuse or timing here, and a failed token
 * request is not converted, so it reaches the subscriber as onError. An optional delay based on
 * the failure count precedes the whole chain.
 */
package tv.twitch.android.shared.manifest.fetcher

import io.reactivex.Completable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.models.AccessTokenResponse
import tv.twitch.android.models.player.ManifestProperties
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.network.ErrorDelayUtil
import tv.twitch.android.shared.manifest.fetcher.pub.IManifestApi
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestError
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestResponse
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.util.async

class VodManifestFetcher @Inject constructor(
    private val manifestApi: IManifestApi
) {

    fun fetchManifest(
        vodId: String,
        manifestProperties: ManifestProperties,
        retryFailureCount: Int?
    ): Single<ManifestResponse> {
        // The delay applies before the token request, so a retry waits before both network calls.
        return fetchVodAccessToken(vodId, manifestProperties.videoRequestPlayerType)
            .flatMap { accessTokenResponse ->
                this.fetchVodManifest(vodId, accessTokenResponse, manifestProperties)
            }
            .retryWithDelay(retryFailureCount)
            .async()
    }

    private fun fetchVodAccessToken(
        vodId: String,
        videoRequestPlayerType: VideoRequestPlayerType
    ): Single<AccessTokenResponse> {
        // Errors from this call are not caught here and propagate to the subscriber.
        return manifestApi.getVodAccessToken(vodId, videoRequestPlayerType)
    }

    private fun fetchVodManifest(
        vodId: String,
        accessTokenResponse: AccessTokenResponse,
        manifestProperties: ManifestProperties
    ): Single<ManifestResponse> {
        // Both token and sig must be present; otherwise the response is NULL_ACCESS_TOKEN, emitted
        // as a success value.
        return NullableUtils.ifNotNull(accessTokenResponse.token, accessTokenResponse.sig) { token, sig ->
            manifestApi.getVodManifest(vodId, accessTokenResponse, token, sig, manifestProperties)
        } ?: Single.just(ManifestResponse.Error(ManifestError.NULL_ACCESS_TOKEN))
    }

    private fun Single<ManifestResponse>.retryWithDelay(retryFailureCount: Int?): Single<ManifestResponse> {
        return getDelayCompletable(retryFailureCount).andThen(this)
    }

    private fun getDelayCompletable(retryFailureCount: Int?): Completable {
        // A null, zero or negative count starts immediately; a positive count waits
        // ErrorDelayUtil.errorDelayMillis(count) milliseconds.
        return if (retryFailureCount != null && retryFailureCount > 0) {
            Completable.timer(
                ErrorDelayUtil.errorDelayMillis(retryFailureCount),
                TimeUnit.MILLISECONDS
            )
        } else {
            Completable.complete()
        }
    }
}
