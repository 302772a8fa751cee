/*
 * Holds integer resource identifiers for two views in vertical items.
 */
package tv.twitch.android.shared.verticals;

public final class R$id {
  public static int vertical_thumbnail = 2131432383;

  public static int vertical_title = 2131432384;

  private R$id() {}
}
