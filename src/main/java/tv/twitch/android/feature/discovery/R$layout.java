/*
 * Holds the integer resource IDs of two discovery item layouts.
 */
package tv.twitch.android.feature.discovery;

public final class R$layout {
  public static int featured_broadcaster_item = 2131624376;

  public static int view_pager_recycler_item = 2131625192;

  private R$layout() {
  }
}
