package tv.twitch.android.shared.ads.pub.network

import io.reactivex.Single

/**
 * Lookups are keyed by the channel id as a string.
 */
interface ChannelSkinsApi {

    /**
     * Fetch live channel resolved skins data, returning a single source of
     * [ChannelSkinsResponse] on completion.
     *
     * @property channelId The string channel id.
     */
    fun fetchLiveChannelSkinsData(channelId: String): Single<ChannelSkinsResponse>
}
