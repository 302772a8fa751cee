/*
 * Android dimension resource ids for the chat settings badge item width and bottom sheet width.
 */
package tv.twitch.android.shared.chat.settings;

public final class R$dimen {
  public static int chat_settings_badge_item_width = 2131165457;

  public static int chat_settings_bottom_sheet_width = 2131165458;

  private R$dimen() {
  }
}
