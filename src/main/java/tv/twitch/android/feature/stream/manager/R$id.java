/*
 * Holds view id resource identifiers for this package's headers, expand icons, click interceptors
 * and containers. The fields are static but not final, so callers read them at run time instead of
 * having constant values folded in at compile time. The private constructor blocks instantiation.
 */
package tv.twitch.android.feature.stream.manager;

public final class R$id {
  public static int activity_feed_click_interceptor = 2131427584;

  public static int activity_feed_container = 2131427585;

  public static int activity_feed_expand_icon = 2131427587;

  public static int activity_feed_header = 2131427588;

  public static int chat_click_interceptor = 2131428391;

  public static int chat_expand_icon = 2131428396;

  public static int chat_header = 2131428399;

  public static int chat_view_delegate = 2131428447;

  public static int quick_actions_container = 2131431102;

  public static int stream_stats_container = 2131431842;

  public static int widget_container = 2131432613;

  private R$id() {
  }
}
