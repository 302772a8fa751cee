/*
 * Holds two string resource identifiers for the analytics package as static ints that are only
 * read, never instantiated.
 */
package tv.twitch.android.shared.analytics;

public final class R$string {
  public static int time_interval_invalid_duration = 2132087083;

  public static int up_time_calculator_on_app_start_more_than_once = 2132087309;

  private R$string() {}
}
