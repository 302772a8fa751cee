/*
 * Closed set of whisper screen states. The data classes carry values such as a display name, a
 * pending username, paging position and message count, or a visibility flag. The objects mark
 * transitions that need no data.
 */
package tv.twitch.android.feature.social

sealed class WhisperState {
    data class SetThread(val displayName: String?) : WhisperState()
    object SetThreadId : WhisperState()
    data class SetPendingThread(val user: String) : WhisperState()
    object FetchUserInfoSuccess : WhisperState()
    data class ThreadUpdate(val displayName: String) : WhisperState()
    data class FetchNextThreadPage(val latestPage: Boolean, val scrollPos: Int, val messageSize: Int) : WhisperState()
    data class SetEmotePickerVisibility(val isVisible: Boolean) : WhisperState()
    data class FetchInitialPage(val isCached: Boolean) : WhisperState()
}
