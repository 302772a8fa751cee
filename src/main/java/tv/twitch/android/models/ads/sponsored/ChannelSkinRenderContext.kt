package tv.twitch.android.models.ads.sponsored

/** What deciding and drawing a channel skin needs: the viewer's ad-free entitlements and the channel. */
data class ChannelSkinRenderContext(
    val hasTurbo: Boolean,
    val hasAdFreeSubscription: Boolean,
    val creatorAvatarUrl: String,
    val channelID: String
)
