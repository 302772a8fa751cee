/*
 * Three view ids for the DSA ad package, held as static fields that aren't final.
 */
package tv.twitch.android.shared.ads.dsa;

public final class R$id {
  public static int dsa_ad_text = 0x7f0b0680;

  public static int dsa_container = 0x7f0b0683;

  public static int web_view = 0x7f0b1495;

  private R$id() {
  }
}
