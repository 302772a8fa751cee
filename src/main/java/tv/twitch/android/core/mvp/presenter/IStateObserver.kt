/*
 * Contract for a holder that streams its state and accepts new ones.
 */
package tv.twitch.android.core.mvp.presenter

import io.reactivex.Flowable

interface IStateObserver<S : Any> {
    fun stateObserver(): Flowable<S>

    fun pushState(state: S)
}
