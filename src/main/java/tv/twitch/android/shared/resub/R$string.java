/*
 * Holds one integer string resource ID for the resub package.
 */
package tv.twitch.android.shared.resub;

public final class R$string {
  public static int transition_pinned_message_clear_resub = 2132087164;

  private R$string() {
  }
}
