/*
 * Holds drawable resource identifiers as static ints for this package to reference by name; the
 * private constructor blocks instances.
 */
package tv.twitch.android.feature.stream.manager;

public final class R$drawable {
  public static int collapsed_collapsible_panel_header_background = 2131231138;

  public static int expanded_collapsible_panel_header_background = 2131231271;

  private R$drawable() {
  }
}
