package tv.twitch.android.shared.watchpartysdk

import androidx.annotation.StringRes

/**
 * Sealed, so a when covers all three states. In PlaybackError, errorDescription and errorMessage
 * are string resource ids.
 */
sealed class WatchPartyState {
    /**
     * Initial state before a watch party has begun or after it has ended.
     */
    object Inactive : WatchPartyState()

    /**
     * Watch party has been loaded and is in a ready state
     */
    object Active : WatchPartyState()

    /**
     * There was a playback issue with the playback url
     */
    data class PlaybackError(
        val errorCode: Int,
        val errorDomain: ErrorDomain,
        @StringRes val errorDescription: Int,
        @StringRes val errorMessage: Int
    ) : WatchPartyState()
}
