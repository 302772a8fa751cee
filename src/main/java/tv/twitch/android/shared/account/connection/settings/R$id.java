/*
 * Integer view ids for account connection rows, held in fields that aren't final; the private
 * constructor prevents instances.
 */
package tv.twitch.android.shared.account.connection.settings;

public final class R$id {
  public static int connect_button = 0x7f0b04fa;

  public static int connection_indicator_image = 0x7f0b04fb;

  public static int connection_indicator_text = 0x7f0b04fc;

  public static int disconnect_button = 0x7f0b063c;

  public static int third_party_image = 0x7f0b12a9;

  public static int third_party_name = 0x7f0b12aa;

  private R$id() {
  }
}
