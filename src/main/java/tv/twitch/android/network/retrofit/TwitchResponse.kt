/*
 * Result of a request: either the parsed body with its URL, or an ErrorResponse.
 */
package tv.twitch.android.network.retrofit

sealed class TwitchResponse<T> {
    data class Success<T>(val responseObject: T?, val requestUrl: String) : TwitchResponse<T>()
    data class Failure<T>(val errorResponse: ErrorResponse) : TwitchResponse<T>()
}
