/*
 * Holds two view resource identifiers for the benchmark package as static ints.
 */
package tv.twitch.android.shared.benchmark;

public final class R$id {
  public static int actionBar = 2131427537;

  public static int app_bar_layout = 2131427738;

  private R$id() {}
}
