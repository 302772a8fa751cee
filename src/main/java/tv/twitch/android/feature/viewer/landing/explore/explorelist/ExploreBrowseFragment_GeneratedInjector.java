/*
 * Declares a method that injects dependencies into an ExploreBrowseFragment.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist;

public interface ExploreBrowseFragment_GeneratedInjector {
  void injectExploreBrowseFragment(ExploreBrowseFragment testInstance);
}
