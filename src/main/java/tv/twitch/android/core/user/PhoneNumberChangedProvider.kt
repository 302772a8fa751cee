package tv.twitch.android.core.user

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher

/**
 * Tells the screens that depend on the user's phone number that it was added or changed.
 */
interface PhoneNumberChangedProvider : DataProvider<Unit>

interface PhoneNumberChangedUpdater : DataUpdater<Unit>

/**
 * One dispatcher for the app: what a settings or sign-up screen pushes reaches every listener
 * subscribed at that time.
 */
@Singleton
class PhoneNumberChangedDispatcher @Inject constructor() : PhoneNumberChangedProvider, PhoneNumberChangedUpdater {
    private val eventDispatcher = EventDispatcher<Unit>(BackpressureStrategy.BUFFER)

    override fun dataObserver(): Flowable<Unit> = eventDispatcher.eventObserver()

    override fun pushUpdate(newData: Unit) {
        eventDispatcher.pushEvent(newData)
    }
}
