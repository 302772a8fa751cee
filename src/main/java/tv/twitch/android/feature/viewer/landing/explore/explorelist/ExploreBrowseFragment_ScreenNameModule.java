/*
 * Supplies the fixed screen name "browse" for ExploreBrowseFragment.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist;

public final class ExploreBrowseFragment_ScreenNameModule {
  public String provideScreenNameForExploreBrowseFragment() {
    return "browse";
  }
}
