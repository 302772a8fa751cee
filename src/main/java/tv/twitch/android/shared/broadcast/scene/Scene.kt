/*
 * Broadcast scenes, each pairing a title string resource with the name used for tracking.
 */
package tv.twitch.android.shared.broadcast.scene

import androidx.annotation.StringRes
import tv.twitch.android.core.strings.R

enum class Scene(@StringRes val titleResId: Int, val trackingName: String) {
    BRB(R.string.brb_state_title, "brb"),
    GAMING(R.string.game_state_title, "game"),
    CHATTING(R.string.chatting_state_title, "just_chatting")
}
