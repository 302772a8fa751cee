/*
 * Holds integer layout resource identifiers for the tags package, one static field per layout, so
 * code that inflates a tags screen or list item can name the layout by field.
 */
package tv.twitch.android.shared.tags;

public final class R$layout {
    public static int freeform_tags_container = 2131624428;
    public static int freeform_tags_menu_item = 2131624430;
    public static int freeform_tags_search = 2131624431;
    public static int simple_tag_search_recycler_item = 2131624958;
    public static int tag_flow = 2131625097;
    public static int tag_pill = 2131625099;
    public static int tag_pill_recycler_item = 2131625100;
    public static int tag_scrollable_row = 2131625101;
    public static int tag_search_fragment = 2131625102;
    public static int tag_static_row = 2131625104;
    public static int tag_stream_info_search_view = 2131625105;
    public static int tags_info_bottom_sheet_view = 2131625106;
    public static int tags_menu_item = 2131625107;

    /**
     * The private constructor keeps this a holder of static values with no instances.
     */
    private R$layout() {
    }
}
