/*
 * Drives one clip inside a stories theatre by wrapping a shared clip asset player. bindClip pushes
 * a not-loaded State and sets up the inner player. attach connects the player view and subscribes
 * to its streams. Each activation restarts the clip from zero with the stored mute preference.
 * Player states are turned into the State's isLoaded flag, while playback position and size
 * changes go out as Events through the dispatcher that observeEvents exposes. Lifecycle callbacks
 * run the base class first, then reach the inner player.
 */
package tv.twitch.android.feature.stories.theatre.clipplayer

import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.clips.ClipAsset
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.clips.ClipQuality
import tv.twitch.android.models.player.VideoAspectRatio
import tv.twitch.android.shared.creator.briefs.theatre.data.model.StoriesTheatreMode
import tv.twitch.android.shared.creator.briefs.theatre.data.prefs.CreatorBriefsTheatrePrefs
import tv.twitch.android.shared.player.models.PlayerPresenterState
import tv.twitch.android.shared.player.presenters.ClipAssetPlayerPresenter

class StoriesTheatreClipPlayerPresenter @Inject constructor(
    private val clipPlayerPresenter: ClipAssetPlayerPresenter,
    private val eventDispatcher: EventDispatcher<Event>,
    private val creatorStoriesTheatrePrefs: CreatorBriefsTheatrePrefs,
    private val storiesTheatreMode: StoriesTheatreMode
) : RxPresenter<StoriesTheatreClipPlayerPresenter.State, StoriesTheatreClipPlayerViewDelegate>() {
    /**
     * Only this presenter pushes these events, and callers receive them through observeEvents.
     */
    sealed class Event {
        object ClipPlaybackComplete : Event()
        data class ClipPlaybackProgressUpdated(val progress: Float) : Event()
        data class PlayerSizeChanged(val videoAspectRatio: VideoAspectRatio) : Event()
    }

    /**
     * isLoaded is false right after bindClip and is then set from the inner player's state stream.
     */
    data class State(
        val clipModel: ClipModel?,
        val fillClip: Boolean,
        val isLoaded: Boolean
    ) : PresenterState, ViewDelegateState

    init {
        renderViewOnStateChange()
    }

    override fun attach(viewDelegate: StoriesTheatreClipPlayerViewDelegate) {
        super.attach(viewDelegate)
        clipPlayerPresenter.attachViewDelegate(viewDelegate.playerViewDelegate)
        observePlayerEvents()
        // startClip does nothing unless the presenter is active, so a view attached while inactive
        // only starts playing once onActive runs.
        startClip()
    }

    override fun onViewDetached() {
        super.onViewDetached()
        clipPlayerPresenter.onViewDetached()
    }

    override fun onDestroy() {
        super.onDestroy()
        clipPlayerPresenter.onDestroy()
    }

    override fun onActive() {
        super.onActive()
        startClip()
    }

    override fun onInactive() {
        super.onInactive()
        clipPlayerPresenter.onInactive()
    }

    /**
     * Seeking to 0 means returning to an item replays it rather than continuing. toggleMute only
     * changes the player, so the stored mute preference is applied again here.
     */
    private fun startClip() {
        if (isActive) {
            clipPlayerPresenter.seekTo(0)
            clipPlayerPresenter.isMuted = creatorStoriesTheatrePrefs.getIsMuted()
            clipPlayerPresenter.resume()
            clipPlayerPresenter.onActive()
        }
    }

    fun pause() {
        clipPlayerPresenter.pause()
    }

    fun resume() {
        clipPlayerPresenter.resume()
    }

    fun toggleMute(muted: Boolean) {
        clipPlayerPresenter.isMuted = muted
    }

    /**
     * A null model still pushes a State but leaves the player uninitialized. A null asset falls
     * back to the model's defaultAsset, and playback is set to start at 0 with 1080p quality.
     */
    fun bindClip(model: ClipModel?, asset: ClipAsset?, fillClip: Boolean) {
        pushState(State(model, fillClip, false))
        model?.apply {
            clipPlayerPresenter.init(
                model,
                asset ?: defaultAsset,
                0,
                ClipQuality.Quality1080p.toString()
            )
            clipPlayerPresenter.isMuted = creatorStoriesTheatrePrefs.getIsMuted()
        }
    }

    fun observeEvents(): Flowable<Event> = eventDispatcher.eventObserver()

    private fun observePlayerEvents() {
        // withLatestFrom drops player states that arrive before any State has been pushed. This
        // subscription is disposed when the view detaches, and attach subscribes again.
        clipPlayerPresenter.playerStateObserver().withLatestFrom(stateObserver()) { playerState, modelState -> playerState to modelState }
            .directSubscribe(DisposeOn.VIEW_DETACHED) { (playerState, modelState) ->
                when (playerState) {
                    is PlayerPresenterState.Finished -> {
                        // The clip loops in Creator mode, so ClipPlaybackComplete is never emitted
                        // there. Both branches still mark the clip as loaded.
                        if (storiesTheatreMode == StoriesTheatreMode.Creator) {
                            // loop playback for creators
                            clipPlayerPresenter.replayClip()
                        } else {
                            // let listeners know the clip finished
                            eventDispatcher.pushEvent(Event.ClipPlaybackComplete)
                        }
                        pushState(modelState.copy(isLoaded = true))
                    }
                    PlayerPresenterState.Loading, PlayerPresenterState.Unloaded, is PlayerPresenterState.Error -> pushState(modelState.copy(isLoaded = false))
                    PlayerPresenterState.FirstPlay, PlayerPresenterState.Playing, PlayerPresenterState.Paused, PlayerPresenterState.Stopped -> pushState(modelState.copy(isLoaded = true))
                    else -> { /* no-op */
                    }
                }
            }

        // Progress truncates milliseconds to whole seconds and then divides by the clip's
        // duration. For example, 7500 ms with a duration of 30 gives 7 / 30 ≈ 0.233. Ticks are
        // skipped while no clip model is bound.
        clipPlayerPresenter.videoTimeObservable
            .withLatestFrom(stateObserver().toObservable()) { ms, modelState ->
                TimeUnit.MILLISECONDS.toSeconds(ms.toLong()) to modelState
            }
            .directSubscribe { (seconds, modelState) ->
                val duration = modelState.clipModel?.duration ?: return@directSubscribe
                eventDispatcher.pushEvent(Event.ClipPlaybackProgressUpdated(seconds.toFloat() / duration))
            }

        // Size changes are forwarded unchanged, and they do not depend on the bound State.
        clipPlayerPresenter.sizeChangedEventObserver().directSubscribe { ratio ->
            eventDispatcher.pushEvent(Event.PlayerSizeChanged(ratio))
        }
    }
}
