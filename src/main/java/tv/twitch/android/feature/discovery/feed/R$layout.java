/*
 * Integer resource IDs for the discovery feed's layouts, from the end-of-content view to the
 * stories shelf. Like the ID fields, these are non-final and read at run time.
 */
package tv.twitch.android.feature.discovery.feed;

public final class R$layout {
  public static int discovery_feed_end_of_content = 2131624281;

  public static int discovery_feed_home_view = 2131624284;

  public static int discovery_feed_layout = 2131624286;

  public static int discovery_feed_overflow_menu = 2131624287;

  public static int discovery_feed_overlay_follow_button = 2131624289;

  public static int discovery_feed_overlay_signal_buttons = 2131624291;

  public static int discovery_feed_pager = 2131624292;

  public static int discovery_feed_stories_shelf = 2131624294;

  private R$layout() {
  }
}
