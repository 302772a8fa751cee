/*
 * Integer handle for this module's transition layout, used when inflating it.
 */
package tv.twitch.android.shared.viewer.mode;

public final class R$layout {
  public static int viewer_mode_transition=2131625214;

  private R$layout() {}
}
