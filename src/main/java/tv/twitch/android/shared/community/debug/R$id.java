/*
 * Integer resource ids for the controls of the community debug menus. They include feature
 * switches, reset actions for onboarding and notices, and a group of watch streaks debug fields.
 * The fields are static and not final, and each name matches a view id in a debug layout.
 */
package tv.twitch.android.shared.community.debug;

public final class R$id {
    public static int chat_settings_entry_switch = 2131428435;
    public static int chat_spammer_switch = 2131428438;
    public static int copo_onboarding_reset = 2131428690;
    public static int debug_user_notice_switch = 2131428836;
    public static int fake_freeform_tags_switch = 2131429284;
    public static int guest_star_debug_enabled_switch = 2131429589;
    public static int highlight_switch = 2131429691;
    public static int multi_options_predictions_switch = 2131430283;
    /**
     * Opens the watch streaks debug items; the watch_streaks ids below belong to that menu's
     * query-response and reset controls.
     */
    public static int open_watch_streaks_debug_item = 2131430477;
    public static int predictions_switch = 2131430763;
    public static int private_callouts_switch = 2131431000;
    public static int reset_guest_star_beta_notice = 2131431290;
    public static int reset_onechat_ftue = 2131431291;
    public static int sprig_dev_environment_switch = 2131431703;
    public static int watch_streaks_debug_query_response_enabled = 2131432579;
    public static int watch_streaks_debug_query_response_share_status_input = 2131432581;
    public static int watch_streaks_debug_query_response_share_status_touch_target = 2131432583;
    public static int watch_streaks_debug_query_response_value = 2131432584;
    public static int watch_streaks_debug_query_response_was_reset = 2131432586;
    public static int watch_streaks_debug_reset_new_item_indicator = 2131432588;
    public static int watch_streaks_theater_debug_menu_enabled_toggle = 2131432596;

    /**
     * Private so no instance of this id holder can be created.
     */
    private R$id() {
    }
}
