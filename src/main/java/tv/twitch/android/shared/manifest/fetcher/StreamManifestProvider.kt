/*
 * Serves stream manifests cache-first. A key is built from the channel name, player type and
 * source-quality flag. An unexpired cached manifest is wrapped as a success and counted as a cache
 * hit. Otherwise the manifest is fetched over the network, and only success responses are stored
 * under the same key. invalidateManifest rebuilds that key to drop an entry, so both paths must
 * derive the key from identical parts.
 */
package tv.twitch.android.shared.manifest.fetcher

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.models.analytics.FmpTrackingId
import tv.twitch.android.models.manifest.ManifestModel
import tv.twitch.android.models.player.ManifestProperties
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.shared.analytics.theatre.FmpTracker
import tv.twitch.android.shared.manifest.fetcher.model.ManifestPropertiesFactory
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestResponse

class StreamManifestProvider @Inject constructor(
    private val fmpTracker: FmpTracker,
    private val manifestFetcher: StreamManifestFetcher,
    private val manifestRepository: ManifestRepository,
    private val manifestPropertiesFactory: ManifestPropertiesFactory
) {

    fun observeManifest(
        channelName: String,
        fmpTrackingId: FmpTrackingId,
        manifestProperties: ManifestProperties = manifestPropertiesFactory.constructDefaultManifestProperties(),
        retryFailureCount: Int? = null
    ): Single<ManifestResponse> {
        val manifestKey = buildManifestKey(
            channelName = channelName,
            videoRequestPlayerType = manifestProperties.videoRequestPlayerType,
            includeSourceQuality = manifestProperties.includeSourceQuality
        )
        // The cache is checked when this method is called, not when the returned Single is
        // subscribed.
        return fromRepository(manifestKey)
            ?: fromNetwork(manifestKey, channelName, manifestProperties, retryFailureCount, fmpTrackingId)
    }

    fun invalidateManifest(
        channelName: String,
        playerType: VideoRequestPlayerType,
        includeSourceQuality: Boolean
    ) {
        val manifestKey = buildManifestKey(channelName, playerType, includeSourceQuality)
        manifestRepository.removeManifest(manifestKey)
    }

    private fun fromRepository(manifestKey: String): Single<ManifestResponse>? {
        return manifestRepository.getManifest(manifestKey)
            ?.let {
                // Only cache hits are reported here, and without the tracking id.
                fmpTracker.trackManifestCacheHit()
                Single.just(ManifestResponse.Success(it))
            }
    }

    private fun fromNetwork(
        manifestKey: String,
        channelName: String,
        manifestProperties: ManifestProperties,
        retryFailureCount: Int?,
        fmpTrackingId: FmpTrackingId
    ): Single<ManifestResponse> {
        return manifestFetcher
            .fetchManifest(
                channelName = channelName,
                manifestProperties = manifestProperties,
                retryFailureCount = retryFailureCount,
                fmpTrackingId = fmpTrackingId
            )
            .doOnSuccess { it.maybeAddToManifestCache(manifestKey) }
    }

    private fun ManifestResponse.maybeAddToManifestCache(manifestKey: String) {
        if (this is ManifestResponse.Success) {
            manifestRepository.addManifest(manifestKey, this.model)
        }
    }

    private fun buildManifestKey(
        channelName: String,
        videoRequestPlayerType: VideoRequestPlayerType,
        includeSourceQuality: Boolean
    ): String {
        // No separator is inserted. For example, channel "foo", a player type whose toString is
        // "X" and true give "fooXtrue".
        return channelName +
            videoRequestPlayerType.toString() +
            includeSourceQuality.toString()
    }
}
