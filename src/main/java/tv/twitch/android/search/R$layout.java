/*
 * Android layout resource identifiers for the search module's fragment, sections, suggestions,
 * toolbar input and follow bottom sheet, held as static int fields.
 */
package tv.twitch.android.search;

public final class R$layout {

    public static int search_follow_bottom_sheet = 2131624919;
    public static int search_fragment_view = 2131624920;
    public static int search_section_item_info_view = 2131624923;
    public static int search_section_item_thumbnail_view = 2131624924;
    public static int search_section_recycler_item = 2131624925;
    public static int search_section_recycler_item_vertical = 2131624926;
    public static int search_sections_view = 2131624927;
    public static int search_suggestion_item_view = 2131624928;
    public static int search_suggestion_recycler_item = 2131624929;
    public static int search_toolbar_input_view = 2131624930;

    /**
     * No instances are needed, since every member is static.
     */
    private R$layout() {}
}
