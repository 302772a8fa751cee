/*
 * Drives the overlay's play/pause and mute buttons for a creator brief from one immutable State.
 * After attach pushes a starting state, five streams (theatre state, the current brief, button
 * clicks, mute-preference events and the playback-state repository) each copy the latest State and
 * push it again, and the view is re-rendered on each change. Button clicks are tracked and sent
 * outward: play/pause goes to the playback-event updater, and mute goes to prefs and the theatre
 * event dispatcher. The mute change then returns through that dispatcher, so the mute state only
 * changes after the event arrives back.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay.menu.playbackcontrols

import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefBaseLayerData
import tv.twitch.android.shared.creator.briefs.theatre.data.CreatorBriefsTheatreEventsDispatcher
import tv.twitch.android.shared.creator.briefs.theatre.data.CreatorBriefsTheatreStateRepository
import tv.twitch.android.shared.creator.briefs.theatre.data.PlaybackStateRepository
import tv.twitch.android.shared.creator.briefs.theatre.data.model.CreatorBriefPlaybackEvent
import tv.twitch.android.shared.creator.briefs.theatre.data.model.CreatorBriefsTheatreEvent
import tv.twitch.android.shared.creator.briefs.theatre.data.model.StoriesTheatreMode
import tv.twitch.android.shared.creator.briefs.theatre.data.prefs.CreatorBriefsTheatrePrefs
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsTrackingInteraction
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsViewerTheatreTracker

class CreatorBriefsPlayerOverlayPlaybackControlsMenuPresenter @Inject constructor(
    private val viewFactory: CreatorBriefsPlayerOverlayPlaybackControlsMenuViewDelegateFactory,
    private val playbackEventDataUpdater: DataUpdater<CreatorBriefPlaybackEvent>,
    private val creatorBriefsTheatrePrefs: CreatorBriefsTheatrePrefs,
    private val theatreEventsDispatcher: CreatorBriefsTheatreEventsDispatcher,
    private val theatreStateRepository: CreatorBriefsTheatreStateRepository,
    private val creatorBriefProvider: DataProvider<CreatorBrief>,
    private val storiesTheatreMode: StoriesTheatreMode,
    private val viewerTheatreTracker: CreatorBriefsViewerTheatreTracker,
    private val theatrePlaybackStateRepository: PlaybackStateRepository,
) : RxPresenter<CreatorBriefsPlayerOverlayPlaybackControlsMenuPresenter.State, CreatorBriefsPlayerOverlayPlaybackControlsMenuViewDelegate>() {

    /**
     * Snapshot rendered by the view delegate; each flag pair controls one button's visibility and
     * which icon it shows.
     */
    data class State(
        val showPlayPauseControl: Boolean,
        val isPlaying: Boolean,
        val showMuteControl: Boolean,
        val isMuted: Boolean,
    ) : PresenterState, ViewDelegateState

    init {
        // Ties this presenter to the view factory, and makes every pushState re-render the
        // attached view.
        registerWithContainer(viewFactory)
        renderViewOnStateChange()
    }

    override fun attach(viewDelegate: CreatorBriefsPlayerOverlayPlaybackControlsMenuViewDelegate) {
        super.attach(viewDelegate)

        // Pushed before any observer subscribes, so each observer below has a State to copy from.
        pushState(initialState())
        observeTheatreStateChanges()
        observeCreatorBriefs()
        observeViewEvents()
        observeMuteEvents()
        observePlaybackState()
    }
    
    fun show() {
        viewFactory.inflate()
    }
    
    fun hide() {
        viewFactory.detach()
    }

    /**
     * Both controls stay hidden and playback is assumed to be running until a brief is seen; mute
     * starts from the stored preference.
     */
    private fun initialState(): State {
        return State(
            showPlayPauseControl = false,
            isPlaying = true,
            showMuteControl = false,
            isMuted = creatorBriefsTheatrePrefs.getIsMuted(),
        )
    }

    /**
     * Whenever the theatre moves to a state with an active brief, the button is reset to showing
     * "playing"; a state with no active brief leaves the State untouched.
     */
    private fun observeTheatreStateChanges() {
        directSubscribe(
            withLatestFromStateObserver(theatreStateRepository.observeStateChanges()),
            DisposeOn.VIEW_DETACHED,
        ) { (event, state) ->
            if (event.newState.activeBrief != null) {
                pushState(
                    state.copy(
                        isPlaying = true,
                    ),
                )
            }
        }
    }

    /**
     * Visibility depends on the brief's base layer and the theatre mode.
     */
    private fun observeCreatorBriefs() {
        directSubscribe(
            withLatestFromStateObserver(creatorBriefProvider.dataObserver()),
            DisposeOn.VIEW_DETACHED,
        ) { (brief, state) ->
            val isClipAsset = brief.baseLayer is CreatorBriefBaseLayerData.Clip
            val isVideoAsset = brief.baseLayer is CreatorBriefBaseLayerData.Video
            val isClipOrVideoAsset = isClipAsset || isVideoAsset
            val isCreatorMode = storiesTheatreMode == StoriesTheatreMode.Creator

            // For example, a Clip in Creator mode shows both buttons, a non-clip, non-video layer
            // in Creator mode hides both, and the same layer in any other mode shows only
            // play/pause.
            pushState(
                state.copy(
                    showPlayPauseControl = isClipOrVideoAsset || !isCreatorMode,
                    showMuteControl = isClipOrVideoAsset,
                ),
            )
        }
    }

    private fun observeViewEvents() {
        directSubscribe(
            withLatestFromStateObserver(viewEventObserver()),
            DisposeOn.VIEW_DETACHED,
        ) { (event, state) ->
            when (event) {
                CreatorBriefsPlayerOverlayPlaybackControlsMenuViewDelegate.ViewEvent.PlayPauseToggled -> handlePlayPauseToggled(state)
                CreatorBriefsPlayerOverlayPlaybackControlsMenuViewDelegate.ViewEvent.MuteUnmuteToggled -> handleMuteToggled(state)
            }
        }
    }

    /**
     * Only MutePreferenceUpdated events pass the type filter, so other theatre events never touch
     * isMuted.
     */
    private fun observeMuteEvents() {
        directSubscribe(
            withLatestFromStateObserver(
                theatreEventsDispatcher.dataObserver().ofType(
                    CreatorBriefsTheatreEvent.MutePreferenceUpdated::class.java,
                ),
            ),
            DisposeOn.VIEW_DETACHED,
        ) { (event, state) ->
            pushState(state.copy(isMuted = event.mute))
        }
    }

    /**
     * Keeps isPlaying in line with the repository's value, so playback changes from outside this
     * menu also update the icon.
     */
    private fun observePlaybackState() {
        directSubscribe(
            withLatestFromStateObserver(theatrePlaybackStateRepository.dataObserver()),
            DisposeOn.VIEW_DETACHED,
        ) { (isPlaying, state) ->
            pushState(state.copy(isPlaying = isPlaying))
        }
    }

    /**
     * Flips the value the button currently shows, tracks it, and then updates the view at once
     * before asking playback to follow.
     */
    private fun handlePlayPauseToggled(state: State) {
        val newValue = !state.isPlaying

        trackPlayPauseInteraction(newValue)

        pushState(state.copy(isPlaying = newValue))
        // The request carries the new target value rather than a bare toggle.
        playbackEventDataUpdater.pushUpdate(CreatorBriefPlaybackEvent.TogglePlayPauseRequested(newValue))
    }

    /**
     * Unlike play/pause, this pushes no State itself.
     */
    private fun handleMuteToggled(state: State) {
        val newValue = !state.isMuted

        trackMuteInteraction(newValue)

        // Persisted first, so a later initialState reads the new value.
        creatorBriefsTheatrePrefs.setIsMuted(newValue)

        // the dispatched event is consumed by observeMuteEvents, which updates the state
        theatreEventsDispatcher.pushUpdate(CreatorBriefsTheatreEvent.MutePreferenceUpdated(newValue))
    }

    /**
     * A new value of true (now playing) is tracked as Resume, and false as Pause.
     */
    private fun trackPlayPauseInteraction(playing: Boolean) {
        val interactionType = if (playing) {
            CreatorBriefsTrackingInteraction.Resume
        } else {
            CreatorBriefsTrackingInteraction.Pause
        }
        viewerTheatreTracker.trackStoriesDisplayInteraction(interactionType)
    }

    /**
     * A new value of true (now muted) is tracked as Mute, and false as Unmute.
     */
    private fun trackMuteInteraction(muted: Boolean) {
        val interactionType = if (muted) {
            CreatorBriefsTrackingInteraction.Mute
        } else {
            CreatorBriefsTrackingInteraction.Unmute
        }
        viewerTheatreTracker.trackStoriesDisplayInteraction(interactionType)
    }
}
