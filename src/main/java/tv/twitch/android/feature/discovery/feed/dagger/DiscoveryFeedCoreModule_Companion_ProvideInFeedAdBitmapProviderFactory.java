/*
 * Supplies an InFeedAdBitmapProvider to the dependency graph by calling the companion module's
 * provides method. get() and the static method share one path, so a null result throws
 * NullPointerException before anything is injected.
 */
package tv.twitch.android.feature.discovery.feed.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.in_feed_ads.InFeedAdBitmapProvider;

public final class DiscoveryFeedCoreModule_Companion_ProvideInFeedAdBitmapProviderFactory implements Factory<InFeedAdBitmapProvider> {
  @Override
  public InFeedAdBitmapProvider get() {
    return provideInFeedAdBitmapProvider();
  }

  public static InFeedAdBitmapProvider provideInFeedAdBitmapProvider() {
    return Preconditions.checkNotNullFromProvides(DiscoveryFeedCoreModule.Companion.provideInFeedAdBitmapProvider());
  }
}
