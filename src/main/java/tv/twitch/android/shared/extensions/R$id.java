/*
 * Holds integer view identifiers for the extensions module, with one static field per view name.
 * These cover the entry point icons, the overlay and webview, the pager and tabs, the access
 * controls and the product rows.
 */
package tv.twitch.android.shared.extensions;

public final class R$id {
  public static int accept_button = 2131427493;

  public static int bits_icon = 2131427949;

  public static int decline_button = 2131428842;

  public static int default_button = 2131428848;

  public static int extension_icons_container = 2131429267;

  public static int extension_overflow_icon = 2131429268;

  public static int extension_overlay_container = 2131429269;

  public static int extension_single_icon = 2131429270;

  public static int extension_title = 2131429271;

  public static int extension_webview = 2131429272;

  public static int extensions_close_button = 2131429273;

  public static int extensions_pager = 2131429275;

  public static int extensions_tabs = 2131429276;

  public static int grant_access = 2131429545;

  public static int grant_access_toggle = 2131429547;

  public static int more_extension_text = 2131430187;

  public static int price_amount = 2131430785;

  public static int product_title = 2131431004;

  public static int progress_indicator = 2131431055;

  public static int report = 2131431240;

  public static int title = 2131432127;

  public static int view_details = 2131432429;

  /**
   * The fields are static but not final, so they are not compile-time constants and cannot be used
   * as switch case labels; the private constructor leaves only static access.
   */
  private R$id() {
  }
}
