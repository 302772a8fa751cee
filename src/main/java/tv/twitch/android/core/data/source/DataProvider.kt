package tv.twitch.android.core.data.source

import io.reactivex.Flowable

/**
 * Gives out a stream of data that others push.
 */
interface DataProvider<T : Any> {
    fun dataObserver(): Flowable<T>
}
