package tv.twitch.android.shared.chat.pub

/**
 * Whether ads may play on a channel while raids are in play.
 */
interface IRaidsAdsPolicy {
    fun adPlaybackAllowed(channelId: Int?): Boolean
}
