package tv.twitch.android.feature.prime.linking.activity

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.feature.prime.linking.routers.InternalPrimeLinkingRouter

/**
 * The frame around the linking steps: its dismiss button leaves the linking flow for the primary
 * activity, at any step.
 */
class PrimeLinkingActivityPresenter @Inject constructor(
    private val router: InternalPrimeLinkingRouter
) : RxPresenter<PresenterState, PrimeLinkingActivityViewDelegate>() {

    override fun attach(viewDelegate: PrimeLinkingActivityViewDelegate) {
        super.attach(viewDelegate)
        directSubscribe(viewDelegate.eventObserver()) { event ->
            when (event) {
                PrimeLinkingActivityViewDelegate.Event.DismissButtonClicked -> router.routeBackToPrimaryActivity()
            }
        }
    }
}
