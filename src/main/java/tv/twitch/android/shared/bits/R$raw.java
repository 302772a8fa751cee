/*
 * Groups seven raw resource identifiers whose names share numeric suffixes with the
 * static_bits_bundle_ drawables. Each is a distinct int from its drawable counterpart.
 */
package tv.twitch.android.shared.bits;

public final class R$raw {
  public static int bits_bundle_1050 = 2132017172;

  public static int bits_bundle_11500 = 2132017173;

  public static int bits_bundle_2550 = 2132017174;

  public static int bits_bundle_350 = 2132017175;

  public static int bits_bundle_550 = 2132017176;

  public static int bits_bundle_5550 = 2132017177;

  public static int bits_bundle_95 = 2132017178;

  private R$raw() {}
}
