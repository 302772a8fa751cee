/*
 * Holds one drawable resource identifier as a static int for other code to read.
 */
package tv.twitch.android.shared.age.gating;

public final class R$drawable {
  public static int age_gating_rounded_input_border_error = 2131230887;

  private R$drawable() {}
}
