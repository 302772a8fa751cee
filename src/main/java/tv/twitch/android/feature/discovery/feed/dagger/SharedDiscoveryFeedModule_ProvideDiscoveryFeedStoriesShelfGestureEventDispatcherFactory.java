/*
 * Provides a SharedEventDispatcher for DiscoveryFeedStoriesShelfGestureEvent values by calling the
 * SharedDiscoveryFeedModule singleton. The factory is stateless, so each get() defers straight to
 * the module. Sharing of one instance depends on that method.
 */
package tv.twitch.android.feature.discovery.feed.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.SharedEventDispatcher;
import tv.twitch.android.models.discoveryfeed.DiscoveryFeedStoriesShelfGestureEvent;

public final class SharedDiscoveryFeedModule_ProvideDiscoveryFeedStoriesShelfGestureEventDispatcherFactory implements Factory<SharedEventDispatcher<DiscoveryFeedStoriesShelfGestureEvent>> {
  @Override
  public SharedEventDispatcher<DiscoveryFeedStoriesShelfGestureEvent> get() {
    return provideDiscoveryFeedStoriesShelfGestureEventDispatcher();
  }

  /**
   * This method is static and takes no inputs. A null return from the module throws
   * NullPointerException.
   */
  public static SharedEventDispatcher<DiscoveryFeedStoriesShelfGestureEvent> provideDiscoveryFeedStoriesShelfGestureEventDispatcher(
      ) {
    return Preconditions.checkNotNullFromProvides(SharedDiscoveryFeedModule.INSTANCE.provideDiscoveryFeedStoriesShelfGestureEventDispatcher());
  }
}
