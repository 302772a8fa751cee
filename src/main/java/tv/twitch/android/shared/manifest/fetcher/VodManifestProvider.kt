/*
 * Supplies VOD playback manifests by serving a cached ManifestModel from ManifestRepository when
 * one exists, and otherwise fetching from VodManifestFetcher and caching successful results. Every
 * response from fetchVodManifest, success or error, is pushed into one BehaviorSubject.
 * Subscribers of observer() and callers of lastFetchedManifestResponse therefore see the same most
 * recent response. invalidateManifest drops the cache entry so that the next fetch goes to the
 * network.
 */
package tv.twitch.android.shared.manifest.fetcher

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.models.player.ManifestProperties
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestError
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestResponse
import tv.twitch.android.util.flow
import tv.twitch.android.util.safeSubscribe

class VodManifestProvider @Inject constructor(
    private val manifestFetcher: VodManifestFetcher,
    private val manifestRepository: ManifestRepository
) : BasePresenter() {

    private val manifestObserver = BehaviorSubject.create<ManifestResponse>()

    fun observer(): Flowable<ManifestResponse> = manifestObserver.flow()

    /**
     * Null until the first fetch completes; after that it holds the most recent response,
     * including errors.
     */
    fun lastFetchedManifestResponse(): ManifestResponse? = manifestObserver.value

    fun fetchVodManifest(
        model: VodModel,
        manifestProperties: ManifestProperties,
        forceFetch: Int?
    ) {
        // A failed fetch becomes an Error with NETWORK_ERROR instead of propagating, so the
        // failure still reaches observer() as a value.
        getManifestObservable(model, manifestProperties, forceFetch)
            .onErrorReturn { ManifestResponse.Error(ManifestError.NETWORK_ERROR) }
            .doOnSuccess { manifestObserver.onNext(it) }
            .safeSubscribe()
            .autoDispose()
    }

    fun invalidateManifest(model: VodModel) {
        manifestRepository.removeManifest(model.id)
    }

    private fun getManifestObservable(
        model: VodModel,
        properties: ManifestProperties,
        forceFetch: Int?
    ): Single<ManifestResponse> = fromRepository(model.id)
        ?: fromNetwork(model.id, properties, forceFetch)

    /**
     * Returns null on a cache miss, which makes getManifestObservable fall back to fromNetwork.
     */
    private fun fromRepository(vodId: String): Single<ManifestResponse>? =
        manifestRepository.getManifest(vodId)?.let {
            Single.just(
                ManifestResponse.Success(
                    it
                )
            )
        }

    // The fetcher expects the id without its leading prefix character
    private fun fromNetwork(
        vodId: String,
        properties: ManifestProperties,
        forceFetch: Int?
    ): Single<ManifestResponse> =
        manifestFetcher.fetchManifest(vodId.substring(1), properties, forceFetch)
            .doOnSuccess { maybeAddToManifestCache(vodId, it) }

    private fun maybeAddToManifestCache(
        vodId: String,
        response: ManifestResponse
    ) {
        // Only successes are stored, keyed by the full id with its prefix, so an Error returned by
        // the fetcher is requested again on the next call.
        if (response is ManifestResponse.Success) {
            manifestRepository.addManifest(vodId, response.model)
        }
    }
}
