/*
 * Maps each view name in this module's layouts to an int resource ID.
 * StreamInfoPreviewLayoutBinding.bind looks up category_box_art, category_name, edit_button and
 * stream_title by these values, and uses the same values to name the missing view in its error.
 */
package tv.twitch.android.shared.creator.stream.info;

public final class R$id {
    public static int add_stream_marker_button = 0x7f0b013e;
    public static int ad_break_container = 0x7f0b010e;
    public static int ad_break_duration_dropdown = 0x7f0b010f;
    public static int ad_preroll_countdown_text = 0x7f0b0131;
    public static int bottom_sheet_behavior_coordinator_layout = 0x7f0b02ae;
    public static int category_name = 0x7f0b03bf;
    public static int edit_button = 0x7f0b0699;
    public static int mature_content_selector_input = 0x7f0b0a8f;
    public static int run_ad_button = 0x7f0b0fcc;
    public static int share_stream_button = 0x7f0b1086;
    public static int sponsored_stream_checkbox = 0x7f0b110b;
    public static int sponsored_stream_container = 0x7f0b110c;
    public static int sponsored_stream_footnote = 0x7f0b110d;
    public static int stream_info_category_picker = 0x7f0b1185;
    public static int stream_info_notification_input = 0x7f0b1189;
    public static int stream_info_selected_language = 0x7f0b118b;
    public static int stream_info_tag_input = 0x7f0b118c;
    public static int stream_info_title_input = 0x7f0b118d;
    public static int stream_markers_input = 0x7f0b1197;
    public static int stream_title = 0x7f0b11ad;
    public static int category_box_art = 0x7f0b03b7;

    /**
     * Private, so this holder is never instantiated and only its static fields are read.
     */
    private R$id() {
    }
}
