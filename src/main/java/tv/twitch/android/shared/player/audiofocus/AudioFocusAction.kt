package tv.twitch.android.shared.player.audiofocus

/**
 * What a player does when its audio focus changes.
 */
sealed class AudioFocusAction {
    object ResetAudioLevel : AudioFocusAction()
    data class MaybeResumePlayer(val isPausedFromAudioFocusLoss: Boolean) : AudioFocusAction()
    object MaybePausePlayer : AudioFocusAction()
    object SetDuckAudioLevel : AudioFocusAction()
    object AbandonAudioFocus : AudioFocusAction()
}
