/*
 * Drives the main screen's bottom navigation and mode transitions from one stream of
 * creator-or-viewer modes. On construction it subscribes to that stream twice. The first
 * subscription rebuilds the tab list and highlights the current tab on every emission. The second,
 * made only for logged-in users, launches a transition screen when the mode's type changes. It
 * also ties guest star invite observation to this presenter's active state when the experiment
 * allows it, subscribes to creator briefs publish events on each activation, and forwards back
 * presses and view attachment to collaborators.
 */
package tv.twitch.android.feature.viewer.main

import androidx.fragment.app.FragmentActivity
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.creator.main.transitions.CreatorModeTransitionRouter
import tv.twitch.android.feature.notification.center.NotificationCenterPoller
import tv.twitch.android.feature.viewer.main.navigation.MainBackPressHandler
import tv.twitch.android.provider.experiments.helpers.GuestStarExperiment
import tv.twitch.android.routing.Destinations
import tv.twitch.android.shared.creator.bottom.nav.CreatorModeBottomNavItemFactory
import tv.twitch.android.shared.creator.briefs.publishing.manager.notifications.CreatorBriefsPublishEventNotificationsObserver
import tv.twitch.android.shared.gueststar.GuestStarNotificationsObserver
import tv.twitch.android.shared.preferences.BottomNavigationPreferences
import tv.twitch.android.shared.ui.elements.navigation.BottomNavigationDestination
import tv.twitch.android.shared.ui.elements.navigation.BottomNavigationPresenter
import tv.twitch.android.shared.ui.elements.navigation.BottomNavigationTracker
import tv.twitch.android.shared.ui.elements.navigation.BottomNavigationViewDelegate
import tv.twitch.android.shared.viewer.mode.navigation.CreatorOrViewerModeObserver
import tv.twitch.android.shared.viewer.mode.transitions.ViewerModeTransitionRouter

class MainActivityCoordinator @Inject constructor(
    private val accountManager: TwitchAccountManager,
    private val activity: FragmentActivity,
    private val backPressHandler: MainBackPressHandler,
    private val bottomNavigationPreferences: BottomNavigationPreferences,
    private val bottomNavigationPresenter: BottomNavigationPresenter,
    private val creatorBriefsPublishNotificationsObserver: CreatorBriefsPublishEventNotificationsObserver,
    private val creatorModeBottomNavItemFactory: CreatorModeBottomNavItemFactory,
    private val creatorModeTransitionRouter: CreatorModeTransitionRouter,
    private val creatorOrViewerModeObserver: CreatorOrViewerModeObserver,
    private val guestStarExperiment: GuestStarExperiment,
    private val guestStarNotificationsObserver: GuestStarNotificationsObserver,
    private val notificationCenterPoller: NotificationCenterPoller,
    private val viewerModeTransitionRouter: ViewerModeTransitionRouter,
    private val viewerModeBottomNavItemFactory: ViewerModeBottomNavItemFactory,
    private val bottomNavigationTracker: BottomNavigationTracker
) : BasePresenter() {

    /**
     * Evaluated on first access, which happens in init through showGuestStarNotifications, so the
     * experiment is consulted once per coordinator and later lifecycle changes reuse the result.
     */
    private val guestStarNotificationsEnabled: Boolean by lazy {
        guestStarExperiment.isParticipationFlowEnabled()
    }

    init {
        updateBottomNavOnDestinationChanges()
        showTransitionsOnModeChanges()
        showGuestStarNotifications()

        // Lets the bottom nav presenter and the mode observer follow this presenter's lifecycle
        // instead of needing their own lifecycle calls.
        registerSubPresentersForLifecycleEvents(bottomNavigationPresenter, creatorOrViewerModeObserver)
    }

    override fun onActive() {
        super.onActive()

        observeCreatorBriefsPublishEventNotifications()
    }

    fun attachBottomNavigationView(bottomNavigationView: AHBottomNavigation) {
        // The presenter works with a view delegate, so the raw AHBottomNavigation is wrapped
        // before being handed over.
        bottomNavigationPresenter.attach(BottomNavigationViewDelegate(bottomNavigationView))
    }

    fun handleBackPressed(): Boolean {
        return backPressHandler.handleBackPressed()
    }

    private fun updateBottomNavOnDestinationChanges() {
        // Runs for every emitted mode, including a repeat of the same mode type, so the tab list
        // is rebuilt on each destination change. In creator mode a logged-out user gets no new
        // tabs and keeps whatever tabs were set before, but the destination highlight below still
        // runs.
        directSubscribe(creatorOrViewerModeObserver.dataObserver(), onNext = { mode ->
            if (mode is CreatorOrViewerModeObserver.Mode.Viewer) {
                val viewerModeBottomNavItems = viewerModeBottomNavItemFactory.createBottomNavItems()
                bottomNavigationPresenter.setItems(viewerModeBottomNavItems)
                // Hands the tracker the tab order as tracking strings, in the same order as the
                // list just set; whether that sequence is recorded is left to the tracker.
                bottomNavigationTracker.maybeTrackNavigationSequence(viewerModeBottomNavItems.map { it.destination.trackingStr })
            } else if (mode is CreatorOrViewerModeObserver.Mode.Creator && accountManager.isLoggedIn()) {
                // Reaching the content or analytics destination in creator mode marks that screen
                // as seen in preferences; any other creator destination changes no preference.
                when (mode.destination) {
                    Destinations.CreatorContent -> bottomNavigationPreferences.setHasSeenNewContentScreen(true)
                    Destinations.CreatorAnalytics -> bottomNavigationPreferences.setHasSeenNewInsightsScreen(true)
                    else -> Unit
                }

                bottomNavigationPresenter.setItems(creatorModeBottomNavItemFactory.createBottomNavItems())
            }

            // check it's a valid bottom nav destination before setting it
            val bottomNavDestination = mode.destination.toBottomNavDestination()
            bottomNavDestination?.let {
                bottomNavigationPresenter.highlightDestinationTab(it)
                notificationCenterPoller.maybeRefreshNotificationCount()
            }
        })
    }

    /**
     * Observes mode changed to only show the transition activity when the mode has actually changed,
     * we only care about Creator <-> Viewer mode changes, otherwise we should ignore
     */
    private fun showTransitionsOnModeChanges() {
        // Checked once from init, so a user who logs in later does not get transition screens from
        // this coordinator instance.
        if(!accountManager.isLoggedIn()) {
            return
        }
        // The key selector compares mode classes, so only Viewer to Creator or Creator to Viewer
        // changes pass, and skip(1) drops the first mode seen. For example Viewer(Following),
        // Viewer(Browse), Creator(...), Viewer(...) shows a transition only for the Creator
        // emission and the final Viewer emission.
        val transitionObservable = creatorOrViewerModeObserver.dataObserver()
            .distinctUntilChanged { mode -> mode::class.java }
            .skip(1)

        directSubscribe(transitionObservable, onNext = { mode ->
            when (mode) {
                is CreatorOrViewerModeObserver.Mode.Viewer -> viewerModeTransitionRouter.showTransition(activity)
                is CreatorOrViewerModeObserver.Mode.Creator -> creatorModeTransitionRouter.showTransition(activity)
            }
        })
    }

    /**
     * Maps routing destinations onto tab identifiers; every destination not listed here returns
     * null and is treated as having no tab.
     */
    private fun Destinations.toBottomNavDestination() : BottomNavigationDestination? {
        return when (this) {
            Destinations.Browse -> BottomNavigationDestination.BROWSE
            Destinations.CreatorChannel -> BottomNavigationDestination.CREATOR_CHANNEL
            Destinations.CreatorContent -> BottomNavigationDestination.CREATOR_CONTENT
            Destinations.CreatorCreate -> BottomNavigationDestination.CREATOR_CREATE
            Destinations.CreatorAnalytics -> BottomNavigationDestination.CREATOR_ANALYTICS
            Destinations.CreatorMode -> BottomNavigationDestination.CREATOR_MODE
            Destinations.Discover -> BottomNavigationDestination.DISCOVER
            Destinations.DiscoveryFeed -> BottomNavigationDestination.DISCOVERY_FEED
            Destinations.Search -> BottomNavigationDestination.SEARCH
            Destinations.Following -> BottomNavigationDestination.FOLLOWING
            else -> null
        }
    }

    private fun showGuestStarNotifications() {
        if (!guestStarNotificationsEnabled) {
            return
        }
        // Starts invite observation each time the presenter becomes active and stops it each time
        // it becomes inactive.
        directSubscribe(onActiveObserver(), onNext = { isActive ->
            if (isActive) {
                guestStarNotificationsObserver.observeInvites()
            } else {
                guestStarNotificationsObserver.unsubscribeFromInvites()
            }
        })
    }

    private fun observeCreatorBriefsPublishEventNotifications() {
        // DisposeOn.INACTIVE ends this subscription when the presenter goes inactive, and onActive
        // creates a fresh one on each activation, so subscriptions do not accumulate across
        // resumes.
        directSubscribe(creatorBriefsPublishNotificationsObserver.observeStoryPublishEvents(), DisposeOn.INACTIVE) {
            // the events are only subscribed to; nothing to do with them here
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Runs even when guest star notifications were never enabled, after the base presenter's
        // own teardown.
        guestStarNotificationsObserver.cleanUp()
    }
}
