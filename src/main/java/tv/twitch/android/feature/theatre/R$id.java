/*
 * Maps view identifier names to int values that callers read as static fields; for example,
 * R$id.close_button yields 2131428526. The class has only these fields and a private constructor,
 * so there is no per-instance state and every reader shares one copy of each value. The fields are
 * public static but not final, so they are not compile-time constants. The Java compiler does not
 * inline them into callers, they cannot be used as switch case labels, and any code that assigns
 * one changes it for every later reader.
 */
package tv.twitch.android.feature.theatre;

public final class R$id {
   /**
    * Each field has its own nonzero initializer, so as initialised no entry relies on the int
    * default of 0. In this listing the values rise down the list, for example action_button
    * 2131427552 before ad_app_install_container 2131427596. The steps between neighbours are
    * uneven, though, so no value can be derived from another by adding a fixed offset.
    */
   public static int action_button = 2131427552;
   public static int ad_app_install_container = 2131427596;
   public static int ad_metadata_channel_name = 2131427623;
   public static int ad_paused_overlay = 2131427630;
   public static int ad_paused_overlay_container = 2131427631;
   public static int ads_metadata_container = 2131427653;
   public static int ads_pbyp_portrait_container = 2131427654;
   public static int already_followed_container = 2131427695;
   public static int audio_ads_container = 2131427771;
   public static int audio_only_toggle = 2131427776;
   public static int audio_tracks_list = 2131427779;
   public static int auth_bottom_sheet_container = 2131427780;
   public static int background_audio_setting = 2131427861;
   public static int background_audio_wrapper = 2131427864;
   public static int ban_user_view = 2131427893;
   public static int behind_view = 2131427917;
   public static int bottom_container = 2131427991;
   public static int bottom_sheet_behavior_coordinator_layout = 2131428014;
   public static int broadcaster_audio_header = 2131428104;
   public static int broadcaster_audio_icon = 2131428105;
   public static int broadcaster_options_header = 2131428110;
   public static int broadcaster_volume_slider = 2131428112;
   public static int button_divider = 2131428145;
   public static int cast_header = 2131428218;
   public static int cast_list = 2131428219;
   /**
    * Entries ending in _switch and _wrapper with the same stem are separate fields with distinct
    * values. For example, pip_switch is 2131430669 and pip_wrapper is 2131430672, so reading one
    * never yields the other.
    */
   public static int cc_switch = 2131428316;
   public static int cc_wrapper = 2131428319;
   public static int celebrations_overlay_container = 2131428323;
   public static int channel_name = 2131428350;
   public static int channelskins_container = 2131428382;
   public static int chat_guideline = 2131428398;
   public static int chat_mode_snackbar = 2131428415;
   public static int chat_only_toggle = 2131428418;
   public static int chat_overlay_container = 2131428419;
   public static int chat_switching_shortcut_section = 2131428440;
   public static int chat_view_container = 2131428446;
   public static int chat_wrapper = 2131428450;
   public static int checkbox_chat_overlay = 2131428458;
   public static int checkbox_column_chat = 2131428459;
   public static int checkbox_no_chat = 2131428463;
   public static int chomments_header_container = 2131428476;
   public static int chomments_header_title = 2131428477;
   public static int chomments_list_popups = 2131428478;
   public static int close_button = 2131428526;
   public static int collapsed_follow_sub_button_container = 2131428537;
   public static int confirm_changes_button = 2131428594;
   public static int confirm_changes_footer = 2131428595;
   public static int content_age_rating = 2131428617;
   public static int coordinator_progress_bar = 2131428685;
   public static int coordinator_thumbnail = 2131428687;
   public static int debug_panel_container = 2131428827;
   public static int delete_chomment_view = 2131428854;
   public static int description_text_view = 2131428870;
   public static int dismiss_button = 2131428933;
   public static int display_containers_below_player_barrier = 2131428938;
   public static int divider = 2131428941;
   public static int do_not_disturb_switch = 2131428944;
   public static int do_not_disturb_wrapper = 2131428946;
   public static int draggable_container = 2131428963;
   public static int exit_button = 2131429222;
   public static int exit_watch_party_banner = 2131429224;
   public static int extended_follow_button_container = 2131429262;
   public static int extended_notification_button_container = 2131429263;
   public static int extended_subscribe_button_container = 2131429264;
   public static int external_playback_options = 2131429277;
   public static int external_playback_options_header = 2131429278;
   public static int floating_playback_content_player = 2131429363;
   public static int floating_player_draggable_area = 2131429364;
   public static int follow_channel_button = 2131429377;
   public static int follow_container = 2131429379;
   public static int follow_explanation_text = 2131429381;
   public static int follow_header = 2131429382;
   public static int genres = 2131429490;
   public static int genres_header = 2131429491;
   public static int go_to_channel = 2131429505;
   public static int go_to_next_suggestion = 2131429506;
   public static int guest_text = 2131429621;
   public static int guests_list = 2131429629;
   /**
    * The landscape_ and portrait_ counterparts are independent fields. For example,
    * landscape_ad_metadata_message_container is 2131429866 and
    * portrait_ad_metadata_message_container is 2131430727. Nothing in this class chooses between
    * them, so the reader must pick the one that matches its own case.
    */
   public static int landscape_ad_metadata_message_container = 2131429866;
   public static int landscape_below_player_container = 2131429867;
   public static int landscape_chat_container = 2131429868;
   public static int landscape_chat_settings_container = 2131429870;
   public static int landscape_guest_star_sticky_metadata_container = 2131429872;
   public static int landscape_metadata_container = 2131429873;
   public static int landscape_player_metadata_container = 2131429874;
   public static int landscape_sticky_metadata_container = 2131429876;
   public static int landscape_subscription_overlay_container = 2131429877;
   public static int mature_content_warning_cancel = 2131430033;
   public static int mature_content_warning_confirm = 2131430034;
   public static int mature_content_warning_container = 2131430035;
   public static int mature_content_warning_progress_bar = 2131430037;
   public static int mature_content_warning_rating = 2131430038;
   public static int metadata_avatar = 2131430105;
   public static int metadata_below_player_container = 2131430106;
   public static int metadata_channel_name = 2131430107;
   public static int metadata_container = 2131430108;
   /**
    * metadata_containers_barrier_top and metadata_containers_below_player_barrier are distinct
    * from metadata_container above them, even though the names share a stem. Each field is matched
    * only by its exact name.
    */
   public static int metadata_containers_barrier_top = 2131430109;
   public static int metadata_containers_below_player_barrier = 2131430110;
   public static int metadata_coordinator_container = 2131430111;
   public static int metadata_description = 2131430112;
   public static int metadata_subtitle = 2131430123;
   public static int metadata_thumbnail = 2131430124;
   public static int metadata_title = 2131430125;
   public static int metadata_video_metadata = 2131430126;
   public static int metadata_video_title = 2131430127;
   public static int multi_stream_metadata = 2131430285;
   public static int multi_stream_name = 2131430286;
   public static int muted_text = 2131430295;
   public static int no_playback_overlay_container = 2131430362;
   public static int no_playback_overlay_icon = 2131430363;
   public static int non_video_player_overlay_container = 2131430372;
   public static int notification_icon = 2131430399;
   public static int notification_text = 2131430412;
   public static int notify_touch_container = 2131430421;
   public static int one_chat_bottom_barrier = 2131430444;
   public static int one_chat_keyboard_guideline = 2131430454;
   public static int one_chat_message_input_bottom_barrier = 2131430458;
   public static int one_chat_message_input_view_container = 2131430459;
   public static int one_chat_overlay_container = 2131430462;
   public static int one_chat_settings_container = 2131430463;
   public static int options_scrollview = 2131430499;
   public static int overlay_frame = 2131430536;
   public static int overlay_icon = 2131430537;
   public static int pbyp_landscape_container_inner = 2131430608;
   public static int pbyp_player_container = 2131430610;
   public static int persistent_overlay_button = 2131430641;
   public static int persistent_overlay_button_label = 2131430643;
   public static int persistent_overlay_title = 2131430644;
   public static int pip_switch = 2131430669;
   public static int pip_wrapper = 2131430672;
   public static int playback_rate_options_container = 2131430680;
   public static int playback_rate_options_header = 2131430681;
   public static int player_background = 2131430685;
   public static int player_container_content_overlay = 2131430687;
   public static int player_debug_stats_container = 2131430689;
   public static int player_metadata_container = 2131430691;
   public static int player_overlay_container = 2131430696;
   public static int player_pane = 2131430697;
   public static int player_wrapper = 2131430703;
   public static int portrait_ad_metadata_message_container = 2131430727;
   public static int portrait_app_install_container = 2131430728;
   public static int primary_container_content_player = 2131430788;
   public static int prime_content_audio_icon = 2131430790;
   public static int prime_content_details = 2131430791;
   public static int prime_content_volume_slider = 2131430793;
   public static int prime_video_rating = 2131430805;
   public static int private_callouts_container = 2131430997;
   public static int private_callouts_parent_container = 2131430999;
   public static int progress_bar = 2131431046;
   public static int quality_options = 2131431092;
   public static int quality_options_header = 2131431093;
   public static int ratings_count = 2131431143;
   public static int recommended_because = 2131431180;
   public static int region_blocked_browse = 2131431212;
   public static int region_blocked_logout_action = 2131431214;
   public static int region_blocked_title = 2131431216;
   public static int report_chomment_view = 2131431243;
   public static int report_guest_back_button = 2131431245;
   public static int report_guests_button = 2131431247;
   public static int report_guests_scrollview = 2131431250;
   public static int report_issue_button = 2131431255;
   public static int report_options = 2131431258;
   public static int report_playback_back_button = 2131431259;
   public static int report_playback_scrollview = 2131431260;
   public static int report_user_button = 2131431264;
   public static int report_user_button_text = 2131431265;
   public static int row_label = 2131431363;
   public static int row_value = 2131431366;
   public static int scroll_back_to_bottom_view = 2131431413;
   public static int settings_content_frame = 2131431540;
   public static int share_chomment_view = 2131431553;
   public static int skip_channel_button = 2131431620;
   /**
    * The skyscraper_ ads entries and the plain stream_display_ads_ entries below are separate
    * pairs of ints. skyscraper_stream_display_ads_container is 2131431624, while
    * stream_display_ads_container is 2131431806.
    */
   public static int skyscraper_stream_display_ads_container = 2131431624;
   public static int skyscraper_stream_display_ads_dsa_container = 2131431625;
   public static int sponsored_stream_container = 2131431692;
   public static int sponsored_streams_container_landscape = 2131431696;
   public static int sponsored_streams_container_portrait = 2131431697;
   public static int sticky_metadata_container = 2131431767;
   public static int sticky_metadata_expanded_container = 2131431768;
   public static int sticky_metadata_frame = 2131431769;
   public static int stream_display_ads_container = 2131431806;
   public static int stream_display_ads_dsa_container = 2131431807;
   public static int subscribe_icon = 2131431920;
   public static int subscribe_text = 2131431921;
   public static int subtitle_list = 2131431952;
   public static int tags_container = 2131432039;
   public static int theatre_background_view = 2131432092;
   public static int theatre_error_container = 2131432094;
   public static int theatre_overlay_container = 2131432096;
   public static int theatre_overlay_subscribe_button_container = 2131432097;
   public static int timestamp_chomment_view = 2131432126;
   public static int title_chomment_below_text_view = 2131432130;
   public static int title_chomment_right_text_view = 2131432131;
   public static int title_chomment_text_view = 2131432132;
   public static int transition_thumbnail = 2131432210;
   public static int turbo_upsell_button = 2131432249;
   public static int turbo_upsell_container = 2131432250;
   public static int turbo_upsell_text = 2131432251;
   public static int uploads_not_supported_view = 2131432296;
   public static int user_avatar = 2131432302;
   /**
    * This has the same name as R$layout.video_debug_list but a different value: 2131432397 here
    * and 2131625172 there. Only the class name tells them apart, so passing the wrong one still
    * compiles but hands over a different int.
    */
   public static int video_debug_list = 2131432397;
   public static int video_presenter_container = 2131432409;
   public static int viewing_options_header = 2131432506;
   public static int watch_full_video_button = 2131432537;
   public static int watch_full_video_container = 2131432538;
   /**
    * A reader binds to a field by its name, such as watch_party_auth_button, not to its number.
    * Because the field is not final, the read happens at run time, so a reassigned value reaches
    * every reader without recompiling them.
    */
   public static int watch_party_auth_button = 2131432540;
   public static int watch_party_chat_container = 2131432543;
   public static int watch_party_checklist_recycler = 2131432544;
   public static int watch_party_continue_watching_button = 2131432545;
   public static int watch_party_ended_label = 2131432549;
   public static int watch_party_message_learn_more = 2131432551;
   public static int watch_party_message_title = 2131432552;
   public static int watch_party_metadata_content_details = 2131432553;
   public static int watch_party_metadata_content_title = 2131432554;
   public static int watch_party_metadata_header = 2131432555;
   public static int watch_party_parental_control_continue_button = 2131432556;
   public static int watch_party_parental_control_error_button = 2131432558;
   public static int watch_party_parental_control_error_logout_button = 2131432559;
   public static int watch_party_parental_control_pin_entry_elements = 2131432561;
   public static int watch_party_parental_control_pin_entry_panel = 2131432562;
   public static int watch_party_parental_control_try_another_account_button = 2131432565;
   public static int watch_party_theater_parent = 2131432567;
   public static int watch_party_thumbnail = 2131432568;
   public static int widget_container = 2131432613;
   public static int year_published = 2131432636;

   /**
    * Private and empty, so the class cannot be instantiated from outside; all access goes through
    * the static fields.
    */
   private R$id() {
   }
}
