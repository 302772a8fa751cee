package tv.twitch.android.shared.player.audiofocus

import android.media.AudioManager
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.models.player.AudioFocusEvent

/**
 * Requests and abandons the audio focus for a player, and turns the system's focus changes into
 * actions for it: a transient loss pauses, a loss that may duck lowers the level, a gain restores
 * the level and resumes what the loss paused, a lasting loss pauses and gives the focus up.
 */
class AudioFocusPresenter @Inject constructor(
    private val audioManager: AudioManager
) : AudioManager.OnAudioFocusChangeListener {
    private val actions = PublishSubject.create<AudioFocusAction>()
    private var hasFocus = false
    private var isPausedFromAudioFocusLoss = false

    fun getActionObserver(): Flowable<AudioFocusAction> = actions.toFlowable(BackpressureStrategy.BUFFER)

    @Suppress("DEPRECATION")
    fun requestAudioFocus() {
        if (hasFocus) return
        hasFocus = audioManager.requestAudioFocus(
            this,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        ) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        isPausedFromAudioFocusLoss = false
    }

    @Suppress("DEPRECATION")
    fun requestAbandonFocus() {
        audioManager.abandonAudioFocus(this)
        hasFocus = false
    }

    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                hasFocus = true
                actions.onNext(AudioFocusAction.ResetAudioLevel)
                actions.onNext(AudioFocusAction.MaybeResumePlayer(isPausedFromAudioFocusLoss))
                isPausedFromAudioFocusLoss = false
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                isPausedFromAudioFocusLoss = true
                actions.onNext(AudioFocusAction.MaybePausePlayer)
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> actions.onNext(AudioFocusAction.SetDuckAudioLevel)
            AudioManager.AUDIOFOCUS_LOSS -> {
                isPausedFromAudioFocusLoss = false
                actions.onNext(AudioFocusAction.MaybePausePlayer)
                requestAbandonFocus()
                actions.onNext(AudioFocusAction.AbandonAudioFocus)
            }
        }
    }

    /**
     * Hands the actions on to an ad player as its audio focus events.
     */
    fun pushAudioFocusEventsBasedOnActions(updater: DataUpdater<AudioFocusEvent>): Disposable =
        getActionObserver().subscribe { action ->
            when (action) {
                AudioFocusAction.ResetAudioLevel -> updater.pushUpdate(AudioFocusEvent.ResetAudioLevel)
                is AudioFocusAction.MaybeResumePlayer -> if (action.isPausedFromAudioFocusLoss) updater.pushUpdate(AudioFocusEvent.ResumeAd)
                AudioFocusAction.MaybePausePlayer -> updater.pushUpdate(AudioFocusEvent.PauseAd)
                AudioFocusAction.SetDuckAudioLevel -> updater.pushUpdate(AudioFocusEvent.DuckAudioLevel)
                AudioFocusAction.AbandonAudioFocus -> Unit
            }
        }
}
