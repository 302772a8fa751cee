/*
 * Wraps the toMaybe extension as a Function1 so an Rx chain can map an Optional view delegate to a
 * MaybeSource.
 */
package tv.twitch.android.feature.discovery.feed.item

import io.reactivex.MaybeSource
import tv.twitch.android.util.Optional
import tv.twitch.android.util.toMaybe

internal object OptionalDelegateToMaybe : Function1<Optional<FeedContentItemViewDelegate>, MaybeSource<out FeedContentItemViewDelegate>> {

    override fun invoke(it: Optional<FeedContentItemViewDelegate>): MaybeSource<out FeedContentItemViewDelegate> = it.toMaybe()
}
