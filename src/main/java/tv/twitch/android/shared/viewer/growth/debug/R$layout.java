/*
 * Integer handle for this module's debug menu layout, used when inflating it.
 */
package tv.twitch.android.shared.viewer.growth.debug;

public final class R$layout {
  public static int viewer_growth_debug_menu=2131625203;

  private R$layout() {}
}
