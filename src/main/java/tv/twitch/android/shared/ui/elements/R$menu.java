/*
 * Holds menu resource identifiers for inflating action menus.
 */
package tv.twitch.android.shared.ui.elements;

public final class R$menu {
  public static int done_action_menu = 2131755021;
  
  public static int settings_activity_actions = 2131755026;
  
  private R$menu() {}
}
