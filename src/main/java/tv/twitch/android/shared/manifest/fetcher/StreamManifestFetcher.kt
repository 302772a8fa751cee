/*
 * Fetches a live stream manifest as a Single in two steps. First it gets an access token: one the
 * token repository already holds for the channel, or else a fresh one from the API. A forbidden
 * reason on that token becomes an error response. Otherwise the token and signature are used to
 * request the manifest. A delay based on the failure count can run before the chain starts, and
 * async() is applied last.
 */
package tv.twitch.android.shared.manifest.fetcher

import io.reactivex.Completable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.fetchers.PlaybackAccessTokenRepository
import tv.twitch.android.models.AccessTokenResponse
import tv.twitch.android.models.TokenForbiddenReason
import tv.twitch.android.models.analytics.FmpTrackingId
import tv.twitch.android.models.player.ManifestProperties
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.network.ErrorDelayUtil
import tv.twitch.android.shared.analytics.theatre.FmpTracker
import tv.twitch.android.shared.manifest.fetcher.pub.IManifestApi
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestError
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestResponse
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.util.async

class StreamManifestFetcher @Inject constructor(
    private val manifestApi: IManifestApi,
    private val accessTokenRepository: PlaybackAccessTokenRepository,
    private val fmpTracker: FmpTracker
) {

    fun fetchManifest(
        channelName: String,
        manifestProperties: ManifestProperties,
        retryFailureCount: Int?,
        fmpTrackingId: FmpTrackingId
    ): Single<ManifestResponse> {

        // A held token is reused; only when the repository emits nothing is the deferred network
        // fetch built and subscribed.
        val accessTokenResponseSingle: Single<AccessTokenResponse> =
            accessTokenRepository.observeById(channelName)
                .switchIfEmpty(
                    Single.defer {
                        fetchStreamAccessToken(
                            channelName,
                            manifestProperties.videoRequestPlayerType,
                            fmpTrackingId
                        )
                    }
                )

        // A forbidden token short-circuits to an error response without any manifest request.
        val manifestSingle: Single<ManifestResponse> =
            accessTokenResponseSingle.flatMap { response: AccessTokenResponse ->
                response.forbiddenReason?.let { forbiddenReason: TokenForbiddenReason ->
                    Single.just(
                        forbiddenReason.toManifestResponseError()
                    )
                } ?: fetchStreamManifest(channelName, response, manifestProperties, fmpTrackingId)
            }
        // The delay wraps the whole chain, so a retry waits before both the token step and the
        // manifest step.
        return manifestSingle
            .retryWithDelay(retryFailureCount)
            .async()
    }

    private fun fetchStreamAccessToken(
        channelName: String,
        videoRequestPlayerType: VideoRequestPlayerType,
        fmpTrackingId: FmpTrackingId
    ): Single<AccessTokenResponse> {
        // The timer starts on subscribe but stops only on success. A failed fetch becomes an
        // all-null response, which fetchStreamManifest turns into NULL_ACCESS_TOKEN, so it is
        // emitted as a value and not as onError.
        return manifestApi.getStreamAccessToken(channelName, videoRequestPlayerType)
            .doOnSubscribe { fmpTracker.startStreamAccessTokenFetchTimer(fmpTrackingId) }
            .doOnSuccess { fmpTracker.stopStreamAccessTokenFetchTimer(fmpTrackingId) }
            .onErrorReturnItem(AccessTokenResponse(null, null, null))
    }

    private fun fetchStreamManifest(
        channelName: String,
        accessTokenResponse: AccessTokenResponse,
        manifestProperties: ManifestProperties,
        fmpTrackingId: FmpTrackingId
    ): Single<ManifestResponse> {
        // The manifest is requested only with both token and sig; if either is missing, the result
        // is a NULL_ACCESS_TOKEN error response.
        return NullableUtils.ifNotNull(accessTokenResponse.token, accessTokenResponse.sig) { token, sig ->
            val isAutoPlayRequest =
                manifestProperties.videoRequestPlayerType == VideoRequestPlayerType.AUTOPLAY
            manifestApi.getStreamManifest(
                channelName = channelName,
                accessTokenResponse = accessTokenResponse,
                token = token,
                sig = sig,
                isAutoPlayRequest = isAutoPlayRequest,
                manifestProperties = manifestProperties,
                fmpTrackingId = fmpTrackingId
            )
        } ?: Single.just(ManifestResponse.Error(ManifestError.NULL_ACCESS_TOKEN))
    }

    /**
     * The when is an exhaustive expression, so a new TokenForbiddenReason constant fails to
     * compile until it is mapped here. Channel bans and user blocks map to viewer-side errors.
     */
    private fun TokenForbiddenReason.toManifestResponseError(): ManifestResponse.Error {
        return when (this) {
            TokenForbiddenReason.UNKNOWN -> ManifestError.UNKNOWN
            TokenForbiddenReason.GEO_BLOCKED -> ManifestError.GEO_BLOCKED
            TokenForbiddenReason.UNAUTHORIZED_ENTITLEMENTS -> ManifestError.UNAUTHORIZED_ENTITLEMENTS
            TokenForbiddenReason.CHANNEL_BANNED -> ManifestError.VIEWER_BANNED
            TokenForbiddenReason.USER_BLOCKED -> ManifestError.VIEWER_BLOCKED
        }.let(ManifestResponse::Error)
    }

    private fun Single<ManifestResponse>.retryWithDelay(retryFailureCount: Int?): Single<ManifestResponse> {
        // Subscribes to the receiver only after the delay completes. It does not resubscribe on
        // failure.
        return getDelayCompletable(retryFailureCount).andThen(this)
    }

    private fun getDelayCompletable(retryFailureCount: Int?): Completable {
        // A null, zero or negative count means no wait. For example, a count of 3 waits
        // ErrorDelayUtil.errorDelayMillis(3) milliseconds.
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
