/*
 * Lists the clips pager tabs in index order with their title strings. get maps a pager index to a
 * page and yields null for out-of-range values such as -1 or 2.
 */
package tv.twitch.android.shared.creator.clips.pager.models

import androidx.annotation.StringRes
import tv.twitch.android.core.strings.R

enum class CreatorClipsPage {
    ClipsOfUserChannel,
    ClipsCuratedByUser;

    @get:StringRes
    val titleRes: Int
        get() = when (this) {
            ClipsOfUserChannel -> R.string.clips_of_user_channel_page_title
            ClipsCuratedByUser -> R.string.clips_by_user_page_title
        }

    companion object {
        fun get(pageIndex: Int): CreatorClipsPage? {
            return values().getOrNull(pageIndex)
        }
    }
}
