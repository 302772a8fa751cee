/*
 * Lists the three story sharing choices, each with a fixed key string and a localized label.
 * fromKey maps a stored key back to its object.
 */
package tv.twitch.android.shared.preferences

import android.content.Context
import tv.twitch.android.core.strings.R

sealed class StorySharingSetting constructor(val key: String) {
    object Everybody : StorySharingSetting("ANYONE")
    object Following : StorySharingSetting("FOLLOWING")
    object Nobody : StorySharingSetting("NO_ONE")

    fun getDisplayString(context: Context): String {
        return when (this) {
            Following -> context.getString(R.string.story_sharing_following_setting)
            Everybody -> context.getString(R.string.story_sharing_everybody_setting)
            Nobody -> context.getString(R.string.story_sharing_nobody_setting)
        }
    }

    companion object {
        /**
         * Builds a new list on each call, ordered Following, Everybody, Nobody.
         */
        fun values() = arrayListOf(Following, Everybody, Nobody)
        /**
         * Keys must match exactly, including case; any unknown key returns the given default.
         */
        fun fromKey(key: String, default: StorySharingSetting): StorySharingSetting {
            return when (key) {
                Following.key -> Following
                Everybody.key -> Everybody
                Nobody.key -> Nobody
                else -> default
            }
        }
    }
}
