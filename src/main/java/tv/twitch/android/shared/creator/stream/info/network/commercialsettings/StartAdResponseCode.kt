package tv.twitch.android.shared.creator.stream.info.network.commercialsettings

/**
 * The outcome of a request to run a commercial: SUCCESS, or why the server refused it
 * (UNCAUGHT_UNKNOWN_ERROR for an error code this app does not know).
 */
enum class StartAdResponseCode {
    SUCCESS,
    RATE_LIMITED,
    USER_NOT_AUTHORIZED,
    UNKNOWN_ERROR,
    UNCAUGHT_UNKNOWN_ERROR
}
