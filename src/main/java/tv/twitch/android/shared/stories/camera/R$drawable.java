/*
 * Holds the drawable resource ids for the flash-on and flash-off icons.
 */
package tv.twitch.android.shared.stories.camera;

public final class R$drawable {
  public static int ic_flash_off = 0x7f08041b;

  public static int ic_flash_on = 0x7f08041c;

  private R$drawable() {
  }
}
