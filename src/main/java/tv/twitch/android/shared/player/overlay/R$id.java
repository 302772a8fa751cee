/*
 * Holds integer view ids for the player overlay module's layouts. The binding classes pass them to
 * ViewBindings.findChildViewById to locate views, and to Resources.getResourceName to name a view
 * that is missing.
 */
package tv.twitch.android.shared.player.overlay;

/**
 * The fields are static but not final, so they are not compile-time constants. Callers read them
 * at run time and cannot use them as switch case labels.
 */
public final class R$id {
    /**
     * Bindings read these by field name, for example R.id.chat_mode_button. Only equality with a
     * view's id matters, never the size or order of the numbers.
     */
    public static int ad_paused_play_pause_view = 2131427632;
    public static int audio_and_subtitles = 2131427773;
    public static int back_button = 2131427857;
    public static int bottom_overlay_controls = 2131428009;
    public static int bottom_player_control_overlay_widget = 2131428011;
    public static int cast_button = 2131428205;
    public static int chat_mode_button = 2131428414;
    public static int collapsible_player_overlay = 2131428538;
    public static int content_metadata_details = 2131428637;
    public static int content_metadata_title = 2131428638;
    public static int create_clip_button = 2131428713;
    public static int current_position_text = 2131428782;
    public static int duration_text = 2131429000;
    public static int embedded_collapsible_overlay = 2131429093;
    public static int embedded_persistent_overlay = 2131429094;
    public static int fullscreen_button = 2131429443;
    public static int header_guideline = 2131429648;
    public static int hour_input = 2131429718;
    public static int info = 2131429788;
    public static int mature_disclosure_container = 2131430041;
    public static int media_route_button = 2131430056;
    public static int minute_input = 2131430159;
    public static int overlay_loading_spinner = 2131430539;
    public static int overlay_progress_bar = 2131430540;
    public static int persistent_overlay_button = 2131430641;
    public static int persistent_overlay_title = 2131430644;
    public static int play_pause_button = 2131430675;
    public static int play_pause_container = 2131430676;
    public static int play_pause_fast_seek_view = 2131430677;
    public static int player_mode_label = 2131430692;
    public static int player_overlay_background = 2131430695;
    public static int profile_name = 2131431013;
    public static int profile_pic = 2131431015;
    public static int progress_text = 2131431057;
    public static int replay_button = 2131431233;
    public static int rotate_button = 2131431350;
    public static int second_input = 2131431473;
    public static int seek_forward_amount_text_view = 2131431495;
    public static int seek_forward_button = 2131431496;
    public static int seek_rewind_amount_text_view = 2131431497;
    public static int seek_rewind_button = 2131431498;
    public static int seekbar = 2131431499;
    public static int seekbar_container = 2131431500;
    public static int settings_button = 2131431538;
    public static int share_button = 2131431551;
    public static int skip_to_time = 2131431621;
    public static int stream_stats_text = 2131431845;
    public static int stream_title = 2131431853;
    public static int stream_type_indicator = 2131431854;
    public static int stream_type_label = 2131431855;
    public static int stream_uptime_label = 2131431856;
    public static int submit_button = 2131431896;
    public static int subscribe_button_container = 2131431913;
    public static int toggle_player_mode = 2131432151;
    public static int tooltip_container = 2131432166;
    public static int video_debug_info_button = 2131432395;
    public static int viewers_layout = 2131432502;

    /**
     * The private constructor blocks instances, so the class serves only as a holder for the
     * static ids.
     */
    private R$id() {
    }
}
