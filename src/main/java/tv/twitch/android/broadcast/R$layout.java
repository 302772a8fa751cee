/*
 * Holds int ids for layout resources, to be handed to calls such as Activity.setContentView or
 * LayoutInflater.inflate. The fields are non-final statics read at run time, and each name maps to
 * exactly one value.
 */
package tv.twitch.android.broadcast;

public final class R$layout {
    public static int activity_broadcast = 2131623971;
    public static int activity_stream_controls_settings = 2131623979;
    public static int broadcast_debug_stats = 2131624043;
    public static int broadcast_overlay_chat_wrapper = 2131624050;
    public static int broadcast_overlay_collapsible_feed_view = 2131624051;
    /**
     * The land and portrait variants of the overlay, both expanded and not, are four separate ids
     * from 2131624053 to 2131624056; nothing in this class chooses between them, so a caller that
     * wants the right orientation must pick the matching field.
     */
    public static int broadcast_overlay_expanded_land = 2131624053;
    public static int broadcast_overlay_expanded_portrait = 2131624054;
    public static int broadcast_overlay_land = 2131624055;
    public static int broadcast_overlay_portrait = 2131624056;
    public static int broadcast_overlay_scene_controls = 2131624059;
    public static int broadcast_overlay_section_group = 2131624060;
    public static int broadcast_preview_view = 2131624062;
    public static int broadcast_selection_view = 2131624063;
    public static int broadcast_uptime_view = 2131624064;
    public static int chatting_overlay_view = 2131624122;
    public static int fragment_game_broadcast_category = 2131624412;
    public static int fragment_game_broadcast_info = 2131624413;
    public static int fragment_game_broadcast_stream_tips = 2131624414;
    public static int fragment_message_bubbles_settings = 2131624418;
    public static int fragment_pre_broadcaster = 2131624419;
    public static int fragment_quality_config = 2131624420;
    public static int fragment_simple_quality_config = 2131624423;
    public static int fragment_stream_controls_main_settings = 2131624425;
    public static int game_broadcast_category_item = 2131624432;
    public static int game_broadcast_permissions = 2131624433;
    /**
     * The game_broadcast_ layout ids here run from 2131624432 to 2131624438, one for each name.
     */
    public static int game_broadcast_phone_verification_required_fragment = 2131624434;
    public static int game_broadcast_stream_ineligibility_fragment = 2131624435;
    public static int game_broadcast_stream_tip_item = 2131624436;
    public static int game_broadcast_two_factor_auth_required_fragment = 2131624437;
    public static int game_broadcast_updating_requirements_fragment = 2131624438;
    public static int ingest_test_progress_view = 2131624547;
    public static int message_bubbles_list = 2131624628;
    public static int overlay_dismiss_layout = 2131624732;
    public static int view_alert_message_bubble = 2131625185;
    public static int view_network_test_option = 2131625191;
    public static int view_simple_quality_config_option = 2131625193;

    /**
     * Blocks instantiation so that the class is used only through its static fields.
     */
    private R$layout() {
    }
}
