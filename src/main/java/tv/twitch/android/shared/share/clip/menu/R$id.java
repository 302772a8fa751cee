/*
 * Holds integer view IDs for the share clip menu, including its two options and its loading
 * indicator.
 */
package tv.twitch.android.shared.share.clip.menu;

public final class R$id {
  public static int loading_indicator = 2131429960;

  public static int option_external = 2131430484;

  public static int option_story = 2131430491;

  public static int story_separator = 2131431798;

  private R$id() {
  }
}
