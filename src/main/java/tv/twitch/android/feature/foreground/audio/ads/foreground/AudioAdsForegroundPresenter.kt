/*
 * Drives the foreground overlay for audio ads. Updates from AudioAdsPresenter, player mode
 * changes, configuration changes, player loading states and view interactions become events for
 * one state machine. Its state is rendered to the view delegate. Its actions inflate or detach the
 * overlay, toggle the DSA icon, report tracking and errors, open click-through links, or resume
 * the ad. Play and pause commands skip the state machine and call AudioAdsPresenter directly.
 * While active, the presenter also listens for a local broadcast carrying an AudioAdsContext and
 * passes it to AudioAdsPresenter so ads can continue.
 */
package tv.twitch.android.feature.foreground.audio.ads.foreground

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.core.resources.R
import tv.twitch.android.models.ads.MultiAdFormatMetadata
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.shared.ads.dsa.adoverlayicon.AudioAdDSAIconPresenter
import tv.twitch.android.shared.ads.models.AudioAd
import tv.twitch.android.shared.ads.models.AudioAdsContext
import tv.twitch.android.shared.ads.models.AudioAdsPod
import tv.twitch.android.shared.ads.models.sdk.errors.VASTError
import tv.twitch.android.shared.ads.pub.AdClickThroughRouter
import tv.twitch.android.shared.ads.tracking.EventReporterKt
import tv.twitch.android.shared.audio.ads.AudioAdErrorReporter
import tv.twitch.android.shared.audio.ads.AudioAdsPresenter
import tv.twitch.android.shared.player.PlayPauseCommandController
import tv.twitch.android.shared.player.models.PlayerPresenterState
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider
import tv.twitch.android.util.CoreDateUtil

/**
 * Ad state lives only in stateMachine. The subscriptions made in init feed it events, so action
 * handlers read the current ad from the state rather than asking AudioAdsPresenter again.
 */
@FragmentScope
class AudioAdsForegroundPresenter @Inject constructor(
    private val viewDelegateFactory: AudioAdsForegroundViewDelegateFactory,
    private val experience: Experience.Helper,
    private val playerModeProvider: PlayerModeProvider,
    private val audioAdsPresenter: AudioAdsPresenter,
    private val eventReporter: EventReporterKt,
    private val adClickThroughRouter: AdClickThroughRouter,
    private val activity: FragmentActivity,
    private val audioAdErrorReporter: AudioAdErrorReporter,
    private val coreDateUtil: CoreDateUtil,
    private val localBroadcastManager: LocalBroadcastManager,
    private val playerStateProvider: DataProvider<PlayerPresenterState>,
    private val playPauseCommandController: PlayPauseCommandController,
    private val dsaAdOverlayIconPresenter: AudioAdDSAIconPresenter
) : RxPresenter<AudioAdsForegroundPresenter.State, AudioAdsForegroundViewDelegate>() {
    /**
     * The starting state takes the player mode and orientation at construction time. Later changes
     * only arrive through PlayerModeChanged and ConfigurationChanged events.
     */
    private val stateMachine = StateMachine<State, Event, Action>(
        State.AdsNotPlaying(
            AudioAdsPresenter.PlayerStatus(
                playerModeProvider.getActivePlayerMode(),
                experience.isLandscape()
            )
        ),
        actionHandler = {
            when (it) {
                is Action.ShowAdOverlay -> {
                    // ShowAdOverlay is emitted on every UpdateAd, so inflate and showIcon can run
                    // several times within one ad pod.
                    show()
                    dsaAdOverlayIconPresenter.showIcon(1, R.dimen.font_xsmall)
                }
                is Action.HideAdOverlay -> {
                    // Detaching the container and hiding the DSA icon happen together, so the icon
                    // never outlives the overlay through this path.
                    hide()
                    dsaAdOverlayIconPresenter.hideIcon()
                }
                is Action.TrackImageCreativeViewEvent -> {
                    // Reported in observeCompanionAdVisibleAction
                }
                is Action.TrackImageClickEventAndRouteToTheUrl -> {
                    // The URL comes from the current ad's companion data and may be null; see
                    // reportImageClickedAndRouteToTheUrl for that case.
                    reportImageClickedAndRouteToTheUrl(it.clickThroughUrl)
                }
                is Action.RecordErrorForImageLoadFailure -> {
                    recordErrorForImageLoadFailure()
                }
                is Action.ResumeAd -> {
                    // Emitted only when the stream starts loading in VIDEO_AND_CHAT mode while an
                    // ad is playing.
                    audioAdsPresenter.resume()
                }
            }
        },
        processor = { state, event ->
            when (state) {
                is State.AdsNotPlaying -> {
                    // Before a pod arrives, only player status updates and AdPodReceived change
                    // anything. Every other event is swallowed.
                    when (event) {
                        is Event.PlayerModeChanged -> {
                            state.updatePlayerStatus(playerMode = event.playerMode, isOrientationChanged = false)
                        }
                        Event.ConfigurationChanged -> {
                            state.updatePlayerStatus(isOrientationChanged = true)
                        }
                        is Event.AdPodReceived -> {
                            // Entering AdsPlaying emits no action. The overlay appears only once a
                            // later UpdateAd (from StartAd) emits ShowAdOverlay.
                            noAction(
                                State.AdsPlaying(
                                    playerStatus = state.playerStatus,
                                    adPodSize = event.adPodSize,
                                    activeAdPosition = event.currentAdPosition,
                                    currentAd = event.audioAd,
                                    secondsPlayed = event.secondsPlayed,
                                    isOrientationChanged = false
                                )
                            )
                        }
                        is Event.UpdateAd,
                        is Event.AdFinishedPlaying,
                        is Event.TimerUpdated,
                        is Event.StreamLoadingStarted,
                        is Event.View.ImageShown,
                        is Event.View.ImageClicked,
                        is Event.View.ImageLoadFailed -> {
                            // Timer ticks, view taps and stream loading are dropped with no ad
                            // active, so nothing is tracked or resumed.
                            noAction(state)
                        }
                    }
                }

                is State.AdsPlaying -> {
                    when (event) {
                        is Event.PlayerModeChanged -> {
                            state.updatePlayerStatus(playerMode = event.playerMode, isOrientationChanged = false)
                        }
                        Event.ConfigurationChanged -> {
                            state.updatePlayerStatus(isOrientationChanged = true)
                        }
                        is Event.AdPodReceived -> {
                            // A second pod while one is playing is ignored. The current ad stays
                            // until AdFinishedPlaying.
                            noAction(state)
                        }
                        is Event.UpdateAd -> {
                            // Resetting isOrientationChanged to false means only the render right
                            // after a configuration change sees it as true.
                            state.copy(
                                currentAd = event.audioAd,
                                activeAdPosition = event.activeAdPosition,
                                secondsPlayed = event.secondsPlayed,
                                isOrientationChanged = false
                            ) + Action.ShowAdOverlay
                        }
                        Event.AdFinishedPlaying -> {
                            // The player status is carried over so the next pod starts from the
                            // latest mode and orientation.
                            State.AdsNotPlaying(state.playerStatus) + Action.HideAdOverlay
                        }
                        is Event.TimerUpdated -> {
                            // Only the progress changes, which lowers the remaining time shown by
                            // toViewState.
                            noAction(
                                state.copy(
                                    secondsPlayed = event.secondsPlayed,
                                    isOrientationChanged = false
                                )
                            )
                        }
                        Event.StreamLoadingStarted -> {
                            // In any other player mode, a loading stream leaves a paused ad
                            // paused.
                            if (state.playerStatus.playerMode == PlayerMode.VIDEO_AND_CHAT) {
                                state + Action.ResumeAd
                            } else {
                                noAction(state)
                            }
                        }
                        Event.View.ImageShown -> {
                            // The action carries the ad id so observeCompanionAdVisibleAction can
                            // report each ad's creative view once, however often the image is
                            // shown.
                            state + Action.TrackImageCreativeViewEvent(state.currentAd.adId)
                        }
                        Event.View.ImageClicked -> {
                            // The click-through URL is read from the ad held in state when the
                            // click arrives.
                            state + Action.TrackImageClickEventAndRouteToTheUrl(state.currentAd.companionClickThroughUrl)
                        }
                        Event.View.ImageLoadFailed -> {
                            // Load failures are only recorded. The state and overlay are left as
                            // they are.
                            state + Action.RecordErrorForImageLoadFailure
                        }
                    }
                }
            }
        }
    )

    /**
     * Receives an AudioAdsContext sent under the sendAudioAdsContext action and resumes ad
     * playback from it.
     */
    private val backgroundAudioAdsContextReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The extra is read at most once. A missing intent or extra leaves the value null, and
            // the broadcast is then ignored.
            val audioAdsContext by lazy {
                intent?.getParcelableExtra<AudioAdsContext>("parcelableAudioAdsContext")
            }
            audioAdsContext?.let {
                audioAdsPresenter.continueAudioAds(it)
            }
        }
    }

    /**
     * The state machine is registered before the observers subscribe. Sub-presenters are
     * registered so they follow this presenter's lifecycle.
     */
    init {
        registerStateMachine(stateMachine)
        registerWithContainer(viewDelegateFactory)
        registerSubPresentersForLifecycleEvents(
            eventReporter,
            audioAdsPresenter,
            dsaAdOverlayIconPresenter,
        )
        registerInternalObjectForLifecycleEvents(audioAdErrorReporter)
        // Image shown, clicked and load-failed events from the view delegate go straight into the
        // state machine.
        viewEventObserver().directSubscribe {
            stateMachine.pushEvent(it)
        }
        observeAudioAdsCommonState()
        observeCompanionAdVisibleAction()
        observePlayerModeChanges()
        observeStateChangeAndUpdateView()
        observePlayPauseCommandControllerUpdates()
    }

    override fun onActive() {
        super.onActive()
        // The receiver is registered only while the presenter is active, so broadcasts sent while
        // inactive are missed.
        localBroadcastManager.registerReceiver(
            backgroundAudioAdsContextReceiver,
            IntentFilter("tv.twitch.android.media.action.sendAudioAdsContext")
        )
    }

    override fun onInactive() {
        // Unregistering happens before super.onInactive(), matching the reverse of the onActive
        // order.
        localBroadcastManager.unregisterReceiver(backgroundAudioAdsContextReceiver)
        super.onInactive()
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        // The event carries no orientation value. updatePlayerStatus flips the stored flag
        // instead.
        stateMachine.pushEvent(Event.ConfigurationChanged)
    }

    override fun attach(viewDelegate: AudioAdsForegroundViewDelegate) {
        super.attach(viewDelegate)
        // The DSA icon presenter needs the container from each newly attached view delegate before
        // showIcon can place the icon.
        dsaAdOverlayIconPresenter.setIconViewContainer(viewDelegate.audioAdsDSAContainer.toContainer())
    }

    /**
     * Playback starts in AudioAdsPresenter. This presenter only reacts to what it publishes back,
     * starting with PlayAd.
     */
    fun startAudioAds(audioAdsPod: AudioAdsPod, multiAdFormatMetadata: MultiAdFormatMetadata) {
        audioAdsPresenter.startAudioAds(audioAdsPod, multiAdFormatMetadata)
    }

    /**
     * When no flowable is passed, the shared player state provider is used. Only the Loading state
     * is forwarded, as StreamLoadingStarted.
     */
    fun bindPlayerPresenterState(playerPresenterStateObserver: Flowable<PlayerPresenterState>?) {
        (playerPresenterStateObserver ?: playerStateProvider.dataObserver())
            .filter { it == PlayerPresenterState.Loading }
            .directSubscribe {
                stateMachine.pushEvent(Event.StreamLoadingStarted)
            }
    }

    fun sendAudioAdsContext() {
        // Makes AudioAdsPresenter send its context, which the receiver above can pick up.
        audioAdsPresenter.sendAudioAdsContext(true)
    }

    private fun reportImageClickedAndRouteToTheUrl(clickThroughUrl: String?) {
        // The click-through is reported even when the URL is null. The browser opens only when a
        // URL exists.
        eventReporter.reportClickThrough(EventReporterKt.ClickThroughType.AudioCompanionAd(clickThroughUrl))
        clickThroughUrl?.let {
            adClickThroughRouter.launchBrowserWithUrl(activity, it, false, true)
        }
    }

    private fun recordErrorForImageLoadFailure() {
        // Reported as an unfetchable companion ad, so image failures show up in VAST error
        // reporting.
        audioAdErrorReporter.recordAudioAdCompanionError(
            VASTError.COMPANION_AD_UNFETCHABLE,
            "Fail to load the image for Audio Ad overlay"
        )
    }

    private fun show() {
        // Inflating the container makes the view delegate available for rendering.
        viewDelegateFactory.inflate()
    }

    private fun hide() {
        // Detaching removes the overlay view. The state machine still keeps the player status.
        viewDelegateFactory.detach()
    }

    private fun observeAudioAdsCommonState() {
        // Maps each AudioAdsPresenter publication to a state machine event: PlayAd starts a pod,
        // StartAd switches the ad, StopAd ends it, and UpdateOverlayTimer advances progress.
        audioAdsPresenter.observePresenterUpdates().directSubscribe {
            when (it) {
                is AudioAdsPresenter.AudioAdsPresenterPub.PlayAd -> {
                    // The pod size is the number of ads in the pod. For example, a pod of three
                    // ads gives adPodSize 3, shown alongside activeAdPosition.
                    stateMachine.pushEvent(
                        Event.AdPodReceived(
                            adPodSize = it.audioAdsPod.audioAds.size,
                            currentAdPosition = it.currentAdPosition,
                            audioAd = it.currentAd,
                            secondsPlayed = it.secondsPlayed
                        )
                    )
                }
                is AudioAdsPresenter.AudioAdsPresenterPub.StartAd -> {
                    stateMachine.pushEvent(
                        Event.UpdateAd(
                            audioAd = it.currentAd,
                            activeAdPosition = it.activeAdPosition,
                            secondsPlayed = it.secondsPlayed
                        )
                    )
                }
                is AudioAdsPresenter.AudioAdsPresenterPub.StopAd -> {
                    stateMachine.pushEvent(Event.AdFinishedPlaying)
                }
                is AudioAdsPresenter.AudioAdsPresenterPub.UpdateOverlayTimer -> {
                    stateMachine.pushEvent(Event.TimerUpdated(it.secondsPlayed))
                }
            }
        }
    }

    private fun observeCompanionAdVisibleAction() {
        // distinct keeps every ad id seen for the whole subscription, so an ad id that returns in
        // a later pod is not reported again.
        stateMachine.observeActions()
            .ofType(Action.TrackImageCreativeViewEvent::class.java)
            .distinct { it.adId }
            .directSubscribe {
                eventReporter.reportCompanionAdCreativeView()
            }
    }

    private fun observePlayerModeChanges() {
        // Each emitted mode becomes an event. Both states update their player status from it.
        playerModeProvider.playerModeObserver().directSubscribe {
            stateMachine.pushEvent(Event.PlayerModeChanged(it))
        }
    }

    private fun observeStateChangeAndUpdateView() {
        // The comparator returns true to skip a render. If either side is AdsPlaying, the whole
        // view-and-state pair must be equal to skip. Between two AdsNotPlaying states, only a
        // playerStatus difference triggers a render. For example, two identical timer values
        // produce no render, but a tick from 4 to 5 seconds does.
        viewAndStateObserver()
            .distinctUntilChanged { prev, next ->
                val prevState = prev.state
                val newState = next.state
                if (prevState is State.AdsPlaying || newState is State.AdsPlaying) {
                    prev == next
                } else {
                    prevState.playerStatus == newState.playerStatus
                }
            }
            .directSubscribe { (viewDelegate, state) ->
                viewDelegate.render(state.toViewState())
            }
    }

    private fun observePlayPauseCommandControllerUpdates() {
        // Pause and Play commands reach AudioAdsPresenter without passing through the state
        // machine or changing its state.
        playPauseCommandController.shouldPlayerPlay().directSubscribe {
            when (it) {
                is PlayPauseCommandController.PlayPauseChange.Pause -> {
                    audioAdsPresenter.pause()
                }
                is PlayPauseCommandController.PlayPauseChange.Play -> {
                    audioAdsPresenter.resume()
                }
            }
        }
    }

    private fun State.toViewState(): AudioAdsForegroundViewDelegate.ViewState {
        // Orientation is read again from Experience at render time, overriding the flag flipped in
        // updatePlayerStatus.
        val playerStatus = playerStatus.copy(isLandscape = experience.isLandscape())
        return when (this) {
            is State.AdsNotPlaying -> {
                AudioAdsForegroundViewDelegate.ViewState.Inactive(playerStatus)
            }
            is State.AdsPlaying -> {
                // The remaining time is duration minus seconds played. Duration 30 and played 12
                // gives 18 seconds. If played passes the duration (say 35 of 30), takeIf yields
                // null and the time shows 0.
                AudioAdsForegroundViewDelegate.ViewState.Active(
                    playerStatus,
                    adPodSize,
                    activeAdPosition,
                    currentAd.advertiser,
                    currentAd.resourceUrl,
                    coreDateUtil.convertSecondsToHMS(
                        (currentAd.durationSeconds
                            .takeIf { it >= secondsPlayed }
                            ?.minus(secondsPlayed)
                            ?: 0).toLong()
                    ),
                    isOrientationChanged
                )
            }
        }
    }

    /**
     * Both states carry playerStatus, so mode and orientation survive transitions between playing
     * and not playing.
     */
    sealed class State : PresenterState, ViewDelegateState {
        abstract val playerStatus: AudioAdsPresenter.PlayerStatus

        data class AdsNotPlaying(
            override val playerStatus: AudioAdsPresenter.PlayerStatus
        ) : State()

        /**
         * secondsPlayed counts progress within currentAd. activeAdPosition and adPodSize come from
         * AudioAdsPresenter unchanged.
         */
        data class AdsPlaying(
            override val playerStatus: AudioAdsPresenter.PlayerStatus,
            val currentAd: AudioAd,
            val adPodSize: Int,
            val activeAdPosition: Int,
            val secondsPlayed: Int,
            val isOrientationChanged: Boolean
        ) : State()

        /**
         * Returns a new state with no action. A null playerMode keeps the current mode, which is
         * how ConfigurationChanged leaves the mode untouched.
         */
        fun updatePlayerStatus(
            playerMode: PlayerMode? = null,
            isOrientationChanged: Boolean
        ): StateAndAction<State, Action> {
            // A configuration change flips the stored orientation
            val isLandscape = if (isOrientationChanged) {
                // For example, stored isLandscape false plus one configuration change gives true.
                // A second change gives false again.
                !playerStatus.isLandscape
            } else {
                playerStatus.isLandscape
            }
            val playerStatus = playerStatus.copy(
                playerMode = playerMode ?: playerStatus.playerMode,
                isLandscape = isLandscape
            )
            return when (this) {
                is AdsNotPlaying -> {
                    noAction(
                        copy(
                            playerStatus = playerStatus
                        )
                    )
                }
                is AdsPlaying -> {
                    // Only AdsPlaying stores isOrientationChanged. Any later UpdateAd or
                    // TimerUpdated sets it back to false.
                    noAction(
                        copy(
                            playerStatus = playerStatus,
                            isOrientationChanged = isOrientationChanged
                        )
                    )
                }
            }
        }
    }

    /**
     * Events are pushed only by this presenter's observers and the view delegate. Each state
     * decides whether to use or ignore each one.
     */
    sealed class Event : StateUpdateEvent {
        data class PlayerModeChanged(val playerMode: PlayerMode) : Event()
        object ConfigurationChanged : Event()
        data class AdPodReceived(
            val adPodSize: Int,
            val currentAdPosition: Int,
            val audioAd: AudioAd,
            val secondsPlayed: Int
        ) : Event()

        data class UpdateAd(
            val audioAd: AudioAd,
            val activeAdPosition: Int,
            val secondsPlayed: Int
        ) : Event()

        object StreamLoadingStarted : Event()
        object AdFinishedPlaying : Event()
        data class TimerUpdated(val secondsPlayed: Int) : Event()

        /**
         * These are the only events that come from the view delegate, through viewEventObserver.
         */
        sealed class View : Event(), ViewDelegateEvent {
            object ImageShown : View()
            object ImageClicked : View()
            object ImageLoadFailed : View()
        }
    }

    /**
     * Actions are handled in actionHandler. TrackImageCreativeViewEvent is also observed
     * separately for reporting.
     */
    sealed class Action : PresenterAction {
        object ShowAdOverlay : Action()
        object HideAdOverlay : Action()
        /**
         * adId is the key used to report each companion creative view once.
         */
        data class TrackImageCreativeViewEvent(val adId: String) : Action()
        data class TrackImageClickEventAndRouteToTheUrl(val clickThroughUrl: String?) : Action()
        object RecordErrorForImageLoadFailure : Action()
        object ResumeAd : Action()
    }
}
