package tv.twitch.android.core.data.source

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher

/**
 * Passes events from those that push them to those that listen, both as a [DataUpdater] and a
 * [DataProvider]. Events are not kept: a listener sees only those pushed after it subscribed.
 */
class SharedEventDispatcher<T : Any> @Inject constructor() : DataProvider<T>, DataUpdater<T> {
    private val eventDispatcher = EventDispatcher<T>(BackpressureStrategy.BUFFER)

    override fun dataObserver(): Flowable<T> = eventDispatcher.eventObserver()

    override fun pushUpdate(newData: T) {
        eventDispatcher.pushEvent(newData)
    }
}
