/*
 * Android color resource id for the Chromecast button.
 */
package tv.twitch.android.shared.chromecast;

public final class R$color {
  public static int chromecast_button = 2131099931;

  private R$color() {
  }
}
