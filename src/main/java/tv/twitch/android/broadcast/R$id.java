/*
 * Holds int ids of the kind Android uses to find views, for example with findViewById, one static
 * field per name. The fields are not final, so they are not compile-time constants: each use reads
 * the field at run time, and a change to a value here reaches every reader. The values rise along
 * with the names, from actionBar at 2131427537 to webcam_off_icon at 2131432600.
 */
package tv.twitch.android.broadcast;

public final class R$id {
    public static int actionBar = 2131427537;
    public static int activity_feed_views = 2131427593;
    /**
     * A view id; a string field with the same name exists in R$string with a different value,
     * 2132082790 against 2131427594, so using the wrong class gives an unrelated id.
     */
    public static int actual_bitrate = 2131427594;
    public static int advanced_quality_next_button = 2131427655;
    public static int advanced_settings = 2131427656;
    public static int app_bar_layout = 2131427738;
    public static int back_buffer_seconds = 2131427856;
    public static int bandwidth_stats_dismiss = 2131427894;
    public static int brb_state_radio_button = 2131428033;
    public static int broadcast_activity_feed_section_container = 2131428042;
    public static int broadcast_bubble_layout = 2131428043;
    public static int broadcast_button_container = 2131428045;
    public static int broadcast_expanded_container = 2131428050;
    public static int broadcast_feedback_form = 2131428051;
    public static int broadcast_info_overflow_menu_item_stream_tips = 2131428059;
    public static int broadcast_legal_view = 2131428060;
    public static int broadcast_notification_input = 2131428061;
    public static int broadcast_overlay_activity_feed_container = 2131428065;
    public static int broadcast_overlay_chat_section_container = 2131428066;
    public static int broadcast_overlay_content_container = 2131428068;
    public static int broadcast_overlay_controls_container = 2131428069;
    public static int broadcast_overlay_controls_education = 2131428070;
    /**
     * broadcast_overlay_controls_education, its _container and its _dismiss are three separate
     * ids, 2131428070 to 2131428072; each name resolves to its own value.
     */
    public static int broadcast_overlay_controls_education_container = 2131428071;
    public static int broadcast_overlay_controls_education_dismiss = 2131428072;
    public static int broadcast_overlay_copied_to_clipboard_text = 2131428073;
    public static int broadcast_overlay_copy_message_education_container = 2131428074;
    public static int broadcast_overlay_scene_controls_container = 2131428076;
    public static int broadcast_overlay_section_header = 2131428077;
    public static int broadcast_overlay_snackbar_container = 2131428078;
    public static int broadcast_overlay_uptime_container = 2131428080;
    public static int broadcast_overlay_viewer_count_layout = 2131428081;
    public static int broadcast_permissions_enable_microphone = 2131428082;
    public static int broadcast_permissions_enable_overlays = 2131428083;
    public static int broadcast_preview_section_container = 2131428088;
    public static int broadcast_preview_switch = 2131428089;
    public static int broadcast_save_vod_switch = 2131428090;
    public static int broadcast_save_vods_toggle_view = 2131428091;
    public static int broadcast_settings_button = 2131428092;
    public static int broadcast_tag_list = 2131428095;
    public static int broadcast_title_input = 2131428097;
    public static int broadcast_uptime_text = 2131428098;
    public static int broadcast_viewer_count_switch = 2131428100;
    public static int broadcast_volume_controls = 2131428102;
    public static int bubble_message_text = 2131428129;
    /**
     * camera_button and camera_enabled are different ids, 2131428164 and 2131428165, so swapping
     * them targets a different view.
     */
    public static int camera_button = 2131428164;
    public static int camera_enabled = 2131428165;
    public static int chat_button = 2131428390;
    public static int chat_message_input_view_container = 2131428409;
    public static int chat_message_recycler_view = 2131428412;
    public static int chatting_state_radio_button = 2131428451;
    public static int display_message_bubbles = 2131428939;
    public static int done_button = 2131428948;
    public static int enable_permissions_view = 2131429142;
    /**
     * Like actual_bitrate, this name also appears in R$string, where it has the value 2132084319.
     */
    public static int encoder_bitrate = 2131429164;
    public static int finally_text = 2131429326;
    public static int follow_community_guidelines = 2131429378;
    public static int follow_twitch_guidelines = 2131429393;
    public static int fragment_container = 2131429429;
    /**
     * The game_broadcast_ fields are separate ids that share only a prefix; for example
     * category_box_art is 2131429449 and category_name is 2131429452.
     */
    public static int game_broadcast_category_box_art = 2131429449;
    public static int game_broadcast_category_list_container = 2131429451;
    public static int game_broadcast_category_name = 2131429452;
    public static int game_broadcast_phone_verification_icon = 2131429453;
    public static int game_broadcast_phone_verification_required_button = 2131429454;
    public static int game_broadcast_phone_verification_required_subtitle = 2131429455;
    public static int game_broadcast_phone_verification_required_title = 2131429456;
    public static int game_broadcast_stream_ineligibility_subtitle = 2131429458;
    public static int game_broadcast_stream_ineligibility_support = 2131429459;
    public static int game_broadcast_stream_tip_item_primary_text = 2131429461;
    public static int game_broadcast_stream_tip_item_secondary_text = 2131429462;
    public static int game_broadcast_stream_tips_list_container = 2131429463;
    public static int game_broadcast_stream_tips_next_button = 2131429464;
    public static int game_broadcast_two_factor_auth_required_button = 2131429466;
    public static int game_search_click_layout = 2131429478;
    public static int gaming_state_radio_button = 2131429487;
    public static int header_action_icon = 2131429642;
    public static int header_title = 2131429650;
    /**
     * The four ingest_test_progress_ ids are consecutive, running from 2131429801 to 2131429804.
     */
    public static int ingest_test_progress_error_image = 2131429801;
    public static int ingest_test_progress_indicator = 2131429802;
    public static int ingest_test_progress_retry = 2131429803;
    public static int ingest_test_progress_text = 2131429804;
    public static int list_container = 2131429940;
    /**
     * The field name must be used exactly as spelled, since Java matches names literally.
     */
    public static int menu_item_broadcast_quality_aproximate = 2131430067;
    public static int menu_item_broadcast_quality_summary = 2131430068;
    public static int message_bubble_container = 2131430094;
    public static int message_bubble_header = 2131430095;
    public static int message_bubbles_list_recycler = 2131430096;
    public static int message_bubbles_menu_item = 2131430097;
    /**
     * Same pattern as camera_button and camera_enabled: two adjacent but distinct ids, 2131430129
     * and 2131430130.
     */
    public static int mic_button = 2131430129;
    public static int mic_enabled = 2131430130;
    public static int microphone_icon = 2131430133;
    public static int microphone_toggle = 2131430134;
    public static int microphone_volume_level = 2131430135;
    public static int microphone_volume_seek_bar = 2131430136;
    public static int music_fast_start_guide = 2131430290;
    /**
     * The network_test_ ids run from 2131430331 to 2131430335, and each name has its own value.
     */
    public static int network_test_item_description = 2131430331;
    public static int network_test_item_title = 2131430332;
    public static int network_test_option_container = 2131430333;
    public static int network_test_progress_indicator = 2131430334;
    public static int network_test_retest_button = 2131430335;
    public static int next_button = 2131430350;
    public static int open_stream_controls = 2131430475;
    public static int options_section_title = 2131430500;
    public static int overlay_bubble_icon = 2131430531;
    public static int overlay_bubble_tooltip = 2131430532;
    public static int overlay_bubble_viewer_count_layout = 2131430534;
    public static int overlay_dismiss_icon = 2131430535;
    public static int permissions_background = 2131430635;
    public static int preset_quality_config_dropdown = 2131430775;
    public static int preview_container = 2131430777;
    public static int preview_unavailable_button = 2131430780;
    public static int preview_unavailable_icon = 2131430781;
    public static int preview_unavailable_message = 2131430782;
    public static int protect_privacy = 2131431066;
    /**
     * The quality_config_ fields run from 2131431087 to 2131431091, one id for each name.
     */
    public static int quality_config_bitrate_dropdown = 2131431087;
    public static int quality_config_frame_rate_dropdown = 2131431088;
    public static int quality_config_resolution_dropdown = 2131431089;
    public static int quality_config_summary = 2131431090;
    public static int quality_config_use_optimized_button = 2131431091;
    public static int quick_actions_container = 2131431102;
    /**
     * Another name shared with R$string, where recommended_bitrate is 2132086257.
     */
    public static int recommended_bitrate = 2131431181;
    public static int rerun_test = 2131431272;
    public static int respect_content = 2131431298;
    public static int respect_safety = 2131431299;
    public static int selected_language_view = 2131431516;
    public static int settings_container = 2131431539;
    public static int share_stream = 2131431557;
    /**
     * The simple_quality_ fields run from 2131431600 to 2131431609 with a gap at 2131431602, so no
     * field here holds that value.
     */
    public static int simple_quality_button_container = 2131431600;
    public static int simple_quality_next_button = 2131431601;
    public static int simple_quality_option_button_content = 2131431603;
    public static int simple_quality_option_description = 2131431604;
    public static int simple_quality_option_icon = 2131431605;
    public static int simple_quality_option_suggested_pill = 2131431606;
    public static int simple_quality_option_title = 2131431607;
    public static int simple_quality_option_warning = 2131431608;
    public static int simple_settings = 2131431609;
    public static int stay_safe = 2131431753;
    public static int stream_games = 2131431809;
    public static int stream_irl = 2131431822;
    public static int stream_irl_arrow = 2131431823;
    public static int stream_irl_description = 2131431824;
    public static int stream_quality_item_container = 2131431837;
    public static int stream_quality_section_header_container = 2131431838;
    public static int stream_tips_item_container = 2131431852;
    public static int swap_camera_button = 2131431974;
    /**
     * The five system_audio_ ids sit in a consecutive run from 2131431982 to 2131431986.
     */
    public static int system_audio_barrier = 2131431982;
    public static int system_audio_group = 2131431983;
    public static int system_audio_icon = 2131431984;
    public static int system_audio_volume_level = 2131431985;
    public static int system_audio_volume_seek_bar = 2131431986;
    public static int total_phone_memory_usage = 2131432185;
    /**
     * R$string also has an uptime field, 2132087324, distinct from this view id, 2131432298.
     */
    public static int uptime = 2131432298;
    public static int volume_menu_subtitle = 2131432526;
    public static int volume_menu_title = 2131432527;
    public static int webcam_off_icon = 2131432600;

    /**
     * Private and empty, so no instance can be made and the class serves only as a holder of
     * static ids.
     */
    private R$id() {
    }
}
