/*
 * Holds one named integer identifier for a confetti failure message string.
 */
package tv.twitch.android.shared.celebrations;

public final class R$string {
  public static int failed_to_generate_confetti = 2132084446;

  private R$string() {
  }
}
