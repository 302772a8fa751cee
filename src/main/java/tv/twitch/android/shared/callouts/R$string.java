/*
 * Holds one named integer identifier for an unrecognized-callout-type message string.
 */
package tv.twitch.android.shared.callouts;

public final class R$string {
  public static int unrecognized_dart_callout_type = 2132087301;

  private R$string() {
  }
}
