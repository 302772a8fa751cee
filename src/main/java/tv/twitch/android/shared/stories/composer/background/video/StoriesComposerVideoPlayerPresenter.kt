/*
 * Plays a recorded video as the stories composer background and keeps playback inside the range
 * chosen in the trimmer. bindVideo pushes a State and opens the file on the static player
 * presenter. Player state events are combined with the latest State to toggle the loading
 * thumbnail and to publish whether playback is running to a shared repository. Play and pause
 * requests arrive from other composer parts through an event dispatcher. Progress ticks either
 * move the trimmer playhead or loop back to the trimmed start, and currentState mirrors the last
 * pushed State so a rebind can tell whether the file changed.
 */
package tv.twitch.android.shared.stories.composer.background.video

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import com.bumptech.glide.request.RequestListener
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.creator.briefs.data.models.CameraResult
import tv.twitch.android.shared.creator.briefs.data.models.StoriesComposerPlaybackRequestEvent
import tv.twitch.android.shared.creator.briefs.data.models.StoriesComposerPlaybackState
import tv.twitch.android.shared.player.core.TwitchPlayer
import tv.twitch.android.shared.player.models.PlayerPresenterState
import tv.twitch.android.shared.player.presenters.StaticContentPlayerPresenter
import tv.twitch.android.shared.stories.video.trimmer.ui.viewmodels.VideoTrimmerViewModel

class StoriesComposerVideoPlayerPresenter @Inject constructor(
    private val context: Context,
    private val viewFactory: StoriesComposerVideoPlayerViewDelegateFactory,
    private val staticPlayerPresenter: StaticContentPlayerPresenter,
    private val storiesComposerPlaybackStateRepository:
        StateObserverRepository<StoriesComposerPlaybackState>,
    private val storiesComposerPlaybackRequestEventDispatcher:
        SharedEventDispatcher<StoriesComposerPlaybackRequestEvent>,
    private val trimmerViewModel: VideoTrimmerViewModel
) : RxPresenter<StoriesComposerVideoPlayerPresenter.State, StoriesComposerVideoPlayerViewDelegate>() {
    /**
     * Last State passed to pushState; it is null before the first bind and after hide, and
     * bindVideo compares its fileUri to decide whether to reopen the player.
     */
    private var currentState: State? = null

    init {
        // Hooks the view factory into this presenter's view container, forwards lifecycle
        // callbacks to the static player presenter, and renders the view delegate again whenever a
        // new State is pushed.
        registerWithContainer(viewFactory)
        registerSubPresentersForLifecycleEvents(staticPlayerPresenter)
        renderViewOnStateChange()
    }

    override fun attach(viewDelegate: StoriesComposerVideoPlayerViewDelegate) {
        super.attach(viewDelegate)
        // Connects the player presenter to the player view that the delegate creates inside its
        // own layout.
        staticPlayerPresenter.attachViewDelegate(viewDelegate.playerViewDelegate)
        // Seeks requested from the trimmer arrive in milliseconds as a Long and are narrowed to
        // Int before reaching the player.
        trimmerViewModel.setOnPlayheadSeekToMs { time ->
            staticPlayerPresenter.seekTo(time.toInt())
        }

        // Every subscription started here is disposed on VIEW_DETACHED, so each attach sets them
        // up again for the new view.
        observeVideoPlayerStateUpdates()
    }

    override fun onActive() {
        super.onActive()
        // Resumes playback each time the presenter becomes active again.
        staticPlayerPresenter.resume()
    }

    override fun onDestroy() {
        // Player resources are released before the base class tears down the presenter.
        staticPlayerPresenter.releaseResources()

        super.onDestroy()
    }

    override fun pushState(state: State) {
        // Recorded after the base push so bindVideo and the player-state handlers read the most
        // recent State.
        super.pushState(state)
        currentState = state
    }

    fun show() {
        viewFactory.inflate()
    }

    fun hide() {
        // Clearing currentState makes the next bindVideo treat even the same file as new, so it is
        // reopened and started after the stop below.
        currentState = null
        staticPlayerPresenter.stop()
        viewFactory.detach()
    }

    fun bindVideo(video: CameraResult.Video, blurBackgroundRequestListener: RequestListener<Drawable>?) {
        // True on the first bind, after hide, or when the file differs; binding the same Uri twice
        // gives false the second time, so only mute and rendering change.
        val isNewVideo = currentState?.fileUri != video.fileUri
        // The fourth argument is isLoading, so a newly opened file starts with its thumbnail shown
        // as loading until the player reports Playing or Unloaded.
        pushState(
            State(
                video.fileUri,
                video.getThumbnail(context),
                video.isFilled,
                isNewVideo,
                blurBackgroundRequestListener
            )
        )

        // Mute is applied on every bind, even when the file is unchanged.
        staticPlayerPresenter.isMuted = video.isMuted

        if (isNewVideo) {
            staticPlayerPresenter.open(video.fileUri, TwitchPlayer.UrlSourceType.MP4)
            staticPlayerPresenter.start()
        }
    }

    private fun observeVideoPlayerStateUpdates() {
        observeVideoPlayerState()
        observePlaybackRequests()
        observeVideoProgressTime()
    }

    private fun observeVideoPlayerState() {
        val playerStateObserver: Flowable<PlayerPresenterState> = staticPlayerPresenter.playerStateObserver()
        val presenterState = stateObserver()
        // withLatestFrom emits only on player events, pairing each with the newest State; player
        // events that arrive before any State has been pushed are dropped.
        val combined: Flowable<Pair<PlayerPresenterState, State>> =
            playerStateObserver.withLatestFrom(presenterState, { player, presenter -> Pair(player, presenter) })
        directSubscribe(combined, DisposeOn.VIEW_DETACHED) { (playerState, presenterState) ->
            when (playerState) {
                is PlayerPresenterState.Loading -> {
                    pushState(presenterState.copy(isLoading = true))
                }
                is PlayerPresenterState.Unloaded -> {
                    pushState(presenterState.copy(isLoading = false))
                }
                is PlayerPresenterState.Playing -> {
                    pushState(presenterState.copy(isLoading = false))
                    // Shares the playing status with other composer parts through the repository.
                    storiesComposerPlaybackStateRepository.pushUpdate(
                        StoriesComposerPlaybackState(isPlaying = true)
                    )
                }
                is PlayerPresenterState.Stopped,
                is PlayerPresenterState.Paused -> {
                    // Stopped and Paused leave isLoading as it was and only report that playback
                    // is not running.
                    storiesComposerPlaybackStateRepository.pushUpdate(
                        StoriesComposerPlaybackState(
                            isPlaying = false
                        )
                    )
                }
                else -> {}
            }
        }
    }

    private fun observePlaybackRequests() {
        // Play and pause requests drive the player directly and push no State here.
        directSubscribe(storiesComposerPlaybackRequestEventDispatcher.dataObserver(), DisposeOn.VIEW_DETACHED) {
            when (it) {
                StoriesComposerPlaybackRequestEvent.PlayRequested -> {
                    staticPlayerPresenter.resume()
                }
                StoriesComposerPlaybackRequestEvent.PauseRequested -> {
                    staticPlayerPresenter.pause()
                }
            }
        }
    }

    private fun observeVideoProgressTime() {
        // Seeds the player's time subject with the trimmed start position.
        staticPlayerPresenter.videoTimeSubjectMs.onNext(trimmerViewModel.trimmerState.value.selectedStartTimeMs.toInt())

        val videoTimeObservable = staticPlayerPresenter.videoTimeObservable
        asyncSubscribe(videoTimeObservable, DisposeOn.VIEW_DETACHED) { videoTimeMs ->
            val trimmerState = trimmerViewModel.trimmerState.value
            // Loops the trimmed range: with a start of 2000 ms and an end of 5000 ms, a tick at
            // 5010 ms seeks back to 2000, while a tick at 3000 ms only moves the trimmer playhead
            // to 3000.
            if (videoTimeMs.toLong() >= trimmerState.selectedEndTimeMs) {
                staticPlayerPresenter.seekTo(trimmerState.selectedStartTimeMs.toInt())
            } else {
                trimmerViewModel.updatePlayheadPositionMs(videoTimeMs.toLong())
            }
        }

        // Seek back to the trimmed start when the video finishes
        val videoEndObserver = staticPlayerPresenter.playerStateObserver()
            .ofType(PlayerPresenterState.Finished::class.java)
        directSubscribe(videoEndObserver, DisposeOn.VIEW_DETACHED) {
            staticPlayerPresenter.seekTo(trimmerViewModel.trimmerState.value.selectedStartTimeMs.toInt())
        }
    }

    /**
     * The thumbnail feeds both the blurred background and the loading placeholder, isFilled
     * selects crop versus aspect fit, and isLoading controls the placeholder's visibility.
     */
    data class State(
        val fileUri: Uri,
        val thumbnail: Bitmap?,
        val isFilled: Boolean,
        val isLoading: Boolean,
        val blurBackgroundRequestListener: RequestListener<Drawable>?
    ) : PresenterState, ViewDelegateState
}
