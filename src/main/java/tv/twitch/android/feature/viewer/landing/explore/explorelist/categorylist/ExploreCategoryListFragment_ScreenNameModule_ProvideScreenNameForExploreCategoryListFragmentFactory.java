/*
 * Exposes the category list fragment's screen name as a String factory.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.categorylist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExploreCategoryListFragment_ScreenNameModule_ProvideScreenNameForExploreCategoryListFragmentFactory implements Factory<String> {
  private final ExploreCategoryListFragment_ScreenNameModule module;

  public ExploreCategoryListFragment_ScreenNameModule_ProvideScreenNameForExploreCategoryListFragmentFactory(
      ExploreCategoryListFragment_ScreenNameModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // Delegates to the static method so both paths apply the same null check.
    return provideScreenNameForExploreCategoryListFragment(module);
  }

  public static String provideScreenNameForExploreCategoryListFragment(
      ExploreCategoryListFragment_ScreenNameModule instance) {
    // checkNotNullFromProvides throws if the module returns null, so a null name never reaches
    // callers; the module currently always returns "browse".
    return Preconditions.checkNotNullFromProvides(instance.provideScreenNameForExploreCategoryListFragment());
  }
}
