/*
 * Declares a method that injects dependencies into a ViewerExploreFragment.
 */
package tv.twitch.android.feature.viewer.landing.explore;

public interface ViewerExploreFragment_GeneratedInjector {
  void injectViewerExploreFragment(ViewerExploreFragment testInstance);
}
