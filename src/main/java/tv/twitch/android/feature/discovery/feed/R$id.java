/*
 * Integer view IDs for the discovery feed screens, one public static field per view name, read
 * wherever code looks up a view by ID. The fields are not final, so they are not compile-time
 * constants. They cannot serve as switch case labels, and code reads their current value at run
 * time.
 */
package tv.twitch.android.feature.discovery.feed;

public final class R$id {
  public static int background_gradient = 2131427867;

  public static int background_thumbnail = 2131427877;

  public static int block_broadcaster_text = 2131427966;

  public static int block_button = 2131427967;

  public static int block_report_snackbar_parent = 2131427968;

  public static int bottom_quarter_guideline = 2131428012;

  public static int branded_content_indicator = 2131428032;

  public static int cancel_button = 2131428192;

  public static int category_indicator = 2131428285;

  public static int category_text = 2131428293;

  public static int channel_avatar = 2131428340;

  public static int channel_name = 2131428350;

  public static int channel_status_indicator = 2131428373;

  public static int channel_text = 2131428375;

  public static int completed_overlay = 2131428576;

  public static int content_thumbnail = 2131428642;

  public static int content_type_indicator = 2131428643;

  public static int discover_button = 2131428925;

  public static int error_container = 2131429187;

  public static int error_image = 2131429192;

  public static int error_subtitle = 2131429196;

  public static int error_title = 2131429198;

  public static int explicit_signals_container = 2131429253;

  public static int feed_overlay_container = 2131429294;

  public static int follow_active_button = 2131429367;

  public static int follow_button = 2131429368;

  public static int follow_button_container = 2131429371;

  public static int follow_button_feed_overlay_container = 2131429372;

  public static int follow_button_icon = 2131429374;

  public static int follow_button_text = 2131429376;

  public static int fullscreen_overlay_container = 2131429446;

  public static int indicators_bar_container = 2131429785;

  public static int indicators_bar_layout = 2131429786;

  public static int inner_highlight_stroke = 2131429811;

  public static int landing_appbar_bottom_barrier = 2131429865;

  public static int left_spacing = 2131429921;

  public static int loader = 2131429956;

  public static int mature_content_label = 2131430029;

  public static int mdf_pager = 2131430051;

  public static int midway_guideline = 2131430140;

  public static int moderation_container = 2131430174;

  public static int mute_button = 2131430291;

  public static int negative_button = 2131430326;

  public static int not_interested_button = 2131430377;

  public static int not_interested_row_icon = 2131430378;

  public static int not_interested_row_text = 2131430379;

  public static int notifications_button = 2131430413;

  public static int notifications_icon = 2131430419;

  public static int overflow_button = 2131430527;

  public static int pager = 2131430553;

  public static int partner_badge = 2131430579;

  public static int play_pause_button = 2131430675;

  public static int playback_controls_container = 2131430679;

  public static int player_container = 2131430686;

  public static int playing_overlay = 2131430704;

  public static int positive_button = 2131430730;

  public static int reload_button = 2131431221;

  public static int report_broadcaster_text = 2131431241;

  public static int report_button = 2131431242;

  public static int right_space = 2131431342;

  public static int share_button = 2131431551;

  public static int status_container = 2131431750;

  public static int stories_button = 2131431783;

  public static int stories_shelf = 2131431787;

  public static int stories_shelf_container = 2131431788;

  public static int stream_title = 2131431853;

  public static int subfeed_tag = 2131431890;

  public static int tab_layout = 2131431991;

  public static int tab_layout_bottom_barrier = 2131431992;

  /**
   * Same value as tags_container in the discovery package, so lookups through either constant find
   * the same view.
   */
  public static int tags_container = 2131432039;

  public static int title_text = 2131432138;

  public static int top_drop_shadow = 2131432175;

  public static int top_shadow_bottom_barrier = 2131432179;

  public static int top_spacing = 2131432181;

  public static int video_error_container = 2131432404;

  public static int video_progress = 2131432410;

  public static int viewer_bottom_nav_home = 2131432468;

  public static int viewer_count_label = 2131432473;

  public static int viewer_count_text = 2131432474;

  public static int viewer_landing_appbar = 2131432480;

  public static int viewer_landing_appbar_content = 2131432481;

  public static int viewer_landing_toolbar_followed_channels = 2131432484;

  public static int watch_button = 2131432536;

  /**
   * Private constructor, so no instance can be created outside this class; the fields are reached
   * statically.
   */
  private R$id() {
  }
}
