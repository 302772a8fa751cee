package tv.twitch.android.feature.discovery.feed.item

import tv.twitch.android.shared.player.core.TwitchPlayer
import tv.twitch.android.util.Optional

/**
 * Pairs an Optional player with a view delegate without unwrapping the Optional, so a missing
 * player still reaches downstream as part of a paired value.
 */
internal object ToPlayerViewPair : Function2<Optional<TwitchPlayer>, FeedContentItemViewDelegate, Pair<Optional<TwitchPlayer>, FeedContentItemViewDelegate>> {

    override fun invoke(
        optionalPlayer: Optional<TwitchPlayer>,
        view: FeedContentItemViewDelegate
    ): Pair<Optional<TwitchPlayer>, FeedContentItemViewDelegate> =
        Pair(optionalPlayer, view)

}
