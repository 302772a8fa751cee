/*
 * Integer layout IDs for the inspection dialogs and their list rows: the two portal dialogs,
 * experiment debugging with its selector item, GraphQL debugging with its request-name item,
 * network stats with its item, and Spade tracking with its event item.
 */
package tv.twitch.android.shared.inspection;

public final class R$layout {
    public static int debug_portal_fragment_dialog = 2131624247;
    public static int debug_rxmvpportalview_dialog = 2131624248;
    public static int experiment_debug_dialog = 2131624362;
    /**
     * Item layouts sit next to their dialogs, one row layout per list.
     */
    public static int experiment_selector_item = 2131624363;
    public static int gql_debug_dialog = 2131624451;
    public static int gql_debug_request_name_item = 2131624452;
    public static int network_stats_debug_dialog = 2131624694;
    public static int network_stats_item = 2131624695;
    public static int spade_event_item = 2131624967;
    public static int spade_tracking_dialog = 2131624968;

    private R$layout() {
    }
}
