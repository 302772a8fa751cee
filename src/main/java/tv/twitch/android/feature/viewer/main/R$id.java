/*
 * Maps each view and menu-item name used by this package to its own integer id, in the manner of
 * Android R classes. Code can then pass R$id.name to lookups such as findViewById, or compare it
 * with a clicked item's id. The names are listed alphabetically and their values rise in the same
 * order. The fields are static but not final, so they are not compile-time constants: Java reads
 * them at run time, and code matching on them must use if comparisons rather than switch case
 * labels.
 */
package tv.twitch.android.feature.viewer.main;

/**
 * Final, with only a private constructor, so the class is purely a holder of static fields and can
 * be neither subclassed nor instantiated.
 */
public final class R$id {
    /**
     * Every field here has a value distinct from every other field in this class. If two names
     * shared a value, findViewById would return whichever matching view it reached first in the
     * hierarchy.
     */
    public static int accent_color_playground_dialog = 2131427490;
    public static int action_broadcast = 2131427551;
    public static int action_search = 2131427572;
    public static int action_social = 2131427573;
    public static int action_turbo = 2131427578;
    public static int ad_debug_settings = 2131427612;
    public static int always_show_channel_trailer = 2131427698;
    public static int always_track_nielsen = 2131427699;
    public static int anr_the_app_for_11_seconds = 2131427734;
    public static int app_settings = 2131427747;
    public static int banner_holder = 2131427903;
    public static int bottom_navigation = 2131428000;
    /**
     * cast_mini_controller and cast_mini_controller_container are two different ids, so a lookup
     * gets the view or its container depending on which name it passes.
     */
    public static int cast_mini_controller = 2131428220;
    public static int cast_mini_controller_container = 2131428221;
    public static int chat_filter_new_user = 2131428397;
    public static int chat_user_notice = 2131428445;
    public static int clear_custom_spade_domain = 2131428490;
    public static int click_action_text = 2131428497;
    public static int close_button = 2131428526;
    public static int commerce_settings = 2131428552;
    public static int community_settings = 2131428570;
    public static int copy_device_id = 2131428693;
    public static int core_ui_catalog = 2131428696;
    public static int crash_the_app = 2131428710;
    public static int creator_settings = 2131428761;
    public static int custom_api_domain = 2131428785;
    public static int custom_chromecast_receiver_id = 2131428789;
    public static int custom_gql_domain = 2131428791;
    public static int custom_pubsub_endpoint = 2131428801;
    public static int custom_pubsub_endpoint_label = 2131428802;
    public static int custom_usher_domain = 2131428803;
    public static int dark_theme_toggle = 2131428807;
    public static int debug_drops_inventory = 2131428821;
    public static int debug_experiment_dialog = 2131428822;
    public static int debug_gql_dialog = 2131428823;
    public static int debug_launch_theater = 2131428824;
    public static int debug_mvp_lifecycle = 2131428825;
    public static int debug_network_dialog = 2131428826;
    public static int debug_portals_dialog = 2131428828;
    /**
     * Names ending in menu_item sit beside plain view ids; R$id itself draws no line between ids
     * used on views and ids used on menu items.
     */
    public static int debug_settings_menu_item = 2131428831;
    public static int debug_show_cookies = 2131428832;
    public static int debug_spade_dialog = 2131428833;
    public static int default_banner_stub = 2131428847;
    public static int device_id_override = 2131428887;
    public static int dismiss_button = 2131428933;
    public static int dump_groups_to_logcat = 2131428996;
    public static int dump_java_heap = 2131428997;
    public static int edit_profile_button = 2131429020;
    public static int enable_analytics_debug_toaster = 2131429140;
    public static int enable_qa_crash_activity_switch = 2131429143;
    public static int explanation_text = 2131429252;
    public static int extra_view_container = 2131429281;
    public static int forced_update_debug = 2131429412;
    public static int fragment_container = 2131429429;
    public static int fullscreen_banner_stub = 2131429442;
    public static int fullscreen_layout = 2131429445;
    public static int gdpr_cookie_image = 2131429488;
    public static int hate_button = 2131429639;
    public static int invalidate_country_code_cache = 2131429830;
    public static int latency_injection_settings = 2131429888;
    public static int launch_onboarding = 2131429890;
    public static int left_button = 2131429913;
    public static int like_button = 2131429932;
    public static int main_content_coordinator_layout = 2131429989;
    public static int main_wrapper = 2131429990;
    public static int manage_stream = 2131429993;
    public static int media_route_menu_item = 2131430057;
    public static int menu_info_drops = 2131430066;
    public static int more_options_profile = 2131430192;
    public static int mvp_lifecycle_event = 2131430296;
    public static int mvp_lifecycle_tag = 2131430297;
    public static int mvp_lifecycle_test_input_inclusive = 2131430298;
    public static int mvp_lifecycle_test_input_tag = 2131430299;
    public static int mvp_lifecycle_test_pop_fragment = 2131430300;
    public static int mvp_lifecycle_test_push_fragment = 2131430301;
    public static int mvp_lifecycle_test_push_or_recreate_fragment = 2131430302;
    public static int mvp_lifecycle_test_recycler_view = 2131430303;
    public static int mvp_lifecycle_test_tag = 2131430304;
    /**
     * Because no field is final, any code could reassign one at run time, and every later lookup
     * using that name would then use the new value.
     */
    public static int notification_control = 2131430394;
    public static int notification_debug_menu = 2131430396;
    public static int notification_menu_item = 2131430402;
    public static int player_debug_menu = 2131430688;
    public static int policy_reset_debug_menu = 2131430710;
    public static int policy_show_debug_for_test = 2131430711;
    public static int preloading_web_view_frame_layout = 2131430772;
    public static int rating_banner_container = 2131431142;
    public static int report_non_fatal = 2131431257;
    public static int reset_age_gating_attempts = 2131431277;
    public static int reset_all_channel_sub_education_state = 2131431278;
    public static int reset_bits_onboarding_state = 2131431279;
    public static int reset_chat_filters_defaults = 2131431281;
    public static int reset_chat_rules_state = 2131431282;
    public static int reset_extensions_onboarding_state = 2131431285;
    public static int reset_first_time_language_tag = 2131431286;
    public static int reset_following_onboarding_state = 2131431287;
    public static int reset_gift_subs_ftue = 2131431289;
    public static int reset_sub_error_education_state = 2131431293;
    public static int reset_subs_ftue = 2131431294;
    public static int right_button = 2131431333;
    public static int savant_environment = 2131431373;
    public static int save = 2131431374;
    public static int send_activity_log = 2131431525;
    public static int show_email_upsell = 2131431584;
    public static int show_rating_banner = 2131431589;
    public static int show_video_debug_panel = 2131431591;
    public static int show_visage_toast = 2131431592;
    public static int snackbar_view_container = 2131431633;
    public static int toast_spade_success_and_failure_counts = 2131432143;
    public static int twitch_guard_override = 2131432254;
    public static int viewer_growth_settings = 2131432478;

    /**
     * This private constructor is the only constructor, so no R$id object can exist, and all
     * access goes through the static fields.
     */
    private R$id() {
    }
}
