/*
 * Holds the five chat filter switches as one immutable value, each defaulting to false.
 */
package tv.twitch.android.shared.preferences.chatfilters

data class ChatFiltersSettings(
    val chatFiltersEnabled: Boolean = false,
    val filterIdentityLanguage: Boolean = false,
    val filterSexuallyExplicitLanguage: Boolean = false,
    val filterAggressiveLanguage: Boolean = false,
    val filterProfanity: Boolean = false
)
