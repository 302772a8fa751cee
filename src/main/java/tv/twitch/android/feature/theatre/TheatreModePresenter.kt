/*
 * Presents the theatre (full video player) screen and translates view and coordinator signals into
 * calls on TheatreCoordinator, the player router and the trackers. Construction starts chat and
 * load timers, subscribes to coordinator events and the first-play event, and registers back press
 * handling; onViewAttached then binds the view delegate and runs showContent, directly or after an
 * enter transition. Shrink and expand requests from the pager listener, back press or coordinator
 * events all go through minimizePlayer and maximizePlayer. When the presenter goes inactive, the
 * flags isExplicitlyDismissed, pictureInPictureServiceRequested and canEnterBackgroundAudio
 * together decide whether the background audio notification service may start.
 */
package tv.twitch.android.feature.theatre

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import io.reactivex.functions.BiFunction
import javax.inject.Inject
import tv.twitch.android.app.core.BackPressListener
import tv.twitch.android.app.core.InputMethodManagerWrapper
import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.comscore.TheatreComScoreTracker
import tv.twitch.android.core.crashreporter.CrashReporter
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.fragments.TwitchFragment.VisibilityTransition
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.feature.theatre.common.ViewInfo
import tv.twitch.android.feature.theatre.common.refactor.TheatreCoordinator
import tv.twitch.android.feature.theatre.pub.DraggableState
import tv.twitch.android.feature.theatre.pub.DraggableStateProvider
import tv.twitch.android.models.Playable
import tv.twitch.android.models.PlayableId
import tv.twitch.android.models.analytics.FmpTrackingId
import tv.twitch.android.models.player.PlayableModelParser
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.player.isMiniPlayerMode
import tv.twitch.android.models.player.supportsBackgroundAudio
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityBannerProvider
import tv.twitch.android.shared.ads.pub.TheatreAdsStateProvider
import tv.twitch.android.shared.analytics.theatre.FmpTracker
import tv.twitch.android.shared.analytics.theatre.TheatreModeTracker
import tv.twitch.android.shared.chat.tracking.ChatTracker
import tv.twitch.android.shared.pip.PictureInPictureSettings
import tv.twitch.android.shared.player.VideoQualityPreferences
import tv.twitch.android.shared.player.WindowFocusObserver
import tv.twitch.android.shared.player.models.PlayerPresenterState
import tv.twitch.android.shared.player.routing.BackgroundAudioHandler
import tv.twitch.android.shared.player.routing.MiniPlayerHandler
import tv.twitch.android.shared.player.routing.PlayerRouter
import tv.twitch.android.shared.player.visibility.PlayerVisibilityNotifier
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider
import tv.twitch.android.shared.theatre.data.pub.model.MinimizeUiInteraction
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCoordinatorEvent
import tv.twitch.android.util.Logger
import tv.twitch.android.util.Optional
import tv.twitch.android.util.toMaybe

/**
 * Presenter for the Theatre Mode screen.
 */

internal class TheatreModePresenter @Inject constructor(
    internal val activity: FragmentActivity,
    private val playableModelParser: PlayableModelParser,
    internal val model: Playable,
    val theatreCoordinator: TheatreCoordinator,
    private val transitionViewInfo: Optional<ViewInfo>,
    internal val theatreModeTracker: TheatreModeTracker,
    private val chatTracker: ChatTracker,
    private val persistentBannerProvider: PrimaryFragmentActivityBannerProvider,
    internal val playerRouter: PlayerRouter,
    internal val playerVisibilityNotifier: PlayerVisibilityNotifier,
    internal val bundle: Bundle,
    private val theatreComScoreTracker: TheatreComScoreTracker,
    private val pictureInPictureSettings: PictureInPictureSettings,
    internal val fmpTracker: FmpTracker,
    internal val fmpTrackingIdFactory: FmpTrackingId.Factory,
    private val theatreCoordinatorEventProvider: DataProvider<TheatreCoordinatorEvent>,
    private val playerStateProvider: DataProvider<PlayerPresenterState>,
    private val playerModeProvider: PlayerModeProvider,
    private val adsStateProvider: TheatreAdsStateProvider,
    private val videoQualityPreferences: VideoQualityPreferences,
    private val inputMethodManager: InputMethodManagerWrapper,
    backPressManager: BackPressManager,
    theatreBackPressScope: TheatreBackPressScope
) :
    RxPresenter<PresenterState, TheatreModeViewDelegate>(),
    DraggableStateProvider,
    BackPressListener,
    WindowFocusObserver,
    MiniPlayerHandler,
    BackgroundAudioHandler {

    // Holds the last value passed to onPictureInPictureModeChanged; while true, onInactive skips
    // background audio. onActive clears it unless the active mode is still PICTURE_IN_PICTURE.
    private var pictureInPictureServiceRequested = false
    /**
     * Set when the player is explicitly dismissed, for example when the mini player
     * is closed or the Chromecast player is exited
     */
    internal var isExplicitlyDismissed: Boolean = false
    // Cleared by disallowBackgroundAudioOnNextTransition and set again in every onActive, so one
    // call only blocks background audio for the next onInactive.
    private var canEnterBackgroundAudio: Boolean = true

    // Handed to the view delegate in showContent; it routes pager gestures back into this
    // presenter and the coordinator.
    private val theaterModePagerListener = object :
        TheaterModePagerListener {
        override fun onViewScaled(scale: Float) {
            theatreCoordinator.onViewScaled(scale)
        }

        override fun onClose() {
            // Set before the player is removed so that the onInactive which follows does not start
            // the background audio service for a player the user closed.
            isExplicitlyDismissed = true
            theatreModeTracker.trackMiniPlayerDismissed()
            playerRouter.removePlayer(activity, playerVisibilityNotifier)
        }

        override fun minimizePlayerRequested(source: MinimizeUiInteraction) {
            minimizePlayer(source)
        }

        override fun maximizePlayerRequested() {
            maximizePlayer()
        }
    }

    // Read from the provider on every access rather than cached, so each check sees the current
    // mode.
    private val currentPlayerMode: PlayerMode
        get() = playerModeProvider.getActivePlayerMode()

    // Stays null until onViewAttached; every method that needs the view goes through a null-safe
    // call and does nothing, or returns false, before that.
    private var viewDelegate: TheatreModeViewDelegate? = null

    init {
        var channelId = 0
        var channelName: String? = null

        // Only stream ids give a channel; for any other playable the load timer below still
        // starts, with channelId 0 and a null name.
        val playableId = playableModelParser.parseModelItemId(model)
        if (playableId is PlayableId.StreamId) {
            channelId = playableModelParser.getChannelId(model)
            channelName = playableModelParser.getChannelName(model)
            // A channel id of 0 is treated as unknown, so chat loading and connect tracking are
            // skipped for it.
            if (channelId != 0) {
                chatTracker.startChatLoading(channelId, channelName)
                chatTracker.startChatConnect(channelId, channelName)
            }
        } else {
            Logger.e("Playable not supported")
        }

        theatreModeTracker.startPlayerLoadTimer(channelId, channelName)

        registerInternalObjectForLifecycleEvents(theatreCoordinator)

        observeTheatreCoordinatorEvents()

        observeFirstPlayEvent()

        // Back press handling is enabled only outside mini player modes; distinctUntilChanged
        // keeps repeated mode emissions from toggling it again. While enabled, a back press tries
        // to shrink the player.
        val enableBackPress = playerModeProvider.playerModeObserver()
            .map { !it.isMiniPlayerMode() }
            .distinctUntilChanged()

        backPressManager.registerScope(this, theatreBackPressScope, enableBackPress)
        backPressManager.enableBackPressFor(this) {
            minimizePlayer(MinimizeUiInteraction.BACK_PRESS)
        }
    }

    // The page load timer stops and the transition animation timer starts here, before the view is
    // bound; showContent later stops the animation timer.
    fun onViewAttached(viewDelegate: TheatreModeViewDelegate) {
        val trackingId = fmpTrackingIdFactory.fromPlayable(model)
        fmpTracker.stopPageLoadTimer(trackingId)
        fmpTracker.startTransitionAnimationTimer(trackingId)

        attach(viewDelegate)
        this.viewDelegate = viewDelegate

        // The animated enter transition runs only in VIDEO_AND_CHAT mode with transition info; it
        // calls showContent(true) when it ends. If ifPresent returns null, the elvis calls
        // showContent() at once instead.
        if (currentPlayerMode == PlayerMode.VIDEO_AND_CHAT) {
            transitionViewInfo.ifPresent { viewInfo ->
                viewDelegate.startEnterTransition(viewInfo, onTransitionEnd = { showContent(true) })
            } ?: showContent()
        } else {
            showContent()
        }

        playerVisibilityNotifier.notifyTopFragmentOfPlayer(VisibilityTransition.PLAYER_OPENED)

        observeTheatreUiReadyState()
    }

    /**
     * The [afterAnimatedTransition] flag determines whether the method is called after a
     * transition, or immediately as a result of onViewAttached
     */
    internal fun showContent(afterAnimatedTransition: Boolean = false) {
        // Does nothing if no view delegate is attached yet.
        viewDelegate?.let { vd ->

            if (!afterAnimatedTransition) {
                vd.showContent()
            }

            fmpTracker.stopTransitionAnimationTimer(fmpTrackingIdFactory.fromPlayable(model))
            theatreCoordinator.createAndAttachViewToContainer(vd.videoPresenterContainer)
            vd.setTheaterModeListener(theaterModePagerListener)

            theatreModeTracker.stopPlayerLoadTimer(model, afterAnimatedTransition)
            theatreModeTracker.startVideoStartTimer()

            // The extra is compared with true as an Any?, so only a stored Boolean true shrinks
            // the player on open; a missing key or any other value does not.
            if (bundle.get("shrinkPlayerOnOpen") == true) {
                minimizePlayer(MinimizeUiInteraction.BUTTON_TAP)
            }
        }
    }

    override fun onActive() {
        super.onActive()

        // A PiP request is kept only while the player is actually in picture-in-picture, so
        // returning to the foreground in any other mode lets background audio be considered again.
        if (currentPlayerMode != PlayerMode.PICTURE_IN_PICTURE) {
            pictureInPictureServiceRequested = false
        }

        theatreComScoreTracker.trackEnterForeground()
        canEnterBackgroundAudio = true
    }

    override fun onInactive() {
        theatreComScoreTracker.trackExitForeground()
        fmpTracker.stopTimeToAbandonTimer(fmpTrackingIdFactory.fromPlayable(model))

        // Background audio starts only if all five hold: not explicitly dismissed, activity not
        // finishing, not disallowed since the last onActive, no PiP request pending, and the
        // current mode supports background audio.
        if (!isExplicitlyDismissed && !activity.isFinishing && canEnterBackgroundAudio &&
            !pictureInPictureServiceRequested && currentPlayerMode.supportsBackgroundAudio()) {
            theatreCoordinator.maybeStartBackgroundAudioNotificationService()
        }

        super.onInactive()
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        viewDelegate?.onConfigurationChanged()
        persistentBannerProvider.handleBannerChatMargin(currentPlayerMode.isMiniPlayerMode())
    }

    override fun onBackPressed(): Boolean = theatreCoordinator.onBackPressed()

    // Returns true only when the coordinator actually shrank the player; banner margin, visibility
    // notice, tracking and keyboard hiding happen only in that case. Returns false without a view
    // delegate.
    fun minimizePlayer(source: MinimizeUiInteraction): Boolean {
        viewDelegate?.let { vd ->
            return when {
                theatreCoordinator.shrinkPlayer() -> {
                    vd.onPlayerShrinked(persistentBannerProvider.getBannerHeight())
                    persistentBannerProvider.handleBannerChatMargin(true)
                    playerVisibilityNotifier.notifyTopFragmentOfPlayer(VisibilityTransition.PLAYER_TO_OVERLAY)
                    theatreModeTracker.trackMinimizePlayer(source)
                    InputMethodManagerWrapper.hideKeyboardImmediate(vd.contentView)
                    true
                }
                // When shrinking fails in Chromecast mode, the theatre is exited instead and false
                // is returned. The flag makes this happen once: a second call falls through to the
                // else branch and does not remove the player again.
                currentPlayerMode == PlayerMode.CHROMECAST && !isExplicitlyDismissed -> {
                    isExplicitlyDismissed = true
                    exitTheatre()
                    false
                }
                else -> false
            }
        }

        return false
    }

    // Mirrors minimizePlayer: the view, banner and visibility updates run only when the
    // coordinator reports that it expanded, and the result is false when no view delegate is
    // attached.
    fun maximizePlayer(): Boolean = viewDelegate?.let { vd ->
        if (theatreCoordinator.expandPlayer()) {
            vd.onPlayerExpanded()
            persistentBannerProvider.handleBannerChatMargin(false)
            playerVisibilityNotifier.notifyTopFragmentOfPlayer(VisibilityTransition.PLAYER_OPENED)
            theatreModeTracker.trackMiniPlayerExpanded()
            true
        } else {
            false
        }
    } ?: false

    override fun popOutPlayer() {
        theatreCoordinator.popOutPlayer()
        theatreModeTracker.trackOnPopoutPlayer()
    }

    override fun getDraggableState(): DraggableState = DraggableState.EXPANDED

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        theatreCoordinator.onWindowFocusChanged(hasFocus)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        theatreCoordinator.onActivityResult(requestCode, resultCode, data)
    }

    fun onUserLeaveHint() {
        if (pictureInPictureSettings.isAutoPopoutEnabled()) {
            popOutPlayer()
        }
    }

    // The stored flag is read later by onInactive and onActive; a popout is tracked only on
    // entering PiP, not on leaving it.
    fun onPictureInPictureModeChanged(pictureInPictureServiceRequested: Boolean) {
        CrashReporter.log(if (pictureInPictureServiceRequested) R.string.native_pip_enter else  R.string.native_pip_exit)
        this.pictureInPictureServiceRequested = pictureInPictureServiceRequested
        theatreCoordinator.onPictureInPictureModeChanged(pictureInPictureServiceRequested)

        if (pictureInPictureServiceRequested) {
            theatreModeTracker.trackOnPopoutPlayer()
        }
    }

    override fun getPlayableModel(): Playable {
        return theatreCoordinator.playableModel
    }

    override fun shrinkPlayer(): Boolean {
        return theatreCoordinator.shrinkPlayer()
    }

    override fun expandPlayer(): Boolean {
        return theatreCoordinator.expandPlayer()
    }

    override fun onViewDetached() {
        viewDelegate?.onViewDetached()
        super.onViewDetached()
    }

    // Each true emission of UI readiness switches to the view stream; Optionals without a view are
    // dropped by toMaybe, so the thumbnail is hidden once both the UI is ready and a view delegate
    // exists.
    private fun observeTheatreUiReadyState() {
        val uiReady = theatreCoordinator.theatreUiReadyObserver()
            .filter { it }

        // switchMap drops the view subscription from an earlier ready signal when a new one
        // arrives.
        val viewDelegateAfterReady = uiReady.switchMap {
            viewObserver().switchMapMaybe { viewDelegateOptional -> viewDelegateOptional.toMaybe() }
        }

        directSubscribe(viewDelegateAfterReady) { it.hideTransitionThumbnail() }
    }

    private fun observeTheatreCoordinatorEvents() {
        directSubscribe(theatreCoordinatorEventProvider.dataObserver()) {
            when (it) {
                is TheatreCoordinatorEvent.MinimizePlayerRequested -> minimizePlayer(it.source)
                is TheatreCoordinatorEvent.DragLockChangeRequested -> if (it.shouldLock) lock() else unlock()
            }
        }
    }

    /**
     * Tracks the very first play. This event can occur while an interruptive ad is active.
     */
    private fun observeFirstPlayEvent() {
        // Only the first FirstPlay is handled. startWith(false) gives withLatestFrom a value from
        // the start; without it, a FirstPlay arriving before the ads provider emitted would be
        // dropped and the video start timer would never stop.
        directSubscribe(
            playerStateProvider.dataObserver()
                .ofType(PlayerPresenterState.FirstPlay::class.java)
                .take(1)
                .withLatestFrom(
                    adsStateProvider.isInterruptiveAdActive().startWith(false),
                    BiFunction { _: PlayerPresenterState.FirstPlay, adActive: Boolean -> adActive }
                )
        ) { isPlayingAd ->
            theatreModeTracker.stopVideoStartTimer(isPlayingAd, videoQualityPreferences.videoQualityPref)
        }
    }

    interface TheaterModePagerListener {
        fun onViewScaled(scale: Float)
        fun onClose()
        fun minimizePlayerRequested(source: MinimizeUiInteraction)
        fun maximizePlayerRequested()
    }

    // Hides the keyboard for the content view if a view delegate exists, then removes the player
    // whether or not one exists.
    private fun exitTheatre() {
        viewDelegate?.run { contentView.let { view ->
            inputMethodManager.hideKeyboardImmediate(view)
        } }
        playerRouter.removePlayer(activity, playerVisibilityNotifier)
    }

    private fun lock() {
        viewDelegate?.disableDragging()
    }

    private fun unlock() {
        viewDelegate?.enableDragging()
    }

    // Affects only the next onInactive, because onActive sets the flag back to true.
    override fun disallowBackgroundAudioOnNextTransition() {
        canEnterBackgroundAudio = false
    }
}
