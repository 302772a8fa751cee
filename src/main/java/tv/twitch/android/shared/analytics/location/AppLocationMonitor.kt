/*
 * Keeps the latest app location string and broadcasts its changes. onLocationChanged sets the
 * atomic value before emitting, so a subscriber that reads location during the emission sees the
 * new value. location stays null until the first call.
 */
package tv.twitch.android.shared.analytics.location

import io.reactivex.Flowable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.util.flow

@Singleton
class AppLocationMonitor @Inject constructor() {
    /**
     * A BehaviorSubject replays the last location to each new watcher.
     */
    private val locationSubject: BehaviorSubject<String> = BehaviorSubject.create()
    private val currentLocationAtomic = AtomicReference<String>()

    val location: String?
        get() = currentLocationAtomic.get()

    fun onLocationChanged(newLocation: String) {
        currentLocationAtomic.set(newLocation)
        locationSubject.onNext(newLocation)
    }

    fun watchLocationChange(): Flowable<String> = locationSubject.flow()
}
