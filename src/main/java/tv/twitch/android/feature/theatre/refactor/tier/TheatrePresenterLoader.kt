package tv.twitch.android.feature.theatre.refactor.tier

import tv.twitch.android.core.mvp.lifecycle.LifecycleAware
import tv.twitch.android.feature.theatre.refactor.TheatreViewCoordinatorViewDelegate

/**
 * Holds a [LazyPresenter] and, once its presenter exists, attaches it to a
 * [TheatreViewCoordinatorViewDelegate] through the optional view attach function.
 */
class TheatrePresenterLoader<P : LifecycleAware>(
    internal val lazyPresenter: LazyPresenter<P>,
    private val viewAttachFunction: ((presenter: P, viewDelegate: TheatreViewCoordinatorViewDelegate) -> Unit)? = null
) {

    /**
     * Does nothing if no attach function was given. Each call runs the function again, with no
     * guard against repeats.
     */
    internal fun attachView(view: TheatreViewCoordinatorViewDelegate) {
        lazyPresenter.presenter.let { presenter ->
            viewAttachFunction?.let { function ->
                function(presenter, view)
            }
        }
    }
}
