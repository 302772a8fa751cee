/*
 * Integer resource IDs for the like and dislike icons, with an active and an inactive icon for
 * each.
 */
package tv.twitch.android.feature.discovery.feed;

public final class R$drawable {
  public static int ic_dislike_active = 2131231738;

  public static int ic_dislike_inactive = 2131231739;

  public static int ic_like_active = 2131231860;

  public static int ic_like_inactive = 2131231861;

  private R$drawable() {
  }
}
