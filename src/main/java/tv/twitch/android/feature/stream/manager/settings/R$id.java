/*
 * Holds integer view ids for the settings screen, set once in the static initializer; the private
 * constructor prevents instances.
 */
package tv.twitch.android.feature.stream.manager.settings;

public final class R$id {
  public static int activity_feed_header;

  public static int activity_feed_settings_list;

  public static int see_stream_stats;

  public static int see_stream_stats_toggle;

  private R$id() {
  }

  static {
    activity_feed_header = 2131427588;
    activity_feed_settings_list = 2131427591;
    see_stream_stats = 2131431491;
    see_stream_stats_toggle = 2131431492;
  }
}
