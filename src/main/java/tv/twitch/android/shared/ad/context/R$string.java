/*
 * Holds one string id, ad_session_state_unavailable, in a static, non-final field.
 */
package tv.twitch.android.shared.ad.context;

public final class R$string {
  public static int ad_session_state_unavailable = 0x7f15008a;

  private R$string() {
  }
}
