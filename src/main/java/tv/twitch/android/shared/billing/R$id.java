/*
 * Groups seven view resource identifiers for the billing package as static ints. These cover the
 * legal text, the loading and loaded views, and the postal code entry controls.
 */
package tv.twitch.android.shared.billing;

public final class R$id {
  public static int legal_text = 2131429924;

  public static int loaded_view = 2131429955;

  /**
   * Has the same int as loading_indicator in the bits package, so either constant finds the same
   * view.
   */
  public static int loading_indicator = 2131429960;

  public static int postal_code_entry_edit_text = 2131430733;

  public static int postal_code_input_error = 2131430734;

  public static int skip_button = 2131431619;

  public static int submit_postal_code = 2131431899;

  private R$id() {}
}
