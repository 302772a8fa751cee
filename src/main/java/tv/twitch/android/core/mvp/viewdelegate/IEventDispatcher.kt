/*
 * Contract for a source that streams events and accepts pushed ones.
 */
package tv.twitch.android.core.mvp.viewdelegate

import io.reactivex.Flowable

interface IEventDispatcher<E : Any> {
    fun eventObserver(): Flowable<E>

    fun pushEvent(event: E)
}
