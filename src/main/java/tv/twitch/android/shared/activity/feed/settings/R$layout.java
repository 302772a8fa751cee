/*
 * Holds the layout id activity_feed_settings as a static field; the private constructor blocks
 * instances.
 */
package tv.twitch.android.shared.activity.feed.settings;

public final class R$layout {
  public static int activity_feed_settings = 0x7f0e0028;

  private R$layout() {
  }
}
