/*
 * Exposes the browse fragment's screen name as a String factory.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExploreBrowseFragment_ScreenNameModule_ProvideScreenNameForExploreBrowseFragmentFactory implements Factory<String> {
  private final ExploreBrowseFragment_ScreenNameModule module;

  public ExploreBrowseFragment_ScreenNameModule_ProvideScreenNameForExploreBrowseFragmentFactory(
      ExploreBrowseFragment_ScreenNameModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // Delegates to the static method so both paths share the same null check.
    return provideScreenNameForExploreBrowseFragment(module);
  }

  public static String provideScreenNameForExploreBrowseFragment(
      ExploreBrowseFragment_ScreenNameModule instance) {
    // checkNotNullFromProvides throws if the module ever returns null, so callers never receive a
    // null name; today the module always returns "browse".
    return Preconditions.checkNotNullFromProvides(instance.provideScreenNameForExploreBrowseFragment());
  }
}
