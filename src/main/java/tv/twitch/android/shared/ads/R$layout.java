/*
 * Holds the layout id ad_debug_settings as a static field; the class can't be instantiated.
 */
package tv.twitch.android.shared.ads;

public final class R$layout {
  public static int ad_debug_settings = 0x7f0e002d;

  private R$layout() {
  }
}
