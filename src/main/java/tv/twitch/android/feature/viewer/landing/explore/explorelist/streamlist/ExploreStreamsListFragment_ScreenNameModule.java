/*
 * Returns the fixed screen name string "browse" from an instance method.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.streamlist;

public final class ExploreStreamsListFragment_ScreenNameModule {
  public String provideScreenNameForExploreStreamsListFragment() {
    return "browse";
  }
}
