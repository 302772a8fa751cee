package tv.twitch.android.feature.theatre.watchparty.mature

import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher

/**
 * Carries the warning dialog's answer to the watch party theatre. The dialog and the theatre are
 * injected by different components, so pushing and observing must share one instance.
 */
@Singleton
class MatureContentWarningEventDispatcher @Inject constructor() : MatureContentWarningEventConsumer {
    private val eventDispatcher = EventDispatcher<MatureContentWarningEvent>()

    fun pushEvent(event: MatureContentWarningEvent) {
        eventDispatcher.pushEvent(event)
    }

    override fun observer(): Flowable<MatureContentWarningEvent> = eventDispatcher.eventObserver()
}
