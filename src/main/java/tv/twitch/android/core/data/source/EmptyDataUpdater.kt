package tv.twitch.android.core.data.source

/**
 * An updater whose data goes nowhere.
 */
class EmptyDataUpdater<T : Any> : DataUpdater<T> {
    override fun pushUpdate(newData: T) = Unit
}
