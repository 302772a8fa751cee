/*
 * Declares one void method that takes an ExploreSectionedVideoListFragment, for an implementer to
 * supply.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.videolist;

public interface ExploreSectionedVideoListFragment_GeneratedInjector {
  void injectExploreSectionedVideoListFragment(ExploreSectionedVideoListFragment exploreSectionedVideoListFragment);
}
