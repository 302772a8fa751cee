/*
 * Reads and writes a channel's stream settings through two network APIs, using the injected
 * channel's id as a string. Reads go straight to the stream info API. Writes run as one chained
 * Single: it first sets content labels and category, and only if that step reports no error does
 * it send the full model to the stream info API and merge the label response into the result. Both
 * paths log success or failure without changing the emitted value or error.
 */
package tv.twitch.android.shared.creator.stream.info

import io.reactivex.Single
import tv.twitch.android.models.broadcast.BroadcastSettingsModel
import tv.twitch.android.models.broadcast.SetContentLabelsResponse
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.creator.stream.info.network.BroadcastInfoResponse
import tv.twitch.android.shared.creator.stream.info.network.StreamInfoApi
import tv.twitch.android.shared.creator.stream.info.network.UpdateChannelModel
import tv.twitch.android.shared.creator.stream.info.network.contentlabels.ContentLabelsApi
import tv.twitch.android.shared.creator.stream.info.network.contentlabels.UpdateContentLabelsError
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger
import javax.inject.Inject

class StreamInfoFetcher @Inject constructor(
    private val channelInfo: ChannelInfo,
    private val streamInfoApi: StreamInfoApi,
    private val contentLabelsApi: ContentLabelsApi
) {
    fun fetchBroadcastInfo(): Single<BroadcastInfoResponse> {
        return streamInfoApi.fetchStreamInfoForChannel(channelInfo.id.toString())
            .doOnSuccess {
                Logger.d(LogTag.STREAM_INFO_FETCHER, "Fetching BroadcastInfo / StreamInfo Success")
            }
            .doOnError {
                Logger.e(LogTag.STREAM_INFO_FETCHER, "Fetching BroadcastInfo / StreamInfo Error")
            }
    }

    fun updateBroadcastInfo(model: UpdateChannelModel): Single<BroadcastSettingsModel> {
        val channelId = channelInfo.id.toString()
        // A null label list is sent as an empty list, so the label and category call still runs.
        val labels = model.contentLabels ?: listOf()

        return contentLabelsApi
            .updateContentLabelsAndCategory(
                channelId,
                labels,
                model.game
            ).flatMap<BroadcastSettingsModel> { optionalContentLabelsResponse ->
                val contentLabelsResponse = optionalContentLabelsResponse.get()
                // An Error response ends the chain with UpdateContentLabelsError, and the stream
                // info update is never sent. Success, or an empty optional seen as null, lets the
                // update go ahead.
                when (contentLabelsResponse) {
                    is SetContentLabelsResponse.Error -> Single.error(UpdateContentLabelsError(contentLabelsResponse))
                    SetContentLabelsResponse.Success,
                    null -> {
                        streamInfoApi.updateStreamInfoForChannel(channelId, model)
                            .map {
                                // When a label response exists it is copied onto the returned
                                // settings model; otherwise the model passes through unchanged.
                                contentLabelsResponse?.let { response ->
                                    it.copy(contentLabelsResponse = response)
                                } ?: it
                            }
                    }
                }
            }.doOnSuccess {
                Logger.d(LogTag.STREAM_INFO_FETCHER, "Updating channel model Success")
            }
            .doOnError {
                Logger.e(LogTag.STREAM_INFO_FETCHER, "Updating channel model Error")
            }
    }
}
