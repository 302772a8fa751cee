/*
 * Android view resource id constants for the chat settings screens: back and close buttons, badge
 * grids and rows, channel mode and identity sections, preference containers, toggles and a wrapped
 * content list. Code refers to these field names, not to the integer values.
 */
package tv.twitch.android.shared.chat.settings;

public final class R$id {
  public static int back_button = 2131427857;

  public static int channel_badge_text = 2131428341;

  public static int channel_mode_title = 2131428348;

  public static int channel_modes_container = 2131428349;

  public static int chat_identity_preview_name = 2131428404;

  public static int close_button = 2131428526;

  public static int content_container = 2131428624;

  public static int content_header = 2131428627;

  public static int custom_badge_grid_title = 2131428786;

  public static int custom_badge_toggle_row = 2131428787;

  public static int custom_badges = 2131428788;

  public static int description = 2131428867;

  public static int empty_badge_row = 2131429136;

  /**
   * The custom badge, global badge and name color grids each have their own id, so all three can
   * sit in one layout and still be found separately.
   */
  public static int grid_custom_badges = 2131429558;

  public static int grid_global_badges = 2131429559;

  public static int grid_name_colors = 2131429560;

  public static int icon = 2131429732;

  public static int identity_container = 2131429742;

  public static int identity_text = 2131429743;

  public static int identity_title = 2131429744;

  public static int loading_spinner_container = 2131429962;

  public static int menu_item_title = 2131430075;

  public static int menu_title = 2131430088;

  public static int multi_option_settings = 2131430282;

  /**
   * The off and on option containers are separate ids, so the off choice and the on choices live
   * in distinct containers.
   */
  public static int off_option_container = 2131430425;

  public static int on_options_container = 2131430430;

  public static int preferences_container = 2131430767;

  public static int preferences_title = 2131430771;

  public static int role_badge_row = 2131431347;

  public static int sub_badge_row = 2131431861;

  public static int sub_flair_toggle_row = 2131431868;

  public static int subtitle = 2131431950;

  public static int title = 2131432127;

  public static int toggle = 2131432145;

  public static int wrapped_content_list_recycler = 2131432628;

  /**
   * The private constructor keeps the class from being instantiated; only the static fields are
   * meant for use.
   */
  private R$id() {
  }
}
