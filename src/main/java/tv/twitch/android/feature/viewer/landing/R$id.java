/*
 * Maps view and menu item names to int id values, held as public static fields of a class that
 * cannot be instantiated. The fields are declared in name order, and their values rise strictly in
 * that order, from 2131427821 for avatar to 2131432499 for viewer_search, so no two ids here are
 * equal. The fields are not final, so Java does not treat them as compile-time constants. Each
 * read fetches the current value at run time instead of a copy inlined into the caller.
 */
package tv.twitch.android.feature.viewer.landing;

/**
 * Instances hold no state. Every member is static, so code reads an id straight off the class, as
 * in R$id.avatar.
 */
public final class R$id {
    public static int avatar = 2131427821;
    public static int back_button = 2131427857;
    public static int barrier = 2131427911;
    public static int bottom_nav_avatar_image = 2131427999;
    public static int box_art = 2131428029;
    /**
     * Five browse sort options. Four of them have a matching checkmark id further down:
     * recently_started_checkmark, recommended_checkmark and the two view count checkmarks.
     * filter_by_tag has no checkmark.
     */
    public static int browse_sort_filter_by_tag = 2131428114;
    public static int browse_sort_recently_started = 2131428115;
    public static int browse_sort_recommended = 2131428116;
    public static int browse_sort_view_count_ascending = 2131428117;
    public static int browse_sort_view_count_descending = 2131428118;
    public static int browse_tab_layout = 2131428119;
    public static int category = 2131428278;
    public static int category_follow_button = 2131428284;
    public static int category_name = 2131428287;
    public static int category_title = 2131428313;
    public static int channel_name = 2131428350;
    /**
     * Four clip sort periods, each followed by its own checkmark id. The eight fields form option
     * and checkmark pairs with consecutive values, for example 2131428510 and 2131428511 for the
     * 24 hour pair.
     */
    public static int clip_sort_24_hours = 2131428510;
    public static int clip_sort_24_hours_checkmark = 2131428511;
    public static int clip_sort_30_days = 2131428512;
    public static int clip_sort_30_days_checkmark = 2131428513;
    public static int clip_sort_7_days = 2131428514;
    public static int clip_sort_7_days_checkmark = 2131428515;
    public static int clip_sort_all_time = 2131428516;
    public static int clip_sort_all_time_checkmark = 2131428517;
    public static int collapsing_toolbar_layout = 2131428539;
    /**
     * Creator bottom navigation item ids. The values skip 2131428726 between content and home, so
     * these four ids are not a contiguous range and cannot be computed by offset.
     */
    public static int creator_bottom_nav_analytics = 2131428723;
    public static int creator_bottom_nav_channel = 2131428724;
    public static int creator_bottom_nav_content = 2131428725;
    public static int creator_bottom_nav_home = 2131428727;
    public static int creator_landing_bottom_navigation = 2131428754;
    public static int custom_create_bottom_nav_button = 2131428790;
    public static int explore_browse_app_bar = 2131429255;
    public static int explore_browse_container = 2131429256;
    public static int explore_browse_pager = 2131429257;
    public static int explore_category_header = 2131429258;
    public static int explore_category_pager = 2131429259;
    public static int explore_category_tab_layout = 2131429260;
    public static int explore_search_container = 2131429261;
    public static int extra_view_container = 2131429281;
    public static int follower_viewer_count_text = 2131429397;
    /**
     * Empty-state icon and title ids for the all and live sections, in matching pairs.
     */
    public static int following_drawer_section_all_empty_icon = 2131429402;
    public static int following_drawer_section_all_empty_title = 2131429403;
    public static int following_drawer_section_live_empty_icon = 2131429406;
    public static int following_drawer_section_live_empty_title = 2131429407;
    public static int following_streams_fragment = 2131429408;
    public static int live_dot = 2131429943;
    public static int my_activity_pager = 2131430305;
    public static int my_activity_tab_layout = 2131430306;
    public static int recent_search_icon = 2131431169;
    public static int recent_searches = 2131431170;
    public static int recently_started_checkmark = 2131431171;
    public static int recommended_checkmark = 2131431183;
    public static int remove_search_history_button = 2131431229;
    public static int search_entrypoint = 2131431427;
    public static int search_icon = 2131431430;
    public static int search_input_barrier = 2131431432;
    public static int search_input_container = 2131431433;
    public static int search_sectioned_container = 2131431444;
    public static int search_suggestions_container = 2131431449;
    public static int section_header = 2131431480;
    public static int selectors_scroll_view = 2131431524;
    public static int snackbar_view_container = 2131431633;
    public static int snackbar_view_container_wrapper = 2131431634;
    public static int sort_and_filter_badge = 2131431646;
    public static int sort_and_filter_barrier = 2131431647;
    public static int sort_and_filter_button = 2131431648;
    public static int sort_and_filter_button_container = 2131431649;
    public static int tag_select_button = 2131432031;
    public static int tags_container = 2131432039;
    public static int text_item = 2131432079;
    public static int video_list_container = 2131432407;
    public static int video_type_subtitle = 2131432415;
    public static int view_count_ascending_checkmark = 2131432424;
    public static int view_count_descending_checkmark = 2131432425;
    /**
     * The viewer_account ids are seventeen fields in name order, with values running from
     * 2131432445 to 2131432461 without gaps.
     */
    public static int viewer_account_channel_prefs = 2131432445;
    public static int viewer_account_creator_dashboard = 2131432446;
    public static int viewer_account_debug_exit_firefly = 2131432447;
    public static int viewer_account_debug_group = 2131432448;
    public static int viewer_account_drops = 2131432449;
    public static int viewer_account_header = 2131432450;
    public static int viewer_account_manage_schedule = 2131432451;
    /**
     * viewer_account_menu here is an id. R$layout in this package also has a field with this name,
     * holding a different value (2131625194). The holder class decides which resource a name
     * means.
     */
    public static int viewer_account_menu = 2131432452;
    public static int viewer_account_recaps = 2131432453;
    public static int viewer_account_recaps_group = 2131432454;
    public static int viewer_account_self_profile = 2131432455;
    public static int viewer_account_settings = 2131432456;
    public static int viewer_account_stream_manager = 2131432457;
    public static int viewer_account_subscriptions = 2131432458;
    public static int viewer_account_toolbar = 2131432459;
    public static int viewer_account_turbo = 2131432460;
    public static int viewer_account_turbo_upsell = 2131432461;
    /**
     * Four viewer bottom navigation item ids. 2131432466 is skipped between activity and explore.
     */
    public static int viewer_bottom_nav_activity = 2131432465;
    public static int viewer_bottom_nav_explore = 2131432467;
    public static int viewer_bottom_nav_home = 2131432468;
    public static int viewer_bottom_nav_profile = 2131432469;
    public static int viewer_count = 2131432470;
    public static int viewer_explore_category = 2131432475;
    public static int viewer_explore_category_videos_list = 2131432476;
    /**
     * Id of the viewer bottom navigation view; the creator counterpart is
     * creator_landing_bottom_navigation.
     */
    public static int viewer_landing_bottom_navigation = 2131432482;
    public static int viewer_profile_edit_profile = 2131432497;
    public static int viewer_search = 2131432499;

    /**
     * The private constructor is the only constructor, so no code outside this class can create an
     * instance.
     */
    private R$id() {
    }
}
