/*
 * Integer view IDs; tags_container holds the same value as the feed package's tags_container, so
 * both constants find the same view.
 */
package tv.twitch.android.feature.discovery;

public final class R$id {
  public static int broadcaster_display_name = 2131428106;

  public static int broadcaster_game_title = 2131428107;

  public static int broadcaster_icon = 2131428108;

  public static int page_label = 2131430548;

  public static int page_sublabel = 2131430551;

  public static int tags_container = 2131432039;

  public static int view_pager_item = 2131432437;

  private R$id() {
  }
}
