/*
 * Holds integer resource IDs as public static fields, one per named view or item. The binding
 * classes in this document look up child views through R.id fields with these same names, for
 * example next_stream_button and stream_summary_view_container.
 */
package tv.twitch.android.shared.creator.analytics.stream.summary;

public final class R$id {
    /**
     * The fields are not final, so they are not compile-time constants and their values are read
     * at run time instead of being inlined where they are used.
     */
    public static int bottom_sheet_behavior_coordinator_layout = 2131428014;
    public static int calendar_menu_item = 2131428158;
    public static int creator_bottom_nav_analytics = 2131428723;
    /**
     * date_switcher_container, stream_summary_view_container and
     * bottom_sheet_behavior_coordinator_layout are the three IDs the fragment binding requires
     * before it can be built.
     */
    public static int date_switcher_container = 2131428815;
    public static int done_button = 2131428948;
    public static int graph_marker_value = 2131429550;
    public static int graph_marker_value_time = 2131429551;
    public static int graph_subtitle = 2131429552;
    public static int graph_title = 2131429553;
    public static int graph_view = 2131429554;
    public static int info_menu_item = 2131429792;
    /**
     * next_stream_button, previous_stream_button, stream_summary_date and stream_summary_title are
     * the four IDs the date switcher binding requires, looked up in that order.
     */
    public static int next_stream_button = 2131430353;
    public static int notification_date = 2131430395;
    public static int notification_engagements_item = 2131430397;
    public static int notification_follower_item = 2131430398;
    public static int notification_stat_change = 2131430405;
    public static int notification_stat_change_indicator = 2131430406;
    public static int notification_stat_description = 2131430407;
    public static int notification_stat_extra_info = 2131430408;
    public static int notification_stat_title = 2131430409;
    public static int notification_stat_value = 2131430410;
    public static int notification_text = 2131430412;
    public static int previous_stream_button = 2131430783;
    public static int referral_item_empty = 2131431194;
    public static int referral_item_subtitle = 2131431195;
    public static int referral_item_title = 2131431196;
    public static int referral_row_progress_bar = 2131431205;
    public static int referral_row_title = 2131431206;
    public static int referral_row_value = 2131431207;
    public static int referral_stats_list = 2131431208;
    public static int statistic_subtitle = 2131431742;
    public static int statistic_title = 2131431743;
    public static int statistic_trend_indicator = 2131431744;
    public static int statistic_value = 2131431745;
    public static int stream_summary_date = 2131431846;
    /**
     * The definitions list binding finds this view and hands it to the header binding, which then
     * needs done_button and summary_definitions_title inside it.
     */
    public static int stream_summary_definitions_header = 2131431847;
    public static int stream_summary_title = 2131431849;
    public static int stream_summary_view_container = 2131431850;
    public static int summary_definition_description = 2131431961;
    public static int summary_definition_title = 2131431962;
    public static int summary_definitions_description = 2131431964;
    public static int summary_definitions_dismiss_button = 2131431965;
    public static int summary_definitions_info_button = 2131431966;
    public static int summary_definitions_list = 2131431968;
    public static int summary_definitions_title = 2131431970;

    /**
     * The private constructor keeps the class from being instantiated, so it serves only as a
     * holder of static fields.
     */
    private R$id() {
    }
}
