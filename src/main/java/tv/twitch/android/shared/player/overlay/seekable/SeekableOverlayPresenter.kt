/*
 * Combines two sub-presenters with its own play/pause and fast-seek buttons into one overlay for
 * seekable playback. Bind and update calls are forwarded to PlayerOverlayPresenter and
 * SeekbarOverlayPresenter, while play/pause, loading and replay changes go into the local State,
 * which is pushed to the attached PlayPauseFastSeekViewDelegate. Button taps reach the play/pause
 * listener, the replay subject or the seekbar. The overlay's layout events set the visibility of
 * both the seekbar and these buttons. inflateViewDelegate must run before the buttons can render,
 * since it builds and attaches all three views.
 */
package tv.twitch.android.shared.player.overlay.seekable

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.analytics.theatre.PlayerOverlayTracker
import tv.twitch.android.shared.chromecast.IChromecastHelper
import tv.twitch.android.shared.player.LandscapeChatHelper
import tv.twitch.android.shared.player.overlay.OverlayLayoutController
import tv.twitch.android.shared.player.overlay.OverlayLayoutEvents
import tv.twitch.android.shared.player.overlay.PlayerOverlayEvents
import tv.twitch.android.shared.player.overlay.PlayerOverlayPresenter
import tv.twitch.android.shared.player.overlay.PlayerOverlayViewDelegate

/**
 * The overlay of a seekable player (videos, clips and the clip editor): the player overlay with a
 * seekbar and the play/pause, replay and fast-seek buttons. The state drives the buttons; seeks
 * come out of [seekableOverlayEventsSubject], play/pause taps go to the listener set with
 * [setPlayPauseListener].
 */
class SeekableOverlayPresenter @Inject constructor(
    private val fragmentRouter: IFragmentRouter,
    private val activity: FragmentActivity,
    private val playerOverlayPresenter: PlayerOverlayPresenter,
    private val seekbarOverlayPresenter: SeekbarOverlayPresenter,
    private val twitchAccountManager: TwitchAccountManager,
    private val chromecastHelper: IChromecastHelper,
    private val landscapeChatHelper: LandscapeChatHelper,
    private val playerOverlayTracker: PlayerOverlayTracker,
) : RxPresenter<SeekableOverlayPresenter.State, PlayPauseFastSeekViewDelegate>(State()) {

    /**
     * REPLAY is set only by showReplayButton, and the next updateIsPaused call replaces it.
     */
    enum class PlayPauseReplayState {
        PLAY,
        PAUSE,
        REPLAY,
    }

    /**
     * With these defaults a fresh overlay is visible and loading, shows fast-seek and is in the
     * PLAY state until the first updates arrive.
     */
    data class State(
        val isVisible: Boolean = true,
        val isLoading: Boolean = true,
        val isFastSeekVisible: Boolean = true,
        val playPauseReplayState: PlayPauseReplayState = PlayPauseReplayState.PLAY,
    ) : PresenterState, ViewDelegateState

    /**
     * View events come from PlayPauseFastSeekViewDelegate through viewEventObserver. FastSeekReady
     * carries the seek distance in seconds for the seekbar.
     */
    sealed class UpdateEvent {
        sealed class ViewEvent : UpdateEvent(), ViewDelegateEvent {
            object PlayPressed : ViewEvent()
            object PausePressed : ViewEvent()
            object ReplayPressed : ViewEvent()
            object FastSeekRewindPressed : ViewEvent()
            object FastSeekForwardPressed : ViewEvent()
            data class FastSeekReady(val deltaSeconds: Int) : ViewEvent()
        }
    }

    /**
     * Holds the last state pushed. Every change copies from it and goes through updateState, so
     * this copy and the rendered view stay in step.
     */
    private var state = State()
    /**
     * Null until setPlayPauseListener is called, so play and pause taps before that are ignored.
     */
    private var playPauseListener: (() -> Unit)? = null
    /**
     * A PublishSubject holds nothing, so a Replay tap made before anyone subscribes is lost.
     */
    private val replaySubject = PublishSubject.create<SeekableOverlayEvents>()

    val overlayLayoutController: OverlayLayoutController
        get() = playerOverlayPresenter.overlayLayoutController

    val playerOverlayEventsSubject: Flowable<PlayerOverlayEvents>
        get() = playerOverlayPresenter.getPlayerOverlayEventsSubject()

    /**
     * The seekbar's manual seeks and touch events, and a Replay when the replay button is tapped.
     */
    val seekableOverlayEventsSubject: Flowable<SeekableOverlayEvents>
        get() = seekbarOverlayPresenter.getSeekbarOverlayEventsSubject()
            .mergeWith(replaySubject.toFlowable(BackpressureStrategy.BUFFER))

    /**
     * Registering the sub-presenters passes this presenter's lifecycle events on to them;
     * renderViewOnStateChange renders each pushed state into the attached view.
     */
    init {
        registerSubPresenterForLifecycleEvents(playerOverlayPresenter)
        registerSubPresenterForLifecycleEvents(seekbarOverlayPresenter)
        renderViewOnStateChange()

        directSubscribe(viewEventObserver()) { event ->
            when (event) {
                // Play and pause call the same listener with no argument, so the listener itself
                // decides whether to play or to pause.
                UpdateEvent.ViewEvent.PlayPressed,
                UpdateEvent.ViewEvent.PausePressed -> playPauseListener?.invoke()
                UpdateEvent.ViewEvent.ReplayPressed -> replaySubject.onNext(SeekableOverlayEvents.Replay)
                // A tap on a seek button keeps the overlay up while the taps are gathered.
                UpdateEvent.ViewEvent.FastSeekRewindPressed,
                UpdateEvent.ViewEvent.FastSeekForwardPressed -> showOverlayAndStartHideTimer()
                is UpdateEvent.ViewEvent.FastSeekReady -> seekbarOverlayPresenter.fastSeekWithDelta(event.deltaSeconds)
            }
        }

        directSubscribe(overlayLayoutController.getOverlayLayoutEvents()) { event ->
            val isVisible = event == OverlayLayoutEvents.ShowOverlay
            // Any event other than ShowOverlay counts as hidden, and the seekbar and the buttons
            // follow it together.
            seekbarOverlayPresenter.setVisible(isVisible)
            updateState(state.copy(isVisible = isVisible))
        }
    }

    private fun updateState(newState: State) {
        state = newState
        pushState(newState)
    }

    /**
     * Inflates the player overlay into the container, the seekbar into the overlay and the
     * play/pause and fast-seek buttons into the overlay's play/pause container.
     */
    fun inflateViewDelegate(container: ViewGroup) {
        // The order matters. The seekbar is built inside the overlay's content view and the
        // buttons inside its play/pause container, so the overlay must exist first. If the content
        // view is not a ViewGroup, the seekbar gets null as its parent.
        val overlayViewDelegate = PlayerOverlayViewDelegate.createAndAddToContainer(
            activity,
            container,
            overlayLayoutController,
            chromecastHelper,
            landscapeChatHelper
        )
        playerOverlayPresenter.attachViewDelegate(overlayViewDelegate)
        seekbarOverlayPresenter.attachViewDelegate(
            SeekbarOverlayViewDelegate.create(
                fragmentRouter,
                activity,
                overlayViewDelegate.contentView as? ViewGroup,
                chromecastHelper
            )
        )
        // attach comes last; from then on each pushed state is rendered into the buttons.
        attach(PlayPauseFastSeekViewDelegate.create(activity, overlayViewDelegate.playPauseFastSeekContainer))
    }

    /**
     * Replaces any listener that was set before.
     */
    fun setPlayPauseListener(listener: () -> Unit) {
        playPauseListener = listener
    }

    /**
     * The editor shows the clip's seekbar without the overlay's navigation and sharing controls.
     */
    fun bindEditClip(clipModel: ClipModel, channelModel: ChannelModel?) {
        // A null channel is skipped here, while bindClip passes it on to bindChannelModel.
        playerOverlayPresenter.bindEditClip()
        channelModel?.let { playerOverlayPresenter.bindChannelModel(it) }
        seekbarOverlayPresenter.bindClip(clipModel)
    }

    fun bindClip(clipModel: ClipModel, channelModel: ChannelModel?) {
        playerOverlayPresenter.bindChannelModel(channelModel)
        seekbarOverlayPresenter.bindClip(clipModel)
    }

    fun bindVod(vodModel: VodModel) {
        seekbarOverlayPresenter.bindVod(vodModel)
    }

    fun setLoading(isLoading: Boolean, mode: PlayerMode) {
        // Fast-seek shows only in VIDEO_AND_CHAT: loading in AUDIO_AND_CHAT gives
        // isFastSeekVisible false.
        updateState(state.copy(isLoading = isLoading, isFastSeekVisible = mode == PlayerMode.VIDEO_AND_CHAT))
    }

    /**
     * Both the seekbar and the buttons get the pause state, and this also ends a REPLAY state.
     */
    fun updateIsPaused(isPaused: Boolean) {
        seekbarOverlayPresenter.updateIsPaused(isPaused)
        updateState(
            state.copy(playPauseReplayState = if (isPaused) PlayPauseReplayState.PAUSE else PlayPauseReplayState.PLAY)
        )
    }

    /**
     * The position is in milliseconds, while updateSeekbarDuration takes seconds.
     */
    fun updateSeekbar(videoPositionMillis: Int) {
        seekbarOverlayPresenter.updateSeekbar(videoPositionMillis)
    }

    fun updateSeekbarDuration(durationSec: Int) {
        seekbarOverlayPresenter.updateSeekbarDuration(durationSec)
    }

    fun updateSeekbarForChromecast() {
        seekbarOverlayPresenter.updateSeekbarForChromecast()
    }

    /**
     * These visibility calls go to PlayerOverlayPresenter. This class changes its own isVisible
     * only in response to the layout events subscribed in init.
     */
    fun toggleOverlay() {
        playerOverlayPresenter.toggleOverlay()
    }

    fun showOverlayAndStartHideTimer() {
        playerOverlayPresenter.showOverlayAndStartHideTimer()
    }

    fun hideOverlayAndStopHideTimer() {
        playerOverlayPresenter.hideOverlayAndStopHideTimer()
    }

    fun showOverlayWithoutHideTimer() {
        playerOverlayPresenter.showOverlayWithoutHideTimer()
    }

    /**
     * Shows the replay button in place of play/pause, as at the end of a clip.
     */
    fun showReplayButton() {
        // Only the button state changes; the seekbar is not told.
        updateState(state.copy(playPauseReplayState = PlayPauseReplayState.REPLAY))
    }
}
