/*
 * Integer ids of raw resources in the ads package, such as ad pods and single ads, as static
 * fields that aren't final. The names are listed alphabetically, and the values rise in the same
 * order.
 */
package tv.twitch.android.shared.ads;

public final class R$raw {
  public static int app_install_pod_vast = 0x7f14000f;

  public static int app_install_single_vast = 0x7f140010;

  public static int audio_ad_pod = 0x7f140011;

  public static int audio_ad_single = 0x7f140012;

  public static int first_feed_ad = 0x7f140054;

  public static int headliner_ad = 0x7f140060;

  public static int in_feed_ad = 0x7f140061;

  public static int left_third = 0x7f140065;

  public static int regular_ad_pod = 0x7f14006e;

  public static int regular_ad_vast = 0x7f14006f;

  private R$raw() {
  }
}
