/*
 * Holds three string resource identifiers as static non-final ints that callers read by name at
 * run time; the private constructor blocks instances.
 */
package tv.twitch.android.feature.stream.manager;

public final class R$string {
  public static int transition_stream_manager_activity_expand = 2132087174;

  public static int transition_stream_manager_chat_expand = 2132087175;

  public static int transition_stream_manager_reset = 2132087176;

  private R$string() {
  }
}
