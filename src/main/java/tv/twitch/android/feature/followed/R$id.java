/*
 * Holds the integer resource id of the headliner ad container view.
 */
package tv.twitch.android.feature.followed;

public final class R$id {
  public static int headliner_ad_container = 2131429651;

  private R$id() {
  }
}
