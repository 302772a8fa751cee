/*
 * Declares the video requests as Rx types: each read is a Single that yields one response, and
 * deletion is a Completable that only signals success or failure. The methods that return
 * VodsListResponse take a nullable limit and an after value, and the channel one also takes a
 * filter.
 */
package tv.twitch.android.shared.player.network.vod

import io.reactivex.Completable
import io.reactivex.Single
import tv.twitch.android.models.player.VodRequestType
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.models.videos.VodResponse

/**
 * Fetches and deletes videos: one video, a channel's, a category's, the followed channels'.
 */
interface IVodApi {
    fun getVod(vodId: String): Single<VodModel>

    fun deleteVod(identifier: String): Completable

    fun getChannelVods(channelId: Int, type: VodRequestType, limit: Int): Single<VodResponse>

    fun getChannelVodsList(
        channelId: Int,
        type: VodRequestType,
        limit: Int?,
        after: String?,
        filter: String?
    ): Single<VodsListResponse>

    /**
     * The after value defaults to null, so callers may leave it out.
     */
    fun fetchVodsForGame(game: String, type: VodRequestType, limit: Int?, after: String? = null): Single<VodResponse>

    fun getVideosForGame(game: String, type: VodRequestType, limit: Int?, after: String?): Single<VodsListResponse>

    fun getFollowedVods(type: VodRequestType, limit: Int?, after: String?): Single<VodsListResponse>
}
