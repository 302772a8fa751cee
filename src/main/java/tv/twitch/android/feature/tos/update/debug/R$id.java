/*
 * Holds one static int per debug terms-and-policy identifier name; the private constructor blocks
 * instances, so values are read through the class itself.
 */
package tv.twitch.android.feature.tos.update.debug;

public final class R$id {
  private R$id() {}

  public static int terms_debug_show_privacy = 2131432046;

  public static int terms_debug_show_sale = 2131432047;

  public static int terms_debug_show_sale_privacy = 2131432048;

  public static int terms_debug_show_service = 2131432049;

  public static int terms_debug_show_service_privacy = 2131432050;

  public static int terms_debug_show_service_sale = 2131432051;

  public static int terms_debug_show_service_sale_privacy = 2131432052;
}
