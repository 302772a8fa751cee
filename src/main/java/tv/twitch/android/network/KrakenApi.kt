package tv.twitch.android.network

/**
 * The REST API's error kinds.
 */
class KrakenApi {
    enum class ErrorType {
        HttpError,
        UnknownError
    }
}
