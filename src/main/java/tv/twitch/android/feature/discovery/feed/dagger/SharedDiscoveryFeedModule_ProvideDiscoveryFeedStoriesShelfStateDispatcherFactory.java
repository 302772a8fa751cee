/*
 * Provides a StateObserverRepository of DiscoveryFeedStoriesShelfState from the
 * SharedDiscoveryFeedModule singleton, despite the "Dispatcher" in its method name. The factory is
 * stateless, so each get() asks the module again.
 */
package tv.twitch.android.feature.discovery.feed.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.StateObserverRepository;
import tv.twitch.android.models.discoveryfeed.DiscoveryFeedStoriesShelfState;

public final class SharedDiscoveryFeedModule_ProvideDiscoveryFeedStoriesShelfStateDispatcherFactory implements Factory<StateObserverRepository<DiscoveryFeedStoriesShelfState>> {
  @Override
  public StateObserverRepository<DiscoveryFeedStoriesShelfState> get() {
    return provideDiscoveryFeedStoriesShelfStateDispatcher();
  }

  /**
   * A null repository from the module raises NullPointerException instead of being injected.
   */
  public static StateObserverRepository<DiscoveryFeedStoriesShelfState> provideDiscoveryFeedStoriesShelfStateDispatcher(
      ) {
    return Preconditions.checkNotNullFromProvides(SharedDiscoveryFeedModule.INSTANCE.provideDiscoveryFeedStoriesShelfStateDispatcher());
  }
}
