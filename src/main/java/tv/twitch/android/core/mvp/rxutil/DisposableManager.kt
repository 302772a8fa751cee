package tv.twitch.android.core.mvp.rxutil

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class DisposableManager {
    /**
     * There is one composite per DisposeOn value, so every event lookup finds one.
     */
    private val disposableMap = DisposeOn.values().associateWith { CompositeDisposable() }

    /**
     *
     * Stores a [Disposable] that will be disposed of on the lifecycle event denoted in the [event] parameter,
     * or on destroy if no parameter is supplied.
     *
     */
    fun addDisposable(disposable: Disposable?, event: DisposeOn = DisposeOn.DESTROY) {
        disposable?.let {
            disposableMap[event]?.add(it)
        }
    }

    /**
     *
     * Removes a specific disposable from all of the composites
     *
     */
    fun removeDisposable(disposable: Disposable?) {
        disposable?.let { dispose ->
            disposableMap.forEach {
                // CompositeDisposable.remove also disposes the item if it was held there.
                it.value.remove(dispose)
            }
        }
    }

    /**
     *
     * Disposes of all disposables related to a specific Lifecycle event
     *
     */
    fun disposeAllForLifecycleEvent(event: DisposeOn) {
        // clear() keeps the composite usable, unlike dispose(), so later adds still work.
        disposableMap[event]?.clear()
    }

    /**
     *
     * Disposes of all disposables
     *
     */
    fun disposeAll() {
        disposableMap.forEach { it.value.clear() }
    }
}
