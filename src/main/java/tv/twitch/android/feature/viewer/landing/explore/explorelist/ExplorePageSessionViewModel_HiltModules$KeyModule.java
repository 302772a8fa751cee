/*
 * Offers only a static provide() that returns true; the private constructor blocks instantiation.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist;

public final class ExplorePageSessionViewModel_HiltModules$KeyModule {
  private ExplorePageSessionViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
