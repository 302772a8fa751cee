/*
 * Groups ten layout resource identifiers for the bits package as static ints. Nine start with
 * bits_; pending_spend_bits_widget is the only one that does not.
 */
package tv.twitch.android.shared.bits;

public final class R$layout {
  public static int bits_bottom_sheet_view = 2131624005;

  public static int bits_bundle_item = 2131624006;

  public static int bits_campaign_info_view = 2131624007;

  public static int bits_item = 2131624008;

  public static int bits_learn_more_view = 2131624009;

  public static int bits_picker_view = 2131624010;

  public static int bits_promo_info_view = 2131624011;

  public static int bits_purchase_view = 2131624012;

  public static int bits_spending_info_view = 2131624013;

  /**
   * Uses a different prefix from the rest, so a search for bits_ layouts by prefix will miss it.
   */
  public static int pending_spend_bits_widget = 2131624760;

  private R$layout() {}
}
