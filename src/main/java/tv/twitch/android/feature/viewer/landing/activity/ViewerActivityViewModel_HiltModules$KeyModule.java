/*
 * Offers a static provide() returning true; the private constructor blocks instances.
 */
package tv.twitch.android.feature.viewer.landing.activity;

public final class ViewerActivityViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }

  private ViewerActivityViewModel_HiltModules$KeyModule() {
  }
}
