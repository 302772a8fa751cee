/*
 * Wraps an ExploreStreamsListFragment_ScreenNameModule instance as a Factory of String. Each get
 * call goes through the static provide method. That method calls the module's instance method and
 * passes the result through Dagger's null check, so a null return would surface as a
 * NullPointerException instead of being handed on.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.streamlist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExploreStreamsListFragment_ScreenNameModule_ProvideScreenNameForExploreStreamsListFragmentFactory implements Factory<String> {
  @Override
  public String get() {
    return provideScreenNameForExploreStreamsListFragment(module);
  }

  public static ExploreStreamsListFragment_ScreenNameModule_ProvideScreenNameForExploreStreamsListFragmentFactory create(
      ExploreStreamsListFragment_ScreenNameModule module) {
    return new ExploreStreamsListFragment_ScreenNameModule_ProvideScreenNameForExploreStreamsListFragmentFactory(module);
  }

  public static String provideScreenNameForExploreStreamsListFragment(
      ExploreStreamsListFragment_ScreenNameModule instance) {
    // The module class is final and returns a constant, so this yields "browse". A null module
    // throws before any check is reached.
    return Preconditions.checkNotNullFromProvides(instance.provideScreenNameForExploreStreamsListFragment());
  }

  private final ExploreStreamsListFragment_ScreenNameModule module;

  private ExploreStreamsListFragment_ScreenNameModule_ProvideScreenNameForExploreStreamsListFragmentFactory(
      ExploreStreamsListFragment_ScreenNameModule module) {
    this.module = module;
  }
}
