package tv.twitch.android.shared.videobookmarks

import tv.twitch.android.shared.video.bookmarks.pub.CreateVideoBookmarkResponse

/**
 * Handles the result of a stream marker creation, and calls the appropriate callback with an error message
 * if needed.
 */
internal class CreateStreamMarkerResponseHandler(
    private val onSuccess: (() -> Unit)?,
    private val onFailure: ((String) -> Unit)?,
    private val presenter: VideoBookmarkPresenter
) : (CreateVideoBookmarkResponse) -> Unit {
    /**
     * A failure is reported only when an error code and a failure callback both exist; otherwise
     * onSuccess runs, if set.
     */
    override fun invoke(response: CreateVideoBookmarkResponse) {
        val errorCode = response.errorCode
        when {
            errorCode != null && onFailure != null -> onFailure.invoke(
                presenter.createVideoBookmarkErrorHandler.process(errorCode)
            )
            else -> onSuccess?.invoke()
        }
    }
}
