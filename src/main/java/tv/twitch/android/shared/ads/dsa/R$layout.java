/*
 * Holds three layout ids for the DSA ad package, each in its own static field.
 */
package tv.twitch.android.shared.ads.dsa;

public final class R$layout {
  public static int dsa_adoverlay_icon = 0x7f0e0174;

  public static int dsa_embedded_webview = 0x7f0e0175;

  public static int dsa_panel_widget = 0x7f0e0176;

  private R$layout() {
  }
}
