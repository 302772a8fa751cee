/*
 * Drives the photo background of the story composer: bindPhoto turns an image Uri into a State,
 * the view delegate renders it and, in interactive mode, reports back a PhotoSet event. That
 * event's photo item is published through the injected DataUpdater as the interactive base layer,
 * and hide publishes an empty Optional so that layer is cleared when the background goes away. The
 * view event subscription is set up once, in init, so events are handled from the first render.
 */
package tv.twitch.android.shared.stories.composer.background.photo

import android.graphics.drawable.Drawable
import android.net.Uri
import com.bumptech.glide.request.RequestListener
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.provider.experiments.helpers.StoriesExperiment
import tv.twitch.android.shared.stories.interactive.InteractiveBaseLayer
import tv.twitch.android.util.Optional

class StoriesComposerPhotoBackgroundPresenter @Inject constructor(
    private val viewFactory: StoriesComposerPhotoBackgroundViewDelegateFactory,
    private val interactiveBaseLayerUpdater:
    @JvmSuppressWildcards
    DataUpdater<Optional<InteractiveBaseLayer>>,
    private val storiesExperiment: StoriesExperiment
) :
    RxPresenter<StoriesComposerPhotoBackgroundPresenter.State, StoriesComposerPhotoBackgroundViewDelegate>() {

    init {
        renderViewOnStateChange()
        registerWithContainer(viewFactory)
        observeViewEvents()
    }

    fun show() {
        viewFactory.inflate()
    }

    /**
     * Clearing the layer before detaching means no stale photo item stays published after the view
     * is gone.
     */
    fun hide() {
        interactiveBaseLayerUpdater.pushUpdate(Optional.empty())
        viewFactory.detach()
    }

    fun bindPhoto(imageFileUri: Uri, listener: RequestListener<Drawable>?) {
        // The experiment flag is read on every bind, so a later bind can switch between the plain
        // and interactive layouts.
        pushState(
            State(
                imageFileUri = imageFileUri,
                interactiveBaseEnabled = storiesExperiment.storiesInteractivePhotoEnabled(),
                blurBackgroundRequestListener = listener
            )
        )
    }

    private fun observeViewEvents() {
        directSubscribe(viewEventObserver(this)) { event ->
            when (event) {
                is StoriesComposerPhotoBackgroundViewDelegate.Event.PhotoSet -> {
                    interactiveBaseLayerUpdater.pushUpdate(Optional.of(event.interactiveBasePhotoItem))
                }
            }
        }
    }

    data class State(
        val imageFileUri: Uri,
        val interactiveBaseEnabled: Boolean,
        val blurBackgroundRequestListener: RequestListener<Drawable>?
    ) : PresenterState, ViewDelegateState
}
