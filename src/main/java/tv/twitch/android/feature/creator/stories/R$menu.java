/*
 * Holds the integer resource ID of the creator stories menu.
 */
package tv.twitch.android.feature.creator.stories;

public final class R$menu {
  public static int creator_stories_menu = 2131755019;

  private R$menu() {
  }
}
