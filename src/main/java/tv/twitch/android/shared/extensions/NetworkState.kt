package tv.twitch.android.shared.extensions

/**
 * Represents the model used by data sources to publish their publicState
 */
sealed class NetworkState<T> {
    class Init<T> : NetworkState<T>()
    class Loading<T> : NetworkState<T>()
    class Empty<T> : NetworkState<T>()
    /**
     * Carries the failure cause; Init, Loading and Empty hold no value.
     */
    data class Error<T>(val error: Throwable) : NetworkState<T>()
    data class DataReady<T>(val data: T) : NetworkState<T>()
}
