/*
 * App-owned copy of the player SDK's error domains. The extension below maps each SDK domain to
 * the entry of the same meaning, and WatchPartyState.PlaybackError carries that result.
 */
package tv.twitch.android.shared.watchpartysdk

enum class ErrorDomain {
    NETWORK,
    CONTENT_PROTECTION,
    SYSTEM,
    GENERIC,
    PLAYLIST
}

fun com.amazon.video.sdk.player.error.ErrorDomain.toErrorDomain(): ErrorDomain {
    return when (this) {
        com.amazon.video.sdk.player.error.ErrorDomain.Network -> ErrorDomain.NETWORK
        com.amazon.video.sdk.player.error.ErrorDomain.ContentProtection -> ErrorDomain.CONTENT_PROTECTION
        com.amazon.video.sdk.player.error.ErrorDomain.System -> ErrorDomain.SYSTEM
        com.amazon.video.sdk.player.error.ErrorDomain.Generic -> ErrorDomain.GENERIC
        com.amazon.video.sdk.player.error.ErrorDomain.Playlist -> ErrorDomain.PLAYLIST
    }
}
