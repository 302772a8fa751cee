/*
 * Layout resource ids for the creator analytics fragment and for its all-stream-summaries list,
 * list items and button. Code reads these fields at run time.
 */
package tv.twitch.android.feature.creator.analytics;

public final class R$layout {
  public static int creator_analytics_all_stream_summaries_button_layout = 2131624184;

  public static int creator_analytics_all_stream_summaries_list_item_layout = 2131624185;

  public static int creator_analytics_all_stream_summaries_list_layout = 2131624186;

  public static int creator_analytics_fragment = 2131624187;

  private R$layout() {}
}
