/*
 * Hosts a creator home screen built from four child presenters: activity feed, callouts, stream
 * stats and stream preview. Construction registers the children for lifecycle events, opens any
 * destination passed in the arguments Bundle, and tracks page views. show() inflates the view;
 * attach() then gives each child its slot and routes the see-all tap to the stream manager.
 */
package tv.twitch.android.shared.creator.home.home

import android.os.Bundle
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.routing.Destinations
import tv.twitch.android.routing.routers.INavigationController
import tv.twitch.android.shared.activityfeed.ActivityFeedPresenter
import tv.twitch.android.shared.activityfeed.ui.ActivityFeedConfiguration
import tv.twitch.android.shared.creator.broadcast.stream.stats.StreamStatsPresenter
import tv.twitch.android.shared.creator.callout.CreatorCalloutPresenter
import tv.twitch.android.shared.creator.home.CreatorHomeTracker
import tv.twitch.android.shared.creator.stream.preview.CreatorStreamPreviewPresenter

class CreatorHomePresenter @Inject constructor(
    arguments: Bundle,
    private val activityFeedPresenter: ActivityFeedPresenter,
    private val creatorCalloutPresenter: CreatorCalloutPresenter,
    private val creatorHomeTracker: CreatorHomeTracker,
    private val navigationController: INavigationController,
    private val streamPreviewPresenter: CreatorStreamPreviewPresenter,
    private val streamStatsPresenter: StreamStatsPresenter,
    private val viewFactory: CreatorHomeViewDelegateFactory,
    @Named("screenName") private val screenName: String
) : RxPresenter<CreatorHomePresenter.State, CreatorHomeViewDelegate>() {

    init {
        // Binds this presenter to the factory that show() later calls inflate() on.
        registerWithContainer(viewFactory)
        // Forwards this presenter's lifecycle events to the four children so they need no separate
        // lifecycle wiring.
        registerSubPresentersForLifecycleEvents(
            activityFeedPresenter,
            creatorCalloutPresenter,
            streamPreviewPresenter,
            streamStatsPresenter
        )

        renderViewOnStateChange()
        // Runs during construction, so a queued destination is opened before any view is attached.
        parseArguments(arguments)

        // The filter drops emissions where the screen is inactive or detached; every emission that
        // passes tracks one page view.
        directSubscribe(onActiveAndAttachedObservable().filter { it.isActiveAndAttached }) {
            creatorHomeTracker.trackPageView()
        }
    }

    override fun attach(viewDelegate: CreatorHomeViewDelegate) {
        super.attach(viewDelegate)

        // The feed takes a ready view delegate, while the other three children get a container and
        // are then shown.
        activityFeedPresenter.attach(viewDelegate.activityFeedListViewDelegate)

        creatorCalloutPresenter.let { presenter ->
            presenter.setViewDelegateContainer(viewDelegate.creatorCalloutsContainer)
            presenter.show()
        }

        streamStatsPresenter.let { presenter ->
            presenter.setViewDelegateContainer(viewDelegate.streamStatsViewDelegate)
            presenter.show()
        }

        streamPreviewPresenter.let { presenter ->
            presenter.setViewDelegateContainer(viewDelegate.streamPreviewContainer)
            presenter.show()
        }

        // Disposed on view detach, so a later attach subscribes to the new view's events without
        // the old subscription still running.
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                is CreatorHomeViewDelegate.Event.SeeAllActivityTapped -> {
                    navigationController.navigateTo(Destinations.StreamManager, medium = screenName)
                }
            }
        }
    }

    fun show() {
        viewFactory.inflate()
    }

    private fun parseArguments(bundle: Bundle) {
        // -1 marks a missing key. For example, a stored 2 navigates to Destinations.values()[2];
        // the value must be a valid ordinal of Destinations.
        val destinationOrdinal = bundle.getInt("destinationOrdinal", -1)
        if (destinationOrdinal != -1) {
            // Removes entry so it is handled only once
            bundle.remove("destinationOrdinal")
            // Uses the fixed medium creator_mode_home, unlike the see-all tap, which passes the
            // injected screenName.
            navigationController.navigateTo(Destinations.values()[destinationOrdinal], medium = "creator_mode_home")
        }
    }

    // Singleton class
    object State : PresenterState, ViewDelegateState

    companion object {
        /**
         * The feed shown here has no overflow menu and at most three rows. The full list is reached
         * through "see all".
         */
        val configuration = ActivityFeedConfiguration(
            showOverflowMenu = false,
            showSeeMoreBelowButton = false,
            displayedItemsLimit = 3
        )
    }
}
