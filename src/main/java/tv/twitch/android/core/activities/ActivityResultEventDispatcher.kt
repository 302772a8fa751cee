package tv.twitch.android.core.activities

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Hands the results an activity receives to the presenters that wait for them. Only results
 * pushed while a presenter observes reach it.
 */
@Singleton
class ActivityResultEventDispatcher @Inject constructor() {
    private val eventSubject = PublishSubject.create<ActivityResultEvent>()

    fun pushEvent(event: ActivityResultEvent) {
        eventSubject.onNext(event)
    }

    fun observer(): Flowable<ActivityResultEvent> = eventSubject.toFlowable(BackpressureStrategy.BUFFER)
}
