/*
 * Plays one story video through the shared static-content player. bindVideo stores the asset in a
 * fresh State and opens its MP4 URL. attach, onActive and bindVideo each restart playback from
 * zero, but only while the presenter is active. Each player state change is paired with the latest
 * State to set isLoaded, and a finished video either loops in Creator mode or sends VideoComplete.
 * Playback time ticks become progress fractions once a duration is known, and these reach
 * listeners through observeEvents.
 */
package tv.twitch.android.feature.stories.theatre.videoplayer

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.creator.briefs.data.models.VideoAsset
import tv.twitch.android.shared.creator.briefs.theatre.data.model.StoriesTheatreMode
import tv.twitch.android.shared.player.core.TwitchPlayer
import tv.twitch.android.shared.player.models.PlayerPresenterState
import tv.twitch.android.shared.player.presenters.StaticContentPlayerPresenter

class StoriesTheatreVideoPlayerPresenter @Inject constructor(
    private val staticContentPlayerPresenter: StaticContentPlayerPresenter,
    private val eventDispatcher: EventDispatcher<Event>,
    private val storiesTheatreMode: StoriesTheatreMode,
    private val storiesVideoTracker: StoriesVideoTracker
) :
    RxPresenter<StoriesTheatreVideoPlayerPresenter.State, StoriesTheatreVideoPlayerViewDelegate>() {

    init {
        renderViewOnStateChange()
    }

    /**
     * durationMs stays null until the first time tick after the player reports a positive
     * duration. isLoaded is true only while the player is in a state with content to show.
     */
    data class State(
        val videoAsset: VideoAsset? = null,
        val durationMs: Long? = null,
        val isLoaded: Boolean = false
    ) : PresenterState, ViewDelegateState

    sealed class Event {
        data class VideoProgress(val progress: Float) : Event()
        object VideoComplete: Event()
    }

    override fun attach(viewDelegate: StoriesTheatreVideoPlayerViewDelegate) {
        super.attach(viewDelegate)
        // The player view is attached before subscribing and playing. The state subscription is
        // disposed on view detach, so each attach sets it up again without doubling it.
        staticContentPlayerPresenter.attachViewDelegate(viewDelegate.playerViewDelegate)
        observePlayerEvents()
        playVideo()
    }

    override fun onViewDetached() {
        super.onViewDetached()
        staticContentPlayerPresenter.onViewDetached()
    }

    override fun onDestroy() {
        super.onDestroy()

        staticContentPlayerPresenter.onDestroy()

    }

    override fun onActive() {
        super.onActive()
        playVideo()
    }

    override fun onInactive() {
        super.onInactive()

        staticContentPlayerPresenter.onInactive()
    }

    fun observeEvents(): Flowable<Event> = eventDispatcher.eventObserver()

    fun bindVideo(asset: VideoAsset?) {
        // Replacing the whole State clears durationMs and isLoaded for the new asset. A null asset
        // clears the state and opens nothing.
        pushState(State(videoAsset = asset))
        asset?.let {
            staticContentPlayerPresenter.open(it.url, TwitchPlayer.UrlSourceType.MP4)
            playVideo()
        }
    }

    private fun playVideo() {
        // While inactive this does nothing. onActive calls it again, so a video bound while
        // inactive starts once the presenter becomes active.
        if (isActive) {
            // Playback always restarts from the beginning, so becoming active again replays the
            // video instead of continuing it.
            staticContentPlayerPresenter.seekTo(0)
            staticContentPlayerPresenter.resume()
            staticContentPlayerPresenter.onActive()
        }
    }

    fun pause() {
        staticContentPlayerPresenter.pause()
    }

    fun resume() {
        staticContentPlayerPresenter.resume()
    }

    fun toggleMute(isMuted: Boolean) {
        staticContentPlayerPresenter.isMuted = isMuted
    }

    private fun observePlayerEvents() {
        directSubscribe(
            staticContentPlayerPresenter
                .playerStateObserver()
                .withLatestFrom(stateObserver()) { playerState, state -> playerState to state }
                .filter { (_, state) -> state.videoAsset != null },
            DisposeOn.VIEW_DETACHED
        ) { (playerState, state) ->
            when(playerState) {
                PlayerPresenterState.FirstPlay,
                PlayerPresenterState.Playing,
                PlayerPresenterState.Paused,
                PlayerPresenterState.Stopped -> {
                    pushState(state.copy(isLoaded = true))
                }
                is PlayerPresenterState.Finished -> {
                    // In Creator mode the video loops, so no VideoComplete is pushed in that mode.
                    if (storiesTheatreMode == StoriesTheatreMode.Creator) {
                        staticContentPlayerPresenter.loopVideo()
                    } else {
                        eventDispatcher.pushEvent(Event.VideoComplete)
                    }
                    pushState(state.copy(isLoaded = true))
                }
                PlayerPresenterState.Loading,
                PlayerPresenterState.Unloaded,
                is PlayerPresenterState.Error -> {
                    pushState(state.copy(isLoaded = false))
                }
            }
        }

        // Publish a progress event
        directSubscribe(
            staticContentPlayerPresenter
                .videoTimeObservable
                .withLatestFrom(stateObserver().toObservable()) { progress, state -> progress to state }
                .filter { (_, state) -> state.videoAsset != null }
        ) { (progress, state) ->
            val duration = if (state.durationMs == null && staticContentPlayerPresenter.durationInMs > 0) {
                val newState = state.copy(
                    durationMs = staticContentPlayerPresenter.durationInMs.toLong()
                )
                pushState(newState)
                newState.durationMs
            } else {
                state.durationMs
            }

            // Ticks that arrive before any duration is known publish no progress.
            if (duration != null) {
                eventDispatcher.pushEvent(Event.VideoProgress(progress.toFloat() / duration))
            }
        }
    }
}
