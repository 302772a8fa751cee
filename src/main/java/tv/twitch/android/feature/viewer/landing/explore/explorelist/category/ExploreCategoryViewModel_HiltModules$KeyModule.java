/*
 * Offers only a static provide() that returns true; the private constructor blocks instantiation.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.category;

public final class ExploreCategoryViewModel_HiltModules$KeyModule {
  private ExploreCategoryViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
