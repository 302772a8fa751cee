package tv.twitch.android.shared.video.bookmarks.pub

import io.reactivex.Single

/**
 * Creates a video bookmark (a stream marker) on a channel's broadcast.
 */
interface IVideoBookmarkApi {
    fun createBookmark(
        channelId: String,
        parentId: String?,
        description: String?,
        medium: BookmarkMedium
    ): Single<CreateVideoBookmarkResponse>
}
