/*
 * Turns play and pause clicks from the player overlay, internal play and pause requests, and video
 * ad status into play/pause commands that player code observes. Overlay clicks and internal calls
 * go into one state machine as events. Its processor records the expected change and emits a
 * ChangeStatus action stamped with the current ad state, and clicks also emit a tracking action.
 * Ad status from the theatre ads provider only updates the stored ad state. Subscribers read
 * commands through two Flowables, which differ only in whether a client ad holds commands back.
 */
package tv.twitch.android.shared.player

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.models.ads.VideoAdType
import tv.twitch.android.shared.ads.pub.TheatreAdsState
import tv.twitch.android.shared.ads.pub.TheatreAdsStateProvider
import tv.twitch.android.shared.analytics.theatre.PlayerOverlayTracker
import tv.twitch.android.shared.theatre.data.pub.model.RxPlayerOverlayEvent

@FragmentScope
class PlayPauseCommandController @Inject constructor(
    private val overlayEventProvider: DataProvider<RxPlayerOverlayEvent>,
    private val theatreAdsStateProvider: TheatreAdsStateProvider,
    private val playerOverlayTracker: PlayerOverlayTracker,
) : RxPresenter<PlayPauseCommandController.State, BaseViewDelegate>() {

    /**
     * The machine starts expecting Play with no video ad. Each play or pause event copies the ad
     * state held at that moment into its ChangeStatus action, so a later ad change never alters a
     * command already emitted.
     */
    private val stateMachine = StateMachine<State, Event, Action>(
        initialState = State(PlayPauseChange.Play, VideoAdState.Inactive), processor = { state, event ->
            when (event) {
                is Event.PauseClicked -> state.copy(expectedPlayPauseChange = PlayPauseChange.Pause) + Action.ChangeStatus(
                    PlayPauseChange.Pause,
                    state.videoAdState
                ) + Action.TrackStatusChange(PlayPauseChange.Pause, event.source)
                is Event.PlayClicked -> state.copy(expectedPlayPauseChange = PlayPauseChange.Play) + Action.ChangeStatus(
                    PlayPauseChange.Play,
                    state.videoAdState
                ) + Action.TrackStatusChange(PlayPauseChange.Play, event.source)
                // Ad events change only videoAdState and emit no action, so an ad starting or
                // ending never issues a play or pause command by itself.
                Event.OnVideoAdInactive -> {
                    state.copy(videoAdState = VideoAdState.Inactive).noAction()
                }
                is Event.OnVideoAdActive -> {
                    // Each ad type maps to its own state so shouldContentPlayerPlay can hold back
                    // commands during client ads while letting SureStream ads through.
                    state.copy(videoAdState = when (event.videoAdType) {
                        VideoAdType.Client -> VideoAdState.ClientAdActive
                        VideoAdType.SureStream -> VideoAdState.SureStreamAdActive
                    }).noAction()
                }
                is Event.InternalPauseEvent -> state.copy(expectedPlayPauseChange = PlayPauseChange.Pause) + Action.ChangeStatus(
                    PlayPauseChange.Pause,
                    state.videoAdState
                )
                is Event.InternalPlayEvent -> state.copy(expectedPlayPauseChange = PlayPauseChange.Play) + Action.ChangeStatus(
                    PlayPauseChange.Play,
                    state.videoAdState
                )
            }
        },
        actionHandler = {
            when (it) {
                is Action.TrackStatusChange -> {
                    // Any change that is not Play is tracked as a pause click; since
                    // PlayPauseChange has only Pause and Play, this covers exactly the Pause case.
                    if (it.expectedPlayPauseChange is PlayPauseChange.Play) {
                        playerOverlayTracker.trackPlayButtonClicked(it.source)
                    } else {
                        playerOverlayTracker.trackPauseButtonClicked(it.source)
                    }
                }
                is Action.ChangeStatus -> {

                }
            }
        })

    /**
     * Both input streams are subscribed at construction, so clicks and ad changes reach the state
     * machine without any further call from the owner.
     */
    init {
        registerStateMachine(stateMachine)
        observeOverlayEvents()
        observeVideoAdStatus()
    }

    /**
     * Internal requests emit ChangeStatus but no TrackStatusChange, so unlike overlay clicks they
     * are never reported to the overlay tracker.
     */
    fun internalPause() {
        stateMachine.pushEvent(Event.InternalPauseEvent)
    }

    fun internalPlay() {
        stateMachine.pushEvent(Event.InternalPlayEvent)
    }

    /**
     * Drops commands issued while a client ad is active and passes those issued with a SureStream
     * ad or no ad. For example, a pause click during a client ad sets the expected change to Pause
     * but emits nothing here, while shouldPlayerPlay still emits Pause.
     */
    fun shouldContentPlayerPlay(): Flowable<PlayPauseChange> {
        return stateMachine.observeActions()
            .ofType(Action.ChangeStatus::class.java)
            .filter {
                when (it.videoAdState) {
                    VideoAdState.ClientAdActive -> false
                    VideoAdState.SureStreamAdActive,
                    VideoAdState.Inactive -> true
                }
            }
            .map { it.expectedPlayPauseChange }
    }

    /**
     * Emits every play/pause command whatever the ad state, including those issued during client
     * ads.
     */
    fun shouldPlayerPlay(): Flowable<PlayPauseChange> {
        return stateMachine.observeActions()
            .ofType(Action.ChangeStatus::class.java)
            .map { it.expectedPlayPauseChange }
    }

    /**
     * Only MediaControls events are considered, and of those only pause and play clicks become
     * events, carrying the overlay's source through to tracking.
     */
    private fun observeOverlayEvents() {
        overlayEventProvider.dataObserver()
            .ofType(RxPlayerOverlayEvent.MediaControls::class.java)
            .directSubscribe { overlayEvent ->
                when (overlayEvent) {
                    is RxPlayerOverlayEvent.MediaControls.PauseClicked -> {
                        stateMachine.pushEvent(
                            Event.PauseClicked(overlayEvent.source)
                        )
                    }
                    is RxPlayerOverlayEvent.MediaControls.PlayClicked -> {
                        stateMachine.pushEvent(
                            Event.PlayClicked(overlayEvent.source)
                        )
                    }
                    else -> {
                        // we're not interested in the others
                    }
                }
            }
    }

    /**
     * Consecutive ad states whose isVideoAdActive flags match are dropped, so moving between two
     * states with the same flag pushes no new event and the stored ad state stays as first set.
     */
    private fun observeVideoAdStatus() {
        theatreAdsStateProvider.getDetailedAdState()
            .distinctUntilChanged { t1, t2 ->
                t1.isVideoAdActive == t2.isVideoAdActive
            }
            .directSubscribe {
                stateMachine.pushEvent(
                    when (it) {
                        // Audio and display ads count as no video ad, so commands issued during
                        // them pass through both Flowables.
                        TheatreAdsState.NoAdActive,
                        is TheatreAdsState.AudioAdActive,
                        TheatreAdsState.DisplayAdActive -> Event.OnVideoAdInactive
                        is TheatreAdsState.VideoAdActive -> Event.OnVideoAdActive(it.type)
                    }
                )
            }
    }

    /**
     * expectedPlayPauseChange is private, so only State itself can read it; code outside sees
     * videoAdState alone.
     */
    data class State(
        private val expectedPlayPauseChange: PlayPauseChange,
        val videoAdState: VideoAdState,
    ) : PresenterState

    sealed class Event : StateUpdateEvent {
        data class OnVideoAdActive(val videoAdType: VideoAdType) : Event()
        object OnVideoAdInactive : Event()
        object InternalPauseEvent : Event()
        object InternalPlayEvent : Event()
        data class PauseClicked(val source: RxPlayerOverlayEvent.Source) : Event()
        data class PlayClicked(val source: RxPlayerOverlayEvent.Source) : Event()
    }

    /**
     * ChangeStatus is the command both Flowables select by type, while TrackStatusChange is
     * filtered out there and only reaches the action handler for analytics.
     */
    sealed class Action : PresenterAction {
        data class ChangeStatus(
            val expectedPlayPauseChange: PlayPauseChange,
            val videoAdState: VideoAdState,
        ) : Action()

        data class TrackStatusChange(
            val expectedPlayPauseChange: PlayPauseChange,
            val source: RxPlayerOverlayEvent.Source,
        ) : Action()
    }

    /**
     * Inactive also stands for audio and display ads, not just the absence of any ad.
     */
    enum class VideoAdState {
        Inactive,
        ClientAdActive,
        SureStreamAdActive,
    }

    /**
     * Both changes are singleton objects, matched with is checks rather than by value.
     */
    sealed class PlayPauseChange {
        object Pause : PlayPauseChange()
        object Play : PlayPauseChange()
    }

}
