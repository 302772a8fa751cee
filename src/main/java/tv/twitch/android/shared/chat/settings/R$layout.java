/*
 * Android layout resource ids for chat settings views: bottom sheets, grid items for badges and
 * name colors, and row items for icons, toggles, values and radio settings.
 */
package tv.twitch.android.shared.chat.settings;

public final class R$layout {
  public static int badge_grid_item = 2131623998;

  public static int chat_identity_view = 2131624104;

  public static int chat_settings_bottom_sheet = 2131624116;

  public static int checkable_radio_setting = 2131624124;

  public static int icon_row_item = 2131624536;

  public static int multi_option_settings_bottom_sheet = 2131624688;

  public static int name_color_grid_item = 2131624692;

  public static int toggle_row_item = 2131625120;

  public static int value_row_item = 2131625166;

  public static int wrapped_recyclerview_content_list = 2131625241;

  /**
   * The private constructor stops instantiation.
   */
  private R$layout() {
  }
}
