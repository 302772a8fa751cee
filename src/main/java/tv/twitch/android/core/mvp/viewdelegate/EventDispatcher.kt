package tv.twitch.android.core.mvp.viewdelegate

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

/**
 * A standard implementation of IEventDispatcher, used by RxViewDelegate and RxMenuDelegate
 *
 * @param <E> the event
</E> */
class EventDispatcher<E : Any>(private val backpressureStrategy: BackpressureStrategy) : IEventDispatcher<E> {
    /**
     * A PublishSubject keeps nothing, so events pushed before anyone subscribes are lost.
     */
    private val eventSubject: PublishSubject<E> = PublishSubject.create<E>()

    @Inject
    constructor() : this(BackpressureStrategy.LATEST) {
    }

    /**
     * Each call wraps the same subject, so every subscriber sees the same events. With LATEST, a
     * slow subscriber receives only the newest event.
     */
    override fun eventObserver(): Flowable<E> {
        return eventSubject
                .toFlowable(backpressureStrategy)
    }

    override fun pushEvent(event: E) {
        eventSubject.onNext(event)
    }
}
