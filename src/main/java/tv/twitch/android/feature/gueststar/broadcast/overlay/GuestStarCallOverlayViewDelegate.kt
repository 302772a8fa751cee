/*
 * Binds the guest call overlay layout to the presenter's State and turns a tap anywhere on the
 * root into a ToggleOverlayVisibility event. Each render starts a delayed transition on the root,
 * then shows or hides the overlay views and sets the stream title and category. The view also owns
 * a snackbar delegate tied to the call-controls container. Its events are exposed through
 * snackbarEventObserver, and the presenter shows or hides it directly instead of through State.
 * The controls delegate and two callout containers are exposed internally so the presenter can
 * attach child views.
 */
package tv.twitch.android.feature.gueststar.broadcast.overlay

import androidx.core.view.isVisible
import io.reactivex.Flowable
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.feature.gueststar.broadcast.controls.GuestStarControlsViewDelegate
import tv.twitch.android.feature.gueststar.databinding.GuestCallOverlayLayoutBinding
import tv.twitch.android.shared.ui.elements.snackbar.DefaultSnackBarViewDelegate
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

class GuestStarCallOverlayViewDelegate(
    private val viewBinding: GuestCallOverlayLayoutBinding,
    private val transitionHelper: TransitionHelper
) : RxViewDelegate<GuestStarCallOverlayPresenter.State, GuestStarCallOverlayPresenter.Event.View>(viewBinding.root) {

    /**
     * The call-controls container is passed as the snackbar's third argument, alongside this
     * delegate's content view.
     */
    private val snackbarViewDelegate =
        DefaultSnackBarViewDelegate(context, contentView, viewBinding.callControlsContainer.root)

    internal val guestStarControlsViewDelegate = GuestStarControlsViewDelegate(
        context,
        viewBinding.callControlsContainer
    )

    /**
     * Wrapped as containers so other delegates can be placed into the callout slots of the layout.
     */
    internal val calloutContainer: ViewDelegateContainer = viewBinding.guestStarCallout.toContainer()
    internal val liveCalloutContainer: ViewDelegateContainer = viewBinding.guestStarLiveCallout.toContainer()

    init {
        viewBinding.root.setOnClickListener {
            pushEvent(GuestStarCallOverlayPresenter.Event.View.ToggleOverlayVisibility)
        }
    }

    fun snackbarEventObserver(): Flowable<DefaultSnackBarViewDelegate.Event> = snackbarViewDelegate.eventObserver()

    fun showSnackbar(state: DefaultSnackBarViewDelegate.State) {
        snackbarViewDelegate.render(state)
    }

    fun hideSnackbar() {
        // Hiding is done by rendering the Hidden state rather than by removing the snackbar view.
        snackbarViewDelegate.render(DefaultSnackBarViewDelegate.State.Hidden)
    }

    override fun render(state: GuestStarCallOverlayPresenter.State) {
        // Started before the property changes below, so the visibility and text updates fall
        // within the transition.
        transitionHelper.beginDelayedTransition(viewBinding.root)
        with(viewBinding.overlayViews) {
            isVisible = state.isVisible
        }
        with(viewBinding) {
            streamTitle.text = state.title
            streamCategory.text = state.category
        }
    }
}
