/*
 * Holds two named integer identifiers for failure-message strings in a class that cannot be
 * instantiated.
 */
package tv.twitch.android.shared.broadcast.ivs.sdk;

public final class R$string {
  public static int failed_to_find_broadcast_sdk_version = 2132084444;

  public static int failed_to_parse_analytics_payload = 2132084458;

  private R$string() {
  }
}
