/*
 * Gives the graph a SharedEventDispatcher for DiscoveryFeedOverflowMenuVisibilityEvent values from
 * the SharedDiscoveryFeedModule singleton. With no fields or inputs, every get() call simply runs
 * the module method again. Any reuse of one dispatcher comes from that method.
 */
package tv.twitch.android.feature.discovery.feed.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.SharedEventDispatcher;
import tv.twitch.android.feature.discovery.feed.overflow.DiscoveryFeedOverflowMenuVisibilityEvent;

public final class SharedDiscoveryFeedModule_ProvideDiscoveryFeedOverflowVisibilityEventDispatcherFactory implements Factory<SharedEventDispatcher<DiscoveryFeedOverflowMenuVisibilityEvent>> {
  @Override
  public SharedEventDispatcher<DiscoveryFeedOverflowMenuVisibilityEvent> get() {
    return provideDiscoveryFeedOverflowVisibilityEventDispatcher();
  }

  /**
   * This method is static and takes no arguments. checkNotNullFromProvides turns a null module
   * result into a NullPointerException.
   */
  public static SharedEventDispatcher<DiscoveryFeedOverflowMenuVisibilityEvent> provideDiscoveryFeedOverflowVisibilityEventDispatcher(
      ) {
    return Preconditions.checkNotNullFromProvides(SharedDiscoveryFeedModule.INSTANCE.provideDiscoveryFeedOverflowVisibilityEventDispatcher());
  }
}
