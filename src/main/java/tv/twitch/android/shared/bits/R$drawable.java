/*
 * Groups drawable resource identifiers for the bits package as static ints. There is one
 * background image and seven static_bits_bundle_ entries.
 */
package tv.twitch.android.shared.bits;

public final class R$drawable {
  public static int ic_background_decorational_rays = 2131231658;

  /**
   * The static_bits_bundle_ names share their numeric suffixes with the bits_bundle_ entries in
   * R$raw. The two sets hold different ints, so one cannot stand in for the other in a lookup.
   */
  public static int static_bits_bundle_1050 = 2131232773;

  public static int static_bits_bundle_11500 = 2131232774;

  public static int static_bits_bundle_2550 = 2131232775;

  public static int static_bits_bundle_350 = 2131232776;

  public static int static_bits_bundle_550 = 2131232777;

  public static int static_bits_bundle_5550 = 2131232778;

  public static int static_bits_bundle_95 = 2131232779;

  private R$drawable() {}
}
