/*
 * Supplies the fixed screen name "browse" for ExploreCategoryListFragment.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.categorylist;

public final class ExploreCategoryListFragment_ScreenNameModule {
  public String provideScreenNameForExploreCategoryListFragment() {
    return "browse";
  }
}
