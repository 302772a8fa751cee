/*
 * Integer layout ids for menu rows and pieces. They include recycler items for checkable radio,
 * drop-down, info, message, sub-menu, text input and toggle entries, plus section headers, the
 * menu view and the settings logout footer.
 */
package tv.twitch.android.shared.ui.menus;

public final class R$layout {
  public static int checkable_radio_button_item = 0x7f0e00bb;

  public static int drop_down_menu_recycler_item = 0x7f0e016e;

  public static int info_menu_recycler_item = 0x7f0e0262;

  public static int menu_section_header = 0x7f0e02b1;

  public static int menu_view = 0x7f0e02b3;

  public static int message_recycler_item = 0x7f0e02b6;

  public static int settings_logout_footer = 0x7f0e03ed;

  public static int simple_section_header_recycler_item = 0x7f0e03fd;

  public static int sub_menu_recycler_item = 0x7f0e0459;

  public static int text_input_recycler_item = 0x7f0e0498;

  public static int toggle_menu_recycler_item = 0x7f0e049e;

  private R$layout() {
  }
}
