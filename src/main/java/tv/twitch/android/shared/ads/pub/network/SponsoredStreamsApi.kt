package tv.twitch.android.shared.ads.pub.network

import io.reactivex.Single
import tv.twitch.android.models.ads.SponsoredStream

/**
 * Live channels and vods have separate fetches, keyed by channel id and vod id, but both emit the
 * same SponsoredStream model.
 */
interface SponsoredStreamsApi {

    /**
     * Fetches sponsored streams data for live channels, returning a single source of
     * [SponsoredStream] on completion.
     *
     * @property channelId The string channel id.
     */
    fun fetchLiveSponsoredStreamsData(channelId: String): Single<SponsoredStream>

    /**
     * Fetches sponsored streams data for vods, returning a single source of [SponsoredStream]
     * on completion.
     *
     * @property vodId The string vod id.
     */
    fun fetchVodSponsoredStreamsData(vodId: String): Single<SponsoredStream>
}
