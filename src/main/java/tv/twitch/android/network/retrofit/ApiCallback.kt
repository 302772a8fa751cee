package tv.twitch.android.network.retrofit

interface ApiCallback<T> {
    fun onRequestSucceeded(response: T?)

    fun onRequestFailed(errorResponse: ErrorResponse)
}
