/*
 * Wraps an optional watch-party error code, which defaults to null.
 */
package tv.twitch.android.models.watchparties

data class WatchPartyError(val code: WatchPartyErrorCode? = null)
