/*
 * Callback that accepts a Single of Unit and ignores it, never subscribing to it.
 */
package tv.twitch.android.feature.discovery.feed.pager

import io.reactivex.Single

private object NoOpUnitSingleCallback : (Single<Unit>) -> Unit {
    override fun invoke(single: Single<Unit>) {}
}
