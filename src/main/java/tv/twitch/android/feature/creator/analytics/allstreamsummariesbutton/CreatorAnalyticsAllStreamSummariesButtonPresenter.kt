/*
 * Shows a button that opens the list of all stream summaries. show() inflates the button through
 * the factory registered with this presenter, and the click event from that view is routed to the
 * list router.
 */
package tv.twitch.android.feature.creator.analytics.allstreamsummariesbutton

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.feature.creator.analytics.allstreamsummarieslist.CreatorAnalyticsAllStreamSummariesListEntryRouter

class CreatorAnalyticsAllStreamSummariesButtonPresenter @Inject constructor(
    private val router: CreatorAnalyticsAllStreamSummariesListEntryRouter,
    private val viewFactory: CreatorAnalyticsAllStreamSummariesButtonViewDelegateFactory
) : RxPresenter<PresenterState, CreatorAnalyticsAllStreamSummariesButtonViewDelegate>() {

    init {
        // This registration happens in init, before any show() call, so the views the factory
        // inflates are tied to this presenter.
        registerWithContainer(viewFactory)

        // The subscription is made once at construction, so events from whichever view is attached
        // reach onViewEvent.
        viewEventObserver().directSubscribe { viewEvent ->
            onViewEvent(viewEvent)
        }
    }

    fun show() {
        viewFactory.inflate()
    }

    private fun onViewEvent(viewEvent: CreatorAnalyticsAllStreamSummariesButtonViewDelegate.ViewEvent) {
        when (viewEvent) {
            CreatorAnalyticsAllStreamSummariesButtonViewDelegate.ViewEvent.OpenAllStreamSummaries -> {
                router.goToAllStreamSummariesList()
            }
        }
    }
}
