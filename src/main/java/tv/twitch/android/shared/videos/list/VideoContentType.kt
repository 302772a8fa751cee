/*
 * Lists the kinds of video list content, and gives each one the string resource id used as its
 * section header.
 */
package tv.twitch.android.shared.videos.list

import androidx.annotation.StringRes
import tv.twitch.android.core.strings.R

enum class VideoContentType(@StringRes val headerResId: Int) {
    COLLECTIONS(R.string.collections),
    UPLOADS(R.string.uploads),
    HIGHLIGHTS(R.string.channel_highlights_header),
    PAST_BROADCASTS(R.string.channel_past_broadcasts_header),
    PAST_PREMIERES(R.string.channel_past_premieres_header)
}
