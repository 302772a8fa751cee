/*
 * Named integer constants for the profile feature's layouts, held in static non-final fields of a
 * class that has no instances.
 */
package tv.twitch.android.feature.profile;

public final class R$layout {
  public static int channel_chat_view_fragment = 0x7f0e009e;

  /**
   * Shares its name with R$id.channel_profile, and channel_profile_header below shares its name
   * with R$id.channel_profile_header; the values differ, so each must come from the class that
   * matches its use.
   */
  public static int channel_profile = 0x7f0e009f;

  public static int channel_profile_header = 0x7f0e00a0;

  public static int loading_fragment = 0x7f0e0288;

  public static int profile_card = 0x7f0e039e;

  public static int profile_extra_options_bottom_view = 0x7f0e03a0;

  public static int profile_follow_bottom_view = 0x7f0e03a1;

  public static int profile_home_category_view = 0x7f0e03a2;

  public static int profile_home_hero_non_stream_recycler_item = 0x7f0e03a3;

  public static int profile_home_hero_stream_recycler_item = 0x7f0e03a5;

  public static int profile_home_video_recycler_item = 0x7f0e03a6;

  public static int profile_notification_bottom_view = 0x7f0e03a7;

  public static int profile_panel_recycler_item = 0x7f0e03a8;

  public static int profile_schedule_header_recycler_item = 0x7f0e03a9;

  public static int profile_schedule_recycler_item = 0x7f0e03aa;

  public static int profile_schedule_video_recycler_item = 0x7f0e03ab;

  public static int profile_view_pager = 0x7f0e03ac;

  public static int schedule_detail_view = 0x7f0e03ce;

  public static int social_media_link_item = 0x7f0e0403;

  /**
   * Private, so no instance can be made.
   */
  private R$layout() {
  }
}
