/*
 * Integer view ids for the ads package as public static fields that aren't final, with a private
 * constructor so no instance can exist. Most names start with ad_debug_ or mention debug, and
 * several end in _radio_group.
 */
package tv.twitch.android.shared.ads;

public final class R$id {
  /**
   * Fields are sorted alphabetically by name, and their values increase in that same order
   * throughout the list.
   */
  public static int ad_debug_ad_override_radio_group = 0x7f0b0113;

  public static int ad_debug_app_install_pod = 0x7f0b0114;

  public static int ad_debug_audio_ad_pod = 0x7f0b0115;

  public static int ad_debug_force_advertising_id = 0x7f0b0116;

  public static int ad_debug_force_creative_id = 0x7f0b0117;

  public static int ad_debug_force_device_id = 0x7f0b0118;

  public static int ad_debug_force_prerolls = 0x7f0b0119;

  public static int ad_debug_headliner_ad = 0x7f0b011a;

  public static int ad_debug_override_nothing = 0x7f0b011b;

  public static int ad_debug_show_audio_ad_switch = 0x7f0b011d;

  public static int ad_debug_single_app_install = 0x7f0b011e;

  public static int always_request_ad = 0x7f0b0171;

  public static int banner_stream_display_ads = 0x7f0b0242;

  public static int content_classification_age_gate = 0x7f0b050c;

  public static int content_classification_no_show = 0x7f0b050d;

  public static int content_classification_radio_group = 0x7f0b050e;

  public static int content_classification_stop_sign = 0x7f0b050f;

  public static int first_feed_ads_debug = 0x7f0b07db;

  public static int left_thirds_stream_display_ads = 0x7f0b0a22;

  public static int mid_feed_ads_debug = 0x7f0b0af9;

  public static int never_request_ad = 0x7f0b0bc3;

  public static int no_stream_display_ads = 0x7f0b0be2;

  public static int reset_content_classification_ack_button = 0x7f0b0f73;

  /**
   * This is one of three ids whose names end in _radio_group, along with
   * ad_debug_ad_override_radio_group and content_classification_radio_group.
   */
  public static int stream_display_ads_radio_group = 0x7f0b1180;

  /**
   * The two test_ ids pair by name with first_feed_ads_debug and mid_feed_ads_debug above.
   */
  public static int test_first_feed_ads_debug = 0x7f0b1277;

  public static int test_mid_feed_ads_debug = 0x7f0b1278;

  private R$id() {
  }
}
