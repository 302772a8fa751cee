/*
 * Thin injectable wrapper around an EventDispatcher of ReminderSetEvent, so callers can push
 * reminder events and subscribe to them as a Flowable.
 */
package tv.twitch.android.shared.upcoming.streams

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher

class ReminderSetEventDispatcher @Inject constructor(
    private val eventDispatcher: EventDispatcher<ReminderSetEvent>
) {
    fun pushEvent(event: ReminderSetEvent) {
        eventDispatcher.pushEvent(event)
    }

    fun observer(): Flowable<ReminderSetEvent> {
        return eventDispatcher.eventObserver()
    }
}
