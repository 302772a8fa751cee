/*
 * Integer string ids used by the ads package, for errors and for showing or hiding views, held in
 * static fields that aren't final. The private constructor keeps the class from being
 * instantiated.
 */
package tv.twitch.android.shared.ads;

public final class R$string {
  public static int error_when_setting_webview_data_dir = 0x7f150693;

  public static int fail_to_verify_ad_identity = 0x7f1506d3;

  public static int pbyp_view_delegate_hide = 0x7f150c25;

  public static int pbyp_view_delegate_show = 0x7f150c26;

  public static int transition_pbyp_exit = 0x7f151178;

  public static int transition_pbyp_show = 0x7f151179;

  public static int unable_to_start_surestream_om = 0x7f1511df;

  public static int user_agent_null = 0x7f151241;

  public static int vaes_ad_request_error = 0x7f15126d;

  public static int video_ad_ad_tag_error = 0x7f151293;

  public static int video_ad_unexpected_event = 0x7f151295;

  private R$string() {
  }
}
