/*
 * Provides the SharedEventDispatcher<Unit> that carries the initial-load event, taken from the
 * SharedDiscoveryFeedModule singleton. The provider and updater factories in this package take
 * this same dispatcher type as their input.
 */
package tv.twitch.android.feature.discovery.feed.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.Unit;

import tv.twitch.android.core.data.source.SharedEventDispatcher;

public final class SharedDiscoveryFeedModule_ProvideDiscoveryFeedInitialLoadEventDispatcherFactory implements Factory<SharedEventDispatcher<Unit>> {
  @Override
  public SharedEventDispatcher<Unit> get() {
    return provideDiscoveryFeedInitialLoadEventDispatcher();
  }

  /**
   * A null module result throws NullPointerException, so injected dispatchers are never null.
   */
  public static SharedEventDispatcher<Unit> provideDiscoveryFeedInitialLoadEventDispatcher() {
    return Preconditions.checkNotNullFromProvides(SharedDiscoveryFeedModule.INSTANCE.provideDiscoveryFeedInitialLoadEventDispatcher());
  }
}
