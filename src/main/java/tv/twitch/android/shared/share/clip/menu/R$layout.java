/*
 * Holds the integer resource ID of the share clip menu layout.
 */
package tv.twitch.android.shared.share.clip.menu;

public final class R$layout {
  public static int share_clip_menu = 2131624950;

  private R$layout() {
  }
}
