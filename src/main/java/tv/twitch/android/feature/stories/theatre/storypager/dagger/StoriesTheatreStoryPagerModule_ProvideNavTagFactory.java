/*
 * Supplies a NavTag. Each get() reads a String from valueProvider and hands it to the module's
 * provideNavTag. A null result is rejected before it leaves the factory. The static provideNavTag
 * runs the same path with a string the caller already holds, skipping the provider.
 */
package tv.twitch.android.feature.stories.theatre.storypager.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.twitch.android.models.NavTag;

public final class StoriesTheatreStoryPagerModule_ProvideNavTagFactory implements Factory<NavTag> {
  private final StoriesTheatreStoryPagerModule module;

  private final Provider<String> valueProvider;

  public StoriesTheatreStoryPagerModule_ProvideNavTagFactory(
      StoriesTheatreStoryPagerModule module, Provider<String> valueProvider) {
    this.module = module;
    this.valueProvider = valueProvider;
  }

  @Override
  public NavTag get() {
    return provideNavTag(module, valueProvider.get());
  }

  public static NavTag provideNavTag(StoriesTheatreStoryPagerModule module, String value) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // missing tag fails here rather than at the consumer.
    return Preconditions.checkNotNullFromProvides(module.provideNavTag(value));
  }
}
