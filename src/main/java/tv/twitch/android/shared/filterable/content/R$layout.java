/*
 * Layout resource identifiers for category pages, the filter and sort view, the sort method views
 * and the tag selector container, all read as static ints.
 */
package tv.twitch.android.shared.filterable.content;

public final class R$layout {
  public static int category_page_view = 2131624082;

  public static int category_view = 2131624084;

  public static int filter_and_sort_view = 2131624379;

  public static int sort_method_container_view = 2131624965;

  public static int sort_method_view = 2131624966;

  public static int tag_selector_container_view = 2131625103;

  private R$layout() {
  }
}
