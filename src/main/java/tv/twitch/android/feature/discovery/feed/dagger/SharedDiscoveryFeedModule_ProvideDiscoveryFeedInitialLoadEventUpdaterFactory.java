/*
 * Builds the DataUpdater<Unit> for the initial-load event from a SharedEventDispatcher<Unit>,
 * using the module's provides method. The dispatcher Provider is stored at construction and is
 * only queried inside get(). The provider factory takes the same input type, so the updater and
 * provider are built on the same kind of dispatcher.
 */
package tv.twitch.android.feature.discovery.feed.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Unit;

import tv.twitch.android.core.data.source.DataUpdater;
import tv.twitch.android.core.data.source.SharedEventDispatcher;

public final class SharedDiscoveryFeedModule_ProvideDiscoveryFeedInitialLoadEventUpdaterFactory implements Factory<DataUpdater<Unit>> {
  /**
   * This Provider is queried once per get(), and no result is kept.
   */
  private final Provider<SharedEventDispatcher<Unit>> sharedEventDispatcherProvider;

  public SharedDiscoveryFeedModule_ProvideDiscoveryFeedInitialLoadEventUpdaterFactory(
      Provider<SharedEventDispatcher<Unit>> sharedEventDispatcherProvider) {
    this.sharedEventDispatcherProvider = sharedEventDispatcherProvider;
  }

  @Override
  public DataUpdater<Unit> get() {
    // A null updater from the module throws NullPointerException rather than being injected.
    return provideDiscoveryFeedInitialLoadEventUpdater(sharedEventDispatcherProvider.get());
  }

  public static DataUpdater<Unit> provideDiscoveryFeedInitialLoadEventUpdater(
      SharedEventDispatcher<Unit> sharedEventDispatcher) {
    return Preconditions.checkNotNullFromProvides(SharedDiscoveryFeedModule.INSTANCE.provideDiscoveryFeedInitialLoadEventUpdater(sharedEventDispatcher));
  }
}
