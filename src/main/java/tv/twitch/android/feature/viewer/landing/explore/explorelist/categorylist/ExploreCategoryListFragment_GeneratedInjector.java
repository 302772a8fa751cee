/*
 * Declares a method that injects dependencies into an ExploreCategoryListFragment.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.categorylist;

public interface ExploreCategoryListFragment_GeneratedInjector {
  void injectExploreCategoryListFragment(ExploreCategoryListFragment testInstance);
}
