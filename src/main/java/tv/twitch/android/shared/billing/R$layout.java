/*
 * Holds two layout resource identifiers for the billing package as static ints.
 */
package tv.twitch.android.shared.billing;

public final class R$layout {
  public static int legal_footer_section = 2131624578;

  public static int postal_code_capture_dialog = 2131624794;

  private R$layout() {}
}
