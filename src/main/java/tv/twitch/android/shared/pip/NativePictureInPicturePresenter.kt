/*
 * Drives the platform's native picture-in-picture for the player when the settings select native
 * PiP. The init block turns play/pause and mature-gating state into PiP actions, turns theatre
 * enter requests into a manual PiP entry, and registers a broadcast receiver while the presenter
 * is active so PiP play/pause intents become overlay events. On Android S and later, attach
 * streams the player bounds into auto-enter parameters while PiP is ready, and disables auto-enter
 * otherwise and on detach. The caller of maybeEnterPictureInPictureMode learns whether native PiP
 * handled the request or the in-app mode should be used.
 */
package tv.twitch.android.shared.pip

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.view.View
import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.app.core.AndroidVersion
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.Utility
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.models.ads.MatureGatingModel
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.shared.player.PlayPauseCommandController
import tv.twitch.android.shared.player.viewdelegates.PlayerViewDelegate
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider
import tv.twitch.android.shared.theatre.data.pub.model.NativePipReadySignal
import tv.twitch.android.shared.theatre.data.pub.model.RxPlayerOverlayEvent
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCoordinatorRequest
import tv.twitch.android.util.registerReceiverWithExportedFlag
import tv.twitch.android.util.toMaybe

class NativePictureInPicturePresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val experience: Experience,
    private val pictureInPictureSettings: PictureInPictureSettings,
    internal val playerModeProvider: PlayerModeProvider,
    private val playerOverlayEventUpdater: DataUpdater<RxPlayerOverlayEvent>,
    private val theatreRequestProvider: DataProvider<TheatreCoordinatorRequest>,
    private val playPauseCommandController: PlayPauseCommandController,
    private val pipParamsUpdater: NativePipParamsUpdater,
    private val autoEnterProvider: PipAutoEnterActiveProvider,
    private val pipReadySignalProvider: DataProvider<NativePipReadySignal>,
    private val matureGatingProvider: DataProvider<MatureGatingModel>,
    androidVersion: AndroidVersion
) : RxPresenter<PresenterState, PlayerViewDelegate>() {

    /**
     * Evaluated once at construction, so a later change to the native PiP setting does not switch
     * auto-enter on or off for this presenter.
     */
    private val isAutoEnterEnabled = androidVersion.atLeastS() && usesNativePip()

    /**
     * Pushes PiP play and pause taps into the overlay event stream tagged with the NATIVE_PIP
     * source; a null intent or any other action does nothing.
     */
    private val commandReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                PIP_PAUSE -> playerOverlayEventUpdater.pushUpdate(
                    RxPlayerOverlayEvent.MediaControls.PauseClicked(
                        RxPlayerOverlayEvent.Source.NATIVE_PIP
                    )
                )
                PIP_PLAY -> playerOverlayEventUpdater.pushUpdate(
                    RxPlayerOverlayEvent.MediaControls.PlayClicked(
                        RxPlayerOverlayEvent.Source.NATIVE_PIP
                    )
                )
            }
        }
    }

    init {
        // When native PiP is off at construction, none of these subscriptions are made, so PiP
        // actions, theatre requests and the receiver stay inert for this instance.
        if (usesNativePip()) {
            observePlayerStateUpdates()
            observeTheatrePipRequests()
            // The current flag comes first, inactive: there is nothing to unregister until once active.
            directSubscribe(onActiveObserver().skipWhile { !it }, onNext = { isActive ->
                if (isActive) {
                    registerPiPBroadcastReceiver()
                } else {
                    // Reached only after a true value has passed skipWhile, so the receiver has
                    // been registered before this unregister runs.
                    unregisterPipBroadcastReceiver()
                }
            })
        }
    }

    override fun attach(viewDelegate: PlayerViewDelegate) {
        super.attach(viewDelegate)
        // Bounds observation is tied to this view and is disposed when it detaches.
        if (isAutoEnterEnabled) {
            observePlayerBoundsChanges(viewDelegate)
        }
    }

    fun maybeEnterPictureInPictureMode(playerContainer: View): Boolean {
        // True if native PiP is used, false if the in-app PiP mode should be used instead.
        if (usesNativePip()) {
            if (!isAutoEnterEnabled) {
                // Without auto-enter, PiP has to be entered manually.
                enterOreoPipMode(playerContainer)
            }
            // With auto-enter enabled nothing is entered here; the result still reports that
            // native PiP owns the transition, relying on the auto-enter parameters kept up to date
            // by observePlayerBoundsChanges.
            return true
        }
        return false
    }

    private fun usesNativePip() = pictureInPictureSettings.usesNativePip()

    private fun enterOreoPipMode(view: View) {
        // Build a source rect of the default player ratio, centered vertically within the view
        // and shifted by the status bar height in portrait mode.
        val statusBarHeight = if (experience.isPortraitMode(activity)) {
            Utility.getStatusBarHeightInPixels(activity)
        } else {
            0
        }
        val playerHeight = (view.width / NativePipParamsUpdater.DEFAULT_PLAYER_RATIO.toFloat()).toInt()
        // Example: a view 2000 tall, a computed player height of 608 and a status bar of 60 give
        // vShift = (2000 - 608) / 2 + 60 = 756, so the rect spans 756 to 1364 vertically; the
        // integer conversions truncate any fraction.
        val vShift = (view.bottom - view.top - playerHeight) / 2 + statusBarHeight
        val viewSourceRect = Rect(
            view.left,
            vShift,
            view.right,
            vShift + playerHeight
        )
        // A failure is logged as non-fatal and swallowed, so the caller still sees true from
        // maybeEnterPictureInPictureMode; the orientation change may already have been applied.
        try {
            maybeApplySurfaceCreationFix()
            pipParamsUpdater.enterPictureInPictureMode(viewSourceRect)
        } catch (e: Exception) {
            CrashReporterUtil.logNonFatalException(e, R.string.native_pip_failure)
        }
    }

    private fun maybeApplySurfaceCreationFix() {
        // Called right before the params updater enters PiP, so the orientation request precedes
        // entry.
        if (pictureInPictureSettings.shouldApplySurfaceCreationFix()) {
            // Force portrait orientation before entering PiP.
            experience.setDeviceOrientation(
                activity,
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                true
            )
        }
    }

    private fun registerPiPBroadcastReceiver() {
        val filter = IntentFilter().apply {
            addAction(PIP_PAUSE)
            addAction(PIP_PLAY)
        }
        // The filter accepts only the two companion action strings.
        activity.registerReceiverWithExportedFlag(commandReceiver, filter)
    }

    private fun unregisterPipBroadcastReceiver() {
        activity.unregisterReceiver(commandReceiver)
    }

    /**
     * Disabled is a single object, so the equality check in the subscriber matches it directly.
     */
    private sealed class AutoEnterState {
        object Disabled : AutoEnterState()
        data class Enabled(val playerRect: Rect) : AutoEnterState()
    }

    private fun observePlayerBoundsChanges(delegate: PlayerViewDelegate) {
        // Each ready signal restarts the chain, and each popout setting change restarts the inner
        // part. Auto-enter stays Enabled only while the user allows PiP, the presenter is active
        // and the player mode is VIDEO_AND_CHAT; for example, switching to any other mode while
        // active emits Disabled, and switching back resumes emitting the current bounds.
        val autoEnterStates = pipReadySignalProvider.dataObserver().switchMap {
            pictureInPictureSettings.observePopoutChanges(usesNativePip()).switchMap { isPipEnabledByUser ->
                if (isPipEnabledByUser) {
                    Flowable.combineLatest(
                        onActiveObserver(),
                        playerModeProvider.playerModeObserver().distinctUntilChanged().map {
                            it == PlayerMode.VIDEO_AND_CHAT
                        },
                        { isActive, isInVideoAndChatMode -> isActive && isInVideoAndChatMode }
                    ).switchMap { isReadyForPip ->
                        // Emit view state changes only when user has enabled PiP and the player is in a state that can enter PiP
                        if (isReadyForPip) {
                            delegate.playerBoundsObserver().map { AutoEnterState.Enabled(it) }
                        } else {
                            Flowable.just(AutoEnterState.Disabled)
                        }
                    }
                } else {
                    Flowable.just(AutoEnterState.Disabled)
                }
            }
        }.doFinally {
            // We need to make sure we disable the auto-enter when we detach
            disablePipAutoEnter()
        }
        // Disposal on view detach ends the stream, which fires the doFinally above and disables
        // auto-enter.
        directSubscribe(autoEnterStates, DisposeOn.VIEW_DETACHED) {
            if (it == AutoEnterState.Disabled) {
                disablePipAutoEnter()
            } else if (it is AutoEnterState.Enabled) {
                updatePipAutoEnterPlayerRect(it.playerRect)
            }
        }
    }

    /**
     * Enables PiP auto-enter with the given player bounds.
     */
    private fun updatePipAutoEnterPlayerRect(rect: Rect) {
        // The provider flag is set before the params are updated, mirroring the reverse pair in
        // disablePipAutoEnter.
        autoEnterProvider.setAutoEnterActive(true)
        pipParamsUpdater.updatePipAutoEnterPlayerRect(rect)
    }

    /**
     * Disables PiP auto-enter.
     */
    private fun disablePipAutoEnter() {
        autoEnterProvider.setAutoEnterActive(false)
        pipParamsUpdater.disablePipAutoEnter()
    }

    private fun observePlayerStateUpdates() {
        // The startWith defaults assume playing and not gated, so combineLatest emits PiP actions
        // immediately instead of waiting for the first real values.
        val isPlayingFlowable = playPauseCommandController.shouldPlayerPlay()
            .startWith(PlayPauseCommandController.PlayPauseChange.Play)
            .map { it == PlayPauseCommandController.PlayPauseChange.Play }
        // Only StreamGated counts as gated; every other gating model, including the NotGated seed,
        // maps to false.
        val isGatedFlowable = matureGatingProvider.dataObserver()
            .startWith(MatureGatingModel.NotGated(null))
            .map {
                when (it) {
                    is MatureGatingModel.StreamGated -> true
                    else -> false
                }
            }
        // Any change in either stream re-sends both values to the params updater.
        val playingAndGated = Flowable.combineLatest(isPlayingFlowable, isGatedFlowable, { isPlaying, isGated -> isPlaying to isGated })
        directSubscribe(playingAndGated) { (isPlaying, isGated) ->
            pipParamsUpdater.updatePipActions(isPlaying, isGated)
        }
    }

    /**
     * Manually enters PiP mode when the theatre requests it.
     */
    private fun observeTheatrePipRequests() {
        // withLatestFrom pairs each request with the most recent view delegate; requests that
        // arrive before any view delegate has been emitted are dropped rather than queued.
        val pipRequests = theatreRequestProvider.dataObserver().ofType(TheatreCoordinatorRequest.PipEnterRequested::class.java)
            .withLatestFrom(viewObserver().flatMapMaybe { it.toMaybe() }) { _, view ->
                view
            }
        directSubscribe(pipRequests) { viewDelegate ->
            enterOreoPipMode(viewDelegate.contentView)
        }
    }

    companion object {
        /**
         * These action strings are what the receiver filter matches, so PiP intents must carry
         * exactly these values to reach the overlay events.
         */
        private const val PIP_PAUSE = "tv.twitch.android.media.action.pause_playback"
        private const val PIP_PLAY = "tv.twitch.android.media.action.resume_playback"
    }

}
