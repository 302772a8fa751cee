/*
 * Holds two named integer identifiers for overlay drawables; instances cannot be created.
 */
package tv.twitch.android.shared.celebrations;

public final class R$drawable {
  public static int ic_overlay_celeb_diamond = 2131232058;

  public static int ic_overlay_celeb_star = 2131232059;

  private R$drawable() {
  }
}
