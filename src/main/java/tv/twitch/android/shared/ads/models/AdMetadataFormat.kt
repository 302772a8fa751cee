/*
 * Sealed set of ad formats; StandardAd carries the player's tracking snapshot.
 */
package tv.twitch.android.shared.ads.models

sealed class AdMetadataFormat {
    data class StandardAd(val playerAdTrackingSnapshot: IPlayerAdTrackingSnapshot) : AdMetadataFormat()
}
