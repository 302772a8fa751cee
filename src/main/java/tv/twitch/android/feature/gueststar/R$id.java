/*
 * Holds integer resource identifiers for the views of the guest star feature, with one public
 * static int per view ID. Fields are listed in name order, and their values rise in that same
 * order. The fields are not final, so they are not compile-time constants: they cannot serve as
 * switch case labels and can be reassigned at runtime. A private constructor keeps the class from
 * being instantiated, since every member is static.
 */
package tv.twitch.android.feature.gueststar;

public final class R$id {
    public static int actionBar = 2131427537;
    public static int action_social = 2131427573;
    public static int add_fake_guest_button = 2131427643;
    public static int audio_level_indicator = 2131427774;
    public static int backstage_pill = 2131427880;
    /**
     * beta_notice_button, beta_notice_description and beta_notice_title take the consecutive
     * values 2131427925 to 2131427927.
     */
    public static int beta_notice_button = 2131427925;
    public static int beta_notice_description = 2131427926;
    public static int beta_notice_title = 2131427927;
    public static int bottom_margin_gradient = 2131427997;
    public static int bottom_sheet_behavior_coordinator_layout = 2131428014;
    public static int bottom_spacer_for_gradient = 2131428024;
    public static int call_controls_container = 2131428160;
    public static int camera_enabled_button = 2131428166;
    /**
     * The four camera_preview_container IDs run from 2131428168 to 2131428171: first the base
     * name, then its contents, scrollview and static variants.
     */
    public static int camera_preview_container = 2131428168;
    public static int camera_preview_container_contents = 2131428169;
    public static int camera_preview_container_scrollview = 2131428170;
    public static int camera_preview_container_static = 2131428171;
    public static int continue_button = 2131428647;
    public static int end_call_button = 2131429168;
    public static int exit_guest_star_button = 2131429223;
    public static int gs_floating_playback_content_player = 2131429564;
    public static int gs_host_preview_container = 2131429566;
    public static int guest_call_screen_main = 2131429567;
    public static int guest_camera_preview_container = 2131429568;
    public static int guest_star_ack_onboarding_body = 2131429570;
    public static int guest_star_ack_onboarding_comm_guidelines = 2131429571;
    public static int guest_star_ack_onboarding_confirmation = 2131429572;
    public static int guest_star_ack_onboarding_layout = 2131429574;
    public static int guest_star_ack_scroll_view = 2131429576;
    public static int guest_star_beta_pill = 2131429578;
    public static int guest_star_broadcast_container = 2131429579;
    public static int guest_star_call_debug_options = 2131429580;
    /**
     * guest_star_callout and guest_star_live_callout also name fields in R$layout with different
     * values, so the class prefix decides whether a view ID or a layout is meant; for example,
     * R$id.guest_star_callout is 2131429583 while R$layout.guest_star_callout is 2131624493.
     */
    public static int guest_star_callout = 2131429583;
    public static int guest_star_callout_channel_indicator = 2131429584;
    public static int guest_star_callout_description = 2131429585;
    public static int guest_star_callout_dismiss_icon = 2131429586;
    public static int guest_star_callout_title = 2131429588;
    public static int guest_star_end_call_channel_navigate = 2131429595;
    public static int guest_star_end_call_layout = 2131429597;
    public static int guest_star_host_avatar = 2131429604;
    public static int guest_star_live_callout = 2131429605;
    public static int guest_star_loading_indicator = 2131429607;
    public static int guest_star_not_invited_body = 2131429610;
    public static int guest_star_not_invited_center_guide = 2131429611;
    public static int guest_star_not_invited_channel_navigate = 2131429612;
    public static int guest_star_not_invited_hero_img = 2131429613;
    public static int guest_star_not_invited_layout_container = 2131429615;
    public static int guest_star_not_invited_title = 2131429616;
    public static int guest_star_user_removed_title = 2131429620;
    /**
     * guest_view_1 through guest_view_5 hold the consecutive values 2131429622 to 2131429626, so
     * guest_view_n equals 2131429621 + n; for n = 3 that gives 2131429624.
     */
    public static int guest_view_1 = 2131429622;
    public static int guest_view_2 = 2131429623;
    public static int guest_view_3 = 2131429624;
    public static int guest_view_4 = 2131429625;
    public static int guest_view_5 = 2131429626;
    public static int guideline_50 = 2131429634;
    public static int hair_check_overlay_outline = 2131429635;
    public static int hair_check_title = 2131429636;
    public static int host_screenshare_container = 2131429709;
    public static int host_screenshare_container_content = 2131429710;
    public static int host_view = 2131429711;
    /**
     * The four join_backstage IDs run consecutively from 2131429846 to 2131429849.
     */
    public static int join_backstage_container = 2131429846;
    public static int join_backstage_loading_indicator = 2131429847;
    public static int join_backstage_loading_text = 2131429848;
    public static int join_backstage_loading_ui = 2131429849;
    public static int microphone_enabled_button = 2131430132;
    public static int overflow_menu_button = 2131430530;
    public static int overlay_views = 2131430541;
    /**
     * The seven participant_ IDs run consecutively from 2131430572 to 2131430578.
     */
    public static int participant_display_name = 2131430572;
    public static int participant_overlay = 2131430573;
    public static int participant_overlay_live_indicator = 2131430574;
    public static int participant_overlay_loading_spinner = 2131430575;
    public static int participant_overlay_refresh_button = 2131430576;
    public static int participant_preview_container = 2131430577;
    /**
     * participant_unsubscribe_button also names a field in R$string with the value 2132085755, so
     * passing the R$id field where a string resource is expected, or the reverse, resolves to a
     * different resource.
     */
    public static int participant_unsubscribe_button = 2131430578;
    public static int permissions_denied_icon = 2131430637;
    public static int preview_controls_container = 2131430778;
    public static int reconnecting_screen = 2131431184;
    public static int recording_notice_button = 2131431186;
    public static int recording_notice_description = 2131431187;
    public static int recording_notice_title = 2131431189;
    public static int remove_fake_guest_button = 2131431227;
    public static int report_guest_button = 2131431246;
    public static int report_host_button = 2131431253;
    public static int screenshare_icon = 2131431408;
    public static int stream_category = 2131431805;
    public static int stream_title = 2131431853;
    public static int swap_camera_button = 2131431974;
    public static int top_margin_gradient = 2131432178;
    public static int top_spacer_for_gradient = 2131432180;
    public static int user_avatar = 2131432302;
    public static int user_view = 2131432313;

    private R$id() {
    }
}
