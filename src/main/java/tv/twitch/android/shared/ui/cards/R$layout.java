/*
 * Maps layout resource names to the integer ids that are passed when inflating those layouts, with
 * one static int per layout in alphabetical order. The private constructor prevents instances from
 * being created.
 */
package tv.twitch.android.shared.ui.cards;

public final class R$layout {
    public static int autoplay_overlay = 2131623997;
    public static int base_autoplay_view = 2131624001;
    public static int bottom_info = 2131624018;
    public static int collection_recycler_item = 2131624142;
    public static int compact_followed_channel_item = 2131624165;
    public static int compact_game_item = 2131624166;
    public static int compact_stream_item = 2131624167;
    public static int compact_vod_item = 2131624168;
    public static int edited_clip_list_row_item = 2131624326;
    public static int live_game_item = 2131624582;
    public static int new_profile_compact_recycler_item = 2131624696;
    public static int stream_card_item_auto_play = 2131625019;
    public static int stream_item_auto_play = 2131625022;
    public static int video_card_recycler_item = 2131625171;
    public static int video_list_large_item = 2131625176;
    /**
     * Each _placeholder layout has its own id, separate from the item layout of the same base
     * name, so the two are inflated independently.
     */
    public static int video_list_large_item_placeholder = 2131625177;
    public static int video_list_row_item = 2131625178;
    public static int video_list_row_item_placeholder = 2131625179;

    private R$layout() {
    }
}
