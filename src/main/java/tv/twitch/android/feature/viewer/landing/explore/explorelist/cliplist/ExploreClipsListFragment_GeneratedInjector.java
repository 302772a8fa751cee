/*
 * Declares one void method that takes an ExploreClipsListFragment, for an implementer to supply.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.cliplist;

public interface ExploreClipsListFragment_GeneratedInjector {
  void injectExploreClipsListFragment(ExploreClipsListFragment exploreClipsListFragment);
}
