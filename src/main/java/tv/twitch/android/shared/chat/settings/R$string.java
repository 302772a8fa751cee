/*
 * String resource id for the error text shown when chat identity data fails to load.
 */
package tv.twitch.android.shared.chat.settings;

public final class R$string {
  public static int error_loading_identity_data = 2132084356;

  private R$string() {
  }
}
