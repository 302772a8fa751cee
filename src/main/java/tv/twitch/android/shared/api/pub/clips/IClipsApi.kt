/*
 * Declares the clip lookups. The listing calls take a cursor and a limit and emit a
 * GetClipsResponse through a Maybe. The single-item lookups emit a ClipModel or a list through a
 * Single, and a view-count increment emits Unit. Quality lookup comes in two forms: one reactive,
 * and one that returns nothing and reports through an ApiCallback.
 */
package tv.twitch.android.shared.api.pub.clips

import io.reactivex.Maybe
import io.reactivex.Single
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.clips.ClipQuality
import tv.twitch.android.models.clips.ClipsDateFilter
import tv.twitch.android.models.clips.ClipsSort
import tv.twitch.android.network.retrofit.ApiCallback

interface IClipsApi {
    /**
     * deleted and unlisted default to false, so callers that omit them send false for both.
     */
    fun getClipsForCurrentUser(sort: ClipsSort, period: ClipsDateFilter, cursor: String?, limit: Int, followed: Boolean, hidden: Boolean, deleted: Boolean = false, unlisted: Boolean = false): Maybe<GetClipsResponse>

    fun getChannelTopClips(dateFilter: ClipsDateFilter, cursor: String?, limit: Int, channelName: String, isFeatured: Boolean?, allowNsfw: Boolean): Maybe<GetClipsResponse>

    fun getGameTopClips(dateFilter: ClipsDateFilter, cursor: String?, limit: Int, game: String, allowNsfw: Boolean): Maybe<GetClipsResponse>

    fun getTopRecommendedClips(channelId: String, includeAll: Boolean = false): Single<List<ClipModel>>

    fun requestClipInfo(clipSlug: String, includePrivate: Boolean = false): Single<ClipModel>

    fun requestClipForQuality(
        clipSlug: String,
        quality: ClipQuality,
        withAuth: Boolean = false
    ): Single<ClipModel>

    /**
     * Delivers its outcome to callback instead of returning a Single. Because withAuth has a
     * default but callback does not, a caller that skips withAuth must pass callback by name.
     */
    fun requestClipForQuality(
        clipSlug: String,
        quality: ClipQuality,
        withAuth: Boolean = false,
        callback: ApiCallback<ClipModel>
    )

    fun incrementClipViewCount(clipId: String): Single<Unit>
}
