/*
 * Holds a static provide() that returns true; its private constructor blocks instantiation.
 */
package tv.twitch.android.feature.viewer.landing.bottomnavigation;

public final class BottomNavigationViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }

  private BottomNavigationViewModel_HiltModules$KeyModule() {
  }
}
