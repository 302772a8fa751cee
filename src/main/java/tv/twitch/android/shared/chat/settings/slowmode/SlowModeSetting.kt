/*
 * Describes one slow-mode choice: whether it is visible, a title resolved against a Context, and
 * its delay in seconds.
 */
package tv.twitch.android.shared.chat.settings.slowmode

import android.content.Context
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.shared.chat.settings.viewutil.MultiOptionSetting

data class SlowModeSetting(override val isVisible: Boolean, private val title: StringResource, val numSeconds: Int) : MultiOptionSetting {
    override fun getTitle(context: Context): String = title.getString(context)

    companion object {
        // Builds a hidden placeholder with an empty title and Int.MIN_VALUE seconds.
        fun createInvalidSetting() = SlowModeSetting(false, StringResource.fromEmpty(), Int.MIN_VALUE)
    }
}
