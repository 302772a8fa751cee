package tv.twitch.android.core.data.source

import io.reactivex.Flowable

/**
 * A provider with no data: its stream never emits.
 */
class EmptyDataProvider<T : Any> : DataProvider<T> {
    override fun dataObserver(): Flowable<T> = Flowable.never()
}
