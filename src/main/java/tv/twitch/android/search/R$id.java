/*
 * Android view identifiers referenced by the search module's layouts and code, one static int
 * field per named view. The fields are not final, so code could reassign them at run time. Each
 * value in this class is distinct, and a field's name is how callers refer to a view, so renaming
 * a field breaks those references.
 */
package tv.twitch.android.search;

public final class R$id {

    public static int duration_text = 2131429000;
    public static int end_image_view = 2131429171;
    public static int end_text_view = 2131429178;
    public static int end_viewgroup = 2131429179;
    public static int follow_button_container = 2131429371;
    public static int follow_button_full = 2131429373;
    public static int follow_title = 2131429391;
    public static int follow_title_emote = 2131429392;
    public static int info_primary_subtitle = 2131429793;
    public static int info_secondary_subtitle = 2131429794;
    public static int info_tags_container = 2131429795;
    public static int info_tertiary_subtitle = 2131429796;
    public static int info_title = 2131429798;
    public static int left_container = 2131429914;
    public static int loading_indicator = 2131429960;
    public static int metadata = 2131430104;
    public static int middle_text_view = 2131430139;
    public static int next_stream_title = 2131430354;
    public static int notifications_button = 2131430413;
    public static int notifications_image = 2131430420;
    public static int playable_container = 2131430678;
    public static int right_container = 2131431334;
    public static int schedule_box = 2131431385;
    /**
     * The search_section_ ids are those whose names carry the search section prefix; their values
     * follow the same ascending order as the rest.
     */
    public static int search_section_bottom_container = 2131431439;
    public static int search_section_click_target = 2131431440;
    public static int search_section_clickable_root_vertical = 2131431441;
    public static int search_section_top_container = 2131431442;
    public static int search_section_view_pager = 2131431443;
    public static int search_sectioned_container = 2131431444;
    public static int search_suggestions_container = 2131431449;
    public static int search_toolbar_input_view = 2131431451;
    public static int start_image_view = 2131431726;
    public static int suggestion_item_container = 2131431958;
    public static int thumbnail = 2131432110;
    public static int thumbnail_image_view = 2131432113;
    public static int thumbnail_live_text = 2131432114;
    public static int title = 2131432127;
    public static int touch_region_view = 2131432203;
    public static int unfollow_button = 2131432272;
    public static int views_text = 2131432508;

    /**
     * Private so that the class serves only as a holder of static fields and is never
     * instantiated.
     */
    private R$id() {}
}
