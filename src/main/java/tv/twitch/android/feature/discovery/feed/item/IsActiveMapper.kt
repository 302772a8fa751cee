/*
 * Returns the given Boolean unchanged, as an identity mapping for active flags.
 */
package tv.twitch.android.feature.discovery.feed.item

internal object IsActiveMapper : Function1<Boolean, Boolean> {
    override fun invoke(isActive: Boolean): Boolean = isActive
}
