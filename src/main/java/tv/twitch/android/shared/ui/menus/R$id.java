/*
 * Holds integer view ids used by the shared menu layouts. They cover the app settings footer,
 * dropdowns, toggles, text inputs, radio buttons, section headers and generic menu item fields.
 * The fields are public, static and not final, so code can reassign them. The private constructor
 * prevents instances.
 */
package tv.twitch.android.shared.ui.menus;

public final class R$id {
  /**
   * The app_settings_ ids cover the settings footer and its frame, the logout button, and the
   * build-date and version texts.
   */
  public static int app_settings_build_date = 0x7f0b01a5;

  public static int app_settings_footer = 0x7f0b01a6;

  public static int app_settings_frame = 0x7f0b01a7;

  public static int app_settings_logout_button = 0x7f0b01a8;

  public static int app_settings_version = 0x7f0b01aa;

  public static int auxiliary_text = 0x7f0b01ea;

  public static int button = 0x7f0b0327;

  public static int description = 0x7f0b0603;

  /**
   * The dropdown_ ids name the spinner, the title, and a warning icon with its message.
   */
  public static int dropdown_spinner = 0x7f0b066b;

  public static int dropdown_title = 0x7f0b066d;

  public static int dropdown_warning_icon = 0x7f0b066e;

  public static int dropdown_warning_message = 0x7f0b066f;

  public static int header = 0x7f0b0908;

  public static int icon = 0x7f0b0964;

  /**
   * The menu_item_ ids name a row's root view, its title and its description.
   */
  public static int menu_item_description = 0x7f0b0ab9;

  public static int menu_item_root_view = 0x7f0b0aba;

  public static int menu_item_title = 0x7f0b0abb;

  public static int message = 0x7f0b0acd;

  public static int pill = 0x7f0b0cfd;

  public static int radio_button = 0x7f0b0ec3;

  public static int section_header = 0x7f0b1038;

  public static int section_subtitle = 0x7f0b103c;

  public static int section_summary = 0x7f0b103d;

  public static int section_title = 0x7f0b103e;

  public static int simple_toggle_switch = 0x7f0b10ba;

  public static int simple_toggle_title = 0x7f0b10bb;

  public static int spinner = 0x7f0b1104;

  public static int submit_button = 0x7f0b11d8;

  public static int text_input = 0x7f0b128a;

  public static int text_input_leading_text = 0x7f0b128d;

  public static int title = 0x7f0b12bf;

  public static int toggle = 0x7f0b12d1;

  private R$id() {
  }
}
