/*
 * Holds the integer view identifiers for the tags package, one public static int per named view,
 * so view lookups can use a field name instead of a raw number. The class has no behaviour and
 * only exposes these values.
 */
package tv.twitch.android.shared.tags;

/**
 * Fields are static but not final, so a reader gets whatever value the field holds when it is
 * read.
 */
public final class R$id {
    public static int add_tag_group = 2131427648;
    public static int custom_no_results_title = 2131428798;
    public static int custom_no_results_view = 2131428799;
    public static int empty_tags_text = 2131429139;
    public static int fft_container = 2131429297;
    public static int flow_layout_tag_container = 2131429365;
    public static int list_container = 2131429940;
    public static int scrollable_row_tag_container = 2131431417;
    public static int search_results_list = 2131431438;
    public static int section_subtitle = 2131431484;
    public static int section_summary = 2131431485;
    public static int section_title = 2131431486;
    public static int selected_tags_container = 2131431517;
    public static int submit_button = 2131431896;
    public static int submit_tags = 2131431900;
    public static int tag_info_description = 2131432009;
    public static int tag_info_name = 2131432010;
    public static int tag_pill_root = 2131432017;
    public static int tag_search_click_layout = 2131432021;
    public static int tag_search_field = 2131432023;
    public static int tag_search_info = 2131432026;
    public static int tag_search_name = 2131432027;
    public static int tag_search_result_clickable_region = 2131432028;
    public static int tag_search_select_tag = 2131432029;
    public static int tag_search_selector = 2131432030;
    public static int tag_selector_container_title = 2131432033;
    public static int tags_static_container = 2131432041;
    public static int text_input = 2131432074;
    public static int toolbar = 2131432155;
    public static int toolbar_title = 2131432160;

    /**
     * The constructor is private, so the class is never instantiated and its values are reached
     * only through the static fields.
     */
    private R$id() {
    }
}
