/*
 * Ignores the error's details and passes a fixed generic stream-marker error string, read through
 * the presenter's activity, to the optional failure callback.
 */
package tv.twitch.android.shared.videobookmarks

import tv.twitch.android.core.strings.R

internal class CreateStreamMarkerErrorHandler(
    private val onFailure: ((String) -> Unit)?,
    private val presenter: VideoBookmarkPresenter
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        onFailure?.invoke(presenter.activity.getString(R.string.stream_markers_generic_error))
    }
}
