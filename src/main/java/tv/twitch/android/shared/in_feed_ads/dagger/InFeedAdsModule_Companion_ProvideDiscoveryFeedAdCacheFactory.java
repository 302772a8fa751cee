/*
 * Supplies a DiscoveryFeedAdCache by delegating to
 * InFeedAdsModule.Companion.provideDiscoveryFeedAdCache; get and the static method take the same
 * route, so both run the module method on every call.
 */
package tv.twitch.android.shared.in_feed_ads.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.in_feed_ads.DiscoveryFeedAdCache;

public final class InFeedAdsModule_Companion_ProvideDiscoveryFeedAdCacheFactory implements Factory<DiscoveryFeedAdCache> {

    @Override
    public DiscoveryFeedAdCache get() {
        return provideDiscoveryFeedAdCache();
    }

    public static DiscoveryFeedAdCache provideDiscoveryFeedAdCache() {
        // checkNotNullFromProvides throws if the module method returns null, so get never hands
        // back null.
        return Preconditions.checkNotNullFromProvides(InFeedAdsModule.Companion.provideDiscoveryFeedAdCache());
    }
}
