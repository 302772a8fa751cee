package tv.twitch.android.feature.pbyp

import android.view.View
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.shared.player.viewdelegates.DefaultPlayerViewDelegate

/**
 * A view that shows the picture-by-picture player beside the ad: it renders the presenter's view
 * state and passes each rendered state on as its event.
 */
abstract class AbstractPbypViewDelegate(root: View) :
    RxViewDelegate<PbypPresenter.ViewState, PbypPresenter.ViewState>(root) {

    /**
     * The player view of the stream shown during the ad; created on first access.
     */
    abstract val sureStreamPbypViewDelegate: Lazy<DefaultPlayerViewDelegate>

    /**
     * Begins a delayed transition over this view, so the next layout changes animate.
     */
    abstract fun prepareTransitions(listenerId: Int)
}
