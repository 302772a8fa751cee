/*
 * Holds the integer resource ID of the share panel widget layout.
 */
package tv.twitch.android.shared.share.panel;

public final class R$layout {
  public static int share_panel_widget = 2131624951;

  private R$layout() {
  }
}
