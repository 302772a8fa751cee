/*
 * Holds two named integer identifiers for drawables; the private constructor blocks instantiation.
 */
package tv.twitch.android.shared.callouts;

public final class R$drawable {
  public static int callouts_thumbnail_drawable = 2131231021;

  public static int pogopen = 2131232509;

  private R$drawable() {
  }
}
