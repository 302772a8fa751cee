/*
 * Singleton events for reacting to audio focus: ad resume or pause, and volume duck or reset.
 */
package tv.twitch.android.models.player

sealed class AudioFocusEvent {
    object ResumeAd : AudioFocusEvent()
    object PauseAd : AudioFocusEvent()
    object DuckAudioLevel : AudioFocusEvent()
    object ResetAudioLevel : AudioFocusEvent()
}
