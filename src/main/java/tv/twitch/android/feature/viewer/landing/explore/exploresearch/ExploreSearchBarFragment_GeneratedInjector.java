/*
 * Declares one void method that takes an ExploreSearchBarFragment, for an implementer to supply.
 */
package tv.twitch.android.feature.viewer.landing.explore.exploresearch;

public interface ExploreSearchBarFragment_GeneratedInjector {
  void injectExploreSearchBarFragment(ExploreSearchBarFragment exploreSearchBarFragment);
}
