/*
 * Gives the dependency graph a SharedEventDispatcher for DiscoveryFeedExplicitSignalsEvent values,
 * taken from the SharedDiscoveryFeedModule singleton. The factory holds no state and takes no
 * inputs, so each get() defers to the module method. Whether one dispatcher instance is reused is
 * decided by that method, not by this factory.
 */
package tv.twitch.android.feature.discovery.feed.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.SharedEventDispatcher;
import tv.twitch.android.feature.discovery.feed.signals.DiscoveryFeedExplicitSignalsEvent;

public final class SharedDiscoveryFeedModule_ProvideDiscoveryFeedExplicitSignalsEventDispatcherFactory implements Factory<SharedEventDispatcher<DiscoveryFeedExplicitSignalsEvent>> {
  @Override
  public SharedEventDispatcher<DiscoveryFeedExplicitSignalsEvent> get() {
    return provideDiscoveryFeedExplicitSignalsEventDispatcher();
  }

  /**
   * Static, so callers can reach the module without a factory instance. A null return from the
   * module raises NullPointerException here.
   */
  public static SharedEventDispatcher<DiscoveryFeedExplicitSignalsEvent> provideDiscoveryFeedExplicitSignalsEventDispatcher(
      ) {
    return Preconditions.checkNotNullFromProvides(SharedDiscoveryFeedModule.INSTANCE.provideDiscoveryFeedExplicitSignalsEventDispatcher());
  }
}
