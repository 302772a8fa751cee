/*
 * Two boolean flags, one for Turbo viewers and one for channel subscribers.
 */
package tv.twitch.android.models.ads.sponsored

data class ChannelSkinAdsAudiencePolicy(
    val showToTurbo: Boolean,
    val showToChannelSubs: Boolean
)
