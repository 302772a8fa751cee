/*
 * Only Eligible carries data (a token, content metadata and playback info); the other three cases
 * are singletons with no payload.
 */
package tv.twitch.android.models.watchparties

sealed class WatchPartyPlaybackResponse {
    data class Eligible(
        val playbackToken: String,
        val primeVideoContentMetadata: PrimeVideoContentMetadataModel,
        val playbackInfo: WatchPartyPlaybackInfo
    ) : WatchPartyPlaybackResponse()

    object RegionBlocked : WatchPartyPlaybackResponse()
    object ShowNoPrime : WatchPartyPlaybackResponse()
    object Unknown : WatchPartyPlaybackResponse()
}
