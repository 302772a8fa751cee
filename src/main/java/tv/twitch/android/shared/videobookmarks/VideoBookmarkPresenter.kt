package tv.twitch.android.shared.videobookmarks

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.shared.video.bookmarks.pub.BookmarkMedium
import tv.twitch.android.shared.video.bookmarks.pub.IVideoBookmarkApi

/**
 * Creates a stream marker on a channel's live broadcast and reports the outcome to its callbacks:
 * an error code or a failed request becomes a message for the user.
 */
class VideoBookmarkPresenter @Inject constructor(
    val activity: FragmentActivity,
    private val videoBookmarkApi: IVideoBookmarkApi,
    val createVideoBookmarkErrorHandler: CreateVideoBookmarkErrorHandler
) : BasePresenter() {

    fun createStreamMarker(
        channelId: Int,
        description: String? = null,
        medium: BookmarkMedium,
        onBookmarkCreated: (() -> Unit)? = null,
        onBookmarkError: ((String) -> Unit)? = null
    ) {
        asyncSubscribe(
            videoBookmarkApi.createBookmark(channelId.toString(), null, description, medium),
            DisposeOn.DESTROY,
            CreateStreamMarkerResponseHandler(onBookmarkCreated, onBookmarkError, this),
            CreateStreamMarkerErrorHandler(onBookmarkError, this)
        )
    }
}
