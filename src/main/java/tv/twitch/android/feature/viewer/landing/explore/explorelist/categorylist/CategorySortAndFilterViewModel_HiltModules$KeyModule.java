/*
 * Offers only a static provide() that returns true; the private constructor blocks instantiation.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.categorylist;

public final class CategorySortAndFilterViewModel_HiltModules$KeyModule {
  private CategorySortAndFilterViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
