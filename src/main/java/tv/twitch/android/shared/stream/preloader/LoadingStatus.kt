/*
 * Models a load state; only Loaded holds a value, others use Nothing to fit any type.
 */
package tv.twitch.android.shared.stream.preloader

sealed class LoadingStatus<out T> {

    object Empty : LoadingStatus<Nothing>()

    object NotStarted : LoadingStatus<Nothing>()

    data class Loading(val resourceId: String? = null) : LoadingStatus<Nothing>()

    class Loaded<out T>(val resource: T) : LoadingStatus<T>()
}
