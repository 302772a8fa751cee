/*
 * Holds two dimension resource identifiers for bits bundle sizing as static ints.
 */
package tv.twitch.android.shared.bits;

public final class R$dimen {
  public static int bits_bundle_height = 2131165311;

  public static int bits_bundle_min_width = 2131165312;

  private R$dimen() {}
}
