/*
 * Passes a Boolean straight to the chat view delegate to update the leaderboard header elevation.
 */
package tv.twitch.android.shared.chat

internal class LeaderboardHeaderElevationUpdater(private val delegate: ChatViewDelegate) :
    Function1<Boolean, Unit> {

    override fun invoke(it: Boolean) {
        delegate.updateLeaderboardHeaderElevation(it)
    }
}
