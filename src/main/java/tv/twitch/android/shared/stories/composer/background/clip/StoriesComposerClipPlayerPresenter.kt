/*
 * Drives a looping clip player behind the stories composer. bindClip stores the clip, asset, fill
 * mode and blur listener as state, and restarts the player only when the clip or asset changes.
 * Each pushed state is rendered by the view and mirrored locally so the next bind can compare
 * against it. After attach, a Playing event clears the loading flag and a Finished event replays
 * the clip, until the view detaches. show inflates the view; hide clears the stored state, stops
 * the player and detaches the view.
 */
package tv.twitch.android.shared.stories.composer.background.clip

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.RequestListener
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.clips.ClipAsset
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.clips.ClipQuality
import tv.twitch.android.models.player.VideoAspectRatio
import tv.twitch.android.shared.player.models.PlayerPresenterState
import tv.twitch.android.shared.player.presenters.ClipAssetPlayerPresenter

class StoriesComposerClipPlayerPresenter @Inject constructor(
    private val clipPlayerPresenter: ClipAssetPlayerPresenter,
    private val viewFactory: StoriesComposerClipPlayerViewDelegateFactory
) : RxPresenter<StoriesComposerClipPlayerPresenter.State, StoriesComposerClipPlayerViewDelegate>() {

    /**
     * Copy of the last pushed state, kept in step by pushState; null means nothing is bound, so
     * any clip counts as new.
     */
    private var currentState: State? = null
    init {
        registerWithContainer(viewFactory)
        registerSubPresenterForLifecycleEvents(clipPlayerPresenter)
        renderViewOnStateChange()
    }

    override fun attach(viewDelegate: StoriesComposerClipPlayerViewDelegate) {
        super.attach(viewDelegate)
        clipPlayerPresenter.attachViewDelegate(viewDelegate.playerViewDelegate)
        // Both subscriptions end on VIEW_DETACHED, so each attach sets them up again.
        observeClipPlayerStateUpdates()
    }

    override fun onActive() {
        super.onActive()
        clipPlayerPresenter.resume()
    }

    override fun onDestroy() {
        clipPlayerPresenter.releaseResources()
        super.onDestroy()
    }

    fun show() {
        viewFactory.inflate()
    }

    fun hide() {
        // Clearing the state makes a later bind of the same clip count as loading, so the player
        // restarts after the view comes back.
        currentState = null
        clipPlayerPresenter.stop()
        viewFactory.detach()
    }

    fun bindClip(
        clipModel: ClipModel,
        clipAsset: ClipAsset,
        fillClip: Boolean,
        blurBackgroundRequestListener: RequestListener<Drawable>?
    ) {
        // The player is only restarted when the clip or its asset differs from the bound one
        val isLoading = clipModel.clipSlugId != currentState?.clipModel?.clipSlugId
                || clipAsset.id != currentState?.clipAsset?.id

        // Example: rebinding the same slug and asset id with only fillClip changed gives isLoading
        // false, so the view re-renders without restarting playback.
        val newState = State(
            clipModel, clipAsset, fillClip, isLoading, blurBackgroundRequestListener
        )
        pushState(newState)

        // A new clip starts from 0 ms, with 1080p quality requested.
        if(newState.isLoading) {
            clipPlayerPresenter.init(
                clipModel, clipAsset, initialPositionMs = 0, ClipQuality.Quality1080p.toString()
            )
            clipPlayerPresenter.start()
        }
    }

    fun observeClipPlayerSizeChanged(): Flowable<VideoAspectRatio> {
        return clipPlayerPresenter.sizeChangedEventObserver()
    }

    override fun pushState(state: State) {
        // Overridden so every push, including the loading reset from observeClipPlaying, updates
        // currentState for the next bindClip comparison.
        super.pushState(state)
        currentState = state
    }

    private fun observeClipPlayerStateUpdates() {
        observeClipPlaying()
        observeClipReplays()
    }

    private fun observeClipReplays() {
        // Makes playback loop: each Finished event replays the clip.
        clipPlayerPresenter.playerStateObserver()
            .ofType(PlayerPresenterState.Finished::class.java)
            .directSubscribe(DisposeOn.VIEW_DETACHED) {
                clipPlayerPresenter.replayClip()
            }
    }

    private fun observeClipPlaying() {
        // withLatestFrom drops Playing events until stateObserver has emitted. After that it
        // re-pushes the latest state with isLoading false, which hides the thumbnail.
        clipPlayerPresenter.playerStateObserver()
            .ofType(PlayerPresenterState.Playing::class.java)
            .withLatestFrom(stateObserver()) { _, state -> state }
            .directSubscribe(DisposeOn.VIEW_DETACHED) { state ->
                pushState(state.copy(isLoading = false))
            }
    }

    /**
     * Serves as both presenter and view state; isLoading stays true from a new bind until the
     * player reports Playing.
     */
    data class State(
        val clipModel: ClipModel,
        val clipAsset: ClipAsset,
        val fillClip: Boolean,
        val isLoading: Boolean,
        val blurBackgroundRequestListener: RequestListener<Drawable>?
    ) : PresenterState, ViewDelegateState

}
