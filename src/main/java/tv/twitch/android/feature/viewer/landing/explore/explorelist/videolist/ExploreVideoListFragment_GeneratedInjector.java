/*
 * Declares one void method that takes an ExploreVideoListFragment, for an implementer to supply.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.videolist;

public interface ExploreVideoListFragment_GeneratedInjector {
  void injectExploreVideoListFragment(ExploreVideoListFragment exploreVideoListFragment);
}
