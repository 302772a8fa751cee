package tv.twitch.android.core.data.source

import io.reactivex.Flowable
import tv.twitch.android.core.mvp.presenter.StateObserver

/**
 * Holds a state object to which UI components can subscribe/monitor as it's passed along and bi-directionally
 * consumed and updated otherwise.
 */
open class StateObserverRepository<T : Any> : DataProvider<T>, DataUpdater<T> {

    /**
     * Both the provider and updater sides read and write this single StateObserver, so every value
     * pushed here reaches dataObserver() subscribers.
     */
    private val stateObserver: StateObserver<T>

    /**
     * Defaults to no value until [pushUpdate] is called
     */
    constructor() {
        stateObserver = StateObserver()
    }

    /**
     * Starts with an initial value
     */
    constructor(initialValue: T) {
        stateObserver = StateObserver(initialValue)
    }

    override fun dataObserver(): Flowable<T> {
        return stateObserver.stateObserver()
    }

    /**
     * Updates the state object to a new value
     */
    override fun pushUpdate(newData: T) {
        stateObserver.pushState(newData)
    }
}
