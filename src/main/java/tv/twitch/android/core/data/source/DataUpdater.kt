package tv.twitch.android.core.data.source

/**
 * Takes new data for the readers of a [DataProvider].
 */
interface DataUpdater<T : Any> {
    fun pushUpdate(newData: T)
}
