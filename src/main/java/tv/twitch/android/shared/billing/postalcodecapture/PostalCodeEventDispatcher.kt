/*
 * Wraps one EventDispatcher so the dialog side can push postal code events and the purchase flow
 * can observe them as a Flowable; only observers of the same instance receive them.
 */
package tv.twitch.android.shared.billing.postalcodecapture

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher

class PostalCodeEventDispatcher @Inject constructor() {
    private val eventDispatcher =
        EventDispatcher<PostalCodeCaptureDialogPresenter.Event>()

    fun pushEvent(event: PostalCodeCaptureDialogPresenter.Event) {
        eventDispatcher.pushEvent(event)
    }

    fun observer(): Flowable<PostalCodeCaptureDialogPresenter.Event> = eventDispatcher.eventObserver()
}
