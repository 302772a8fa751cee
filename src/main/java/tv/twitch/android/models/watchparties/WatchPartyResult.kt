package tv.twitch.android.models.watchparties

/**
 * Both fields default to null, and nothing here requires exactly one of them to be set.
 */
data class WatchPartyResult(
    // WatchParty Session info
    val session: WatchParty? = null,
    // Error when retrieving WatchParty info
    val error: WatchPartyError? = null
)
