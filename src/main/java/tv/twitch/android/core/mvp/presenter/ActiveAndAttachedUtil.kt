/*
 * RxJava extensions that wait for, or gate a flowable on, the combined active-and-attached state.
 */
package tv.twitch.android.core.mvp.presenter

import io.reactivex.Completable
import io.reactivex.Flowable

fun Flowable<ActiveAndAttached>.firstActiveAndAttached(): Completable =
    filter { it.isActiveAndAttached }.firstOrError().ignoreElement()

fun <T> Flowable<ActiveAndAttached>.switchMapFlowable(flowable: Flowable<T>): Flowable<T> {
    return this
        .distinctUntilChanged { t1, t2 -> t1.isActiveAndAttached == t2.isActiveAndAttached }
        .switchMap { if (it.isActiveAndAttached) flowable else Flowable.empty() }
}
