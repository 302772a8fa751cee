/*
 * Preloads a playable's active stream model and its playback manifest side by side, and publishes
 * each load's progress as LoadingStatus states that callers can observe for that playable. Each
 * load creates a status subject in its own LoadingStatusRepository. It pushes Loading when its
 * request is subscribed, then pushes the result, and registers the subscription's disposable under
 * the same key. Stream status is keyed by getStreamPreloadId, while manifest status is keyed by
 * the channel name. Observe and clear calls must therefore be given a playable that yields the
 * same keys as the one passed to loadStream.
 */
package tv.twitch.android.shared.stream.preloader

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.models.ActiveStreamResponse
import tv.twitch.android.models.PartialStreamModel
import tv.twitch.android.models.Playable
import tv.twitch.android.models.analytics.FmpTrackingId
import tv.twitch.android.models.getChannelName
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.shared.manifest.fetcher.StreamManifestProvider
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestResponse
import tv.twitch.android.util.Optional
import tv.twitch.android.util.safeSubscribe

class StreamPreloader @Inject constructor(
    private val activeStreamLoaderRepository: LoadingStatusRepository<Playable>,
    private val activeStreamProvider: ActiveStreamProvider,
    private val manifestProvider: StreamManifestProvider,
    private val manifestLoaderRepository: LoadingStatusRepository<ManifestResponse>
) {
    /**
     * Preload the stream
     * @param playable the subject to be preloaded
     * @param fmpTrackingId id to track fmp
     */
    fun loadStream(playable: Playable, fmpTrackingId: FmpTrackingId) {
        // The two loads are independent: if one finds no key, it returns early without affecting
        // the other.
        loadStreamModel(playable, fmpTrackingId)
        loadManifest(playable, fmpTrackingId)
    }

    /**
     * Observes the status changes of an active stream
     * @param playable the subject to be observed
     */
    fun observeStreamUpdate(playable: Playable): Flowable<LoadingStatus<Playable>> {
        return activeStreamLoaderRepository.getStatusSubject(getStreamPreloadId(playable)).stateObserver()
    }

    /**
     * Observes the status changes of a manifest
     * @param playable the subject to be observed
     */
    fun observeManifestUpdate(playable: Playable): Flowable<LoadingStatus<ManifestResponse>> {
        return manifestLoaderRepository.getStatusSubject(playable.getChannelName()).stateObserver()
    }

    /**
     * Resets the stream and manifest loading status of the playable
     * @param playable the subject to be cleared
     */
    fun clearStatus(playable: Playable) {
        clearActiveStreamStatus(playable)
        clearManifestStatus(playable)
    }

    /**
     * Only the stream entry is cleared; the manifest status for the same playable stays.
     */
    fun clearActiveStreamStatus(playable: Playable) {
        activeStreamLoaderRepository.clear(getStreamPreloadId(playable))
    }

    fun clearManifestStatus(playable: Playable) {
        manifestLoaderRepository.clear(playable.getChannelName())
    }

    /**
     * Clears all loading data in both repositories
     */
    fun clearAll() {
        activeStreamLoaderRepository.clearAll()
        manifestLoaderRepository.clearAll()
    }

    private fun loadStreamModel(playable: Playable, id: FmpTrackingId) {
        // Playables other than PartialStreamModel and StreamModel yield no id, so no status
        // subject is created and nothing is requested.
        val channelName = getStreamPreloadId(playable) ?: return
        val statusSubject = activeStreamLoaderRepository.createStatusSubject(channelName)
        val disposable = activeStreamProvider.observeActiveStream(playable, id)
            .doOnSubscribe { updateStatus(statusSubject, LoadingStatus.Loading()) }
            .doOnSuccess { updateStatus(statusSubject, toStreamPreloadStatus(it)) }
            .safeSubscribe()
        // Storing the disposable under the status key ties the running request to that entry in
        // the repository.
        activeStreamLoaderRepository.addDisposable(channelName, disposable)
    }

    private fun loadManifest(playable: Playable, id: FmpTrackingId) {
        val channelName = playable.getChannelName() ?: return
        val statusSubject = manifestLoaderRepository.createStatusSubject(channelName)
        val disposable = manifestProvider.observeManifest(channelName, id)
            .doOnSubscribe { updateStatus(statusSubject, LoadingStatus.Loading(channelName)) }
            .doOnSuccess { updateStatus(statusSubject, LoadingStatus.Loaded(it)) }
            .safeSubscribe()
        manifestLoaderRepository.addDisposable(channelName, disposable)
    }

    private fun toStreamPreloadStatus(optional: Optional<out ActiveStreamResponse>): LoadingStatus<Playable> {
        // An empty optional becomes Empty, and an ActiveStream becomes Loaded with its stream
        // model, so observers never see the response wrapper.
        return optional.get()?.let {
            when (it) {
                is ActiveStreamResponse.ActiveStream -> LoadingStatus.Loaded(it.streamModel)
            }
        }
            ?: LoadingStatus.Empty
    }

    /**
     * A PartialStreamModel falls back to its channel id as text, so one with no channel name and
     * channel id 123 is keyed "123".
     */
    private fun getStreamPreloadId(playable: Playable) = when (playable) {
        is PartialStreamModel -> {
            playable.channelName ?: playable.channelId.toString()
        }

        is StreamModel -> {
            playable.channelName
        }

        else -> {
            null
        }
    }

    /**
     * The bound ties the status type to the subject's state type, so a manifest status can't be
     * pushed to a stream subject.
     */
    private fun <T : LoadingStatus<*>> updateStatus(statusSubject: StateObserver<T>, status: T) {
        statusSubject.pushState(status)
    }
}
