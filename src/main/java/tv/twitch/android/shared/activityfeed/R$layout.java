/*
 * Two layout ids for the activity feed, a bottom sheet and a single item, held as static fields.
 */
package tv.twitch.android.shared.activityfeed;

public final class R$layout {
  public static int activity_feed_bottom_sheet = 0x7f0e0026;

  public static int activity_feed_item = 0x7f0e0027;

  private R$layout() {
  }
}
