/*
 * Maps view id names in this package to the integer ids Android matches in findViewById lookups,
 * with one public static int per name in alphabetical order. Code reads a field such as R$id.title
 * to find the view declared with that id in an inflated layout. The fields are not final, so
 * readers get whatever value each one currently holds.
 */
package tv.twitch.android.shared.ui.cards;

public final class R$id {
    /**
     * The three autoplay_ ids sit together only because of the alphabetical order; cancel_autoplay
     * and manual_play appear further down.
     */
    public static int autoplay_container = 2131427813;
    public static int autoplay_progress = 2131427814;
    public static int autoplay_time_remaining = 2131427815;
    public static int avatar_layout_guests_container = 2131427840;
    public static int bottom_info_container = 2131427996;
    public static int broadcast_subtitle = 2131428094;
    public static int broadcast_title = 2131428096;
    public static int cancel_autoplay = 2131428191;
    public static int card = 2131428198;
    public static int category_name = 2131428287;
    public static int channel_avatar = 2131428340;
    public static int channel_info_layout = 2131428346;
    public static int channel_subtext = 2131428374;
    public static int channel_title = 2131428377;
    public static int channel_title_appended_view = 2131428378;
    public static int channel_viewer_count = 2131428379;
    public static int collection_item_count = 2131428540;
    public static int collection_thumbnail = 2131428543;
    public static int collection_total_time = 2131428544;
    public static int creator_name = 2131428758;
    public static int date = 2131428808;
    public static int day_posted = 2131428817;
    public static int game_icon = 2131429473;
    public static int game_metadata = 2131429475;
    public static int game_name = 2131429476;
    public static int game_title = 2131429485;
    /**
     * The four guest_star_ ids are grouped by name, and their values are not consecutive.
     */
    public static int guest_star_guest_avatar = 2131429599;
    public static int guest_star_guests_avatar_container = 2131429600;
    public static int guest_star_highlight = 2131429603;
    public static int guest_star_next_guest_avatar = 2131429609;
    public static int item_row = 2131429843;
    public static int live_indicator = 2131429944;
    public static int manual_play = 2131429996;
    public static int metadata_widget = 2131430128;
    public static int more_options = 2131430190;
    public static int new_game_pill = 2131430343;
    public static int new_videos_indicator = 2131430345;
    public static int player_container = 2131430686;
    public static int player_pane = 2131430697;
    public static int profile_icon = 2131431010;
    public static int profile_subtitle = 2131431022;
    public static int profile_title = 2131431023;
    public static int root = 2131431348;
    public static int source_type = 2131431663;
    public static int stream_preview = 2131431832;
    /**
     * stream_stats_left_icon, stream_stats_left_text and stream_stats_text are three distinct ids,
     * so each view must be looked up separately.
     */
    public static int stream_stats_left_icon = 2131431843;
    public static int stream_stats_left_text = 2131431844;
    public static int stream_stats_text = 2131431845;
    public static int stream_thumbnail = 2131431851;
    public static int stream_type_indicator = 2131431854;
    public static int stream_uptime_label = 2131431856;
    public static int streamer_avatar = 2131431857;
    public static int sub_only_subscribe_button = 2131431879;
    public static int tags_container = 2131432039;
    public static int thumbnail = 2131432110;
    public static int tier_2_plus_text = 2131432115;
    public static int tier_title = 2131432116;
    public static int time_game_subtitle = 2131432119;
    public static int title = 2131432127;
    public static int video_author = 2131432390;
    public static int video_title = 2131432413;
    public static int view_count = 2131432423;
    public static int viewer_icon = 2131432479;
    public static int viewers = 2131432500;
    /**
     * The six vod_ ids close the list; vod_thumbnail and vod_thumbnail_layout are separate ids for
     * two different views.
     */
    public static int vod_date = 2131432512;
    public static int vod_length = 2131432518;
    public static int vod_progress_watched = 2131432520;
    public static int vod_thumbnail = 2131432521;
    public static int vod_thumbnail_layout = 2131432522;
    public static int vod_views = 2131432524;

    /**
     * Private so the class is used only as a holder of static fields and is never instantiated.
     */
    private R$id() {
    }
}
