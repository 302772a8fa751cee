/*
 * Declares a method that injects dependencies into an ExploreCategoryFragment.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.category;

public interface ExploreCategoryFragment_GeneratedInjector {
  void injectExploreCategoryFragment(ExploreCategoryFragment testInstance);
}
