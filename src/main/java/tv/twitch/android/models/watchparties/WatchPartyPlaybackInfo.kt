/*
 * Bundles the proxy base URL, party and title IDs, and SDK parameters.
 */
package tv.twitch.android.models.watchparties

data class WatchPartyPlaybackInfo(
    val deviceProxyBaseUrl: String,
    val watchPartyId: String,
    val titleId: String,
    val sdkInitParams: SdkInitParams
)
