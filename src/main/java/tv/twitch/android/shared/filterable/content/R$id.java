/*
 * View identifiers for the filterable content screens. They cover the category page with its pager
 * and filter button badge, and the sort and filter panel with its reset control, sort option parts
 * and tag selector parts.
 */
package tv.twitch.android.shared.filterable.content;

public final class R$id {
  public static int category_page_container = 2131428288;

  public static int category_page_filter_fab = 2131428289;

  public static int category_page_filter_fab_badge = 2131428290;

  public static int category_view_pager = 2131428314;

  public static int filter_sort_reset = 2131429311;

  public static int filterable_padding_view = 2131429322;

  public static int sort_and_filter_content_container = 2131431650;

  public static int sort_method_container_options_container = 2131431655;

  public static int sort_method_container_title = 2131431656;

  public static int sort_option_checkmark = 2131431659;

  public static int sort_option_description = 2131431660;

  public static int sort_option_display_name = 2131431661;

  public static int sort_option_icon = 2131431662;

  public static int tag_search_click_layout = 2131432021;

  public static int tag_selector_applied_tag_container = 2131432032;

  public static int tag_selector_container_title = 2131432033;

  public static int toolbar_title = 2131432160;

  /**
   * Each field is a static non-final int, so lookups read its current value, and the private
   * constructor leaves the class as a static holder only.
   */
  private R$id() {
  }
}
