package tv.twitch.android.shared.api.pub.channel

import io.reactivex.Single
import tv.twitch.android.models.ProfilePanelModel
import tv.twitch.android.models.channel.ChannelMetadata
import tv.twitch.android.models.channel.ChannelModel

interface IChannelApi {
    fun getChannelWithId(channelId: Int): Single<ChannelModel>

    fun getChannelWithName(channelName: String): Single<ChannelModel>

    fun getChannelProfilePanels(id: String): Single<List<ProfilePanelModel>>

    fun fetchChannelMetadata(channelId: Int): Single<ChannelMetadata>

    /**
     * Metadata already on the channel is given without a request; fetched metadata is stored on it.
     */
    fun fetchAndUpdateMetaData(channelModel: ChannelModel): Single<ChannelMetadata>

    /**
     * The display names of the channel's moderators.
     */
    fun getChannelMods(channelId: Int): Single<List<String>>
}
