package tv.twitch.android.shared.stream.preloader

import io.reactivex.Single
import java.security.InvalidParameterException
import javax.inject.Inject
import tv.twitch.android.models.ActiveStreamResponse
import tv.twitch.android.models.PartialStreamModel
import tv.twitch.android.models.Playable
import tv.twitch.android.models.analytics.FmpTrackingId
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.shared.analytics.LatencyTracker
import tv.twitch.android.shared.player.network.stream.ActiveStreamApi
import tv.twitch.android.util.Optional
import tv.twitch.android.util.async
import tv.twitch.android.util.toOptional

/**
 * Gets necessary metadata to start watching an already-running stream.
 *
 * Updates Playables to ensure they have all the necessary data to start the stream.
 *
 */
class ActiveStreamProvider @Inject constructor(
    private val activeStreamApi: ActiveStreamApi,
    private val latencyTracker: LatencyTracker,
    private val channelMetadataProvider: ChannelMetadataProvider
) {
    /**
     * Checks the passed in playable and updates it if needed. For a stream, fetches the metadata associated with the channel,
     * otherwise returns an empty result.
     */
    fun observeActiveStream(playable: Playable, fmpTrackingId: FmpTrackingId): Single<Optional<ActiveStreamResponse>> {
        // Only PartialStreamModel and StreamModel are fetched; any other Playable yields an empty
        // Optional without a network call.
        val streamInfoSingle = when (playable) {
            is PartialStreamModel -> updatePartialStreamModel(playable)
            is StreamModel -> updateStreamModel(playable, fmpTrackingId)
            else -> Single.just(Optional.empty())
        }
        // async() wraps every branch, including the immediate empty result.
        return streamInfoSingle.async()
    }

    /**
     * If the playable is a PartialStreamModel, queries for the full ActiveStream data. On error, an empty
     * result is returned.
     */
    private fun updatePartialStreamModel(model: PartialStreamModel): Single<Optional<ActiveStreamResponse>> {
        // onErrorReturn sits before doOnSuccess, so the latency timer also stops on failure, once
        // the error has become an empty Optional.
        return getPartialStreamUpdateObservable(model)
            .doOnSubscribe { latencyTracker.startTracking(STREAM_MODEL_FETCH_LATENCY_KEY) }
            .onErrorReturn { Optional.empty() }
            .doOnSuccess { latencyTracker.stopTracking(STREAM_MODEL_FETCH_LATENCY_KEY) }
    }

    /**
     * If the playable is a StreamModel, gets the necessary metadata associated with the channel, which may
     * have already occurred prior to calling activity.
     */
    private fun updateStreamModel(model: StreamModel, id: FmpTrackingId): Single<Optional<ActiveStreamResponse>> {
        // Metadata failures become an empty Optional, so callers never see the error.
        return channelMetadataProvider
            .updateModelWithMetadata(model, id)
            .map<Optional<ActiveStreamResponse>> { ActiveStreamResponse.ActiveStream(it).toOptional() }
            .onErrorReturn { Optional.empty() }
    }

    /**
     * A channelId of 0 counts as missing and falls back to channelName. With neither, the
     * exception is thrown while the Single is built, before onErrorReturn is attached, so
     * observeActiveStream itself throws.
     */
    private fun getPartialStreamUpdateObservable(model: PartialStreamModel): Single<Optional<ActiveStreamResponse>> =
        model.channelId?.takeUnless { it == 0 }?.let { channelId ->
            activeStreamApi.getActiveStreamById(channelId)
        } ?: activeStreamApi.getActiveStreamByName(
            model.channelName ?: throw InvalidParameterException("Channel name or id required to fetch an ActiveStreamResponse")
        )

    companion object {
        private const val STREAM_MODEL_FETCH_LATENCY_KEY = "stream_preloader_stream_model_fetch"
    }
}
