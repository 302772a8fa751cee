/*
 * Lists the overlay's section types, each tied to a string resource for its title.
 */
package tv.twitch.android.broadcast.gamebroadcast.overlay

import androidx.annotation.StringRes
import tv.twitch.android.core.strings.R

enum class BroadcastOverlaySectionType(@StringRes val titleRes: Int) {
    ActivityFeed(R.string.activity_feed),
    Chat(R.string.chat),
    Preview(R.string.preview)
}
