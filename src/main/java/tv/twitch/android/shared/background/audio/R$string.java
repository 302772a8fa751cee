/*
 * Groups five string resource identifiers for the background audio package as static ints. The
 * private constructor means they are only read statically.
 */
package tv.twitch.android.shared.background.audio;

public final class R$string {
  public static int media_notification_compat_actions = 2132085289;

  public static int media_notification_vod_compat_actions_error = 2132085290;

  public static int starting_and_stopping_twitch_playback_service = 2132086673;

  public static int starting_twitch_playback_service_with_intent = 2132086676;

  public static int twitch_playback_service_start_foreground = 2132087228;

  private R$string() {}
}
