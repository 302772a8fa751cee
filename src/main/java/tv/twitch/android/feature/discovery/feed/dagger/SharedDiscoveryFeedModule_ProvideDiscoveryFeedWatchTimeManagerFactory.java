/*
 * Provides a DiscoveryFeedWatchTimeManager from the SharedDiscoveryFeedModule singleton. get() and
 * the static method share one null-checked path, so a null manager fails immediately.
 */
package tv.twitch.android.feature.discovery.feed.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.feature.discovery.feed.analytics.DiscoveryFeedWatchTimeManager;

public final class SharedDiscoveryFeedModule_ProvideDiscoveryFeedWatchTimeManagerFactory implements Factory<DiscoveryFeedWatchTimeManager> {
  @Override
  public DiscoveryFeedWatchTimeManager get() {
    return provideDiscoveryFeedWatchTimeManager();
  }

  public static DiscoveryFeedWatchTimeManager provideDiscoveryFeedWatchTimeManager() {
    return Preconditions.checkNotNullFromProvides(SharedDiscoveryFeedModule.INSTANCE.provideDiscoveryFeedWatchTimeManager());
  }
}
