/*
 * Wraps the toMaybe extension as a Function1 so an Rx chain can map an Optional player to a
 * MaybeSource.
 */
package tv.twitch.android.feature.discovery.feed.item

import io.reactivex.MaybeSource
import tv.twitch.android.shared.player.core.TwitchPlayer
import tv.twitch.android.util.Optional
import tv.twitch.android.util.toMaybe

internal object OptionalPlayerToMaybe : Function1<Optional<TwitchPlayer>, MaybeSource<out TwitchPlayer>> {
    override fun invoke(it: Optional<TwitchPlayer>): MaybeSource<out TwitchPlayer> = it.toMaybe()
}
