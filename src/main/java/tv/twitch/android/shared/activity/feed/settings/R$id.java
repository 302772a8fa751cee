/*
 * Holds the view id of the activity feed settings recycler in a static, non-final field.
 */
package tv.twitch.android.shared.activity.feed.settings;

public final class R$id {
  public static int activity_feed_settings_recycler = 0x7f0b0108;

  private R$id() {
  }
}
