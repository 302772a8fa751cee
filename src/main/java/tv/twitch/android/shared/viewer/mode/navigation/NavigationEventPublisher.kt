/*
 * Publishes a navigation event each time a fragment that implements DestinationProvider resumes in
 * the activity's support fragment manager. A lifecycle observer ties the callback's registration
 * to the activity's create and destroy events. The handler pushes into the shared stateObserver,
 * which navigationDestinationChangedEvents exposes to subscribers.
 */
package tv.twitch.android.shared.viewer.mode.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.IStateObserver
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.routing.Destinations
import tv.twitch.android.routing.routers.DestinationProvider

class NavigationEventPublisher @Inject constructor(
    private val activity: FragmentActivity
) {

    private val stateObserver = StateObserver<NavigationDestinationChangedEvent>()

    /**
     * The handler shares the same StateObserver instance, so its pushes reach
     * navigationDestinationChangedEvents.
     */
    private val callbackHandler = CallbackHandler(
        eventDispatcher = stateObserver
    )

    /**
     * When it is added after the activity is already created, the lifecycle still delivers
     * ON_CREATE to it, so registration is not skipped.
     */
    private val fragmentLifecycleCallbackRegistration = object : LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        fun registerForCallbacks() {
            // With recursive set to false, only fragments this manager holds directly are
            // reported; child fragments are not.
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(callbackHandler, false)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun unregisterForCallbacks() {
            // The same handler instance is removed, which stops further events once the activity
            // is destroyed.
            activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(callbackHandler)
        }
    }

    init {
        activity.lifecycle.addObserver(fragmentLifecycleCallbackRegistration)
    }

    val navigationDestinationChangedEvents: Flowable<NavigationDestinationChangedEvent> = stateObserver.stateObserver()

    data class NavigationDestinationChangedEvent(val destination: Destinations)

    private class CallbackHandler(
        private val eventDispatcher: IStateObserver<NavigationDestinationChangedEvent>
    ) : FragmentManager.FragmentLifecycleCallbacks() {

        // Nothing is pushed when a fragment is not a DestinationProvider or returns a null
        // destination. A fragment that resumes again, for example after returning from another
        // screen, publishes its destination again.
        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            super.onFragmentResumed(fm, f)
            (f as? DestinationProvider)?.let { destinationProvider ->
                destinationProvider.getDestination()?.let { destination ->
                    eventDispatcher.pushState(NavigationDestinationChangedEvent(destination))
                }
            }
        }
    }
}
