/*
 * Holds the integer resource id of the following header layout.
 */
package tv.twitch.android.feature.followed;

public final class R$layout {
  public static int following_header = 2131624397;

  private R$layout() {
  }
}
