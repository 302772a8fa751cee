/*
 * Holds integer layout resource IDs as public, non-final static fields; the inflate methods in
 * this document pass creator_analytics_stream_summary_fragment,
 * creator_analytics_stream_summary_date_switcher and stream_summary_definitions_list to
 * LayoutInflater.
 */
package tv.twitch.android.shared.creator.analytics.stream.summary;

public final class R$layout {
    public static int creator_analytics_stream_summary_date_switcher = 2131624188;
    public static int creator_analytics_stream_summary_fragment = 2131624189;
    public static int stream_summary_definition_item = 2131625033;
    public static int stream_summary_definitions_item = 2131625035;
    public static int stream_summary_definitions_list = 2131625036;
    public static int stream_summary_graph_item = 2131625037;
    public static int stream_summary_graph_marker = 2131625038;
    public static int stream_summary_item = 2131625040;
    public static int stream_summary_notification_performance = 2131625042;
    public static int stream_summary_referral_item = 2131625043;
    public static int stream_summary_referral_row = 2131625044;
    public static int stream_summary_row = 2131625045;

    /**
     * Private so the class is never instantiated and only holds static IDs.
     */
    private R$layout() {
    }
}
