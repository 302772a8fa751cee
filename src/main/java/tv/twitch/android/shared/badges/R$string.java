/*
 * Holds two string resource identifiers, for channel and global badge fetch failures, as static
 * ints.
 */
package tv.twitch.android.shared.badges;

public final class R$string {
  public static int channel_badge_fetch_failed = 2132083239;

  public static int global_badge_fetch_failed = 2132084716;

  private R$string() {}
}
