/*
 * Holds the activity_benchmark layout resource identifier as a static int.
 */
package tv.twitch.android.shared.benchmark;

public final class R$layout {
  public static int activity_benchmark = 2131623970;

  private R$layout() {}
}
