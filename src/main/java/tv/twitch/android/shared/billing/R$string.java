/*
 * Groups thirteen string resource identifiers for the billing package as static ints. Some name
 * failure messages, others end in sku_json. All are plain ints with no link to the text they point
 * to.
 */
package tv.twitch.android.shared.billing;

public final class R$string {
  public static int failed_to_connect = 2132084439;

  public static int failed_to_consume_purchases = 2132084440;

  public static int failed_to_launch_billing_flow = 2132084456;

  public static int failed_to_process_purchases = 2132084461;

  public static int failed_to_verify_purchase_x = 2132084471;

  /**
   * The sku_json entries are separate ids despite sharing a suffix. Changing one does not affect
   * the others.
   */
  public static int fifty_gift_sku_json = 2132084521;

  public static int five_gift_sku_json = 2132084538;

  public static int one_gift_sku_json = 2132085723;

  public static int ten_gift_sku_json = 2132087009;

  public static int tier1_sub_purchasable_sku_json = 2132087063;

  public static int tier1_sub_template_sku_json = 2132087064;

  public static int tracker_invalid_button_string_res = 2132087112;

  public static int two_gift_sku_json = 2132087247;

  /**
   * The private constructor leaves static access as the only way to use these fields.
   */
  private R$string() {}
}
