/*
 * Holds twenty-one int layout resource ids, declared in name order with strictly rising values.
 */
package tv.twitch.android.feature.viewer.landing;

public final class R$layout {
    public static int category_sort_and_filter_menu = 2131624083;
    public static int clips_sort_and_filter_menu = 2131624139;
    public static int explore_browse_view = 2131624364;
    public static int explore_category_view = 2131624366;
    public static int explore_search = 2131624367;
    public static int explore_search_bar = 2131624368;
    public static int explore_video_list_view = 2131624369;
    public static int following_drawer_fragment = 2131624389;
    public static int following_drawer_section_all_empty = 2131624390;
    /**
     * The seven following_drawer_section layouts take consecutive values from 2131624390 to
     * 2131624396, one per name.
     */
    public static int following_drawer_section_channel = 2131624391;
    public static int following_drawer_section_channel_offline = 2131624392;
    public static int following_drawer_section_fetch_error = 2131624393;
    public static int following_drawer_section_header = 2131624394;
    public static int following_drawer_section_live_empty = 2131624395;
    public static int following_drawer_section_placeholder = 2131624396;
    public static int recent_search_item = 2131624892;
    public static int streams_sort_and_filter_menu = 2131625046;
    /**
     * Shares its name with an id in R$id, but this is a layout resource with its own value.
     */
    public static int viewer_account_menu = 2131625194;
    public static int viewer_activity_tab = 2131625195;
    public static int viewer_explore_tab = 2131625202;
    public static int viewer_landing = 2131625204;

    private R$layout() {
    }
}
