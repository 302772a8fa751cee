/*
 * Declares one void method that takes an ExploreStreamsListFragment, for an implementer to supply.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.streamlist;

public interface ExploreStreamsListFragment_GeneratedInjector {
  void injectExploreStreamsListFragment(ExploreStreamsListFragment exploreStreamsListFragment);
}
