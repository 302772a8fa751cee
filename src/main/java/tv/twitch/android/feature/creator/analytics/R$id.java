/*
 * View ids for creator analytics screens; the private constructor keeps the class from being
 * instantiated.
 */
package tv.twitch.android.feature.creator.analytics;

public final class R$id {
  public static int all_stream_summaries_button = 2131427692;

  public static int broadcast_date = 2131428047;

  public static int list_container = 2131429940;

  public static int time_interval = 2131432121;

  private R$id() {}
}
