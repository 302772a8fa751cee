/*
 * Runs preview playback for a list card: when the card is the active view and the autoplay setting
 * and network allow it, the state goes to LOADING, and after a 500 ms wait on the main thread the
 * player type is set and the subclass starts playback. A subscription to the player's state
 * stream, opened in onActive and disposed on inactive, moves the local state to PLAYING or IDLE
 * and toggles the thumbnail and live indicator on the attached view delegate. Subclasses supply
 * the start check, the playback call, the player type and the start and stop event. The list
 * position given to setTrackingInfo is supplied to the player tracker as a custom video property.
 */
package tv.twitch.android.shared.ui.cards.autoplay

import android.os.Handler
import android.os.Looper
import androidx.annotation.StringRes
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.network.NetworkManager
import tv.twitch.android.shared.player.models.PlayerPresenterState
import tv.twitch.android.shared.player.presenters.PlayerPresenter
import tv.twitch.android.shared.preferences.AutoPlaySettingProvider
import tv.twitch.android.shared.preferences.AutoplaySetting

abstract class BaseAutoPlayPresenter(
    private val playerPresenter: PlayerPresenter,
    private val autoPlaySettingsProvider: AutoPlaySettingProvider,
    private val networkManager: NetworkManager
) : BasePresenter(), ActivatableObject {
    private var autoPlayViewDelegate: BaseAutoPlayViewDelegate? = null
    private var isActiveView = false
    private var playMediaQueued = false
    /**
     * Only the player state stream sets PLAYING; play() sets LOADING, and pause, stop and error
     * paths set IDLE.
     */
    private var autoplayState = AutoPlayState.IDLE
    private var shouldMuteAudio = true
    /**
     * Stays -1 until setTrackingInfo is called.
     */
    private var listPosition = -1

    @StringRes
    open var errorResource = R.string.broadcast_ended_text

    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Posted on the main looper, so playMedia and its state changes run on the UI thread.
     */
    private val mDelayPlayMediaRunnable = Runnable {
        playMedia()
        playMediaQueued = false
    }

    init {
        registerInternalObjectForLifecycleEvents(playerPresenter)
        playerPresenter.setShouldSaveLastWatchedPosition(false)

        // attach list position tracking to player
        val playerVideoPropertyFactory: HashMap<String, Any?>.() -> Unit = {
            put(STREAM_LIST_POSITION_PROPERTY, listPosition)
        }
        // The lambda reads listPosition each time it is invoked, so later setTrackingInfo calls
        // are reflected in tracked properties.
        playerPresenter.playerTracker.customVideoPropertiesProviders.add(playerVideoPropertyFactory)
    }

    override fun onActive() {
        super.onActive()

        autoPlayViewDelegate?.showThumbnail()

        playerPresenter.onActive()

        directSubscribe(playerPresenter.playerPresenterStateFlowable, DisposeOn.INACTIVE) { state ->
            when {
                // The state check makes the fade-out and the start event happen once per move into
                // PLAYING, not on every repeated Playing emission.
                state is PlayerPresenterState.Playing && autoplayState != AutoPlayState.PLAYING -> {
                    autoPlayViewDelegate?.hideThumbnail(true)
                    setPlayerState(AutoPlayState.PLAYING)
                    sendLivePreviewStartOrStopEvent(true)
                }
                state is PlayerPresenterState.Finished
                        || state == PlayerPresenterState.Paused
                        || state == PlayerPresenterState.Stopped -> {
                    setPlayerState(AutoPlayState.IDLE)
                }
                // Local state is reset before the error UI is shown, so the indicator is cleared
                // and the thumbnail faded out behind the error.
                state is PlayerPresenterState.Error -> {
                    setPlayerState(AutoPlayState.IDLE)
                    handlePlayerLoadError()
                    playerPresenter.showPlayerErrorUI(titleRes = errorResource)
                }
            }
        }

        // setActiveView(true) may have arrived while inactive; playback starts here in that case.
        if (isActiveView) {
            play()
        }
    }

    override fun onInactive() {
        super.onInactive()
        disposeAll()
        // Cancels a pending delayed start so it cannot fire after the presenter has gone inactive.
        stopPlayMediaTimer()
        autoPlayViewDelegate?.showThumbnail()
        autoPlayViewDelegate?.clearLiveIndicatorAnimations()
        pause()
    }

    fun attachBaseViewDelegate(viewDelegate: BaseAutoPlayViewDelegate) {
        autoPlayViewDelegate = viewDelegate
        playerPresenter.attachViewDelegate(viewDelegate.playerViewDelegate)
        autoPlayViewDelegate?.showThumbnail()
        // Covers a view attached after the card was already marked active.
        if (isActiveView) {
            play()
        }
    }

    override fun onViewDetached() {
        super.onViewDetached()
        autoPlayViewDelegate = null
    }

    private fun startPlayStreamTimer() {
        // Repeated play() calls while a start is pending keep the first deadline instead of
        // pushing it back.
        if (playMediaQueued) return

        playMediaQueued = true
        mHandler.removeCallbacks(mDelayPlayMediaRunnable)
        mHandler.postDelayed(mDelayPlayMediaRunnable, PLAY_MEDIA_DELAY_IN_MS)
    }

    private fun stopPlayMediaTimer() {
        playMediaQueued = false
        mHandler.removeCallbacks(mDelayPlayMediaRunnable)
    }

    protected abstract fun sendLivePreviewStartOrStopEvent(isPlaying: Boolean)

    protected abstract fun canStartPlay(): Boolean

    protected abstract fun startPlayback()

    abstract val playerType: VideoRequestPlayerType?

    fun setTrackingInfo(listPosition: Int) {
        this.listPosition = listPosition
    }

    fun pause() {
        autoPlayViewDelegate?.showThumbnail()
        // The stop event is sent only if a start event was sent, which happens on the move into
        // PLAYING.
        if (autoplayState == AutoPlayState.PLAYING) sendLivePreviewStartOrStopEvent(false)
        playerPresenter.onInactive()
        setPlayerState(AutoPlayState.IDLE)
    }

    fun play() {
        // For example, with setting WifiOnly on mobile data, isAutoplayEnabled is false and the
        // state stays as it was; if already PLAYING nothing restarts.
        if (canStartPlay() && isAutoplayEnabled && (autoplayState != AutoPlayState.PLAYING)) {
            setPlayerState(AutoPlayState.LOADING)
            startPlayStreamTimer()
        }
    }

    /**
     * Read on every call, so a setting or Wi-Fi change applies to the next play() attempt.
     */
    private val isAutoplayEnabled get() = when (autoPlaySettingsProvider.autoplaySetting) {
        AutoplaySetting.WifiOnly -> networkManager.isConnectedToWifi
        AutoplaySetting.Always -> true
        AutoplaySetting.Never -> false
    }

    private fun playMedia() {
        // Returns early if stopPlayMediaTimer cleared the flag after the runnable was posted.
        if (!playMediaQueued) {
            return
        }

        playerType?.let { playerPresenter.setPlayerType(it) }
        // The flag is cleared before playback starts, so a play() during startPlayback can queue a
        // new timer.
        stopPlayMediaTimer()
        startPlayback()
    }

    private fun setPlayerState(state: AutoPlayState) {
        autoplayState = state
        when (state) {
            AutoPlayState.LOADING -> {
                autoPlayViewDelegate?.startStreamLoadingAnimation()
            }
            else -> {
                // includes AutoPlayState.IDLE
                autoPlayViewDelegate?.clearLiveIndicatorAnimations()
            }
        }
    }

    // The player errored while starting playback, we should handle it gracefully
    private fun handlePlayerLoadError() {
        autoPlayViewDelegate?.clearLiveIndicatorAnimations()
        autoPlayViewDelegate?.hideThumbnail(true)
        setPlayerState(AutoPlayState.IDLE)
    }

    override fun setActiveView(isActive: Boolean) {
        isActiveView = isActive
        if (isActiveView) {
            when (autoplayState) {
                AutoPlayState.PLAYING -> {
                    autoPlayViewDelegate?.hideThumbnail(true)
                }
                AutoPlayState.IDLE -> {
                    // Re-activates the player, which pause() had made inactive, before trying to
                    // play.
                    playerPresenter.onActive()
                    play()
                }
                // A delayed start is already pending, so nothing more is needed.
                AutoPlayState.LOADING -> Unit
            }
        } else {
            // Cancelling the timer first keeps a queued start from running after pause() sets
            // IDLE.
            stopPlayMediaTimer()
            pause()
        }
    }

    fun getListPosition() = listPosition

    open fun isActiveView() = isActiveView

    companion object {
        private const val STREAM_LIST_POSITION_PROPERTY = "list_position"
        private const val PLAY_MEDIA_DELAY_IN_MS = 500L
    }
}
