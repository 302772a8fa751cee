/*
 * Holds the age_gating_overlay layout resource identifier as a static int.
 */
package tv.twitch.android.shared.age.gating;

public final class R$layout {
  public static int age_gating_overlay = 2131623986;

  private R$layout() {}
}
