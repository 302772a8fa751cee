/*
 * Groups three chat preference toggles into one immutable value.
 */
package tv.twitch.android.shared.chat.settings.models

data class ChatPreferencesSettings(
    val isHideOffensiveLanguageOn: Boolean,
    val isReadableColorsOn: Boolean,
    val isAnimatedEmotesOn: Boolean,
)
