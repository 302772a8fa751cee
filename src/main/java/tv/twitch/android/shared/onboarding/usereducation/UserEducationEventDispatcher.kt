package tv.twitch.android.shared.onboarding.usereducation

import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher

/**
 * Carries the user education dialogs' button clicks to their observers; one instance for the app,
 * so that a dialog's pushes reach the presenters that observe them.
 */
@Singleton
class UserEducationEventDispatcher @Inject constructor() {
    private val eventDispatcher = EventDispatcher<UserEducationEvent>()

    fun pushEvent(event: UserEducationEvent) {
        eventDispatcher.pushEvent(event)
    }

    fun observer(): Flowable<UserEducationEvent> = eventDispatcher.eventObserver()
}
