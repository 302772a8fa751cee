/*
 * Supplies a BlockedCreativeIdProvider that blocks nothing: getBlockedCreativeIds always returns
 * null.
 */
package tv.twitch.android.shared.headliner.ads.dagger

import javax.inject.Inject
import tv.twitch.android.shared.ads.pub.BlockedCreativeIdProvider

class EmptyBlockedCreativeProvider @Inject constructor(): BlockedCreativeIdProvider {
    override fun getBlockedCreativeIds(): List<String>? = null
}
