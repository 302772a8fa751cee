/*
 * Stores chat settings in a SharedPreferences file and exposes get/set pairs for the
 * animated-emotes toggle and for the dismissal of its private callout. Each getter reads its key
 * with a fixed default, and each setter writes through updateBoolean on the base file under the
 * same key.
 */
package tv.twitch.android.shared.chat.settings.preferences

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.preferences.BooleanDelegate
import tv.twitch.android.preferences.SharedPreferencesFile

/**
 * Local SharedPreferencesFile holding chat related settings, including the "chat_filtering_enabled" key.
 */
class ChatSettingsPreferencesFile @Inject constructor(
    context: Context,
) : SharedPreferencesFile(context, PREFERENCES_FILE_NAME) {

    /**
     * Delegates to the same file under CHAT_FILTERING_ENABLED and reads as true when the key is
     * absent.
     */
    private var chatFilteringEnabled by BooleanDelegate(
        CHAT_FILTERING_ENABLED,
        defaultValue = true,
    )

    /**
     *  These flags indicate whether or not animated emotes are enabled and whether
     *  the animated emotes private callout was dismissed.
     */

    fun isAnimatedEmotesEnabled(): Boolean {
        // A missing key reads as true, so emotes count as enabled until set otherwise.
        return this.getBoolean(IS_ANIMATED_EMOTES_ENABLED, true)
    }

    fun setAnimatedEmotesEnabled(isEnabled: Boolean) {
        return updateBoolean(IS_ANIMATED_EMOTES_ENABLED, isEnabled)
    }

    fun getHasDismissedAnimatedEmotesPrivateCallout(): Boolean {
        // An unset flag reads as false, meaning not dismissed.
        return getBoolean(HAS_DISMISSED_ANIMATED_EMOTES_PRIVATE_CALLOUT, false)
    }

    fun setHasDismissedAnimatedEmotesPrivateCallout(hasDismissed: Boolean) {
        return updateBoolean(HAS_DISMISSED_ANIMATED_EMOTES_PRIVATE_CALLOUT, hasDismissed)
    }

    companion object {
        /**
         * Changing any of these strings makes reads target a different file or key, so previously
         * stored values would no longer be found.
         */
        private const val PREFERENCES_FILE_NAME = "ChatSettings"
        private const val CHAT_FILTERING_ENABLED = "chat_filtering_enabled"
        private const val IS_ANIMATED_EMOTES_ENABLED = "is_animated_emotes_enabled"
        private const val HAS_DISMISSED_ANIMATED_EMOTES_PRIVATE_CALLOUT =
            "has_dismissed_animated_emotes_private_callout"
    }
}
