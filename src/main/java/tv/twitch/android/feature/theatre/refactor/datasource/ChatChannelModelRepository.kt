package tv.twitch.android.feature.theatre.refactor.datasource

import io.reactivex.Flowable
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.feature.theatre.live.LiveChannelPresenterConfiguration
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.streams.StreamModel

/**
 * Provides the ChannelModel that chat targets, abstracting away multi-channel vs. single channel
 * mode: in multi-channel mode the primary stream's channel is used, otherwise the channel of the
 * current stream.
 */
class ChatChannelModelRepository @Inject constructor(
    streamModelProvider: DataProvider<StreamModel>,
    private val configuration: LiveChannelPresenterConfiguration
) : DataProvider<ChannelModel> {

    /**
     * Built once, so every call to dataObserver returns the same Flowable; each StreamModel
     * emission yields exactly one ChannelModel.
     */
    private val channelModelFlowable: Flowable<ChannelModel> =
        streamModelProvider.dataObserver().flatMapSingle { model -> mapToChatTargetChannel(model) }

    override fun dataObserver(): Flowable<ChannelModel> {
        return channelModelFlowable
    }

    private fun mapToChatTargetChannel(model: StreamModel): Single<ChannelModel> {
        // In multi-channel mode the emitted stream only triggers an emission; the value is always
        // the primary stream's channel.
        return if (configuration is LiveChannelPresenterConfiguration.MultiChannel) {
            Single.just(configuration.primaryStream.channel)
        } else {
            Single.just(model.channel)
        }
    }
}
