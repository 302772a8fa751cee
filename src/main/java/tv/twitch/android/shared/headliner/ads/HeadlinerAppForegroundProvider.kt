/*
 * Relays app-foreground signals: each onAppForegrounded call pushes a Unit into one shared
 * dispatcher, whose stream observeAppForegrounded hands to subscribers.
 */
package tv.twitch.android.shared.headliner.ads

import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.core.data.source.SharedEventDispatcher

/** Emits an event each time the app is foregrounded. */
@Singleton
class HeadlinerAppForegroundProvider @Inject constructor() {
    private val eventDispatcher = SharedEventDispatcher<Unit>()

    fun onAppForegrounded() {
        eventDispatcher.pushUpdate(Unit)
    }

    fun observeAppForegrounded(): Flowable<Unit> {
        return eventDispatcher.dataObserver()
    }
}
