/*
 * Groups five string resource identifiers for the bits package as static ints. One holds a policy
 * url and the others name fetch and purchase errors.
 */
package tv.twitch.android.shared.bits;

public final class R$string {
  public static int bits_acceptable_use_policy_url = 2132082998;

  public static int error_fetching_bits_balance_and_products = 2132084344;

  public static int error_fetching_product_catalog = 2132084345;

  public static int error_fetching_purchase_availability = 2132084346;

  public static int error_insert_purchase_or_launch_billing_flow = 2132084355;

  private R$string() {}
}
