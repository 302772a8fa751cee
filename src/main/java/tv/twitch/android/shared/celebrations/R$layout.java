/*
 * Holds five named integer identifiers for layouts: a container, a debug screen and one config
 * layout for each effect.
 */
package tv.twitch.android.shared.celebrations;

public final class R$layout {
  public static int celebrations_container = 2131624087;

  public static int celebrations_debug = 2131624088;

  public static int celebrations_fireworks_config = 2131624089;

  public static int celebrations_flamethrowers_config = 2131624090;

  public static int celebrations_rainfall_config = 2131624091;

  private R$layout() {
  }
}
