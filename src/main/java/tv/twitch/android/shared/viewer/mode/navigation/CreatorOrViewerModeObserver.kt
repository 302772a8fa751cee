/*
 * Turns navigation destination changes into a stream of Creator or Viewer modes. Subscription
 * starts in init, so modes are tracked from construction on. A destination that is in neither
 * group pushes nothing, and subscribers keep the last mode they saw. The viewer check runs first,
 * so a destination in both groups counts as Viewer.
 */
package tv.twitch.android.shared.viewer.mode.navigation

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.routing.Destinations
import tv.twitch.android.routing.isCreatorModeDestination

class CreatorOrViewerModeObserver @Inject constructor(
    private val navigationEventPublisher: NavigationEventPublisher
) : BasePresenter(), DataProvider<CreatorOrViewerModeObserver.Mode> {

    /**
     * Both modes carry the destination that caused them, so subscribers can tell which screen
     * triggered the switch.
     */
    sealed class Mode(open val destination: Destinations) {
        data class Creator(override val destination: Destinations) : Mode(destination)
        data class Viewer(override val destination: Destinations) : Mode(destination)
    }

    private val stateObserver = StateObserver<Mode>()

    init {
        pushModeUpdatesFromNavigationEvents()
    }

    private fun pushModeUpdatesFromNavigationEvents() {
        // Events are handled in arrival order. For example, Browse then Search pushes two Viewer
        // states, and both reach subscribers.
        directSubscribe(navigationEventPublisher.navigationDestinationChangedEvents) { event ->
            if (isViewerModeDestination(event.destination)) {
                stateObserver.pushState(
                    Mode.Viewer(event.destination)
                )
            } else if (event.destination.isCreatorModeDestination) {
                stateObserver.pushState(
                    Mode.Creator(event.destination)
                )
            }
        }
    }

    /**
     * The stream is backed by the StateObserver fed above.
     */
    override fun dataObserver(): Flowable<Mode> {
        return stateObserver.stateObserver()
    }

    /**
     * Exactly seven destinations count as viewer mode; any other returns false and falls through
     * to the creator check.
     */
    private fun isViewerModeDestination(destination: Destinations): Boolean {
        return when (destination) {
            Destinations.Browse -> true
            Destinations.Following -> true
            Destinations.Discover -> true
            Destinations.DiscoveryFeed -> true
            Destinations.Esports -> true
            Destinations.Search -> true
            Destinations.Vertical -> true
            else -> false
        }
    }
}
