/*
 * Gives watch-party sync its stream delay: the player's handwave latency for viewers, or none for
 * the channel owner.
 */
package tv.twitch.android.feature.theatre.watchparty

import javax.inject.Inject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.player.presenters.PlayerPresenter
import tv.twitch.android.shared.watchpartysdk.sync.StreamLatencyProvider

class TwitchStreamLatencyProvider @Inject constructor(
    private val playerPresenter: PlayerPresenter,
    private val accountManager: TwitchAccountManager,
    private val channelId: String
) : StreamLatencyProvider {
    /**
     * Returns the stream latency in milliseconds
     * Zero when the current user owns the channel
     */
    override fun getLatency(): Long {
        // The user ID is converted to a string before the comparison, so user 123 watching channel
        // "123" counts as the owner and gets 0.
        return if (accountManager.getUserId().toString() != channelId) {
            playerPresenter.getHandwaveLatencyMs()
        } else {
            0L
        }
    }
}
