package tv.twitch.android.shared.chat.settings.viewutil

import android.content.Context

/**
 * One choice of a chat setting with several options, such as slow mode's delay.
 */
interface MultiOptionSetting {
    val isVisible: Boolean
    fun getTitle(context: Context): String
}
