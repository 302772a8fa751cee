/*
 * Makes sure a StreamModel carries channel metadata, fetching it from the channel API only when it
 * is absent and timing that fetch with the FMP tracker.
 */
package tv.twitch.android.shared.stream.preloader

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.models.analytics.FmpTrackingId
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.shared.analytics.theatre.FmpTracker
import tv.twitch.android.shared.api.pub.channel.IChannelApi
import tv.twitch.android.util.async

class ChannelMetadataProvider @Inject constructor(
    private val channelApi: IChannelApi,
    private val fmpTracker: FmpTracker
) {
    /**
     * Checks the passed in StreamModel and, if it has no channel metadata yet, fetches the metadata associated with the channel,
     * otherwise returns the original StreamModel.
     */
    fun updateModelWithMetadata(model: StreamModel, fmpTrackingId: FmpTrackingId): Single<StreamModel> {
        return when {
            model.channel.channelMetadata == null -> {
                channelApi.fetchChannelMetadata(model.channel.id).map {
                    // The fetched metadata is written onto the passed model's channel, so the
                    // caller's instance changes and that same object is emitted.
                    model.channel.channelMetadata = it
                    model
                }.async().doOnSubscribe {
                    // The timer starts only when a subscriber attaches; success stops it normally,
                    // while an error stops it with a second argument of true.
                    fmpTracker.startChannelMetadataFetchTimer(fmpTrackingId)
                }.doOnSuccess {
                    fmpTracker.stopChannelMetadataFetchTimer(fmpTrackingId)
                }.doOnError {
                    fmpTracker.stopChannelMetadataFetchTimer(fmpTrackingId, true)
                }
            }
            else -> Single.just(model)
        }
    }
}
