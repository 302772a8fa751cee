/*
 * Named integer constants for the profile feature, one public static int field per identifier,
 * held in a class that cannot be instantiated.
 */
package tv.twitch.android.feature.profile;

/**
 * The fields are static but not final, so they are not compile-time constants; code that uses them
 * reads the value at run time instead of having it copied in when compiled.
 */
public final class R$id {
  public static int banner = 0x7f0b023a;

  public static int bio = 0x7f0b025b;

  public static int bottom_sheet_container = 0x7f0b02af;

  public static int box_art = 0x7f0b02bd;

  public static int briefs_dropdown = 0x7f0b02c4;

  public static int briefs_settings_group = 0x7f0b02c6;

  public static int category = 0x7f0b03b6;

  public static int category_name = 0x7f0b03bf;

  public static int channel_name = 0x7f0b03fe;

  /**
   * channel_profile and channel_profile_header are also names in R$layout. Those fields live in a
   * different class and hold different values, so each must be read from the class that matches
   * its use.
   */
  public static int channel_profile = 0x7f0b040c;

  public static int channel_profile_collapsing_toolbar = 0x7f0b040d;

  public static int channel_profile_custom_header_container = 0x7f0b040e;

  public static int channel_profile_header = 0x7f0b040f;

  public static int channel_profile_loading_view = 0x7f0b0410;

  public static int channel_profile_video_list = 0x7f0b0411;

  public static int channel_profile_view_pager_fragment_container = 0x7f0b0412;

  public static int channel_status_description = 0x7f0b0414;

  public static int chat_view_delegate = 0x7f0b045f;

  public static int descriptor_text = 0x7f0b0608;

  public static int dismiss_button = 0x7f0b0645;

  public static int display_name = 0x7f0b064c;

  public static int duration_text = 0x7f0b0688;

  /**
   * follow_button, follow_button_caret, follow_button_image and follow_button_text each have their
   * own value, so a lookup must use exactly the one it needs.
   */
  public static int follow_button = 0x7f0b07f8;

  public static int follow_button_caret = 0x7f0b07f9;

  public static int follow_button_image = 0x7f0b07ff;

  public static int follow_button_text = 0x7f0b0800;

  public static int follower_count = 0x7f0b0812;

  public static int game_name = 0x7f0b0864;

  public static int header_text = 0x7f0b0911;

  public static int icon = 0x7f0b0964;

  public static int image = 0x7f0b0978;

  public static int live_indicator = 0x7f0b0a38;

  public static int loading_indicator = 0x7f0b0a48;

  public static int metadata = 0x7f0b0ad8;

  public static int notification_button_image = 0x7f0b0bf5;

  public static int notifications_button = 0x7f0b0c0d;

  public static int other_user_action_container = 0x7f0b0c67;

  public static int panel_header = 0x7f0b0ca4;

  public static int panel_image = 0x7f0b0ca5;

  public static int panel_text = 0x7f0b0ca6;

  public static int profile_icon = 0x7f0b0e62;

  /**
   * The reminder and subscribe entries follow the same pattern: one base entry plus separate image
   * and text entries, each with a distinct value.
   */
  public static int reminder_button = 0x7f0b0f36;

  public static int reminder_button_image = 0x7f0b0f37;

  public static int reminder_button_text = 0x7f0b0f38;

  public static int report = 0x7f0b0f48;

  public static int report_text = 0x7f0b0f5f;

  public static int schedule_reminder_root = 0x7f0b0fea;

  public static int schedule_time = 0x7f0b0feb;

  public static int schedule_time_detail = 0x7f0b0fec;

  public static int schedule_title = 0x7f0b0fed;

  public static int segment_time = 0x7f0b104f;

  public static int segment_title = 0x7f0b1050;

  public static int share = 0x7f0b107e;

  public static int share_button = 0x7f0b107f;

  public static int share_image = 0x7f0b1082;

  public static int share_text = 0x7f0b1089;

  public static int social_media_link_container = 0x7f0b10dc;

  public static int subscribe_button = 0x7f0b11e7;

  public static int subscribe_button_image = 0x7f0b11eb;

  public static int subscribe_button_text = 0x7f0b11ec;

  public static int text = 0x7f0b1279;

  public static int thumbnail = 0x7f0b12ae;

  public static int title = 0x7f0b12bf;

  public static int toggle = 0x7f0b12d1;

  public static int toolbar = 0x7f0b12db;

  public static int unfollow_button = 0x7f0b1350;

  public static int unfollow_text = 0x7f0b1351;

  public static int verified_partner_view = 0x7f0b13ad;

  public static int view_pager_container = 0x7f0b13f4;

  public static int view_referral_link = 0x7f0b13f6;

  public static int views_time = 0x7f0b143d;

  public static int vod_length = 0x7f0b1446;

  public static int whisper = 0x7f0b149c;

  public static int whisper_text = 0x7f0b14a0;

  public static int widget_container = 0x7f0b14a5;

  /**
   * The private constructor keeps the class from being instantiated, since it only holds static
   * fields.
   */
  private R$id() {
  }
}
