/*
 * Drives the tabbed filterable-content screen: it holds the selected tab position as state,
 * renders it onto the view delegate, and reports tab changes to the tracker. The pager adapter and
 * padding controller are registered for lifecycle events and attached alongside the view, and back
 * presses are passed to the adapter.
 */
package tv.twitch.android.shared.filterable.content

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.app.core.BackPressListener
import tv.twitch.android.core.adapters.PresenterPagerAdapter
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.shared.filterable.content.tracking.FilterableContentTracker

class FilterableContentPresenter @Inject constructor(
    private val presenterPagerAdapter: PresenterPagerAdapter,
    @Named("screenName") private val screenName: String,
    filterableContentTrackerFactory: FilterableContentTracker.Factory,
    private val filtersConfig: FiltersConfig,
    private val filterablePaddingViewController: FilterablePaddingViewController
) : RxPresenter<FilterableContentViewDelegateState, FilterableContentViewDelegate>(), BackPressListener {

    private val filterableContentTracker = filterableContentTrackerFactory.create(screenName)

    init {
        // distinctUntilChanged skips a repeated view and state pair, so pushing a state equal to
        // the current one, such as the page already shown, does not render again.
        viewAndStateObserver()
            .distinctUntilChanged()
            .directSubscribe { (view, state) ->
                view.render(state)
            }
        registerInternalObjectForLifecycleEvents(presenterPagerAdapter, filterablePaddingViewController)
        // Seeds the state with the configured default tab, so withLatestFrom in attach already has
        // a state to pair the first event with.
        pushState(FilterableContentViewDelegateState(filtersConfig.defaultContentPosition))
    }

    override fun attach(viewDelegate: FilterableContentViewDelegate) {
        super.attach(viewDelegate)
        filterablePaddingViewController.attach(viewDelegate)
        viewDelegate.setAdapter(presenterPagerAdapter)
        viewDelegate
            .eventObserver()
            .withLatestFrom(stateObserver()) { event: FilterableContentViewDelegateEvent, state: FilterableContentViewDelegateState ->
                event to state
            }
            .directSubscribe(DisposeOn.VIEW_DETACHED) { eventWithState ->
                val event = eventWithState.first
                val state = eventWithState.second
                // The paired state still holds the previous tab because pushState runs after
                // tracking, so the tracker gets old and new positions, for example from 0 to 2
                // with "tap" when no drag came before the selection.
                if (event is FilterableContentViewDelegateEvent.OnPageSelected) {
                    filterableContentTracker.trackContentTabChanged(
                        filtersConfig.getTrackingContentTypeString(state.tabPosition),
                        filtersConfig.getTrackingContentTypeString(event.position),
                        if (event.wasSwiping) "swipe" else "tap"
                    )
                    pushState(FilterableContentViewDelegateState(event.position))
                }
            }
    }

    override fun onBackPressed(): Boolean = presenterPagerAdapter.onBackPressed()
}
