/*
 * Integer view IDs for the inspection debug screens: the federate web view, experiment overrides,
 * the GraphQL request list, network stats, Spade event tracking and the portal dialogs. Code finds
 * views by these IDs, so each must match the ID declared in the layout that holds the view.
 */
package tv.twitch.android.shared.inspection;

public final class R$id {
    /**
     * The four amazon_federate IDs share a prefix and run in consecutive values.
     */
    public static int amazon_federate_button = 2131427700;
    public static int amazon_federate_container = 2131427701;
    public static int amazon_federate_done_button = 2131427702;
    public static int amazon_federate_web_view = 2131427703;
    public static int clear_button = 2131428489;
    public static int clear_filter_button = 2131428491;
    public static int clear_overrides = 2131428493;
    public static int close_button = 2131428526;
    public static int completed_switch = 2131428577;
    public static int detail = 2131428882;
    public static int detail_text_view = 2131428883;
    public static int enabled_switch = 2131429163;
    /**
     * The experiment IDs cover the name, bucket, description, search box, spinner and list of the
     * experiment override screen.
     */
    public static int experiment_bucket = 2131429237;
    public static int experiment_description = 2131429239;
    public static int experiment_list = 2131429240;
    public static int experiment_name = 2131429241;
    public static int experiment_search = 2131429242;
    public static int experiment_spinner = 2131429243;
    public static int failure = 2131429283;
    public static int favorite_icon = 2131429288;
    public static int fetch_switch = 2131429296;
    public static int filter_button = 2131429307;
    public static int filter_container = 2131429309;
    public static int filter_edit_text = 2131429310;
    /**
     * The gql_debug IDs label the parts of a GraphQL request row: its name, subtitle and detail.
     */
    public static int gql_debug_detail = 2131429541;
    public static int gql_debug_request_name = 2131429542;
    public static int gql_debug_subtitle = 2131429543;
    public static int header = 2131429640;
    public static int inspect_body_switch = 2131429821;
    public static int page_state_json_input = 2131430550;
    public static int portal_count = 2131430721;
    public static int portal_count_label = 2131430722;
    public static int portal_fragment_container = 2131430723;
    public static int portal_view = 2131430725;
    public static int recycler_view = 2131431193;
    public static int refresh_button = 2131431209;
    public static int refresh_experiments = 2131431210;
    public static int requests = 2131431270;
    public static int response_source = 2131431300;
    public static int set_page_state_json_button = 2131431535;
    public static int set_url_button = 2131431536;
    public static int settings = 2131431537;
    public static int settings_button = 2131431538;
    public static int sort_by_alphabet = 2131431653;
    /**
     * The spade IDs are switches for debug mode, default properties and printing events to the
     * console.
     */
    public static int spade_debug_enabled = 2131431669;
    public static int spade_default_properties_on = 2131431670;
    public static int spade_print_events_to_console_switch = 2131431671;
    public static int stats = 2131431746;
    public static int stats_button = 2131431747;
    public static int success = 2131431955;
    public static int summary = 2131431960;
    public static int thumbnail = 2131432110;
    public static int title_text_view = 2131432141;
    public static int toggle_dark_mode_button = 2131432147;
    public static int toggle_filter_button = 2131432149;
    public static int url_input = 2131432299;
    /**
     * web_view_debugging_enabled_label and webview_debugging_enabled_label are separate IDs with
     * different values, so each use must name the one its layout declares.
     */
    public static int web_view_debugging_enabled = 2131432598;
    public static int web_view_debugging_enabled_label = 2131432599;
    public static int webview_debugging_enabled_label = 2131432602;

    private R$id() {
    }
}
