/*
 * Holds one named integer constant, profile_navigation, in a class that has no instances.
 */
package tv.twitch.android.feature.profile;

public final class R$navigation {
  public static int profile_navigation = 0x7f120006;

  private R$navigation() {
  }
}
