/*
 * Groups the view resource identifiers used by the bits package as static ints. They cover
 * balance, badge, bundle, bonus, campaign and promo views. Entries are listed in alphabetical
 * order by name, and the private constructor keeps the class from being instantiated.
 */
package tv.twitch.android.shared.bits;

public final class R$id {
  public static int badge_distance = 2131427883;

  public static int badge_text = 2131427886;

  public static int balance = 2131427888;

  public static int balance_img = 2131427891;

  public static int bit_icon = 2131427933;

  public static int bit_text = 2131427935;

  public static int bits_about_icon = 2131427936;

  /**
   * The five bits_bundle_ ids are independent ints that only share a prefix.
   */
  public static int bits_bundle_buy_button = 2131427938;

  public static int bits_bundle_discount_text = 2131427939;

  public static int bits_bundle_new = 2131427940;

  public static int bits_bundle_promo_text = 2131427941;

  public static int bits_bundle_title = 2131427942;

  public static int bits_button = 2131427943;

  public static int bits_error_icon = 2131427946;

  public static int bits_error_msg = 2131427947;

  public static int bits_img = 2131427951;

  public static int bits_info_panel_container = 2131427952;

  public static int bits_item_background = 2131427953;

  public static int bits_list_container = 2131427955;

  public static int bits_subtitle = 2131427963;

  public static int bits_title = 2131427964;

  /**
   * The bonus_bits_ container, progress, total and used ids each name a distinct view.
   */
  public static int bonus_bits_container = 2131427977;

  public static int bonus_bits_progress = 2131427979;

  public static int bonus_bits_total = 2131427981;

  public static int bonus_bits_used = 2131427982;

  public static int bottom_sheet_title = 2131428023;

  public static int buy_bits_button = 2131428155;

  public static int campaign_cheer = 2131428173;

  /**
   * Landscape and portrait variants have separate ints, so a lookup for one will not find the
   * other.
   */
  public static int campaign_details_landscape = 2131428176;

  public static int campaign_details_portrait = 2131428177;

  public static int campaign_landscape_info_view = 2131428179;

  public static int campaign_logo = 2131428180;

  public static int campaign_portrait_info_view = 2131428183;

  public static int campaign_subtitle = 2131428185;

  public static int campaign_title = 2131428186;

  public static int cheermote_container = 2131428469;

  public static int close_button = 2131428526;

  /**
   * cur_badge and next_badge are different ids, and next_badge_wrapper is a third id of its own.
   */
  public static int cur_badge = 2131428776;

  public static int current_bits_container = 2131428778;

  public static int emote_title = 2131429131;

  public static int grid_container = 2131429557;

  public static int learn_more = 2131429907;

  /**
   * Holds the same int as loading_indicator in the billing package, so lookups through either
   * class match the same view.
   */
  public static int loading_indicator = 2131429960;

  public static int next_badge = 2131430347;

  public static int next_badge_wrapper = 2131430349;

  public static int promo_accent_text = 2131431059;

  public static int promo_bits_button = 2131431060;

  public static int promo_description = 2131431061;

  public static int promo_text = 2131431062;

  public static int promo_title = 2131431063;

  public static int show_all_text = 2131431581;

  /**
   * Each field is a plain static int, so reading it needs no instance.
   */
  public static int view_container = 2131432422;

  private R$id() {}
}
