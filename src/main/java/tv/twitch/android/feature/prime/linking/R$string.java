/*
 * Integer identifiers for two string resources belonging to this linking feature.
 */
package tv.twitch.android.feature.prime.linking;

public final class R$string {
  public static int map_auth_canceled = 2132085249;

  public static int map_auth_error = 2132085250;

  private R$string() {
  }
}
