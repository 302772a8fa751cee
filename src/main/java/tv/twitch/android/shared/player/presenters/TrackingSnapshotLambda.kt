/*
 * A function object that takes a PlayerTrackingSnapshot from getTrackingSnapshot on the given
 * TwitchPlayer and returns it unchanged. The nullable result type leaves the missing case to
 * callers.
 */
package tv.twitch.android.shared.player.presenters

import kotlin.jvm.internal.Lambda
import tv.twitch.android.shared.player.core.PlayerTrackingSnapshot
import tv.twitch.android.shared.player.core.TwitchPlayer

internal object TrackingSnapshotLambda : Lambda<PlayerTrackingSnapshot?>(1), (TwitchPlayer) -> PlayerTrackingSnapshot? {
    override fun invoke(player: TwitchPlayer): PlayerTrackingSnapshot? {
        return player.getTrackingSnapshot()
    }
}
