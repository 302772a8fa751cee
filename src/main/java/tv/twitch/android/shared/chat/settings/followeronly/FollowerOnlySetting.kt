/*
 * Describes one follower-only chat option as a visibility flag, an optional title and an optional
 * duration in minutes, and turns it into display text.
 */
package tv.twitch.android.shared.chat.settings.followeronly

import android.content.Context
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.shared.chat.settings.viewutil.MultiOptionSetting
import java.util.concurrent.TimeUnit

data class FollowerOnlySetting(
    override val isVisible: Boolean,
    private val title: StringResource?,
    val numMinutes: Int?
) : MultiOptionSetting {

    override fun getTitle(context: Context): String {
        // A set title wins even when numMinutes is also set, so presets show their own wording; a
        // formatted span is used only when there is no title, and the off label only when both are
        // null.
        return when {
            title != null -> {
                title.getString(context)
            }
            numMinutes != null -> {
                DateUtil.formatTimespanFromTimeUnit(numMinutes.toLong(), TimeUnit.MINUTES, context)
            }
            else -> {
                StringResource.fromStringId(R.string.channel_mode_followers_only_off).getString(context)
            }
        }
    }

    companion object {
        fun createInvalidSetting(): FollowerOnlySetting {
            // The title is hidden and non-null, so getTitle never formats Int.MIN_VALUE minutes.
            return FollowerOnlySetting(false, StringResource.fromEmpty(), Int.MIN_VALUE)
        }
    }
}
