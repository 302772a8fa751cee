/*
 * Maps each error code of a failed marker creation to a string resource and resolves it through
 * the activity, so the message follows the activity's locale.
 */
package tv.twitch.android.shared.videobookmarks

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.video.bookmarks.pub.CreateVideoBookmarkResponse.ErrorCode

/**
 * Turns the error code of a failed stream marker into the message shown to the user.
 */
class CreateVideoBookmarkErrorHandler @Inject constructor(private val activity: FragmentActivity) {
    /**
     * The when has no else, so a new error code won't compile until it is given a message.
     */
    fun process(errorCode: ErrorCode): String = activity.getString(
        when (errorCode) {
            ErrorCode.BROADCASTER_NOT_LIVE -> R.string.stream_markers_error_not_live
            ErrorCode.ARCHIVES_DISABLED -> R.string.stream_markers_error_archives_disabled
            ErrorCode.BROADCAST_FORMAT_INVALID_RERUN -> R.string.stream_markers_error_rerun
            ErrorCode.BROADCAST_FORMAT_INVALID_PREMIERE -> R.string.stream_markers_error_premiere
            ErrorCode.VOD_NOT_READY -> R.string.stream_markers_error_vod_not_ready
            ErrorCode.USER_UNAUTHORIZED -> R.string.stream_markers_error_unauthorized
            ErrorCode.MAX_DESCRIPTION_LENGTH_EXCEEDED -> R.string.stream_markers_error_description_too_long
            // Server errors and unrecognized codes share one generic message.
            ErrorCode.INTERNAL_SERVER_ERROR, ErrorCode.UNKNOWN -> R.string.stream_markers_generic_error
        }
    )
}
