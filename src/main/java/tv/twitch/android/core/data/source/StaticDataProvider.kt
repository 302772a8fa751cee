/*
 * Exposes either one fixed value or a caller-supplied Flowable as a read-only DataProvider, with
 * no way to push updates.
 */
package tv.twitch.android.core.data.source

import io.reactivex.Flowable

/**
 * Provides an unchanging state object of type [T]
 */
class StaticDataProvider<T : Any> : DataProvider<T> {

    private val streamDelegate: Flowable<T>

    constructor(staticValue: T) {
        streamDelegate = Flowable.just(staticValue)
    }

    /**
     * Uses the given stream as is, so emissions are whatever that Flowable produces.
     */
    constructor(streamDelegate: Flowable<T>) {
        this.streamDelegate = streamDelegate
    }

    override fun dataObserver(): Flowable<T> {
        return streamDelegate
    }
}
