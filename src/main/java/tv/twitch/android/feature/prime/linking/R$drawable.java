/*
 * Integer resource identifiers for three drawables in this linking feature's resources.
 */
package tv.twitch.android.feature.prime.linking;

public final class R$drawable {
  public static int crown_proud = 2131231206;

  public static int error_sadmonitor = 2131231263;

  public static int progress_hourglass = 2131232548;

  private R$drawable() {
  }
}
