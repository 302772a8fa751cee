/*
 * Enumerates the failure categories that a WatchPartyError can carry.
 */
package tv.twitch.android.models.watchparties

enum class WatchPartyErrorCode {
    BAD_REQUEST,
    FORBIDDEN,
    GEO_RESTRICTED,
    REQUEST_THROTTLED,
    UNKNOWN,
    NOT_FOUND
}
