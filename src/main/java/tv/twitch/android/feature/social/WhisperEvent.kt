/*
 * Closed set of whisper UI click actions; each is a data-free singleton object.
 */
package tv.twitch.android.feature.social

sealed class WhisperEvent {
    object NameClick : WhisperEvent()
    object InfoButtonClick : WhisperEvent()
    object CloseButtonClick : WhisperEvent()
    object ActivityJoinClick : WhisperEvent()
    object SettingsClick : WhisperEvent()
}
