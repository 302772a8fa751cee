package tv.twitch.android.shared.raids

import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.shared.chat.pub.IRaidsAdsPolicy

/**
 * Implements a basic raids-mode policy to allow ad playback to occur as long as it's not within the
 * context of the raided channel.
 *
 * For example, if channel-A raided channel-B, then ad playback is allowed on all other channels, but not
 * channel-B. If the user browses ad channel-C, (which will allow an ad to play,) and then navigates back to
 * channel-B, ad playback is still not allowed.
 *
 * @see RaidsAdPolicy.adPlaybackAllowed
 */
@Singleton
class RaidsAdPolicy @Inject constructor() : IRaidsAdsPolicy {
    /**
     * Null means no raided channel has been recorded.
     */
    var raidedChannelId: Int? = null

    /**
     * For individual callers to update this tracker, update [raidedChannelId] when the channel id is
     * updated.
     */
    override fun adPlaybackAllowed(channelId: Int?): Boolean {
        // Plain equality, so two nulls match: a null channel is blocked while no raid is recorded.
        // With a raid recorded, a null channel is allowed.
        return raidedChannelId != channelId
    }

}
