/*
 * Drives the creator analytics screen by handing its all-stream-summaries button to a child
 * presenter. The child is registered for lifecycle events at construction and placed into the
 * view's container once the view attaches.
 */
package tv.twitch.android.feature.creator.analytics

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.feature.creator.analytics.allstreamsummariesbutton.CreatorAnalyticsAllStreamSummariesButtonPresenter

class CreatorAnalyticsPresenter @Inject constructor(
    private val allStreamSummariesButtonPresenter: CreatorAnalyticsAllStreamSummariesButtonPresenter,
) : RxPresenter<PresenterState, CreatorAnalyticsViewDelegate>() {

    init {
        registerSubPresentersForLifecycleEvents(allStreamSummariesButtonPresenter)
    }

    override fun attach(viewDelegate: CreatorAnalyticsViewDelegate) {
        super.attach(viewDelegate)

        attachAllStreamSummariesButton(viewDelegate.allStreamSummariesButtonContainer)
    }

    private fun attachAllStreamSummariesButton(container: ViewDelegateContainer) {
        // The container is set before show(), so the button that show() inflates has a place in
        // this view.
        allStreamSummariesButtonPresenter.setViewDelegateContainer(container)
        allStreamSummariesButtonPresenter.show()
    }

}
