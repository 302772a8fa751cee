/*
 * Integer identifier of the dimension resource featured_clip_min_width; the class cannot be
 * instantiated.
 */
package tv.twitch.android.shared.featured.clips;

public final class R$dimen {
  public static int featured_clip_min_width = 2131165693;

  private R$dimen() {
  }
}
