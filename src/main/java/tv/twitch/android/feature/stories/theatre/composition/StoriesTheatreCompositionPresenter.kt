/*
 * Composes a story's base layer by sending it to a clip player, a video player or, for colour and
 * image layers with no assets, a local ten-second progress timer, and turns whichever of them
 * drives playback into progress and completion updates. bindStory resets both players and the
 * hasLoaded flag, pushes the story as state, then picks the source; the event handlers read the
 * story id from the latest state. Play/pause and mute requests come from the playback event
 * provider and the theatre events dispatcher, and reach the players while the presenter is active.
 * Loading is watched two ways: view load events show or hide the loading presenter, and a
 * 60-second timer started on activation asks the view for a final load check.
 */
package tv.twitch.android.feature.stories.theatre.composition

import android.os.CountDownTimer
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.stories.theatre.clipplayer.StoriesTheatreClipPlayerPresenter
import tv.twitch.android.feature.stories.theatre.loading.StoryLoadingViewPresenter
import tv.twitch.android.feature.stories.theatre.videoplayer.StoriesTheatreVideoPlayerPresenter
import tv.twitch.android.provider.experiments.helpers.StoriesExperiment
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefBaseLayerData
import tv.twitch.android.shared.creator.briefs.data.models.VideoAsset
import tv.twitch.android.shared.creator.briefs.theatre.data.CreatorBriefsTheatreEventsDispatcher
import tv.twitch.android.shared.creator.briefs.theatre.data.PlaybackStateRepository
import tv.twitch.android.shared.creator.briefs.theatre.data.model.CreatorBriefPlaybackEvent
import tv.twitch.android.shared.creator.briefs.theatre.data.model.CreatorBriefsTheatreEvent
import tv.twitch.android.shared.creator.briefs.theatre.data.model.StoriesTheatreMode
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsViewerTheatreTracker
import tv.twitch.android.shared.creator.briefs.tracking.StoriesLatencyTracker

/**
 * Handles the internal composition of the clip and video base layers of the story
 */
class StoriesTheatreCompositionPresenter @Inject constructor(
    private val storiesTheatreClipPlayerPresenter: StoriesTheatreClipPlayerPresenter,
    private val storiesTheatreVideoPlayerPresenter: StoriesTheatreVideoPlayerPresenter,
    private val playbackEventDataUpdater: DataUpdater<CreatorBriefPlaybackEvent>,
    private val playbackEventDataProvider: DataProvider<CreatorBriefPlaybackEvent>,
    private val theatreEventsDispatcher: CreatorBriefsTheatreEventsDispatcher,
    private val storiesTheatreMode: StoriesTheatreMode,
    private val playbackStateRepository: PlaybackStateRepository,
    private val storyLoadingViewPresenter: StoryLoadingViewPresenter,
    private val theatreTracker: CreatorBriefsViewerTheatreTracker,
    private val storiesLatencyTracker: StoriesLatencyTracker,
    private val storiesExperiment: StoriesExperiment,
) : RxPresenter<StoriesTheatreCompositionPresenter.State, StoriesTheatreCompositionViewDelegate>() {
    // internal state
    data class State(val story: CreatorBrief?) : PresenterState, ViewDelegateState

    /**
     * Milliseconds of simulated playback for static stories, from 0 up to 10_000; written on the
     * main thread and read on the computation thread that runs the timer, hence atomic.
     */
    private val playbackTimerProgress = AtomicLong(0L)
    /**
     * While true the timer keeps ticking but its filter drops each tick, so progress holds still.
     */
    private val playbackTimerPaused = AtomicBoolean(false)
    /**
     * Set once either player reports progress or the view reports assets loaded, and cleared on
     * each bind and on LoadingAssets; it gates both the timer's progress and the loading timeout.
     */
    private val hasLoaded = AtomicBoolean(false)
    /**
     * Live subscription to playbackTimer; a non-null, undisposed value means the timer is running
     * and blocks a second subscription.
     */
    private var playbackTimerDisposable: Disposable? = null
    private var loadingTimer: CountDownTimer? = null
    /**
     * Carries the loading timer's expiry from the CountDownTimer callback into the Rx chain that
     * has access to the view.
     */
    private val loadingTimerExpiredEventDispatcher = EventDispatcher<Unit>()

    /**
     * Non-null only after initializePlaybackTimer, meaning the bound story has no asset to play.
     */
    private var playbackTimer: Flowable<Long>? = null

    /**
     * These subscriptions are made once in the constructor, so they outlive attach and detach and
     * filter on isActive themselves where it matters.
     */
    init {
        renderViewOnStateChange()
        directSubscribe(withLatestFromStateObserver(viewEventObserver(this)), handleViewEvent())
        registerSubPresentersForLifecycleEvents(
                storiesTheatreClipPlayerPresenter,
                storiesTheatreVideoPlayerPresenter
        )

        observePlayPauseEvents()
        observeFirstPlayEvent()
        observeMuteUnmuteEvents()
        observeClipPlaybackEvents()
        observeVideoPlaybackEvents()
        observeLoadingTimerExpiration()
    }

    /**
     * The video player's view is attached only when the create-video experiment is on. If the
     * presenter is already active at attach time the timer is started here too; startPlaybackTimer
     * ignores the call while a subscription is live.
     */
    override fun attach(viewDelegate: StoriesTheatreCompositionViewDelegate) {
        super.attach(viewDelegate)

        storiesTheatreClipPlayerPresenter.attach(viewDelegate.getClipPlayerViewDelegate())

        if (storiesExperiment.storiesCreateVideoEnabled()) {
            storiesTheatreVideoPlayerPresenter.attach(viewDelegate.getVideoPlayerViewDelegate())
        }
        storyLoadingViewPresenter.attach(viewDelegate.getStoryLoadingViewDelegate())

        if (isActive) {
            startPlaybackTimer()
        }
    }

    /**
     * Activation arms the 60-second loading check unless playback has already begun, then resumes
     * or starts the static timer.
     */
    override fun onActive() {
        super.onActive()
        checkLoadingState()
        startPlaybackTimer()
    }

    /**
     * Going inactive pauses the timer and rewinds it to zero without disposing it, so on return
     * the same subscription counts again from the start.
     */
    override fun onInactive() {
        super.onInactive()
        resetLoadingTimeout()
        stopPlaybackTimer()
    }

    /**
     * Unlike onInactive, this disposes the timer subscription and drops the Flowable.
     */
    override fun onDestroy() {
        super.onDestroy()
        resetLoadingTimeout()
        clearPlaybackTimer()
    }

    /**
     * reset pushes a null story first, so the state moves from the old story to null to the new
     * one and nothing in between uses the old id.
     */
    fun bindStory(story: CreatorBrief) {
        reset()
        pushState(State(story))
        bindVideo(story)
    }

    private fun reset() {
        pushState(State(null))
        hasLoaded.set(false)
        storiesTheatreClipPlayerPresenter.bindClip(null, null, false)
        storiesTheatreVideoPlayerPresenter.bindVideo(null)
    }

    /**
     * Each branch binds one source and unbinds the other player. The timer is built only for
     * Color, Image and TwitchImage layers with an empty asset list; any other binding clears it.
     * For Video the first asset is cast with a nullable cast, so an empty list binds null.
     */
    private fun bindVideo(brief: CreatorBrief) {
        when (val baseLayer = brief.baseLayer) {
            is CreatorBriefBaseLayerData.Clip -> {
                clearPlaybackTimer()
                storiesTheatreClipPlayerPresenter.bindClip(baseLayer.clipModel, baseLayer.clipAsset, baseLayer.fillClip)
                storiesTheatreVideoPlayerPresenter.bindVideo(null)
            }
            CreatorBriefBaseLayerData.Video -> {
                clearPlaybackTimer()
                storiesTheatreVideoPlayerPresenter.bindVideo(brief.flattenedAsset.getOrNull(0) as VideoAsset?)
                storiesTheatreClipPlayerPresenter.bindClip(null, null, false)
            }
            is CreatorBriefBaseLayerData.Color,
            is CreatorBriefBaseLayerData.Image,
            is CreatorBriefBaseLayerData.TwitchImage -> {
                if (brief.flattenedAsset.isEmpty()) {
                    // no asset to play, so progress is driven by the playback timer
                    initializePlaybackTimer()
                    storiesTheatreClipPlayerPresenter.bindClip(null, null, false)
                    storiesTheatreVideoPlayerPresenter.bindVideo(null)
                } else {
                    clearPlaybackTimer()
                    // A non-empty asset list on a colour or image layer is played as video; the
                    // first entry must be a VideoAsset or the cast throws.
                    storiesTheatreVideoPlayerPresenter.bindVideo(brief.flattenedAsset[0] as VideoAsset)
                    storiesTheatreClipPlayerPresenter.bindClip(null, null, false)
                }
            }
        }
    }

    private fun observeClipPlaybackEvents() {
        // Each clip event is paired with the latest state so progress and completion carry the
        // current story id; resizes are sent to the tracker only when a story is bound.
        directSubscribe(withLatestFromStateObserver(storiesTheatreClipPlayerPresenter.observeEvents())) {
            when (it.first) {
                is StoriesTheatreClipPlayerPresenter.Event.ClipPlaybackProgressUpdated -> {
                    handleVideoProgress((it.first as StoriesTheatreClipPlayerPresenter.Event.ClipPlaybackProgressUpdated).progress, it.second)
                }
                StoriesTheatreClipPlayerPresenter.Event.ClipPlaybackComplete -> {
                    handleVideoComplete(it.second)
                }
                is StoriesTheatreClipPlayerPresenter.Event.PlayerSizeChanged -> {
                    it.second.story?.id?.let { storyId ->
                        val videoOrientation = (it.first as StoriesTheatreClipPlayerPresenter.Event.PlayerSizeChanged).videoAspectRatio.videoOrientation
                        theatreTracker.setStoryVideoOrientation(storyId, videoOrientation)
                    }
                }
            }
        }
    }

    private fun observeVideoPlaybackEvents() {
        // Mirrors the clip branch: video progress and completion map to the same playback events,
        // so listeners need not know which player is active.
        directSubscribe(withLatestFromStateObserver(storiesTheatreVideoPlayerPresenter.observeEvents())) {
            when (it.first) {
                is StoriesTheatreVideoPlayerPresenter.Event.VideoProgress -> {
                    handleVideoProgress((it.first as StoriesTheatreVideoPlayerPresenter.Event.VideoProgress).progress, it.second)
                }
                StoriesTheatreVideoPlayerPresenter.Event.VideoComplete -> {
                    handleVideoComplete(it.second)
                }
            }
        }
    }

    /**
     * Any progress from a player counts as playback having started, which ends the loading wait
     * before the progress is published. Without a story the id is sent as an empty string.
     */
    private fun handleVideoProgress(progress: Float, state: State) {
        handlePlaybackStarted(state.story?.id)
        playbackEventDataUpdater.pushUpdate(CreatorBriefPlaybackEvent.PlaybackProgressUpdate(state.story?.id ?: "", progress))
    }

    private fun handleVideoComplete(state: State) {
        playbackEventDataUpdater.pushUpdate(CreatorBriefPlaybackEvent.PlaybackComplete(state.story?.id ?: ""))
    }

    /**
     * Listens to the same stream this presenter writes progress into, so player progress and timer
     * ticks both stop the latency timers; this repeats on each progress update while active.
     */
    private fun observeFirstPlayEvent() {
        directSubscribe(
            playbackEventDataProvider
                .dataObserver()
                .ofType(CreatorBriefPlaybackEvent.PlaybackProgressUpdate::class.java)
                .filter { isActive }
        ) {
            storiesLatencyTracker.stopOpenStoryTimer()
            storiesLatencyTracker.stopChangeStoryTimer()
        }
    }

    /**
     * isActive is checked before the type filter, so toggles sent to an inactive presenter are
     * dropped, not queued.
     */
    private fun observePlayPauseEvents() {
        directSubscribe(
                playbackEventDataProvider
                        .dataObserver()
                        .filter { isActive }
                        .ofType(CreatorBriefPlaybackEvent.TogglePlayPauseRequested::class.java)
        ) {
            togglePlayPause(it.play)
        }
    }

    private fun observeMuteUnmuteEvents() {
        directSubscribe(
                theatreEventsDispatcher
                        .dataObserver()
                        .ofType(CreatorBriefsTheatreEvent.MutePreferenceUpdated::class.java)
        ) {
            toggleMuted(it.mute)
        }
    }

    /**
     * The expiry is matched with the latest view; if no view is attached, ifPresent does nothing
     * and the tick is lost.
     */
    private fun observeLoadingTimerExpiration() {
        directSubscribe(
            loadingTimerExpiredEventDispatcher.eventObserver()
                .withLatestFrom(viewObserver()) { _, view -> view }
        ) {
            it.ifPresent { viewDelegate ->
                viewDelegate.performFinalLoadCheck()
            }
        }
    }

    /**
     * AssetsLoaded ends the loading wait like player progress does. LoadingAssets marks the story
     * unloaded, which also freezes the static timer. AssetsLoadTimeout stops the loading timer
     * and, when active with a bound story, cancels both latency timers and reports the story
     * complete.
     */
    private fun handleViewEvent(): (pair: Pair<StoriesTheatreCompositionViewDelegate.Event, State>) -> Unit = {
        if (it.first == StoriesTheatreCompositionViewDelegate.Event.AssetsLoaded) {
            handlePlaybackStarted(it.second.story?.id)
        } else if (it.first == StoriesTheatreCompositionViewDelegate.Event.LoadingAssets) {
            hasLoaded.set(false)
            storyLoadingViewPresenter.show()
        } else if (it.first == StoriesTheatreCompositionViewDelegate.Event.AssetsLoadTimeout) {
            resetLoadingTimeout()
            if (isActive) {
                it.second.story?.id?.let { storyId ->
                    storiesLatencyTracker.cancelOpenStoryTimer()
                    storiesLatencyTracker.cancelChangeStoryTimer()
                    playbackEventDataUpdater.pushUpdate(CreatorBriefPlaybackEvent.PlaybackComplete(storyId))
                }
            }
        }
    }

    /**
     * Cancels the 60-second check, marks loaded so the static timer can advance, and hides the
     * loader; the asset-load-end event is tracked only while active.
     */
    private fun handlePlaybackStarted(storyId: String?) {
        resetLoadingTimeout()
        hasLoaded.set(true)
        storyLoadingViewPresenter.hide()
        if (isActive) {
            storyId?.let {
                theatreTracker.trackStoriesAssetLoadEnd(it)
            }
        }
    }

    /**
     * A play request while inactive takes the pause branch, so players stay paused until play
     * comes again while active. The shared play state is updated only while active.
     */
    private fun togglePlayPause(play: Boolean) {
        if (play && isActive) {
            startPlaybackTimer()
            storiesTheatreClipPlayerPresenter.resume()
            storiesTheatreVideoPlayerPresenter.resume()
        } else {
            pausePlaybackTimer()
            storiesTheatreClipPlayerPresenter.pause()
            storiesTheatreVideoPlayerPresenter.pause()
        }

        if (isActive) {
            playbackStateRepository.pushUpdate(play)
        }
    }

    private fun toggleMuted(mute: Boolean) {
        if (isActive) {
            storiesTheatreClipPlayerPresenter.toggleMute(mute)
            storiesTheatreVideoPlayerPresenter.toggleMute(mute)
        }
    }

    /**
     * A single-interval CountDownTimer: onTick is not needed and onFinish fires once after 60
     * seconds. Any earlier timer is cancelled first so only one runs.
     */
    private fun checkLoadingState() {
        if (!hasLoaded.get()) {
            resetLoadingTimeout()

            loadingTimer = object : CountDownTimer(60_000L, 60_000L) {
                override fun onTick(millisUntilFinished: Long) {}

                override fun onFinish() {
                    // dispatch final load timeout check
                    loadingTimerExpiredEventDispatcher.pushEvent(Unit)
                }
            }.apply {
                start()
            }
        }
    }

    private fun resetLoadingTimeout() {
        loadingTimer?.cancel()
        loadingTimer = null
    }

    /**
     * Each tick, taken every 100 ms, adds 100 ms of progress when not paused and loaded; takeWhile
     * ends the stream once progress has reached 10_000. Example: after 50 counted ticks progress
     * is 5_000; the tick taken at 9_900 adds 100 and emits 10_000; the next tick is rejected by
     * takeWhile and completes the stream.
     */
    private fun initializePlaybackTimer() {
        playbackTimerProgress.set(0L)
        playbackTimerPaused.set(false)

        // builds the timer; it only ticks once subscribed in startPlaybackTimer
        playbackTimer = Flowable.interval(100L, TimeUnit.MILLISECONDS, Schedulers.computation())
            .takeWhile {
                playbackTimerProgress.get() < 10_000L
            }.filter {
                !playbackTimerPaused.get() && hasLoaded.get()
            }.map {
                playbackTimerProgress.addAndGet(100L)
            }
    }

    private fun clearPlaybackTimer() {
        playbackTimerDisposable?.dispose()
        playbackTimerDisposable = null
        playbackTimer = null
    }

    /**
     * Unpausing happens before the mode check, so in modes that return early the flag is still
     * cleared.
     */
    private fun startPlaybackTimer() {
        playbackTimerPaused.set(false)

        // The timer runs only in CreatorPlayback, SingleCreator, Viewer and Static.Viewer;
        // Creator, Static.Creator and any other mode return here.
        if (storiesTheatreMode == StoriesTheatreMode.Creator ||
            storiesTheatreMode == StoriesTheatreMode.Static.Creator ||
            (storiesTheatreMode != StoriesTheatreMode.CreatorPlayback &&
                storiesTheatreMode != StoriesTheatreMode.SingleCreator &&
                storiesTheatreMode != StoriesTheatreMode.Viewer &&
                storiesTheatreMode != StoriesTheatreMode.Static.Viewer)
        ) {
            return
        }

        // timer is already running
        if (playbackTimerDisposable != null && !playbackTimerDisposable!!.isDisposed) {
            return
        }

        // Stays null when no timer was built, so for clip or video stories this does nothing.
        playbackTimerDisposable = playbackTimer?.observeOn(AndroidSchedulers.mainThread())
            ?.let { withLatestFromStateObserver(it) }
            ?.map {
                // Converts elapsed milliseconds into a fraction of ten seconds; 2_500 becomes
                // 0.25f, and 10_000 becomes exactly 1f.
                Pair(it.first.toFloat() / 10_000f, it.second.story?.id ?: "")
            }
            ?.doOnComplete {
                playbackTimerDisposable?.dispose()
                playbackTimerDisposable = null
            }
            ?.subscribe {
                playbackEventDataUpdater.pushUpdate(CreatorBriefPlaybackEvent.PlaybackProgressUpdate(it.second, it.first))

                // Exact comparison holds because the last value is 10_000 divided by 10_000f, so
                // completion is pushed right after the final progress update.
                if (it.first == 1f) {
                    playbackEventDataUpdater.pushUpdate(CreatorBriefPlaybackEvent.PlaybackComplete(it.second))
                }
            }
    }

    private fun pausePlaybackTimer() {
        playbackTimerPaused.set(true)
    }

    /**
     * Rewinds without disposing, so the live subscription resumes counting from zero once
     * unpaused.
     */
    private fun stopPlaybackTimer() {
        playbackTimerPaused.set(true)
        playbackTimerProgress.set(0L)
    }

    companion object
}
