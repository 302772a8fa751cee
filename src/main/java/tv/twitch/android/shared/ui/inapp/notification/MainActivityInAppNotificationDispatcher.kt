package tv.twitch.android.shared.ui.inapp.notification

import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher

/**
 * Carries notifications that other screens ask the main activity to show, once it is back.
 */
@Singleton
class MainActivityInAppNotificationDispatcher @Inject constructor() {
    private val dispatcher = EventDispatcher<MainActivityInAppNotification>()

    fun pushEvent(notification: MainActivityInAppNotification) {
        dispatcher.pushEvent(notification)
    }

    fun eventObserver(): Flowable<MainActivityInAppNotification> = dispatcher.eventObserver()
}
