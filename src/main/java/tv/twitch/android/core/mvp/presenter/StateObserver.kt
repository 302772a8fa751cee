/*
 * Keeps the latest state in a BehaviorSubject, so each new observer of stateObserver first gets
 * the most recently pushed value. The injected no-argument constructor starts with no value, while
 * the other starts with initialValue.
 */
package tv.twitch.android.core.mvp.presenter

import io.reactivex.Flowable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import tv.twitch.android.util.flow

class StateObserver<S : Any> : IStateObserver<S> {
    private val stateSubject: BehaviorSubject<S>

    @Inject
    constructor() {
        stateSubject = BehaviorSubject.create()
    }

    constructor(initialValue: S) {
        stateSubject = BehaviorSubject.createDefault(initialValue)
    }

    override fun stateObserver(): Flowable<S> {
        return stateSubject.flow()
    }

    override fun pushState(state: S) {
        stateSubject.onNext(state)
    }
}
